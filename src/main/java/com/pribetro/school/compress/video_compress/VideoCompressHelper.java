/*
 * Reports video compression results without transcoding anything: compressVideo checks that the
 * source file exists, showing a toast and returning if not, then reports start and success with
 * the source path itself, and compressVideos hands the source list straight to its listener.
 */
package com.pribetro.school.compress.video_compress;

import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.compress.video_compress.videocompressor.VideoCompress;

import java.io.File;
import java.util.List;

public class VideoCompressHelper {
    /**
     * When listener is null nothing happens, not even the existence check.
     */
    public static void compressVideo(String srcPaths, String destPaths,VideoCompress.CompressListener listener) {
        if(listener==null){
            return;
        }
        File file=new File(srcPaths);
        if(!file.exists()){
            ToastUtil.showToast("文件不存在");
            return;
        }
        listener.onStart(srcPaths);

        listener.onSuccess(srcPaths);
    }

    public static void compressVideos(List<String> srcPaths, String destPaths,MultiCompressListener multiCompressListener) {
        if(multiCompressListener==null){
            return;
        }
        multiCompressListener.onResult(srcPaths);
    }

    public interface MultiCompressListener{
        void onResult(List<String> success);
    }
}
