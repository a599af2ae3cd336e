/*
 * Grabs a frame from a local video and saves it as a JPEG under a caller-given prefix, returning
 * the image path. A placeholder error.jpg in the external cache directory is created up front.
 * That path is returned when an IOException occurs during saving.
 */
package com.pribetro.school.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.pribetro.school.app.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class VideoUtil {

    /**
     * @param videoPath
     * @param imgSavePath
     * @return 视频的路径能获取到第一帧 就返回路径 否则返回null
     */
    public static String getFirstImgFromVideo(String videoPath , String imgSavePath) {
        // Created on each call if absent, so the IOException fallback below has an existing file
        // path to return.
        String errorPath = App.getInstance().getExternalCacheDir().getPath() + "/error.jpg";
        File file1 = new File(errorPath);
        if(!file1.exists()){
            try {
                file1.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        File file = null;
        try {
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            file = new File(videoPath);
            Bitmap bitmap = null;
            try {
                // A missing video file skips extraction and leaves bitmap null, so the method
                // returns null rather than the error path.
                if (file.exists()) {
                    //根据文件的路径来获取视频的第一帧。
                    media.setDataSource(file.getAbsolutePath());
                    bitmap = media.getFrameAtTime();
                }
            } finally {
                // The retriever is released in finally, whether or not extraction throws.
                media.release();
            }
            if(bitmap==null){
                return  null;
            }
            //保存到本地
            String jpg_path = imgSavePath + file.getName() + ".jpg";
            File frames_file = new File(jpg_path);
            // Parent directories are created only when the image does not exist yet. An existing
            // file is overwritten.
            if (!frames_file.exists()) {
                //如果不存在。
                frames_file.getParentFile().mkdirs();
                frames_file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(frames_file);
            try {
                // 100 is the highest JPEG quality. fos is closed in finally even if compression
                // fails.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            return frames_file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return errorPath;
    }
}
