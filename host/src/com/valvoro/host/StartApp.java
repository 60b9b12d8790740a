package com.valvoro.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.service.notification.StatusBarNotification;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valvoro.server.Server;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * The host's start command (README, "Start"): Robolectric plays the phone. It starts the app's
 * server (the stand-in of stubs/server) on localhost, creates the Application from the manifest,
 * starts the launcher Activity (or the one a first "open:" step names), then
 * carries out the steps given in the system property "steps", separated by ';':
 * <pre>
 *   open:com.pkg.SomeActivity key=value,key2=value2   start an Activity with string extras
 *                                  (key=com.pkg.Bean{json}: a Serializable bean read from JSON)
 *   tap:id/name | tap:text/Some text                   click a view shown on the screen, by id name or
 *                                                      by its text (a row of a list: its item click)
 *   swipe:id/name                                      swipe a list, pager or scroll view on by what it shows
 *   tap:widget/id/name                                 click a view of a home-screen widget
 *   tap:notification                                   open the first notification
 *   type:id/name=some text                             type into an EditText
 *   back                                               press back (a popup or dialog on top closes first)
 *   wait:2                                             let 2 s of real time pass, the main looper running
 *   allow | deny                                       answer the pending permission request
 *   geo:40.7,-74.0                                     set the device's location
 *   widget:com.pkg.SomeWidget                          add a home-screen widget, as a launcher does
 *   push:title=Hi,content=Text                         deliver a push message to the app's receiver
 * </pre>
 * The device clock is set to the real time; the system property "valvoro.server" names a server
 * that runs already (else the stand-in is started); a photo library holds two pictures
 * (PhotoLibrary). Activities that the app starts are started, a result goes back to the Activity
 * below, services that the app starts are created and started. After the start and after each step
 * it prints the visible text of the screen (and of a dialog or popup on top), toasts, notifications
 * and widgets shown, and saves pictures under target/screens/ (a dialog or popup on top drawn
 * over the screen where it lies). A dialog or popup is on top only while the screen that showed it is. No logic of the app is here.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp") // the screen is the size of the pictures
public class StartApp {
    private static final String NAMES = PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES;
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** How each Activity was started (its Intent and request code), to hand its result back. */
    private final Map<Activity, IntentForResult> starts = new HashMap<>();
    private final Map<String, ServiceController<?>> services = new HashMap<>();
    private final List<Integer> widgets = new ArrayList<>();
    private final Set<Notification> posted = Collections.newSetFromMap(new IdentityHashMap<>());
    /** The pending permission request (the system's Intent) and the Activity that made it. */
    private Intent permissionIntent;
    private Activity asker;
    private int shot, toasts, startIds;

    /** The app's server: one that runs already (-Dvalvoro.server), else the stand-in of stubs/server on a free port. */
    @BeforeClass
    public static void startServer() throws Exception {
        if (System.getProperty("valvoro.server", "").isEmpty()) Server.shared();
    }

