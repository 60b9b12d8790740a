package com.qq.e.comm.pi;

/** Stand-in for the GDT ad SDK's AdData: what an ad shows. */
public interface AdData {
  String getTitle();
}
