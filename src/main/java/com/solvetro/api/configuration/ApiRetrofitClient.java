/*
 * Builds the Retrofit service and the request bodies used for server calls. buildApi caches one
 * service and rebuilds it only when the base URL changes, while getRetrofit makes a fresh uncached
 * instance whose client reports upload progress. doOption runs a call on the io scheduler and
 * delivers its results on the main thread. The getRequestBody methods build multipart forms from
 * string params plus an optional file, taken either from a path or from a content address.
 */
package com.solvetro.api.configuration;

import android.net.Uri;
import android.text.TextUtils;

import com.solvetro.SolveTroApplication;
import com.solvetro.api.UploadListener;
import com.solvetro.base.Settings;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求入口。服务器地址取系统属性 solvetro.api，没有时用 ApiConstants.BASE_URL。
 */
public class ApiRetrofitClient {

    /**
     * The timeout is in seconds and applies to connecting, reading and writing.
     */
    private static final int TIMEOUT = 30;

    /**
     * These three fields are written only inside the synchronized buildApi. sBaseUrl records which
     * URL the cached service was built for.
     */
    private static String sBaseUrl;
    private static Retrofit sRetrofit;
    private static IServiceApi sServiceApi;

    private static String getBaseUrl() {
        // The property is read on every call, so changing it at run time takes effect at the next
        // buildApi.
        String url = System.getProperty("solvetro.api", ApiConstants.BASE_URL);
        // Retrofit 要求 baseUrl 以 / 结尾
        return url.endsWith("/") ? url : url + "/";
    }

    public static synchronized IServiceApi buildApi() {
        String url = getBaseUrl();
        // The service is rebuilt on first use or when the URL has changed; otherwise the same
        // instance is returned.
        if (sServiceApi == null || !url.equals(sBaseUrl)) {
            sRetrofit = createRetrofit(url, createClient(null));
            sServiceApi = sRetrofit.create(IServiceApi.class);
            sBaseUrl = url;
        }
        return sServiceApi;
    }

    public static Retrofit builderRetrofit() {
        // buildApi is called for its side effect, so sRetrofit matches the current URL before it
        // is returned.
        buildApi();
        return sRetrofit;
    }

    /**
     * 上传时把已写出的字节数回调给 uploadListener
     */
    public static Retrofit getRetrofit(UploadListener uploadListener) {
        // Nothing here is cached: each call builds a new client and a new Retrofit tied to this
        // listener.
        return createRetrofit(getBaseUrl(), createClient(uploadListener));
    }

    public static void doOption(Observable observable, Observer observer) {
        // subscribeOn runs the request off the main thread, and observeOn delivers callbacks on
        // it, so callers such as TopicActivity can touch views directly. unsubscribeOn keeps
        // disposal on the io scheduler.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * multipart 请求体：params 中每项作为表单字段，文件放在 file 字段
     *
     * @param fileUri 文件路径，或 content:// 、file:// 形式的地址
     */
    public static RequestBody getRequestBody(Map<String, String> params, String fileUri) {
        // A string containing "://" is parsed as a Uri and goes the content-resolver route.
        // Anything else, such as photos/a.jpg, is treated as a file path.
        if (!TextUtils.isEmpty(fileUri) && fileUri.contains("://")) {
            return getRequestBody(params, Uri.parse(fileUri));
        }
        MultipartBody.Builder builder = formBuilder(params);
        if (!TextUtils.isEmpty(fileUri)) {
            // OkHttp reads a file body when the request is written, so a missing file fails the
            // send rather than this call.
            File file = new File(fileUri);
            // Here the type is guessed from the file name alone, so a.JPG becomes image/jpeg after
            // lowercasing.
            builder.addFormDataPart("file", file.getName(), RequestBody.create(guessType(file.getName(), null), file));
        }
        return builder.build();
    }

    public static RequestBody getRequestBody(Map<String, String> params, Uri uri) {
        MultipartBody.Builder builder = formBuilder(params);
        if (uri != null) {
            // The part's file name is the last path segment of the address, or "file" when there
            // is none.
            String name = uri.getLastPathSegment();
            if (TextUtils.isEmpty(name)) {
                name = "file";
            }
            // A type reported by the content resolver takes priority over the guess from the name.
            String type = SolveTroApplication.getContext().getContentResolver().getType(uri);
            RequestBody file;
            try {
                // Unlike the path route, the whole content is read into memory now, while the body
                // is being built.
                file = RequestBody.create(guessType(name, type), readBytes(uri));
            } catch (final IOException e) {
                // An unreadable address fails the request when it is sent, as a missing file path
                // does, so the caller's onFailed hears of it.
                file = new RequestBody() {
                    @Override
                    public MediaType contentType() {
                        return null;
                    }

                    @Override
                    public void writeTo(BufferedSink sink) throws IOException {
                        throw e;
                    }
                };
            }
            // The part uses the same field name, "file", as the path route, so the server receives
            // both kinds the same way.
            builder.addFormDataPart("file", name, file);
        }
        return builder.build();
    }

    private static MultipartBody.Builder formBuilder(Map<String, String> params) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Null params are allowed and give a form that holds only the file part, if there is one.
        // Entries with null values are left out.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder;
    }

