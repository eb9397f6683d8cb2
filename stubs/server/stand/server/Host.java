// The host's part (no part of the app): runs the platform server stand-in and drives the app under Robolectric.
package stand.server;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import cn.branotia.u9kt.net.service.AppConfig;
import demo.MainActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part for the start and the tests, as Android would: it runs the platform server stand-in on
 * 127.0.0.1, points the SDK at it, starts the launcher activity and drives the main looper. It is no part of the app.
 */
public final class Host {

    /** One server for the whole run: the SDK's HTTP client copies AppConfig.apiUrl once, when it is first used. */
    private static PlatformServer server;

    private Host() {
    }

    public static synchronized PlatformServer server() {
        if (server == null) {
            server = new PlatformServer();
            try {
                server.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            AppConfig.apiUrl = server.apiUrl();
            AppConfig.payUrl = server.payUrl();
        }
        return server;
    }

    /**
     * Drops what the SDK and the engine stand-in keep in static fields from an earlier app run in this process, then
     * grants the phone state.
     */
    public static PlatformServer newRun(boolean grantPhoneState) {
        PlatformServer s = server();
        clear("cn.branotia.u9kt.sdk.base.SdkHelper", "instance", null);
        clear("cn.branotia.u9kt.customview.floatview.FloatWindowManager", "instance", null);
        clear("cn.branotia.u9kt.sdk.base.SdkFlags", "initialized", false);
        clear("layaair.game.PlatformInterface.LayaPlatformCallback", "instance", null);
        AppConfig.gid = null;
        AppConfig.loggedIn = false;
        if (grantPhoneState) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        }
        return s;
    }

    private static void clear(String className, String field, Object value) {
        try {
            Field f = Class.forName(className).getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the launcher activity as Android does: create, start, resume, visible. */
    public static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Starts the launcher activity and waits until the SDK init has reported the device (stat/deviceActive.do). */
    public static MainActivity launchInitialized() {
        int n = calls("stat/deviceActive.do");
        MainActivity activity = launch();
        if (!awaitCalls("stat/deviceActive.do", n + 1)) {
            throw new IllegalStateException("the SDK init did not finish");
        }
        return activity;
    }

    /** Taps a view of a dialog and waits until the server has been asked the given path once more. */
    public static boolean tap(Dialog dialog, String idName, String path) {
        int n = calls(path);
        view(dialog, idName).performClick();
        return awaitCalls(path, n + 1);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (requests run on io threads), for at most 15 s. */
    public static boolean await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return true;
                }
                Thread.sleep(20);
            }
            idle();
            return Boolean.TRUE.equals(condition.call());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits until the server has been asked the given path count times in all, then lets the answer arrive. */
    public static boolean awaitCalls(final String path, final int count) {
        boolean asked = await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return calls(path) >= count;
            }
        });
        settle();
        return asked;
    }

    /** Runs the main looper for a short while, so that answers in flight reach their callbacks. */
    public static void settle() {
        for (int i = 0; i < 15; i++) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        idle();
    }

    public static int calls(String path) {
        int n = 0;
        for (PlatformServer.Call c : server().calls()) {
            if (c.path.equals(path)) {
                n++;
            }
        }
        return n;
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T view(View root, String idName) {
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        return (T) root.findViewById(id);
    }

    public static <T extends View> T view(Dialog dialog, String idName) {
        return view(dialog.getWindow().getDecorView(), idName);
    }

    public static <T extends View> T view(Activity activity, String idName) {
        return view(activity.getWindow().getDecorView(), idName);
    }

    /** Text of the last toast: the SDK's own toast view, or a plain toast. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() != null) {
            TextView title = view(toast.getView(), "title_text");
            if (title != null) {
                return title.getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Draws a view tree into a PNG file. */
    public static void screenshot(View root, File png) throws IOException {
        int w = root.getWidth() > 0 ? root.getWidth() : 1080;
        int h = root.getHeight() > 0 ? root.getHeight() : 1920;
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
