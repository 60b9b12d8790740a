/*
 * Shows a full-screen dialog that offers membership products and starts the payment screen for the
 * chosen one. All callers share one static instance. newInstance creates or reuses it, and
 * setMemberInfo fills it with products through updateAdapter. updateAdapter either shows a single
 * product as a fixed price or builds a grid, and the grid's inner adapter writes the selected
 * item's details, price unit and arrow position back into the dialog. showDialog displays the
 * shared instance, and every dismissal passes through dissMissDialog, which clears the static
 * field so that the next newInstance builds a fresh dialog.
 */
package com.valvoro.abp.payment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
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
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvoro.R;
import com.valvoro.abp.payment.act.PaymentMethodAct;
import com.valvoro.abp.payment.model.GoodsInfo;
import com.valvoro.abp.payment.model.MemberInfo;
import com.valvoro.abp.payment.model.Prodetail;
import com.valvoro.abp.payment.util.PayUtils;
import com.valvoro.util.JsonParserHelper;
import com.valvoro.util.StringUtil;
import com.valvoro.util.StringUtils;
import com.valvoro.util.system.DensityUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class NewPayMentDialog extends Dialog {
    private String tag = getClass().getName();
    @Bind(R.id.ivClose)
    ImageView ivClose;
    @Bind(R.id.gridView)
    GridView gridView;
    @Bind(R.id.tvPice)
    TextView tvPice;
    @Bind(R.id.dialogTitleTv)
    TextView dialogTitleTv;
    @Bind(R.id.valueTv)
    TextView valueTv;
    @Bind(R.id.titleTv)
    TextView titleTv;
    @Bind(R.id.selectPayTv)
    TextView selectPayTv;
    @Bind(R.id.ivUp)
    ImageView ivUp;
    @Bind(R.id.LinPice)
    LinearLayout LinPice;
    @Bind(R.id.lineView)
    View lineView;
    @Bind(R.id.titleInfoLin)
    LinearLayout titleInfoLin;
    @Bind(R.id.vipInfoLin)
    LinearLayout vipInfoLin;
    @Bind(R.id.buttonPay)
    Button buttonPay;
    @Bind(R.id.tvServiceNumber)
    TextView tvServiceNumber;
    /**
     * Width of one grid column in pixels, the screen width divided by col; getView uses it to
     * place the arrow.
     */
    int w;
    /**
     * Number of grid columns chosen in updateAdapter; it is also the step when measuring rows and
     * the divisor for the selected item's column.
     */
    int col;
    /**
     * The product that the pay button sends to the payment screen; it is set to the single
     * product, or by getView each time it draws the selected grid cell.
     */
    GoodsInfo mDataBean;
    /**
     * Shared by newInstance, setMemberInfo, showDialog and dissMissDialog; it is null after a
     * dismissal until newInstance runs again.
     */
    public static NewPayMentDialog mNewPayMentDialog;

    /**
     * Each constructor stores the context before calling init, because updateAdapter and the pay
     * click later read mContext.
     */
    public NewPayMentDialog(@NonNull Context context) {
        //这里使用style引用进来
        super(context, R.style.DialogFullStyle);
        mContext = context;
        init();
    }

    public NewPayMentDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
    }

    protected NewPayMentDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        init();
    }

    /**
     * Loads the products into this dialog and returns the shared instance. A null memberInfo or
     * product list keeps the previous list. Call this on the instance from newInstance; otherwise the returned dialog
     * is a different one with none of this data.
     */
    public NewPayMentDialog setMemberInfo(MemberInfo memberInfo) {
        if (memberInfo != null && memberInfo.getData() != null) {
            data = memberInfo.getData();
        }
        updateAdapter();

        if (mNewPayMentDialog == null) {
            mNewPayMentDialog = new NewPayMentDialog(mContext);
        }
        return mNewPayMentDialog;
    }

    /**
     * Returns the shared instance; it is replaced by a new one for this context only when it was
     * built for another context and is not showing or that activity is gone, so a caller that only
     * wants to dismiss (HomeActivity on "DissDialog", LeftView) still reaches the shown dialog.
     */
    public static NewPayMentDialog newInstance(Context context) {
        Context old = mNewPayMentDialog == null ? null : mNewPayMentDialog.mContext;
        if (mNewPayMentDialog == null || (old != context && (!mNewPayMentDialog.isShowing()
                || (old instanceof Activity && (((Activity) old).isFinishing() || ((Activity) old).isDestroyed()))))) {
            mNewPayMentDialog = new NewPayMentDialog(context);
        }
        return mNewPayMentDialog;
    }

    List<GoodsInfo> data = new ArrayList<>();
    Context mContext;

    /**
     * Touches bound views, so it must run after init. With exactly one product it hides the grid
     * and shows that product's price with the lifetime-member texts. Otherwise it shows the grid,
     * picks the column count and sizes the grid's height, and the adapter handles the selection.
     */
    void updateAdapter() {
        if (data != null && data.size() == 1) {
            LinPice.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
            lineView.setVisibility(View.VISIBLE);
            ivUp.setVisibility(View.GONE);
            titleInfoLin.setVisibility(View.GONE);
            vipInfoLin.setVisibility(View.VISIBLE);
            // unit is set here so that Onclick, which opens payment only when unit is non-empty,
            // accepts the single product.
            unit = PayUtils.getPriceUnit(data.get(0).getCny(), data.get(0).getUsd());
            mDataBean = data.get(0);
            selectPayTv.setText(StringUtil.getString(R.string.Home_Settings_PerpetuaAllFunctions));
            dialogTitleTv.setText(StringUtil.getString(R.string.Home_Settings_UpgradeLifeMember));
            double price = PayUtils.getPrice(data.get(0).getCny(), data.get(0).getUsd());
            // The double is joined to the unit with Java's default formatting, so a price of 10
            // shows as "10.0" after the unit.
            tvPice.setText(unit + price);
            return;
        } else {
            LinPice.setVisibility(View.GONE);
            lineView.setVisibility(View.VISIBLE);
            ivUp.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.VISIBLE);
            titleInfoLin.setVisibility(View.VISIBLE);
            vipInfoLin.setVisibility(View.GONE);
        }

        // 2 or 4 products give 2 columns and any other count gives 3; for example, 5 products fill
        // a row of 3 and a row of 2.
        switch (data.size()) {
            case 1:
            default:
                col = 3;
                break;
            case 2:
                col = data.size();
                break;
            case 4:
                col = 2;
                break;
        }

        // For example, a 1080 px screen with 2 columns gives w = 540 px per column.
        int screenW = DensityUtils.getScreenW(mContext);
        w = screenW / col;
        // A new adapter starts with selection 0, so the first product is highlighted and becomes
        // mDataBean as soon as its cell is drawn.
        mGridViewAdapter = new GridViewAdapter(mContext, data);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only records the position and redraws; getView for the selected cell then
                // updates mDataBean, the detail texts and the arrow.
                mGridViewAdapter.setSelectPos(position);
                mGridViewAdapter.notifyDataSetChanged();
            }
        });
        gridView.setNumColumns(col);
        gridView.setAdapter(mGridViewAdapter);
        // Runs after setAdapter because the measuring step reads the items through getAdapter.
        setListViewHeightBasedOnChildren(gridView);
    }

    GridViewAdapter mGridViewAdapter;

    /**
     * Binds the view fields through ButterKnife right after inflating the layout; the views must
     * be bound before the service text below or updateAdapter uses them.
     */
    void init() {
        setContentView(R.layout.dialog_payment);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        // Routing every dismissal (outside touch, back key, close icon) through dissMissDialog
        // clears the shared instance however the dialog closes.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dissMissDialog();
            }
        });
        tvServiceNumber.setText(StringUtils.getString(R.string.Home_Settings_CustomerService) + StringUtils
                .getString(R.string.Home_Settings_Customer));
    }

    /**
     * Sets this dialog's window to fill the screen and centre, then shows the shared instance. The
     * two are the same object when called as newInstance(...).setMemberInfo(...).showDialog(). An
     * exception here is printed and not rethrown.
     */
    public void showDialog() {
        try {
            Window dialogWindow = getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.y = 5;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(params);
            mNewPayMentDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * The close icon dismisses through dissMissDialog. The pay button starts PaymentMethodAct with
     * mDataBean under the "data" key.
     */
    @OnClick({R.id.ivClose, R.id.buttonPay})
    public void Onclick(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                dissMissDialog();
                break;
            case R.id.buttonPay:
                // unit is null until a product has been shown, so the pay button does nothing
                // before then.
                if (!TextUtils.isEmpty(unit)) {
                    Intent intent = new Intent(mContext, PaymentMethodAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", mDataBean);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }

                break;
        }


    }

    /**
     * Non-static inner adapter over the dialog's product list. Besides drawing each cell, when it
     * draws the selected cell it writes the dialog's unit, mDataBean, detail texts and arrow
     * layout.
     */
    public class GridViewAdapter extends BaseAdapter {
        List<GoodsInfo> resArray;
        private Context context;

        public GridViewAdapter(Context context, List<GoodsInfo> resArray) {
            this.context = context;
            this.resArray = resArray;
        }

        /**
         * Defaults to 0, so the first product stays selected until the user taps another.
         */
        private int selectPos;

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
            View view;
            // Recycled views are reused, so both branches below set the background and the text
            // colors again.
            if (convertView == null) {
                view = LayoutInflater.from(context).inflate(R.layout.gridview_item, null);
            } else {
                view = convertView;
            }
            TextView textView = (TextView) view.findViewById(R.id.textView);
            TextView tvMoney = (TextView) view.findViewById(R.id.tvMoney);

            LinearLayout lllay = (LinearLayout) view.findViewById(R.id.lllay);

            double price = PayUtils.getPrice(resArray.get(position).getCny(), resArray.get(position).getUsd());
            // unit is overwritten for every cell drawn, so it holds the unit of the last drawn
            // cell; Onclick only checks that it is non-empty.
            unit = PayUtils.getPriceUnit(resArray.get(position).getCny(), resArray.get(position).getUsd());
            textView.setText(resArray.get(position).getProname());
            tvMoney.setText(unit + price);


            if (selectPos == position) {
                //选中效果
                lllay.setBackgroundResource(R.drawable.bg_gridview_item_select);
                textView.setTextColor(ContextCompat.getColor(context, R.color.v2_tide_blue_text));
                tvMoney.setTextColor(ContextCompat.getColor(context, R.color.v2_tide_blue_text));

                // Only the selected cell updates mDataBean, so the pay button sends the
                // highlighted product.
                mDataBean = resArray.get(position);
                String prodetail = mDataBean.getProdetail();
                // The product's prodetail string is parsed as JSON into a Prodetail list; a null
                // result leaves both detail texts empty.
                ArrayList<Prodetail> prodetails = (ArrayList<Prodetail>) JsonParserHelper.getInstance().gsonObj(prodetail, new
                        TypeToken<ArrayList<Prodetail>>() {
                        }.getType());

                String _valueTv = "";
                String _titleTv = "";
                if (prodetails != null) {
                    // Each entry adds one line to both strings, its title to titleTv and " :
                    // value" to valueTv, so line n of each belongs to the same entry; two entries
                    // give two lines in each.
                    for (Prodetail _prodetail : prodetails) {
                        _valueTv = _valueTv + " : " + _prodetail.getValue() + "\n";
                        _titleTv = _titleTv + _prodetail.getTitle() + "\n";
                    }
                }

                NewPayMentDialog.this.valueTv.setText(_valueTv);
                NewPayMentDialog.this.titleTv.setText(_titleTv);

                int tempW = (int) context.getResources().getDimension(R.dimen.dp_27);
                int tempH = (int) context.getResources().getDimension(R.dimen.dp_19);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(tempW, tempH);
                // column of the selected item, to place the arrow under it
                int temp = position;
                // Positions below col are already their own column; otherwise the remainder is the
                // column, so col 3 and position 4 give column 1.
                if (temp >= col) {
                    temp = temp % col;
                }
                // Left margin = column × w + dp_35; for position 3 in a 2-column grid with w =
                // 540, that is 540 px plus dp_35.
                int left = (int) (temp * w + context.getResources().getDimension(R.dimen.dp_35));

                params.leftMargin = left;
                params.rightMargin = (int) context.getResources().getDimension(R.dimen.dp_35);
                ivUp.setLayoutParams(params);
            } else {
                lllay.setBackgroundResource(R.drawable.bg_gridview_item_nor);
                textView.setTextColor(ContextCompat.getColor(context, R.color.public_title_black));
                tvMoney.setTextColor(ContextCompat.getColor(context, R.color.public_title_black));

            }
            return view;
        }
    }

    /**
     * Dismisses and forgets the shared instance, which may not be this one; once the field is
     * cleared, any later call, such as one from the dismiss listener, does nothing.
     */
    public void dissMissDialog() {
        if (mNewPayMentDialog != null) {
            mNewPayMentDialog.dismiss();
            mNewPayMentDialog = null;
        }

    }

    /**
     * Price unit text from PayUtils.getPriceUnit; it stays null until a product is shown, which
     * keeps the pay button inactive.
     */
    String unit;

    /**
     * Sets the grid's height to the sum of its row heights so that all rows show at once. Stepping
     * i by col measures one item per row and adds 10 px for each; for example, 5 items with col 3
     * measure items 0 and 3, so two rows.
     */
    public void setListViewHeightBasedOnChildren(GridView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i += col) {
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes unspecified size specs, so each item reports its natural
            // height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight() + 10;
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        listView.setLayoutParams(params);
    }

}
