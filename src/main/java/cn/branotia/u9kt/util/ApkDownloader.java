/*
 * Downloads an APK through the system DownloadManager into the public Downloads directory and
 * starts the package installer when the download succeeds. download enqueues the request,
 * registers DownloadReceiver for the completion broadcast, and starts a one-second Timer that runs
 * ProgressTask. The receiver calls handleDownloadComplete; the task calls updateProgress, which
 * posts percentage messages to ProgressHandler. The timer is cancelled on success, on failure, or
 * when progress reaches 100. downloadManager, query and downloadId are assigned in download, so
 * both status methods depend on download having run first.
 */
package cn.branotia.u9kt.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 *  Apk Downloader
 */
public class ApkDownloader {
    private Context context;
    /**
     * Id returned by enqueue; every status query filters on it.
     */
    private long downloadId;

    private DownloadManager.Query query;
    private DownloadManager downloadManager;

    private BroadcastReceiver receiver;
    private TimerTask timerTask;
    private Handler handler;
    /**
     * Package-visible so that ProgressHandler can cancel it.
     */
    Timer timer;

    public ApkDownloader(Context context) {
        this.receiver = new DownloadReceiver(this);
        this.handler = new ProgressHandler(this);
        this.context = context;
    }

    /**
     * 查询下载状态,当下载停止时安装应用
     */
    final void handleDownloadComplete() {
        // Reads the single row for this download. Running, paused and pending states do nothing
        // and wait for the next call.
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        if (cursor != null && cursor.moveToFirst()) {
            switch (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                case DownloadManager.STATUS_RUNNING:
                    break;
                case DownloadManager.STATUS_PAUSED:
                    break;
                case DownloadManager.STATUS_PENDING:
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    timer.cancel();
                    String fileName = null;
                    // Above API 23 the local URI column is parsed into a path; older releases read
                    // the file-name column directly.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        String uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        if (uriString != null)
                            fileName = Uri.parse(uriString).getPath();
                    } else {
                        fileName = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                    }
                    //下载完成，安装APK文件
                    installApk(fileName);
                    break;
                // On failure the timer stops and the receiver is unregistered, so this instance
                // receives no further broadcasts.
                case DownloadManager.STATUS_FAILED:
                    timer.cancel();
                    context.unregisterReceiver(receiver); //注销广播
                    AlertUtil.toastChartText("下载失败");
                    break;
            }
        }
        cursor.close();
    }
    //更新下载进度

    final void updateProgress() {
        if (downloadManager != null) {
            Cursor cursor = downloadManager.query(query.setFilterById(downloadId));
            if (cursor != null && cursor.moveToFirst()) {
                int bytesSoFar = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                int totalSize = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                // Widening to long before multiplying keeps bytes * 100 from overflowing int. For
                // example, 52,428,800 of 104,857,600 bytes gives 50.
                int progress = (int) (((long) bytesSoFar * 100) / totalSize);
                Message progressMsg = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putInt("progress", progress);
                progressMsg.setData(bundle);
                handler.sendMessage(progressMsg);
            }
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Replaces the stored context with the given one; it is then used for the system service,
     * receiver registration and the install intent.
     */
    public void download(Context dialogContext, String url, String apkName) {
        context = dialogContext;
        if (!isSdCardMounted()) {
            AlertUtil.toastChartText("SD卡不可用");
            return;
        }
        // Any URL not starting with "http" is rejected; this test also covers "https".
        if (!url.startsWith("http") && !url.startsWith("https")) {
            AlertUtil.toastChartText("下载地址不正确");
            return;
        }
        //创建请求
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

        // 允许漫游时下载
        request.setAllowedOverRoaming(true);

        // 下载时，通知栏显示途中
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

        // 设置通知栏标题
        request.setTitle(apkName);
        request.setVisibleInDownloadsUi(true);  //使此文件在下载内容文件夹中可以被看到

        // The file lands at Downloads/<apkName>, so apkName must be a file name.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, apkName);//apkName表示创建的目录下的文件名称

        // 获取下载管理器
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        // 将下载任务加入下载队列，否则不会进行下载
        downloadId = downloadManager.enqueue(request);

        //查询下载进度
        query = new DownloadManager.Query();

        //注册下载完成广播
        context.registerReceiver(receiver, new IntentFilter(String.valueOf(2)));
        context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        //创建计时器
        timer = new Timer();
        timerTask = new ProgressTask(this);
        // The first run is immediate, then one run every 1000 ms.
        timer.schedule(timerTask, 0, 1000);

        // Checks the status once right away, so a download that has already finished is handled
        // without waiting for a broadcast.
        handleDownloadComplete();
    }

    /**
     * Takes the path read from the status row. The receiver is unregistered before anything else,
     * so completion is acted on once per registration.
     */
    private void installApk(String apkName) {
        context.unregisterReceiver(receiver); //注销广播
        Uri downloaded = downloadManager.getUriForDownloadedFile(downloadId);
        if (downloaded != null && apkName != null) {
            //下载APK文件成功并且APK文件名不能为空
            Intent install = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Android 7 及以上不允许把 file:// 交给其他应用, 改用下载管理器给出的 content:// 地址
                install.setDataAndType(downloaded, "application/vnd.android.package-archive");
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            } else {
                install.setDataAndType(Uri.parse("file://" + apkName), "application/vnd.android.package-archive");
            }
            // NEW_TASK is required because the stored context may not be an Activity.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(install);
            // Ends the process right after starting the installer, so no code in the app runs
            // after this call returns.
            System.exit(0);
        }
    }

    public boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }


}
