/*
 * Calls the public API through HttpUtil against the shared Server. It requests an e-mail code,
 * signs in with the code the server issued, stores the token, and reads the same user back by
 * number. It also checks that HascModule ends in onFail and not onSuccess when the server answers
 * with an error. Preferences are loaded before each test, and requests are settled and the login
 * cleared after it.
 */
package com.valvoro.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenvirio.pref.MyPreferences;
import com.google.gson.Gson;
import com.valvoro.module.HascModule;
import com.valvoro.module.bean.other.MyInformation;
import com.valvoro.network.api.ApiPublic;
import com.valvoro.preferences.AppCache;
import com.valvoro.preferences.BasePreferences;
import com.valvoro.server.Server;
import com.valvoro.service.model.PublicRetCode;
import com.valvoro.util.Global;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * HttpUtil against the stand-in server: an e-mail code login round trip, and a server error met
 * the way the app's callers meet it.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
    private static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class; every test here talks to this same instance.
        server = Server.shared();
    }

    @Before
    public void context() {
        Global.CONTEXT = RuntimeEnvironment.getApplication();
        BasePreferences.load(Global.CONTEXT);
    }

    private static <T> T body(Response<okhttp3.ResponseBody> response, Class<T> type) throws Exception {
        // Reads the raw body once as a string and maps it with Gson; an OkHttp body cannot be read
        // twice, so each response passes through here only once.
        return new Gson().fromJson(response.body().string(), type);
    }

    @After
    public void settleAndSignOut() throws InterruptedException {
        Requests.settle();
        AppCache.getInstance().clearLogin(); // later tests start signed out
    }

    @Test
    public void mailedCodeSignsInAndTheTokenNamesTheUser() throws Exception {
        ApiPublic api = HttpUtil.getInstance().apiPublic();
        Map<String, Object> mail = new HashMap<>();
        mail.put("email", "angler@example.com");
        // Code 0 means the request succeeded, and the server now holds a code for this address.
        assertEquals(0, body(api.getEmailCode(mail).execute(), PublicRetCode.class).getCode());

        Map<String, Object> login = new HashMap<>();
        login.put("loginname", "angler@example.com");
        // The code is read straight from the server rather than from a mailbox.
        login.put("vcode", server.issuedCode("angler@example.com"));
        login.put("domain", "email");
        login.put("aliastype", 2);
        MyInformation me = body(api.registerOrLogin(login).execute(), MyInformation.class);
        assertEquals(0, me.getCode());
        // Stores the token and user number so the next request goes out as this user; clearLogin
        // in the after-method undoes this.
        MyPreferences.setLoginToken(me.getData().getAccessToken(), me.getData().getUserno());

        Map<String, Object> query = new HashMap<>();
        query.put("targetUserNo", me.getData().getUserno());
        MyInformation info = body(api.getUserInfo(query).execute(), MyInformation.class);
        assertEquals(me.getData().getUserno(), info.getData().getUserno());
        // The account was just created here, and its VIP expiry comes back as 0.
        assertEquals(0, info.getData().getVipExpireTime());
    }

    @Test
    public void serverErrorEndsInOnFail() throws Exception {
        // Index 0 marks onSuccess and index 1 onFail, so the assertion can tell which callback
        // ran, or whether both did.
        boolean[] result = new boolean[2];
        // "ailo" holds letters no geohash has: the server answers 500.
        HascModule.getInstance().getHasc("ailo", new HascModule.OnGetHascListener() {
            @Override
            public void onSuccess(String hasc) {
                result[0] = true;
            }

            @Override
            public void onFail() {
                result[1] = true;
            }
        });
        // Polls up to 200 times at 25 ms, idling the main looper so a callback posted there can
        // run, and stops once either flag is set.
        for (int i = 0; i < 200 && !result[0] && !result[1]; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Passes only if the failure callback ran and the success callback did not.
        assertTrue(result[1] && !result[0]);
    }
}
