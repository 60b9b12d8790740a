/*
 * Checks how MyPreferences derives login, VIP, super VIP and trial state from a stored token and a
 * profile JSON. It also checks that its writes show up through AppCache and SharedPreferenceUtil,
 * and that widget places are stored per widget kind. profile() rewrites the profile with userno 5
 * and a given vipExpireTime in epoch milliseconds, so each assertion reads state from the last
 * profile and token written.
 */
package com.fenvirio.pref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenvirio.model.WidgetSettingWheelModel;
import com.valvoro.preferences.AppCache;
import com.valvoro.preferences.SharedPreferenceUtil;
import com.valvoro.util.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyPreferencesTest {

    /**
     * 366 days in milliseconds, so one YEAR ahead is always past any one-year boundary.
     */
    private static final long YEAR = 366L * 24 * 3600 * 1000;

    @Before
    public void load() {
        // As at app start: login, push and flags live in SharedPreferenceUtil's files (Global.CONTEXT).
        Global.CONTEXT = RuntimeEnvironment.getApplication();
        MyPreferences.load(RuntimeEnvironment.getApplication());
    }

    /**
     * The vipExpireTime is the only field that changes; userno stays 5.
     */
    private static void profile(long vipExpireTime) {
        MyPreferences.setMyInformation("{\"data\":{\"userno\":5,\"vipExpireTime\":" + vipExpireTime + "}}");
    }

    @Test
    public void vipNeedsLoginAndAnExpiryStillAhead() {
        long now = System.currentTimeMillis();
        profile(now + YEAR);
        // A profile alone does not make the user logged in, and without a login there is no VIP.
        assertFalse(MyPreferences.isLogin());
        assertFalse(MyPreferences.isVip());
        assertEquals(0, MyPreferences.getVipType());

        // A token with user number 0 is not a login; with 5, the userno in the profile, it is.
        MyPreferences.setLoginToken("token", 0);
        assertFalse(MyPreferences.isLogin());
        MyPreferences.setLoginToken("token", 5);
        assertTrue(MyPreferences.isLogin());
        assertTrue(MyPreferences.isVip());
        assertEquals(1, MyPreferences.getVipType());
        assertFalse(MyPreferences.isSuperVip());

        // Twenty-five years ahead counts as super VIP, while one year ahead does not.
        profile(now + 25 * YEAR);
        assertTrue(MyPreferences.isSuperVip());

        // An expiry one second in the past ends VIP, and getVipType falls back to 0.
        profile(now - 1000);
        assertFalse(MyPreferences.isVip());
        assertEquals(0, MyPreferences.getVipType());

        MyPreferences.clearLogin();
        assertFalse(MyPreferences.isLogin());
    }

    @Test
    public void oldEraSeesTheSameLoginAndUnits() {
        MyPreferences.clearLogin();
        profile(System.currentTimeMillis() + YEAR);
        MyPreferences.setLoginToken("token", 5);
        MyPreferences.setUnitsConfig("{\"height\":1}");
        assertTrue(AppCache.getInstance().isLogin());
        assertTrue(AppCache.getInstance().isVip());
        assertEquals("{\"height\":1}", SharedPreferenceUtil.getInstance().getUnitsConfig());

        MyPreferences.clearLogin();
        assertFalse(AppCache.getInstance().isLogin());
        // After clearLogin, the access token reads back as an empty string, not null.
        assertEquals("", SharedPreferenceUtil.getInstance().getAccessToken());
    }

    @Test
    public void trialCountsOnlyUntilItsEnd() {
        // The trial ends in one minute. It is independent of VIP, and getVipType reports it as -1.
        MyPreferences.setExperienceVip(System.currentTimeMillis() + 60_000);
        assertTrue(MyPreferences.isExperienceVip());
        assertFalse(MyPreferences.isVip());
        assertEquals(-1, MyPreferences.getVipType());

        // An end time one millisecond past is already over.
        MyPreferences.setExperienceVip(System.currentTimeMillis() - 1);
        assertFalse(MyPreferences.isExperienceVip());
        assertEquals(0, MyPreferences.getVipType());
    }

    @Test
    public void widgetPlaceIsStoredPerWidgetKind() {
        assertNull(MyPreferences.getWidgetTideModel());
        WidgetSettingWheelModel model = new WidgetSettingWheelModel();
        model.setGeoHash("wx4g0ec1");
        model.setName("Spot");
        MyPreferences.putWidgetTideModel(model);

        WidgetSettingWheelModel read = MyPreferences.getWidgetTideModel();
        assertEquals("wx4g0ec1", read.getGeoHash());
        assertEquals("Spot", read.getName());
        // The wind widget's place stays null after the tide one is saved, so each kind has its own
        // entry.
        assertNull(MyPreferences.getWidgetWindModel());
    }
}
