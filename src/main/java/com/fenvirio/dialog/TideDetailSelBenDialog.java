/*
 * Shows a bottom-anchored sheet with three choices, "OLAT", "MSL" and "LAT", and marks the one
 * stored in MyPreferences with its indicator image. Tapping a row dismisses the sheet and then
 * passes that row's string to CallBack: "OLAT" goes through requestV2Tide and the other two go
 * through requestV3Tide. The describe image does not close the sheet; it opens PublicWebViewAct on
 * a help page chosen by the current web language.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.valvoro.R;
import com.valvoro.util.LanguageUtil;
import com.fenvirio.act.PublicWebViewAct;
import com.fenvirio.pref.MyPreferences;

public class TideDetailSelBenDialog extends Dialog {
    //close
    private ImageView ivClose;
    //clMslBen
    private View clMslBen;
    //clLatBen
    private View clLatBen;
    //clOLatBen
    private View clOLatBen;

    private ImageView tvDescribe;

    private CallBack mCallBack;

    public TideDetailSelBenDialog(@NonNull Context context) {
        super(context, R.style.DialogFullStyle);
        setContentView(R.layout.dialog_tide_detail_sel_ben);
        initParams();
        initView();
        initListener();
    }

    private void initParams() {
        // The back key dismisses the sheet, but a touch outside it does not.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        if (getWindow() != null) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.gravity = Gravity.BOTTOM;
            getWindow().setAttributes(attributes);
        }
    }

    private void initView() {
        ivClose = findViewById(R.id.ivClose);
        clOLatBen = findViewById(R.id.clOLatBen);
        clMslBen = findViewById(R.id.clMslBen);
        clLatBen = findViewById(R.id.clLatBen);
        tvDescribe = findViewById(R.id.tvDescribe);
        ImageView ivOLatBen = findViewById(R.id.ivOLatBen);
        ImageView ivMslBen = findViewById(R.id.ivMslBen);
        ImageView ivLatBen = findViewById(R.id.ivLatBen);
        // Any stored value other than "OLAT" or "MSL", including none, shows the "LAT" indicator.
        String benType = MyPreferences.getBenType();
        if ("OLAT".equals(benType)) {
            ivOLatBen.setVisibility(View.VISIBLE);
            ivLatBen.setVisibility(View.GONE);
            ivMslBen.setVisibility(View.GONE);
        } else if ("MSL".equals(benType)) {
            ivOLatBen.setVisibility(View.GONE);
            ivLatBen.setVisibility(View.GONE);
            ivMslBen.setVisibility(View.VISIBLE);
        } else {
            ivOLatBen.setVisibility(View.GONE);
            ivLatBen.setVisibility(View.VISIBLE);
            ivMslBen.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        ivClose.setOnClickListener(view -> dismiss());
        // Each row dismisses first, so the sheet closes even when no callback has been set.
        clOLatBen.setOnClickListener(view -> {
            dismiss();
            if (mCallBack != null) {
                // "OLAT" is the only choice sent through requestV2Tide.
                mCallBack.requestV2Tide("OLAT");
            }
        });
        clMslBen.setOnClickListener(view -> {
            dismiss();
            if (mCallBack != null) {
                mCallBack.requestV3Tide("MSL");
            }
        });
        clLatBen.setOnClickListener(view -> {
            dismiss();
            if (mCallBack != null) {
                mCallBack.requestV3Tide("LAT");
            }
        });
        tvDescribe.setOnClickListener(view -> {
            String webLanguage = LanguageUtil.getInstance().getWebLanguage();
            // The language code from LanguageUtil is appended directly to the end of the page
            // address.
            String LEVEL_URL = "https://s0.helpsite.example/help/global/tips.html" + webLanguage;
            // The page address and a title taken from a string resource are passed as the "url"
            // and "title" extras, and the activity is started from the view's context.
            Intent intent = new Intent(view.getContext(), PublicWebViewAct.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", LEVEL_URL);
            bundle.putString("title", view.getContext().getString(R.string.Home_Settings_Reminder));
            intent.putExtras(bundle);
            view.getContext().startActivity(intent);
        });
    }

    public interface CallBack {
        void requestV2Tide(String benType);

        void requestV3Tide(String benType);
    }

    /**
     * Setting a callback is optional; with none set, the rows still close the sheet but report
     * nothing.
     */
    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }
}
