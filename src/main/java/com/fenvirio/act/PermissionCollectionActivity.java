/*
 * Lists four permission rows, and each one opens the system app-details settings page for this
 * package, where the user can change the app's permissions. A back row closes the screen.
 */
package com.fenvirio.act;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.valvoro.R;
import com.fenvirio.base.BaseActivity;

public class PermissionCollectionActivity   extends BaseActivity {

    private void initView() {
        View rlBack = findViewById(R.id.rlBack);
        View ll1 = findViewById(R.id.ll1);
        View ll2 = findViewById(R.id.ll2);
        View ll3 = findViewById(R.id.ll3);
        View ll4 = findViewById(R.id.ll4);

        rlBack.setOnClickListener(v -> finish());

        // All four rows lead to the same page, which is started from the clicked row's own
        // context.
        ll1.setOnClickListener(v -> startPermission(v.getContext()));
        ll2.setOnClickListener(v -> startPermission(v.getContext()));
        ll3.setOnClickListener(v -> startPermission(v.getContext()));
        ll4.setOnClickListener(v -> startPermission(v.getContext()));

    }


    /**
     * Convenience launcher that starts this screen with no extras from the caller's context.
     */
    public static void start(Context context){
        Intent intent = new Intent(context,PermissionCollectionActivity.class);
        context.startActivity(intent);
    }

    // Opens the system app details page where permissions can be changed
     private void startPermission(Context context){
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: scheme with this app's package name selects which app's details page opens.
        Uri uri = Uri.parse("package:" + context.getPackageName());
        intent.setData(uri);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_permission_collection);
        initView();
    }

}
