/*
 * Collects details for a new fishing point at a geohash passed in by the launching intent and
 * saves it to the local fishing point database. onCreate binds the views, reads the geohash,
 * places a gesture-free map fragment centred on that spot, and wires the name check and the depth
 * keyboard. Clicks go through onViewClicked. The pickers store chosen list positions in mType,
 * mWaterQuality and mBottomMaterial, and the depth keyboard fills mDepthMin and mDepthMax, all of
 * which stay null until set. Saving checks the spot quota and looks for a duplicate, builds a
 * FishPointBean, inserts it, and returns it as the activity result before finishing.
 */
package com.valvoro.abp.tideweather.tidev2.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.InputStream;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blog.www.guideview.GuideBuilder;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.valvoro.R;
import com.valvoro.abp.home.fragment.CombinationMapFragment;
import com.valvoro.abp.home.view.DepthKeyboardView;
import com.valvoro.abp.home.view.StrokeTextView;
import com.valvoro.abp.payment.dialog.TipsVipDialpg;
import com.valvoro.abp.tideweather.tidev2.util.CatchDetailsUtil;
import com.valvoro.db.DBHelper.DBFishPointHelper;
import com.valvoro.db.db.model.FishPointBean;
import com.valvoro.preferences.AppCache;
import com.valvoro.preferences.MyPreferences;
import com.valvoro.util.Global;
import com.valvoro.util.StringUtils;
import com.valvoro.util.Utility;
import com.valvoro.util.algorithm.Geohash;
import com.valvoro.util.map.LocationUtils;
import com.valvoro.util.system.SystemTool;
import com.valvoro.util.system.ToastHelper;
import com.google.android.gms.maps.GoogleMap;
import com.nineoldandroids.view.ViewPropertyAnimator;

public class AddCollectionAct extends AppCompatActivity {
    /**
     * The water quality picker position indexes this array to get the stored value, for example
     * position 1 gives "good". Its order must match CatchDetailsUtil.WATER_QUALITY, because that
     * list supplies the label shown for the same position.
     */
    public static String[] WATER_QUALITY_FIELD = {
            "excellent",
            "good",
            "average",
            "bad",
            "too_bad",
            "unknow"};
    /**
     * The bottom material picker position selects the stored geology value from this array, for
     * example position 2 gives "reef". Its order must line up with
     * CatchDetailsUtil.BOTTOM_MATERIAL.
     */
    public static String[] BOTTOM_MATERIAL_FIELD = {
            "sand",
            "muddy",
            "reef",
            "aquatic",
            "coral",
            "unknow"};

    @Bind(R.id.etPointName)
    EditText etPointName;

    @Bind(R.id.etRemark)
    EditText etRemark;


    @Bind(R.id.tvType)
    TextView tvType;

    @Bind(R.id.tvDepth)
    TextView tvDepth;

    @Bind(R.id.tvQuality)
    TextView tvQuality;

    @Bind(R.id.tvBottomMaterial)
    TextView tvBottomMaterial;

    @Bind(R.id.llBottomInput)
    LinearLayout llBottomInput;

    @Bind(R.id.rlType)
    RelativeLayout rlType;

    @Bind(R.id.rlDepth)
    RelativeLayout rlDepth;

    @Bind(R.id.rlQuality)
    RelativeLayout rlQuality;

    @Bind(R.id.rlBottomMaterial)
    RelativeLayout rlBottomMaterial;

    @Bind(R.id.btSavePoint)
    TextView btSavePoint;

    /**
     * mapFragment is not bound from the layout. initMap creates it and places it inside flMap.
     */
    CombinationMapFragment mapFragment;

    @Bind(R.id.flMap)
    FrameLayout flMap;
    @Bind(R.id.tvInputLocation)
    StrokeTextView tvInputLocation;
    @Bind(R.id.rlDepthKeyboard)
    RelativeLayout rlDepthKeyboard;
    @Bind(R.id.vKeyboardView)
    DepthKeyboardView vKeyboardView;

