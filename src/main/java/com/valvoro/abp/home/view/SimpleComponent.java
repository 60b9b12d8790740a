/*
 * Supplies one view for the guide-view overlay: the loading_two layout, whose taps are passed to a
 * CallBack. The view is placed by a fixed anchor of 4, a fit position of 48 and offsets of 0 and
 * 5.
 */
package com.valvoro.abp.home.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.blog.www.guideview.Component;
import com.valvoro.R;

public class SimpleComponent implements Component {
    /**
     * May be null; a tap on the view then does nothing.
     */
    CallBack mCallBack;

    public SimpleComponent(CallBack callBack) {
        mCallBack = callBack;
    }
    @Override
    public View getView(LayoutInflater inflater) {
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.loading_two, null);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    mCallBack.callBack();
                }
            }
        });
        return ll;
    }

    @Override
    public int getAnchor() {
        return 4;
    }

    @Override
    public int getFitPosition() {
        return 48;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 5;
    }

    public interface CallBack {
        public void callBack();
    }

}
