package com.blog.www.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for GuideView's GuideBuilder: collects the target, the mask look and the components of a Guide. */
public class GuideBuilder {
  View targetView;
  int alpha = 255;
  int corner;
  int padding;
  boolean overlayTarget;
  boolean outsideTouchable;
  OnVisibilityChangedListener listener;
  final List<Component> components = new ArrayList<>();

  public interface OnVisibilityChangedListener {
    void onShown();

    void onDismiss();
  }

  public GuideBuilder setTargetView(View view) {
    targetView = view;
    return this;
  }

  public GuideBuilder setAlpha(int alpha) {
    this.alpha = alpha;
    return this;
  }

  public GuideBuilder setHighTargetCorner(int corner) {
    this.corner = corner;
    return this;
  }

  public GuideBuilder setHighTargetPadding(int padding) {
    this.padding = padding;
    return this;
  }

  /** True covers the target with the mask instead of leaving it clear. */
  public GuideBuilder setOverlayTarget(boolean overlayTarget) {
    this.overlayTarget = overlayTarget;
    return this;
  }

  /** True lets touches outside the target through instead of closing the guide. */
  public GuideBuilder setOutsideTouchable(boolean touchable) {
    outsideTouchable = touchable;
    return this;
  }

  public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
    this.listener = listener;
    return this;
  }

  public GuideBuilder addComponent(Component component) {
    components.add(component);
    return this;
  }

  public Guide createGuide() {
    return new Guide(this);
  }
}
