/*
 * Writes a bitmap as a JPEG to a fixed file in an "SDB" folder on external storage and inserts it
 * into the media store. It then asks the media scanner to index the gallery copy and passes the
 * result to any callbacks given. The file name is constant, so each save overwrites the previous
 * one. The return value reports whether every step completed.
 */
package cn.branotia.u9kt.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class ImageSaver {

    /**
     * 保存图片到相册, 并回调图片 Uri
     */
    public static boolean saveBitmap(Context context, Bitmap bm, UriCallback callback) {
        // Delegates with no file callback.
        return saveBitmap(context, bm, callback, null);
    }

    /**
     * 保存图片到相册, 并回调图片 Uri 和文件 File, 非空的回调都会被调用
     *
     * @param uriCallback  回调图片 Uri
     * @param fileCallback 回调文件 File
     */
    public static boolean saveBitmap(Context context, Bitmap bm, UriCallback uriCallback, FileCallback fileCallback) {
        // mkdir creates only this one folder level, and its result is not checked; a failure shows
        // up as an exception when the stream is opened.
        File appDir = new File(Environment.getExternalStorageDirectory(), "SDB");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = "sdb_account.jpg";
        File file = new File(appDir, fileName);
        try {
            // A file that could not be written whole is not put in the gallery; the stream is
            // closed either way.
            try (FileOutputStream fos = new FileOutputStream(file)) {
                // Quality 100 is the highest JPEG quality setting.
                bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            }
            // Exceptions from the gallery insertion also count as failure: the success callbacks
            // are skipped and the method returns false.
            insertImageToGallery(context, file, fileName);
            if (uriCallback != null) {
                // 获取图片 Uri
                Uri uri;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    uri = Uri.fromFile(file);
                } else {
                    uri = FileProvider.getUriForFile(context, "cn.branotia.u9kt.fileprovider", file);
                }
                uriCallback.onResult(uri);
            }
            if (fileCallback != null) {
                fileCallback.onResult(file);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On failure only the Uri callback is told, with null; the file callback is not called.
        if (uriCallback != null) {
            uriCallback.onResult(null);
        }
        return false;
    }

    public static void insertImageToGallery(Context context, File file, String alertFileName) throws FileNotFoundException {
        ContentResolver resolver = context.getContentResolver();
        // insertImage copies the file into the media store and returns the new entry's content URI
        // as a string.
        String url = MediaStore.Images.Media.insertImage(resolver, file.getAbsolutePath(), alertFileName, null);
        String path = getPathFromUri(Uri.parse(url), context);
        File newFile = new File(path);
        scanFile(newFile, context);
    }

    private static void scanFile(File file, Context context) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
    }

    /**
     * Queries the "_data" column, which MediaStore.Audio.Media.DATA names, to turn a media URI
     * into a filesystem path. It reads the first row.
     */
    private static String getPathFromUri(Uri uri, Context context) {
        String[] proj = {MediaStore.Audio.Media.DATA};
        Cursor actualImageCursor = context.getContentResolver().query(uri, proj, null, null, null);
        int actual_image_column_index = actualImageCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
        actualImageCursor.moveToFirst();
        String img_path = actualImageCursor.getString(actual_image_column_index);
        actualImageCursor.close();
        return img_path;
    }

    public interface UriCallback {
        void onResult(Uri uri);
    }

    public interface FileCallback {
        void onResult(File file);
    }

}
