package com.valvoro.abp.home.manager;

import static com.valvoro.main.update.UpdateManagerTest.await;
import static com.valvoro.main.update.UpdateManagerTest.dialogWith;
import static com.valvoro.main.update.UpdateManagerTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;

import com.tencent.tinker.lib.service.TinkerPatchService;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;
import com.valvoro.R;
import com.valvoro.module.PatchModule;
import com.valvoro.module.bean.PatchInfoBean;
import com.valvoro.preferences.TidePreferences;
import com.valvoro.server.Server;
import com.valvoro.service.TideTinkerResultService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Map;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/** A hot patch from the server goes to Tinker; a bad file is reported failed and not applied. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePatchManagerTest {

    private static Intent started(Application app, Class<?> service) throws InterruptedException {
        return await(() -> {
            Intent i;
            while ((i = shadowOf(app).getNextStartedService()) != null) {
                if (service.getName().equals(i.getComponent().getClassName())) return i;
            }
            return null;
        });
    }

    @Test
    public void badPatchFileIsReportedFailedNotApplied() throws Exception {
        long id = Server.shared().publishPatch("not a patch".getBytes(StandardCharsets.UTF_8), false,
                Map.of("en", "Tide fix"));
        Application app = RuntimeEnvironment.getApplication();
        // The app is signed (any certificate), so Tinker gets to check the file itself.
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init((KeyStore) null);
        byte[] cert = ((X509TrustManager) tmf.getTrustManagers()[0]).getAcceptedIssuers()[0].getEncoded();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(cert)};
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PatchInfoBean[] got = new PatchInfoBean[1];
        PatchModule.getInstance().requestPatchInfo(new PatchModule.PatchInfoCallBack() {
            @Override
            public void onSuccess(PatchInfoBean patchInfo) {
                got[0] = patchInfo;
            }

            @Override
            public void onFail() {
            }
        });
        assertEquals(id, await(() -> got[0]).getId());

        UpdatePatchManager manager = UpdatePatchManager.getInstance();
        manager.setActivity(activity);
        manager.showUpdateDialog(got[0]);
        findText(dialogWith("Tide fix").getWindow().getDecorView(),
                activity.getString(R.string.Home_General_VersionUpdate)).performClick();

        // Tinker's patch service and then its result service run as Android would start them.
        Robolectric.buildIntentService(TinkerPatchService.class, started(app, TinkerPatchService.class)).create().handleIntent();
        Robolectric.buildIntentService(TideTinkerResultService.class, started(app, TideTinkerResultService.class)).create().handleIntent();

        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "UPDATE_PATCH_FAIL".equals(i.getAction())));
        assertEquals(0, TidePreferences.getPatchId());
        String patchDir = SharePatchFileUtil.getPatchDirectory(app).getAbsolutePath();
        assertFalse(SharePatchFileUtil.getPatchInfoFile(patchDir).exists());
    }
}
