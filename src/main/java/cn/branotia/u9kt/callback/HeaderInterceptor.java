/*
 * Adds the common JSON, terminal and channel headers plus an md5 signature to every outgoing
 * request, and a gid header once AppConfig holds one. It runs inside GidInterceptor, after
 * Retrofit has already encrypted the body.
 */
package cn.branotia.u9kt.callback;

import android.util.Log;

import cn.branotia.u9kt.net.service.AppConfig;
import cn.branotia.u9kt.util.StringUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

class HeaderInterceptor implements Interceptor {

    final HttpClient client;

    HeaderInterceptor(HttpClient client) {
        this.client = client;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The md5 value comes from HttpClient.sign, which decrypts the already encrypted body back
        // to JSON, so the signature covers the plain payload rather than the ciphertext.
        Request.Builder builder = request
                .newBuilder()
                .addHeader("Accept", "application/json")
                .addHeader("Content-Type", "application/json; charset=utf-8")
                .addHeader("termTyp", "ANDROID")                 //添加公共参数
                .addHeader("channelId", "0")
                .addHeader("md5", client.sign(request))
                .method(request.method(), request.body());

        // Until sdk/init.do has returned a gid, the value is null or empty and the header is left
        // out entirely.
        if(!StringUtil.isEmpty( AppConfig.gid)){
            builder.addHeader("gid", AppConfig.gid);
            Log.e("gid== ", AppConfig.gid);
        }


        request = builder.build();
        return chain.proceed(request);
    }
}
