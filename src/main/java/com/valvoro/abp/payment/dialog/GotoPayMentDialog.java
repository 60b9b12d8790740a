/*
 * Shows a full-screen membership purchase dialog. On construction it inflates its layout, binds
 * its views, requests the product list over HTTP and fills a three-column grid as the callback
 * delivers items. Tapping a grid cell moves the selection, and drawing the selected cell writes
 * its price, currency unit and item into the dialog's fields. The pay button then forwards that
 * item to PaymentMethodAct. One instance is kept in a static field; newInstance hands it out, and
 * dissMissDialog clears it, reached through the dismiss listener set in init.
 */
package com.valvoro.abp.payment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvoro.R;
import com.valvoro.abp.payment.act.PaymentMethodAct;
import com.valvoro.abp.payment.model.GoodsInfo;
import com.valvoro.abp.payment.model.MemberInfo;
import com.valvoro.abp.payment.util.PayHttpUtils;
import com.valvoro.abp.payment.util.PayUtils;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtils;
import com.valvoro.util.system.DensityUtils;
import com.valvoro.util.system.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 购买会员页面
 */
public class GotoPayMentDialog extends Dialog {
    /**
     * Shared instance returned by newInstance; it is set back to null on dismissal so that a later
     * call builds a new dialog.
     */
    public static GotoPayMentDialog mGotoPayMentDialog;
    Context mContext;
    @Bind(R.id.ivClose)
    ImageView ivClose;
    @Bind(R.id.gridView)
    GridView gridView;
    @Bind(R.id.tvPice)
    TextView tvPice;
    @Bind(R.id.buttonPay)
    Button buttonPay;
    private String tag = this.getClass().getName();
    GridViewAdapter mGridViewAdapter;
    /**
     * price, unit and mDataBean describe the selected product; only the adapter's getView writes
     * them, while drawing the selected cell, so they stay unset until such a cell has been
     * rendered.
     */
    double price;
    String unit;
    /**
     * Same list object the adapter reads, so items appended by the callback appear after
     * notifyDataSetChanged.
     */
    List<GoodsInfo> data = new ArrayList<>();
    GoodsInfo mDataBean;
    PayHttpUtils payHttpUtils;
    PayHttpUtils.OnCallBack mOnCallBack = new PayHttpUtils.OnCallBack() {
        @Override
        public void onFail(String msg) {
            // An empty message falls back to a generic load-failure string; the toast is posted to
            // the UI thread, which needs mContext to be an Activity.
            if(TextUtils.isEmpty(msg)) msg = StringUtils.getString(R.string.Home_Settings_LoadFailure);
            Loger.i(tag,"======"+msg);
            String error = msg;
            ((Activity)mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.getInstance().showToast(error);
                }
            });
        }

        @Override
        public void onSuss(Object obj) {
            MemberInfo info = (MemberInfo) obj;
            // Items are appended rather than replacing earlier ones; a null or empty response
            // leaves the list unchanged but still refreshes the grid height and adapter.
            if (info != null && info.getData() != null && info.getData().size() > 0) {
                data.addAll(info.getData());
            }
            // Height is recomputed so that the grid is sized to hold every row of the new items.
            setListViewHeightBasedOnChildren(gridView);
            mGridViewAdapter.notifyDataSetChanged();
        }
    };

    public GotoPayMentDialog(Context context) {
        super(context, R.style.DialogFullStyle);
        mContext = context;
        init();
    }

    public GotoPayMentDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
    }

    /**
     * Unlike the other two constructors this one does not call init, so no layout, views or
     * product request are set up.
     */
    protected GotoPayMentDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }


    /**
     * While an instance is held, it is returned, unless it was built for another context and is
     * not showing, in which case a new one replaces it.
     */
    public static GotoPayMentDialog newInstance(Context context) {
        // Contexts are compared by reference; a showing dialog is kept even when a different
        // context asks for one.
        if (mGotoPayMentDialog == null
                || (mGotoPayMentDialog.mContext != context && !mGotoPayMentDialog.isShowing())) {
            mGotoPayMentDialog = new GotoPayMentDialog(context);
        }
        return mGotoPayMentDialog;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    void init() {
        // The layout must be set before ButterKnife.bind, which looks the annotated views up in
        // it.
        setContentView(R.layout.dialog_goto_payment);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        payHttpUtils = new PayHttpUtils(mOnCallBack);
        // Starts the product request; results arrive through mOnCallBack.
        payHttpUtils.products();
        mGridViewAdapter = new GridViewAdapter(mContext, data);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the selection index changes here; the redraw lets getView update the price
                // text and the chosen item.
                mGridViewAdapter.setSelectPos(position);
                mGridViewAdapter.notifyDataSetChanged();
            }
        });
        // Three columns matches the step of 3 in setListViewHeightBasedOnChildren.
        gridView.setNumColumns(3);
        gridView.setAdapter(mGridViewAdapter);
        setListViewHeightBasedOnChildren(gridView);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Every dismissal of this dialog, including touches outside it, clears the shared
                // instance.
                dissMissDialog();
            }
        });
    }

    @OnClick({R.id.buttonPay, R.id.ivClose})
    public void Onclick(View view) {
        switch (view.getId()) {
            case R.id.buttonPay:
                // unit is null until a selected cell has been drawn, so the tap does nothing
                // before products load.
                if (!TextUtils.isEmpty(unit)) {
                    Intent intent = new Intent(mContext, PaymentMethodAct.class);
                    Bundle bundle = new Bundle();
                    // PaymentMethodAct receives the selected GoodsInfo under the key "data".
                    bundle.putSerializable("data", mDataBean);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
                break;
            case R.id.ivClose:
                dissMissDialog();
                break;
        }
    }

    /**
     * 隐藏dialog
     */
    public void dissMissDialog() {
        // Acts on the shared instance rather than on this, then clears the field so newInstance
        // creates a fresh dialog next time.
        if (mGotoPayMentDialog != null) {
            mGotoPayMentDialog.dismiss();
            mGotoPayMentDialog = null;
        }
    }

    /**
     * Centers the dialog window, stretches it to full screen and shows it.
     */
    public void showDialog() {
        try {
            Window window = getWindow();
            window.setGravity(Gravity.CENTER);  //此处可以设置dialog显示的位置
            WindowManager.LayoutParams lp = window.getAttributes();
            // Offsets the window 5 pixels vertically from its centred position; width and height
            // then fill the screen.
            lp.y = 5;
            DensityUtils.getScreenW(mContext);
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            // Shows the shared instance; any exception thrown while setting up the window is
            // caught and only printed.
            mGotoPayMentDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public class GridViewAdapter extends BaseAdapter {
        private Context context;
        List<GoodsInfo> resArray;
        /**
         * Defaults to 0, so the first product counts as selected until the user taps another.
         */
        private int selectPos;

        public GridViewAdapter(Context context, List<GoodsInfo> resArray) {
            this.context = context;
            this.resArray = resArray;
        }

        public void setSelectPos(int selectPos) {
            this.selectPos = selectPos;
        }

        @Override
        public int getCount() {
            return resArray.size();
        }

        @Override
        public Object getItem(int position) {
            return resArray.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A reused convertView skips inflation; each cell's background and text colour are
                // set below either way, so no reused styling leaks through.
                convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item, null);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.textView);
            textView.setText(resArray.get(position).getProname());
            if (selectPos == position) {
                textView.setBackgroundResource(R.drawable.bg_gridview_item_select);
                textView.setTextColor(ContextCompat.getColor(context, R.color.v2_tide_blue_text));
                // Drawing the selected cell is what sets the dialog's price, unit and chosen item,
                // both derived from the item's CNY and USD values.
                price = PayUtils.getPrice(resArray.get(position).getCny(), resArray.get(position).getUsd());
                unit = PayUtils.getPriceUnit(resArray.get(position).getCny(), resArray.get(position).getUsd());
                GotoPayMentDialog.this.tvPice.setText(unit + price);
                mDataBean = resArray.get(position);
            } else {
                textView.setBackgroundResource(R.drawable.bg_gridview_item_nor);
                textView.setTextColor(ContextCompat.getColor(context, R.color.public_title_black));
            }
            return convertView;
        }
    }

    // Height of one row per 3 items, since the grid has 3 columns
    public void setListViewHeightBasedOnChildren(GridView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) return;
        int totalHeight = 0;
        // One item is measured per row of three. For 7 items, i runs 0, 3, 6, giving three rows,
        // each its measured height plus 10 pixels. Calling getView here also runs the
        // selected-cell updates when i equals the selection.
        for (int i = 0; i < listAdapter.getCount(); i += 3) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight() + 10;
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        listView.setLayoutParams(params);
    }

}
