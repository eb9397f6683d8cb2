/*
 * Receives each line that the HTTP logging interceptor produces and writes it to the Logger
 * library at debug level.
 */
package cn.branotia.u9kt.callback;

import com.orhanobut.logger.Logger;

import okhttp3.logging.HttpLoggingInterceptor;

class LogPrinter implements HttpLoggingInterceptor.Logger {
    final HttpClient client;

     LogPrinter(HttpClient client){
        this.client = client;
    }

    @Override
    public void log(String message) {
        Logger.d(message);
    }
}
