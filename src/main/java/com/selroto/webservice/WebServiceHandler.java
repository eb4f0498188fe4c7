/*
 * Sends HTTP requests through one shared OkHttp client and passes each reply's body text to the
 * serviceListener set on this handler. The four public senders differ only in method, body, and
 * whether the saved auth key goes as a header. Each passes its URL through target first and
 * returns at once; the reply arrives later on OkHttp's thread. Failures are only logged, and the
 * listener is never told of them.
 */
package com.selroto.webservice;

import android.content.Context;
import android.util.Log;

import com.selroto.utils.Constant;
import com.selroto.utils.SharedPreferenceUtility;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends each request without blocking and hands the reply's body to serviceListener.
 * The system property "selroto.server" (e.g. http://127.0.0.1:8080), when set, names the scheme,
 * host and port every request goes to; the URL's own path and query are kept.
 */
public class WebServiceHandler {

    private static final OkHttpClient client = new OkHttpClient();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    public WebServiceListener serviceListener;

    public WebServiceHandler(Context context) {
    }

    public static String target(String url) {
        String server = System.getProperty("selroto.server");
        if (server == null) {
            return url;
        }
        // HttpUrl.get throws IllegalArgumentException for a malformed property or URL; a server
        // given without a port takes its scheme's default, 80 or 443.
        HttpUrl base = HttpUrl.get(server);
        // For example, with the property naming a local server on port 8080, a URL ending in
        // /markets?id=1 goes to that server with the same path and query.
        return HttpUrl.get(url).newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build().toString();
    }

    public void get(String url) throws IOException {
        send(new Request.Builder().url(target(url))
                .header(Constant.AuthKey, SharedPreferenceUtility.getInstance().get(Constant.AuthKey, "")));
    }

    public void getWithOutHeader(String url) throws IOException {
        send(new Request.Builder().url(target(url)));
    }

    public void postJSON(String url, String json) throws IOException {
        send(new Request.Builder().url(target(url)).post(RequestBody.create(json, JSON)));
    }

    public void postMultiPart(String url, MultipartBody.Builder body) throws IOException {
        send(new Request.Builder().url(target(url)).post(body.build()));
    }

    /** Form fields by name; a value that is the path of an existing file goes as that file. */
    public static MultipartBody.Builder createMultiPartBuilder(String[] keys, String[] values) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // keys and values run in parallel: a shorter values array throws
        // ArrayIndexOutOfBoundsException, and a null value throws at new File.
        for (int i = 0; i < keys.length; i++) {
            File file = new File(values[i]);
            if (file.isFile()) {
                builder.addFormDataPart(keys[i], file.getName(), RequestBody.create(file, MediaType.get("application/octet-stream")));
            } else {
                builder.addFormDataPart(keys[i], values[i]);
            }
        }
        return builder;
    }

    private void send(Request.Builder request) {
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("WebServiceHandler", call.request().url() + " failed", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read whatever the status code, so an error page reaches the listener
                // as text. The listener field is read only now, so it may be set after the call as
                // long as that happens before the reply arrives.
                String body = response.body().string();
                if (serviceListener != null) {
                    serviceListener.onResponse(body);
                }
            }
        });
    }
}
