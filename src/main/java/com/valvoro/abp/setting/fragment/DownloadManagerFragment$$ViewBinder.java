/*
 * Looks up the two views that DownloadManagerFragment declares with @Bind in the inflated layout,
 * casts them and assigns them to its fields, and clears those fields again on unbind.
 */
package com.valvoro.abp.setting.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.valvoro.R;

public class DownloadManagerFragment$$ViewBinder<T extends com.valvoro.abp.setting.fragment.DownloadManagerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The last argument names the field, so a missing id surfaces as an error naming lvContact
    // rather than as a later null reference.
    view = finder.findRequiredView(source, R.id.lvContact, "field 'lvContact'");
    target.lvContact = (RecyclerView) finder.castView(view, R.id.lvContact, "field 'lvContact'");
    view = finder.findRequiredView(source, R.id.friendLay, "field 'friendLay'");
    target.friendLay = (LinearLayout) finder.castView(view, R.id.friendLay, "field 'friendLay'");
  }

  @Override
  public void unbind(T target) {
    // Reached through ButterKnife.unbind in the fragment's onDestroyView, so neither field keeps a
    // view after its view hierarchy is gone.
    target.lvContact = null;
    target.friendLay = null;
  }
}
