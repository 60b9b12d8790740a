/*
 * Lets the user choose which place a home-screen tide or wind widget shows, either from inside the
 * app or as a widget's configuration step. onCreate reads a widget id from the intent to set
 * mExtraStartType and then sets, and for a known widget locks, the tabs. It builds mListModel from
 * a current-location entry and the saved collect spots, then resolves location state, which ends
 * in bindAddressData choosing the tide or wind preview and a selection. mWidgetSettingWheelModel
 * is shared state, changed by tab switches, the wheel dialog and location callbacks. Confirm saves
 * it under the selected tab's key, refreshes widgets, and returns RESULT_OK with the id when one
 * was supplied.
 */
package com.fenvirio.act;

import android.Manifest;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.valvoro.R;
import com.valvoro.db.db.model.FishPointBean;
import com.valvoro.util.LanguageUtil;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.dialog.LocationConfirmDialog;
import com.fenvirio.dialog.WidgetSettingDialog;
import com.fenvirio.loc.LocationManage;
import com.fenvirio.model.WidgetSettingWheelModel;
import com.fenvirio.pref.MyPreferences;
import com.fenvirio.utils.AppUtil;
import com.fenvirio.widget.Tide1Widget;
import com.fenvirio.widget.Tide2Widget;
import com.fenvirio.widget.Wind1Widget;
import com.fenvirio.widget.Wind2Widget;

import java.util.ArrayList;
import java.util.List;

public class WidgetSettingActivity extends BaseActivity {
    private static final String TAG = "WidgetSettingActivity";
    private View rlBack;
    private TextView tvConfirm;
    private View cdView;
    private TextView tvTabLeft;
    private TextView tvTabRight;
    private ImageView ivWidgetBg;
    private TextView tvAddress1;
    private TextView tvAddress2;
    private TextView tvAddressName;
    private View llSelectedAddress;
    private LocationManage mLocationManage;
    private final List<WidgetSettingWheelModel> mListModel = new ArrayList<>();
    private WidgetSettingWheelModel mWidgetSettingWheelModel;
    /**
     * Holds the id from the launching intent, or INVALID_APPWIDGET_ID (0) when opened without one.
     * refreshAppWidget returns a result only when this is positive.
     */
    private int mWidgetId;

    /**
     * 0-正常  1-潮汐Tab  2-风力Tab
     */
    private int mExtraStartType;

