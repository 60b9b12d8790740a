/*
 * Unlike the library, the indicator view is never given page or position calls, and the scrolling
 * title row is never moved to bring the selected title into view.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Stand-in for MagicIndicator's CommonNavigator: a row of the adapter's titles (spread evenly in
 * adjust mode, else scrolling), with the indicator view under them if the adapter gives one. The
 * selected title is told onSelected, the others onDeselected; the first page starts selected.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
  private CommonNavigatorAdapter adapter;
  private boolean adjustMode;
  private LinearLayout titleContainer;
  private int selected = -1;

  public CommonNavigator(Context context) {
    super(context);
  }

  public void setAdapter(CommonNavigatorAdapter adapter) {
    this.adapter = adapter;
    build();
  }

  public void setAdjustMode(boolean adjustMode) {
    this.adjustMode = adjustMode;
    build();
  }

  private void build() {
    removeAllViews();
    if (adapter == null) return;
    titleContainer = new LinearLayout(getContext());
    int count = adapter.getCount();
    for (int i = 0; i < count; i++) {
      View title = (View) adapter.getTitleView(getContext(), i);
      LinearLayout.LayoutParams lp = adjustMode
          ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
          : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
      titleContainer.addView(title, lp);
    }
    if (adjustMode) {
      addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    } else {
      HorizontalScrollView scroll = new HorizontalScrollView(getContext());
      scroll.setHorizontalScrollBarEnabled(false);
      scroll.addView(titleContainer);
      addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
    IPagerIndicator indicator = adapter.getIndicator(getContext());
    if (indicator instanceof View) addView((View) indicator);
    int current = selected < 0 ? 0 : Math.min(selected, count - 1);
    selected = -1;
    if (count > 0) onPageSelected(current);
  }

  @Override
  public void onPageSelected(int position) {
    if (titleContainer == null || position == selected) return;
    int count = titleContainer.getChildCount();
    for (int i = 0; i < count; i++) {
      IPagerTitleView title = (IPagerTitleView) titleContainer.getChildAt(i);
      if (i == position) {
        title.onSelected(i, count);
      } else if (i == selected || selected < 0) {
        title.onDeselected(i, count);
      }
    }
    selected = position;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    if (titleContainer == null || positionOffset == 0) return;
    int count = titleContainer.getChildCount();
    if (position + 1 >= count) return;
    ((IPagerTitleView) titleContainer.getChildAt(position)).onLeave(position, count, positionOffset, true);
    ((IPagerTitleView) titleContainer.getChildAt(position + 1)).onEnter(position + 1, count, positionOffset, true);
  }
}
