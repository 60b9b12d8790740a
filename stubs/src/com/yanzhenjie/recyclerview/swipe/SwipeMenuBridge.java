package com.yanzhenjie.recyclerview.swipe;

/** Stand-in for SwipeRecyclerView's SwipeMenuBridge: which menu item of which row was clicked. */
public class SwipeMenuBridge {
  private final int adapterPosition;
  private final int type;
  private final Runnable closer;

  SwipeMenuBridge(int adapterPosition, int type, Runnable closer) {
    this.adapterPosition = adapterPosition;
    this.type = type;
    this.closer = closer;
  }

  /** The row's position among the app's rows, header views not counted. */
  public int getAdapterPosition() {
    return adapterPosition;
  }

  public int getType() {
    return type;
  }

  public void closeMenu() {
    closer.run();
  }
}
