// Stands in for the LayaAir engine class layaair.game.Market.GameEngine: no engine, no rendering, no network;
// it keeps the options and hands out a plain View.
package layaair.game.Market;

import android.content.Context;
import android.util.Log;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;

public class GameEngine implements IPlugin {
    private static final String TAG = "GameEngine";

    private Context mContext;
    private IPluginRuntimeProxy mProxy;
    private View mView;
    public Map<String, String> options = new HashMap<>();

    public GameEngine(Context context) {
        mContext = context;
    }

    @Override
    public void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy) {
        mProxy = proxy;
    }

    @Override
    public void game_plugin_set_option(String key, String value) {
        options.put(key, value);
    }

    @Override
    public void game_plugin_init(int threadMode) {
        // Only logs; the LayaAir engine starts its runtime and loads the game here.
        Log.i(TAG, "init " + threadMode + " gameUrl=" + options.get("gameUrl") + " CacheDir=" + mProxy.laya_get_value("CacheDir"));
    }

    @Override
    public View game_plugin_get_view() {
        if (mView == null) {
            // A blank View, unlike the engine's render view.
            mView = new View(mContext);
        }
        return mView;
    }

    @Override
    public void game_plugin_onPause() {
        Log.i(TAG, "onPause");
    }

    @Override
    public void game_plugin_onResume() {
        Log.i(TAG, "onResume");
    }

    @Override
    public void game_plugin_onDestory() {
        Log.i(TAG, "onDestory");
    }
}
