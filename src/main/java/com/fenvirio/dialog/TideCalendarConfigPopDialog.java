/*
 * Popup with three on/off switches and a reset button, each stored through MyPreferences. Each
 * switch keeps its state in its own view's selected flag, which mirrors the stored value and picks
 * the open or closed icon. A tap flips the flag and writes the new value, then calls
 * onConfigChange so the owner can react. Reset writes a fixed set of values the same way. The
 * switches read preferences once, at construction, so values changed elsewhere later are not
 * reflected while this popup exists.
 */
package com.fenvirio.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.valvoro.R;
import com.valvoro.util.system.DensityUtils;
import com.fenvirio.pref.MyPreferences;

public class TideCalendarConfigPopDialog extends PopupWindow {

    private CallBack mCallBack;

    public TideCalendarConfigPopDialog(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_tide_calendar_config,null);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets an outside tap or back dismiss the popup. A
        // transparent, non-null background is set because PopupWindow has relied on a background
        // to handle those touches on older platforms.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(ResourcesCompat.getDrawable(context.getResources(), android.R.color.transparent,null));

        ImageView ivSelected1 = view.findViewById(R.id.ivSelected1);
        ImageView ivSelected2 = view.findViewById(R.id.ivSelected2);
        ImageView ivSelected3 = view.findViewById(R.id.ivSelected3);
        TextView tvReset = view.findViewById(R.id.tvReset);

        ivSelected1.setOnClickListener(v -> {
            // The old flag chooses the icon for the new state: on turns to the closed icon, off
            // turns to the open one. The flag is then flipped and saved before the callback fires,
            // so the owner reads the updated preference.
            boolean isSelected = v.isSelected();
            if (isSelected) {
                ivSelected1.setImageResource(R.drawable.ic_tide_calendar_close);
            } else {
                ivSelected1.setImageResource(R.drawable.ic_tide_calendar_open);
            }
            v.setSelected(!isSelected);
            //本地缓存
            MyPreferences.setTideCalendarConfig1(!isSelected);

            //通知配置变化
            if(mCallBack != null) {
                mCallBack.onConfigChange();
            }
        });

        ivSelected2.setOnClickListener(v -> {
            boolean isSelected = v.isSelected();
            if (isSelected) {
                ivSelected2.setImageResource(R.drawable.ic_tide_calendar_close);
            } else {
                ivSelected2.setImageResource(R.drawable.ic_tide_calendar_open);
            }
            v.setSelected(!isSelected);
            //本地缓存
            MyPreferences.setTideCalendarConfig2(!isSelected);

            //通知配置变化
            if(mCallBack != null) {
                mCallBack.onConfigChange();
            }
        });

        ivSelected3.setOnClickListener(v -> {
            boolean isSelected = v.isSelected();
            if (isSelected) {
                ivSelected3.setImageResource(R.drawable.ic_tide_calendar_close);
            } else {
                ivSelected3.setImageResource(R.drawable.ic_tide_calendar_open);
            }
            v.setSelected(!isSelected);
            //本地缓存
            MyPreferences.setTideCalendarConfig3(!isSelected);

            //通知配置变化
            if(mCallBack != null) {
                mCallBack.onConfigChange();
            }
        });

        // Reset leaves switch 1 off, switch 2 on and switch 3 off. It notifies once, after all
        // three are written.
        tvReset.setOnClickListener(v -> {
            ivSelected1.setImageResource(R.drawable.ic_tide_calendar_close);
            ivSelected1.setSelected(false);
            //本地缓存
            MyPreferences.setTideCalendarConfig1(false);

            ivSelected2.setImageResource(R.drawable.ic_tide_calendar_open);
            ivSelected2.setSelected(true);
            //本地缓存
            MyPreferences.setTideCalendarConfig2(true);

            ivSelected3.setImageResource(R.drawable.ic_tide_calendar_close);
            ivSelected3.setSelected(false);
            //本地缓存
            MyPreferences.setTideCalendarConfig3(false);

            //通知配置变化
            if(mCallBack != null) {
                mCallBack.onConfigChange();
            }
        });

        // Syncs each switch from preferences after the listeners are attached. setSelected fires
        // no click, so no callback runs during construction.
        if (MyPreferences.getTideCalendarConfig1()) {
            ivSelected1.setSelected(true);
            ivSelected1.setImageResource(R.drawable.ic_tide_calendar_open);
        } else {
            ivSelected1.setSelected(false);
            ivSelected1.setImageResource(R.drawable.ic_tide_calendar_close);
        }

        if (MyPreferences.getTideCalendarConfig2()) {
            ivSelected2.setSelected(true);
            ivSelected2.setImageResource(R.drawable.ic_tide_calendar_open);
        } else {
            ivSelected2.setSelected(false);
            ivSelected2.setImageResource(R.drawable.ic_tide_calendar_close);
        }

        if (MyPreferences.getTideCalendarConfig3()) {
            ivSelected3.setSelected(true);
            ivSelected3.setImageResource(R.drawable.ic_tide_calendar_open);
        } else {
            ivSelected3.setSelected(false);
            ivSelected3.setImageResource(R.drawable.ic_tide_calendar_close);
        }
    }

    public interface CallBack {
        void onConfigChange();
    }

    /**
     * Optional, because every toggle and reset checks for null before notifying.
     */
    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }


    /**
     * Drops the popup below the anchor. The x offset is the anchor width minus (6 dp plus the
     * dimension resource), and the popup is lifted by half the anchor height less 5 dp. Example at
     * density 3, with a 90 px square anchor and a 540 px dimension: offsetX = 18 + 540 = 558, so x
     * = 90 - 558 = -468. offsetY = 45 - 15 = 30, so the popup's top sits 30 px above the anchor's
     * bottom.
     */
    public void showAtAnchor(View anchor) {
        int offsetX = DensityUtils.dip2px(anchor.getContext(),6)+ (int) anchor.getContext().getResources().getDimension(R.dimen.com_pop_tide_calendar_config_width_180);
        int offsetY = anchor.getHeight() / 2 - DensityUtils.dip2px(anchor.getContext(),5);
        showAsDropDown(anchor,-offsetX + anchor.getWidth(),-offsetY);

    }
}
