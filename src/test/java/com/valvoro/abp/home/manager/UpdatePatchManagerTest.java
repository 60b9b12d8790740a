/*
 * Robolectric tests of the hot patch offer shown when HomeActivity starts. Before each test, bytes
 * that are not a real patch are published as a patch on the shared stub server, and home is set up
 * to fetch the offer. After each test, requests are settled, home is destroyed and the patch is
 * withdrawn. One test accepts the offer and runs Tinker's patch service and then the app's result
 * service by hand, using the intents home started; it then checks the failure broadcast, the
 * closed loading dialog, the stored patch id and the patch directory. The other test cancels the
 * offer.
 */
package com.valvoro.abp.home.manager;

import static com.valvoro.main.update.UpdateManagerTest.await;
import static com.valvoro.main.update.UpdateManagerTest.dialogWith;
import static com.valvoro.main.update.UpdateManagerTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;

import com.fenvirio.act.HomeActivity;
import com.tencent.tinker.lib.service.TinkerPatchService;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;
import com.valvoro.R;
import com.valvoro.network.Requests;
import com.valvoro.preferences.TidePreferences;
import com.valvoro.server.Server;
import com.valvoro.service.TideTinkerResultService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Map;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/** A hot patch from the server, offered at home's start, goes to Tinker; a bad file is reported failed and not applied. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePatchManagerTest {

    /**
     * Polls through await, draining the queue of started services until it finds one for the given
     * class; other intents it takes from the queue are dropped.
     */
    private static Intent started(Application app, Class<?> service) throws InterruptedException {
        return await(() -> {
            Intent i;
            while ((i = shadowOf(app).getNextStartedService()) != null) {
                if (service.getName().equals(i.getComponent().getClassName())) return i;
            }
            return null;
        });
    }

    /**
     * Kept so the teardown withdraws the same patch the setup published.
     */
    private long id;
    private ActivityController<HomeActivity> home;

    /** A patch is out; home's start finds this version current and asks for a patch of it. */
    @Before
    public void publishAndStartHome() throws Exception {
        id = Server.shared().publishPatch("not a patch".getBytes(StandardCharsets.UTF_8), false,
                Map.of("en", "Tide fix"));
        home = Robolectric.buildActivity(HomeActivity.class).setup();
    }

    @After
    public void withdraw() throws Exception {
        Requests.settle();
        home.destroy(); // leaves no home listening to later tests' events
        Server.shared().withdrawPatch(id);
    }

    @Test
    public void badPatchFileIsReportedFailedNotApplied() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app is signed (any certificate), so Tinker gets to check the file itself.
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init((KeyStore) null);
        byte[] cert = ((X509TrustManager) tmf.getTrustManagers()[0]).getAcceptedIssuers()[0].getEncoded();
        // Changes the package's stored signatures directly, so the patch check below sees a signed
        // app.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(cert)};
        // Waits until the offer dialog containing "Tide fix" is showing, then taps its update
        // button.
        findText(await(() -> dialogWith("Tide fix")).getWindow().getDecorView(),
                app.getString(R.string.Home_General_VersionUpdate)).performClick();

        // Tinker's patch service and then its result service run as Android would start them.
        Robolectric.buildIntentService(TinkerPatchService.class, started(app, TinkerPatchService.class)).create().handleIntent();
        // The result service's intent is looked for only after the patch service has run, which is
        // what starts it.
        Robolectric.buildIntentService(TideTinkerResultService.class, started(app, TideTinkerResultService.class)).create().handleIntent();

        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "UPDATE_PATCH_FAIL".equals(i.getAction())));
        await(() -> dialogWith(app.getString(R.string.Home_General_Loading)) == null); // home is usable again
        // A patch id of 0 means no patch was recorded as installed.
        assertEquals(0, TidePreferences.getPatchId());
        String patchDir = SharePatchFileUtil.getPatchDirectory(app).getAbsolutePath();
        assertFalse(SharePatchFileUtil.getPatchInfoFile(patchDir).exists());
    }

    @Test
    public void cancelClosesTheOffer() throws Exception {
        // Waits for the same offer as the other test, then taps its cancel text.
        Dialog offer = await(() -> dialogWith("Tide fix"));
        findText(offer.getWindow().getDecorView(), home.get().getString(R.string.Home_General_Cancel)).performClick();
        assertFalse(offer.isShowing());
    }
}
