/*
 * Static file helpers: emptying a directory tree, sharing a Uri with other apps, turning a File
 * into a Uri, naming the content behind a Uri, copying that content into a directory, and listing
 * files recursively. getPathFromUri uses getFileNameByUri for the target name, copies on a new
 * thread, and posts onSuccess or onFail to the UI thread through the given Activity.
 */
package com.pribetro.school.file;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.OpenableColumns;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class FileUtil {
    /**
     * Deletes everything inside dir but not dir itself. A child directory is emptied by the
     * recursive call before its own delete, since File.delete fails on a non-empty directory. If
     * dir is not a directory, listFiles returns null and the resulting exception is only printed.
     */
    public static void delDir(File dir) {
        String path = dir.getPath();
        try {
            File[] fd = new File(path).listFiles();
            for (int i = 0; i < fd.length; i++) {
                if (fd[i].isDirectory()) {
                    delDir(new File(path + File.separator + fd[i].getName()));
                }
                fd[i].delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void  openUriByOtherApps(Uri uri, Activity activity) {
        MimeTypeUtil mimeTypeUtil=new MimeTypeUtil();
        String endname = mimeTypeUtil.getEndname(uri.getPath());
        Intent intent = new Intent(Intent.ACTION_SEND);
        // From Android N on, the read grant lets the receiving app open a content Uri placed in
        // EXTRA_STREAM.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType(mimeTypeUtil.getMimeTypeByEndName(endname));
        activity.startActivity(intent);
    }

    //获取Uri 对File 进行 适配低版本
    public static Uri getFileUri(Context context, File file,String authorities) {
        if (file != null&&file.exists()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return FileProvider.getUriForFile(context, authorities, file);
            } else {
                return Uri.fromFile(file);
            }
        } else {
            return null;
        }
    }

    public static String getFileNameByUri(Context context, Uri fileUri) {
        String fileName=null;
        String fileNameScheme = fileUri.getScheme();
        Cursor cursor = context.getContentResolver().query(fileUri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int displayName_index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (displayName_index > -1) {
                    // A null column value becomes the text "null", which skips the fallbacks
                    // below.
                    fileName = cursor.getString(displayName_index)+"";
                }
            }
            cursor.close();
        }
        if (fileName == null) {
            File file = new File(fileUri.getPath());
            if (file.exists()) {
                fileName = file.getName();
            }else{
                String s = fileUri + "";
                if(s.contains(".")){
                    int index = s.lastIndexOf("/")+1;
                    // A Uri ending in '/' makes index equal to the length, so no name is taken
                    // from it.
                    if(index<s.length()){
                        s = s.substring(index);
                        fileName = s;
                    }
                }
            }
        }
        if(fileName==null){
            fileName = "unknownFileName";
        }
        return fileName;
    }

    public interface FileHandleListener {
        public void onSuccess(File file);

        public void onFail(String resson);
    }

    //根据uri获取文件
    public static void getPathFromUri(final Activity activity, final Uri uri, final String pathParent, final FileHandleListener fileHandleListener) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    File parentDir = new File(pathParent);
                    // Only the last segment of the resolved name is kept. The canonical-path check
                    // then rejects a name such as ".." whose target would not lie inside
                    // parentDir, and the IOException reaches onFail.
                    File file = new File(parentDir, new File(getFileNameByUri(activity,uri)).getName());
                    if (!file.getCanonicalPath().startsWith(parentDir.getCanonicalPath() + File.separator)) {
                        throw new IOException("Invalid file name");
                    }
                    inputStream = activity.getContentResolver().openInputStream(uri);
                    fileOutputStream = new FileOutputStream(file);
                    int unitSize=1024*1024;//最大1mb
                        // The buffer size is what available() reports, capped at 1 MB.
                        int bufferSize = Math.min(inputStream.available(),unitSize);
                        // available() may report 0; a zero-length buffer would never reach the end of the stream
                        byte[] temp = new byte[bufferSize > 0 ? bufferSize : unitSize];
                        int len = -1;
                        while ((len = inputStream.read(temp)) != -1) {
                            fileOutputStream.write(temp, 0, len);
                        }

                    // Streams are closed before onSuccess is posted; the finally block closes them
                    // again and ignores any error there.
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    fileOutputStream.close();
                    if (fileHandleListener != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                fileHandleListener.onSuccess(file);
                            }
                        });

                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                    if (fileHandleListener != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                fileHandleListener.onFail(e.getMessage());
                            }
                        });
                    }
                } finally {
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }.start();
    }

    //递归查找文件夹中的所有文件
    public static List<File> findFilesInDir(File file) {
        // A null or missing path gives an empty list, and a plain file gives a one-element list. A
        // directory is walked depth-first, so a subdirectory's files come before the entries
        // listed after it.
        if (file == null) {
            return new ArrayList<>();
        }
        if (!file.exists()) {
            return new ArrayList<>();
        }
        List<File> list = new ArrayList<>();
        if (!file.isDirectory()) {
            list.add(file);
            return list;
        }
        File[] files = file.listFiles();
        for (int i = 0; i < files.length; i++) {
            File file1 = files[i];
            if (file1.isDirectory()) {
                list.addAll(findFilesInDir(file1));
            }
            if (file1.isFile()) {
                list.add(file1);
            }
        }
        return list;
    }
}