    private String tag = "AddCollectionAct";
    /**
     * The limit counts weighted units rather than characters; see the name watcher in
     * initListener.
     */
    private static final int POINT_NAME_MAX_LENGTH = 20;

    /**
     * currentPointName is refreshed after every edit of etPointName, and doAdd uses it as the
     * saved name.
     */
    private String currentPointName;
    /**
     * A null value in any of these fields means the user made no choice. doAdd then leaves the
     * matching bean field unset.
     */
    private Integer mType;
    private Integer mDepthMin;
    private Integer mDepthMax;
    private Integer mWaterQuality;
    private Integer mBottomMaterial;

    /**
     * Each picker dialog is created the first time its row is clicked and reused after that.
     */
    private ActionSheetDialog mTypeDialog;
    private ActionSheetDialog mWaterQualityDialog;
    private ActionSheetDialog mBottomMaterialDialog;

    private FishPointBean fishPointBean;

    /**
     * isSaving blocks a second save while one is running. It is reset only when a duplicate is
     * found.
     */
    private boolean isSaving = false;

    /**
     * geohash is read from the intent extras in init. It places the map marker, fills the location
     * label, is used in the duplicate lookup, and is decoded into latitude and longitude.
     */
    String geohash ;

    /**
     * Both values are read from preferences in initMap. Only the layer type is passed to the map
     * fragment.
     */
    public int mCurrentMapLayerType;
    public int mCurrentMapService;

    /**
     * Each map callback adds the location marker from the asset image at the geohash and centres
     * the camera there at zoom 7. Camera movement events are ignored.
     */
    private CombinationMapFragment.MapCombinationEvent mapCombinationEvent =
            new CombinationMapFragment.MapCombinationEvent() {
                @Override
                public void onMapReady(GoogleMap map) {
                    mapFragment.addChatLoc(geohash,getBitmap("chat_loc/location2.png"));
                    mapFragment.moveToPointCenter2(geohash,7.0F);
                }

                @Override
                public void onMapLoaded() {
                    mapFragment.addChatLoc(geohash,getBitmap("chat_loc/location2.png"));
                    mapFragment.moveToPointCenter2(geohash,7.0F);
                }

                @Override
                public void onCameraMoveStart() {

                }

                @Override
                public void onCameraChangeFinish(double[] latLng, float zoomLevel) {

                }
            };

    /**
     * getBitmap decodes an image from the app assets. If opening or decoding throws, it prints the
     * stack trace and returns null.
     */
    private Bitmap getBitmap(String name) {
        Bitmap bitmap =null;
        try {
            InputStream is = getAssets().open(name);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_add_fish_point);
        // Views must be bound before init and initListener run, because both use the bound fields.
        ButterKnife.bind(AddCollectionAct.this);
        init();
        initListener();
        // The gesture guide is shown only once, because the preference flag is set before the
        // guide opens.
        if (!MyPreferences.isShowMapGestureGuideView()) {
            MyPreferences.setShowMapGestureGuideView(true);
           showGuideView1(flMap);
        }

    }

    private void init() {
        Intent intent = getIntent();
        // The launching intent must carry extras with a "geohash" string. Without extras, reading
        // the bundle fails here.
        Bundle bundle = intent.getExtras();
        geohash = bundle.getString("geohash");
        // Saving stays disabled until the name watcher sees a name that is not blank.
        setSavePointButtonEnable(false);
        // The depth keyboard panel is moved down by the screen height so that it starts off
        // screen. depthClick slides it back to 0.
        rlDepthKeyboard.setTranslationY(Global.screenHeight);
        tvInputLocation.setText(LocationUtils.getLatLngDFM2(geohash));
        initMap();
        etRemark.addTextChangedListener(mTextWatcher);
    }

