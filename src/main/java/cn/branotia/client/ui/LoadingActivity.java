/*
 * Splash screen shown while the game loads. start() stores the finish listener in a static field
 * and launches the activity in a new task, with the game id as an extra. onInitViews shows a local
 * image chosen by orientation. If any one of three permissions is already granted, it posts
 * LoadingRequestTask after splashTime; otherwise it asks for all three and leaves the next step to
 * LoadingPermissionListener. When splash info is set, showSplash replaces the wait time and image
 * and starts a visible countdown, whose image tap goes to LoadingTimerClick.
 */
package cn.branotia.client.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.branotia.u9kt.sdk.base.AppHelper;
import cn.branotia.u9kt.sdk.base.SdkBaseActivity;
import cn.branotia.u9kt.model2.SplashInfo;
import cn.branotia.u9kt.interfaces.LoadingFinishListen;
import cn.branotia.u9kt.util.ViewUtil;
import cn.branotia.u9kt.util.image.ImageLoader;

/**
 * 加载页
 */
public class LoadingActivity extends SdkBaseActivity {

    private ImageView loadImage;
    public int loadingResId;
    private int imageResId;


    SplashInfo splashInfo;// 闪屏信息
    /**
     * In milliseconds. showSplash overwrites it with splashInfo.splashTime seconds times 1000.
     */
    public int splashTime = 3000;// 闪屏时间 默认 3s
    public String gameId;

    TextView timeText;// 倒计时
    /**
     * Static so that start() can hand it to the instance it launches; each start() call replaces
     * the previous listener.
     */
    public static LoadingFinishListen loadingFinishListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(AppHelper.getOrientation());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onInitViews() {
        super.onInitViews();

        gameId = getIntent().getStringExtra("mGameId");

        // Landscape picks the image "loading_l"; any other orientation picks "loading_p".
        if (AppHelper.orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            loadingResId = ViewUtil.getMipmapId(context, "loading_l");
        } else {
            loadingResId = ViewUtil.getMipmapId(context, "loading_p");
        }
        loadImage = findViewByName("mLoadImage");
        loadImage.setImageResource(loadingResId);
        imageResId = loadingResId;
        timeText = findViewByName("mTimeTv");

        // Any one of the three grants skips the request; permissions are asked for only when all
        // three are missing.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            jumpAfterDelay();
        } else {
            requestPermissions();
        }


    }

    private void requestPermissions() {
        //不具备访问手机状态权限
        requestAppPermissions(new String[]{Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new LoadingPermissionListener(this));

    }

    //加载完成跳转
    final void jumpAfterDelay() {
        // The delay is read at this call, so if splashTime changes afterwards, the task already
        // posted keeps the old delay. Handler() binds to the looper of the calling thread.
        Handler handler = new Handler();
        handler.postDelayed(new LoadingRequestTask(this), splashTime);
    }

    //展示ui信息
    final void showSplash() {
        // Does nothing while splashInfo is null. Example: a splashTime of 5 gives a 5000 ms timer
        // ticking every second and the text 5s. The local imageResId serves as both placeholder
        // and error image.
        if (splashInfo != null) {
            splashTime = splashInfo.splashTime * 1000;
            timeText.setText(splashInfo.splashTime + "s");
            //设置默认图
            ImageLoader.loadImage(AppHelper.application, splashInfo.img, loadImage, imageResId, imageResId);

            LoadingCountDownTimer countDownTimer = new LoadingCountDownTimer(this,splashTime, 1000);
            countDownTimer.start();
            loadImage.setOnClickListener(new LoadingTimerClick(this,countDownTimer));
        }
    }

    @Override
    protected String getPortraitLayoutName() {
        return "activity_loading";
    }

    @Override
    protected String getLandscapeLayoutName() {
        return "activity_loading";
    }

    public static void start(Activity activity, String gameId, LoadingFinishListen loadingFinishListener) {
        LoadingActivity.loadingFinishListener=loadingFinishListener;
        Intent intent = new Intent(activity, LoadingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Read back in onInitViews under the same mGameId key.
        intent.putExtra("mGameId", gameId);
        activity.startActivity(intent);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false without calling super, so the activity's default key handling is skipped
        // for every key.
        return false;
    }

}
