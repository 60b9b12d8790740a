/*
 * Shows the membership screen: the user's name, avatar and membership status, a product list, an
 * optional ad-reward trial card, and benefit, comparison and question sections filled from one
 * store-products request. onCreate wires views, listeners and adapters, draws the header from
 * MyPreferences, then fetches products. The response is cached in productsData, and
 * bindProductCards fills each section from it. The buy button runs a login check, an agreement
 * check, a pay-method dialog and order creation, in that order. Login, payment and reward results
 * end in bindUser re-reading MyPreferences.
 */
package com.fenvirio.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valvoro.R;
import com.valvoro.abp.payment.model.GoodsInfo;
import com.valvoro.event.LoginSuccessEvent;
import com.valvoro.module.bean.other.MyInformation;
import com.valvoro.network.HttpUtil;
import com.valvoro.network.Url;
import com.valvoro.util.LanguageUtil;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.gson.Gson;
import com.fenvirio.ad.AdRewardHelper;
import com.fenvirio.adapter.MemberCenterPrivilegeAdapter;
import com.fenvirio.adapter.MemberCenterProductAdapter;
import com.fenvirio.adapter.MemberCenterQuestionAdapter;
import com.fenvirio.adapter.MemberCenterV3PrivilegeAdapter;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.com.ComPay;
import com.fenvirio.com.ComPayRequest;
import com.fenvirio.dialog.VipToAgreeDialog;
import com.fenvirio.dialog.VipToPayDialog;
import com.fenvirio.event.AdRewardEvent;
import com.fenvirio.event.PaySuccessUpdateEvent;
import com.fenvirio.model.ExperienceVipModel;
import com.fenvirio.model.StoreProductsV3Data;
import com.fenvirio.model.StoreProductsV3Response;
import com.fenvirio.model.VipPrivilegesCompareModel;
import com.fenvirio.model.VipPrivilegesModel;
import com.fenvirio.model.VipQuestionModel;
import com.fenvirio.pay.AliPay;
import com.fenvirio.pay.WxPay;
import com.fenvirio.pref.MyPreferences;
import com.valvoro.util.DateUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MemberCenter2Activity extends BaseActivity {

    private static final String TAG = MemberCenter2Activity.class.getSimpleName();

    private View flBack;
    private ShapeableImageView ivAvatar;
    private TextView tvUserName;
    private ImageView ivUserVipIcon;
    private TextView tvUserDesc;
    private RecyclerView productList;
    private LinearLayout llTryCard;
    private ImageView ivTryIcon;
    private TextView tvTryTitle;
    private TextView tvTryDesc;
    private TextView tvTryBtn;
    private TextView tvBenefitTitle;
    private RecyclerView benefitContainer;
    private View benefitHeader;
    private RecyclerView privilegeCompareTable;
    private MemberCenterPrivilegeAdapter privilegeCompareAdapter;

    private View privilegeHeader;
    private TextView tvPrivilegeTitle;

    private RecyclerView privilegeTable;
    private View questionHeader;
    private TextView tvQuestionTitle;
    private View bottomBar;
    private ImageView ivAgree;
    private TextView tvOpenMember;
    private TextView tvAgree;

    private MemberCenterProductAdapter productAdapter;
    private MemberCenterV3PrivilegeAdapter privilegeAdapter;
    private MemberCenterQuestionAdapter questionAdapter;
    /**
     * Last store-products payload. It stays null until requestProducts gets a non-null body, and
     * bindProductCards does nothing while it is null.
     */
    private StoreProductsV3Data productsData;

    /**
     * A null context is ignored rather than throwing. No extras are passed, so the screen loads
     * everything itself.
     */
    public static void start(Context context) {
        if (context == null) {
            return;
        }
        context.startActivity(new Intent(context, MemberCenter2Activity.class));
    }

    @Override
    protected boolean isImmerse() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_member_center_2);
        // Paired with the unregister in onDestroy. While registered, login and payment events
        // redraw the header through onEventMainThread.
        EventBus.getDefault().register(this);
        // Order matters. initListener and initAdapter use the views that initView looks up, and
        // bindProductCards (reached from requestProducts) uses the adapters, so both must exist
        // before the request is sent.
        initView();
        initListener();
        initAdapter();
        initAgreement();
        bindUser();
        requestProducts();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the bus keeps a reference to the destroyed activity and goes on delivering
        // events to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The Object parameter subscribes to every posted event type. Only login-success and
     * pay-success events lead to a rebind.
     */
    @Subscribe
    public void onEventMainThread(Object object) {
        if (object == null) {
            return;
        }
        if (object instanceof LoginSuccessEvent || object instanceof PaySuccessUpdateEvent) {
            bindUser();
        }
    }

    private void initView() {
        flBack = findViewById(R.id.flBack);
        ivAvatar = findViewById(R.id.ivAvatar);
        tvUserName = findViewById(R.id.tvUserName);
        ivUserVipIcon = findViewById(R.id.ivUserVipIcon);
        tvUserDesc = findViewById(R.id.tvUserDesc);
        productList = findViewById(R.id.productList);
        llTryCard = findViewById(R.id.llTryCard);
        ivTryIcon = findViewById(R.id.ivTryIcon);
        tvTryTitle = findViewById(R.id.tvTryTitle);
        tvTryDesc = findViewById(R.id.tvTryDesc);
        tvTryBtn = findViewById(R.id.tvTryBtn);
        tvBenefitTitle = findViewById(R.id.tvBenefitTitle);
        benefitContainer = findViewById(R.id.benefitContainer);
        benefitHeader = findViewById(R.id.benefitHeader);
        privilegeCompareTable = findViewById(R.id.privilegeCompareTable);
        privilegeHeader = findViewById(R.id.privilegeHeader);
        tvPrivilegeTitle = findViewById(R.id.tvPrivilegeCompareTitle);
        // The questionTable view is held in the privilegeTable field, which later receives the
        // question adapter.
        privilegeTable = findViewById(R.id.questionTable);
        questionHeader = findViewById(R.id.questionHeader);
        tvQuestionTitle = findViewById(R.id.tvQuestionTitle);
        bottomBar = findViewById(R.id.bottomBar);
        ivAgree = findViewById(R.id.ivAgree);
        tvOpenMember = findViewById(R.id.tvOpenMember);
        tvAgree = findViewById(R.id.tvAgree);
    }

    private void initListener() {
        flBack.setOnClickListener(v -> finish());
        tvTryBtn.setOnClickListener(v -> showRewardAd());
        // Toggles the agreement box. Its selected flag is what openMember checks before it allows
        // payment.
        ivAgree.setOnClickListener(v -> setAgreementSelected(!ivAgree.isSelected()));
        tvOpenMember.setOnClickListener(v -> openMember());
    }

    private void initAdapter() {
        productAdapter = new MemberCenterProductAdapter();
        // When a product is chosen, the list scrolls it into view and the buy button switches to
        // that product's price.
        productAdapter.setOnProductSelectedListener((position, goodsInfo) -> {
            productList.scrollToPosition(position);
            bindOpenMemberText(goodsInfo);
        });
        productList.setAdapter(productAdapter);

        privilegeAdapter = new MemberCenterV3PrivilegeAdapter();
        benefitContainer.setAdapter(privilegeAdapter);

        privilegeCompareAdapter = new MemberCenterPrivilegeAdapter();
        privilegeCompareTable.setAdapter(privilegeCompareAdapter);

        questionAdapter = new MemberCenterQuestionAdapter();
        privilegeTable.setAdapter(questionAdapter);
    }

    private void initAgreement() {
        // LinkMovementMethod is needed for a ClickableSpan to receive taps; without it the link
        // text does nothing when tapped.
        tvAgree.setMovementMethod(LinkMovementMethod.getInstance());
        String agreement2 = getString(R.string.text_vip_agree_2);
        SpannableString spannableString = new SpannableString(agreement2);
        String agreement1 = getString(R.string.text_vip_agree_1);
        // The link covers only the part of text_vip_agree_2 that equals text_vip_agree_1. If that
        // substring is absent, indexOf returns -1 and the text is shown with no link.
        int start = agreement2.indexOf(agreement1);
        if (start >= 0) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // The agreement URL is suffixed with the current web language, and the page
                    // opens in PublicWebViewAct through the "url" extra.
                    String url = Url.URL_VIP_AGREE + LanguageUtil.getInstance().getWebLanguage();
                    Intent intent = new Intent(MemberCenter2Activity.this, PublicWebViewAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Draws the link as colored text with no underline.
                    ds.setUnderlineText(false);
                    ds.setColor(getColor(R.color.color_9A623A));
                }
            }, start, start + agreement1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tvAgree.setText(spannableString);
    }

    /**
     * Each call re-reads the stored user and vip type. It is called on create, on login and
     * pay-success events, and after reward grants, so repeated calls simply redraw.
     */
    private void bindUser() {
        MyInformation.DataBean mUserInfo = MyPreferences.getMyInformationData();
        // Name and avatar come from stored info only when the user is logged in and the info
        // exists. Otherwise the guest label and the default avatar are shown.
        if (MyPreferences.isLogin() && mUserInfo != null) {
            String userName = mUserInfo.getNickname();
            tvUserName.setText(userName);

            String avatar = mUserInfo.getAvatar();
            if (!TextUtils.isEmpty(avatar)) {
                // Glide shows the default avatar while the remote image loads.
                Glide.with(this).load(avatar).placeholder(R.drawable.ic_default_avatar).into(ivAvatar);
            } else {
                ivAvatar.setImageResource(R.drawable.ic_default_avatar);
            }
        } else {
            tvUserName.setText(R.string.Home_Advance_Guest);
            ivAvatar.setImageResource(R.drawable.ic_default_avatar);
        }
        // vipType picks the header. With -1 it shows the normal diamond and the locally stored
        // experience expiry. With 3 it shows the same icon with the account expiry. With 1, 2 or 4
        // it shows the other diamond. Any other value hides the icon and shows the join prompt.
        int vipType = MyPreferences.getVipType();
        if (vipType == -1) {
            bottomBar.setVisibility(View.VISIBLE);
            ivUserVipIcon.setVisibility(View.VISIBLE);
            ivUserVipIcon.setImageResource(R.drawable.ic_normal_diamonds);
            long expireTime = MyPreferences.getExperienceVipTime();
            bindVipExpireTime(expireTime);
        } else if (vipType == 3) {
            bottomBar.setVisibility(View.VISIBLE);
            ivUserVipIcon.setVisibility(View.VISIBLE);
            ivUserVipIcon.setImageResource(R.drawable.ic_normal_diamonds);
            // Without user info, 0L is passed on as the expiry time.
            long expireTime = mUserInfo == null ? 0L : mUserInfo.getVipExpireTime();
            bindVipExpireTime(expireTime);
        } else if (vipType == 1 || vipType == 2 || vipType == 4) {
            ivUserVipIcon.setVisibility(View.VISIBLE);
            ivUserVipIcon.setImageResource(R.drawable.ic_diamonds);
            // If no user info is stored in this branch, the description and the bottom bar keep
            // whatever state they already had.
            if (mUserInfo != null) {
                long expireTime = mUserInfo.getVipExpireTime();
                long leftTime = expireTime - System.currentTimeMillis();
                // Counts whole 365-day years left by integer division of milliseconds. For
                // example, an expiry 25 years out gives 25 and hides the bottom bar. An expiry 5
                // years out, or one already past (a negative result), shows the date instead.
                long year = leftTime / (1000L * 3600 * 24 * 365);
                // 20 or more years left counts as a permanent membership
                if (year >= 20L) {
                    bottomBar.setVisibility(View.GONE);
                    tvUserDesc.setText(R.string.Home_Settings_PermanentMember);
                } else {
                    bottomBar.setVisibility(View.VISIBLE);
                    bindVipExpireTime(mUserInfo.getVipExpireTime());
                }
            }
        } else {
            bottomBar.setVisibility(View.VISIBLE);
            ivUserVipIcon.setVisibility(View.GONE);
            tvUserDesc.setText(R.string.member_center_join_membership_desc);
        }
        // Here the trial card depends on vipType 0 alone. bindProductCards also needs
        // experienceVip from the server before it shows the card, so whichever of the two runs
        // last decides.
        if (vipType == 0) {
            llTryCard.setVisibility(View.VISIBLE);
        } else {
            llTryCard.setVisibility(View.GONE);
        }
    }

    private void bindVipExpireTime(long expireTime) {
        // Formats the expiry with the yyyy-MM-dd HH:mm pattern and prefixes it with the
        // text_left_view_2 label and a colon.
        String mExpireTime = DateUtils.formatTimeToDateStr(expireTime, "yyyy-MM-dd HH:mm");
        mExpireTime = getString(R.string.text_left_view_2) + ": " + mExpireTime;
        tvUserDesc.setText(mExpireTime);
    }

    /**
     * Fills the product-driven sections from productsData. The benefit, comparison and question
     * sections are each shown only when their model and item list are non-null and non-empty;
     * otherwise the header and the list are hidden together.
     */
    private void bindProductCards() {
        if (productsData == null) {
            return;
        }
        productAdapter.setData(productsData.getProducts());
        // The button text follows the adapter's selected product. It falls back to the bare buy
        // label when the adapter returns null.
        bindOpenMemberText(productAdapter.getSelectedProduct());

        ExperienceVipModel experienceVip = productsData.getExperienceVip();
        int vipType = MyPreferences.getVipType();
        if (experienceVip != null && vipType == 0) {
            Glide.with(this).load(experienceVip.getIcon()).into(ivTryIcon);
            tvTryTitle.setText(experienceVip.getTitle());
            tvTryDesc.setText(experienceVip.getDescription());
            tvTryBtn.setText(experienceVip.getButtonText());
            llTryCard.setVisibility(View.VISIBLE);
        } else {
            llTryCard.setVisibility(View.GONE);
        }
        VipPrivilegesModel vipPrivileges = productsData.getVipPrivileges();
        if (vipPrivileges != null && vipPrivileges.getItems() != null && !vipPrivileges.getItems().isEmpty()) {
            benefitHeader.setVisibility(View.VISIBLE);
            benefitContainer.setVisibility(View.VISIBLE);
            tvBenefitTitle.setText(vipPrivileges.getTitle());
            privilegeAdapter.setData(vipPrivileges.getItems());
        } else {
            benefitHeader.setVisibility(View.GONE);
            benefitContainer.setVisibility(View.GONE);
        }

        VipPrivilegesCompareModel vipPrivilegesCompare = productsData.getVipPrivilegesCompare();
        if (vipPrivilegesCompare != null && vipPrivilegesCompare.getItems() != null && !vipPrivilegesCompare.getItems().isEmpty()) {
            privilegeHeader.setVisibility(View.VISIBLE);
            privilegeCompareTable.setVisibility(View.VISIBLE);
            tvPrivilegeTitle.setText(vipPrivilegesCompare.getTitle());
            privilegeCompareAdapter.setMemberCompareData(this, vipPrivilegesCompare.getItems());
        } else {
            privilegeHeader.setVisibility(View.GONE);
            privilegeCompareTable.setVisibility(View.GONE);
        }

        VipQuestionModel vipQuestion = productsData.getVipQuestion();
        if (vipQuestion != null && vipQuestion.getItems() != null && !vipQuestion.getItems().isEmpty()) {
            questionHeader.setVisibility(View.VISIBLE);
            privilegeTable.setVisibility(View.VISIBLE);
            tvQuestionTitle.setText(vipQuestion.getTitle());
            questionAdapter.setData(vipQuestion.getItems());
        } else {
            questionHeader.setVisibility(View.GONE);
            privilegeTable.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the buy label from the product's cny. The double is concatenated as is, so a getCny
     * of 30 gives "¥30.0" after the label.
     */
    private void bindOpenMemberText(GoodsInfo goodsInfo) {
        if (goodsInfo == null) {
            tvOpenMember.setText(R.string.Home_Advance_BuyNow);
            return;
        }
        double price = goodsInfo.getCny();
        String text = getString(R.string.Home_Advance_BuyNow) + " ¥" + price;
        tvOpenMember.setText(text);
    }

    /**
     * Checks run in order. With no access token it opens login and stops. With the agreement
     * unchecked it opens the agree dialog, whose confirm ticks the box and continues to payment.
     * Otherwise payment starts directly.
     */
    private void openMember() {
        String token = MyPreferences.getAccessToken();
        if (TextUtils.isEmpty(token)) {
            LoginNewAct.start(this);
            return;
        }
        if (!ivAgree.isSelected()) {
            VipToAgreeDialog mAgreeDialog = new VipToAgreeDialog(this);
            mAgreeDialog.setCallBack(() -> {
                setAgreementSelected(true);
                showPayDialog();
            });
            mAgreeDialog.show();
            return;
        }
        showPayDialog();
    }

    /**
     * Nothing happens when the adapter has no selected product, for example before the products
     * arrive.
     */
    private void showPayDialog() {
        GoodsInfo goodsInfo = productAdapter.getSelectedProduct();
        if (goodsInfo == null) {
            return;
        }
        showVipSelectPayDialog(goodsInfo);
    }

    private void showVipSelectPayDialog(GoodsInfo goodsInfo) {
        VipToPayDialog mVipToPayDialog = new VipToPayDialog(this);
        mVipToPayDialog.setCallBack(
                (goodsId, goodsCode, payType, goodsCny) -> requestCreateOrder(goodsId, goodsCode, payType, goodsCny));
        mVipToPayDialog.show();
        mVipToPayDialog.setData(goodsInfo);
    }

    private void showRewardAd() {
        // The loading dialog stays up until the ad either loads or fails.
        showLoadingDialog();
        new AdRewardHelper(this, new AdRewardHelper.CallBack() {
            @Override
            public void onADLoad() {
                dismissLoadingDialog();
            }
            @Override
            public void onError() {
                dismissLoadingDialog();
            }
            @Override
            public void onReward() {
                Log.e(TAG, "onReward");
                // A logged-in user gets the trial from the server. A guest gets a local trial
                // whose expiry is stored before the header is redrawn and AdRewardEvent is posted.
                if (MyPreferences.isLogin()) {
                    requestGlobalExperienceVIP();
                } else {
                    // The limit is multiplied by 1000 to reach milliseconds. For example, a limit
                    // of 3600 gives an expiry one hour from now.
                    long expireTime = System.currentTimeMillis()
                            + MyPreferences.getExperienceLimitVipTime() * 1000L;
                    MyPreferences.setExperienceVip(expireTime);
                    bindUser();
                    AdRewardEvent adRewardEvent = new AdRewardEvent();
                    EventBus.getDefault().post(adRewardEvent);
                }
            }
        }).showLoadAd();
    }

    /**
     * Keeps the selected flag and the box image in step; openMember reads the flag.
     */
    private void setAgreementSelected(boolean selected) {
        ivAgree.setSelected(selected);
        ivAgree.setImageResource(selected ? R.drawable.ic_vip_agree_seleted : R.drawable.ic_vip_agree_normal);
    }

    /**
     * Fetches store products asynchronously. A network failure or a null body leaves the sections
     * at their layout defaults and productsData unchanged.
     */
    private void requestProducts() {
        HttpUtil.getInstance().apiPublic().storeProductsV3().enqueue(new Callback<StoreProductsV3Response>() {

            @Override
            public void onResponse(Call<StoreProductsV3Response> call, Response<StoreProductsV3Response> response) {
                // The callback can arrive after the screen has closed. Binding is skipped in that
                // case so that views of a finished activity are not touched.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                StoreProductsV3Response productResponse = response.body();
                if (productResponse != null) {
                    productsData = productResponse.getData();
                    bindProductCards();
                }
            }

            @Override
            public void onFailure(Call<StoreProductsV3Response> call, Throwable t) {
            }
        });
    }

    /**
     * Shows loading until the order request answers, and each failure callback only dismisses it.
     * An Alipay result opens payment with the returned string, then either toasts success and
     * records it with ComPay.paySuccess, or toasts cancellation.
     */
    private void requestCreateOrder(long payType, String payMethod, String origin, double cny) {
        showLoadingDialog();
        ComPayRequest.requestCreateOrder(this, new ComPayRequest.CreateOrderCallBack() {
            @Override
            public void requestCreateOrderOnSuccess(String mAlipayJson) {
                dismissLoadingDialog();
                AliPay mAliPay = new AliPay(new AliPay.CallBack() {
                    @Override
                    public void onSuccess() {
                        Toast.makeText(MemberCenter2Activity.this, R.string.Home_Settings_PaymentSuccess, Toast.LENGTH_SHORT).show();
                        ComPay.paySuccess(MemberCenter2Activity.this, "Alipay", cny);
                    }
                    @Override
                    public void onFailure() {
                        Toast.makeText(MemberCenter2Activity.this, R.string.Home_Settings_Cancellation, Toast.LENGTH_SHORT).show();
                    }
                });
                mAliPay.toAliPay(MemberCenter2Activity.this, mAlipayJson);
            }
            @Override
            public void requestCreateOrderOnFailure() {
                dismissLoadingDialog();
            }
            @Override
            public void requestPreWechatPayOnSuccess(String mPartnerId, String origin, String payId, String mPackageValue, String mNonceStr, long mTimeStamp, String mSign) {
                dismissLoadingDialog();
                // The amount is stored with ComPay before WeChat pay is launched with the prepay
                // fields.
                ComPay.setWxSaveCny(cny);
                WxPay.toWeChat(MemberCenter2Activity.this, mPartnerId, origin, payId, mPackageValue, mNonceStr, mTimeStamp, mSign);
            }
            @Override
            public void requestPreWechatPayOnFailure() {
                dismissLoadingDialog();
            }
        }, payType, payMethod, origin);
    }

    /**
     * Asks the server to grant the trial. Any non-null body, whatever its content, triggers a
     * profile refresh; a null body or a network failure ends silently.
     */
    private void requestGlobalExperienceVIP() {
        HttpUtil.getInstance().apiPublic().globalExperienceVIP().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                ResponseBody mResponseBody = response.body();
                if (mResponseBody == null) {
                    return;
                }
                requestUserInfo();
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * Refreshes the stored profile. It needs a token and a positive user number; otherwise it
     * returns without sending a request.
     */
    private void requestUserInfo() {
        String token = MyPreferences.getAccessToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        long userNo = MyPreferences.getUserNo();
        if (userNo <= 0) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("targetUserNo", userNo);
        HttpUtil.getInstance().apiPublic().getUserInfo(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                ResponseBody responseBody = response.body();
                if (responseBody == null) {
                    return;
                }
                String json;
                try {
                    // The body is read once into a string; a read error drops the update.
                    json = responseBody.string();
                } catch (IOException e) {
                    return;
                }
                MyInformation mData = new Gson().fromJson(json, MyInformation.class);
                if (mData == null) {
                    return;
                }
                if (mData.getData() == null) {
                    return;
                }
                // This check comes after parsing, so if the screen has closed, the fresh profile
                // is neither stored nor announced.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                Log.e(TAG, "json: " + json);
                // Stores the raw JSON so that bindUser, which reads MyPreferences, picks up the
                // new vip state. AdRewardEvent is then posted for other listeners.
                MyPreferences.setMyInformation(json);
                bindUser();
                AdRewardEvent adRewardEvent = new AdRewardEvent();
                EventBus.getDefault().post(adRewardEvent);
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
            }
        });
    }
}