    private static MediaType guessType(String name, String type) {
        // A type supplied by the caller wins. Otherwise the lowercased extension decides, so
        // "IMG.PNG" becomes image/png, and any other name, or a null one, becomes
        // application/octet-stream.
        if (!TextUtils.isEmpty(type)) {
            return MediaType.parse(type);
        }
        String lower = name == null ? "" : name.toLowerCase();
        if (lower.endsWith(".png")) {
            return MediaType.parse("image/png");
        } else if (lower.endsWith(".gif")) {
            return MediaType.parse("image/gif");
        } else if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return MediaType.parse("image/jpeg");
        }
        return MediaType.parse("application/octet-stream");
    }

    private static byte[] readBytes(Uri uri) throws IOException {
        InputStream in = null;
        try {
            in = SolveTroApplication.getContext().getContentResolver().openInputStream(uri);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            // Reads in 8 KB chunks until read returns -1 at the end of the stream.
            while (in != null && (len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } finally {
            // An error while closing is printed and not rethrown, so the bytes already read are
            // still returned.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static Retrofit createRetrofit(String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    private static OkHttpClient createClient(final UploadListener uploadListener) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Full body logging is used only when Settings.DEBUG is set and the client is not for
        // uploads. Upload clients log BASIC, so multipart file bytes are not printed.
        logging.setLevel(Settings.DEBUG && uploadListener == null ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(logging);
        if (uploadListener != null) {
            // Added as a network interceptor, so it wraps the body at the point where it is
            // written to the connection.
            builder.addNetworkInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    // Requests without a body, such as GET, pass through unchanged.
                    if (request.body() == null) {
                        return chain.proceed(request);
                    }
                    // The method and headers are kept, and only the body is swapped for the
                    // counting one.
                    Request progressRequest = request.newBuilder()
                            .method(request.method(), new ProgressRequestBody(request.body(), uploadListener))
                            .build();
                    return chain.proceed(progressRequest);
                }
            });
        }
        return builder.build();
    }

    /**
     * 写出请求体时统计字节数
     */
    private static class ProgressRequestBody extends RequestBody {

        private final RequestBody mBody;
        private final UploadListener mListener;

        ProgressRequestBody(RequestBody body, UploadListener listener) {
            mBody = body;
            mListener = listener;
        }

        @Override
        public MediaType contentType() {
            return mBody.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return mBody.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // The length is read once, before writing. When it is unknown (-1) or 0, no progress
            // is reported.
            final long total = contentLength();
            Sink counting = new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    // The bytes are forwarded first, so the count covers only what the real sink
                    // has accepted. Example: chunks of 8192, 8192 and 3616 bytes on a 20000-byte
                    // body report 8192, 16384 and 20000.
                    super.write(source, byteCount);
                    written += byteCount;
                    if (total > 0) {
                        mListener.onRequestProgress(written, total);
                    }
                }
            };
            // The flush pushes any bytes still held in this buffer through the counter and into
            // the real sink before writeTo returns, so the final progress call is not lost.
            BufferedSink bufferedSink = Okio.buffer(counting);
            mBody.writeTo(bufferedSink);
            bufferedSink.flush();
        }
    }
}
