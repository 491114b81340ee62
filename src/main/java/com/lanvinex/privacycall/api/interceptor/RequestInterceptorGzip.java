package com.lanvinex.privacycall.api.interceptor;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

/**
 * Application interceptor that gzips the request body and marks it with "Content-Encoding: gzip".
 * A request without a body, or one that already names its encoding, passes unchanged. The
 * compressed body is buffered, so it is sent with its length rather than chunked. Every OkHttp client
 * of the app adds it, so it also takes requests to the privacycall.server setting (see redirect).
 */
public class RequestInterceptorGzip implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = redirect(chain.request());
        if (original.body() == null || original.header("Content-Encoding") != null) {
            return chain.proceed(original);
        }

        Request compressed = original.newBuilder()
                .header("Content-Encoding", "gzip")
                .method(original.method(), gzip(original.body()))
                .build();
        return chain.proceed(compressed);
    }

    /**
     * With the Java system property privacycall.server set (e.g. http://127.0.0.1:PORT), every request
     * goes to that address: scheme, host and port replaced, path and query kept, and the original
     * host sent in X-Original-Host. Unset, the request is returned as it is.
     */
    private static Request redirect(Request request) {
        HttpUrl server = HttpUrl.parse(System.getProperty("privacycall.server", ""));
        HttpUrl url = request.url();
        if (server == null || (server.host().equals(url.host()) && server.port() == url.port())) {
            return request;
        }
        return request.newBuilder()
                .url(url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build())
                .header("X-Original-Host", url.host())
                .build();
    }

    private RequestBody gzip(final RequestBody body) throws IOException {
        Buffer buffer = new Buffer();
        BufferedSink gzipSink = Okio.buffer(new GzipSink(buffer));
        body.writeTo(gzipSink);
        gzipSink.close();
        return RequestBody.create(body.contentType(), buffer.readByteString());
    }
}
