/*
 * Hosts a LayaAir game engine in a full-screen activity and links it to a login and payment SDK
 * reached through SdkHelper. On creation it shows a splash dialog, builds the engine view, then
 * asks for the phone-state permission, and SDK initialisation runs only once that permission is
 * held. enterGame, pay and openURL parse JSON strings, and login, pay and getAgent send their
 * results back to the game through LayaPlatformCallback. The flags _isInitSdk, _isAutoLogin and
 * _isLogin tie these together: a login before initialisation is deferred until initSuccess, and a
 * login while already logged in becomes a logout followed by a fresh login. The activity also
 * subscribes on the default EventBus to learn when the account is used elsewhere.
 */
package demo;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.branotia.u9kt.sdk.base.SdkHelper;
import cn.branotia.u9kt.bean.postBean.EnterGameData;
import cn.branotia.u9kt.interfaces.BindEventBus;
import cn.branotia.u9kt.interfaces.EnterGameResultListen;
import cn.branotia.u9kt.interfaces.InitGameSuccess;
import cn.branotia.u9kt.interfaces.LoginOutResultListen;
import cn.branotia.u9kt.interfaces.LoginSuccessListen;
import cn.branotia.u9kt.interfaces.PayForResultCallBack;
import cn.branotia.u9kt.interfaces.PermissionListener;
import cn.branotia.u9kt.interfaces.RoleLevelListen;
import cn.branotia.u9kt.message.MessageEvent;
import cn.branotia.u9kt.message.MessageType;
import cn.branotia.u9kt.util.AlertUtil;
import cn.branotia.u9kt.util.DeviceUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import layaair.autoupdateversion.AutoUpdateAPK;
import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.PlatformInterface.LayaPlatformCallback;
import layaair.game.config.config;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@BindEventBus
public class MainActivity extends Activity {

    /**
     * Holds the engine instance. It exists only after initEngine, which is why the lifecycle hooks
     * check isLoad first.
     */
    private IPlugin mPlugin = null;
    private IPluginRuntimeProxy mProxy = null;
    /**
     * Set true at the end of initEngine; onPause, onResume and onDestroy forward to the engine
     * only when it is set.
     */
    boolean isLoad = false;
    boolean isExit = false;

    /**
     * _isInitSdk becomes true once SdkHelper reports initialisation. _isAutoLogin records a login
     * requested before that, so initSuccess can replay it.
     */
    private boolean _isInitSdk,_isRetry,_isAutoLogin;
    /**
     * Public and static, so the splash dialog shown in onCreate can be reached without an activity
     * reference; each new instance replaces it.
     */
    public static SplashDialog mSplashDialog;

    /**
     * True from a successful SDK login callback until the logout callback. login reads it to
     * choose between opening the login screen and switching accounts.
     */
    private boolean _isLogin;

    /**
     * Listener of the latest requestRuntimePermission call. onRequestPermissionsResult reports to
     * it, so a second request made before the first is answered replaces it.
     */
    PermissionListener mPermissionListener;
    /**
     * Serves both as the request code for the network settings screen and as the update-check
     * value that lets the engine start.
     */
    public static final int AR_CHECK_UPDATE = 1;

    /**
     * Channel identifier returned to the game by getAgent.
     */
    private String Agent = "wdsz_zhanmeng";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before any content view is set, and initEngine
        // sets the view a few lines later.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        JSBridge.mMainActivity = this;
        mSplashDialog = new SplashDialog(this);
        mSplashDialog.showSplash();

        // Every new instance starts with all four flags false, so a recreated activity initialises
        // the SDK again and treats the user as logged out.
        _isInitSdk = false;
        _isRetry = false;
        _isAutoLogin = false;
        _isLogin = false;

        // The engine starts before the permission request, so the game view appears whether or not
        // the permission is granted; only SDK initialisation waits on it.
        initEngine();

        reqPermission();

