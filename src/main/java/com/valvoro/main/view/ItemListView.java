/*
 * A settings-style row built on a LinearLayout: init inflates item_list into this view and binds
 * its parts. These are a root, a left icon, main text, a read-only edit text, an input field,
 * right text, an arrow, two dividers and a slot for extra right-side views. Every setter returns
 * this, so calls chain after an init overload. Each one, apart from showEdContent and its callers,
 * needs init to have run first, because the fields stay null until then. The overloads build on
 * each other: initMine calls init(iconRes, s), which calls init() and then overrides the right
 * text and the arrow.
 */
package com.valvoro.main.view;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvoro.R;
import com.valvoro.util.DensityUtil;

public class ItemListView extends LinearLayout {

    /**
     * Only this constructor exists, so the row is created in code and filled by an init call
     * rather than from XML attributes.
     */
    public ItemListView(Context context) {
        super(context);
    }

    private LinearLayout llRoot;
    private LinearLayout linContent;
    private EditText tvContent;
    private EditText edContent;//edtext输入框
    public LinearLayout llRightUser;
    private View dividerTop;
    private View dividerBottom;
    private ImageView ivLeftIcon;
    private ImageView ivRightIcon;
    private TextView tvTextContent;
    private TextView tvRightText;

    public ItemListView init() {
        // attachToRoot true adds the layout's views directly into this LinearLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.item_list, this, true);
        llRoot = (LinearLayout) findViewById(R.id.ll_root);

        linContent = (LinearLayout) findViewById(R.id.lin_content);
        tvContent = (EditText) findViewById(R.id.tv_content);
        tvContent.setInputType(InputType.TYPE_NULL);

//        设置不响应点击，点击直接出发OnClick事件

        edContent = (EditText) findViewById(R.id.ed_content);

        llRightUser = (LinearLayout) findViewById(R.id.lin_right_user);

        dividerTop = (View) findViewById(R.id.divider_top);
        dividerBottom = (View) findViewById(R.id.divider_bottom);
        ivLeftIcon = (ImageView) findViewById(R.id.iv_left_icon);
        ivRightIcon = (ImageView) findViewById(R.id.iv_right_icon);
        tvTextContent = (TextView) findViewById(R.id.tv_text_content);
        tvRightText = (TextView) findViewById(R.id.tv_right_text);

        return this;
    }

    //显示tv_txt,隐藏左边图标
    public ItemListView init(String s) {
        // Sets only the text, an empty right text and a hidden left icon; the arrow and dividers
        // keep their layout defaults.
        init();
        setTextContent(s);
        setRightText("");
        showLeftIcon(false);
        return this;
    }

    //初始化界面,edContent替代TvContent横行,输入字母
    public ItemListView showEdContent() {
        // llRoot serves as the marker that init has run, so the edit methods also work on a fresh
        // instance.
        if (llRoot == null) {
            init();
        }
        // Shows the container of the edit fields and hides the plain text, which switches the row
        // into input mode.
        linContent.setVisibility(VISIBLE);
        tvTextContent.setVisibility(GONE);
        return this;
    }

    //返回输入框的文字
    public String getEdContent() {
        // Returns "" rather than null when empty, unlike getTextContent.
        if (TextUtils.isEmpty(edContent.getText())) {
            return "";
        } else {
            return edContent.getText().toString();
        }

    }

    //setEdText
    public ItemListView setEdContent(String s) {
        showEdContent();
        edContent.setText(s);
        return this;
    }

    public ItemListView setEdPassWord() {
        showEdContent();
        // Text class plus the password variation masks the input; like setEdContent, it switches
        // to input mode first.
        edContent.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        edContent.invalidate();
        return this;

    }

    //显示图标，显示右边按钮
    public ItemListView init(int iconRes, String s) {
        // Bottom divider only, left icon, text, empty right text and a visible arrow.
        init();
        showDivider(false, true);
        setLeftIcon(iconRes);
        setTextContent(s);
        setRightText("");
        showArrow(true);
        return this;
    }

    //显示图标，显示右边按钮
    public ItemListView init(int iconRes, SpannableStringBuilder s) {
        init();
        showDivider(false, true);
        setLeftIcon(iconRes);
        setTextContent(s);
        setRightText("");
        showArrow(true);
        return this;
    }

