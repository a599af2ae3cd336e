/*
 * Shows a horizontal row of four equal-width icon cells that let a host Activity record video,
 * pick videos, pick images or record audio, each with its own request code. init must be called
 * with that Activity first, because the click listener returns early while activity is null. The
 * host forwards onActivityResult to handOnActivityResult. That method compresses media where
 * needed and uploads it through ALiUploadHelper. It then turns each upload result into a typed
 * map, appends the maps to the MediaContainer, refreshes its adapter and passes the container's
 * pure list to CallBack. Loading UI is shown before compression or upload and hidden in the upload
 * listener's onCompleted.
 */
package com.pribetro.school.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pribetro.school.R;
import com.pribetro.school.aliupload.ALiUploadHelper;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.compress.img_compress.ImgCompressHelper;
import com.pribetro.school.compress.video_compress.VideoCompressHelper;
import com.pribetro.school.imgselector.ImgSelector;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.permission.PermissionHelper;
import com.pribetro.school.util.VideoUtil;
import com.pribetro.school.view.ActvivityRecordAudio;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sight.ActivitySightVideo;

/*
快速选择拍视频 选照片  语音按钮
 */
public class ChooseMedia extends LinearLayout {

    /**
     * Drawable ids in display order. A cell's position is its tag and its case in onClick, so this
     * order must match the switch.
     */
    private List<Integer> icons = new ArrayList<>();
    /**
     * Passed to ImgSelector as the selection limit for both picker cases.
     */
    private int maxCount = 9;
    private Activity activity;
    /**
     * The host must pass these codes back unchanged to handOnActivityResult; any other code is
     * ignored there.
     */
    public static final int REQUEST_CODE_TAKEVIDEO = 500;
    public static final int REQUEST_CODE_ALBUM = 501;
    public static final int REQUEST_CODE_AUDIO = 502;
    public static final int REQUEST_CODE_CHOOSEVIDEO = 503;

    public ChooseMedia(Context context) {
        super(context);
    }

