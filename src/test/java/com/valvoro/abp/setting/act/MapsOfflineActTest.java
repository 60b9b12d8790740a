package com.valvoro.abp.setting.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvirio.act.HomeActivity;
import com.fenvirio.act.YQConfigSettingActivityTest;
import com.fenvirio.pref.MyPreferences;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valvoro.R;
import com.valvoro.abp.payment.act.PaymentMethodAct;
import com.valvoro.db.DBHelper.DBAddressHelper;
import com.valvoro.db.DBHelper.DBDownLoadRecordHelper;
import com.valvoro.db.DBHelper.DBOfflinePackageHelper;
import com.valvoro.db.DBHelper.DBRegionPriceDaoHelper;
import com.valvoro.db.DBUtil;
import com.valvoro.db.publicDB.model.RegionPrice;
import com.valvoro.network.Requests;
import com.valvoro.preferences.AppCache;
import com.valvoro.service.SyncUtil;
import com.valvoro.server.Server;
import com.valvoro.util.Global;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MapsOfflineActTest {
    private MapsOfflineAct act;

    /** A new user without VIP; the app has started with the countries and prices it ships. */
    @Before
    public void setUp() throws Exception {
        Server.shared();
        Global.CONTEXT = RuntimeEnvironment.getApplication();
        MyPreferences.load(RuntimeEnvironment.getApplication());
        AppCache.getInstance().updateUserInfo(YQConfigSettingActivityTest.newUser());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The row of this country in the page's list, laid out. */
    private View row(int page, String name) {
        RecyclerView list = act.getSupportFragmentManager().getFragments().get(page).getView().findViewById(R.id.lvContact);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(R.id.tvName);
            if (tv != null && name.contentEquals(tv.getText())) return list.getChildAt(i);
        }
        return null;
    }

    @After
    public void settleAndSignOut() throws InterruptedException {
        Requests.settle();
        AppCache.getInstance().clearLogin(); // later tests start signed out
    }

    @Test
    public void freePackageDownloadsToDoneAndPaidOneStaysLockedWithoutPayment() throws Exception {
        // home's start sync brings the shipped prices up to date from the server
        Robolectric.buildActivity(HomeActivity.class).setup().destroy();
        await(() -> DBRegionPriceDaoHelper.getInstance().queryMaxTime() > 1765843200000L);
        act = Robolectric.buildActivity(MapsOfflineAct.class).setup().get();
        await(() -> row(0, "France") != null && row(0, "United States") != null);

        // The priced package offers its price; buying goes to the payment screen
        View france = row(0, "France");
        assertEquals(View.VISIBLE, france.findViewById(R.id.tvPrice).getVisibility());
        assertTrue(((TextView) france.findViewById(R.id.tvPrice)).getText().toString().endsWith("1.0"));
        france.findViewById(R.id.tvPrice).performClick();
        Intent pay = shadowOf(act).getNextStartedActivity();
        assertEquals(PaymentMethodAct.class.getName(), pay.getComponent().getClassName());

        // Paying by Alipay is declined (no payment is made), so after the user is read again
        // the package is still locked
        PaymentMethodAct payAct = Robolectric.buildActivity(PaymentMethodAct.class, pay).setup().get();
        payAct.findViewById(R.id.layAilpay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        payAct.findViewById(R.id.tv_immediatepromotion).performClick();
        String declined = payAct.getString(R.string.Home_Settings_PaymentDeclined);
        await(() -> declined.equals(ShadowToast.getTextOfLatestToast()));
        act.sendBroadcast(new Intent("UPDATE_USER"));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        france = row(0, "France");
        assertEquals(View.VISIBLE, france.findViewById(R.id.tvPrice).getVisibility());
        assertTrue(france.findViewById(R.id.llDownload).getVisibility() != View.VISIBLE);

        // The free one downloads in the background to done: its stations are stored
        View us = row(0, "United States");
        us.findViewById(R.id.llDownload).performClick();
        assertEquals(act.getString(R.string.Home_Settings_BackstageDownloading), ((TextView) us.findViewById(R.id.tvDownload)).getText().toString());
        assertTrue(SyncUtil.getInstance().getDownloadMap().get("US") < 100);
        await(() -> !SyncUtil.getInstance().getDownloadMap().containsKey("US"));
        assertTrue(DBDownLoadRecordHelper.getInstance().isDown("US"));
        // the stations of the country, with their tides for use offline
        assertEquals(5, DBOfflinePackageHelper.getInstance().loadAll().size());
        assertTrue(DBAddressHelper.getInstance().queryFishingSpotsByTidalId("8518750").getHc().length() > 100);
        assertEquals(View.VISIBLE, row(0, "United States").findViewById(R.id.llHaveDownloaded).getVisibility());
        // and the download page lists it as downloaded
        act.findViewById(R.id.titleDownload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(row(1, "United States") != null);
    }

    /** A country the price list lacks is listed, with neither a price nor a download. */
    @Test
    public void countryWithoutPriceRowIsListedWithoutPriceOrDownload() throws Exception {
        RegionPrice france = DBRegionPriceDaoHelper.getInstance().queryRegionPrice("FR");
        DBUtil.getPublicDaoSession().getRegionPriceDao().delete(france);
        try {
            act = Robolectric.buildActivity(MapsOfflineAct.class).setup().get();
            await(() -> row(0, "France") != null);
            View row = row(0, "France");
            assertTrue(row.findViewById(R.id.tvPrice).getVisibility() != View.VISIBLE);
            assertTrue(row.findViewById(R.id.llDownload).getVisibility() != View.VISIBLE);
        } finally {
            DBRegionPriceDaoHelper.getInstance().saveRegion(Collections.singletonList(france)); // the database outlives the test
        }
    }

    /** A bought package unlocks its country and the regions under it, and no other. */
    @Test
    public void boughtPackageUnlocksItsRegions() throws Exception {
        JsonObject me = JsonParser.parseString(YQConfigSettingActivityTest.newUser()).getAsJsonObject();
        me.getAsJsonObject("data").add("offLinePackagesBoughtList", JsonParser.parseString("[{\"hasc\":\"FR\"}]"));
        AppCache.getInstance().updateUserInfo(me.toString());
        assertEquals(1, AppCache.getInstance().getPageType("FR"));
        assertEquals(1, AppCache.getInstance().getPageType("FR.IF"));
        assertEquals(0, AppCache.getInstance().getPageType("US"));
        // the user read again from the server, with no packages, has bought none
        AppCache.getInstance().updateUserInfo(YQConfigSettingActivityTest.newUser());
        assertEquals(0, AppCache.getInstance().getPageType("FR"));
    }
}
