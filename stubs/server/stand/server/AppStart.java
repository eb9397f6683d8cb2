// The start: does the host's part, running the app under Robolectric against the platform server stand-in.
package stand.server;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import cn.branotia.u9kt.net.service.AppConfig;
import demo.JSBridge;
import demo.MainActivity;

import static org.junit.Assert.assertNotNull;

/**
 * The start: does the host's part. Runs the app under Robolectric as Android starts it (manifest, BaseApplication,
 * the launcher demo.MainActivity with the engine stand-in), the SDK pointed at the platform server stand-in on
 * 127.0.0.1; then calls JSBridge.login() as the game's script would, prints what the SDK did and writes a PNG of
 * the screen to target/start-screen.png. Run: mvn test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(AppStart.Runner.class)
public class AppStart {

    /** Draws with Robolectric's native graphics where Robolectric ships them for this machine (Linux x86_64). */
    public static class Runner extends RobolectricTestRunner {
        static {
            String arch = "amd64".equals(System.getProperty("os.arch")) ? "x86_64" : System.getProperty("os.arch");
            if (Runner.class.getClassLoader().getResource("native/linux/" + arch + "/librobolectric-nativeruntime.so") != null) {
                System.setProperty("robolectric.graphicsMode", "NATIVE");
            }
        }

        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }
    }

    @Test
    public void start() throws Exception {
        PlatformServer server = Host.newRun(true);
        System.out.println("[start] platform server stand-in at " + server.apiUrl());
        MainActivity activity = Host.launchInitialized();
        System.out.println("[start] SDK init done, session gid=" + AppConfig.gid);

        JSBridge.login();
        Host.awaitCalls("register/fastRegister.do", 1);
        Dialog dialog = Host.dialog();
        assertNotNull("no SDK dialog on screen", dialog);

        for (PlatformServer.Call call : server.calls()) {
            System.out.println("[start] SDK asked the server: " + call.path + " " + call.json);
        }
        System.out.println("[start] dialog on screen: " + dialog.getClass().getName());
        printTexts(dialog.getWindow().getDecorView());

        if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            File png = new File("target/start-screen.png");
            Host.screenshot(dialog.getWindow().getDecorView(), png);
            System.out.println("[start] screen written to " + png.getAbsolutePath());
        } else {
            System.out.println("[start] no picture: Robolectric ships no native graphics for this machine");
        }
        activity.finish();
        server.stop();
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : (text instanceof EditText && text.getHint() != null ? "(" + text.getHint() + ")" : "");
            if (!shown.isEmpty()) {
                System.out.println("[start]   " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
