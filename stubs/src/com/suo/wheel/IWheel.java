package com.suo.wheel;

/** Stand-in for the com.suo.wheel library's IWheel: an item a WheelView can show. */
public interface IWheel {
  /** The text the wheel shows for this item. */
  String getShowText();
}
