/*
 * Reuses the whole sea editor and changes only the type sent to the server and the freshwater
 * template the rows are built from.
 */
package com.fenvirio.act;

import android.content.Context;
import android.content.Intent;

import com.fenvirio.com.ComYqHelper;
import com.fenvirio.model.YQFWConfigModel;
import com.fenvirio.model.YQFishingIndexModel;
import com.fenvirio.pref.MyPreferences;

import java.io.Serializable;
import java.util.List;

/**
 * Edits a freshwater template, as YQSeaConfigActivity does a sea one.
 */
public class YQFreshConfigActivity extends YQSeaConfigActivity {

    /**
     * A new template, starting from the built-in freshwater one.
     */
    public static void start(Context context) {
        // With no extras the id reads as 0, so delete is hidden and the title comes from the
        // freshwater string.
        context.startActivity(new Intent(context, YQFreshConfigActivity.class));
    }

    public static void start(Context context, long id, String title, YQFWConfigModel config) {
        // Goes through the parent's intent helper so both screens use the same extra keys.
        context.startActivity(intent(context, YQFreshConfigActivity.class, id, title, config));
    }

    @Override
    protected int getType() {
        // Sent as the request's type and makes onCreate pick the freshwater title.
        return 2;
    }

    @Override
    protected List<YQFishingIndexModel> getConfigList(Serializable config) {
        // A null config, as when start had no extras, falls back to the freshwater template kept
        // in preferences.
        return ComYqHelper.getFreshConfigList(config != null ? (YQFWConfigModel) config : MyPreferences.getFwConfig());
    }
}
