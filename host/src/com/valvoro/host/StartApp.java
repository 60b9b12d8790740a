package com.valvoro.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Looper;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valvoro.server.Server;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The host's start command (README, "Start"): Robolectric plays the phone. It starts the app's
 * server (the stand-in of stubs/server) on localhost, creates the Application from the manifest,
 * starts the launcher Activity (or the one a first "open:" step names), then
 * carries out the steps given in the system property "steps", separated by ';':
 * <pre>
 *   open:com.pkg.SomeActivity key=value,key2=value2   start an Activity with string extras
 *                                  (key=com.pkg.Bean{json}: a Serializable bean read from JSON)
 *   tap:id/name | tap:text/Some text                   click a view by id name or by its text
 *   type:id/name=some text                             type into an EditText
 *   back                                               press back
 *   wait:2                                             let the main looper run for 2 seconds
 * </pre>
 * After the start and after each step it prints the visible text of the screen (and of a dialog on
 * top) and saves a picture of it under target/screens/. No logic of the app is here.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private int shot;

    /** The app's server: the stand-in of stubs/server on a free localhost port (sets valvoro.server). */
    @BeforeClass
    public static void startServer() throws Exception {
        Server.shared();
    }

    @Test
    public void run() throws Exception {
        // The phone has a mounted memory card with room to spare, as phones have.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 262144, 131072, 131072);
        String steps = System.getProperty("steps", "").trim();
        String[] list = steps.isEmpty() ? new String[0] : steps.split(";");
        int first = 0;
        if (list.length > 0 && list[0].trim().startsWith("open:")) {
            open(list[0].trim().substring(5).trim());
            first = 1;
        } else {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            start(launch);
        }
        show("start");
        for (int i = first; i < list.length; i++) {
            String step = list[i].trim();
            if (step.isEmpty()) continue;
            step(step);
            show(step);
        }
    }

    private void step(String step) throws Exception {
        if (step.startsWith("open:")) {
            open(step.substring(5).trim());
        } else if (step.startsWith("tap:")) {
            View v = find(step.substring(4).trim());
            v.performClick();
        } else if (step.startsWith("type:")) {
            String arg = step.substring(5).trim();
            int eq = arg.indexOf('=');
            View v = find(arg.substring(0, eq));
            ((EditText) v).setText(arg.substring(eq + 1));
        } else if (step.equals("back")) {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing()) d.onBackPressed();
            else if (top() != null) top().onBackPressed();
        } else if (step.startsWith("wait:")) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (Double.parseDouble(step.substring(5)) * 1000)));
        } else {
            throw new IllegalArgumentException("unknown step: " + step);
        }
        settle();
    }

    private void open(String arg) throws Exception {
        String[] parts = arg.split("\\s+", 2);
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), parts[0]));
        if (parts.length > 1) {
            // Commas inside {...} belong to a JSON value, not to the list.
            for (String kv : parts[1].split(",(?![^{}]*})")) {
                int eq = kv.indexOf('=');
                if (eq > 0) putExtra(intent, kv.substring(0, eq).trim(), kv.substring(eq + 1).trim());
            }
        }
        start(intent);
    }

    /**
     * A value "com.pkg.SomeBean{json}" becomes a Serializable extra, the bean read from the JSON
     * (as a caller puts a bean into the Intent); any other value is a string extra.
     */
    private static void putExtra(Intent intent, String key, String value) throws Exception {
        int brace = value.indexOf('{');
        if (brace > 0 && value.endsWith("}") && value.substring(0, brace).matches("[\\w.$]+")) {
            Class<?> cls = Class.forName(value.substring(0, brace));
            intent.putExtra(key, (Serializable) new Gson().fromJson(value.substring(brace), cls));
        } else {
            intent.putExtra(key, value);
        }
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        stack.push(Robolectric.buildActivity(cls, intent).setup());
        settle();
    }

    /** Runs what is due on the main looper, then follows started and finished Activities. */
    private void settle() throws Exception {
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                try {
                    Class.forName(next.getComponent().getClassName());
                } catch (ClassNotFoundException e) {
                    System.out.println("[host] not an Activity of this app: " + next);
                    continue;
                }
                start(next);
                continue;
            } else if (next != null) {
                System.out.println("[host] Intent to another app: " + next);
            }
            boolean popped = false;
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                stack.pop().pause().stop().destroy();
                popped = true;
            }
            if (popped && !stack.isEmpty()) stack.peek().resume();
            if (!popped) return;
        }
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    private View root() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (p != null && p.isShowing()) return p.getContentView();
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.getWindow() != null) return d.getWindow().getDecorView();
        return top() == null ? null : top().getWindow().getDecorView();
    }

    private View find(String what) {
        View root = root();
        if (root == null) throw new IllegalStateException("no screen");
        if (what.startsWith("id/")) {
            Resources res = RuntimeEnvironment.getApplication().getResources();
            int id = res.getIdentifier(what.substring(3), "id", RuntimeEnvironment.getApplication().getPackageName());
            View v = id == 0 ? null : root.findViewById(id);
            if (v == null && top() != null) v = top().findViewById(id);
            if (v == null) throw new IllegalArgumentException("no view " + what);
            return v;
        }
        String text = what.startsWith("text/") ? what.substring(5) : what;
        View v = byText(root, text);
        if (v == null) throw new IllegalArgumentException("no view with text " + text);
        return v;
    }

    private static View byText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            View c = v;
            while (c != null && !c.isClickable() && c.getParent() instanceof View) c = (View) c.getParent();
            return c != null && c.isClickable() ? c : v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View r = byText(g.getChildAt(i), text);
                if (r != null) return r;
            }
        }
        return null;
    }

    private void show(String step) throws Exception {
        Activity a = top();
        System.out.println("==== after \"" + step + "\": " + (a == null ? "no Activity (the app has ended)" : a.getClass().getName()));
        if (a == null) return;
        StringBuilder sb = new StringBuilder();
        texts(a.getWindow().getDecorView(), sb);
        System.out.println(sb);
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.getWindow() != null) {
            StringBuilder ds = new StringBuilder();
            texts(d.getWindow().getDecorView(), ds);
            System.out.println("---- dialog on top:");
            System.out.println(ds);
        }
        save(a.getWindow().getDecorView(), String.format("%02d-%s", shot++, a.getClass().getSimpleName()));
    }

    private static void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof WebView) {
            for (String line : page((WebView) v).split("\n")) if (!line.isBlank()) sb.append("  ").append(line.trim()).append('\n');
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) sb.append("  ").append(t.toString().trim().replace('\n', ' ')).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), sb);
        }
    }

    /**
     * The text of the page a WebView has loaded: Robolectric's WebView fetches and draws nothing, so
     * the host plays the phone's web engine, plainly.
     */
    private static String page(WebView w) {
        String url = w.getUrl();
        if (url == null || !url.startsWith("http")) return "";
        try (InputStream in = new URL(url).openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return html.replaceAll("(?s)<head>.*</head>", "").replaceAll("</(h\\d|p)>", "\n").replaceAll("<[^>]+>", "").trim();
        } catch (IOException e) {
            return "(page not loaded: " + e + ")";
        }
    }

    /**
     * Draws each WebView's page text in the picture. Robolectric doesn't lay a WebView out: its page
     * takes the width of its parent below the view before it.
     */
    private static void drawPages(View v, Canvas canvas, int x, int y) {
        if (v.getVisibility() != View.VISIBLE || !(v instanceof ViewGroup)) return;
        ViewGroup g = (ViewGroup) v;
        x += v.getLeft() - v.getScrollX();
        y += v.getTop() - v.getScrollY();
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            if (!(c instanceof WebView) || c.getVisibility() != View.VISIBLE) {
                drawPages(c, canvas, x, y);
                continue;
            }
            String text = page((WebView) c);
            TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(20);
            paint.setColor(Color.BLACK);
            canvas.save();
            canvas.translate(x + 16, y + (i > 0 ? g.getChildAt(i - 1).getBottom() : 0) + 16);
            StaticLayout.Builder.obtain(text, 0, text.length(), paint, Math.max(1, g.getWidth() - 32)).build().draw(canvas);
            canvas.restore();
        }
    }

    private static void save(View root, String name) throws Exception {
        int w = 480, h = 800;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        drawPages(root, canvas, 0, 0);
        File dir = new File("target/screens");
        dir.mkdirs();
        File f = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[host] picture: " + f.getPath());
    }
}
