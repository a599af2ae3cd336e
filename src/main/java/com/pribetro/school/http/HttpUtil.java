/*
 * Sends every request through one shared OkHttpClient. Get, delete and JSON post each build a
 * request and pass it to send, which adds the params to the URL, calls onRequestBefore, queues the
 * call and unwraps the server's envelope through JsonHelper before choosing a callback. download
 * takes its own path: it streams the reply into a file and reports progress to a DownLoadListener.
 */
package com.pribetro.school.http;

import com.pribetro.school.util.GsonUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 不经过 AskServer 的请求：params 拼在地址后面，json 请求体用 Gson 写出。
 * onRequestBefore runs on the calling thread; every other callback runs on OkHttp's thread.
 * A reply whose envelope code is 200 gives onSuccess with the body written back as JSON; another
 * code gives onError with the code and message of exceptionInfo (as BaseActivity.apiNotDone reads
 * them), or of the envelope when there is no exceptionInfo map.
 */
public class HttpUtil {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Created on first use; getInstance is synchronized, so concurrent first calls still get a
     * single instance and client.
     */
    private static HttpUtil instance;
    private final OkHttpClient client = new OkHttpClient();

    private HttpUtil() {
    }

    public static synchronized HttpUtil getInstance() {
        if (instance == null) {
            instance = new HttpUtil();
        }
        return instance;
    }

    public void httpGet(String url, Map params, BaseCallBack callBack) {
        send(new Request.Builder().get(), url, params, callBack);
    }

    public void httpDelete(String url, Map params, BaseCallBack callBack) {
        send(new Request.Builder().delete(), url, params, callBack);
    }

    /**
     * A null body is sent as an empty JSON object; params still go into the query string, not into
     * the body.
     */
    public void httpJsonPost(String url, Map params, Object body, BaseCallBack callBack) {
        String json = body == null ? "{}" : GsonUtil.getInstance().getGson().toJson(body);
        send(new Request.Builder().post(RequestBody.create(JSON, json)), url, params, callBack);
    }

    /**
     * 下载文件到 dirPath 目录，文件名取地址最后一段；进度以百分比报出
     */
    public void download(String url, final String dirPath, final DownLoadListener listener) {
        final Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            listener.onFailure(null, e);
            return;
        }
        final String name = url.substring(url.lastIndexOf("/") + 1);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailure(call.request(), e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A non-2xx reply writes nothing and is reported as a failure that carries the
                // HTTP code.
                if (!response.isSuccessful()) {
                    listener.onFailure(call.request(), new IOException("下载失败：" + response.code()));
                    response.close();
                    return;
                }
                File dir = new File(dirPath);
                // If the directory cannot be made, opening the file throws and the catch below
                // reports it.
                dir.mkdirs();
                File file = new File(dir, name);
                ResponseBody body = response.body();
                // This is -1 when the server sends no length, and then no progress is reported.
                long total = body.contentLength();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        done += len;
                        if (total > 0) {
                            // Long arithmetic keeps large files from overflowing: 4096 of 8192
                            // bytes gives 50.
                            listener.onDownloading((int) (done * 100 / total));
                        }
                    }
                } catch (IOException e) {
                    // The return skips onSuccess; the finally block still closes the response, and
                    // whatever was written so far stays on disk.
                    listener.onFailure(call.request(), e);
                    return;
                } finally {
                    response.close();
                }
                listener.onSuccess(file);
            }
        });
    }

    private void send(Request.Builder builder, String url, Map params, final BaseCallBack callBack) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        // An address that cannot be parsed fails at once on the calling thread, without
        // onRequestBefore.
        if (httpUrl == null) {
            callBack.onFailure(null, new IOException("地址无效：" + url));
            return;
        }
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        if (params != null) {
            for (Object o : params.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                // Keys and values are turned into text, so a null value is sent as "null"; OkHttp
                // encodes them.
                urlBuilder.addQueryParameter(entry.getKey() + "", entry.getValue() + "");
            }
        }
        Request request = builder.url(urlBuilder.build()).build();
        callBack.onRequestBefore();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailure(call.request(), e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result;
                try {
                    // string() reads the whole body and closes it, so the body is read before the
                    // status is checked; a read error counts as a failure, not an error.
                    result = response.body() == null ? null : response.body().string();
                } catch (IOException e) {
                    callBack.onFailure(call.request(), e);
                    return;
                }
                if (!response.isSuccessful()) {
                    callBack.onError(response, response.code(), new IOException(response.code() + " " + response.message()));
                    return;
                }
                ApiResultEntity entity = JsonHelper.getInstance().jsonToApiResultEntity(result);
                if (entity == null) {
                    // Text that is not a JSON object, or no body at all, ends up here.
                    callBack.onError(response, response.code(), new IOException("返回数据无法解析"));
                    return;
                }
                if (entity.getCode() == 200) {
                    callBack.onSuccess(response, GsonUtil.getInstance().getGson().toJson(entity.getBody()));
                    return;
                }
                int code = entity.getCode();
                String message = entity.getMessage();
                // For example, code 500 with exceptionInfo {code:4001,message:"x"} reports 4001
                // and "x"; with exceptionInfo {} it reports 500 and the envelope body as text; a
                // code in the map that is not a number keeps the envelope code.
                if (entity.getExceptionInfo() instanceof Map) {
                    Map info = (Map) entity.getExceptionInfo();
                    if (info.get("code") instanceof Number) {
                        code = ((Number) info.get("code")).intValue();
                    }
                    Object text = info.isEmpty() ? entity.getBody() : info.get("message");
                    message = text == null ? "" : text.toString();
                }
                // When exceptionInfo is not a map, the envelope message is used as it is, and it
                // may be null.
                callBack.onError(response, code, new Exception(message));
            }
        });
    }
}
