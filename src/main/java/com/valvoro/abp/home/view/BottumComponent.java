/*
 * Supplies a guide-view component whose view is inflated from the loading_four layout. Tapping
 * anywhere on that view calls the CallBack passed to the constructor, if it is non-null. The
 * anchor, fit position and offsets are fixed constants the guide library reads to place the view.
 */
package com.valvoro.abp.home.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.blog.www.guideview.Component;
import com.valvoro.R;

/**
 * 出现在bottom位置的提示信息
 */

public class BottumComponent implements Component {
    @Override
    public View getView(LayoutInflater inflater) {
        // Inflated with a null parent, so the layout's root comes back unattached and is returned
        // as the component's view.
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.loading_four, null);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack!=null){
                    mCallBack.callBack();
                }
            }
        });
        return ll;
    }

    @Override
    public int getAnchor() {
        return 2;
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

    CallBack mCallBack;

    public BottumComponent(CallBack callBack){

        mCallBack = callBack;
    }

    public interface CallBack{
       void callBack();
    }
}
