/*
 * A bottom-anchored dialog that lets the user pick a fishing template from one of two pages, a sea
 * page and a freshwater page, held in a two-page ViewPager2 that only the two tab labels can
 * switch. When the view is created, it reads the geohash argument and checks stored preferences to
 * decide whether sea data exists. That flag picks the starting tab and the confirm button's look.
 * Confirm reads the selection from the page whose tab is selected, checks login and VIP status for
 * VIP templates, then saves the template id and passes the result to the registered CallBack
 * before dismissing.
 */
package com.fenvirio.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.valvoro.R;
import com.valvoro.network.HttpUtil;
import com.fenvirio.act.LoginNewAct;
import com.fenvirio.base.BaseDialogFragment;
import com.fenvirio.model.FishModeItemModel;
import com.fenvirio.model.FishModelSaveDataModel;
import com.fenvirio.model.FishModelSaveRes;
import com.fenvirio.pref.MyPreferences;
import com.valvoro.util.system.DensityUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 钓鱼模版选择
 */
public class YQSelectFishDialogFragment extends BaseDialogFragment {
    private View flClose;
    private TextView tvLeft, tvRight, tvConfirm;
    private ViewPager2 viewPager2;

    private boolean mHasSea;
    private CallBack mCallBack;

    /**
     * Stores the geohash under "extra_geo_hash", the key getIntentInfo reads back, so the dialog
     * should be built through this factory rather than the constructor.
     */
    public static YQSelectFishDialogFragment newInstance(String geoHash) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_geo_hash", geoHash);
        YQSelectFishDialogFragment selectFishDialogFragment = new YQSelectFishDialogFragment();
        selectFishDialogFragment.setArguments(bundle);
        return selectFishDialogFragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 获取对话框对象
        Dialog dialog = getDialog();
        if (dialog != null) {
            // 获取对话框窗口对象
            Window window = dialog.getWindow();
            if (window != null) {
                // 设置对话框窗口的大小
                int height = DensityUtils.getScreenH(requireContext()) / 4 * 3;
                int width = DensityUtils.getScreenW(requireContext());
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.height = height;
                layoutParams.width = width;
                layoutParams.gravity = Gravity.BOTTOM;
                window.setAttributes(layoutParams);
                window.setBackgroundDrawableResource(R.drawable.shape_white_r24_top);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_yq_select_fish, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: getIntentInfo must set mHasSea before addFragment picks the starting tab,
        // and initView must bind the views before the listeners and the pager use them.
        getIntentInfo();
        initView(view);
        initListener();
        addFragment();
    }

    private void getIntentInfo() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String geoHash = bundle.getString("extra_geo_hash");

            // The type stored in preferences picks the tide key: "OLAT" reads getTideData and any
            // other value reads getTideDataV3. mHasSea is true only when both the tide string and
            // the stored fish string are non-empty. With no arguments it stays false, so the
            // freshwater page opens.
            String oceanStr = "OLAT".equals(MyPreferences.getBenType()) ? MyPreferences.getTideData(geoHash) : MyPreferences.getTideDataV3(geoHash);

            String fishStr = MyPreferences.getGoPafData(geoHash);

            boolean hasOcean = !TextUtils.isEmpty(oceanStr);

            boolean hasFish = !TextUtils.isEmpty(fishStr);

            mHasSea = hasOcean && hasFish;
        }
    }

    private void initView(View view) {
        flClose = view.findViewById(R.id.flClose);
        tvLeft = view.findViewById(R.id.tvLeft);
        tvRight = view.findViewById(R.id.tvRight);
        viewPager2 = view.findViewById(R.id.viewPager2);
        tvConfirm = view.findViewById(R.id.tvConfirm);

        // Swiping is off, so pages change only through the tabs and the tabs' selected state
        // always matches the visible page, which clickConfirm depends on.
        viewPager2.setUserInputEnabled(false);
    }

    private void initListener() {
        flClose.setOnClickListener(v -> dismiss());

        tvLeft.setOnClickListener(v -> {
            setTabSelected(tvLeft);

            setTabNormal(tvRight);

            viewPager2.setCurrentItem(0);
        });

        tvRight.setOnClickListener(v -> {
            setTabSelected(tvRight);

            setTabNormal(tvLeft);

            viewPager2.setCurrentItem(1);
        });

        tvConfirm.setOnClickListener(v -> clickConfirm());
    }

    private void setTabSelected(TextView tab) {
        // The view's selected flag is the state clickConfirm reads to know the active page, so
        // tabs must always be changed in pairs through these two helpers.
        tab.setSelected(true);
        tab.setBackgroundResource(R.drawable.shape_white_r999);
        tab.setTextColor(tab.getContext().getColor(R.color.color_333333));
    }

    private void setTabNormal(TextView tab) {
        tab.setSelected(false);
        tab.setBackgroundResource(0);
        tab.setTextColor(tab.getContext().getColor(R.color.color_B4B5C1));
    }

    private YQSelectFishSeaFragment mLeftFragment;
    /**
     * Built once (or taken from the page the pager restored) and reused, so createFragment and
     * clickConfirm refer to the same instance when reading the selection.
     */
    private YQSelectFishSeaFragment getLeftFragment() {
        // After the pager restores its pages, page 0 already sits in the child fragment manager
        // under tag "f0", so reusing it keeps the selection clickConfirm reads. Otherwise a new
        // instance is made.
        if (mLeftFragment == null) {
            Fragment restored = getChildFragmentManager().findFragmentByTag("f0");
            mLeftFragment = restored instanceof YQSelectFishSeaFragment ? (YQSelectFishSeaFragment) restored : new YQSelectFishSeaFragment();
        }
        return mLeftFragment;
    }

    private YQSelectFishFreshFragment mRightFragment;

    private YQSelectFishFreshFragment getRightFragment() {
        // Same lookup as getLeftFragment, for page 1 under tag "f1".
        if (mRightFragment == null) {
            Fragment restored = getChildFragmentManager().findFragmentByTag("f1");
            mRightFragment = restored instanceof YQSelectFishFreshFragment ? (YQSelectFishFreshFragment) restored : new YQSelectFishFreshFragment();
        }
        return mRightFragment;
    }


    private void addFragment() {
        FragmentStateAdapter fragmentStateAdapter = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Any position other than 0 returns the freshwater page; with getItemCount at 2,
                // that is only position 1.
                if (position == 0) {
                    //海洋中
                    return getLeftFragment();
                } else {
                    //淡水区
                    return getRightFragment();
                }
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        };

        // Registered before the adapter is set and the start page is chosen, so the page chosen
        // below also updates the confirm background.
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                setConfirmBg(position);
            }
        });
        // Both pages stay alive offscreen, so each keeps its loaded list and selection while the
        // user switches tabs.
        viewPager2.setOffscreenPageLimit(2);
        viewPager2.setAdapter(fragmentStateAdapter);

        // Without sea data the dialog opens on the freshwater tab, where confirm is usable.
        if (mHasSea) {
            setTabSelected(tvLeft);
            setTabNormal(tvRight);
            viewPager2.setCurrentItem(0);
        } else {
            setTabSelected(tvRight);
            setTabNormal(tvLeft);
            viewPager2.setCurrentItem(1);
        }
    }

    /**
     * Confirm is blue whenever sea data exists. Without it, only page 1 shows blue and page 0
     * shows grey, matching clickConfirm, which refuses the sea tab in that case.
     */
    private void setConfirmBg(int currentItem) {
        if (mHasSea) {
            tvConfirm.setBackgroundResource(R.drawable.shape_349cf5_r999);
        } else {
            if (currentItem == 1) {
                tvConfirm.setBackgroundResource(R.drawable.shape_349cf5_r999);
            } else {
                tvConfirm.setBackgroundResource(R.drawable.shape_ededed_r999);
            }
        }
    }

    /**
     * 确认按钮点击事件
     */
    private void clickConfirm() {
        /*海洋提示*/

        if (tvLeft.isSelected() && !mHasSea) {
            // On the sea tab with no sea data, a message is shown and nothing is saved.
            Toast.makeText(requireContext(), getString(R.string.text_yq_text_1), Toast.LENGTH_SHORT).show();
            return;
        }

        /*必须选择模版*/

        FishModeItemModel selectedItem = tvLeft.isSelected() ? getLeftFragment().getSelectedItem() : getRightFragment().getSelectedItem();
        // Each page returns null until the user picks an item, so confirm stops here with a
        // prompt.
        if (selectedItem == null) {
            Toast.makeText(requireContext(), getString(R.string.Home_CatchRecord_ChooseFish), Toast.LENGTH_SHORT).show();
            return;
        }

        /*vip提示用户*/

        if (selectedItem.getIsVip() == 1) {
            // For a template with isVip 1, a logged-out user is sent to login, and a logged-in
            // user with VIP type 0 gets the VIP prompt through the callback. Both paths return
            // without saving. Any other isVip value, or any non-zero VIP type, goes on to save.
            if (!MyPreferences.isLogin()) {
                LoginNewAct.start(requireContext());
                return;
            }
            if (MyPreferences.getVipType() == 0) {
                if (mCallBack != null) {
                    mCallBack.showVipDialog();
                }
                return;
            }
        }

        /*模板保存*/

        requestData(selectedItem.getId());
    }

    private void requestData(long id) {
        // The loading dialog closes on every response and on failure. The dialog dismisses and
        // reports only when both the body and its data are non-null; otherwise it stays open with
        // no message.
        showLoadingDialog();

        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        HttpUtil.getInstance().apiPublic().fishModelSave(params).enqueue(new Callback<FishModelSaveRes>() {
            @Override
            public void onResponse(Call<FishModelSaveRes> call, Response<FishModelSaveRes> response) {
                dismissLoadingDialog();
                FishModelSaveRes body = response.body();
                if (body != null) {
                    FishModelSaveDataModel data = body.getData();
                    if (data != null) {
                        dismiss();
                        if (mCallBack != null) {
                            mCallBack.callBack(data);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<FishModelSaveRes> call, Throwable t) {
                dismissLoadingDialog();
            }
        });
    }


    /**
     * Held in a plain field, so a dialog re-created by the system has no callback until this is
     * called again, and saves or VIP prompts then go nowhere.
     */
    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }


    /**
     * callBack receives the saved template data after a successful save; showVipDialog is asked
     * for when a VIP template is chosen by a non-VIP user.
     */
    public interface CallBack {
        void callBack(FishModelSaveDataModel fishModelSave);

        void showVipDialog();
    }
}
