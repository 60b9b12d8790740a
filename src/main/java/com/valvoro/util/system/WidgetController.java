package com.valvoro.util.system;

import android.view.View;

/**
 * Sizes of views before they are laid out.
 */
public class WidgetController {

    /**
     * The height the view asks for with no limit from its parent.
     */
    public static int getHeight(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }
}
