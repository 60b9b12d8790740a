package com.valvoro.util.system;

import android.content.Context;

/**
 * Resources looked up by name.
 */
public class ResourceUtil {

    /**
     * The drawable of this name, 0 when there is none.
     */
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
