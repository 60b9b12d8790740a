package com.mob;

/** Stand-in for MobSDK's OperationCallback: the result of an SDK call. */
public interface OperationCallback<T> {
  void onComplete(T data);

  void onFailure(Throwable t);
}
