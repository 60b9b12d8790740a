/*
 * Robolectric tests of the feedback screen and its image picker against the shared local Server. A
 * submitted feedback is checked on disk: the server appends one JSON line for each feedback to
 * feedback.jsonl in the store folder and saves each uploaded image there, with the line naming the
 * image files. Other tests cover blank text, a server that cannot write, a photo that vanishes
 * before upload, a camera shot across picker recreation, the picker's back arrow and the size of
 * the viewer intent for a huge folder. Activities that would start each other are driven by hand:
 * the next started intent is read from the shadow, and the result is fed back with receiveResult.
 */
package com.fenvirio.act;

import static com.fenvirio.act.EmailLoginActTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;

import androidx.core.content.FileProvider;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.valvoro.R;
import com.valvoro.network.Requests;
import com.valvoro.preferences.BasePreferences;
import com.valvoro.server.Server;
import com.valvoro.util.Global;
import com.valvoro.util.imagelocal.adapter.LocalImageAdapter;
import com.valvoro.util.imagelocal.model.ImageModel;
import com.valvoro.util.imagelocal.model.LocalFileImageBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActTest {
    /**
     * The folder the server's files are read from: the valvoro.server.store property when set, or
     * else valvoro-server in the temp directory.
     */
    private final File store = new File(System.getProperty("valvoro.server.store",
            new File(System.getProperty("java.io.tmpdir"), "valvoro-server").getPath()));

    @Before
    public void prefs() throws Exception {
        // Makes sure the server is running before the screen sends anything.
        Server.shared();
        Global.CONTEXT = RuntimeEnvironment.getApplication();
        BasePreferences.load(Global.CONTEXT);
        // Fresco is set up once for the process; the guard keeps later tests from initializing it
        // again.
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(Global.CONTEXT);
    }

    /**
     * Writes a file of the given number of zero bytes, so the uploaded copy can be matched by
     * size.
     */
    private static ImageModel photo(File dir, String name, int bytes) throws Exception {
        File f = new File(dir, name);
        Files.write(f.toPath(), new byte[bytes]);
        return new ImageModel().ImageModelImage(f.getPath(), name, bytes, 0);
    }

    @After
    public void settle() throws InterruptedException {
        Requests.settle();
    }

    @Test
    public void feedbackWithTypeTextAndTwoPhotosReachesTheServer() throws Exception {
        FeedBackAct act = Robolectric.setupActivity(FeedBackAct.class);
        ShadowActivity screen = shadowOf(act);
        // Type: the picker lists the four types; the third is "Suggest", sent as type 3.
        act.findViewById(R.id.layFeedbackType).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's click debouncer re-arms on the main looper
        // The type picker's intent, started by the click.
        Intent pick = screen.getNextStartedActivity();
        FeedbackTypeActivity types = Robolectric.buildActivity(FeedbackTypeActivity.class, pick).setup().get();
        ListView list = types.findViewById(R.id.lvSetting);
        // Position 2, the third type, which the screen sends as type 3.
        list.performItemClick(null, 2, 2);
        // Hands the picker's result back to the feedback screen, as the system would.
        screen.receiveResult(pick, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals(act.getString(R.string.Home_Settings_FeedbackSuggest),
                ((android.widget.TextView) act.findViewById(R.id.tvTypeSelected)).getText().toString());

        // Photos: the add cell opens the gallery picker, which answers with two pictures.
        GridView grid = act.findViewById(R.id.imageGv);
        // Position 0 is the add cell.
        grid.performItemClick(null, 0, 0);
        Intent gallery = screen.getNextStartedActivity();
        assertEquals(ChooselocalimageAct.class.getName(), gallery.getComponent().getClassName());
        File dir = Files.createTempDirectory("photos").toFile();
        ArrayList<ImageModel> chosen = new ArrayList<>();
        chosen.add(photo(dir, "a.jpg", 300));
        chosen.add(photo(dir, "b.jpg", 500));
        // The picker's answer: the chosen photos under "request_data".
        screen.receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("request_data", chosen));

        // The time suffix makes the text unique, since the log keeps lines from earlier runs.
        String text = "Tide table for tomorrow looks off " + System.nanoTime();
        ((EditText) act.findViewById(R.id.etContent)).setText(text);
        act.findViewById(R.id.tvRight).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        File log = new File(store, "feedback.jsonl");
        // The server writes the log on its own thread, so the file is polled.
        await(() -> log.exists() && read(log).contains(text));
        Map<?, ?> sent = null;
        // The last line with this text is the one checked.
        for (String line : read(log).split("\n")) if (line.contains(text)) sent = new Gson().fromJson(line, Map.class);
        assertEquals("3", String.valueOf(sent.get("type")));
        List<?> images = (List<?>) sent.get("images");
        assertEquals(2, images.size());
        // Image entries are paths under the store; their sizes, 300 then 500, show that both
        // photos arrived whole and in order.
        assertEquals(300, new File(store, (String) images.get(0)).length());
        assertEquals(500, new File(store, (String) images.get(1)).length());
    }

    @Test
    public void blankTextWithoutPhotosIsNotSent() {
        FeedBackAct act = Robolectric.setupActivity(FeedBackAct.class);
        // Submit starts disabled while there is no text.
        assertFalse(act.findViewById(R.id.tvRight).isEnabled());
        // Spaces enable Submit, but the check on tap trims them: nothing is sent and the button
        // stays as it was (a send disables it while the request runs).
        ((EditText) act.findViewById(R.id.etContent)).setText("   ");
        assertTrue(act.findViewById(R.id.tvRight).isEnabled());
        act.findViewById(R.id.tvRight).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(act.findViewById(R.id.tvRight).isEnabled());
    }

    @Test
    public void aFailedSendLetsTheUserTryAgain() throws Exception {
        FeedBackAct act = Robolectric.setupActivity(FeedBackAct.class);
        ((EditText) act.findViewById(R.id.etContent)).setText("Tide table for tomorrow looks off");
        // the server can't write its feedback log (here a folder stands in its place): it answers 500
        File log = new File(store, "feedback.jsonl"), kept = new File(store, "feedback.kept");
        // Moves the real log aside and puts a folder at its path, so the server cannot append and
        // fails the request.
        log.renameTo(kept);
        log.mkdirs();
        try {
            act.findViewById(R.id.tvRight).performClick();
            // Waits for the request to finish before checking.
            Requests.settle();
        } finally {
            // Restores the original log whatever the outcome.
            log.delete();
            kept.renameTo(log);
        }
        assertTrue("Submit stays disabled", act.findViewById(R.id.tvRight).isEnabled());
        // The failure is reported with the load-failure toast.
        assertEquals(act.getString(R.string.Home_Settings_LoadFailure), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPhotoTakenWhileThePickerWasRecreatedStillReachesIt() {
        FeedBackAct act = Robolectric.setupActivity(FeedBackAct.class);
        ((GridView) act.findViewById(R.id.imageGv)).performItemClick(null, 0, 0);
        Intent gallery = shadowOf(act).getNextStartedActivity();
        ActivityController<ChooselocalimageAct> picker = Robolectric.buildActivity(ChooselocalimageAct.class, gallery).setup();
        // Camera permission is granted so the camera cell starts the camera intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        picker.get().clickItem(0); // the camera cell
        shadowOf(Looper.getMainLooper()).idle();
        Intent shot = shadowOf(picker.get()).getNextStartedActivity();
        // The file URI the camera app was told to write to.
        android.net.Uri output = shot.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // the system recreates the picker while the camera app is in front
        picker.recreate();
        // Request code 101 reaches the recreated picker; the data is null because the photo is in
        // the output file.
        shadowOf(picker.get()).callOnActivityResult(101, Activity.RESULT_OK, null);
        String scanned = ShadowMediaScannerConnection.getSavedPaths().iterator().next();
        // The scanned file has the same name as the output URI, so the path survived recreation.
        assertTrue(scanned, scanned.endsWith(output.getLastPathSegment()));
        // FileProvider keeps the roots it read for this test's folders; the next test has others
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    @Test
    public void aPhotoThatFailsToUploadIsReportedAndSubmitStaysOn() throws Exception {
        FeedBackAct act = Robolectric.setupActivity(FeedBackAct.class);
        ((GridView) act.findViewById(R.id.imageGv)).performItemClick(null, 0, 0);
        Intent gallery = shadowOf(act).getNextStartedActivity();
        ArrayList<ImageModel> chosen = new ArrayList<>();
        chosen.add(photo(Files.createTempDirectory("photos").toFile(), "a.jpg", 300));
        shadowOf(act).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("request_data", chosen));
        new File(chosen.get(0).getPath()).delete(); // the picture is gone from the phone before Submit
        ((EditText) act.findViewById(R.id.etContent)).setText("Tide table for tomorrow looks off");
        act.findViewById(R.id.tvRight).performClick();
        // The upload fails on another thread, so the test waits for its toast.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(act.getString(R.string.Home_Settings_LoadFailure), ShadowToast.getTextOfLatestToast());
        assertTrue("Submit stays enabled", act.findViewById(R.id.tvRight).isEnabled());
    }

    @Test
    public void thePickersBackArrowClosesIt() {
        FeedBackAct act = Robolectric.setupActivity(FeedBackAct.class);
        ((GridView) act.findViewById(R.id.imageGv)).performItemClick(null, 0, 0);
        ChooselocalimageAct picker = Robolectric.buildActivity(ChooselocalimageAct.class, shadowOf(act).getNextStartedActivity()).setup().get();
        picker.findViewById(R.id.backImageView).performClick();
        // Idling lets any posted click handling or finish run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(picker.isFinishing());
    }

    @Test
    public void aPictureInAFolderOfThousandsOpensTheViewerOnIt() {
        FeedBackAct act = Robolectric.setupActivity(FeedBackAct.class);
        ((GridView) act.findViewById(R.id.imageGv)).performItemClick(null, 0, 0);
        ChooselocalimageAct picker = Robolectric.buildActivity(ChooselocalimageAct.class, shadowOf(act).getNextStartedActivity()).setup().get();
        LocalFileImageBean camera = new LocalFileImageBean("Camera");
        // 5000 entries with paths only; no files exist behind them, since the intent carries
        // paths.
        for (int i = 0; i < 5000; i++) {
            camera.getImages().add(new ImageModel().ImageModelImage("/storage/emulated/0/DCIM/Camera/IMG_2026_" + i + ".jpg", "IMG_2026_" + i + ".jpg", 3_000_000, 0));
        }
        LocalImageAdapter grid = new LocalImageAdapter(picker, Collections.singletonList(camera), 5, 0, 0, 0);
        // Grid position 4000 is expected to open picture 3999, as the final check shows.
        grid.getView(4000, null, new FrameLayout(picker)).findViewById(R.id.image).performClick();
        Intent preview = shadowOf(picker).getNextStartedActivity();
        Parcel parcel = Parcel.obtain();
        // Writing the intent to a Parcel measures what it would send through the binder; it must
        // stay under 512 KiB, which is 524288 bytes.
        preview.writeToParcel(parcel, 0);
        assertTrue(parcel.dataSize() + " bytes would pass the binder's limit", parcel.dataSize() < 512 * 1024);
        ArrayList<ImageModel> shown = preview.getParcelableArrayListExtra("list_string");
        // Only the entry at the sent position is checked, not the list's length.
        assertEquals(camera.getImages().get(3999).getPath(), shown.get(preview.getIntExtra("position", -1)).getPath());
    }

    private static String read(File f) {
        try {
            return new String(Files.readAllBytes(f.toPath()));
        } catch (Exception e) {
            return "";
        }
    }
}