    //显示我的界面
    public ItemListView initMine(int iconRes, String s, String r, boolean isShowArrow) {
        // init(iconRes, s) already shows the arrow, so the flag here overrides it.
        init(iconRes, s);
        setRightText(r);
        showArrow(isShowArrow);
        return this;
    }

    //显示我的界面
    public ItemListView initMine(int iconRes, String s, SpannableStringBuilder r, boolean isShowArrow) {
        init(iconRes, s);
        setRightText(r);
        showArrow(isShowArrow);
        return this;
    }

    public ItemListView setRootPaddingTopBottom(int topDp, int bottomDp) {
        // Left and right are fixed at 15dp, and the values are dp converted by DensityUtil.dip2px.
        // Each call replaces all four paddings, so after setRootPaddingLeftRight only the values
        // of that later call remain.
        llRoot.setPadding(DensityUtil.dip2px(15), DensityUtil.dip2px(topDp), DensityUtil.dip2px(15), DensityUtil.dip2px(bottomDp));
        return this;
    }

    public ItemListView setRootPaddingLeftRight(int leftDp, int rightDp) {
        // Top and bottom are fixed at 15dp here, the mirror of setRootPaddingTopBottom.
        llRoot.setPadding(DensityUtil.dip2px(leftDp), DensityUtil.dip2px(15), DensityUtil.dip2px(rightDp), DensityUtil.dip2px(15));
        return this;
    }

    public ItemListView showDivider(Boolean topShow, Boolean botomShow) {
        // GONE rather than INVISIBLE, so a hidden divider takes up no space.
        if (topShow) {
            dividerTop.setVisibility(VISIBLE);
        } else {
            dividerTop.setVisibility(GONE);
        }
        if (botomShow) {
            dividerBottom.setVisibility(VISIBLE);
        } else {
            dividerBottom.setVisibility(GONE);
        }
        return this;
    }

    public ItemListView setDividerTopColor(int colorId) {
        dividerTop.setBackgroundColor(ContextCompat.getColor(getContext(), colorId));
        return this;
    }

    /**
     * The int overloads take dp; the float overloads take raw pixels and truncate, e.g. 1.9f
     * becomes a height of 1px.
     */
    public ItemListView setDividerTopHigiht(int dp) {
        ViewGroup.LayoutParams params = dividerTop.getLayoutParams();
        params.height = DensityUtil.dip2px(dp);
        dividerTop.setLayoutParams(params);
        return this;
    }

    public ItemListView setDividerTopHigiht(float px) {
        ViewGroup.LayoutParams params = dividerTop.getLayoutParams();
        params.height = (int) px;
        dividerTop.setLayoutParams(params);
        return this;
    }

    public ItemListView setDividerBottomColor(int colorId) {
        dividerBottom.setBackgroundColor(ContextCompat.getColor(getContext(), colorId));
        return this;
    }

    public ItemListView setDividerBottomHigiht(int dp) {
        ViewGroup.LayoutParams params = dividerBottom.getLayoutParams();
        params.height = DensityUtil.dip2px(dp);
        dividerBottom.setLayoutParams(params);
        return this;
    }

    public ItemListView setDividerBottomHigiht(float px) {
        ViewGroup.LayoutParams params = dividerBottom.getLayoutParams();
        params.height = ((int) px);
        dividerBottom.setLayoutParams(params);
        return this;
    }

    public ItemListView setDividerBottomMarginLeft(int leftDp) {
        // LayoutParams resolves to LinearLayout.LayoutParams here, so the cast needs the divider's
        // parent in item_list to be a LinearLayout.
        LayoutParams params = (LayoutParams) dividerBottom.getLayoutParams();
        params.leftMargin = DensityUtil.dip2px(leftDp);
        dividerBottom.setLayoutParams(params);
        return this;
    }

    public ItemListView setDividerBottomMargin(int leftDp, int rightDp) {
        LayoutParams params = (LayoutParams) dividerBottom.getLayoutParams();
        params.leftMargin = DensityUtil.dip2px(leftDp);
        params.rightMargin = DensityUtil.dip2px(rightDp);
        dividerBottom.setLayoutParams(params);
        return this;
    }

    public ItemListView setLeftIcon(int drawableId) {
        ivLeftIcon.setImageResource(drawableId);
        return this;
    }

    //为什么设置隐藏后，系统会缩小围绕的横向距离
    public ItemListView showLeftIcon(boolean show) {
        if (show) {
            ivLeftIcon.setVisibility(VISIBLE);
        } else {
            // GONE takes the icon out of the layout, so the text moves into its space.
            ivLeftIcon.setVisibility(GONE);
        }
        return this;
    }

