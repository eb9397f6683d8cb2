/*
 * Static entry points for game script calls, each posting a Runnable that calls the matching
 * MainActivity method on that activity's UI thread. mMainActivity must be assigned before any
 * call. The calls that take JSON print a JSONException and drop it instead of passing it back to
 * the caller.
 */
package demo;

import org.json.JSONException;

/**
 * 游戏脚本调用的接口，在 UI 线程上转给 MainActivity
 */
public class JSBridge {
    /**
     * Shared by all calls; while it is null, each method throws a NullPointerException on the
     * calling thread.
     */
    public static MainActivity mMainActivity;

    public static void login() {
        mMainActivity.runOnUiThread(new Runnable() {
            public void run() {
                mMainActivity.login();
            }
        });
    }

    public static void pay(final String json) {
        // The JSON string is parsed later on the UI thread, so a bad payload only shows up as a
        // stack trace.
        mMainActivity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    mMainActivity.pay(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void enterGame(final String json) {
        mMainActivity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    mMainActivity.enterGame(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void loginOut() {
        mMainActivity.runOnUiThread(new Runnable() {
            public void run() {
                mMainActivity.LoginOut();
            }
        });
    }

    public static void openURL(final String json) {
        mMainActivity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    mMainActivity.openURL(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void getAgent() {
        mMainActivity.runOnUiThread(new Runnable() {
            public void run() {
                mMainActivity.getAgent();
            }
        });
    }

    public static void hideSplash() {
        mMainActivity.runOnUiThread(new Runnable() {
            public void run() {
                // Uses MainActivity's static splash dialog, not a member of the stored activity.
                MainActivity.mSplashDialog.dismissSplash();
            }
        });
    }
}