    /**
     * Opens without a widget id, so mExtraStartType becomes 0 and both tabs stay switchable.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, WidgetSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_widget_setting);
        HomeActivity.initGaoDe(this);
        // Must run before bindTabSelected and initLocationView, because both branch on
        // mExtraStartType.
        getIntentStartType();
        initView();
        initListener();

        bindTabSelected();
        // The list must exist before initLocationView binds data. When no saved choice is usable,
        // the selection falls back to the list's first entry.
        initAddressList();
        initLocationView();
    }

    private void initView() {
        rlBack = findViewById(R.id.rlBack);
        tvConfirm = findViewById(R.id.tvConfirm);
        cdView = findViewById(R.id.cdView);
        tvTabLeft = findViewById(R.id.tvTabLeft);
        tvTabRight = findViewById(R.id.tvTabRight);
        ivWidgetBg = findViewById(R.id.ivWidgetBg);
        tvAddress1 = findViewById(R.id.tvAddress1);
        tvAddress2 = findViewById(R.id.tvAddress2);
        tvAddressName = findViewById(R.id.tvAddressName);
        llSelectedAddress = findViewById(R.id.llSelectedAddress);
    }

    private void initListener() {
        rlBack.setOnClickListener(view -> {
            finish();
        });
        tvConfirm.setOnClickListener(view -> {
            refreshAppWidget();
        });
        cdView.setOnClickListener(view -> {
            // Service state is read once per click and reused in the dialog callback. With
            // permission, a running service starts a lookup; if the service is off, the user is
            // sent to the system location page. Without permission, the dialog's confirm requests
            // both permissions only when the service was on.
            boolean locationOpen = AppUtil.isLocServiceEnable(this);
            if (hasLocationPermission()) {
                if (locationOpen) {
                    startToLocation();
                } else {
                    AppUtil.jumpToLocationPage(this);
                }
            } else {
                LocationConfirmDialog dialog = new LocationConfirmDialog(this);
                dialog.setCallBack(new LocationConfirmDialog.CallBack() {
                    @Override
                    public void onConfirm() {
                        if (locationOpen) {
                            mLauncher.launch(new String[]{
                                    Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.ACCESS_FINE_LOCATION
                            });
                        } else {
                            AppUtil.jumpToLocationPage(WidgetSettingActivity.this);
                        }
                    }

                    @Override
                    public void clickUrl() {
                        // The page address gets LanguageUtil's web-language suffix appended. It is
                        // then passed to PublicWebViewAct under the "url" extra.
                        String mUrl = "https://s0.tide-app.example/help/global/tide_privacy_sdk.html" + LanguageUtil.getInstance().getWebLanguage();
                        Intent intent = new Intent(WidgetSettingActivity.this, PublicWebViewAct.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", mUrl);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
                dialog.show();
            }
        });
        tvTabLeft.setOnClickListener(view -> {
            // Switching tabs swaps the preview background and reloads the saved choice for that
            // kind through initSelectedModel. If nothing is found there and the list is empty, the
            // previous selection stays.
            setTabSelected(tvTabLeft, true);
            setTabSelected(tvTabRight, false);
            bindTideData();
        });
        tvTabRight.setOnClickListener(view -> {
            setTabSelected(tvTabLeft, false);
            setTabSelected(tvTabRight, true);
            bindWindData();
        });
        llSelectedAddress.setOnClickListener(view -> {
            // With no selection, for example when no location is stored and there are no collect
            // spots, the wheel is not opened.
            if (mWidgetSettingWheelModel == null) {
                Toast.makeText(view.getContext(), getString(R.string.Weather_Weather_NoData), Toast.LENGTH_SHORT).show();
                return;
            }
            WidgetSettingDialog wheelDialog = new WidgetSettingDialog(view.getContext());
            // A pick from the wheel replaces the selection and updates all three address labels.
            // It is saved only when confirm is pressed.
            wheelDialog.setCallBack(widgetSettingWheelModel -> {
                mWidgetSettingWheelModel = widgetSettingWheelModel;
                bindAddressName();
            });
            wheelDialog.show();
            wheelDialog.setData(mListModel, mWidgetSettingWheelModel);
        });

    }

    private void initLocationView() {
        // With permission and the service on, a lookup runs and binding happens in its callbacks.
        // With permission and the service off, binding uses saved data. Without permission, the
        // prompt card shows only when no location is stored, and binding still happens either way.
        boolean hasPermission = hasLocationPermission();
        boolean locationOpen = AppUtil.isLocServiceEnable(this);
        if (hasPermission) {
            cdView.setVisibility(View.GONE);
            if (locationOpen) {
                startToLocation();
            } else {
                bindAddressData();
            }
        } else {
            if (TextUtils.isEmpty(MyPreferences.getMyLocation())) {
                cdView.setVisibility(View.VISIBLE);
                bindAddressData();
            } else {
                cdView.setVisibility(View.GONE);
                bindAddressData();
            }
        }
    }

    /**
     * The selected flag matters beyond looks: refreshAppWidget decides tide or wind from
     * tvTabLeft.isSelected().
     */
    private void setTabSelected(TextView tvTab, boolean selected) {
        if (selected) {
            tvTab.setSelected(true);
            tvTab.setBackgroundResource(R.drawable.shape_white_r999);
            tvTab.setTextColor(getColor(R.color.color_333333));
        } else {
            tvTab.setSelected(false);
            tvTab.setBackgroundResource(0);
            tvTab.setTextColor(getColor(R.color.color_B4B5C1));
        }
    }

    private void bindTabSelected() {
        if (mExtraStartType == 1) {
            setTabSelected(tvTabLeft, true);
            setTabSelected(tvTabRight, false);
            // When opened for a known tide or wind widget, both tabs are locked. This way the
            // saved choice always goes to the key matching that widget's kind.
            tvTabLeft.setClickable(false);
            tvTabRight.setClickable(false);
        } else if (mExtraStartType == 2) {
            setTabSelected(tvTabLeft, false);
            setTabSelected(tvTabRight, true);
            tvTabLeft.setClickable(false);
            tvTabRight.setClickable(false);
        } else {
            setTabSelected(tvTabLeft, true);
            setTabSelected(tvTabRight, false);
        }
    }

    /**
     * Types 0 and 1 both show tide; only 2 shows wind.
     */
    private void bindAddressData() {
        if (mExtraStartType == 1) {
            bindTideData();
        } else if (mExtraStartType == 2) {
            bindWindData();
        } else {
            bindTideData();
        }
    }

