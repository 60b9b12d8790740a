/*
 * Shows a fixed list of four feedback categories from getFeedBackTypeList, and passes the caller's
 * current choice to the adapter. start opens the screen for a result. Tapping a row sends that
 * row's index back under POSITION and closes the screen; the back control closes it with no result
 * data.
 */
package com.fenvirio.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.valvoro.R;
import com.valvoro.abp.setting.adapter.FeedbackTypeAdapter;
import com.fenvirio.base.BaseActivity;

import java.util.ArrayList;

/**
 *  选择反馈问题类型
 */
public class FeedbackTypeAct extends BaseActivity {

    /**
     * Extra key used both for the incoming preselected index and for the index sent back in the
     * result intent.
     */
    public static final String POSITION = "POSITION";

    private RecyclerView rvSetting;

    private int mPosition = 0;


    /**
     * The order of adds fixes each index: 0 is the first string added and 3 the last, so a caller
     * reading POSITION must map it with this same list.
     */
    public static ArrayList<String> getFeedBackTypeList(Activity mActivity) {
        ArrayList<String> list = new ArrayList<>();
        list.add(mActivity.getString(R.string.Home_Settings_FeedbackInnormalCrash));
        list.add(mActivity.getString(R.string.Home_Settings_FeedbackExperience));
        list.add(mActivity.getString(R.string.Home_Settings_FeedbackSuggest));
        list.add(mActivity.getString(R.string.Home_Settings_FeedbackOthers));
        return list;
    }


    public static void start(Activity mActivity, int position) {
        Intent intent = new Intent(mActivity, FeedbackTypeAct.class);
        intent.putExtra(POSITION, position);
        // Request code is always 0; the chosen index comes back with RESULT_OK.
        mActivity.startActivityForResult(intent, 0);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_feedback_type);
        // Falls back to index 0 when the caller passed no extra.
        mPosition = getIntent().getIntExtra(POSITION, 0);
        initView();
        initAdapter();
    }


    private void initView() {
        findViewById(R.id.rlBack).setOnClickListener(v -> finish());
        rvSetting = findViewById(R.id.rvSetting);
    }


    private void initAdapter() {
        ArrayList<String> list = getFeedBackTypeList(this);
        FeedbackTypeAdapter feedbackTypeAdapter = new FeedbackTypeAdapter(list, mPosition);
        feedbackTypeAdapter.setOnItemClickListener((v, position) -> {
            Intent intent = new Intent();
            intent.putExtra(POSITION, position);
            setResult(RESULT_OK, intent);
            finish();
        });

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.list_divider_left_15);
        // If the divider drawable cannot be loaded, the decoration keeps its default divider.
        if (drawable != null) {
            dividerItemDecoration.setDrawable(drawable);   //设置Decoration的drawable
        }
        rvSetting.addItemDecoration(dividerItemDecoration);    //添加分割线

        rvSetting.setAdapter(feedbackTypeAdapter);
    }

}
