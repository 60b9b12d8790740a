/*
 * Builds a contact screen in code. onCreate fills three containers (service, business and other
 * accounts) with ItemListView rows. Each row carries a numeric code and shares
 * mOnRootClickListener. A tap reads the code back from the tapped view's tag, and selectPos picks
 * the action. The phone rows open a confirmation dialog that, once the CALL_PHONE permission
 * request succeeds, opens the dialer. The website row opens a browser. The WeChat and Facebook
 * rows copy their account text to the clipboard and show a toast.
 */
package com.valvoro.abp.setting.act;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.valvoro.R;
import com.valvoro.util.Loger;
import com.valvoro.util.MyToast;
import com.valvoro.util.SpannableStringUtils;
import com.valvoro.util.StringUtil;
import com.valvoro.util.StringUtils;
import com.valvoro.util.permission.PermissionUtil;
import com.valvoro.main.view.ItemListView;

public class ContactUsAct extends AppCompatActivity {


    private static final String TAG = "ContactUsAct";
    @Bind(R.id.rlBack)
    RelativeLayout rlBack;
    @Bind(R.id.linAbout)
    LinearLayout linAbout;
    @Bind(R.id.linBusiness)
    LinearLayout linBusiness;
    @Bind(R.id.linCounts)
    LinearLayout linCounts;
    /**
     * These codes are passed with the listener when each row is built and come back through the
     * view tag that selectPos switches on. They must stay distinct ints, because the tag is cast
     * with (int).
     */
    private static final int SERVICE_EMAIL = 1;
    private static final int SERVICE_PHONE = 2;
    private static final int SERVICE_WEB = 3;
    private static final int BUSINESS_PHONE = 4;
    private static final int BUSINESS_EMAIL = 5;
    private static final int BUSINESS_CONTACT = 6;
    private static final int OTHER_WECHAT = 7;
    private static final int OTHER_FACEBOOK = 8;
    /**
     * WEB_SITE is both the text shown on the website row and the address openBrowser opens, so
     * changing it changes both.
     */
    private static final String WEB_SITE = "https://www.vendor.example";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_contact_us);
        ButterKnife.bind(this);

        // Each row is its own ItemListView. The view returned by the initMine chain is the one
        // added. All rows share padding, divider and text styling. Only the icon, label, value and
        // code differ.
        ItemListView addItemView = new ItemListView(this);
        // Every row is configured with the same chain of calls. Only the icon, label, value, code
        // and the left-icon settings differ.
        ItemListView serviceEmail = addItemView.initMine(R.drawable.ic_notes_user_nor,
                StringUtils.getString(R.string.Home_Settings_Mail),
                StringUtils.getString(R.string.Home_Settings_MailA), true)
                .setOnRootClickListener(mOnRootClickListener, SERVICE_EMAIL)
                .setRootPaddingTopBottom(12, 12)
                .showLeftIcon(false)
                .showArrow(false)
                .showDivider(true, true)
                .setTextContentColor(R.color.text_common)
                .setTextContentSize(16)
                .setRightTextColor(R.color.main_text_sel)
                .setRightTextSize(14);
        // linAbout holds the service rows in order: email, phone and website.
        linAbout.addView(serviceEmail);

        //服务电话
        ItemListView servicePhone = new ItemListView(this);
        ItemListView servicePhoneItem = servicePhone.initMine(R.drawable.ic_notes_user_nor,
                StringUtils.getString(R.string.Home_Settings_Tel),
                StringUtils.getString(R.string.Home_Settings_ContactNumberB), true)
                .setOnRootClickListener(mOnRootClickListener, SERVICE_PHONE)
                .setRootPaddingTopBottom(12, 12)
                .showLeftIcon(false)
                .showArrow(false)
                .showDivider(true, true)
                .setTextContentColor(R.color.text_common)
                .setTextContentSize(16)
                .setRightTextColor(R.color.main_text_sel)
                .setRightTextSize(14);
        linAbout.addView(servicePhoneItem);


        //官方网站
        SpannableStringBuilder webSiteText = SpannableStringUtils.getBuilder(WEB_SITE)
                .setUnderline()
                .setForegroundColor(ContextCompat.getColor(this, R.color.blue))
                .create();
        ItemListView serviceWebView = new ItemListView(this);
        // The website row's value is webSiteText. A tap sends SERVICE_WEB to selectPos, which
        // opens the same WEB_SITE address in a browser.
        ItemListView serviceWeb = serviceWebView.initMine(R.drawable.ic_notes_user_nor,
                StringUtils.getString(R.string.Home_Settings_OfficialWebsite),
                webSiteText, true)
                .setOnRootClickListener(mOnRootClickListener, SERVICE_WEB)
                .setRootPaddingTopBottom(12, 12)
                .showLeftIcon(false)
                .showArrow(false)
                .showDivider(true, true)
                .setTextContentColor(R.color.text_common)
                .setTextContentSize(16)
                .setRightTextColor(R.color.main_text_sel)
                .setRightTextSize(14);
        linAbout.addView(serviceWeb);

        //商务电话
        ItemListView businessPhone = new ItemListView(this);
        // The number shown here is a literal, but the BUSINESS_PHONE dialog in selectPos shows the
        // string resource Home_Settings_Telephone, so editing one does not update the other.
        ItemListView phone = businessPhone.initMine(R.drawable.ic_notes_user_nor,
                StringUtils.getString(R.string.Home_Settings_Tel),
                "+86 100 0000 0000", true)
                .setOnRootClickListener(mOnRootClickListener, BUSINESS_PHONE)
                .setRootPaddingTopBottom(12, 12)
                .showLeftIcon(false)
                .showArrow(false)
                .showDivider(true, true)
                .setTextContentColor(R.color.text_common)
                .setTextContentSize(16)
                .setRightTextColor(R.color.main_text_sel)
                .setRightTextSize(14);
        // linBusiness holds phone, email and contact rows, in that order.
        linBusiness.addView(phone);

        //商务邮箱
        ItemListView businessMail = new ItemListView(this);
        ItemListView email = businessMail.initMine(R.drawable.ic_notes_user_nor,
                StringUtils.getString(R.string.Home_Settings_Mail),
                "app@vendor.example", true)
                .setOnRootClickListener(mOnRootClickListener, BUSINESS_EMAIL)
                .setRootPaddingTopBottom(12, 12)
                .showLeftIcon(false)
                .showArrow(false)
                .showDivider(true, true)
                .setTextContentColor(R.color.text_common)
                .setTextContentSize(16)
                .setRightTextColor(R.color.main_text_sel)
                .setRightTextSize(14);
        linBusiness.addView(email);

        //联系人
        ItemListView businessContact = new ItemListView(this);
        ItemListView contacts = businessContact.initMine(R.drawable.ic_notes_user_nor,
                StringUtils.getString(R.string.Home_Settings_Contact),
                "张三", true)
                .setOnRootClickListener(mOnRootClickListener, BUSINESS_CONTACT)
                .setRootPaddingTopBottom(12, 12)
                .showLeftIcon(false)
                .showArrow(false)
                .showDivider(true, true)
                .setTextContentColor(R.color.text_common)
                .setTextContentSize(16)
                .setRightTextColor(R.color.main_text_sel)
                .setRightTextSize(14);
        linBusiness.addView(contacts);
        //微信公众号
        ItemListView otherWechat = new ItemListView(this);
        // Unlike the rows above, the WeChat and Facebook rows keep their left icon and size it to
        // 30 by 30.
        ItemListView wechat = otherWechat.initMine(R.drawable.pay_wechat,
                StringUtils.getString(R.string.Home_Settings_Accounts),
                StringUtils.getString(R.string.Home_Settings_AccountsA), true)
                .setOnRootClickListener(mOnRootClickListener, OTHER_WECHAT)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(30, 30)
                .showArrow(false)
                .showDivider(true, true)
                .setTextContentColor(R.color.text_common)
                .setTextContentSize(16)
                .setRightTextColor(R.color.main_text_sel)
                .setRightTextSize(14);
        linCounts.addView(wechat);

        //facebook
        ItemListView otherFacebook = new ItemListView(this);
        ItemListView facebook = otherFacebook.initMine(R.drawable.facebook_select,
                StringUtils.getString(R.string.Home_Settings_Facebook),
                StringUtils.getString(R.string.Home_Settings_FacebookA), true)
                .setOnRootClickListener(mOnRootClickListener, OTHER_FACEBOOK)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(30, 30)
                .showArrow(false)
                .showDivider(true, true)
                .setTextContentColor(R.color.text_common)
                .setTextContentSize(16)
                .setRightTextColor(R.color.main_text_sel)
                .setRightTextSize(14);
        linCounts.addView(facebook);
    }

    /**
     * Only rlBack is bound to this handler, so the switch has a single case. The rows' taps go
     * through mOnRootClickListener instead.
     */
    @OnClick(R.id.rlBack)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                break;
        }
    }

    /**
     * The clipboard service is fetched on every call, even for codes that never copy anything.
     */
    private void selectPos(int pos) {
        ClipboardManager c = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        //将文本内容放到系统剪贴板里
        switch (pos) {
            case SERVICE_PHONE:
                showDialog(StringUtil.getString(R.string.Home_Settings_ContactNumberB));
                break;
            case SERVICE_WEB:
                openBrowser(WEB_SITE);
                break;
            case BUSINESS_PHONE:
                showDialog(StringUtil.getString(R.string.Home_Settings_Telephone));
                break;
            case OTHER_WECHAT:
                // Copies the same string resource the row shows as its value, so the pasted text
                // matches what the user saw.
                c.setText(StringUtils.getString(R.string.Home_Settings_AccountsA));
                MyToast.custom(this, StringUtils.getString(R.string.Home_Settings_CopySucNote), 0, Gravity.CENTER);
                break;
            case OTHER_FACEBOOK:
                c.setText(StringUtils.getString(R.string.Home_Settings_FacebookA));
                MyToast.custom(this, StringUtils.getString(R.string.Home_Settings_CopySucNote), 0, Gravity.CENTER);
                break;
        }
    }

    /**
     * This listener is assigned when the activity object is constructed, before onCreate runs, so
     * it already exists when the rows are built and given it.
     */
    ItemListView.OnRootClickListener mOnRootClickListener = new ItemListView.OnRootClickListener() {
        @Override
        public void onRootClick(View v) {
            // The cast unboxes the tag as an Integer. A missing tag would throw
            // NullPointerException, and a tag of another type would throw ClassCastException.
            selectPos((int) v.getTag());
        }
    };

    /**
     * Shows the given number with Cancel first and Call second. This is the reverse of the
     * confirm-first order in AccountSettingActivity's dialog.
     */
    void showDialog(final String tel) {
        final NormalDialog dialog = new NormalDialog(this);
        dialog.content(tel)
                .style(1)
                .isTitleShow(false)
                .btnText(StringUtils.getString(R.string.Home_General_Cancel), StringUtils.getString(R.string.Home_Settings_Call))
                .btnTextColor(getResources().getColor(R.color.public_text_blue),
                        getResources().getColor(R.color.public_text_blue))
                .titleTextSize(23)
                .titleTextColor(getResources().getColor(R.color.black))
                .show();

        // The first listener belongs to Cancel and only dismisses the dialog. The second belongs
        // to Call and requests the permission.
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }

                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {

                        // The permission result arrives through the callback, so the dialer opens
                        // only from onSuccess. A refusal is logged and nothing else happens.
                        PermissionUtil.getInstance().requestPermission(ContactUsAct.this, PermissionUtil.PermissionEnum.CALL_PHONE, new PermissionUtil.Callback() {
                            @Override
                            public void onSuccess() {
                                // The URI is "tel:+" followed by the text as given, so "123"
                                // becomes "tel:+123". ACTION_DIAL opens the dialer with the number
                                // filled in and places no call by itself.
                                Intent intentPhoneCall = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+"+tel));
                                startActivity(intentPhoneCall);
                            }

                            @Override
                            public void onFail() {
                                Loger.e(TAG, "requestPermission CALL_PHONE onFail");
                            }
                        });


                        // The dialog closes right after the permission request starts, before its
                        // result comes back.
                        dialog.dismiss();
                    }
                }
        );
        // Touching outside the dialog does not close it, so the user must pick Cancel or Call.
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 打开浏览器
     * @param website
     */
    public void openBrowser(String website){
        //打开本地浏览器
        Uri uri =Uri.parse(website);
        // ACTION_VIEW lets the system pick the app that handles the URI. If no installed app
        // handles it, startActivity throws ActivityNotFoundException.
        Intent intent =new Intent(Intent.ACTION_VIEW,uri);
        startActivity(intent);
    }
}
