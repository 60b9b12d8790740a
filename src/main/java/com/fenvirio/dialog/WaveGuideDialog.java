package com.fenvirio.dialog;

import android.content.Context;
import android.view.View;

import com.valvoro.R;

/**
 * Guide dialog for the wave detail page, shown below its anchor.
 */
public final class WaveGuideDialog extends DetailGuideDialog {

    /**
     * Private so instances come only from showOnceWhenVisible. Shows ic_detail_guide_2 below the
     * anchor.
     */
    private WaveGuideDialog(Context context, View anchor) {
        super(context, anchor, R.drawable.ic_detail_guide_2, Placement.BELOW);
    }

    /**
     * Shows the guide dialog once the anchor view becomes visible.
     */
    public static void showOnceWhenVisible(View anchor) {
        DetailGuideDialog.showOnceWhenVisible(anchor, WaveGuideDialog::new);
    }
}
