/*
 * Runs first in the OkHttp chain and wraps HeaderInterceptor. On the way back it copies the gid
 * header from the sdk/init.do response into AppConfig, so later requests can send it.
 */
package cn.branotia.u9kt.callback;

import cn.branotia.u9kt.net.service.AppConfig;
import cn.branotia.u9kt.sdk.base.AppHelper;
import cn.branotia.u9kt.util.NetworkUtil;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

class GidInterceptor implements Interceptor {
    final HttpClient client;

    GidInterceptor(HttpClient client) {
        this.client = client;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        //无网络时设置 FORCE_NETWORK 缓存策略
        if (!NetworkUtil.isNetworkAvailable(AppHelper.getInstance().getContext())) {
            // When no network is reported, the request is rebuilt with FORCE_NETWORK so it goes to
            // the network rather than being answered from a cache.
            request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .build();
        }

        Response response = chain.proceed(request);
        String url = request.url().url().toString();
        //保存 sdk/init.do 响应头中的 gid
        if(response.header("gid") != null && url.contains("sdk/init.do")) {
            // Matches by substring, so any URL containing sdk/init.do that returns a gid header
            // overwrites the stored value. Responses without the header leave the old gid in
            // place.
            AppConfig.setGid(response.header("gid"));
        }


        return response;
    }

}