    private void bindTideData() {
        ivWidgetBg.setImageResource(R.drawable.widget_bg_setting_tide);
        WidgetSettingWheelModel widgetSettingWheelModel = MyPreferences.getWidgetTideModel();
        initSelectedModel(widgetSettingWheelModel);
    }

    private void bindWindData() {
        ivWidgetBg.setImageResource(R.drawable.widget_bg_setting_wind);
        WidgetSettingWheelModel widgetSettingWheelModel = MyPreferences.getWidgetWindModel();
        initSelectedModel(widgetSettingWheelModel);
    }

    /**
     * 初始化选中的地址
     *
     * @param widgetSettingWheelModel 上次选中的地址
     */
    private void initSelectedModel(WidgetSettingWheelModel widgetSettingWheelModel) {
        // A saved entry of type 1 (current location) is accepted as is. Any other saved entry is
        // kept only while MyPreferences still has a collect spot for its geohash; otherwise, and
        // when nothing was saved, the first list entry is used. For example, if a saved spot was
        // later removed, getCollectSpot returns null, so the first entry becomes the selection.
        // With an empty list, the selection is left unchanged.
        if (widgetSettingWheelModel != null) {
            if (widgetSettingWheelModel.getType() == 1) {
                mWidgetSettingWheelModel = widgetSettingWheelModel;
                bindAddressName();
            } else {
                if (MyPreferences.getCollectSpot(widgetSettingWheelModel.getGeoHash()) != null) {
                    mWidgetSettingWheelModel = widgetSettingWheelModel;
                    bindAddressName();
                } else {
                    if (!mListModel.isEmpty()) {
                        mWidgetSettingWheelModel = mListModel.get(0);
                        bindAddressName();
                    }
                }
            }
        } else {
            if (!mListModel.isEmpty()) {
                mWidgetSettingWheelModel = mListModel.get(0);
                bindAddressName();
            }
        }
    }

    private void bindAddressName() {
        // This stays null when neither a saved choice nor any list entry was available.
        if (mWidgetSettingWheelModel == null) {
            return;
        }
        tvAddress1.setText(mWidgetSettingWheelModel.getName());
        tvAddress2.setText(mWidgetSettingWheelModel.getName());
        tvAddressName.setText(mWidgetSettingWheelModel.getName());
    }

