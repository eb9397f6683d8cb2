// Stands in for the LayaAir engine class layaair.game.PlatformInterface.LayaPlatformCallback: instead of passing the
// JSON on to the game script it logs it and keeps the last one of each kind.
package layaair.game.PlatformInterface;

import android.util.Log;

public class LayaPlatformCallback {
    private static final String TAG = "LayaPlatformCallback";
    private static LayaPlatformCallback instance;

    public String lastLoginJson;
    public String lastAuthorizeJson;
    public String lastCZJson;

    public static synchronized LayaPlatformCallback GetInstance() {
        if (instance == null) {
            instance = new LayaPlatformCallback();
        }
        return instance;
    }

    public void LP_LoginCallback(String json) {
        Log.i(TAG, "LP_LoginCallback " + json);
        lastLoginJson = json;
    }

    public void LP_onAuthorizeCallback(String json) {
        Log.i(TAG, "LP_onAuthorizeCallback " + json);
        lastAuthorizeJson = json;
    }

    public void LP_onCZCallback(String json) {
        Log.i(TAG, "LP_onCZCallback " + json);
        lastCZJson = json;
    }
}
