/*
 * Plain HttpURLConnection calls to AdSdk.Params.host plus a path. request does the blocking
 * exchange, and get wraps it so it runs on the shared pool and reports back on the main looper.
 */
package unnamed;

import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.base.utils.thread.ThreadUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Function;

/**
 * 访问 SDK 服务端（AdSdk.Params.host）的请求
 */
public final class NetRequest {

    // 同步请求，body 不为 null 时 POST，返回响应内容
    public static String request(String path, String body) throws IOException {
        // The URL is host followed directly by path, so host takes no trailing slash and every
        // path starts with a slash.
        HttpURLConnection connection = (HttpURLConnection) new URL(AdSdk.getParams().host + path).openConnection();
        try {
            if (body != null) {
                // setDoOutput switches the connection to POST.
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            // getInputStream throws an IOException for HTTP error statuses, so callers never see
            // the body of an error response.
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }

    // 后台 GET 并解析，主线程回调；网络或解析错误回调 onFail
    public static <T> void get(String path, Function<String, T> parser, ICommonRequestListener<T> listener) {
        CommonCachedExecutors.runInThread(() -> {
            try {
                T data = parser.apply(request(path, null));
                // Parsing also runs in the background; only the callback is posted to the main
                // thread. Any exception from request or parser becomes onFail with its string
                // form.
                ThreadUtils.runInUIThread(() -> listener.onSuccess(data));
            } catch (Exception e) {
                ThreadUtils.runInUIThread(() -> listener.onFail(String.valueOf(e)));
            }
        });
    }
}
