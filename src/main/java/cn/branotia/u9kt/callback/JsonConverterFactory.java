/*
 * Converts Retrofit bodies between Java objects and JSON with Gson, optionally passing the text
 * through XxteaCipher with a fixed key string. HttpClient creates the factory with encryption on.
 * Request beans therefore become an encrypted string body, and responses handled here are
 * decrypted from Base64 before Gson parses them into the requested type.
 */
package cn.branotia.u9kt.callback;

import cn.branotia.u9kt.util.XxteaCipher;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class JsonConverterFactory extends Converter.Factory {

    private Gson gson;
    private boolean encrypt;

    private JsonConverterFactory(boolean encrypt) {
        this.encrypt = encrypt;
        gson = new Gson();
    }

    public static JsonConverterFactory create(boolean encrypt) {
        return new JsonConverterFactory(encrypt);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Returns a converter for every parameter type without checking it, so any @Body value
        // reaches Gson.
        return new RequestBodyConverter<>(encrypt, gson, "XXTEA_KEY_PLACEHOLDER");
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new ResponseBodyConverter<>(type, encrypt, "XXTEA_KEY_PLACEHOLDER");
    }


    public static class RequestBodyConverter<T> implements Converter<T, RequestBody> {

        private static final MediaType MEDIA_TYPE = MediaType.parse("application/json;charset=UTF-8");
        private boolean encrypt;
        private Gson gson;
        private String key;

        public RequestBodyConverter(boolean encrypt, Gson gson, String key) {
            this.encrypt = encrypt;
            this.gson = gson;
            this.key = key;
        }

        @Override
        public RequestBody convert(T value) throws IOException {
            if (encrypt) {
                // The encryptToString output is exactly what HttpClient.sign later reads and
                // decrypts with decryptBase64 to build the md5 header. The media type still says
                // JSON.
                return RequestBody.create(MEDIA_TYPE, XxteaCipher.encryptToString(gson.toJson(value).getBytes(), key.getBytes()));
            } else {
                return RequestBody.create(MEDIA_TYPE, gson.toJson(value));
            }

        }
    }

    /**
     * Declared non-static, so each instance belongs to the factory that created it;
     * responseBodyConverter supplies that factory.
     */
    public class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {

        private Type type;
        private boolean encrypt;
        private String key;

        public ResponseBodyConverter(Type type, boolean encrypt, String key) {
            this.encrypt = encrypt;
            this.type = type;
            this.key = key;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            try {
                if (encrypt) {
                    // Reads the whole body as bytes and decrypts it, then turns the plain bytes
                    // into a String with the platform default charset before Gson parses it.
                    String json = new String(XxteaCipher.decryptBase64(value.bytes(), key.getBytes()));
                    return new Gson().fromJson(json, type);
                } else {
                    String json = value.string();
                    return new Gson().fromJson(json, type);
                }
            } finally {
                // Closing in finally releases the response even when decryption or parsing throws.
                value.close();
            }
        }
    }
}
