/*
 * Lets the user pick a coordinate by panning a map or by typing it as decimal degrees or as
 * degree, minute and second fields, then returns the chosen pair to the caller. The coordinate
 * lives in pinPosition, a two-element array: index 0 is shown in the etLat fields and signed by
 * lngType, and index 1 is shown in the etLng fields and signed by latType. Map pans go through
 * mCallBack into setData, which rewrites every field with the watchers detached. Typed edits go
 * through four text watchers, which keep the decimal and DMS forms of one axis in step and then
 * call setPinPosition to move the camera. The mIsChange and mStartMove flags keep these two paths
 * from feeding into each other.
 */
package com.fenvirio.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;

import com.facebook.drawee.generic.RoundingParams;
import com.valvoro.R;
import com.valvoro.util.system.ToastHelper;
import com.valvoro.util.algorithm.UtilityConversion;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.map.MapManage;
import com.valvoro.util.system.DensityUtils;
import com.valvoro.util.StringUtils;

import java.util.Locale;

public class EditCollectLatLngActivity extends BaseActivity {
    /**
     * Intent key for the incoming double[]. The result is returned under a different key,
     * "POSITION".
     */
    private static final String EXTRA_GEO_HASH = "extra_geo_hash";
    private FrameLayout flMap;
    /**
     * Index 0 is the value shown in etLatDD and etLat1..3; index 1 is the value shown in etLngDD
     * and etLng1..3. The array from the intent is updated in place, and the finish button returns
     * it.
     */
    private double[] pinPosition;
    private MapManage mMapManage;
    /**
     * Set by setPinPosition just before it moves the camera. The next onCameraChangeFinish clears
     * it and does nothing else, so a move started by typing does not rewrite the fields being
     * typed.
     */
    private boolean mStartMove;
    private EditText etLat1;
    private EditText etLat2;
    private EditText etLat3;
    private EditText etLatDD;
    private EditText etLng1;
    private EditText etLng2;
    private EditText etLng3;
    private EditText etLngDD;

    /**
     * LAT_W and LATE set latType, which decides the sign of pinPosition[1]. LNG_N and LNG_S set
     * lngType, which decides the sign of pinPosition[0].
     */
    private final int LAT_W = 0;
    private final int LATE = 1;
    private final int LNG_N = 2;
    private final int LNG_S = 3;
    private int latType = LATE;
    private int lngType = LNG_N;
    /**
     * Last accepted DMS strings for the etLng fields. A field that fails validation is reset to
     * its entry here, and the DMS watcher compares against it to skip recomputing when nothing has
     * changed.
     */
    private String[] mLngData = new String[3];
    private String mLngText = "";
    private String[] mLatData = new String[3];
    private String mLatText = "";
    // Guards the text watchers against re-entry while fields are updated programmatically
    private boolean mIsChange = true;
    private TextView latW, late, lngN, lngS;

    /**
     * resultCode is passed to startActivityForResult as the request code. The caller reads the
     * result from the "POSITION" extra.
     */
    public static void start(Activity activity, double[] pinPosition, int resultCode) {
        Intent intent = new Intent(activity, EditCollectLatLngActivity.class);
        intent.putExtra(EXTRA_GEO_HASH, pinPosition);
        activity.startActivityForResult(intent, resultCode);
    }

