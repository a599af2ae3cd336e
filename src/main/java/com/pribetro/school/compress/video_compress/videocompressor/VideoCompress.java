package com.pribetro.school.compress.video_compress.videocompressor;

/**
 * Video compression callbacks: onStart and onSuccess get the path of the video, onProgress the
 * percentage done, onFail the reason.
 */
public class VideoCompress {

    public interface CompressListener {
        void onStart(String path);

        void onSuccess(String path);

        void onFail(String reason);

        void onProgress(float percent);
    }
}
