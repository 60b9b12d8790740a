package com.fenvirio.dialog;

import android.content.Context;
import android.view.View;

import com.valvoro.R;

/**
 * Guide dialog for the tide detail page.
 */
public final class TideGuideDialog extends DetailGuideDialog {

    /**
     * Private so instances come only from showOnceWhenVisible. Shows ic_detail_guide_1 to the
     * right of the anchor.
     */
    private TideGuideDialog(Context context, View anchor) {
        super(context, anchor, R.drawable.ic_detail_guide_1, Placement.RIGHT);
    }

    /**
     * Shows the guide dialog once the anchor view becomes visible.
     */
    public static void showOnceWhenVisible(View anchor) {
        DetailGuideDialog.showOnceWhenVisible(anchor, TideGuideDialog::new);
    }
}