        // Registration happens only when the class carries @BindEventBus. The isRegistered check
        // avoids registering the same subscriber twice, which EventBus rejects.
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    //请求权限
    public void reqPermission() {
        // If READ_PHONE_STATE is already held, the SDK is initialised at once; otherwise
        // initialisation waits for the grant callback. login also calls this method again while
        // the SDK is not ready.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            requestPhoneStatePermission();
        } else {
            initSdk();
        }
    }

    private void requestPhoneStatePermission() {

        requestRuntimePermission(new String[]{Manifest.permission.READ_PHONE_STATE},
                new PermissionListener() {

                    @Override
                    public void onGranted() {
                        initSdk();
                    }
                    // On denial nothing happens. The SDK stays uninitialised until reqPermission
                    // runs again, for example from login.
                    @Override
                    public void onDenied(List<String> deniedPermission) {
                    }
                });
    }


    /**
     * Narrows the array to permissions not yet granted and asks only for those, using request code
     * 1. If none are missing, onGranted is called synchronously without a system dialog; for
     * example, with READ_PHONE_STATE already granted, permissionList stays empty and onGranted
     * runs before this method returns.
     */
    public void requestRuntimePermission(String[] permissions, PermissionListener listener) {
        // Stored before the request so onRequestPermissionsResult can find it.
        mPermissionListener = listener;
        List<String> permissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }
        }
        if (!permissionList.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), 1);
        } else {
            listener.onGranted();
        }
    }

    /**
     * Builds the engine with the runtime proxy, points it at the remote game URL with localisation
     * off, initialises it and makes its view the activity's content.
     */
    public void initEngine() {
        mProxy = new RuntimeProxy(this);
        mPlugin = new GameEngine(this);
        mPlugin.game_plugin_set_runtime_proxy(mProxy);

        mPlugin.game_plugin_set_option("localize", "false");
        mPlugin.game_plugin_set_option("gameUrl","https://game.example:8020/mud_ZM/ZM_CSAndroid/index.html");

        // The options are set before initialisation so they are in place when the engine starts.
        mPlugin.game_plugin_init(3);

        setContentView(mPlugin.game_plugin_get_view());

        // Set last, so the lifecycle forwards never reach an engine whose view is not yet in
        // place.
        isLoad = true;
    }


    /**
     * Returns true without checking connectivity when the engine config turns network checking
     * off. Otherwise it needs an active network that reports both available and connected; with no
     * active network, getActiveNetworkInfo returns null and the result is false.
     */
    public boolean isOpenNetwork(Context context){
        boolean isCheckNetworking = config.GetInstance().m_bCheckNetwork;
        if(!isCheckNetworking){
            return true;
        }
        else{
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Activity.CONNECTIVITY_SERVICE);
            if(connManager.getActiveNetworkInfo()!=null&&connManager.getActiveNetworkInfo().isAvailable()&&connManager.getActiveNetworkInfo().isConnected())
            {
                return true;
            }else{
                return false;
            }
        }
    }

    /**
     * Shows a dialog that touching outside cannot dismiss. Yes opens the wireless settings for a
     * result, using id as the request code; No cancels the dialog and finishes the activity. Both
     * buttons cast context, so it must be an Activity.
     */
    public void settingNetwork(final Context context,final int id)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("连接失败，请检查网络或与开发商联系")
                .setMessage("是否对网络进行设置?");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try
                {
                    String sdkVersion = Build.VERSION.SDK;
                    Intent intent;

                    // Build.VERSION.SDK is a string, so it is parsed before the comparison. Levels
                    // above 10 use the public settings action, and older levels name the settings
                    // component directly.
                    if(Integer.valueOf(sdkVersion) > 10){
                        intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    }else{
                        intent = new Intent();
                        ComponentName comp = new ComponentName("com.android.settings","com.android.settings.WirelessSettings");
                        intent.setComponent(comp);
                        intent.setAction("android.intent.action.VIEW");
                    }

                    ((Activity)context).startActivityForResult(intent,id);
                }
                catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                ((Activity)context).finish();       //把当前Activity终止
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    /**
     * Without a network this only shows the settings dialog and never calls callback; the user's
     * return from settings arrives in onActivityResult. With a network, an IsHandleUpdateAPK value
     * other than "0" hands the check to AutoUpdateAPK, while the default "0" reports
     * AR_CHECK_UPDATE at once.
     */
    public void checkApkUpdate(Context context,final ValueCallback<Integer> callback)
    {
        if(isOpenNetwork(context))
        {
            if(!"0".equals(config.GetInstance().getProperty("IsHandleUpdateAPK", "0"))){
                Log.e("0", "==============Java流程 checkApkUpdate");
                // The AutoUpdateAPK object is not stored; only its callback carries the outcome
                // forward.
                AutoUpdateAPK update = new AutoUpdateAPK(context, new ValueCallback<Integer>() {
                    @Override
                    public void onReceiveValue(Integer value) {
                        Log.e("", ">>>>>>>>>>>>>>>>>>");
                        callback.onReceiveValue(value);
                    }
                });
            }
            else{
                Log.e("0", "==============Java流程 checkApkUpdate 不许要自己管理update");
                callback.onReceiveValue(AR_CHECK_UPDATE);
            }
        }else{
            settingNetwork(context,AR_CHECK_UPDATE);
        }
    }
    /**
     * Loads the engine config from the packaged config.ini before checking. The engine starts when
     * the check returns AR_CHECK_UPDATE, and any other value finishes the activity.
     */
    public void checkApkUpdate(Context context)
    {
        InputStream is = this.getClass().getResourceAsStream("/assets/config.ini");
        config.GetInstance().init(is);
        checkApkUpdate(context, new ValueCallback<Integer>() {
            @Override
            public void onReceiveValue(Integer value) {
                // value is an Integer compared with an int, so it is unboxed; a null value would
                // throw here.
                if(value == AR_CHECK_UPDATE){
                    initEngine();
                }
                else{
                    finish();
                }
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only the return from the network settings screen, which was opened with
        // AR_CHECK_UPDATE. It reruns the whole update check, so the dialog reappears until a
        // network is found or the user declines.
        if (requestCode == AR_CHECK_UPDATE) {
            checkApkUpdate(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isLoad) {
            mPlugin.game_plugin_onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isLoad) {
            mPlugin.game_plugin_onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isLoad) {
            mPlugin.game_plugin_onDestory();
        }

        // Mirrors the registration in onCreate, so the default EventBus stops delivering to this
        // destroyed activity.
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 matches requestRuntimePermission. Android delivers an empty grantResults
        // array when the request is interrupted, and in that case neither listener method is
        // called.
        if (requestCode == 1) {
            if (grantResults.length > 0) {
                List<String> deniedPermissions = new ArrayList<>();
                // Results and permission names are paired by index, and every permission not
                // granted is collected. For example, results [granted, denied] for [A, B] give
                // onDenied([B]), and onGranted is called only when the list stays empty.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        deniedPermissions.add(permissions[i]);
                    }
                }
                if (deniedPermissions.isEmpty()) {
                    mPermissionListener.onGranted();
                } else {
                    mPermissionListener.onDenied(deniedPermissions);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    /**
     * SDK 初始化函数
     */
    public void initSdk(){
        // Each call asks the SDK to initialise again; login can reach this more than once through
        // reqPermission.
        SdkHelper.getInstance().initGame(this, new InitGameSuccess() {
            @Override
            public void initSuccess() {
                _isInitSdk = true;

                //如果初始化前调用过登陆，则在初始化完成后自动登陆
                if (_isAutoLogin) {
                    // Cleared before login runs, so a login that has to defer again can set it
                    // anew.
                    _isAutoLogin = false;
                    login();
                }
            }
        });
    }

    /*
     * 获取对应渠道的 agent
     */
    public void getAgent() {

        // The JSON sent to the game through the authorise callback has the single key agent.
        JSONObject json =new JSONObject();

        try {
            json.put("agent",Agent);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LayaPlatformCallback.GetInstance().LP_onAuthorizeCallback(json.toString());
    }

    /**
     * 登陆
     */
    public void  login(){

        // Before SDK initialisation the login is deferred by setting _isAutoLogin. runOnUiThread
        // lets the toast work whatever thread called login. reqPermission then either asks for the
        // missing permission or, if the permission is already held, calls initSdk again.
        if (!_isInitSdk) {
            _isAutoLogin = true;
            MainActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(MainActivity.this, "init is not success", Toast.LENGTH_SHORT).show();
                }
            });
            reqPermission();
            return;
        }

        //如果当前有登陆,则切换账号
        if(_isLogin){
            // LoginOut's callback clears _isLogin and calls login again, which then opens the
            // login screen.
            LoginOut();
            return;
        }

        // On success, _isLogin is set, the gift icon is shown, and uid and token are passed to the
        // game as accountid and sessionid.
        SdkHelper.getInstance().openLoginAct(this, new LoginSuccessListen() {
            @Override
            public void loginSuccess(String uid, String token) {
                //登陆回调
                _isLogin = true;

                SdkHelper.getInstance().showGiftIcon(MainActivity.this);

                Log.e("0","uid---:"+uid);

                JSONObject json =new JSONObject();
                try {
                    json.put("accountid",uid);
                    json.put("sessionid",token);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                LayaPlatformCallback.GetInstance().LP_LoginCallback(json.toString());
            }
        });

    }

    /*
      角色进入游戏界面，上报数据
     */
    public void enterGame(String json) throws JSONException {
        // Bad JSON or a missing key throws JSONException to the caller before anything reaches the
        // SDK.
        JSONObject  jsonObject= new JSONObject(json);

        int scene = jsonObject.getInt("sceneValue");

        // sceneValue 2 goes to roleLevelUpdate with playerLevel read as an int. Any other value
        // goes to enterGame with server and role details, where playerLevel is read as a string.
        if(scene == 2) {
            int roleLevel = jsonObject.getInt("playerLevel");
            SdkHelper.getInstance().roleLevelUpdate(roleLevel, new RoleLevelListen() {
                @Override
                public void roleLevelResult() {
                    Log.e("0","sdk信息信息变更---等级提升");
                }
            });

        }else {
            EnterGameData data = new EnterGameData();
            data.ps = jsonObject.getString("serverId");
            data.pn = jsonObject.getString("serverName");
            data.cr = jsonObject.getString("playerId");
            data.rn = jsonObject.getString("playerName");
            data.rl = jsonObject.getString("playerLevel");
            data.dn = DeviceUtil.getDeviceNo(MainActivity.this);    //用设备号


            SdkHelper.getInstance().enterGame(this, data, new EnterGameResultListen() {
                @Override
                public void enterGameSuccess() {
                    Log.e("0","sdk信息进入游戏");
                }
            });


        }
    }

    /**
     * @param json :支付参数的JSON字符串
     */

    public void pay(String json) throws JSONException {

        // Needs custom_order_id, item_name, params and an integer pay_fee; a missing key or a
        // non-integer pay_fee throws JSONException before the SDK is called.
        JSONObject  jsonObject= new JSONObject(json);

        //游戏订单号
        String custom_order_id = jsonObject.getString("custom_order_id");

        //商品名称
        String item_name = jsonObject.getString("item_name");

        //开发者透传参数
        String params = jsonObject.getString("params");

        //商品单价元
        int pay_fee = jsonObject.getInt("pay_fee");

        //商品单价分
        int pay_fee_fen = jsonObject.getInt("pay_fee") * 100;   //分为单位


        // Example: a pay_fee of 6 is passed as 6 and as 600 in the fen argument. The int
        // multiplication overflows for fees above 21474836.
        SdkHelper.getInstance().payForOrder(this, custom_order_id, item_name, pay_fee, pay_fee_fen, params, new PayForResultCallBack() {
            @Override
            public void payForResult(int resultCode, final String gameOrderId, final String msg) {
                //gameOrderId 游戏中的订单号
                //msg,返回的订单信息
                Log.e("0","sdk信息支付完成");

                // runOnUiThread lets the toast show the SDK message whichever thread delivers the
                // result.
                MainActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });

                // resultCode, gameOrderId and msg go to the game through LP_onCZCallback. The
                // second put of gameOrderId writes the same value under the same key, so the JSON
                // keeps one entry.
                JSONObject resultJson =new JSONObject();
                try {
                    resultJson.put("resultCode",resultCode);
                    resultJson.put("gameOrderId",gameOrderId);
                    resultJson.put("msg",msg);
                    resultJson.put("gameOrderId",gameOrderId);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                LayaPlatformCallback.GetInstance().LP_onCZCallback(resultJson.toString());
            }
        });
    }

    //退出登录
    public void LoginOut() {

        // Does nothing when not logged in, so no logout request reaches the SDK without a session.
        if(!_isLogin){
            return;
        }

        // The logout callback moves to the UI thread, clears _isLogin and calls login at once, so
        // a logout here leads straight into the login screen.
        SdkHelper.getInstance().loginOut(new LoginOutResultListen() {
            @Override
            public void loginOutResult() {
                MainActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(MainActivity.this,"注销登录",Toast.LENGTH_SHORT).show();
                        _isLogin = false;
                        login();
                    }
                });
            }
        });
    }


    @Override
    public void onBackPressed() {//重写返回键

        // Back does not close the activity by itself. The SDK's logout prompt is shown, and only
        // its confirmation callback finishes the activity and ends the process with
        // System.exit(0).
        SdkHelper.getInstance().showLoginOutTip(this, new LoginOutResultListen() {
            @Override
            public void loginOutResult() {
                //退出游戏接口
                finish();
                System.exit(0);
            }
        });
    }


    //接受订阅者的消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent messageEvent) {
        // Runs on the main thread because of the annotation. Only OTHER_LOGIN events produce a
        // toast; other types are ignored.
        if (messageEvent.type == MessageType.OTHER_LOGIN) {
            AlertUtil.toastChartText("账号在另外一处登录");
        }
    }

    //打开网页
    public void openURL(String json) throws JSONException {
        // Reads urlName and passes it to the SDK's openUrl with the flag true; a missing key
        // throws JSONException.
        JSONObject  jsonObject= new JSONObject(json);

        String urlName = jsonObject.getString("urlName");

        SdkHelper.getInstance().openUrl(this,urlName,true);
    }

}