    public ChooseMedia(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChooseMedia(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ChooseMedia(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    /**
     * Can be called again: addIcons clears the list and removeAllViews drops the old cells, so the
     * row is never doubled.
     */
    public void init(Activity activity) {
        this.activity = activity; // 用来启动相机
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.HORIZONTAL);
        //屏幕像素密度
        WindowManager wm = activity.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Used below to turn a 20dp icon height into pixels; at density 3 that is 60px.
        float density = dm.density;
        addIcons();
        removeAllViews();
        for (int i = 0; i < icons.size(); i++) {
            RelativeLayout r = new RelativeLayout(getContext());
            // Each cell is added before getLayoutParams is read, because addView gives a child
            // default LinearLayout params. That makes the cast below valid instead of failing on
            // null.
            addView(r);
            LinearLayout.LayoutParams layoutParams = (LayoutParams) r.getLayoutParams();
            // Zero width with weight 1 splits the row into four equal cells.
            layoutParams.width = 0;
            layoutParams.height = LayoutParams.MATCH_PARENT;
            layoutParams.weight = 1;
            r.setLayoutParams(layoutParams);

            ImageView im = new ImageView(getContext());
            // Same ordering as the cell: after being added, the image view has RelativeLayout
            // params that can be cast and changed.
            r.addView(im);
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) im.getLayoutParams();
            layoutParams2.height = (int) (20 * density);
            layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
            im.setLayoutParams(layoutParams2);
            im.setAdjustViewBounds(true);
            im.setImageResource(icons.get(i));
            // The cell's index is stored as its tag so the shared listener can tell which cell was
            // tapped.
            r.setTag(i);
            r.setOnClickListener(onClickListener);
        }
    }

    private void addIcons() {
        icons.clear();
        icons.add(R.drawable.vedio820);
        icons.add(R.drawable.choosevideos);
        icons.add(R.drawable.picture820);
        icons.add(R.drawable.say);
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (activity == null)
                return;
            int index = (int) v.getTag();
            switch (index) {
                // Recording needs camera, storage and microphone permission; on grant,
                // ActivitySightVideo opens with the external cache dir as its output folder,
                // otherwise a toast asks for the permissions.
                case 0:
                    PermissionHelper.requestRuntimePermission(activity, new PermissionHelper.PermissionResult() {
                        @Override
                        public void onResult(Object o) {
                            ActivitySightVideo.show(activity, REQUEST_CODE_TAKEVIDEO, false, false,
                                    activity.getExternalCacheDir().getPath(), 10);
                        }
                    }, new PermissionHelper.PermissionResult() {
                                @Override
                                public void onResult(Object o) {
                                    ToastUtil.showToast("请开启相机，读写内存卡以及录音权限！");
                                }
                            },
                            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
                    break;
                case 1:
                    // 选择视频
                    ImgSelector.select(activity, EnumSet.of(MimeType.MP4, MimeType.AVI, MimeType.MKV),
                            true, false, false, maxCount, REQUEST_CODE_CHOOSEVIDEO);
                    break;
                case 2:
                    // The image picker allows JPEG, PNG and WEBP, up to maxCount items.
                    ImgSelector.select(activity, EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.WEBP), true, true, false,
                            maxCount, REQUEST_CODE_ALBUM);
                    break;
                case 3:
                    // Audio recording needs storage and microphone permission; on grant,
                    // ActvivityRecordAudio opens for a result.
                    PermissionHelper.requestRuntimePermission(activity, new PermissionHelper.PermissionResult() {
                                @Override
                                public void onResult(Object o) {
                                    Intent intent = new Intent();
                                    intent.setClass(getContext(), ActvivityRecordAudio.class);
                                    activity.startActivityForResult(intent, REQUEST_CODE_AUDIO);
                                }
                            },
                            new PermissionHelper.PermissionResult() {
                                @Override
                                public void onResult(Object o) {
                                    ToastUtil.showToast("请开启读写内存卡和录制音频权限！");
                                }
                            },
                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
                    break;
            }
        }
    };

    public int getMaxCount() {
        return maxCount;
    }

    // 最多选择的数量 默认9
    public void setMaxCount(int maxCount) {
        // Only affects picker launches made after this call.
        this.maxCount = maxCount;
    }

    // 记得老子监听宫调用这个方法 处理关联事件
    public void handOnActivityResult(MediaContainer mediacontainer, int requestCode, int resultCode, Intent intent, BaseActivity activity,
                                     CallBack callBack) {
        // Album result: a null intent or an empty path list returns before loading is shown, so no
        // stopLoading is needed.
        if (requestCode == ChooseMedia.REQUEST_CODE_ALBUM && resultCode == Activity.RESULT_OK) {//相册
            if (intent == null)
                return;
            List<String> result = Matisse.obtainPathResult(intent);
            if (result == null || result.size() == 0)
                return;
            activity.showLoading();
            // Picked images are compressed first, and the compressed files are what get uploaded.
            ImgCompressHelper.compressImgs(activity, result, new ImgCompressHelper.OnCompressCompleteListener() {
                @Override
                public void OnCompressComplete(List<File> list) {
                    ALiUploadHelper.getInstance().asyncUpload(activity, list, ALiUploadHelper.bucketName,
                            null, new ALiUploadHelper.OSSListResultListener() {
                                @Override
                                public void onSuccess(List<Map> list) {
                                    // Each upload result's "url" becomes an entry typed type_img.
                                    // The "" + prefix turns a missing url into the text "null"
                                    // rather than a null value.
                                    List<Map> urls = new ArrayList<>();
                                    for (int i = 0; i < list.size(); i++) {
                                        Map m = list.get(i);
                                        Map u = new HashMap();
                                        u.put("type", "type_img");
                                        u.put("img_url", "" + m.get("url"));
                                        urls.add(u);
                                    }
                                    // The container is updated and its adapter refreshed before
                                    // the callback, so the callback sees the new items in
                                    // getPureList.
                                    mediacontainer.addAll(urls);
                                    mediacontainer.getAdapterImgVideo().notifyDataSetChanged();
                                    if (callBack != null)
                                        callBack.onComplete(mediacontainer.getPureList());
                                }

                                @Override
                                public void onFail(List<Map> list, List<Map> list1) {
                                    // Failure only shows a toast; loading is hidden by
                                    // onCompleted, and nothing is added to the container.
                                    ToastUtil.showToast("上传失败");
                                }

                                @Override
                                public void onCompleted() {
                                    activity.stopLoading();
                                }
                            });
                }
            });
        } else if (requestCode == ChooseMedia.REQUEST_CODE_TAKEVIDEO && resultCode == Activity.RESULT_OK) {
            if (intent == null)
                return;
            // The recorded file path comes from the "path" extra; a missing extra becomes the text
            // "null".
            String videoUrl = "" + intent.getStringExtra("path");
            String recordTime = intent.getStringExtra("recordTime");
            List<String> result = new ArrayList<>();
            result.add(videoUrl);
            activity.showLoading();
            // Compressed copies are written to the app's internal cache dir.
            VideoCompressHelper.compressVideos(result, activity.getCacheDir().getPath(), new VideoCompressHelper.MultiCompressListener() {
                @Override
                public void onResult(List<String> list) { // 返回压缩后的视频地址
                    List<File> videos = new ArrayList<>();
                    List<File> imgs = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        // For each compressed path, a video file and a frame grabbed into the
                        // external cache are added at the same index, so both lists stay paired.
                        videos.add(new File("" + list.get(i)));
                        imgs.add(new File(VideoUtil.getFirstImgFromVideo(list.get(i), activity.getExternalCacheDir().getPath())));
                    }
                    // Each pair is uploaded together; in each result, url1 is the video and url2
                    // the thumbnail.
                    ALiUploadHelper.getInstance().asyncUpload(activity, videos, imgs, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                        @Override
                        public void onSuccess(List<Map> list) {
                            List<Map> urls = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {
                                Map m = list.get(i);
                                Map u = new HashMap();
                                u.put("type", "type_video");
                                u.put("video_url", "" + m.get("url1"));
                                u.put("img_url", "" + m.get("url2"));
                                // isLocal false and an empty title mark the entry as an uploaded
                                // video.
                                u.put("isLocal", false);
                                u.put("title", "");
                                urls.add(u);
                            }
                            mediacontainer.addAll(urls);
                            mediacontainer.getAdapterImgVideo().notifyDataSetChanged();
                            if (callBack != null)
                                callBack.onComplete(mediacontainer.getPureList());
                        }

                        @Override
                        public void onFail(List<Map> list, List<Map> list1) {
                            ToastUtil.showToast("上传失败");
                        }

                        @Override
                        public void onCompleted() {
                            activity.stopLoading();
                        }
                    });
                }
            });
        } else if (requestCode == ChooseMedia.REQUEST_CODE_AUDIO && resultCode == Activity.RESULT_OK) {
            if (intent == null)
                return;
            // Audio is uploaded as a single file without compression.
            String audioUrl = "" + intent.getStringExtra("path");
            List<File> list = new ArrayList<>();
            list.add(new File(audioUrl));
            activity.showLoading();
            ALiUploadHelper.getInstance().asyncUpload(activity, list, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                @Override
                public void onSuccess(List<Map> list) {
                    List<Map> urls = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        Map m = list.get(i);
                        Map u = new HashMap();
                        u.put("type", "type_audio");
                        // Audio entries carry an empty img_url so they have the same keys as image
                        // and video entries.
                        u.put("img_url", "");
                        u.put("isLocal", false);
                        u.put("audio_url", "" + m.get("url"));
                        urls.add(u);
                    }
                    mediacontainer.addAll(urls);
                    mediacontainer.getAdapterImgVideo().notifyDataSetChanged();
                    if (callBack != null)
                        callBack.onComplete(mediacontainer.getPureList());
                }

                @Override
                public void onFail(List<Map> list, List<Map> list1) {
                    ToastUtil.showToast("上传失败");
                }

                @Override
                public void onCompleted() {
                    activity.stopLoading();
                }
            });
        } else if (requestCode == ChooseMedia.REQUEST_CODE_CHOOSEVIDEO && resultCode == Activity.RESULT_OK) {
            // Picked videos go through the same compress, thumbnail and upload steps as a recorded
            // video, but may hold up to maxCount paths.
            List<String> result = Matisse.obtainPathResult(intent);
            if (result == null || result.size() == 0)
                return;
            activity.showLoading();
            VideoCompressHelper.compressVideos(result, activity.getCacheDir().getPath(), new VideoCompressHelper.MultiCompressListener() {
                @Override
                public void onResult(List<String> list) { // 返回压缩后的视频地址
                    List<File> videos = new ArrayList<>();
                    List<File> imgs = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        videos.add(new File("" + list.get(i)));
                        imgs.add(new File(VideoUtil.getFirstImgFromVideo(list.get(i), activity.getExternalCacheDir().getPath())));
                    }
                    ALiUploadHelper.getInstance().asyncUpload(activity, videos, imgs, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                        @Override
                        public void onSuccess(List<Map> list) {
                            List<Map> urls = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {
                                Map m = list.get(i);
                                Map u = new HashMap();
                                u.put("type", "type_video");
                                u.put("video_url", "" + m.get("url1"));
                                u.put("img_url", "" + m.get("url2"));
                                u.put("isLocal", false);
                                u.put("title", "");
                                urls.add(u);
                            }
                            mediacontainer.addAll(urls);
                            mediacontainer.getAdapterImgVideo().notifyDataSetChanged();
                            if (callBack != null)
                                callBack.onComplete(mediacontainer.getPureList());
                        }

                        @Override
                        public void onFail(List<Map> list, List<Map> list1) {
                            ToastUtil.showToast("上传失败");
                        }

                        @Override
                        public void onCompleted() {
                            activity.stopLoading();
                        }
                    });
                }
            });
        }
    }

    /**
     * Receives the container's whole pure list after each successful upload, not only the new
     * items.
     */
    public interface CallBack {
        void onComplete(List<Map> list);
    }

}