    private void initMap() {
        mCurrentMapLayerType = MyPreferences.getMapLayerType();
        mCurrentMapService = MyPreferences.getMapService();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        mapFragment = new CombinationMapFragment();
        mapFragment.setEvent(mapCombinationEvent);
        Bundle bundle = new Bundle();
        // The map is shown for display with only zooming allowed, and it uses the saved layer
        // type.
        bundle.putBoolean("ALL_GESTURES_ENABLE", false);
        bundle.putBoolean("onlyZoom", true);
        bundle.putInt("MAP_TYPE", mCurrentMapLayerType);
        mapFragment.setArguments(bundle);
        transaction.replace(R.id.flMap, mapFragment);
        transaction.commit();
    }


    @OnClick({R.id.btSavePoint, R.id.ivLeftImgae, R.id.rlBottomMaterial, R.id.rlDepth, R.id.rlDepthKeyboard,
            R.id.rlQuality, R.id.rlType})
    public void onViewClicked(View view) {
        // Each clickable id wired in the view binder has a case here. The back image finishes the
        // activity without setting a result.
        switch (view.getId()) {
            case R.id.btSavePoint:
                savePointClick();
                break;
            case R.id.ivLeftImgae:
                finish();
                break;

            case R.id.rlBottomMaterial:
                bottomMaterialClick();
                break;
            case R.id.rlDepth:
                depthClick();
                break;
            case R.id.rlDepthKeyboard:
                dismissDepthKeyboard();
                break;

            case R.id.rlQuality:
                waterQualityClick();
                break;
            case R.id.rlType:
                typeClick();
                break;

        }
    }

