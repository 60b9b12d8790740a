/*
 * Shows a bottom-sheet dialog for editing the two coordinates in a double array, each as a decimal
 * text field and as degree, minute and second fields, with a selector that supplies the sign.
 * setData must run after onCreate has looked up the views, so the dialog has to be created or
 * shown first; it fills every field with its watchers detached. After that, two TextWatchers keep
 * the decimal and degree/minute/second fields in step and share the ischage flag, so text one
 * watcher writes is ignored by the other. Confirm writes the signed values back into the same
 * array and passes it to the CallBack.
 */
package com.valvoro.abp.home.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.valvoro.R;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtils;
import com.valvoro.util.algorithm.UtilityConversion;
import com.valvoro.util.system.DensityUtils;
import com.valvoro.util.system.ToastHelper;

import java.util.Locale;

public class MapMoveDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private View mView;
    /**
     * Each coordinate has a decimal field (lat, lng) and three integer fields for degrees, minutes
     * and seconds (the 1, 2 and 3 suffixes); the decimal field holds only the absolute value.
     */
    private EditText lat, lat1, lat2, lat3, lng, lng1, lng2, lng3;
    private TextView latw, late, lngn, lngs;
    private Button onConfirm;
    private FrameLayout close;
    private CallBack callBack;
    private double[] pinPosition;
    /**
     * Selector ids: LATW and LATE choose the sign of pinPosition[1], LNGN and LNGS choose the sign
     * of pinPosition[0]; onConfirm negates for LATW and LNGS.
     */
    private final int LATW = 0, LATE = 1, LNGN = 2, LNGS = 3;
    private int lattype = LATE, lngtype = LNGN;
    /**
     * Last accepted degree/minute/second strings, used to restore a field when an edit goes out of
     * range; empty input is stored as "0".
     */
    private String[] latdata = new String[3];
    /**
     * Last accepted decimal text, written by setData and textWatcher2 in "%.6f" form, and restored
     * when the decimal field goes over its limit.
     */
    private String lattext = "";
    private String[] lngdata = new String[3];
    private String lngtext = "";
    private RoundingParams mRoundingParamsBlue;
    private RoundingParams mRoundingParamsWhite;
    /**
     * True while no watcher is running; a watcher clears it before calling setText on other
     * fields, so the watcher fired by that setText returns at once instead of recursing.
     */
    private boolean ischage = true;

    public MapMoveDialog(@NonNull Context context) {
        this(context, 0);
    }

    /**
     * The dialog is always built with R.style.MapSettingDialog, whatever themeResId is passed.
     */
    public MapMoveDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.MapSettingDialog);
        this.mContext = context;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Keeps a reference to the caller's array, which onConfirm later overwrites in place; index 1
     * feeds the lat fields and index 0 feeds the lng fields.
     */
    public void setData(final double[] pinPosition) {
        this.pinPosition = pinPosition;

        // Exactly zero selects LATW for index 1 but LNGN for index 0; only the sign selection
        // records the sign, because the text fields show absolute values.
        if (pinPosition[1] > 0)
            setlatlngstatus(LATE);
        else
            setlatlngstatus(LATW);

        if (pinPosition[0] < 0)
            setlatlngstatus(LNGS);
        else
            setlatlngstatus(LNGN);

        // The watchers are detached while the fields are filled, so setting eight fields does not
        // trigger range checks and cross-updates part way through.
        removeTextChangedListener();
        latdata = UtilityConversion.formatLatLngToArray(pinPosition[1]);
        // For example, -75.5 becomes "75.500000" and LATW is selected; onConfirm later negates it
        // back to -75.5.
        lattext = String.format(Locale.US, "%.6f", Math.abs(pinPosition[1]));
        lat.setText(lattext);
        lat1.setText(latdata[0]);
        lat2.setText(latdata[1]);
        lat3.setText(latdata[2]);

        lngdata = UtilityConversion.formatLatLngToArray(pinPosition[0]);
        lngtext = String.format(Locale.US, "%.6f", Math.abs(pinPosition[0]));
        lng.setText(lngtext);
        lng1.setText(lngdata[0]);
        lng2.setText(lngdata[1]);
        lng3.setText(lngdata[2]);
        addTextChangedListener();

        Loger.i("InputLocationAct", "pinPosition=" + lattext + ":" + lngtext);
    }

    private void removeTextChangedListener() {
        lat1.removeTextChangedListener(textWatcher);
        lat2.removeTextChangedListener(textWatcher);
        lat3.removeTextChangedListener(textWatcher);
        lng1.removeTextChangedListener(textWatcher);
        lng2.removeTextChangedListener(textWatcher);
        lng3.removeTextChangedListener(textWatcher);
        lng.removeTextChangedListener(textWatcher2);
        lat.removeTextChangedListener(textWatcher2);
    }

    private void addTextChangedListener() {
        lat1.addTextChangedListener(textWatcher);
        lat2.addTextChangedListener(textWatcher);
        lat3.addTextChangedListener(textWatcher);
        lng1.addTextChangedListener(textWatcher);
        lng2.addTextChangedListener(textWatcher);
        lng3.addTextChangedListener(textWatcher);
        lng.addTextChangedListener(textWatcher2);
        lat.addTextChangedListener(textWatcher2);
    }

    /**
     * Records the chosen hemisphere in lattype or lngtype and swaps the selected and unselected
     * backgrounds and text colours of that pair; any other value leaves everything unchanged.
     */
    private void setlatlngstatus(int type) {
        switch (type) {
            case LATW:
                lattype = type;
                latw.setBackground(mContext.getResources().getDrawable(R.drawable.bg_circle_map_sel));
                latw.setTextColor(Color.WHITE);
                late.setBackground(mContext.getResources().getDrawable(R.drawable.bg_circle_map_unsel));
                late.setTextColor(Color.BLACK);
                break;
            case LATE:
                lattype = type;
                latw.setBackground(mContext.getResources().getDrawable(R.drawable.bg_circle_map_unsel));
                latw.setTextColor(Color.BLACK);
                late.setBackground(mContext.getResources().getDrawable(R.drawable.bg_circle_map_sel));
                late.setTextColor(Color.WHITE);
                break;
            case LNGN:
                lngtype = type;
                lngn.setBackground(mContext.getResources().getDrawable(R.drawable.bg_circle_map_sel));
                lngn.setTextColor(Color.WHITE);
                lngs.setBackground(mContext.getResources().getDrawable(R.drawable.bg_circle_map_unsel));
                lngs.setTextColor(Color.BLACK);
                break;
            case LNGS:
                lngtype = type;
                lngn.setBackground(mContext.getResources().getDrawable(R.drawable.bg_circle_map_unsel));
                lngn.setTextColor(Color.BLACK);
                lngs.setBackground(mContext.getResources().getDrawable(R.drawable.bg_circle_map_sel));
                lngs.setTextColor(Color.WHITE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All views are looked up here, so setData and both watchers depend on onCreate having
        // run.
        mView = View.inflate(mContext, R.layout.dialog_map_move, null);
        setContentView(mView);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.AnimBottom);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
        mRoundingParamsBlue = RoundingParams.asCircle();
        mRoundingParamsBlue.setBorder(mContext.getResources().getColor(R.color.map_blue), DensityUtils.dip2px(mContext, 2));
        mRoundingParamsWhite = RoundingParams.asCircle();
        mRoundingParamsWhite.setBorder(mContext.getResources().getColor(R.color.transparent), 0);

        lat = mView.findViewById(R.id.lat);
        lat1 = mView.findViewById(R.id.lat1);
        lat2 = mView.findViewById(R.id.lat2);
        lat3 = mView.findViewById(R.id.lat3);
        lng = mView.findViewById(R.id.lng);
        lng1 = mView.findViewById(R.id.lng1);
        lng2 = mView.findViewById(R.id.lng2);
        lng3 = mView.findViewById(R.id.lng3);

        latw = mView.findViewById(R.id.latw);
        late = mView.findViewById(R.id.late);
        lngn = mView.findViewById(R.id.lngn);
        lngs = mView.findViewById(R.id.lngs);

        latw.setOnClickListener(this);
        late.setOnClickListener(this);
        lngn.setOnClickListener(this);
        lngs.setOnClickListener(this);

        onConfirm = mView.findViewById(R.id.onConfirm);
        onConfirm.setOnClickListener(this);

        close = mView.findViewById(R.id.close);
        close.setOnClickListener(this);

    }

    /**
     * Converts three integer fields to total seconds, treating an empty field as 0; for example
     * 12, 30 and 15 give 43200 + 1800 + 15 = 45015.
     */
    private int dmsSeconds(EditText d, EditText m, EditText s) {
        return Integer.parseInt(d.getText().length() == 0 ? "0" : d.getText().toString()) * 3600
                + Integer.parseInt(m.getText().length() == 0 ? "0" : m.getText().toString()) * 60
                + Integer.parseInt(s.getText().length() == 0 ? "0" : s.getText().toString());
    }

    // Degree/minute/second fields changed: validate them and update the decimal fields
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Re-entered when this watcher's own setText calls fire; the flag makes those calls
            // return immediately.
            if (!ischage) {
                return;
            }
            ischage = false;
            boolean out = false;
            // The degree field is limited to 180 and the minute and second fields to 59; each
            // field that breaks its limit is put back to its last accepted value.
            if (lat1.getText().length() > 0 && Integer.parseInt(lat1.getText().length() == 0 ? "0" : lat1.getText().toString()) > 180) {
                lat1.setText(latdata[0]);
                out = true;
            }
            if (lat2.getText().length() > 0 && Integer.parseInt(lat2.getText().length() == 0 ? "0" : lat2.getText().toString()) >= 60) {
                lat2.setText(latdata[1]);
                out = true;
            }
            if (lat3.getText().length() > 0 && Integer.parseInt(lat3.getText().length() == 0 ? "0" : lat3.getText().toString()) >= 60) {
                lat3.setText(latdata[2]);
                out = true;
            }
            // Total limit for the lat fields is 180 degrees: 180, 0, 0 gives 648000 seconds and
            // passes, while 180, 0, 1 gives 648001 and restores all three fields.
            if (dmsSeconds(lat1, lat2, lat3) > 180 * 3600) {
                lat1.setText(latdata[0]);
                lat2.setText(latdata[1]);
                lat3.setText(latdata[2]);
                out = true;
            }
            if (lng1.getText().length() > 0 && Integer.parseInt(lng1.getText().length() == 0 ? "0" : lng1.getText().toString()) > 180) {
                lng1.setText(lngdata[0]);
                out = true;
            }
            if (lng2.getText().length() > 0 && Integer.parseInt(lng2.getText().length() == 0 ? "0" : lng2.getText().toString()) >= 60) {
                lng2.setText(lngdata[1]);
                out = true;
            }
            if (lng3.getText().length() > 0 && Integer.parseInt(lng3.getText().length() == 0 ? "0" : lng3.getText().toString()) >= 60) {
                lng3.setText(lngdata[2]);
                out = true;
            }
            // Total limit for the lng fields is 90 degrees, or 324000 seconds; for example 90, 30,
            // 0 gives 325800 and restores all three fields.
            if (dmsSeconds(lng1, lng2, lng3) > 90 * 3600) {
                lng1.setText(lngdata[0]);
                lng2.setText(lngdata[1]);
                lng3.setText(lngdata[2]);
                out = true;
            }
            // After a rejected edit only the toast is shown; the decimal fields are not
            // recomputed.
            if (out) {
                ToastHelper.getInstance().ToastMessage(StringUtils.getString(R.string.Home_LocationList_Move_err), Gravity.CENTER);
            } else {
                // Recomputes only when a field is empty or differs from latdata, so an unchanged
                // triple does not rewrite the decimal field.
                if (lat1.getText().length() == 0
                        || lat2.getText().length() == 0
                        || lat3.getText().length() == 0
                        || !lat1.getText().toString().equals(latdata[0])
                        || !lat2.getText().toString().equals(latdata[1])
                        || !lat3.getText().toString().equals(latdata[2])
                ) {

                    latdata[0] = lat1.getText().length() == 0 ? "0" : lat1.getText().toString();
                    latdata[1] = lat2.getText().length() == 0 ? "0" : lat2.getText().toString();
                    latdata[2] = lat3.getText().length() == 0 ? "0" : lat3.getText().toString();

                    // For example 30, 15, 36 gives (108000 + 900 + 36) / 3600 = 30.26, shown as
                    // "30.260000"; lattext is not updated here, so it keeps the value set by
                    // setData or textWatcher2.
                    double dimal = (Double.parseDouble(latdata[0]) * 3600 + Double.parseDouble(latdata[1]) * 60 + Double.parseDouble(latdata[2])) / 3600;
                    lat.setText(String.format(Locale.US, "%.6f", dimal));
                    Loger.i("InputLocationAct", "pinPosition=" + lattext + ":" + lat1.getText().toString());
                }
                if (lng1.getText().length() == 0
                        || lng2.getText().length() == 0
                        || lng3.getText().length() == 0
                        || !lng1.getText().toString().equals(lngdata[0])
                        || !lng2.getText().toString().equals(lngdata[1])
                        || !lng3.getText().toString().equals(lngdata[2])
                ) {
                    lngdata[0] = lng1.getText().length() == 0 ? "0" : lng1.getText().toString();
                    lngdata[1] = lng2.getText().length() == 0 ? "0" : lng2.getText().toString();
                    lngdata[2] = lng3.getText().length() == 0 ? "0" : lng3.getText().toString();

                    double dimal = (Double.parseDouble(lngdata[0]) * 3600 + Double.parseDouble(lngdata[1]) * 60 + Double.parseDouble(lngdata[2])) / 3600;
                    lng.setText(String.format(Locale.US, "%.6f", dimal));
                }
            }
            ischage = true;
        }
    };
    // Decimal fields changed: validate them and update the degree/minute/second fields
    private TextWatcher textWatcher2 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!ischage) {
                return;
            }
            ischage = false;
            // Both decimal fields are processed on every call, whichever one changed; a field
            // whose text still equals its stored text is skipped unless its value is zero.
            double lngdimal = Double.parseDouble(lng.getText().length() == 0 ? "0" : lng.getText().toString());
            // Zero always resyncs degrees/minutes/seconds, even when the text matches lngtext.
            // Other values resync only when the text differs from lngtext and is at most 90.
            if ((lngdimal == 0) || (lng.getText().length() > 0 && !lng.getText().toString().equals(lngtext) && lngdimal <= 90)) {
                lngdata = UtilityConversion.formatLatLngToArray(lngdimal);
                lngtext = String.format(Locale.US, "%.6f", lngdimal);
                lng1.setText(lngdata[0]);
                lng2.setText(lngdata[1]);
                lng3.setText(lngdata[2]);
            }
            // Values above 90 (180 for lat) show an error and put back the last accepted text. Because the
            // guard is cleared, that setText does not re-enter the watcher.
            if (lngdimal > 90) {
                ToastHelper.getInstance().ToastMessage(StringUtils.getString(R.string.Home_LocationList_Move_err), Gravity.CENTER);
                lng.setText(lngtext);
            }
            // Same steps as for lng, but with a limit of 180, writing to lattext and latdata; an
            // empty field counts as 0 and so always refills its three fields.
            double latdimal = Double.parseDouble(lat.getText().length() == 0 ? "0" : lat.getText().toString());
            if ((latdimal == 0) || (lat.getText().length() > 0 && !lat.getText().toString().equals(lattext)&&latdimal<=180)) {
                latdata = UtilityConversion.formatLatLngToArray(latdimal);
                lattext = String.format(Locale.US, "%.6f", latdimal);
                lat1.setText(latdata[0]);
                lat2.setText(latdata[1]);
                lat3.setText(latdata[2]);
            }
            if (latdimal > 180) {
                ToastHelper.getInstance().ToastMessage(StringUtils.getString(R.string.Home_LocationList_Move_err), Gravity.CENTER);
                lat.setText(lattext);
            }
            ischage = true;
        }
    };

    /**
     * The hemisphere selectors only change lattype or lngtype; the typed values are signed only
     * when Confirm is pressed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.latw:
                setlatlngstatus(LATW);
                break;
            case R.id.late:
                setlatlngstatus(LATE);
                break;
            case R.id.lngn:
                setlatlngstatus(LNGN);
                break;
            case R.id.lngs:
                setlatlngstatus(LNGS);
                break;
            // When no callback is set, the array is left unchanged and the dialog still closes.
            case R.id.onConfirm:
                if (callBack != null) {
                    // The decimal text is the only source for the result; the degree/minute/second
                    // fields matter only through the decimal values they have written.
                    pinPosition[1] = Double.parseDouble(lat.getText().length() == 0 ? "0" : lat.getText().toString());
                    if (lattype == LATW) {
                        pinPosition[1] = -pinPosition[1];
                    }
                    pinPosition[0] = Double.parseDouble(lng.getText().length() == 0 ? "0" : lng.getText().toString());
                    if (lngtype == LNGS) {
                        pinPosition[0] = -pinPosition[0];
                    }
                    callBack.onConfirm(pinPosition);
                }
                dismiss();
                break;
        }
    }

    /**
     * Receives the array that was passed to setData, with index 1 signed by the W/E choice and
     * index 0 signed by the N/S choice.
     */
    public interface CallBack {
        void onConfirm(double[] pinPosition);
    }
}