    /**
     * The order matters: initView binds flMap and the fields, pinPosition must be read before
     * initMap calls moveCamera with it, and setData needs the bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_edit_collect_lat_lng);
        initView();
        pinPosition = this.getIntent().getDoubleArrayExtra(EXTRA_GEO_HASH);
        initMap(savedInstanceState);
        if (pinPosition != null) {
            setData(pinPosition);
        }
    }

    private void initView() {
        flMap = findViewById(R.id.flMap);
        // Back closes without calling setResult, so the caller gets no position.
        this.findViewById(R.id.flBack).setOnClickListener(v -> finish());
        ((TextView) this.findViewById(R.id.tvFinish)).setOnClickListener(v -> {
            // Returns the current pinPosition with RESULT_OK. By this point it holds the signed
            // values from the last pan or accepted edit.
            Intent intent = new Intent();
            intent.putExtra("POSITION", pinPosition);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        roundingParams.setBorder(getColor(R.color.map_blue), DensityUtils.dip2px(this, 2));
        RoundingParams roundingParams2 = new RoundingParams();
        roundingParams2.setRoundAsCircle(true);
        roundingParams2.setBorder(getColor(R.color.transparent), 0);

        // Note the cross-binding: the etLng fields read the lat1..3 view ids and the etLat fields
        // read lng1..3. Which array index each group feeds is fixed by setData and setPinPosition,
        // not by the field names.
        etLngDD = this.findViewById(R.id.etLngDD);
        etLng1= this.findViewById(R.id.lat1);
        etLng2 = this.findViewById(R.id.lat2);
        etLng3 = this.findViewById(R.id.lat3);
        etLatDD = this.findViewById(R.id.etLatDD);
        etLat1= this.findViewById(R.id.lng1);
        etLat2 = this.findViewById(R.id.lng2);
        etLat3 = this.findViewById(R.id.lng3);
        latW = this.findViewById(R.id.latw);
        late = this.findViewById(R.id.late);
        lngN = this.findViewById(R.id.lngn);
        lngS = this.findViewById(R.id.lngs);
        // A button click only changes the highlight and the stored type. The new sign takes effect
        // the next time setPinPosition runs.
        latW.setOnClickListener(v -> setLatLngStatus(LAT_W));
        late.setOnClickListener(v -> setLatLngStatus(LATE));
        lngN.setOnClickListener(v -> setLatLngStatus(LNG_N));
        lngS.setOnClickListener(v -> setLatLngStatus(LNG_S));
    }

    private void initMap(Bundle savedInstanceState) {
        mMapManage = new MapManage(EditCollectLatLngActivity.this, flMap);
        mMapManage.onCreate(savedInstanceState);
        mMapManage.setOnCameraChangeListener(mCallBack);
        // Centres the map on the incoming coordinate. This reads pinPosition[0] and [1] directly.
        mMapManage.moveCamera(pinPosition[0], pinPosition[1]);
    }

    /**
     * Receives camera-settled events from MapManage. A pan by the user copies the map centre into
     * pinPosition and refreshes all fields through setData.
     */
    private final MapManage.CallBack mCallBack = new MapManage.CallBack() {
        @Override
        public void onCameraChangeFinish(double lat, double lng) {
            // This swallows the one event caused by setPinPosition's own moveCamera.
            if (mStartMove) {
                mStartMove = false;
                return;
            }
            pinPosition[0] = lat;
            pinPosition[1] = lng;
            setData(pinPosition);
        }
    };


    /**
     * Hemisphere buttons are chosen from the signs. For example, {-33.5, 151.2}: index 1 is 151.2
     * > 0, so LATE; index 0 is -33.5 < 0, so LNG_S. A value of exactly 0 at index 1 selects LAT_W,
     * and 0 at index 0 selects LNG_N.
     */
    public void setData(double[] pinPosition) {
        this.pinPosition = pinPosition;
        if (pinPosition[1] > 0) {
            setLatLngStatus(LATE);
        } else {
            setLatLngStatus(LAT_W);
        }
        if (pinPosition[0] < 0) {
            setLatLngStatus(LNG_S);
        } else {
            setLatLngStatus(LNG_N);
        }
        // The watchers are detached because mIsChange is true here, and each setText below would
        // otherwise run a watcher that recomputes fields and moves the camera.
        removeTextChangedListener();
        // Index 1 fills etLngDD and etLng1..3. The decimal field gets the absolute value with six
        // decimals, so 151.2 shows as "151.200000", and the sign lives in the buttons.
        this.mLngData = UtilityConversion.formatLatLngToArray(pinPosition[1]);
        this.mLngText = String.format(Locale.ENGLISH, "%.6f", Math.abs(pinPosition[1]));
        etLngDD.setText(mLngText);
        etLng1.setText(mLngData[0]);
        etLng2.setText(mLngData[1]);
        etLng3.setText(mLngData[2]);

        // Index 0 fills etLatDD and etLat1..3 the same way, so -33.5 shows as "33.500000".
        this.mLatData = UtilityConversion.formatLatLngToArray(pinPosition[0]);
        this.mLatText = String.format(Locale.ENGLISH, "%.6f", Math.abs(pinPosition[0]));
        etLatDD.setText(mLatText);
        etLat1.setText(mLatData[0]);
        etLat2.setText(mLatData[1]);
        etLat3.setText(mLatData[2]);
        addTextChangedListener();
    }

