/*
 * Wraps the Luban image compressor: compress turns one of several source types into a configured
 * Luban builder and launches it, and compressImgs uses it to compress a list of paths into the
 * app's external cache directory, collecting one File per input. Results arrive only through
 * listener callbacks, and compressImgs gathers them in a list held by its anonymous listener.
 */
package com.pribetro.school.compress.img_compress;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.InputStreamProvider;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnRenameListener;

public class ImgCompressHelper {
    private  static  int count;
    /**
     * Returns without starting anything when srcPaths or targetPath is null, or when srcPaths is
     * not a String, InputStreamProvider, File, Uri or List; ignore_kb goes to Luban's ignoreBy
     * size threshold in kilobytes.
     */
    public static void compress(Context context, int ignore_kb, Object srcPaths,String targetPath,
                                CompressionPredicate compressionPredicate,OnRenameListener onRenameListener,OnCompressListener onCompressListener){
        if(srcPaths==null){
            return;
        }
        if(targetPath==null){
            return;
        }
        Luban.Builder builder = Luban.with(context);

        if (srcPaths instanceof String) {
            builder.load(srcPaths+"");
        }else if (srcPaths instanceof InputStreamProvider) {
            builder.load((InputStreamProvider) srcPaths);
        }else if (srcPaths instanceof File) {
            builder.load((File) srcPaths);
        }else if (srcPaths instanceof Uri) {
            builder.load((Uri) srcPaths);
        }else if (srcPaths instanceof List) {
            builder.load((List) srcPaths);
        }else{
            return;
        }
        builder.ignoreBy(ignore_kb).setFocusAlpha(true)
                .setTargetDir(targetPath);
        // The filter, rename and compress listeners are optional, and a null one is simply not
        // registered.
        if(compressionPredicate!=null){
            builder.filter(compressionPredicate);
        }
        if(onRenameListener!=null){
            builder.setRenameListener(onRenameListener);
        }
        if(onCompressListener!=null){
            builder.setCompressListener(onCompressListener);
        }
        builder.launch();

    }

    public static void compressImgs(Context context,List<String> paths,OnCompressCompleteListener onCompressCompleteListener){
        // count is static, so every call shares it, and it is reset here. It counts the callbacks
        // received so far. onError picks the input path to fall back to from this call's own results.
        count=0;
        List<File> tempImgs=new ArrayList<>();
        // Uses a 100 KB threshold with no filter or renaming, so completion can only be reported
        // from inside one of the callbacks below.
        compress(context, 100,paths,context.getExternalCacheDir().getPath(),null,null,new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                tempImgs.add(file);
                // With three paths, the completion listener fires on the third callback, once
                // tempImgs holds three files.
                if(tempImgs.size()==paths.size()){
                    if(onCompressCompleteListener!=null){
                        onCompressCompleteListener.OnCompressComplete(tempImgs);
                    }
                }
                count++;
            }

            // The failed item's index is taken to be the number of results so far, so a failure
            // after two results adds new File(paths.get(2)).
            @Override
            public void onError(Throwable e) {
                // fall back to the original file when compression fails
                tempImgs.add(new File(paths.get(tempImgs.size())));
                if(tempImgs.size()==paths.size()){
                    if(onCompressCompleteListener!=null){
                        if(onCompressCompleteListener!=null){
                            onCompressCompleteListener.OnCompressComplete(tempImgs);
                        }
                    }
                }
                count++;
            }

        });
    }

    /**
     * Receives the compressed or fallback files in the order their callbacks arrived.
     */
    public interface OnCompressCompleteListener{
        void OnCompressComplete(List<File> result);
    }
}