    @Test
    public void run() throws Exception {
        // The phone has a mounted memory card with room to spare, as phones have.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 262144, 131072, 131072);
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        File[] old = new File("target/screens").listFiles();
        for (int i = 0; old != null && i < old.length; i++) old[i].delete();
        Robolectric.setupContentProvider(PhotoLibrary.class, MediaStore.AUTHORITY);
        String steps = System.getProperty("steps", "").trim();
        String[] list = steps.isEmpty() ? new String[0] : steps.split(";");
        int first = 0;
        if (list.length > 0 && list[0].trim().startsWith("open:")) {
            open(list[0].trim().substring(5).trim());
            first = 1;
        } else {
            start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()), -1);
        }
        show("start");
        for (int i = first; i < list.length; i++) {
            String step = list[i].trim();
            if (step.isEmpty()) continue;
            step(step);
            show(step);
        }
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private void step(String step) throws Exception {
        if (step.startsWith("open:")) {
            open(step.substring(5).trim());
        } else if (step.equals("tap:notification")) {
            StatusBarNotification[] all = notifications().getActiveNotifications();
            if (all.length == 0) throw new IllegalStateException("no notification");
            Notification n = all[0].getNotification();
            if ((n.flags & Notification.FLAG_AUTO_CANCEL) != 0) notifications().cancel(all[0].getTag(), all[0].getId());
            n.contentIntent.send();
        } else if (step.startsWith("tap:widget/")) {
            tap(findInWidgets(step.substring(11).trim()));
        } else if (step.startsWith("tap:")) {
            tap(find(step.substring(4).trim()));
        } else if (step.startsWith("swipe:")) {
            swipe(find(step.substring(6).trim()));
        } else if (step.startsWith("type:")) {
            String arg = step.substring(5).trim();
            int eq = arg.indexOf('=');
            View v = find(arg.substring(0, eq));
            ((EditText) v).setText(arg.substring(eq + 1));
        } else if (step.equals("back")) {
            PopupWindow p = popup();
            Dialog d = dialog();
            if (p != null) p.dismiss();
            else if (d != null) d.onBackPressed();
            else if (top() != null) top().onBackPressed();
        } else if (step.startsWith("wait:")) {
            long end = System.currentTimeMillis() + (long) (Double.parseDouble(step.substring(5)) * 1000);
            while (System.currentTimeMillis() < end) {
                Thread.sleep(100);
                // the device clock keeps up with the real one
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, System.currentTimeMillis() - SystemClock.uptimeMillis())));
                settle();
            }
        } else if (step.equals("allow") || step.equals("deny")) {
            answer(step.equals("allow"));
        } else if (step.startsWith("geo:")) {
            String[] ll = step.substring(4).split(",");
            Location l = new Location(LocationManager.GPS_PROVIDER);
            l.setLatitude(Double.parseDouble(ll[0].trim()));
            l.setLongitude(Double.parseDouble(ll[1].trim()));
            l.setAccuracy(10);
            l.setTime(System.currentTimeMillis());
            l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            ShadowLocationManager lm = shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE));
            lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            lm.simulateLocation(l);
        } else if (step.startsWith("widget:")) {
            addWidget(step.substring(7).trim());
        } else if (step.startsWith("push:")) {
            Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app().getPackageName());
            for (String kv : step.substring(5).split(",")) {
                int eq = kv.indexOf('=');
                if (eq > 0) push.putExtra(kv.substring(0, eq).trim(), kv.substring(eq + 1).trim());
            }
            app().sendBroadcast(push);
        } else {
            throw new IllegalArgumentException("unknown step: " + step);
        }
        settle();
    }

    /** A click where the finger lands: the nearest clickable view, or a row's item click in a list. */
    private static void tap(View v) {
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            if (c.isClickable()) {
                if (c.isEnabled()) c.performClick(); // a disabled view takes the touch and does nothing
                return;
            }
            if (c.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) c.getParent();
                int position = list.getPositionForView(c);
                list.performItemClick(c, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        v.performClick();
    }

    /**
     * A finger's slow swipe across a list, pager or scroll view, from its far edge to its near one, so
     * that it moves on by what it shows: sideways where it scrolls sideways, else upwards.
     */
    private void swipe(View v) {
        int[] at = new int[2], origin = new int[2];
        v.getLocationInWindow(at);
        View root = root();
        root.getLocationInWindow(origin);
        boolean across = v.canScrollHorizontally(1) || v.canScrollHorizontally(-1);
        float x = at[0] - origin[0] + (across ? v.getWidth() - 1 : v.getWidth() / 2f);
        float y = at[1] - origin[1] + (across ? v.getHeight() / 2f : v.getHeight() - 1);
        float dx = across ? 2 - v.getWidth() : 0, dy = across ? 0 : 2 - v.getHeight();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        // the finger rests before it lifts, so the view doesn't fling on
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // the phone draws frames while the view settles (a pager on its page, a wheel on its item)
        Canvas frame = new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(frame);
        }
    }

    /** The names of the permissions that the top Activity asks for, while it waits for the answer. */
    private String[] asked() {
        return permissionIntent == null || asker != top() ? null : permissionIntent.getStringArrayExtra(NAMES);
    }

    /** Answers the pending permission request as the user does in the system's dialog. */
    private void answer(boolean allow) {
        String[] names = asked();
        if (names == null) throw new IllegalStateException("no permission request is pending");
        int[] results = new int[names.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) shadowOf(app()).grantPermissions(names);
        shadowOf(asker).receiveResult(permissionIntent, Activity.RESULT_OK,
                new Intent().putExtra(NAMES, names).putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        permissionIntent = null;
    }

    /** As a launcher adds a widget: binds an id (the provider updates it), then opens its configure Activity. */
    @SuppressWarnings("unchecked")
    private void addWidget(String cls) throws Exception {
        PackageManager pm = app().getPackageManager();
        ActivityInfo info = pm.getReceiverInfo(new ComponentName(app(), cls), PackageManager.GET_META_DATA);
        XmlResourceParser xml = info.loadXmlMetaData(pm, AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
        while (xml.next() != XmlResourceParser.START_TAG) { }
        String ns = "http://schemas.android.com/apk/res/android";
        int id = shadowOf(AppWidgetManager.getInstance(app())).createWidget(
                (Class<? extends AppWidgetProvider>) Class.forName(cls), xml.getAttributeResourceValue(ns, "initialLayout", 0));
        widgets.add(id);
        String configure = xml.getAttributeValue(ns, "configure");
        if (configure != null) {
            start(new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setComponent(new ComponentName(app(), configure))
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id), -1);
        }
    }

    private void open(String arg) throws Exception {
        String[] parts = arg.split("\\s+", 2);
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(app(), parts[0]));
        if (parts.length > 1) {
            // Commas inside {...} belong to a JSON value, not to the list.
            for (String kv : parts[1].split(",(?![^{}]*})")) {
                int eq = kv.indexOf('=');
                if (eq > 0) putExtra(intent, kv.substring(0, eq).trim(), kv.substring(eq + 1).trim());
            }
        }
        start(intent, -1);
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
    private void start(Intent intent, int requestCode) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        starts.put(c.get(), new IntentForResult(intent, requestCode));
        stack.push(c.setup());
        settle();
    }

    /**
     * Runs what is due on the main looper, then follows started Activities and services, permission
     * requests and finished Activities (a result goes to the Activity below).
     */
    private void settle() throws Exception {
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            IntentForResult next = shadowOf(app()).getNextStartedActivityForResult();
            if (next != null) {
                Intent i = next.intent;
                if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(i.getAction())) {
                    permissionIntent = i;
                    asker = top();
                } else if (i.getComponent() == null || !i.getComponent().getPackageName().equals(app().getPackageName())) {
                    System.out.println("[host] Intent to another app: " + i);
                } else {
                    start(i, next.requestCode);
                }
                continue;
            }
            Intent service = shadowOf(app()).getNextStartedService();
            if (service != null) {
                String cls = service.getComponent().getClassName();
                ServiceController<?> sc = services.get(cls);
                if (sc == null) {
                    sc = Robolectric.buildService(Class.forName(cls).asSubclass(Service.class), service).create();
                    services.put(cls, sc);
                }
                System.out.println("[host] service started: " + cls);
                sc.withIntent(service).startCommand(0, ++startIds);
                continue;
            }
            boolean popped = false;
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                ActivityController<? extends Activity> done = stack.pop();
                Activity a = done.get();
                IntentForResult how = starts.remove(a);
                done.pause();
                if (how.requestCode >= 0 && top() != null) {
                    shadowOf(top()).receiveResult(how.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                }
                done.stop().destroy();
                popped = true;
            }
            if (popped && !stack.isEmpty()) stack.peek().resume();
            if (!popped) return;
        }
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    private static NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private View root() {
        PopupWindow p = popup();
        if (p != null) return p.getContentView();
        Dialog d = dialog();
        if (d != null) return d.getWindow().getDecorView();
        return top() == null ? null : top().getWindow().getDecorView();
    }

    /** The newest dialog shown on the top screen: one of a screen below lies under the screens above it. */
    private Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && d.getWindow() != null && onTop(d.getContext())) return d;
        }
        return null;
    }

    /** The newest popup, when it shows on the top screen. */
    private PopupWindow popup() {
        PopupWindow p = shadowOf(app()).getLatestPopupWindow();
        return p != null && p.isShowing() && onTop(p.getContentView().getContext()) ? p : null;
    }

    /** Whether a window made from this context lies on the top screen: its Activity is on top, or it has none. */
    private boolean onTop(Context c) {
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return !(c instanceof Activity) || c == top();
    }

    private View find(String what) {
        View root = root();
        if (root == null) throw new IllegalStateException("no screen");
        View v;
        if (what.startsWith("id/")) {
            int id = app().getResources().getIdentifier(what.substring(3), "id", app().getPackageName());
            v = id == 0 ? null : search(root, c -> c.getId() == id && onScreen(c));
        } else {
            String text = what.startsWith("text/") ? what.substring(5) : what;
            v = search(root, c -> c instanceof TextView && text.contentEquals(((TextView) c).getText()) && onScreen(c));
        }
        if (v == null) throw new IllegalArgumentException("no view " + what);
        return v;
    }

    /** Whether a finger can reach the view: some of it lies on the screen, inside the views around it. */
    private static boolean onScreen(View v) {
        return v.getGlobalVisibleRect(new Rect());
    }

    /** A view of a home-screen widget, by id name, the newest widget first. */
    private View findInWidgets(String what) {
        int id = app().getResources().getIdentifier(what.replaceFirst("^id/", ""), "id", app().getPackageName());
        for (int i = widgets.size() - 1; id != 0 && i >= 0; i--) {
            View v = search(shadowOf(AppWidgetManager.getInstance(app())).getViewFor(widgets.get(i)), c -> c.getId() == id);
            if (v != null) return v;
        }
        throw new IllegalArgumentException("no widget view " + what);
    }

    /** The first shown view that matches. */
    private static View search(View v, Predicate<View> match) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (match.test(v)) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View r = search(g.getChildAt(i), match);
                if (r != null) return r;
            }
        }
        return null;
    }

    private void show(String step) throws Exception {
        Activity a = top();
        System.out.println("==== after \"" + step + "\": " + (a == null ? "no Activity (the app has ended)" : a.getClass().getName()));
        List<Toast> shown = shadowOf(app()).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            String text = ReflectionHelpers.getField(Shadow.extract(shown.get(toasts)), "text");
            System.out.println("---- toast: " + text);
        }
        for (StatusBarNotification n : notifications().getActiveNotifications()) {
            if (!posted.add(n.getNotification())) continue;
            Bundle e = n.getNotification().extras;
            System.out.println("---- notification: " + e.getCharSequence(Notification.EXTRA_TITLE) + " / " + e.getCharSequence(Notification.EXTRA_TEXT));
        }
        for (int id : widgets) {
            View w = shadowOf(AppWidgetManager.getInstance(app())).getViewFor(id);
            StringBuilder ws = new StringBuilder();
            texts(w, ws);
            System.out.println("---- widget " + id + ":\n" + ws);
            save(w, null, null, String.format("%02d-widget-%d", shot++, id), 400);
        }
        String[] asked = asked();
        if (asked != null) System.out.println("---- the app asks for " + String.join(", ", asked) + " (answer: allow or deny)");
        if (a == null) return;
        StringBuilder sb = new StringBuilder();
        texts(a.getWindow().getDecorView(), sb);
        System.out.println(sb);
        Dialog d = dialog();
        if (d != null) {
            StringBuilder ds = new StringBuilder();
            texts(d.getWindow().getDecorView(), ds);
            System.out.println("---- dialog on top:");
            System.out.println(ds);
        }
        PopupWindow p = popup();
        if (p != null) {
            StringBuilder ps = new StringBuilder();
            texts(p.getContentView(), ps);
            System.out.println("---- popup on top:\n" + ps);
        }
        save(a.getWindow().getDecorView(), d, p,
                String.format("%02d-%s", shot++, a.getClass().getSimpleName()), 800);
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

    /** Draws a dialog's or popup's window over the screen where it lies: by its gravity and offsets, inside the screen, dimmed behind if it asks. */
    private static void drawWindow(View v, WindowManager.LayoutParams lp, Canvas canvas, int w, int h) {
        v.measure(spec(lp.width, w), spec(lp.height, h));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) canvas.drawColor(Color.argb((int) (255 * lp.dimAmount), 0, 0, 0));
        int horizontal = Gravity.getAbsoluteGravity(lp.gravity, View.LAYOUT_DIRECTION_LTR) & Gravity.HORIZONTAL_GRAVITY_MASK;
        float x = horizontal == Gravity.LEFT ? lp.x : horizontal == Gravity.RIGHT ? w - v.getMeasuredWidth() - lp.x : (w - v.getMeasuredWidth()) / 2f + lp.x;
        int vertical = lp.gravity & Gravity.VERTICAL_GRAVITY_MASK;
        int y = vertical == Gravity.BOTTOM ? h - v.getMeasuredHeight() - lp.y : vertical == Gravity.TOP ? lp.y : (h - v.getMeasuredHeight()) / 2 + lp.y;
        canvas.save();
        // the window manager keeps a window on the screen
        canvas.translate(Math.max(0, Math.min(x, w - v.getMeasuredWidth())), Math.max(0, Math.min(y, h - v.getMeasuredHeight())));
        v.draw(canvas);
        canvas.restore();
    }

    private static int spec(int size, int max) {
        if (size == ViewGroup.LayoutParams.MATCH_PARENT) return View.MeasureSpec.makeMeasureSpec(max, View.MeasureSpec.EXACTLY);
        if (size >= 0) return View.MeasureSpec.makeMeasureSpec(Math.min(size, max), View.MeasureSpec.EXACTLY);
        return View.MeasureSpec.makeMeasureSpec(max, View.MeasureSpec.AT_MOST);
    }

    private static void save(View root, Dialog dialog, PopupWindow popup, String name, int h) throws Exception {
        int w = 480;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        drawPages(root, canvas, 0, 0);
        if (dialog != null) drawWindow(dialog.getWindow().getDecorView(), dialog.getWindow().getAttributes(), canvas, w, h);
        View pv = popup == null ? null : popup.getContentView().getRootView();
        if (pv != null && pv.getLayoutParams() instanceof WindowManager.LayoutParams) drawWindow(pv, (WindowManager.LayoutParams) pv.getLayoutParams(), canvas, w, h);
        File dir = new File("target/screens");
        dir.mkdirs();
        File f = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[host] picture: " + f.getPath());
    }
}