    /**
     * These use the same watcher instances that addTextChangedListener registers, so each detach
     * matches an attach.
     */
    private void removeTextChangedListener() {
        etLng1.removeTextChangedListener(mLngDMSTextWatcher);
        etLng2.removeTextChangedListener(mLngDMSTextWatcher);
        etLng3.removeTextChangedListener(mLngDMSTextWatcher);
        etLat1.removeTextChangedListener(mLatDMSTextWatcher);
        etLat2.removeTextChangedListener(mLatDMSTextWatcher);
        etLat3.removeTextChangedListener(mLatDMSTextWatcher);
        etLngDD.removeTextChangedListener(mDDLngTextWatcher);
        etLatDD.removeTextChangedListener(mDDLatTextWatcher);
    }

    private void addTextChangedListener() {
        etLng1.addTextChangedListener(mLngDMSTextWatcher);
        etLng2.addTextChangedListener(mLngDMSTextWatcher);
        etLng3.addTextChangedListener(mLngDMSTextWatcher);
        etLat1.addTextChangedListener(mLatDMSTextWatcher);
        etLat2.addTextChangedListener(mLatDMSTextWatcher);
        etLat3.addTextChangedListener(mLatDMSTextWatcher);
        etLngDD.addTextChangedListener(mDDLngTextWatcher);
        etLatDD.addTextChangedListener(mDDLatTextWatcher);
    }