    private void initListener() {
        etPointName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // If the name trims to empty, the button is disabled and the length check is
                // skipped. A name that is not blank always has a non-zero length, so the first
                // branch enables the button.
                currentPointName = s.toString();
                if (!TextUtils.isEmpty(currentPointName.trim())) {
                    setSavePointButtonEnable(currentPointName.length() != 0);
                } else {
                    setSavePointButtonEnable(false);
                    return;
                }

                // Characters rejected by checkChar count double toward the limit
                int stringLength = 0;
                int index = -1;
                // The loop adds up weights and stops at the first character that pushes the total
                // past 20. For example, 19 accepted characters followed by one rejected character
                // give 19 + 2 = 21, so index is 19.
                for (int i = 0; i < currentPointName.length(); i++) {
                    char c = currentPointName.charAt(i);
                    if (StringUtils.checkChar(c)) {
                        stringLength++;
                    } else {
                        stringLength += 2;
                    }
                    if (stringLength > POINT_NAME_MAX_LENGTH) {
                        index = i;
                        break;
                    }
                }
                if (stringLength > POINT_NAME_MAX_LENGTH) {
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_Settings_NumberOfLettersOfName));
                    // The text is cut from index to the end, leaving 19 characters in the example
                    // above. Changing the Editable fires this watcher again, which checks the
                    // shorter text.
                    s.delete(index, s.length());
                }

            }
        });
        vKeyboardView.setOnKeyboardDownClickListener(new DepthKeyboardView.OnKeyboardDownClickListener() {
            @Override
            public void onKeyboardDownClick(View view) {
                dismissDepthKeyboard();
            }
        });
        // Confirm stores both bounds together, shows them in a form like "3-8" followed by the
        // meter string, and hides the keyboard.
        vKeyboardView.setOnConfirmClickListener(new DepthKeyboardView.OnConfirmClickListener() {
            @Override
            public void onConfirmClick(View view, int minDepth, int maxDepth) {
                mDepthMin = minDepth;
                mDepthMax = maxDepth;
                setDepthText(minDepth, maxDepth);
                dismissDepthKeyboard();
            }
        });
    }

    private void setDepthText(int minDepth, int maxDepth) {
        String meter = StringUtils.getString(R.string.Home_Settings_Meter);
        tvDepth.setText(minDepth + "-" + maxDepth + meter);
    }

    /**
     * The enabled state and the blue or grey background always change together.
     */
    private void setSavePointButtonEnable(boolean isEnable) {
        if (isEnable) {
            btSavePoint.setEnabled(true);
            btSavePoint.setBackgroundResource(R.drawable.rect_solid_btn_blue_normal);
        } else {
            btSavePoint.setEnabled(false);
            btSavePoint.setBackgroundResource(R.drawable.rect_solid_btn_gray_normal);
        }
    }



    /**
     * The guide highlights the given view with rounded, padded corners over a dimmed backdrop, and
     * touches outside it do not pass through. It is posted to the view's queue so that it is
     * created after layout, once the target has a size.
     */
    public void showGuideView1(View view) {
        final GuideBuilder builder1 = new GuideBuilder();
        builder1.setTargetView(view)
                .setAlpha(150)
                .setHighTargetCorner(20)
                .setHighTargetPadding(10)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder1.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {

            }
        });
        view.post(() -> builder1.createGuide().show(AddCollectionAct.this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    private void savePointClick() {
        // While a save is running, repeated taps on the save button do nothing.
        if (isSaving) {
            return;
        }
        hideKeyboard(etPointName);
        doAdd();
    }

    private void doAdd() {
        // If the stored spot count has reached the cached maximum, a purchase dialog opens and
        // nothing is saved. isSaving is not set on this path.
        if (DBFishPointHelper.getInstance().spotCount() >= AppCache.getInstance().getMaxSpotCount()) {
            TipsVipDialpg tipsVipDialpg = new TipsVipDialpg(AddCollectionAct.this);
            tipsVipDialpg.showBuyVipDialog();
            return;
        }
        isSaving = true;
        // A user who is not logged in gets a null userno. That null is used both in the duplicate
        // lookup and as the owner of the new point.
        Long userno = null;
        if (AppCache.getInstance().isLogin()) {
            userno = AppCache.getInstance().getUserno();
        }
        FishPointBean findBean = DBFishPointHelper.getInstance().findByGeohashAndUserno(geohash, userno);
        // A point already saved at the same geohash for the same user blocks the save. The flag is
        // cleared so the user can try again.
        if (findBean != null) {
            isSaving = false;
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_Settings_SameFishingPoint));
            return;
        }

        // The new point gets a position one past the current maximum, which puts it after every
        // existing point.
        long maxPosition = DBFishPointHelper.getInstance().getMaxPosition();
        fishPointBean = new FishPointBean();
        fishPointBean.setSpotid(0L);
        fishPointBean.setName(currentPointName);
        fishPointBean.setGeohash(geohash);
        fishPointBean.setStatus(0);
        fishPointBean.setIsLocal(1);
        fishPointBean.setPosition(maxPosition + 1);
        fishPointBean.setHasWeather(0);
        fishPointBean.setUpdateTime(System.currentTimeMillis());

        // Geohash.decode returns latitude at index 0 and longitude at index 1, and these become
        // the point's coordinates.
        double[] latLng = Geohash.decode(geohash);
        fishPointBean.setLat(latLng[0]);
        fishPointBean.setLng(latLng[1]);

        if (mType != null) {
            fishPointBean.setType(mType);
        }

        // Depth is stored only when both bounds were set, which the confirm listener always does
        // together.
        if ((mDepthMin != null) && (mDepthMax != null)) {
            fishPointBean.setElevationMin(mDepthMin);
            fishPointBean.setElevationMax(mDepthMax);
        }

        if (mWaterQuality != null) {
            String waterQuality = WATER_QUALITY_FIELD[mWaterQuality];
            fishPointBean.setWaterQuality(waterQuality);
        }

        if (mBottomMaterial != null) {
            String bottomMaterial = BOTTOM_MATERIAL_FIELD[mBottomMaterial];
            fishPointBean.setGeology(bottomMaterial);
        }
        fishPointBean.setIsPublic(1);
        // The remark is trimmed and stored only if StringUtils does not treat it as null.
        String remark = etRemark.getText().toString().trim();
        if (!StringUtils.isStringNull(remark)) {
            fishPointBean.setRemark(remark);
        }
        fishPointBean.setUserno(userno);
        // The point is inserted first, and then the activity returns it and finishes. Because of
        // that, isSaving is left set.
        saveToDb();
        backToHome();
    }

    /**
     * The keyboard slides back off screen by the screen height, and its input is cleared, so
     * reopening it starts empty.
     */
    private void dismissDepthKeyboard() {
        ViewPropertyAnimator.animate(rlDepthKeyboard)
                .translationY(Global.screenHeight).start();
        vKeyboardView.clear();
    }

    private void saveToDb() {
        DBFishPointHelper.getInstance().insert(fishPointBean);
    }

    private void backToHome() {
        Intent intent = new Intent();
        // The caller receives the saved bean under "FISH_POINT_BEAN" together with RESULT_OK.
        intent.putExtra("FISH_POINT_BEAN", fishPointBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void bottomMaterialClick() {
        if (mBottomMaterialDialog == null) {
            mBottomMaterialDialog = new ActionSheetDialog(this,
                    CatchDetailsUtil.BOTTOM_MATERIAL,
                    null);
            mBottomMaterialDialog.cancelText(StringUtils.getString(R.string.Home_General_Cancel));
            mBottomMaterialDialog.isTitleShow(false);
            mBottomMaterialDialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The chosen position is stored for BOTTOM_MATERIAL_FIELD, and the row shows
                    // the label at the same position.
                    mBottomMaterial = position;
                    tvBottomMaterial.setText(CatchDetailsUtil.BOTTOM_MATERIAL[position]);
                    mBottomMaterialDialog.dismiss();
                }
            });
        }
        mBottomMaterialDialog.show();
    }

    private void waterQualityClick() {
        if (mWaterQualityDialog == null) {
            mWaterQualityDialog = new ActionSheetDialog(this,
                    CatchDetailsUtil.WATER_QUALITY,
                    null);
            mWaterQualityDialog.cancelText(StringUtils.getString(R.string.Home_General_Cancel));
            mWaterQualityDialog.isTitleShow(false);
            mWaterQualityDialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent,
                                            View view,
                                            int position,
                                            long id) {
                    // The position is stored for WATER_QUALITY_FIELD and also selects the label
                    // shown in the row.
                    mWaterQuality = position;
                    tvQuality.setText(CatchDetailsUtil.WATER_QUALITY[position]);
                    mWaterQualityDialog.dismiss();
                }
            });
        }
        mWaterQualityDialog.show();
    }

    private void depthClick() {
        // The panel is made visible before the slide-up, because the animation only changes its
        // offset.
        if (rlDepthKeyboard.getVisibility() != View.VISIBLE) {
            rlDepthKeyboard.setVisibility(View.VISIBLE);
        }
        hideKeyboard(etPointName);
        ViewPropertyAnimator.animate(rlDepthKeyboard)
                .translationY(0).start();
    }

    /**
     * The parameter shadows the field of the same name. The view gets focus first and then the
     * soft keyboard is hidden from it.
     */
    private void hideKeyboard(EditText etPointName) {
        etPointName.requestFocus();
        SystemTool.hideKeyboard(AddCollectionAct.this, etPointName);
    }

    private void typeClick() {
        if (mTypeDialog == null) {
            mTypeDialog = new ActionSheetDialog(this,
                    CatchDetailsUtil.TYPES,
                    null);
            mTypeDialog.cancelText(StringUtils.getString(R.string.Home_General_Cancel));
            mTypeDialog.isTitleShow(false);
            mTypeDialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // mType keeps the raw list position, which doAdd saves as the type.
                    mType = position;
                    tvType.setText(CatchDetailsUtil.TYPES[position]);
                    mTypeDialog.dismiss();
                }
            });
        }
        mTypeDialog.show();

    }

    /**
     * The remark watcher measures the trimmed text with StringUtils.getStringLength. At 140 or
     * more, it applies Utility.setEditLimitMax with 140 and shows the word-limit toast.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String content = etRemark.getText().toString().trim();
            if (StringUtils.getStringLength(content) >= 140) {
                Utility.setEditLimitMax(etRemark, 140, etRemark);
                ToastHelper.getInstance().showToast(StringUtils
                        .getString(R.string.Home_Settings_FeedbackWordLimit));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
