package com.pribetro.school.aliupload;

import android.app.Activity;

import com.pribetro.school.base.L;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.view.oa.filepicker.model.FileEntity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads files to the object store (OSS): each file is PUT as one object under
 * AskServer.url_file/bucketName/dir/name and its address is handed back.
 * The uploads of one call run one after another off the main thread; the listener is called on
 * the main thread: onSuccess(all) when every file went up, otherwise onFail(succeeded, failed),
 * then onCompleted().
 */
public class ALiUploadHelper {
    public static String bucketName = System.getProperty("school.oss_bucket", "school-media");

    private static ALiUploadHelper instance;
    private final OkHttpClient client;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public interface OSSListResultListener {
        /** Each map: "url" (and "size", "path"), or "url1"/"url2" for a pair upload. */
        void onSuccess(List<Map> list);

        void onFail(List<Map> list_success, List<Map> list_failed);

        void onCompleted();
    }

    private ALiUploadHelper() {
        client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(300, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized ALiUploadHelper getInstance() {
        if (instance == null) {
            instance = new ALiUploadHelper();
        }
        return instance;
    }

    /** Uploads picked files and stores each address in its FileEntity (setUri, read back by geturl). */
    public void asyncUpload(Activity activity, List<FileEntity> entities, String bucketName, OSSListResultListener listener) {
        final List<FileEntity> items = new ArrayList<>(entities);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<Map> success = new ArrayList<>();
                List<Map> failed = new ArrayList<>();
                String dir = defaultDir();
                for (FileEntity entity : items) {
                    File file = entity.getFile() != null ? entity.getFile() : new File("" + entity.getPath());
                    if (!file.isFile() && entity.geturl() != null && !entity.geturl().equals("")) {
                        // Already in the store (e.g. an attachment being edited): kept as it is.
                        Map kept = new HashMap();
                        kept.put("url", entity.geturl());
                        kept.put("size", entity.getSize());
                        success.add(kept);
                        continue;
                    }
                    Map map = upload(file, bucketName, dir);
                    if (map.get("url") != null) {
                        entity.setUri("" + map.get("url"));
                        success.add(map);
                    } else {
                        failed.add(map);
                    }
                }
                finish(activity, success, failed, listener);
            }
        });
    }

    /** Uploads the files into the folder dir (null: a folder per day). */
    public void asyncUpload(Activity activity, List<File> files, String bucketName, String dir, OSSListResultListener listener) {
        final List<File> items = new ArrayList<>(files);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<Map> success = new ArrayList<>();
                List<Map> failed = new ArrayList<>();
                String folder = dir == null ? defaultDir() : dir;
                for (File file : items) {
                    Map map = upload(file, bucketName, folder);
                    if (map.get("url") != null) {
                        success.add(map);
                    } else {
                        failed.add(map);
                    }
                }
                finish(activity, success, failed, listener);
            }
        });
    }

    /**
     * Uploads files1[i] with files2[i] (a video and its cover image) as pairs; each map holds
     * "url1" and "url2" and the first file's "size".
     */
    public void asyncUpload(Activity activity, List<File> files1, List<File> files2, String bucketName, String dir, OSSListResultListener listener) {
        final List<File> items1 = new ArrayList<>(files1);
        final List<File> items2 = new ArrayList<>(files2);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<Map> success = new ArrayList<>();
                List<Map> failed = new ArrayList<>();
                String folder = dir == null ? defaultDir() : dir;
                for (int i = 0; i < items1.size(); i++) {
                    Map map1 = upload(items1.get(i), bucketName, folder);
                    Map map2 = i < items2.size() ? upload(items2.get(i), bucketName, folder) : new HashMap();
                    Map pair = new HashMap();
                    pair.put("url1", map1.get("url"));
                    pair.put("url2", map2.get("url"));
                    pair.put("size", map1.get("size"));
                    pair.put("path", map1.get("path"));
                    if (map1.get("url") != null && map2.get("url") != null) {
                        success.add(pair);
                    } else {
                        failed.add(pair);
                    }
                }
                finish(activity, success, failed, listener);
            }
        });
    }

    private String defaultDir() {
        return "app/" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }

    /** PUTs one file; the map has "path" and "size", and "url" only when the store took it. */
    private Map upload(File file, String bucket, String dir) {
        Map map = new HashMap();
        map.put("path", file.getPath());
        map.put("size", file.length());
        if (!file.isFile()) {
            return map;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String objectKey = dir + "/" + UUID.randomUUID().toString().replace("-", "") + (dot >= 0 ? name.substring(dot) : "");
        String url = AskServer.url_file + "/" + bucket + "/" + objectKey;
        Request request = new Request.Builder()
                .url(url)
                .put(RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        try (Response response = client.newCall(request).execute()) {
            if (response.isSuccessful()) {
                map.put("url", url);
            }
        } catch (Exception e) {
            L.i("ALiUploadHelper", "upload failed: " + e);
        }
        return map;
    }

    private void finish(Activity activity, List<Map> success, List<Map> failed, OSSListResultListener listener) {
        if (listener == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (failed.isEmpty()) {
                    listener.onSuccess(success);
                } else {
                    listener.onFail(success, failed);
                }
                listener.onCompleted();
            }
        });
    }
}
