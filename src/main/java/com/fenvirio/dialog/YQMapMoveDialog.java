/*
 * Runs a bottom-anchored dialog for entering a map pin position as decimal degrees (DD),
 * degrees–minutes–seconds (DMS) or degrees plus decimal minutes (DM), with one row of fields per
 * format for each of longitude and latitude. Editing any field fires a TextWatcher that recomputes
 * the other two formats for the same axis and writes them back. The shared flag mIsChange stops
 * those writes from firing the other watchers in turn. setData fills every field from a
 * two-element position array with the watchers detached. Confirm reads only the two DD fields,
 * applies the hemisphere toggles as signs and hands the array to the CallBack.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;

import com.facebook.drawee.generic.RoundingParams;
import com.valvoro.R;
import com.valvoro.util.StringUtils;
import com.valvoro.util.algorithm.UtilityConversion;
import com.valvoro.util.system.DensityUtils;
import com.valvoro.util.system.ToastHelper;

import java.util.Locale;

/**
 * setData and the confirm button both use views and the pinPosition array that only exist once
 * onCreate has run and setData has been called, so callers show the dialog first and then call
 * setData.
 */
public class YQMapMoveDialog extends Dialog {
    /**
     * 添加监听
     */
    private void addTextChangedListener() {
        // Re-attached at the end of setData. Each watcher is shared by every field of one format
        // and axis and reads all of those fields itself, so it ignores which field changed.
        etLng1.addTextChangedListener(mLngDMSTextWatcher);
        etLng2.addTextChangedListener(mLngDMSTextWatcher);
        etLng3.addTextChangedListener(mLngDMSTextWatcher);
        etLat1.addTextChangedListener(mLatDMSTextWatcher);
        etLat2.addTextChangedListener(mLatDMSTextWatcher);
        etLat3.addTextChangedListener(mLatDMSTextWatcher);
        etLngDD.addTextChangedListener(mDDLngTextWatcher);
        etLatDD.addTextChangedListener(mDDLatTextWatcher);
        etLngDMd.addTextChangedListener(mLngDMTextWatcher);
        etLngDMms.addTextChangedListener(mLngDMTextWatcher);
        etLatDMd.addTextChangedListener(mLatDMTextWatcher);
        etLatDMms.addTextChangedListener(mLatDMTextWatcher);
    }

    /**
     * Converts degrees, minutes and seconds to decimal degrees with six decimals, e.g. (12, 30,
     * 36) gives (43200 + 1800 + 36) / 3600 = 12.51, returned as "12.510000"; the DM watchers use
     * it to fill the DD fields.
     */
    private String getLatLngStr(double lat1, double lat2, double lat3) {
        return String.format(Locale.ENGLISH, "%.6f", (lat1 * 3600.0d + lat2 * 60.0d + lat3) / 3600.0d);
    }

    /**
     * 移除监听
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
        etLngDMd.removeTextChangedListener(mLngDMTextWatcher);
        etLngDMms.removeTextChangedListener(mLngDMTextWatcher);
        etLatDMd.removeTextChangedListener(mLatDMTextWatcher);
        etLatDMms.removeTextChangedListener(mLatDMTextWatcher);
    }


    /**
     * Four distinct codes for the four hemisphere buttons. lattype holds LATW or LATE, and lngtype
     * holds LNGN or LNGS.
     */
    private final int LATW = 0;
    private final int LATE = 1;
    private final int LNGN = 2;
    private final int LNGS = 3;
    private CallBack callBack;

