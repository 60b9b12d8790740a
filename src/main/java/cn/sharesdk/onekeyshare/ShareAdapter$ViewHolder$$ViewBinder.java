/*
 * Binds the iconIv and strTv fields of a ShareAdapter.ViewHolder to the row views with those ids
 * through ButterKnife's Finder, which requires both views to exist; unbind nulls both fields so
 * the holder drops the views.
 */
package cn.sharesdk.onekeyshare;

import android.view.View;

import butterknife.ButterKnife;

import com.valvoro.R;

public class ShareAdapter$ViewHolder$$ViewBinder<T extends ShareAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iconIv, "field 'iconIv'");
    target.iconIv = finder.castView(view, R.id.iconIv, "field 'iconIv'");
    view = finder.findRequiredView(source, R.id.strTv, "field 'strTv'");
    target.strTv = finder.castView(view, R.id.strTv, "field 'strTv'");
  }

  @Override public void unbind(T target) {
    target.iconIv = null;
    target.strTv = null;
  }
}
