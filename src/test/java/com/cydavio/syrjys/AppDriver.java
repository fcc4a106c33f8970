package com.cydavio.syrjys;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.backend.Backend;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app under Robolectric the way a phone would: the application from the manifest, its
 * screens started through their intents, the main looper run (its clock moved on, so timers fire)
 * while OkGo's calls go, on their own threads, to the server's stand-in. Each screen a running
 * screen asks for is created in turn; a screen whose class is not built is kept as its intent.
 */
public class AppDriver {

    private static final Duration STEP = Duration.ofMillis(50);

    public final Backend backend;
    public final Application app;
    private final OkHttpClient client;
    private final List<Activity> created = new ArrayList<>();
    private Intent unbuilt;

    public AppDriver(File data) throws IOException {
        backend = new Backend(data).start();
        app = RuntimeEnvironment.getApplication();
        client = new OkHttpClient.Builder().addInterceptor(backend.redirect()).build();
        OkGo.getInstance().setOkHttpClient(client);
    }

    public void close() throws IOException {
        AppManager.finishAllActivity();
        client.dispatcher().cancelAll();
        backend.shutdown();
    }

    /** Starts the launcher's screen, as tapping the app's icon does. */
    public Activity launch() {
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /**
     * Creates, starts and resumes the screen the intent names (a new task clears the others, as
     * FLAG_ACTIVITY_CLEAR_TASK asks).
     */
    public Activity start(Intent intent) {
        String name = intent.getComponent().getClassName();
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            unbuilt = intent;
            return current();
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (Activity activity : created) {
                activity.finish();
            }
        }
        created.add(Robolectric.buildActivity(cls, intent).setup().get());
        return current();
    }

    /** Whether the screen of this class was asked for: it is on top, or it is not built and was asked for last. */
    public boolean askedFor(String className) {
        Activity top = current();
        return top != null && top.getClass().getName().equals(className)
                || unbuilt != null && unbuilt.getComponent().getClassName().equals(className);
    }

    /** Whether the app's build holds this class (screens still left out of the build do not). */
    public static boolean built(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** The screen on top: the last one created and not finishing, or null. */
    public Activity current() {
        for (int i = created.size() - 1; i >= 0; i--) {
            if (!created.get(i).isFinishing()) {
                return created.get(i);
            }
        }
        return null;
    }

    /** A screen that was asked for but whose class is not built (e.g. MainActivity), or null. */
    public Intent unbuilt() {
        return unbuilt;
    }

    /**
     * Runs the main looper and waits for the calls in flight, starting each screen asked for,
     * until the condition holds (true) or timeoutMs passes (false).
     */
    public boolean runUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(STEP);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                start(next);
                continue;
            }
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /**
     * Runs until nothing is in flight (no call, no task on the app's worker thread), no screen is
     * asked for and the top screen stays for quietMs.
     */
    public Activity settle(long quietMs, long timeoutMs) {
        final long[] since = {System.currentTimeMillis()};
        final Activity[] seen = {current()};
        final Looper worker = workerLooper();
        runUntil(() -> {
            if (seen[0] != current() || client.dispatcher().runningCallsCount() > 0 || !shadowOf(worker).isIdle()) {
                seen[0] = current();
                since[0] = System.currentTimeMillis();
                return false;
            }
            return System.currentTimeMillis() - since[0] >= quietMs;
        }, timeoutMs);
        return current();
    }

    /** The looper of MyApplication's worker thread, where runOnWorkerThread's tasks run before they hand results to the screen. */
    private static Looper workerLooper() {
        try {
            Field thread = MyApplication.class.getDeclaredField("workerThread");
            thread.setAccessible(true);
            return ((HandlerThread) thread.get(null)).getLooper();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits until the stand-in got a request whose path ends with pathEnd, and its answer came back. */
    public boolean awaitRequest(String pathEnd, long timeoutMs) {
        return runUntil(() -> backend.last(pathEnd) != null && client.dispatcher().runningCallsCount() == 0, timeoutMs);
    }

    public void click(int id) {
        current().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void type(int id, String text) {
        ((EditText) current().findViewById(id)).setText(text);
    }

    /** The screen reached: the activity's class and its visible texts, and those of a dialog over it. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        Activity top = current();
        if (top != null) {
            out.append(top.getClass().getName()).append('\n');
            for (String text : texts(top.getWindow().getDecorView())) {
                out.append("  ").append(text).append('\n');
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("dialog\n");
            for (String text : texts(dialog.getWindow().getDecorView())) {
                out.append("  ").append(text).append('\n');
            }
        }
        if (unbuilt != null) {
            out.append("asked for (not built): ").append(unbuilt.getComponent().getClassName()).append('\n');
        }
        return out.toString();
    }

    /** The texts of the visible TextViews (and an empty field's hint, in brackets) under view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                out.add(text.getText().toString());
            } else if (text.getHint() != null) {
                out.add("[" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** What the image picker hands back for one photo, written to the given file. */
    public static ArrayList<ImageItem> picked(File photo) throws IOException {
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.path = photo.getPath();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(item);
        return picked;
    }

    /** The first view under the given one, itself included, whose text is exactly text; null if none. */
    public static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Calls a method of a page's JS bridge, found by name and argument count, as the page's script would. */
    public static void callBridge(View web, String bridgeName, String method, Object... args) throws Exception {
        Object bridge = shadowOf((WebView) web).getJavascriptInterface(bridgeName);
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                m.invoke(bridge, args);
                return;
            }
        }
        throw new AssertionError("no bridge method " + method);
    }

    /** The text of the view with this id on the current screen. */
    public String text(int id) {
        return ((TextView) current().findViewById(id)).getText().toString();
    }

    /** Measures and lays out a list at phone size, so that it binds its rows. */
    public static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }
}