    private TextView latw;
    private TextView late;
    private TextView lngn;
    private TextView lngs;
    /**
     * At confirm, LATW makes the value in etLngDD negative when it is stored in pinPosition[1].
     * LATE, the default, keeps it positive.
     */
    private int lattype = LATE;
    /**
     * At confirm, LNGS makes the value in etLatDD negative when it is stored in pinPosition[0].
     * LNGN, the default, keeps it positive.
     */
    private int lngtype = LNGN;
    private EditText etLngDD;
    private EditText etLatDD;
    private EditText etLngDMd;
    private EditText etLngDMms;
    private EditText etLatDMd;
    private EditText etLatDMms;
    private EditText etLng1;
    private EditText etLng2;
    private EditText etLng3;
    private EditText etLat1;
    private EditText etLat2;
    private EditText etLat3;
    /**
     * Array supplied by setData and written in place on confirm: index 0 from etLatDD and index 1
     * from etLngDD, each signed by its toggle.
     */
    private double[] pinPosition;

    public YQMapMoveDialog(@NonNull Context context) {
        super(context, R.style.MapSettingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, and the window attributes below then set the size.
        View root = View.inflate(getContext(), R.layout.dialog_map_move, null);
        setContentView(root);
        Window window = getWindow();
        // Pins the dialog to the bottom edge at full width, with height wrapping the content, and
        // uses the bottom animation style.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.AnimBottom);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        roundingParams.setBorder(getContext().getResources().getColor(R.color.map_blue), DensityUtils.dip2px(getContext(), 2));
        RoundingParams roundingParams1 = new RoundingParams();
        roundingParams1.setRoundAsCircle(true);
        roundingParams1.setBorder(getContext().getResources().getColor(R.color.transparent), 0);
        etLngDD = root.findViewById(R.id.etLngDD);
        // The longitude DMS fields come from the ids lat1–lat3, and the latitude DMS fields come
        // from lng1–lng3. The watchers and setData rely on these pairings.
        etLng1 = root.findViewById(R.id.lat1);
        etLng2 = root.findViewById(R.id.lat2);
        etLng3 = root.findViewById(R.id.lat3);
        etLatDD = root.findViewById(R.id.etLatDD);
        etLat1 = root.findViewById(R.id.lng1);
        etLat2 = root.findViewById(R.id.lng2);
        etLat3 = root.findViewById(R.id.lng3);
        latw = root.findViewById(R.id.latw);
        late = root.findViewById(R.id.late);
        lngn = root.findViewById(R.id.lngn);
        lngs = root.findViewById(R.id.lngs);
        // Each hemisphere button stores its code in lattype or lngtype and restyles its pair.
        // Nothing is converted, because the sign is applied only at confirm.
        latw.setOnClickListener(view -> setlatlngstatus(LATW));
        late.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setlatlngstatus(LATE);
            }
        });
        lngn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setlatlngstatus(LNGN);
            }
        });
        lngs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setlatlngstatus(LNGS);
            }
        });
        root.findViewById(R.id.onConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation and output happen only when a CallBack is set. Without one, the
                // button just dismisses.
                if (callBack != null) {
                    // Both DD fields must be non-empty. The watchers keep them in step with the
                    // other formats, so only DD is read. On failure the dialog stays open.
                    if (TextUtils.isEmpty(etLngDD.getText()) || TextUtils.isEmpty(etLatDD.getText())) {
                        Toast.makeText(getContext(), getContext().getString(R.string.Home_LocationList_Move_err), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The DD fields show absolute values, so the sign comes only from the toggles.
                    // With etLngDD "120.5" and lattype LATW, pinPosition[1] becomes -120.5.
                    pinPosition[1] = Double.parseDouble(etLngDD.getText().toString());
                    if (lattype == LATW) {
                        pinPosition[1] = -pinPosition[1];
                    }
                    pinPosition[0] = Double.parseDouble(etLatDD.getText().toString());
                    if (lngtype == LNGS) {
                        pinPosition[0] = -pinPosition[0];
                    }
                    // The callback gets the same array object that was passed to setData, now
                    // overwritten.
                    callBack.onConfirm(pinPosition);
                }
                dismiss();

            }
        });
        root.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Dialog.findViewById searches the content view set above, so these work like the root
        // lookups.
        etLatDMd = findViewById(R.id.etLatD);
        etLatDMms = findViewById(R.id.etLatM);
        etLngDMd = findViewById(R.id.etLngD);
        etLngDMms = findViewById(R.id.etLngM);
    }

    /**
     * The selected button gets the blue oval and white text, and its partner gets the other oval
     * and black text. Only the variable for that pair changes. A code outside the four constants
     * changes nothing.
     */
    private void setlatlngstatus(int type) {
        switch (type) {
            case LATW:
                lattype = type;
                latw.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.layer_blue_oval));
                latw.setTextColor(Color.WHITE);
                late.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.layer_month_bg_oval));
                late.setTextColor(Color.BLACK);
                break;
            case LATE:
                lattype = type;
                latw.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.layer_month_bg_oval));
                latw.setTextColor(Color.BLACK);
                late.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.layer_blue_oval));
                late.setTextColor(Color.WHITE);
                break;
            case LNGN:
                lngtype = type;
                lngn.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.layer_blue_oval));
                lngn.setTextColor(Color.WHITE);
                lngs.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.layer_month_bg_oval));
                lngs.setTextColor(Color.BLACK);
                break;
            case LNGS:
                lngtype = type;
                lngn.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.layer_month_bg_oval));
                lngn.setTextColor(Color.BLACK);
                lngs.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.layer_blue_oval));
                lngs.setTextColor(Color.WHITE);
                break;
        }
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    // Guards against the watchers re-triggering each other while they update the other fields
    private boolean mIsChange = true;
    /**
     * Last accepted longitude degrees, minutes and seconds as strings. The DMS watcher restores a
     * field from here when its value is out of range, and skips redundant updates when the fields
     * already match.
     */
    private String[] mLngData = new String[3];
    /**
     * Six-decimal DD text of the last longitude set through setData or the DD watcher.
     */
    private String mLngText = "";
    private String[] mLatData = new String[3];
    private String mLatText = "";

    /**
     * Longitude DMS watcher: checks the three fields, then pushes their value to the DD and DM
     * fields.
     */
    private final TextWatcher mLngDMSTextWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {


            // The other watchers clear this flag while they write into these fields. Returning
            // here stops a conversion from running back into the field being edited.
            if (!mIsChange)
                return;

            mIsChange = false;

            boolean error = false;

            // Degrees above 180 and minutes or seconds of 60 or more are rolled back to the stored
            // value. That setText runs while the flag is false, so it does not re-enter this
            // watcher.
            if (etLng1.getText().length() > 0) {
                int iLng1 = Integer.parseInt(etLng1.getText().length() == 0 ? "0" : etLng1.getText().toString());
                if (iLng1 > 180) {
                    etLng1.setText(mLngData[0]);
                    error = true;
                }
            }
            if (etLng2.getText().length() > 0) {
                int iLng1 = Integer.parseInt(etLng2.getText().length() == 0 ? "0" : etLng2.getText().toString());
                if (iLng1 >= 60) {
                    etLng2.setText(mLngData[1]);
                    error = true;
                }
            }
            if (etLng3.getText().length() > 0) {
                int iLng1 = Integer.parseInt(etLng3.getText().length() == 0 ? "0" : etLng3.getText().toString());
                if (iLng1 >= 60) {
                    etLng3.setText(mLngData[2]);
                    error = true;
                }
            }
            // On a rejected value only the message is shown, and the DD and DM fields keep their
            // previous contents.
            if (error) {
                ToastHelper.getInstance().ToastMessage(getContext().getString(R.string.Home_LocationList_Move_err), Gravity.CENTER);
            } else {
                // When all three fields are filled and equal the stored strings, there is nothing
                // new to push, so the other formats are left untouched.
                if (etLng1.getText().length() != 0 && etLng2.getText().length() != 0 && etLng3.getText().length() != 0) {
                    if (etLng1.getText().toString().equals(mLngData[0]) && etLng2.getText().toString().equals(mLngData[1]) && etLng3.getText().toString().equals(mLngData[2])) {

                    } else {
                        mLngData[0] = etLng1.getText().length() == 0 ? "0" : etLng1.getText().toString();
                        mLngData[1] = etLng2.getText().length() == 0 ? "0" : etLng2.getText().toString();
                        mLngData[2] = etLng3.getText().length() == 0 ? "0" : etLng3.getText().toString();
                        // Example: "120", "30", "0" gives (432000 + 1800 + 0) / 3600 = 120.5,
                        // shown as "120.500000".
                        etLngDD.setText(String.format(Locale.ENGLISH, "%.6f", (Double.parseDouble(mLngData[0]) * 3600.0d + Double.parseDouble(mLngData[1]) * 60.0d + Double.parseDouble(mLngData[2])) / 3600.0d));
                        etLngDMd.setText(mLngData[0]);
                        // The minutes and seconds are merged by formatMStoM into the single value
                        // shown in the DM minutes field.
                        String fenString = String.valueOf(UtilityConversion.formatMStoM(StringUtils.toDouble(mLngData[1]), StringUtils.toDouble(mLngData[2])));
                        etLngDMms.setText(fenString);
                    }
                } else {
                    // With some fields still empty, each empty one counts as "0", so a partial
                    // entry such as "120" alone already updates DD to "120.000000".
                    mLngData[0] = etLng1.getText().length() == 0 ? "0" : etLng1.getText().toString();
                    mLngData[1] = etLng2.getText().length() == 0 ? "0" : etLng2.getText().toString();
                    mLngData[2] = etLng3.getText().length() == 0 ? "0" : etLng3.getText().toString();
                    etLngDD.setText(String.format(Locale.ENGLISH, "%.6f", (Double.parseDouble(mLngData[0]) * 3600.0d + Double.parseDouble(mLngData[1]) * 60.0d + Double.parseDouble(mLngData[2])) / 3600.0d));
                    etLngDMd.setText(mLngData[0]);
                    String fenString = String.valueOf(UtilityConversion.formatMStoM(StringUtils.toDouble(mLngData[1]), StringUtils.toDouble(mLngData[2])));
                    etLngDMms.setText(fenString);
                }
            }

            // Restored on every path that passed the guard, including the error path, so the next
            // user edit is handled.
            mIsChange = true;

        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    /**
     * Latitude counterpart of the DMS watcher, with the same bounds: degrees up to 180, and
     * minutes and seconds below 60.
     */
    private final TextWatcher mLatDMSTextWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {

            if (!mIsChange)
                return;

            mIsChange = false;

            boolean error = false;

            if (etLat1.getText().length() > 0) {
                int iLat1 = Integer.parseInt(etLat1.getText().length() == 0 ? "0" : etLat1.getText().toString());
                if (iLat1 > 180) {
                    etLat1.setText(mLatData[0]);
                    error = true;
                }
            }

            if (etLat2.getText().length() > 0) {
                int iLat2 = Integer.parseInt(etLat2.getText().length() == 0 ? "0" : etLat2.getText().toString());
                if (iLat2 >= 60) {
                    etLat2.setText(mLatData[1]);
                    error = true;
                }
            }
            if (etLat3.getText().length() > 0) {
                int iLat3 = Integer.parseInt(etLat3.getText().length() == 0 ? "0" : etLat3.getText().toString());
                if (iLat3 >= 60) {
                    etLat3.setText(mLatData[2]);
                    error = true;
                }
            }

            // Only the message is shown, and the latitude DD and DM fields keep their earlier
            // values.
            if (error) {
                ToastHelper.getInstance().ToastMessage(getContext().getString(R.string.Home_LocationList_Move_err), Gravity.CENTER);
            } else {


                if (etLat1.getText().length() != 0 && etLat2.getText().length() != 0 && etLat3.getText().length() != 0) {
                    if (etLat1.getText().toString().equals(mLatData[0]) && etLat2.getText().toString().equals(mLatData[1]) && etLat3.getText().toString().equals(mLatData[2])) {

                    } else {
                        mLatData[0] = etLat1.getText().length() == 0 ? "0" : etLat1.getText().toString();
                        mLatData[1] = etLat2.getText().length() == 0 ? "0" : etLat2.getText().toString();
                        mLatData[2] = etLat3.getText().length() == 0 ? "0" : etLat3.getText().toString();
                        etLatDD.setText(String.format(Locale.ENGLISH, "%.6f", (Double.parseDouble(mLatData[0]) * 3600.0d + Double.parseDouble(mLatData[1]) * 60.0d + Double.parseDouble(mLatData[2])) / 3600.0d));
                        etLatDMd.setText(mLatData[0]);
                        String fenString = String.valueOf(UtilityConversion.formatMStoM(StringUtils.toDouble(mLatData[1]), StringUtils.toDouble(mLatData[2])));
                        etLatDMms.setText(fenString);
                    }
                } else {
                    mLatData[0] = etLat1.getText().length() == 0 ? "0" : etLat1.getText().toString();
                    mLatData[1] = etLat2.getText().length() == 0 ? "0" : etLat2.getText().toString();
                    mLatData[2] = etLat3.getText().length() == 0 ? "0" : etLat3.getText().toString();
                    etLatDD.setText(String.format(Locale.ENGLISH, "%.6f", (Double.parseDouble(mLatData[0]) * 3600.0d + Double.parseDouble(mLatData[1]) * 60.0d + Double.parseDouble(mLatData[2])) / 3600.0d));
                    etLatDMd.setText(mLatData[0]);
                    String fenString = String.valueOf(UtilityConversion.formatMStoM(StringUtils.toDouble(mLatData[1]), StringUtils.toDouble(mLatData[2])));
                    etLatDMms.setText(fenString);
                }

            }


            mIsChange = true;

        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };
    /**
     * Longitude DD watcher: parses the decimal value and rewrites the DMS and DM fields from it.
     */
    private final TextWatcher mDDLngTextWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {


            if (!mIsChange)
                return;

            mIsChange = false;

            boolean error = false;

            String lang_str = etLngDD.getText().toString();
            if (!TextUtils.isEmpty(lang_str)) {
                double lang_val = StringUtils.toDouble(lang_str);
                // Values of 180 or more are rejected and the field is cleared. Values below 180
                // are split into degree, minute and second strings by formatLatLngToArray.
                if (lang_val < 180.0f) {
                    mLngData = UtilityConversion.formatLatLngToArray(lang_val);
                    mLngText = String.format(Locale.ENGLISH, "%.6f", lang_val);
                } else {
                    error = true;
                    // After clearing, mLngData still holds the last accepted split, so the DMS and
                    // DM fields below are refilled with that earlier value.
                    etLngDD.setText("");
                }

            } else {
                // An empty field resets the stored split to zeros, so the DMS fields show "0" and
                // DM follows.
                mLngData[0] = "0";
                mLngData[1] = "0";
                mLngData[2] = "0";
            }

            // These writes happen under the guard, so the DMS and DM watchers do not convert back
            // into etLngDD.
            etLng1.setText(mLngData[0]);
            etLng2.setText(mLngData[1]);
            etLng3.setText(mLngData[2]);

            etLngDMd.setText(mLngData[0]);
            String fenString = String.valueOf(UtilityConversion.formatMStoM(StringUtils.toDouble(mLngData[1]), StringUtils.toDouble(mLngData[2])));
            etLngDMms.setText(fenString);

            if (error) {
                Toast.makeText(getContext(), getContext().getString(R.string.Home_LocationList_Move_err), Toast.LENGTH_SHORT).show();
            }

            mIsChange = true;

        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    };

    /**
     * Latitude counterpart of the DD watcher, with the same limit of less than 180.
     */
    private final TextWatcher mDDLatTextWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {

            if (!mIsChange)
                return;

            mIsChange = false;

            boolean error = false;

            String lat_str = etLatDD.getText().toString();
            if (!TextUtils.isEmpty(lat_str)) {
                double lat_val = StringUtils.toDouble(lat_str);
                if (lat_val < 180.0f) {
                    mLatData = UtilityConversion.formatLatLngToArray(lat_val);
                    mLatText = String.format(Locale.ENGLISH, "%.6f", lat_val);
                } else {
                    error = true;
                    // The stored mLatData split is kept, so the other latitude fields fall back to
                    // the last accepted value.
                    etLatDD.setText("");
                }
            } else {
                mLatData[0] = "0";
                mLatData[1] = "0";
                mLatData[2] = "0";
            }

            etLat1.setText(mLatData[0]);
            etLat2.setText(mLatData[1]);
            etLat3.setText(mLatData[2]);

            etLatDMd.setText(mLatData[0]);

            String fenString = String.valueOf(UtilityConversion.formatMStoM(StringUtils.toDouble(mLatData[1]), StringUtils.toDouble(mLatData[2])));
            etLatDMms.setText(fenString);

            if (error) {
                Toast.makeText(getContext(), getContext().getString(R.string.Home_LocationList_Move_err), Toast.LENGTH_SHORT).show();
            }

            mIsChange = true;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    /**
     * Longitude DM watcher: reads degrees and decimal minutes, then fills the DMS and DD fields.
     */
    private final TextWatcher mLngDMTextWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
            if (!mIsChange)
                return;

            mIsChange = false;

            boolean error = false;

            // Any part that is empty or rejected stays 0 in the DD sum.
            double lng1 = 0.0f, lng2 = 0.0f, lng3 = 0.0f;
            String lng1_str = etLngDMd.getText().toString();
            if (!TextUtils.isEmpty(lng1_str)) {
                lng1 = StringUtils.toDouble(lng1_str);
                // A valid degree value is copied as typed into the DMS degree field. A value of
                // 180 or more is cleared and counted as 0.
                if (lng1 < 180.0f) {
                    etLng1.setText(lng1_str);
                } else {
                    etLngDMd.setText("");
                    lng1 = 0.0f;
                    error = true;
                }
            }

            String lng2_str = etLngDMms.getText().toString();
            if (!TextUtils.isEmpty(lng2_str)) {
                double lng2d = StringUtils.toDouble(lng2_str);
                if (lng2d < 60.0f) {
                    // The first two entries returned by formatMtoMS are used as whole minutes and
                    // seconds.
                    int[] objects = UtilityConversion.formatMtoMS(lng2d);
                    lng2 = objects[0];
                    lng3 = objects[1];
                } else {
                    etLngDMms.setText("");
                    error = true;
                }
            }

            // Written as integers, so an empty or rejected minutes field puts "0" in both DMS
            // minute and second fields.
            etLng2.setText(String.valueOf((int) lng2));
            etLng3.setText(String.valueOf((int) lng3));

            // Example: degrees 12 with minutes 30 split into 30 and 36 gives (43200 + 1800 + 36) /
            // 3600, and DD shows "12.510000".
            String latLngStr = getLatLngStr(lng1, lng2, lng3);
            etLngDD.setText(latLngStr);

            if (error) {
                Toast.makeText(getContext(), getContext().getString(R.string.Home_LocationList_Move_err), Toast.LENGTH_SHORT).show();
            }

            mIsChange = true;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    /**
     * Latitude counterpart of the DM watcher, with the same bounds.
     */
    private final TextWatcher mLatDMTextWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
            if (!mIsChange)
                return;

            mIsChange = false;

            boolean error = false;
            double lat1 = 0.0f, lat2 = 0.0f, lat3 = 0.0f;
            String lat1_str = etLatDMd.getText().toString();
            if (!TextUtils.isEmpty(lat1_str)) {
                lat1 = StringUtils.toDouble(lat1_str);
                if (lat1 < 180.0f) {
                    etLat1.setText(lat1_str);
                } else {
                    etLatDMd.setText("");
                    lat1 = 0.0f;
                    error = true;
                }
            }

            String lat2_str = etLatDMms.getText().toString();
            if (!TextUtils.isEmpty(lat2_str)) {
                double lat2d = StringUtils.toDouble(lat2_str);
                if (lat2d < 60.0f) {
                    int[] objects = UtilityConversion.formatMtoMS(lat2d);
                    lat2 = objects[0];
                    lat3 = objects[1];
                } else {
                    etLatDMms.setText("");
                    error = true;
                }
            }

            // As in the longitude watcher, missing or rejected minutes give "0" here.
            etLat2.setText(String.valueOf((int) lat2));
            etLat3.setText(String.valueOf((int) lat3));

            String latLngStr = getLatLngStr(lat1, lat2, lat3);
            etLatDD.setText(latLngStr);

            if (error) {
                Toast.makeText(getContext(), getContext().getString(R.string.Home_LocationList_Move_err), Toast.LENGTH_SHORT).show();
            }

            mIsChange = true;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    /**
     * Loads a position: index 0 goes to the latitude fields and toggle, and index 1 goes to the
     * longitude fields and toggle. The array is kept and overwritten on confirm.
     */
    public void setData(double[] pinPosition) {
        this.pinPosition = pinPosition;
        // A positive index 1 selects LATE, and zero or negative selects LATW. A negative index 0
        // selects LNGS, and zero or positive selects LNGN.
        if (pinPosition[1] > 0) {
            setlatlngstatus(LATE);
        } else {
            setlatlngstatus(LATW);
        }
        if (pinPosition[0] < 0) {
            setlatlngstatus(LNGS);
        } else {
            setlatlngstatus(LNGN);
        }

        // Watchers stay detached until every field is filled, so each format is computed directly
        // from the array rather than from other fields.
        removeTextChangedListener();

        mLngData = UtilityConversion.formatLatLngToArray(pinPosition[1]);
        // The DD field shows the magnitude only, and the toggle chosen above carries the sign.
        mLngText = String.format(Locale.ENGLISH, "%.6f", Math.abs(pinPosition[1]));
        etLngDD.setText(mLngText);
        etLng1.setText(mLngData[0]);
        etLng2.setText(mLngData[1]);
        etLng3.setText(mLngData[2]);

        mLatData = UtilityConversion.formatLatLngToArray(pinPosition[0]);
        mLatText = String.format(Locale.ENGLISH, "%.6f", Math.abs(pinPosition[0]));
        etLatDD.setText(mLatText);
        etLat1.setText(mLatData[0]);
        etLat2.setText(mLatData[1]);
        etLat3.setText(mLatData[2]);

        etLngDMd.setText(mLngData[0]);
        // Minutes plus seconds over 60, with four decimals: a split of 30 minutes and 45 seconds
        // gives 30 + 45/60 = 30.75, shown as "30.7500".
        double lngd = Double.parseDouble(mLngData[1]) + ((Double.parseDouble(mLngData[2])) / 60);
        String format = String.format(Locale.ENGLISH, "%.4f", lngd);
        etLngDMms.setText(format);

        etLatDMd.setText(mLatData[0]);
        double latd = Double.parseDouble(mLatData[1]) + ((Double.parseDouble(mLatData[2])) / 60);
        String format1 = String.format(Locale.ENGLISH, "%.4f", latd);
        etLatDMms.setText(format1);

        // Re-attaching here lets later user edits convert between formats.
        addTextChangedListener();
    }

    /**
     * Receives the signed position array when confirm passes validation.
     */
    public interface CallBack {
        void onConfirm(double[] pinPosition);
    }
}