    /**
     * Handles edits to any of etLng1..3. It validates the three fields, then converts them to
     * decimal degrees in etLngDD and moves the pin.
     */
    private final TextWatcher mLngDMSTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // While one watcher is writing fields, the setText calls it makes fire the other
            // watchers, and this early return drops them.
            if (!mIsChange) {
                return;
            }
            mIsChange = false;
            boolean error = false;
            // Degrees above 180 are rejected, so 180 itself passes. Minutes and seconds of 60 or
            // more are rejected. Each bad field is put back to its last accepted value in
            // mLngData, and an empty field is not checked here.
            if (etLng1.getText().length() > 0) {
                if (Integer.parseInt(etLng1.getText().length() == 0 ? "0" : etLng1.getText().toString()) > 180) {
                    error = true;
                    etLng1.setText(mLngData[0]);
                }
            }
            if (etLng2.getText().length() > 0) {
                if (Integer.parseInt(etLng2.getText().length() == 0 ? "0" : etLng2.getText().toString()) >= 60) {
                    error = true;
                    etLng2.setText(mLngData[1]);
                }
            }
            if (etLng3.getText().length() > 0) {
                if (Integer.parseInt(etLng3.getText().length() == 0 ? "0" : etLng3.getText().toString()) >= 60) {
                    error = true;
                    etLng3.setText(mLngData[2]);
                }
            }
            // On error only the toast is shown and pinPosition is left as it was. Otherwise the
            // pin is recomputed when any field is empty or differs from mLngData, so a reset that
            // restores the old text does not move the map.
            if (error) {
                ToastHelper.getInstance().ToastMessage(getString(R.string.Home_LocationList_Move_err), Gravity.CENTER);
            } else if (etLng1.getText().length() == 0 || etLng2.getText().length() == 0 || etLng3.getText().length() == 0
                    || !etLng1.getText().toString().equals(mLngData[0])
                    || !etLng2.getText().toString().equals(mLngData[1])
                    || !etLng3.getText().toString().equals(mLngData[2])) {

                // An empty field counts as "0", and mLngData becomes the new baseline for later
                // resets.
                mLngData[0] = etLng1.getText().length() == 0 ? "0" : etLng1.getText().toString();
                mLngData[1] = etLng2.getText().length() == 0 ? "0" : etLng2.getText().toString();
                mLngData[2] = etLng3.getText().length() == 0 ? "0" : etLng3.getText().toString();
                // This is the total in seconds, divided by 3600 for degrees. For example, 12, 30,
                // 36 gives 43200 + 1800 + 36 = 45036, and 45036 / 3600 = 12.510000.
                double D = Double.parseDouble(mLngData[0]) * 3600 + Double.parseDouble(mLngData[1]) * 60 + Double.parseDouble(mLngData[2]);
                etLngDD.setText(String.format(Locale.ENGLISH, "%.6f", D / 3600));
                setPinPosition();
            }
            // This is reached on every path after the flag was cleared, so the watchers are
            // re-armed.
            mIsChange = true;
        }
    };

    /**
     * Mirrors the longitude DMS watcher for etLat1..3, etLatDD and mLatData. Only the degree limit
     * differs.
     */
    private final TextWatcher mLatDMSTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!mIsChange) {
                return;
            }
            mIsChange = false;
            boolean error = false;
            // Latitude degrees over 90 are rejected; minutes and seconds use the longitude bounds.
            if (etLat1.getText().length() > 0) {
                // Here 90 passes and 91 is reset to mLatData[0].
                if (Integer.parseInt(etLat1.getText().length() == 0 ? "0" : etLat1.getText().toString()) > 90) {
                    error = true;
                    etLat1.setText(mLatData[0]);
                }
            }
            if (etLat2.getText().length() > 0) {
                if (Integer.parseInt(etLat2.getText().length() == 0 ? "0" : etLat2.getText().toString()) >= 60) {
                    error = true;
                    etLat2.setText(mLatData[1]);
                }
            }
            if (etLat3.getText().length() > 0) {
                if (Integer.parseInt(etLat3.getText().length() == 0 ? "0" : etLat3.getText().toString()) >= 60) {
                    error = true;
                    etLat3.setText(mLatData[2]);
                }
            }
            if (error) {
                ToastHelper.getInstance().ToastMessage(getString(R.string.Home_LocationList_Move_err), Gravity.CENTER);
            } else if (etLat1.getText().length() == 0 || etLat2.getText().length() == 0 || etLat3.getText().length() == 0
                    || !etLat1.getText().toString().equals(mLatData[0])
                    || !etLat2.getText().toString().equals(mLatData[1])
                    || !etLat3.getText().toString().equals(mLatData[2])) {

                mLatData[0] = etLat1.getText().length() == 0 ? "0" : etLat1.getText().toString();
                mLatData[1] = etLat2.getText().length() == 0 ? "0" : etLat2.getText().toString();
                mLatData[2] = etLat3.getText().length() == 0 ? "0" : etLat3.getText().toString();
                double D = Double.parseDouble(mLatData[0]) * 3600 + Double.parseDouble(mLatData[1]) * 60 + Double.parseDouble(mLatData[2]);
                etLatDD.setText(String.format(Locale.ENGLISH, "%.6f", D / 3600));
                setPinPosition();
            }
            mIsChange = true;
        }
    };

    /**
     * Handles typing in etLngDD. An accepted value is split back into DMS fields and the pin
     * moves; an empty field zeroes the DMS fields without moving the pin.
     */
    private final TextWatcher mDDLngTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!mIsChange) {
                return;
            }
            mIsChange = false;
            // The text is read from etLngDD rather than from s, though both are the same field.
            String Text = etLngDD.getText().toString();
            boolean error = false;
            if (!TextUtils.isEmpty(Text)) {
                double lng = StringUtils.toDouble(Text);
                // Values below 180 are accepted, so exactly 180 is rejected here even though the
                // DMS watcher allows 180 degrees. A rejected value clears the field, which leaves
                // mLngData and pinPosition unchanged.
                if (lng < 180) {
                    mLngData = UtilityConversion.formatLatLngToArray(lng);
                    mLngText = String.format(Locale.ENGLISH, "%.6f", lng);
                    setPinPosition();
                } else {
                    error = true;
                    etLngDD.setText("");
                }
            } else {
                // This path does not call setPinPosition, so the map stays put until another edit
                // runs.
                mLngData[0] = "0";
                mLngData[1] = "0";
                mLngData[2] = "0";
            }
            // The DMS fields are written on every path: the new split, zeros, or the previous
            // values after an error. These writes do not recurse because mIsChange is false.
            etLng1.setText(mLngData[0]);
            etLng2.setText(mLngData[1]);
            etLng3.setText(mLngData[2]);
            // This path uses a plain Toast, while the DMS watchers use ToastHelper with the same
            // message.
            if (error)
                Toast.makeText(EditCollectLatLngActivity.this, getString(R.string.Home_LocationList_Move_err), Toast.LENGTH_SHORT).show();
            mIsChange = true;
        }
    };
    /**
     * Same as mDDLngTextWatcher for etLatDD, etLat1..3 and mLatData, with a 90 limit.
     */
    private final TextWatcher mDDLatTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!mIsChange) {
                return;
            }
            mIsChange = false;
            // For example, "45.5" is accepted, split into DMS by formatLatLngToArray and stored as
            // "45.500000" in mLatText before the pin moves.
            String Text = etLatDD.getText().toString();
            boolean error = false;
            if (!TextUtils.isEmpty(Text)) {
                double lat = StringUtils.toDouble(Text);
                // Accepts latitude values up to 90 only.
                if (lat <= 90) {
                    mLatData = UtilityConversion.formatLatLngToArray(lat);
                    mLatText = String.format(Locale.ENGLISH, "%.6f", lat);
                    setPinPosition();
                } else {
                    error = true;
                    etLatDD.setText("");
                }
            } else {
                // Clearing the decimal field zeroes the DMS fields but leaves pinPosition[0] as it
                // was.
                mLatData[0] = "0";
                mLatData[1] = "0";
                mLatData[2] = "0";
            }
            etLat1.setText(mLatData[0]);
            etLat2.setText(mLatData[1]);
            etLat3.setText(mLatData[2]);
            if (error)
                Toast.makeText(EditCollectLatLngActivity.this, getString(R.string.Home_LocationList_Move_err), Toast.LENGTH_SHORT).show();
            mIsChange = true;
        }
    };

    /**
     * Each case sets one type field and swaps the filled blue oval and white text onto the chosen
     * button of its pair. Any other value matches no case and changes nothing.
     */
    private void setLatLngStatus(int status) {
        switch (status) {
            case LAT_W:
                latType = status;
                latW.setBackground(AppCompatResources.getDrawable(this, R.drawable.layer_blue_oval));
                latW.setTextColor(Color.WHITE);
                late.setBackground(AppCompatResources.getDrawable(this, R.drawable.layer_month_bg_oval));
                late.setTextColor(Color.BLACK);
                break;
            case LATE:
                latType = status;
                latW.setBackground(AppCompatResources.getDrawable(this, R.drawable.layer_month_bg_oval));
                latW.setTextColor(Color.BLACK);
                late.setBackground(AppCompatResources.getDrawable(this, R.drawable.layer_blue_oval));
                late.setTextColor(Color.WHITE);
                break;
            case LNG_N:
                lngType = status;
                lngN.setBackground(AppCompatResources.getDrawable(this, R.drawable.layer_blue_oval));
                lngN.setTextColor(Color.WHITE);
                lngS.setBackground(AppCompatResources.getDrawable(this, R.drawable.layer_month_bg_oval));
                lngS.setTextColor(Color.BLACK);
                break;
            case LNG_S:
                lngType = status;
                lngN.setBackground(AppCompatResources.getDrawable(this, R.drawable.layer_month_bg_oval));
                lngN.setTextColor(Color.BLACK);
                lngS.setBackground(AppCompatResources.getDrawable(this, R.drawable.layer_blue_oval));
                lngS.setTextColor(Color.WHITE);
                break;
        }
    }

    // Reads the decimal fields, applies the selected hemispheres as signs and moves the map
    private void setPinPosition() {
        // An empty decimal field counts as 0, because Double.parseDouble throws on empty text.
        pinPosition[1] = TextUtils.isEmpty(etLngDD.getText()) ? 0 : Double.parseDouble(etLngDD.getText().toString());
        // For example, etLngDD "151.200000" with latType LATE stays 151.2, and with LAT_W it
        // becomes -151.2.
        if (latType == LAT_W) {
            pinPosition[1] = -pinPosition[1];
        }
        pinPosition[0] = TextUtils.isEmpty(etLatDD.getText()) ? 0 : Double.parseDouble(etLatDD.getText().toString());
        // For example, etLatDD "33.500000" with LNG_S gives pinPosition {-33.5, 151.2}.
        if (lngType == LNG_S) {
            pinPosition[0] = -pinPosition[0];
        }
        // The flag must be set before moveCamera, so the callback that follows is ignored instead
        // of overwriting the fields.
        mStartMove = true;
        mMapManage.moveCamera(pinPosition[0], pinPosition[1]);
    }

    /**
     * The map view is driven by the activity lifecycle through MapManage. The null checks cover
     * callbacks that arrive before initMap has created it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mMapManage != null)
            mMapManage.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapManage != null)
            mMapManage.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapManage != null)
            mMapManage.onDestroy();
    }

    /**
     * Forwards to MapManage so it can save its own state into the same bundle that onCreate later
     * passes back to mMapManage.onCreate.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapManage != null)
            mMapManage.onSaveInstanceState(outState);

    }


}
