/*
 * Looks up the dialog's close icon, content container and picture list by id, stores them in the
 * dialog's fields, and nulls them again on unbind. The binding holds the dialog as its target
 * until unbind, and unbind may run only once per binding.
 */
package com.valvoro.abp.tideweather.tidev2.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvoro.R;

public class CatchDetailsDialog_ViewBinding implements Unbinder {
  private CatchDetailsDialog target;

  /**
   * The window's decor view is the search root, so the dialog's layout must already be in its
   * window for these ids to be found.
   */
  public CatchDetailsDialog_ViewBinding(CatchDetailsDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public CatchDetailsDialog_ViewBinding(CatchDetailsDialog target, View source) {
    this.target = target;

    target.ivCancel = Utils.findRequiredViewAsType(source, R.id.ivCancel, "field 'ivCancel'", ImageView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.rvPicture = Utils.findRequiredViewAsType(source, R.id.rvPicture, "field 'rvPicture'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CatchDetailsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCancel = null;
    target.llContent = null;
    target.rvPicture = null;
  }
}
