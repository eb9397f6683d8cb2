/*
 * Robolectric tests that drive the SDK's startup against a local PlatformServer: init, device
 * activation, the phone-state prompt, the version check and update download, the splash screen,
 * single-session login and request signing. Each test starts with Host.newRun and then launches
 * MainActivity, either through start or through Host.launch. It then checks what the server
 * recorded. Call counts are read before an action and awaited at that baseline plus one, so each
 * check depends only on calls made after that point. The finished field is set by the callback
 * that openSplash passes to openLoadingActivity, and the splash tests read it.
 */
package cn.branotia.u9kt.sdk.base;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.time.Duration;
import java.util.Arrays;

import cn.branotia.client.ui.LoadingActivity;
import cn.branotia.client.ui.WebDialog;
import cn.branotia.u9kt.callback.HttpClient;
import cn.branotia.u9kt.callback.ResponseHandler;
import cn.branotia.u9kt.callback.ResultCallback;
import cn.branotia.u9kt.net.HashUtil;
import cn.branotia.u9kt.net.service.AppConfig;
import cn.branotia.u9kt.util.LoginPrefs;
import cn.branotia.u9kt.util.XxteaCipher;
import demo.JSBridge;
import demo.MainActivity;
import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import stand.server.Host;
import stand.server.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InitJobTest {

    /**
     * Endpoint paths as the server records them; Host.calls, Host.awaitCalls and lastCall are all
     * keyed by these exact strings.
     */
    static final String INIT = "sdk/init.do", ACTIVE = "stat/deviceActive.do", FAST = "register/fastRegister.do";
    /**
     * SALT is appended to the signed text before HashUtil.hash to form the md5 header, both in
     * post and in the signing checks.
     */
    static final String SPLASH = "splash/getSplash.do", SALT = "SIGN_SALT_PLACEHOLDER";
    /**
     * The only permission the launch is expected to request, as asserted in
     * phoneStateDeniedThenGrantedAtThePrompt.
     */
    static final String PHONE = Manifest.permission.READ_PHONE_STATE;
    /**
     * Last gid header returned to post; a reply without one keeps the old value, so a login can
     * send the gid its preceding init obtained.
     */
    static String gidHeader;
    /**
     * Instance field, so JUnit starts it at false for each test method; it turns true once the
     * splash reports completion.
     */
    boolean finished;

    @Test
    public void initStoresTheServerConfigAndReachesTheGame() {
        PlatformServer server = Host.newRun(true);
        MainActivity a = start();
        // The four init fields are joined with | so a single assertion reports all of them on
        // failure.
        JsonObject init = server.lastCall(INIT).json;
        assertEquals("1001|demo_server|1.0.0|0", init.get("g").getAsString() + "|" + init.get("sn").getAsString()
                + "|" + init.get("v").getAsString() + "|" + init.get("sid").getAsString());
        // Device activation must carry the gid that init left in AppConfig.
        assertEquals(AppConfig.gid, server.lastCall(ACTIVE).headers.get("gid"));
        // Page links and the two contact numbers from the init reply are stored in LoginPrefs
        // under their own keys.
        assertEquals(server.baseUrl() + "page/privacy.html", LoginPrefs.getString(LoginPrefs.privacy, "", a));
        assertEquals(server.baseUrl() + "page/register.html", LoginPrefs.getString(LoginPrefs.userAgreement, "", a));
        assertEquals("800012345/654321987", LoginPrefs.getString(LoginPrefs.qqUser, "", a) + "/"
                + LoginPrefs.getString(LoginPrefs.qqGroup, "", a));
        // After a successful init, login goes on to fast register instead of showing the
        // not-initialised toast.
        int n = Host.calls(FAST);
        JSBridge.login();
        assertTrue(Host.awaitCalls(FAST, n + 1));
        assertNotEquals("init is not success", Host.toast());
    }

    @Test
    public void phoneStateDeniedThenGrantedAtThePrompt() {
        // With false, launching leads to a request for exactly the phone-state permission, as
        // asserted below.
        Host.newRun(false);
        int n = Host.calls(INIT), f = Host.calls(FAST);
        MainActivity a = Host.launch();
        String[] asked = shadowOf(a).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(PHONE), Arrays.asList(asked));
        // On denial, init is not sent: the INIT count stays at n and login only shows the
        // not-initialised toast.
        a.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED});
        JSBridge.login();
        Host.settle();
        assertEquals("init is not success", Host.toast());
        assertEquals(n, Host.calls(INIT));
        // The shadow application grants the permission before the granted result is reported; init
        // then runs once and login reaches fast register.
        shadowOf(a.getApplication()).grantPermissions(PHONE);
        a.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(Host.awaitCalls(FAST, f + 1));
        assertEquals(n + 1, Host.calls(INIT));
    }

    @Test
    public void initFailureOffersARetryThatSucceeds() {
        PlatformServer server = Host.newRun(true);
        int n = Host.calls(INIT), d = Host.calls(ACTIVE);
        // The next INIT call is made to fail, so launch produces a retry dialog and a server-busy
        // toast, and no activation is sent.
        server.failNext(INIT);
        Host.launch();
        assertTrue(Host.awaitCalls(INIT, n + 1));
        Dialog tip = Host.dialog();
        assertTrue(tip.isShowing());
        assertEquals("服务器繁忙，请稍后再试", Host.toast());
        assertEquals(d, Host.calls(ACTIVE));
        // mCommit retries init; the activation at d+1 shows that the retry succeeded, and the
        // retry dialog then closes.
        Host.view(tip, "mCommit").performClick();
        assertTrue(Host.awaitCalls(ACTIVE, d + 1));
        assertFalse(tip.isShowing());
        assertEquals(AppConfig.gid, server.lastCall(ACTIVE).headers.get("gid"));
    }

    @Test
    public void newerVersionOpensTheVersionDialogAndUpdateDownloads() {
        PlatformServer server = Host.newRun(true);
        // External storage is reported as mounted before any update download is tried.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        try {
            // Version 1.0.1 with false is an optional update: the dialog shows the new version and
            // its close button dismisses it.
            server.setNewVersion("1.0.1", false);
            MainActivity a = start();
            assertTrue(Host.await(() -> Host.view(Host.dialog(), "mVersionCode") != null));
            Dialog d = Host.dialog();
            assertEquals("1.0.1", ((TextView) Host.view(d, "mVersionCode")).getText().toString());
            Host.view(d, "mVersionClose").performClick();
            assertFalse(d.isShowing());
            // Version 2.0.0 with true is a forced update; checkVersion is called directly for
            // current version 1.0.0, and the test waits for a different dialog instance.
            server.setNewVersion("2.0.0", true);
            SdkHelper.getInstance().checkVersion(a, "1001", "1.0.0", "demo_server");
            Host.await(() -> Host.dialog() != d);
            Dialog f = Host.dialog();
            // In the forced dialog, close is invisible and cancel is gone, and back does not
            // dismiss it.
            assertEquals(View.INVISIBLE, Host.view(f, "mVersionClose").getVisibility());
            assertEquals(View.GONE, Host.view(f, "mCancelUpdate").getVisibility());
            f.onBackPressed();
            assertTrue(f.isShowing());
            // mMustUpdate queues one DownloadManager request for the server's apk path and closes
            // the dialog.
            Host.view(f, "mMustUpdate").performClick();
            ShadowDownloadManager dm = shadowOf((DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE));
            assertEquals(1, dm.getRequestCount());
            assertEquals(server.baseUrl() + "apk/game-2.0.0.apk", shadowOf(dm.getRequest(0)).getUri().toString());
            assertFalse(f.isShowing());
        } finally {
            // Cleared in finally so the update setting does not outlast this test, even when an
            // assertion fails.
            server.setNewVersion(null, false);
        }
    }

    @Test
    public void updateDownloadThatFailsStopsAndOneThatCompletesOpensTheInstaller() {
        PlatformServer server = Host.newRun(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server.setNewVersion("2.0.0", true);
        // One-element array so the anonymous SecurityManager can record the exit status it
        // intercepts.
        Integer[] exit = {null};
        try {
            MainActivity a = start();
            ShadowDownloadManager dm = shadowOf((DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE));
            Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            assertTrue(Host.await(() -> Host.view(Host.dialog(), "mMustUpdate") != null));
            Host.view(Host.dialog(), "mMustUpdate").performClick();
            // The first request is marked failed and the completion broadcast is delivered: the
            // app toasts a failure and unregisters its receiver.
            shadowOf(dm.getRequest(0)).setStatus(DownloadManager.STATUS_FAILED);
            a.sendBroadcast(done);
            Host.idle();
            assertEquals("下载失败", Host.toast());
            assertFalse(shadowOf(a.getApplication()).hasReceiverForIntent(done));
            Dialog failed = Host.dialog();
            // A new checkVersion builds a fresh dialog, and its download becomes request index 1.
            SdkHelper.getInstance().checkVersion(a, "1001", "1.0.0", "demo_server");
            assertTrue(Host.await(() -> Host.dialog() != failed));
            Host.view(Host.dialog(), "mMustUpdate").performClick();
            shadowOf(dm.getRequest(1)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
            // Permits every check except System.exit, which it records and blocks, so the exit
            // that follows a completed download does not end the test JVM.
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkPermission(Permission perm) {
                }

                @Override
                public void checkExit(int status) {
                    exit[0] = status;
                    throw new SecurityException("exit stopped by the test");
                }
            });
            a.sendBroadcast(done);
            try {
                Host.idle();
            } catch (RuntimeException stopped) {
                // the installer was started, then the app asked to exit
            }
            // Cleared before the assertions; the finally block clears it again for paths that fail
            // earlier.
            System.setSecurityManager(null);
            assertEquals(Integer.valueOf(0), exit[0]);
            // The install intent is a VIEW with a content URI, and the completion receiver has
            // been removed again.
            Intent install = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("content", install.getData().getScheme());
            assertFalse(shadowOf(a.getApplication()).hasReceiverForIntent(done));
        } finally {
            System.setSecurityManager(null);
            server.setNewVersion(null, false);
        }
    }

    @Test
    public void missingGameIdInTheManifestSendsNoInitAndStoresNoGameInfo() {
        Host.newRun(true);
        Application app = RuntimeEnvironment.getApplication();
        // U9_GAME_ID is removed from the package metadata before launch, so init is never sent, no
        // gameInfo is stored, and login gives the not-initialised toast.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
                .remove("U9_GAME_ID");
        int n = Host.calls(INIT);
        MainActivity a = Host.launch();
        assertEquals("", LoginPrefs.getString(LoginPrefs.gameInfo, "", a));
        JSBridge.login();
        Host.settle();
        assertEquals("init is not success", Host.toast());
        assertEquals(n, Host.calls(INIT));
    }

    @Test
    public void splashShowsTheServerImageCountsDownAndFinishes() {
        Host.newRun(true);
        LoadingActivity l = openSplash(start());
        final ImageView image = Host.view(l, "mLoadImage");
        // Waits until the getSplash.do image is decoded into the view; a width of 64 must match
        // the bitmap the server serves.
        assertTrue(Host.await(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 64));
        assertFalse(finished);
        // Three more seconds of main-looper time end the countdown, which fires the callback and
        // finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(finished);
        assertTrue(l.isFinishing());
    }

    @Test
    public void splashWithPermissionsDeniedGoesOnAndItsLinkPageStays() {
        Host.newRun(true);
        MainActivity a = start();
        // Denying phone state makes the splash request permissions; openSplash answers them all as
        // denied, and the splash still proceeds.
        shadowOf(a.getApplication()).denyPermissions(PHONE);
        LoadingActivity l = openSplash(a);
        assertTrue(shadowOf(l).getLastRequestedPermission() != null);
        // Tapping the image opens its link in a WebDialog. Completion has already been reported,
        // but the activity stays open while the page shows, even after 5 seconds, and finishes
        // only after mBack.
        Host.view(l, "mLoadImage").performClick();
        Dialog page = Host.dialog();
        assertTrue(page instanceof WebDialog && page.isShowing());
        assertTrue(finished);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(l.isFinishing());
        Host.view(page, "mBack").performClick();
        Host.idle();
        assertTrue(l.isFinishing());
    }

    @Test
    public void loginFromAnotherSessionEndsTheFirst() throws Exception {
        PlatformServer server = Host.newRun(true);
        start();
        int r = Host.calls("register/register.do"), e = Host.calls("game/enterGame.do"), f = Host.calls(FAST);
        JSBridge.login();
        assertTrue(Host.awaitCalls(FAST, f + 1));
        // Registers an account in this client; its name and password are then read back from the
        // recorded register request.
        Host.view(Host.dialog(), "mRegisterBt").performClick();
        assertTrue(Host.awaitCalls("register/register.do", r + 1));
        JsonObject reg = server.lastCall("register/register.do").json;
        // A second session built with post: init first to obtain its own gid in gidHeader, then a
        // login with the same credentials.
        post(INIT, "{\"g\":\"1001\"}", null, null);
        String login = "{\"loginType\":\"NORMAL\",\"userName\":\"" + reg.get("userName").getAsString()
                + "\",\"userPwd\":\"" + reg.get("userPwd").getAsString() + "\"}";
        assertTrue(open(post("login/login.do", login, null, gidHeader)).get("succeed").getAsBoolean());
        // A page opened in the first session must close when the next enterGame reply reports that
        // the account logged in elsewhere, and the matching toast is shown.
        JSBridge.openURL("{\"urlName\":\"" + server.baseUrl() + "page/privacy.html\"}");
        Dialog page = Host.dialog();
        assertTrue(page.isShowing());
        JSBridge.enterGame("{\"sceneValue\":1,\"serverId\":\"1\",\"serverName\":\"s1\",\"playerId\":\"p1\","
                + "\"playerName\":\"hero\",\"playerLevel\":\"1\"}");
        assertTrue(Host.awaitCalls("game/enterGame.do", e + 1));
        assertTrue(Host.await(() -> !page.isShowing()));
        assertEquals("账号在另外一处登录", Host.toast());
    }

    @Test
    public void callsAreSignedAndEncryptedAsTheServerChecks() throws Exception {
        PlatformServer server = Host.newRun(true);
        MainActivity a = start();
        PlatformServer.Call init = server.lastCall(INIT);
        // The stored gameInfo string is exactly the JSON that init sent, and md5 is the hash of
        // that string plus SALT.
        String sent = LoginPrefs.getString(LoginPrefs.gameInfo, "", a);
        assertEquals(JsonParser.parseString(sent), init.json);
        assertEquals(HashUtil.hash(sent + SALT), init.headers.get("md5"));
        // termTyp and channelId are joined so one assertion checks both headers.
        assertEquals("ANDROID/0", init.headers.get("termTyp") + "/" + init.headers.get("channelId"));
        int n = Host.calls(FAST);
        JSBridge.login();
        assertTrue(Host.awaitCalls(FAST, n + 1));
        // The fast-register md5 equals the hash of SALT alone, so its signed text is empty.
        assertEquals(HashUtil.hash(SALT), server.lastCall(FAST).headers.get("md5"));
        // The md5 is computed over a different body than the one sent. The server's reply is fed
        // to the client's ResponseHandler, which must report error code 102 and show the
        // signature-error toast.
        String refused = post(ACTIVE, "{\"g\":\"1001\"}", "{\"g\":\"1002\"}", AppConfig.gid);
        final String[] got = {null};
        HttpClient.getInstance().subscribe(Observable.just(ResponseBody.create(null, refused)),
                new ResponseHandler(new ResultCallback() {
                    public void onSuccess(String json) {
                        got[0] = json;
                    }

                    public void onError(String code) {
                        got[0] = code;
                    }
                }));
        assertTrue(Host.await(() -> got[0] != null));
        assertEquals("102", got[0]);
        assertEquals("签名错误", Host.toast());
    }

    /**
     * Tests that call this read server.lastCall(INIT) right afterwards, so init must already be
     * recorded by the time launchInitialized returns.
     */
    private static MainActivity start() {
        return Host.launchInitialized();
    }

    /**
     * Opens the splash from a MainActivity and answers any permission request as denied. It
     * advances 3 seconds, then waits for one more getSplash.do call and a countdown label of 1S to
     * 3S.
     */
    private LoadingActivity openSplash(MainActivity a) {
        int s = Host.calls(SPLASH);
        SdkHelper.getInstance().openLoadingActivity(a, "0", () -> finished = true);
        // The intent started by openLoadingActivity is taken from the shadow's queue, and the
        // activity is built with setup so its lifecycle runs.
        LoadingActivity l = Robolectric.buildActivity(LoadingActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // asked is null when the splash requested nothing; otherwise every requested permission is
        // answered as denied.
        String[] asked = shadowOf(l).getLastRequestedPermission() == null ? null
                : shadowOf(l).getLastRequestedPermission().requestedPermissions;
        if (asked != null) {
            int[] denied = new int[asked.length];
            Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
            l.onRequestPermissionsResult(1, asked, denied);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(Host.awaitCalls(SPLASH, s + 1));
        // A label still reading 1S to 3S shows that the countdown is running and has not finished.
        assertTrue(Host.await(() -> ((TextView) Host.view(l, "mTimeTv")).getText().toString().matches("[1-3]S")));
        return l;
    }

    /** Posts as the client does (the body encrypted, md5 over the signed text), from a session of its own. */
    private static String post(String path, String json, String signed, String gid) throws Exception {
        byte[] key = "XXTEA_KEY_PLACEHOLDER".getBytes(StandardCharsets.UTF_8);
        // md5 covers signed when it is given and json otherwise, so a test can sign one body and
        // send another; the body is XXTEA-encrypted with the same key that open uses.
        Request.Builder b = new Request.Builder().url(AppConfig.apiUrl + path)
                .header("md5", HashUtil.hash((signed == null ? json : signed) + SALT))
                .post(RequestBody.create(null, XxteaCipher.encryptToString(json.getBytes(StandardCharsets.UTF_8), key)));
        // A null gid leaves the header out, as for an init call that has no session yet.
        if (gid != null) {
            b.header("gid", gid);
        }
        // try-with-resources closes the response after its body is read; gidHeader keeps its
        // previous value when the reply carries no gid.
        try (Response r = new OkHttpClient().newCall(b.build()).execute()) {
            gidHeader = r.header("gid", gidHeader);
            return r.body().string();
        }
    }

    /**
     * Decrypts a Base64 XXTEA reply body with the key used by post and parses it; this throws if
     * the plaintext is not a JSON object.
     */
    private static JsonObject open(String body) {
        return JsonParser.parseString(new String(XxteaCipher.decryptBase64(body.getBytes(StandardCharsets.UTF_8),
                "XXTEA_KEY_PLACEHOLDER".getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