    public ItemListView setLeftIconSize(int widthDp, int heightDp) {
        // The int version converts dp with dip2px; the float version below sets pixels directly
        // and drops fractions.
        ViewGroup.LayoutParams params = ivLeftIcon.getLayoutParams();
        params.width = DensityUtil.dip2px(widthDp);
        params.height = DensityUtil.dip2px(heightDp);
        ivLeftIcon.setLayoutParams(params);
        return this;
    }

    public ItemListView setLeftIconSize(float widthPx, float heightPx) {
        ViewGroup.LayoutParams params = ivLeftIcon.getLayoutParams();
        params.width = ((int) widthPx);
        params.height = ((int) heightPx);
        ivLeftIcon.setLayoutParams(params);
        return this;
    }

    public ItemListView setTextContent(String s) {
        // Both the plain text and the read-only tvContent get the text, so it shows in whichever
        // mode showEdContent chose.
        tvTextContent.setText(s);
        tvContent.setText(s);
        return this;
    }

    public ItemListView setTextContent(SpannableStringBuilder s) {
        tvTextContent.setText(s);
        tvContent.setText(s);
        return this;
    }

    public String getTextContent() {
        String s = null;
        // Stays null when the text is empty, so callers must check for null, unlike getRightText
        // and getEdContent.
        if (!TextUtils.isEmpty(tvTextContent.getText())) {
            s = tvTextContent.getText().toString();
        }
        return s;
    }

    //设置内容字体颜色
    public ItemListView setTextContentColor(int colorId) {
        // colorId is a color resource id, resolved through the resources, not a color value.
        tvTextContent.setTextColor(getResources().getColor(colorId));
        return this;
    }

    public ItemListView setTextContentSize(int spSize) {
        // TextView.setTextSize treats the value as sp.
        tvTextContent.setTextSize(spSize);
        return this;
    }

    public ItemListView setRightText(SpannableStringBuilder s) {
        tvRightText.setText(s);
        return this;
    }

    public ItemListView setRightText(String s) {
        tvRightText.setText(s);
        return this;
    }

    public ItemListView setRightTextColor(int colorId) {
        tvRightText.setTextColor(getResources().getColor(colorId));
        return this;
    }

    public ItemListView setRightTextSize(int spSize) {
        tvRightText.setTextSize(spSize);
        return this;
    }

    public ItemListView showArrow(boolean show) {
        if (show) {
            ivRightIcon.setVisibility(VISIBLE);
        } else {
            ivRightIcon.setVisibility(GONE);
        }
        return this;
    }

    public ItemListView setIvRightIcon(int icon) {
        ivRightIcon.setImageResource(icon);
        return this;
    }

    public ImageView getIvRightIcon() {
        return ivRightIcon;
    }

    /**
     * 在右边添加布局
     */
    public ItemListView addRihgtLin(View v) {
        // Each call appends one more child to llRightUser; earlier views stay.
        llRightUser.addView(v);
        return this;
    }

    /**
     * 获取右边文字
     */
    public String getRightText() {
        // Empty text yields "" rather than null.
        return TextUtils.isEmpty(tvRightText.getText()) ? "" : tvRightText.getText().toString();
    }

    /**
     * @param onRootClickListener 点击操作
     * @param position            角标
     */
    public ItemListView setOnRootClickListener(final OnRootClickListener onRootClickListener, final int position) {
        llRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is stored as the clicked view's tag before the callback, so one
                // listener can serve many rows and read the row through getTag.
                ItemListView.this.llRoot.setTag(position);
                onRootClickListener.onRootClick(ItemListView.this.llRoot);
            }
        });
        return this;
    }

    public ItemListView setOnArrowClickListener(final OnArrowClickListener onArrowClickListener, final int position) {
        ivRightIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the arrow click does nothing.
                if (onArrowClickListener != null) {
                    ItemListView.this.ivRightIcon.setTag(position);
                    onArrowClickListener.onArrowClick(ItemListView.this.ivRightIcon);
                }
            }
        });
        return this;
    }

    /**
     * Receives llRoot with its position tag already set.
     */
    public interface OnRootClickListener {
        void onRootClick(View v);
    }

    /**
     * Receives ivRightIcon with its position tag already set.
     */
    public interface OnArrowClickListener {
        void onArrowClick(View v);
    }

}
