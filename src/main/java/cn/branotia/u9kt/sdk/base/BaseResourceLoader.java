/*
 * Loads startup configuration from two manifest meta-data values and the assets U9SDK/Init.xml and
 * U9SDK/SourceInfo.xml, storing the results as JSON in LoginPrefs under gameInfo and sourceInfo.
 * loadFromResources reads the game config first and the source info second. Any exception from
 * either step is logged rather than thrown, and a failure in the first step skips the second.
 * Init.xml problems are caught inside parseGameConfig, so they do not stop SourceInfo.xml from
 * being read.
 */
package cn.branotia.u9kt.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import cn.branotia.u9kt.bean.postBean.OrderPost;
import cn.branotia.u9kt.model.SdkInfo;
import cn.branotia.u9kt.util.LogHelper;
import cn.branotia.u9kt.util.LoginPrefs;
import cn.branotia.u9kt.util.XmlParser;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public abstract class BaseResourceLoader extends ApiTask<Object> {
    private static final String TAG = "h";
    private Activity activity;

    public BaseResourceLoader(Activity activity) {
        this.activity = activity;
    }

    protected Context getContext() {
        return activity;
    }

    protected void loadFromResources() {
        String pkgName = getContext().getPackageName();
        try {
            parseGameConfig(getContext(), pkgName);
            parseSourceInfo(getContext());
        } catch (Exception e) {
            // SdkException must be unchecked, since parseSourceInfo throws it without a throws
            // clause; this catch keeps it, and the missing meta-data error, from reaching the
            // caller.
            LogHelper.logError(TAG, "loadDataFromResource:" + e.getMessage() + "," + e.toString());
        }
    }

    private void parseGameConfig(Context context, String pkgName) throws PackageManager.NameNotFoundException {
        // GET_META_DATA is needed for metaData to be filled in.
        ApplicationInfo appinfo = context.getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
        // Objects.toString with a null default turns an absent key into null, so the emptiness
        // check below catches both missing and blank values.
        String gameId = Objects.toString(appinfo.metaData.get("U9_GAME_ID"), null);
        String serverName = Objects.toString(appinfo.metaData.get("U9_GAME_KEY"), null);
        if (TextUtils.isEmpty(gameId) || TextUtils.isEmpty(serverName)) {
            throw new SdkException("Should configure AndroidManifest meteData <U9_GAME_ID> and <U9_GAME_KEY>");
        }
        // A failure reading Init.xml, including its SdkException, is logged here and gameInfo is
        // not written.
        try {
            OrderPost initInfo = parseInitInfo(context);
            if (initInfo != null) {
                // The manifest values are copied into the parsed object before it is saved,
                // replacing whatever the XML gave for these two members.
                initInfo.g = gameId;
                initInfo.sn = serverName;
                LoginPrefs.putString(LoginPrefs.gameInfo, new Gson().toJson(initInfo), AppHelper.application);
            }
        } catch (Exception e) {
            Log.e(TAG, "read Init.xml failed: " + e.getMessage());
        }
    }

    private void parseSourceInfo(Context context) {
        InputStream input = null;
        try {
            input = context.getAssets().open("U9SDK/SourceInfo.xml");
            SdkInfo info = XmlParser.parseSourceInfo(input);
            if (info != null) {
                Log.e(TAG, "read SourceInfo.xml,UserId:" + info.userId + ", SourceId:" + info.sourceId + ", Version:" + info.version);
                // A null parse result stores nothing and leaves any earlier sourceInfo value in
                // place.
                LoginPrefs.putString(LoginPrefs.sourceInfo, new Gson().toJson(info), activity);
            }
        } catch (IOException e) {
            // Any IOException in the try block becomes an SdkException, which loadFromResources
            // catches and logs.
            throw new SdkException("Should put resource file(U9SDK/SourceInfo.xml) in asset directory, and check the content!!!");
        } finally {
            // Close failures are swallowed so they cannot replace the result or the SdkException
            // above.
            if (input != null)
                try {
                    input.close();
                } catch (IOException e) {
                }
        }
    }

    private OrderPost parseInitInfo(Context context) {
        OrderPost initInfo = null;
        InputStream input = null;
        try {
            input = context.getAssets().open("U9SDK/Init.xml");

            initInfo = XmlParser.parseInitInfo(input);
            if (initInfo != null) {
                Log.e(TAG, "read init.xmlRA:" + initInfo.ra + ",Version:" + initInfo.v);
            }
            // Returning inside try still runs the finally block, so the stream is closed on every
            // path.
            return initInfo;
        } catch (IOException e) {
            throw new SdkException("Should put resource file(U9SDK/Init.xml) in asset directory, and check the content!!!");
        } finally {
            if (input != null)
                try {
                    input.close();
                } catch (IOException e) {
                }
        }
    }
}
