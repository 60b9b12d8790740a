package com.blog.www.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * Stand-in for GuideView's Component: a view placed beside the highlighted target. The anchor
 * names the side, the fit position the alignment along that side; offsets are in dp.
 */
public interface Component {
  int ANCHOR_LEFT = 1;
  int ANCHOR_TOP = 2;
  int ANCHOR_RIGHT = 3;
  int ANCHOR_BOTTOM = 4;
  int ANCHOR_OVER = 5;
  int FIT_START = 16;
  int FIT_END = 32;
  int FIT_CENTER = 48;

  View getView(LayoutInflater inflater);

  int getAnchor();

  int getFitPosition();

  int getXOffset();

  int getYOffset();
}