    /**
     * It is registered in a field initializer, so registration happens before the activity starts,
     * as the Activity Result API requires.
     */
    private final ActivityResultLauncher<String[]> mLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                Boolean coarseLocationGranted = result.get(Manifest.permission.ACCESS_COARSE_LOCATION);
                Boolean fineLocationGranted = result.get(Manifest.permission.ACCESS_FINE_LOCATION);
                // A result missing either permission key is ignored. Location starts only when
                // both permissions are granted, and a denial leaves the screen as it is.
                if (coarseLocationGranted == null || fineLocationGranted == null) {
                    return;
                }
                if (coarseLocationGranted.equals(true) && fineLocationGranted.equals(true)) {
                    startToLocation();
                }
            });

    /**
     * Rebuilds the list from scratch. A current-location entry (type 1, no geohash) comes first,
     * but only when a location is stored. It is followed by each collect spot with a non-empty
     * geohash. Example: a stored location plus three spots, one lacking a geohash, gives three
     * entries.
     */
    private void initAddressList() {
        mListModel.clear();
        List<WidgetSettingWheelModel> mListLocal = new ArrayList<>();
        if (!TextUtils.isEmpty(MyPreferences.getMyLocation())) {
            WidgetSettingWheelModel myLoc = new WidgetSettingWheelModel();
            myLoc.setType(1);
            myLoc.setName(getString(R.string.Home_LocationList_CurrentLocation));
            mListLocal.add(myLoc);
        }
        ArrayList<FishPointBean> mListCollect = MyPreferences.getCollectSpots();
        if (!mListCollect.isEmpty()) {
            for (FishPointBean b : mListCollect) {
                if (!TextUtils.isEmpty(b.getGeohash())) {
                    WidgetSettingWheelModel model = new WidgetSettingWheelModel();
                    model.setGeoHash(b.getGeohash());
                    model.setName(b.getName());
                    mListLocal.add(model);
                }
            }
        }
        mListModel.addAll(mListLocal);

    }

    private void refreshAppWidget() {
        if (mWidgetSettingWheelModel == null) {
            Toast.makeText(this, getString(R.string.Weather_Weather_NoData), Toast.LENGTH_SHORT).show();
            return;
        }
        // The tab that is selected at this moment picks the preference key. This is why locked
        // tabs matter when a widget id is present.
        if (tvTabLeft.isSelected()) {
            MyPreferences.putWidgetTideModel(mWidgetSettingWheelModel);
        } else {
            MyPreferences.putWidgetWindModel(mWidgetSettingWheelModel);
        }
        // Both branches refresh widgets and close. Only the widget-launched case sets RESULT_OK
        // carrying the same id back.
        if (mWidgetId > 0) {
            HomeActivity.refreshWidget(this);
            Intent resultValue = new Intent();
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mWidgetId);
            setResult(RESULT_OK, resultValue);
            finish();
        } else {
            HomeActivity.refreshWidget(this);
            finish();
        }
    }

    private void getIntentStartType() {
        Intent intent = getIntent();
        // An intent without the extra yields INVALID_APPWIDGET_ID, which maps to type 0.
        mWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        if (mWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            mExtraStartType = 0;
        } else {
            Log.e(TAG, "onCreate widgetId: " + mWidgetId);
            AppWidgetManager widgetManager = AppWidgetManager.getInstance(this);
            // Tide1 or Tide2 gives 1, and Wind1 or Wind2 gives 2. An id not found under any of the
            // four providers leaves mExtraStartType at its default of 0.
            if (isTide1Widget(widgetManager, mWidgetId)) {
                mExtraStartType = 1;
            } else if (isTide2Widget(widgetManager, mWidgetId)) {
                mExtraStartType = 1;
            } else if (isWind1Widget(widgetManager, mWidgetId)) {
                mExtraStartType = 2;
            } else if (isWind2Widget(widgetManager, mWidgetId)) {
                mExtraStartType = 2;
            }
        }
    }

    /**
     * Lists the ids bound to one provider class and scans them for widgetId. The three helpers
     * below differ only in the provider.
     */
    private boolean isTide1Widget(AppWidgetManager appWidgetManager, int widgetId) {
        ComponentName provider = new ComponentName(this, Tide1Widget.class);
        int[] widgetIds = appWidgetManager.getAppWidgetIds(provider);
        for (int id : widgetIds) {
            if (widgetId == id) {
                return true;
            }
        }
        return false;
    }

    private boolean isTide2Widget(AppWidgetManager appWidgetManager, int widgetId) {
        ComponentName provider = new ComponentName(this, Tide2Widget.class);
        int[] widgetIds = appWidgetManager.getAppWidgetIds(provider);
        for (int id : widgetIds) {
            if (widgetId == id) {
                return true;
            }
        }
        return false;
    }

    private boolean isWind1Widget(AppWidgetManager appWidgetManager, int widgetId) {
        ComponentName provider = new ComponentName(this, Wind1Widget.class);
        int[] widgetIds = appWidgetManager.getAppWidgetIds(provider);
        for (int id : widgetIds) {
            if (widgetId == id) {
                return true;
            }
        }
        return false;
    }

    private boolean isWind2Widget(AppWidgetManager appWidgetManager, int widgetId) {
        ComponentName provider = new ComponentName(this, Wind2Widget.class);
        int[] widgetIds = appWidgetManager.getAppWidgetIds(provider);
        for (int id : widgetIds) {
            if (widgetId == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both coarse and fine permission are required. A coarse-only grant returns false, so callers
     * take the prompt path.
     */
    private boolean hasLocationPermission() {
        int coarseLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (coarseLocation != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        int fineLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        return fineLocation == PackageManager.PERMISSION_GRANTED;
    }

    private void startToLocation() {
        // Created once and reused, so repeated taps only call startLocation again on the same
        // instance.
        if (mLocationManage == null) {
            mLocationManage = new LocationManage(this, new LocationManage.CallBack() {
                @Override
                public void onLocationSuccess(double latitude, double longitude, String cityDes) {
                    cdView.setVisibility(View.GONE);
                    // A new fix can add the current-location entry, so the list is rebuilt before
                    // binding picks a selection.
                    initAddressList();
                    bindAddressData();
                }

                @Override
                public void onLocationFail() {
                    // On failure, binding still runs from saved data, so the preview gets a
                    // selection when one exists.
                    bindAddressData();
                }

                @Override
                public void onLocationChange(double latitude, double longitude, String cityName) {

                }
            });
        }
        mLocationManage.startLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a lookup started by startToLocation and drops the instance.
        if (mLocationManage != null) {
            mLocationManage.stopLocation();
            mLocationManage = null;
        }
    }
}
