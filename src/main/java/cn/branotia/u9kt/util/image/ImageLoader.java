/*
 * Shows a placeholder at once, fetches the image with one shared OkHttp client and swaps in the
 * decoded bitmap, or the error image, on the main thread. Each call is independent, and nothing
 * cancels an earlier request made for the same view.
 */
package cn.branotia.u9kt.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Loads a network image into an ImageView, with placeholder and error images. */
public class ImageLoader {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void loadImage(Context context, String url, final ImageView imageView, int placeholderRes, final int errorRes) {
        // Set synchronously, before any network work, so the view shows the placeholder right
        // away.
        imageView.setImageResource(placeholderRes);
        // HttpUrl.parse returns null for text that is not an http or https URL, e.g. an empty
        // string. The error image is then set immediately and no request is made.
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            imageView.setImageResource(errorRes);
            return;
        }
        // enqueue runs the callbacks on OkHttp worker threads, which is why both results go
        // through show instead of touching the view.
        CLIENT.newCall(new Request.Builder().url(httpUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                show(imageView, null, errorRes);
            }

            @Override
            public void onResponse(Call call, Response response) {
                Bitmap bitmap = null;
                try {
                    // A non-2xx status, a missing body or bytes BitmapFactory cannot decode all
                    // leave bitmap null, which selects the error image.
                    if (response.isSuccessful() && response.body() != null) {
                        bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                    }
                } finally {
                    // Closing in finally releases the connection even when decoding throws.
                    response.close();
                }
                show(imageView, bitmap, errorRes);
            }
        });
    }

    private static void show(final ImageView imageView, final Bitmap bitmap, final int errorRes) {
        // Posting to the main looper is required because views may only be changed on the UI
        // thread.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    imageView.setImageResource(errorRes);
                }
            }
        });
    }
}
