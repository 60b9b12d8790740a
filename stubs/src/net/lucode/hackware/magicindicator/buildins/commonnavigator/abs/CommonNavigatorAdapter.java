package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/** Stand-in for MagicIndicator's CommonNavigatorAdapter: the titles (and mark) of a CommonNavigator. */
public abstract class CommonNavigatorAdapter {
  public abstract int getCount();

  public abstract IPagerTitleView getTitleView(Context context, int index);

  public abstract IPagerIndicator getIndicator(Context context);
}
