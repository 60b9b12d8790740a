/*
 * Tests the member centre and the payment screens against the shared server. signIn() logs in
 * through the public API with an email code and stores the answer as the app would. tideTabLock()
 * opens a place's tide tab on a day beyond the free window and returns the lock overlay. The tests
 * check that buying through either payment path ends unpaid, and that a rewarded trial grants
 * nothing. Only a server-side expiry change followed by SyncUtil's refresh makes the user a member
 * and hides the lock. Login state and preferences outlive a test, so each test ends by settling
 * requests and clearing the login.
 */
package com.fenvirio.act;

import static com.fenvirio.act.EmailLoginActTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.fenvirio.adapter.MemberCenterProductAdapter;
import com.fenvirio.com.ComDetailRequest;
import com.fenvirio.fragment.TideDetailFragment;
import com.fenvirio.pref.MyPreferences;
import com.google.gson.Gson;
import com.valvoro.R;
import com.valvoro.abp.payment.act.PaymentMethodAct;
import com.valvoro.abp.payment.dialog.NewPayMentDialog;
import com.valvoro.db.publicDB.model.FishingSpots;
import com.valvoro.module.bean.other.MyInformation;
import com.valvoro.network.HttpUtil;
import com.valvoro.network.Requests;
import com.valvoro.network.api.ApiPublic;
import com.valvoro.preferences.AppCache;
import com.valvoro.preferences.BasePreferences;
import com.valvoro.server.Server;
import com.valvoro.server.Vip;
import com.valvoro.service.SyncUtil;
import com.valvoro.util.Global;
import com.valvoro.util.imagesfresco.ImagePipelineConfigUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class MemberCenter2ActivityTest {
    /**
     * The place key passed to ComDetailRequest and TideDetailFragment.
     */
    private static final String PLACE = "wx4g0ec1";
    /**
     * Kept so the first test can change a user's membership expiry on the server directly.
     */
    private static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = Server.shared();
    }

    /**
     * Before each test this sets Global.CONTEXT and loads the base preferences, which the
     * preference helpers read. Fresco is initialised with an OkHttp-backed pipeline.
     */
    @Before
    public void prefs() {
        Global.CONTEXT = RuntimeEnvironment.getApplication();
        BasePreferences.load(Global.CONTEXT);
        // As the Application does (the tide tab shows Fresco views).
        Fresco.initialize(Global.CONTEXT,
                ImagePipelineConfigUtil.getDefaultImagePipelineConfig(Global.CONTEXT, new OkHttpClient()), null, false);
    }

    /** Signs in with a mailed code and keeps the answer as the login screens do; the user number. */
    public static long signIn(String email) throws Exception {
        // Both calls run synchronously through execute(), so the login answer is stored before
        // signIn returns.
        ApiPublic api = HttpUtil.getInstance().apiPublic();
        Map<String, Object> q = new HashMap<>();
        q.put("email", email);
        api.getEmailCode(q).execute();
        q.clear();
        q.put("loginname", email);
        // The verification code comes from the server's record of what it issued for this address,
        // so no mail has to be read.
        q.put("vcode", Server.shared().issuedCode(email));
        q.put("domain", "email");
        // body().string() consumes the response, so the same text is parsed here and also stored
        // as it is below.
        String json = api.registerOrLogin(q).execute().body().string();
        MyInformation.DataBean data = new Gson().fromJson(json, MyInformation.class).getData();
        MyPreferences.setMyInformation(json);
        // The token and user number are stored as well, and later authenticated requests depend on
        // them.
        MyPreferences.setLoginToken(data.getAccessToken(), data.getUserno());
        return data.getUserno();
    }

    /** The tide tab of a place, showing a day past the free window (a week from today on). */
    private static View tideTabLock() throws Exception {
        // A one-element array lets the callback lambda hand its result out, since a captured local
        // must be effectively final.
        FishingSpots[] spots = new FishingSpots[1];
        new ComDetailRequest((s, hasTide, threeDay, microbe, currents) -> spots[0] = s).requestAllData(PLACE, "");
        // The request answers asynchronously; this polls until the callback has filled the slot.
        await(() -> spots[0] != null);
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        TideDetailFragment tab = TideDetailFragment.newInstance(PLACE, spots[0], "Tide", null);
        // commitNow attaches the fragment synchronously, so requireView() below already has a
        // view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView days = tab.requireView().findViewById(R.id.recyclerview);
        // Position 190 is the same row as 183 + 7 in NewTideActV2Test. It is scrolled to and the
        // looper idled so that its view holder is bound, because findViewHolderForAdapterPosition
        // returns null for rows not laid out.
        days.scrollToPosition(190);
        shadowOf(Looper.getMainLooper()).idle();
        days.findViewHolderForAdapterPosition(190).itemView.performClick();
        return tab.requireView().findViewById(R.id.wrapVip);
    }

    @After
    public void settleAndSignOut() throws InterruptedException {
        Requests.settle();
        AppCache.getInstance().clearLogin(); // later tests start signed out
    }

    @Test
    public void buyingEndsUnpaidAndOnlyTestCodeMakingTheUserVipOpensTheGate() throws Exception {
        long userno = signIn("cat@example.org");
        MemberCenter2Activity act = Robolectric.setupActivity(MemberCenter2Activity.class);
        RecyclerView products = act.findViewById(R.id.productList);
        // The product list is filled from the server asynchronously; two products are expected.
        await(() -> products.getAdapter().getItemCount() == 2);
        assertEquals("VIP 12 months", ((MemberCenterProductAdapter) products.getAdapter()).getSelectedProduct().getProname());
        // The buy button's label follows the preselected 12-month product's price.
        assertEquals("Buy now ¥98.0", ((TextView) act.findViewById(R.id.tvOpenMember)).getText().toString());

        // The agreement toggle is set before the buy button is tapped.
        act.findViewById(R.id.ivAgree).performClick();
        act.findViewById(R.id.tvOpenMember).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.llZfbPay).performClick();
        pay.findViewById(R.id.tvBuyVip).performClick();
        String cancelled = act.getString(R.string.Home_Settings_Cancellation);
        // The cancellation toast is the only sign that the purchase ended unpaid; the checks below
        // confirm that no screen was started and no membership was granted.
        await(() -> cancelled.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(act).getNextStartedActivity());
        assertFalse(MyPreferences.isVip());
        View lock = tideTabLock();
        assertEquals(View.VISIBLE, lock.getVisibility());

        // Sets the server's expiry for this user to 86,400,000 ms (24 hours) from now.
        Vip.setExpireTime(server, userno, System.currentTimeMillis() + 86_400_000L);
        // Fetches the user's data again; isVip only turns true once that answer is stored.
        SyncUtil.getInstance().updateUserInfo();
        await(MyPreferences::isVip);
        assertEquals(View.GONE, tideTabLock().getVisibility());
    }

    @Test
    public void signingInFromTheHeaderShowsTheUserThere() throws Exception {
        MemberCenter2Activity act = Robolectric.setupActivity(MemberCenter2Activity.class);
        TextView name = act.findViewById(R.id.tvUserName);
        assertEquals(act.getString(R.string.Home_Advance_Guest), name.getText().toString());
        // While signed out, the buy button leads to the login screen instead of the payment
        // dialog.
        act.findViewById(R.id.tvOpenMember).performClick();
        LoginNewAct login = Robolectric.buildActivity(LoginNewAct.class, shadowOf(act).getNextStartedActivity()).setup().get();
        login.findViewById(R.id.cdEmailLogin).performClick();
        EmailLoginActTest.logIn(Robolectric.buildActivity(EmailLoginAct.class, shadowOf(login).getNextStartedActivity()).setup().get(),
                "eve@example.org");
        // The header changes in place, without recreating the activity; the name expected is the
        // part of the address before the @.
        assertEquals("eve", name.getText().toString());
    }

    /** The older path: the drawer's upgrade row, the offer dialog, the payment screen. */
    @Test
    public void olderDrawerPurchaseEndsDeclined() throws Exception {
        // The dialog is held in a static field, so it is cleared here; a dialog left over from an
        // earlier test would be shown instead of a new one.
        NewPayMentDialog.mNewPayMentDialog = null; // the app's memory outlives a test here: no earlier screen's offer
        signIn("dot@example.org");
        // The controller is kept so home can be destroyed at the end.
        ActivityController<HomeActivity> homeC = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = homeC.get();
        ViewGroup rows = home.findViewById(R.id.navTopLin);
        // The first row of the drawer's top list.
        rows.getChildAt(0).findViewById(R.id.ll_root).performClick(); // upgrade to member
        await(() -> ShadowDialog.getLatestDialog() instanceof NewPayMentDialog);
        Dialog offer = ShadowDialog.getLatestDialog();
        // This older offer shows its own price label, not the member centre's ¥98.0.
        assertEquals("$14.99", ((TextView) offer.findViewById(R.id.tvPice)).getText().toString());
        offer.findViewById(R.id.buttonPay).performClick();
        PaymentMethodAct method = Robolectric.buildActivity(PaymentMethodAct.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        method.findViewById(R.id.layAilpay).performClick();
        // The payment method choice is applied on the main looper before the pay button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        method.findViewById(R.id.tv_immediatepromotion).performClick();
        String declined = method.getString(R.string.Home_Settings_PaymentDeclined);
        await(() -> declined.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(MyPreferences.isVip());
        // The other tests in this class clear the login through AppCache after each test; this one
        // also clears it through MyPreferences before home is destroyed.
        MyPreferences.clearLogin();
        homeC.destroy(); // leaves no home listening to later tests' events
    }

    @Test
    public void rewardVideoGrantsNoTrialAndAnEndedTrialIsLocked() throws Exception {
        MemberCenter2Activity act = Robolectric.setupActivity(MemberCenter2Activity.class);
        // The trial card appears only after the screen's data has loaded.
        await(() -> act.findViewById(R.id.llTryCard).getVisibility() == View.VISIBLE);
        act.findViewById(R.id.tvTryBtn).performClick();
        String noAd = act.getString(R.string.text_no_ad_available);
        // No rewarded ad fills, so the toast appears and no trial is recorded.
        await(() -> noAd.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(MyPreferences.isExperienceVip());

        // A trial whose end time lies one second in the past still leaves the tide tab locked.
        MyPreferences.setExperienceVip(System.currentTimeMillis() - 1000);
        assertEquals(View.VISIBLE, tideTabLock().getVisibility());
    }
}
