package com.valvoro.util;

import android.content.Context;
import android.widget.Toast;

/**
 * A toast placed where the caller wants it.
 */
public class MyToast {

    /**
     * duration is Toast.LENGTH_SHORT (0) or LENGTH_LONG (1); gravity as in Gravity.
     */
    public static void custom(Context context, String text, int duration, int gravity) {
        Toast toast = Toast.makeText(context, text, duration);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }
}
