/*
 * Holds the single OkHttp and Retrofit setup that every request shares: GidInterceptor,
 * HeaderInterceptor and optional body logging, 30-second timeouts, and a converter that encrypts
 * request JSON. getApi hands out the current ApiService. subscribe runs an observable on the IO
 * scheduler and delivers the result on the main thread. sign produces the md5 header from a
 * request body. setBaseUrl replaces the Retrofit and ApiService in place, so only callers that
 * fetch getApi afterwards see the new host.
 */
package cn.branotia.u9kt.callback;

import android.util.Log;

import cn.branotia.u9kt.net.HashUtil;
import cn.branotia.u9kt.net.service.ApiService;
import cn.branotia.u9kt.net.service.AppConfig;
import cn.branotia.u9kt.sdk.base.SdkFlags;
import cn.branotia.u9kt.util.XxteaCipher;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class HttpClient {

    /**
     * Read once when the class is initialized, and setBaseUrl does not update it, so it only
     * decides the address of the first Retrofit built in the constructor.
     */
    public static String baseUrl = AppConfig.apiUrl;

    private Retrofit retrofit;
    private ApiService apiService;
    private OkHttpClient.Builder clientBuilder;
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public String tag = "HttpMethods";
    /**
     * With zero, retry() resubscribes no times, so a failed request reaches the observer's onError
     * on the first error.
     */
    private int retryCount = 0;


    private HttpClient() {

        clientBuilder = new OkHttpClient.Builder();


        //添加拦截器
        clientBuilder.addInterceptor(new GidInterceptor(this));
        // OkHttp runs application interceptors in the order they are added, so GidInterceptor
        // wraps this one, and the logging interceptor below sees the request with every header
        // already in place.
        clientBuilder.addInterceptor(new HeaderInterceptor(this));

        //标志开启时打印请求日志
        if (SdkFlags.initialized) {
            // SdkFlags.initialized is checked only when the singleton is built; setting it later
            // does not turn on BODY logging, not even after setBaseUrl.
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new LogPrinter(this));
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            clientBuilder.addInterceptor(interceptor);
        }


        clientBuilder.connectTimeout(30, TimeUnit.SECONDS);
        clientBuilder.readTimeout(30, TimeUnit.SECONDS);       //设置读取超时时间
        clientBuilder.writeTimeout(30, TimeUnit.SECONDS);      //设置写的超时时间
        clientBuilder.retryOnConnectionFailure(true);


        // encrypt is true, so every request bean is serialized to JSON and encrypted with
        // XxteaCipher before the interceptors see it.
        retrofit = new Retrofit.Builder().client(clientBuilder.build())
                .addConverterFactory(JsonConverterFactory.create(true))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();

        apiService = retrofit.create(ApiService.class);
    }

    public void setBaseUrl(String baseUrl) {
        // Builds a fresh OkHttpClient from the same builder, so interceptors and timeouts carry
        // over. ApiService references obtained earlier keep pointing at the old base URL.
        retrofit = new Retrofit.Builder().client(clientBuilder.build())
                .addConverterFactory(JsonConverterFactory.create(true))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();

        apiService = retrofit.create(ApiService.class);
    }

    private static class Holder {
        /**
         * Created on the first getInstance call; class initialization runs only once, so every
         * caller shares this one instance.
         */
        private static final HttpClient INSTANCE = new HttpClient();
    }

    public static HttpClient getInstance() {
        return Holder.INSTANCE;
    }

    public ApiService getApi() {
        return apiService;
    }


    public <T> void subscribe(Observable<T> observable, DisposableObserver<T> observer) {
        // The caller's observer is subscribed directly, so disposing it disposes this chain;
        // unsubscribeOn keeps that disposal work on the IO scheduler instead of the main thread.
        observable
                .subscribeOn(Schedulers.io())                     //在子线程中执行网络请求
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())        //指定在主线程中执行CallBack
                .retry(retryCount)                                //请求失败重复次数
                .subscribe(observer);
    }


    public String sign(Request request) {
        String signature = null;
        try {

            // 解密
            RequestBody body = request.body();
            Buffer buffer = new Buffer();
            // Reads the body that RequestBodyConverter produced. A missing body or a failed
            // decrypt lands in the catch, and the method then returns null.
            body.writeTo(buffer);
            String encrypted = buffer.readUtf8();
            // Uses the same key string as JsonConverterFactory, so this reverses the request
            // encryption and recovers the JSON text. That text, followed by a fixed salt, is what
            // gets hashed.
            byte[] plain = XxteaCipher.decryptBase64(encrypted.getBytes(), "XXTEA_KEY_PLACEHOLDER".getBytes());
            Log.d("retrofit_log", "gid=" + AppConfig.gid);


            //加盐
            signature = HashUtil.hash(new String(plain) + "SIGN_SALT_PLACEHOLDER");

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return signature;
    }
}
