/*
 * Saves images to files and to the device's shared image collection through MediaStore. Downloaded
 * images go from saveImage(String) through HttpUtil into the app's pictures directory and then to
 * scanFile. On Android Q and later, scanFile inserts a MediaStore row under DCIM and copies the
 * bytes into it; on older versions it inserts a row pointing at the file path and broadcasts a
 * media scan. Bitmaps are written either to a plain path (saveBitmap) or straight into a new
 * MediaStore row as JPEG, on a background thread or on the caller's. getImageContentValues builds
 * the row metadata shared by these paths, and closeQuietly ends each stream.
 */
package com.pribetro.school.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;

import com.pribetro.school.app.App;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.DownLoadListener;
import com.pribetro.school.http.HttpUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;

import okhttp3.Request;

public class FileUtil {

    //保存bmp
    public static void saveBitmap(Bitmap bitmap, String bitName) {
        // Without mounted external storage nothing is written; the failure is only logged and is
        // not reported to the caller.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Log.e("tag", "saveBitmap failure : sdcard not mounted");
            return;
        }
        File file = new File(bitName);
        File folder = null;
        FileOutputStream fos = null;
        try {
            folder = file.getParentFile();
            if (!file.exists()) {  // 文件不存在时先创建父目录再创建文件
                File parentDir = new File(folder.getAbsolutePath());
                parentDir.mkdirs();
                file.createNewFile();
            }
            // If the parent directory could not be made, this constructor throws
            // FileNotFoundException, which the IOException handler below logs.
            fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting; the output is JPEG whatever extension
            // bitName carries.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            Log.e("tag", "saveBitmap: " + e.getMessage());
            return;
        } finally {
            // Runs on every path; after the normal close a second close of a FileOutputStream has
            // no effect, and when compress or flush throws this is the only close.
            closeQuietly(fos);
        }
        // Reached only when no IOException occurred, since the catch returns first.
        Log.i("tag", "saveBitmap success: " + file.getAbsolutePath());
    }

    //把文件插入到系统图库并通知图库更新
    public static void saveImage(File file) {
        // 其次把文件插入到系统图库
        ContentResolver contentResolver = App.context.getContentResolver();
        // One timestamp, in milliseconds, fills the taken column; modified and added get it in
        // seconds.
        ContentValues contentValues = getImageContentValues(file, System.currentTimeMillis());
        contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        // 最后通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        App.context.sendBroadcast(intent);
    }

    /**
     * 文件转为ContentValues信息
     * 公共方法
     */
    public static ContentValues getImageContentValues(File paramFile, long paramLong) {
        ContentValues localContentValues = new ContentValues();
        localContentValues.put(MediaStore.Images.Media.TITLE, paramFile.getName());
        localContentValues.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, paramFile.getName());
        localContentValues.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        localContentValues.put(MediaStore.Images.ImageColumns.DATE_TAKEN, paramLong);
        // 保存文件时间
        localContentValues.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, paramLong / 1000);
        // 保存文件时间
        localContentValues.put(MediaStore.Images.ImageColumns.DATE_ADDED, paramLong / 1000);
        localContentValues.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
        localContentValues.put(MediaStore.Images.ImageColumns.DATA, paramFile.getAbsolutePath());
        // File.length() is read at call time and is 0 if the file does not exist, so the file
        // should be complete before the row is built.
        localContentValues.put(MediaStore.Images.ImageColumns.SIZE, paramFile.length());
        return localContentValues;
    }


    /**
     * 把文件保存到系统图库
     * Android Q 及以上把文件复制到 DCIM 目录，以下则插入媒体库并通知图库更新
     */
    public static void scanFile(File file) {
        // The type comes from the file name's extension and is null when the extension is unknown;
        // on Q and later it replaces the fixed image/jpeg from getImageContentValues, so "a.png"
        // is stored as image/png.
        String type = getMimeType(file);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String name = file.getName();
            ContentValues values = getImageContentValues(file, System.currentTimeMillis());
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            values.put(MediaStore.MediaColumns.MIME_TYPE, type);
            // Places the new item in the shared DCIM folder; RELATIVE_PATH and
            // android.os.FileUtils.copy below both need API 29, which this branch guarantees.
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
            ContentResolver contentResolver = App.context.getContentResolver();
            Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // A null Uri means the row was not created, so there is nothing to copy into.
            if (null == uri) {
                ToastUtil.showToast("图片保存失败");
                return;
            }

            OutputStream os = null;
            FileInputStream is = null;
            try {
                //获取输出流
                os = contentResolver.openOutputStream(uri);
                //获取输入流
                is = new FileInputStream(file);
                FileUtils.copy(is, os);
                is.close();
                os.close();
                // The success toast appears only after both streams closed without error; an
                // IOException is printed and no toast appears.
                ToastUtil.showToast("图片保存成功");
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                closeQuietly(is);
                closeQuietly(os);
            }
        } else {
            // Before Q the row points at the file's own path through the DATA column, and the
            // broadcast asks the media scanner to index that file.
            ContentResolver contentResolver = App.context.getContentResolver();
            ContentValues contentValues = getImageContentValues(file, System.currentTimeMillis());
            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            App.context.sendBroadcast(intent);
        }
    }

    /**
     * Closes any non-null stream and discards its IOException, so cleanup in a finally block never
     * replaces the outcome already decided.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    //判断文件的ContentType
    public static String getMimeType(File file) {
        // Only the name is looked at, never the contents; unknown extensions give null.
        return URLConnection.getFileNameMap().getContentTypeFor(file.getName());
    }

    /**
     * 下载图片到应用的图片目录，成功后保存到系统图库
     */
    public static void saveImage(String url) {
        String name = url.substring(url.lastIndexOf("/") + 1);
        File file = App.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The target is the app-specific pictures directory. On success the downloaded File goes
        // to scanFile, on failure the exception message is toasted at the bottom, and progress is
        // ignored.
        HttpUtil.getInstance().download(url, file.getPath(), new DownLoadListener() {
            @Override
            public void onFailure(Request request, Exception e) {
                ToastUtil.showToast(e.getMessage(), Gravity.BOTTOM);
            }

            @Override
            public void onSuccess(File response) {
                scanFile(response);
            }

            @Override
            public void onDownloading(int progress) {
            }
        });
    }


    public static void SaveImage(Bitmap bitmap) {//Bitmap是要保存的图片
        // The compress and write run on a new thread, so the caller returns at once; the outcome
        // is only logged and any exception is printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                OutputStream outputStream = null;
                try {
                    // Empty ContentValues: this code gives the row no name, type or path.
                    Uri imageUri = App.context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new ContentValues());
                    outputStream = App.context.getContentResolver().openOutputStream(imageUri);
                    boolean compress = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                    if (compress) {
                        Log.d("water", "保存成功！");
                    } else {
                        Log.d("water", "保存失败！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    closeQuietly(outputStream);
                }
            }
        }).start();
    }


    //在当前线程保存图片
    public static void saveImage(Bitmap bitmap) {
        OutputStream outputStream = null;
        try {
            // Same steps as SaveImage, but on the caller's thread and with the outcome shown as a
            // toast; a null Uri stops before any stream is opened.
            Uri imageUri = App.context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new ContentValues());
            if (imageUri == null) {
                ToastUtil.showToast("保存失败");
                return;
            }
            outputStream = App.context.getContentResolver().openOutputStream(imageUri);
            boolean compress = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
            if (compress) {
                ToastUtil.showToast("保存成功");
            } else {
                ToastUtil.showToast("保存失败");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(outputStream);
        }
    }

}
