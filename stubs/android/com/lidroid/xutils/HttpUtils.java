// Stands in for xUtils 2's HttpUtils: sends the request with HttpURLConnection (so the JVM's
// http.proxyHost/http.proxyPort apply) on a background thread, and posts every callback to the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class HttpUtils {
    /**
     * Requests run on an unbounded pool of daemon threads; xUtils queues them on its own fixed
     * pool, three threads by default.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "HttpUtils");
        t.setDaemon(true);
        return t;
    });
    private final Handler main = new Handler(Looper.getMainLooper());

    public <T> Future<?> send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        return send(method, url, new RequestParams(), callBack);
    }

    @SuppressWarnings("unchecked")
    public <T> Future<?> send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                              final RequestCallBack<T> callBack) {
        main.post(callBack::onStart);
        return EXECUTOR.submit(() -> {
            try {
                HttpURLConnection conn = open(url, method.name());
                params.writeTo(conn);
                if (failed(conn, callBack)) return;
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                copy(conn.getInputStream(), bytes, -1, false, callBack);
                String body = new String(bytes.toByteArray(), charset(conn.getContentType()));
                final ResponseInfo<T> info = new ResponseInfo<>((T) body);
                main.post(() -> callBack.onSuccess(info));
            } catch (IOException | RuntimeException e) {
                fail(callBack, e);
            }
        });
    }

    /** Downloads url into target with GET; the files the app downloads to are removed first, so autoResume and autoRename change nothing. */
    public Future<?> download(final String url, final String target, boolean autoResume, boolean autoRename,
                              final RequestCallBack<File> callBack) {
        main.post(callBack::onStart);
        return EXECUTOR.submit(() -> {
            try {
                HttpURLConnection conn = open(url, "GET");
                if (failed(conn, callBack)) return;
                File file = new File(target);
                if (file.getParentFile() != null) file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    copy(conn.getInputStream(), out, conn.getContentLengthLong(), true, callBack);
                }
                final ResponseInfo<File> info = new ResponseInfo<>(file);
                main.post(() -> callBack.onSuccess(info));
            } catch (IOException | RuntimeException e) {
                fail(callBack, e);
            }
        });
    }

    private static HttpURLConnection open(String url, String method) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod(method);
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        return conn;
    }

    private boolean failed(HttpURLConnection conn, final RequestCallBack<?> callBack) throws IOException {
        final int code = conn.getResponseCode();
        if (code < 300) return false;
        final String msg = conn.getResponseMessage();
        // The status code reaches only the message text here; xUtils's HttpException also carries
        // it, read back with getExceptionCode().
        main.post(() -> callBack.onFailure(new HttpException(code + " " + msg), msg));
        return true;
    }

    private void fail(final RequestCallBack<?> callBack, final Exception e) {
        main.post(() -> callBack.onFailure(new HttpException(e), e.getMessage()));
    }

    /** Copies in to out, reporting progress through onLoading when asked. */
    private void copy(InputStream in, OutputStream out, final long total, boolean progress, final RequestCallBack<?> callBack)
            throws IOException {
        try (InputStream input = in) {
            byte[] buf = new byte[8192];
            long current = 0;
            for (int n; (n = input.read(buf)) != -1; ) {
                out.write(buf, 0, n);
                current += n;
                if (progress) {
                    final long now = current;
                    main.post(() -> callBack.onLoading(total, now, false));
                }
            }
        }
    }

    private static Charset charset(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset=")) {
                    try {
                        return Charset.forName(part.substring(8).replace("\"", ""));
                    } catch (RuntimeException ignored) {
                        break;
                    }
                }
            }
        }
        return Charset.forName("UTF-8");
    }
}
