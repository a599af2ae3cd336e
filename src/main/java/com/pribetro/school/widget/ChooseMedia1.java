/*
 * Shows a row of four tappable icons (record video, pick videos, pick photos, record audio) and
 * runs the media flow that follows each one. A tap starts a capture screen or a picker under one
 * of the REQUEST_CODE values. The host activity must then pass its result, unchanged, into
 * handOnActivityResult. That method compresses images and videos (audio is sent as is), uploads
 * them with ALiUploadHelper, turns the returned URLs into typed maps and appends them to the given
 * MediaContainer1. Clicks do nothing until init has stored an activity.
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
import com.pribetro.school.media_scan.MediaContainer1;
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

/**
 * The constructors only call the LinearLayout constructors and build no children, so the row stays
 * empty until init runs.
 */
public class ChooseMedia1 extends LinearLayout {

    /**
     * Each of these four codes is used both to start an activity and to pick a branch in
     * handOnActivityResult, so the codes must stay distinct and must not clash with other request
     * codes the host activity uses.
     */
    public static final int REQUEST_CODE_TAKEVIDEO=500;//拍视频
    public static final int REQUEST_CODE_ALBUM=501;//选择照片
    public static final int REQUEST_CODE_AUDIO=502;//录音
    public static final int REQUEST_CODE_CHOOSEVIDEO=503;//选择视频

    /**
     * Stays null until init, and the click listener returns early while it is null.
     */
    private Activity activity;
    /**
     * The position of each drawable becomes the tag of its cell and the case number in onClick, so
     * the order of this list sets which action each icon triggers.
     */
    private List<Integer> icons=new ArrayList<>();
    /**
     * Read each time a picker opens, so a new value only applies to the next tap; the photo picker
     * and the video picker share it.
     */
    private int maxCount=9;

    public ChooseMedia1(Context context) {
        super(context);
    }

    public ChooseMedia1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChooseMedia1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ChooseMedia1(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Can be called again: addIcons clears the list and removeAllViews drops the old cells before
     * four new cells are built.
     */
    public void init(Activity activity){
        this.activity=activity;
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        // The display density turns the icon height from dp into pixels; for example, a density of
        // 3.0 gives 20 * 3 = 60 px.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float scaledDensity = metrics.density;
        addIcons();
        removeAllViews();
        for (int i = 0; i < icons.size(); i++) {
            RelativeLayout layout=new RelativeLayout(getContext());
            addView(layout);
            // The cast works because addView on this LinearLayout gives the child
            // LinearLayout.LayoutParams; a width of 0 with weight 1 splits the row equally, so
            // each of the four cells gets a quarter of the width.
            LayoutParams layoutParams = (LayoutParams) layout.getLayoutParams();
            layoutParams.width=0;
            layoutParams.height=LayoutParams.MATCH_PARENT;
            layoutParams.weight=1;
            layout.setLayoutParams(layoutParams);

            ImageView iv=new ImageView(getContext());
            layout.addView(iv);
            // The ImageView was added to a RelativeLayout, so its params can be cast to the
            // RelativeLayout type to centre it in the cell.
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) iv.getLayoutParams();
            layoutParams2.height=(int)(20*scaledDensity);
            layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
            iv.setLayoutParams(layoutParams2);
            // Only the height is fixed, so adjustViewBounds lets the width follow the drawable's
            // aspect ratio.
            iv.setAdjustViewBounds(true);
            iv.setImageResource(icons.get(i));

            // The index is stored as a boxed Integer, and onClick unboxes it to choose the action.
            layout.setTag(i);
            layout.setOnClickListener(onClickListener);
        }
    }

    /**
     * Clearing first keeps the list at exactly four entries however many times init runs.
     */
    private void addIcons(){
        icons.clear();
        icons.add(R.drawable.vedio820);
        icons.add(R.drawable.choosevideos);
        icons.add(R.drawable.picture820);
        icons.add(R.drawable.say);
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    private OnClickListener onClickListener=new OnClickListener() {
        @Override
        public void onClick(View v) {
            // This guard covers taps that arrive before init has been called.
            if (activity==null){
                return;
            }
            int index= (Integer) v.getTag();
            switch (index){
                case 0://拍视频
                    // The camera screen opens only in the granted callback, which needs camera,
                    // storage-write and audio permissions; if they are refused, only a toast
                    // appears and no result comes back.
                    PermissionHelper.requestRuntimePermission(activity, new PermissionHelper.PermissionResult() {
                        @Override
                        public void onResult(Object object) {
                            // The output folder is the activity's external cache directory.
                            ActivitySightVideo.show(activity,REQUEST_CODE_TAKEVIDEO,false,false,activity.getExternalCacheDir().getPath(),10);
                        }},new PermissionHelper.PermissionResult() {
                        @Override
                        public void onResult(Object object) {
                            ToastUtil.showToast("请开启相机，读写内存卡以及录音权限！");
                        }},Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO);
                    break;
                case 1://选择视频
                    // Only MP4, AVI and MKV files can be picked, up to maxCount; the result comes
                    // back under REQUEST_CODE_CHOOSEVIDEO.
                    ImgSelector.select(activity, EnumSet.of(MimeType.MP4,MimeType.AVI,MimeType.MKV), true,
                            false, false,maxCount,REQUEST_CODE_CHOOSEVIDEO);
                    break;
                case 2://选择照片
                    // Only JPEG, PNG and WEBP images can be picked, up to maxCount; the result
                    // comes back under REQUEST_CODE_ALBUM.
                    ImgSelector.select(activity, EnumSet.of(MimeType.JPEG,MimeType.PNG,MimeType.WEBP), true,
                            true, false,maxCount,REQUEST_CODE_ALBUM);
                    break;
                case 3://录音
                    // The recorder screen opens only after read storage, write storage and audio
                    // permissions are granted; it is started on the stored activity so that its
                    // result reaches that activity's onActivityResult.
                    PermissionHelper.requestRuntimePermission(activity, new PermissionHelper.PermissionResult() {
                        @Override
                        public void onResult(Object object) {
                            Intent intent = new Intent();
                            intent.setClass(getContext(), ActvivityRecordAudio.class);
                            activity.startActivityForResult(intent,REQUEST_CODE_AUDIO);
                        }},new PermissionHelper.PermissionResult() {
                        @Override
                        public void onResult(Object object) {
                            ToastUtil.showToast("请开启读写内存卡和录制音频权限！");
                        }},Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.RECORD_AUDIO);
                    break;
            }
        }
    };

    /**
     * The BaseActivity parameter hides the activity field inside this method and is used for the
     * loading state, compression and upload. A call that does not match one of the four codes
     * together with RESULT_OK does nothing. callBack may be null.
     */
    public void handOnActivityResult(final MediaContainer1 mediacontainer, int requestCode, int resultCode, Intent data, final BaseActivity activity, final CallBack callBack){
        if(requestCode==REQUEST_CODE_ALBUM&&resultCode==Activity.RESULT_OK){//选择照片
            if (data!=null){
                // Matisse reads the chosen file paths out of the result intent.
                List<String> imgs = Matisse.obtainPathResult(data);
                // An empty selection returns before showLoading, so no loading indicator is left
                // running.
                if (imgs==null||imgs.size()==0){
                    return;
                }
                // showLoading is paired with stopLoading in the upload's onCompleted, so the
                // indicator stays up through both compression and upload.
                activity.showLoading();
                ImgCompressHelper.compressImgs(activity, imgs, new ImgCompressHelper.OnCompressCompleteListener() {
                    @Override
                    public void OnCompressComplete(List<File> compressedImgs) {
                        // The compressed files are uploaded together, and each entry in the
                        // success list is expected to carry its address under the key "url".
                        ALiUploadHelper.getInstance().asyncUpload(activity, compressedImgs, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                            @Override
                            public void onSuccess(List<Map> urls) {
                                // Each upload becomes a map of type "type_img" with its img_url.
                                // Because of the string concatenation, a missing "url" value is
                                // stored as the text "null" rather than as null.
                                List<Map> imgs=new ArrayList<>();
                                for (int i = 0; i < urls.size(); i++) {
                                    Map map = urls.get(i);
                                    Map imgMap=new HashMap();
                                    imgMap.put("type","type_img");
                                    imgMap.put("img_url",""+map.get("url"));
                                    imgs.add(imgMap);
                                }
                                // The adapter is notified after addAll so the new items appear.
                                // The callback then gets the container's whole pure list, not only
                                // the items just added.
                                mediacontainer.addAll(imgs);
                                mediacontainer.getAdapterImgVideo().notifyDataSetChanged();
                                if (callBack!=null){
                                    callBack.onComplete(mediacontainer.getPureList());
                                }
                            }
                            @Override
                            public void onFail(List<Map> successed, List<Map> Failure) {
                                // On failure only a toast is shown and nothing is added to the
                                // container.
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
        }else if(requestCode==REQUEST_CODE_TAKEVIDEO&&resultCode==Activity.RESULT_OK){//拍视频
            if (data!=null){
                // The recorder returns its file under the "path" extra; the concatenation turns a
                // missing extra into the text "null".
                String fileIcon = ""+data.getStringExtra("path");
                data.getStringExtra("recordTime");
                List<String> strings=new ArrayList<>();
                strings.add(fileIcon);
                activity.showLoading();
                // Compressed copies are written under the app's internal cache directory.
                VideoCompressHelper.compressVideos(strings, activity.getCacheDir().getPath(), new VideoCompressHelper.MultiCompressListener() {
                    @Override
                    public void onResult(List<String> compressedFiles) {
                        List<File> videos=new ArrayList<>();
                        List<File> imgs=new ArrayList<>();
                        // For each compressed video, the first frame is saved as an image in the
                        // external cache directory. The videos and imgs lists therefore match by
                        // index, and the two-list upload relies on that pairing.
                        for (int i = 0; i < compressedFiles.size(); i++) {
                            videos.add(new File(""+compressedFiles.get(i)));
                            imgs.add(new File(VideoUtil.getFirstImgFromVideo(compressedFiles.get(i),activity.getExternalCacheDir().getPath())));
                        }
                        // In this upload, each success entry gives the video address under "url1"
                        // and its cover image under "url2".
                        ALiUploadHelper.getInstance().asyncUpload(activity,videos, imgs, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                            @Override
                            public void onSuccess(List<Map> urls) {
                                // Video entries are marked with isLocal false and an empty title,
                                // and the cover image goes in img_url.
                                List<Map> videos=new ArrayList<>();
                                for (int i = 0; i < urls.size(); i++) {
                                    Map map = urls.get(i);
                                    Map imgMap=new HashMap();
                                    imgMap.put("type","type_video");
                                    imgMap.put("video_url",""+map.get("url1"));
                                    imgMap.put("img_url",""+map.get("url2"));
                                    imgMap.put("isLocal",false);
                                    imgMap.put("title","");
                                    videos.add(imgMap);
                                }
                                mediacontainer.addAll(videos);
                                mediacontainer.getAdapterImgVideo().notifyDataSetChanged();
                                if (callBack!=null){
                                    callBack.onComplete(mediacontainer.getPureList());
                                }
                            }

                            @Override
                            public void onFail(List<Map> successed, List<Map> Failure) {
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
        }else if(requestCode==REQUEST_CODE_AUDIO&&resultCode==Activity.RESULT_OK){//录音
            if (data!=null){
                // Audio is uploaded as recorded, with no compression step.
                String path = ""+data.getStringExtra("path");
                final List<File> files=new ArrayList<>();
                files.add(new File(path));
                activity.showLoading();
                ALiUploadHelper.getInstance().asyncUpload(activity, files, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                    @Override
                    public void onSuccess(List<Map> urls) {
                        // Audio entries have no cover, so img_url is set to an empty string next
                        // to audio_url.
                        List<Map> audios=new ArrayList<>();
                        for (int i = 0; i < urls.size(); i++) {
                            Map map = urls.get(i);
                            Map audio=new HashMap();
                            audio.put("type","type_audio");
                            audio.put("img_url", "");
                            audio.put("isLocal", false);
                            audio.put("audio_url", "" + map.get("url"));
                            audios.add(audio);
                        }
                        mediacontainer.addAll(audios);
                        mediacontainer.getAdapterImgVideo().notifyDataSetChanged();
                        if (callBack!=null){
                            callBack.onComplete(mediacontainer.getPureList());
                        }
                    }

                    @Override
                    public void onFail(List<Map> successed, List<Map> Failure) {
                        ToastUtil.showToast("上传失败");
                    }

                    @Override
                    public void onCompleted() {
                        activity.stopLoading();
                    }
                });
            }
        }else if(requestCode==REQUEST_CODE_CHOOSEVIDEO&&resultCode==Activity.RESULT_OK){//选择视频
            // Picked videos go through the same steps as a recorded one: compress, take the first
            // frame, upload both and add maps of type "type_video". The only difference is that
            // several files can arrive at once, up to maxCount.
            List<String> videos = Matisse.obtainPathResult(data);
            if (videos==null||videos.size()==0){
                return;
            }
            activity.showLoading();
            // Loading starts only after a non-empty selection and ends in the upload's
            // onCompleted.
            VideoCompressHelper.compressVideos(videos, activity.getCacheDir().getPath(), new VideoCompressHelper.MultiCompressListener() {
                @Override
                public void onResult(List<String> compressedFiles) {
                    List<File> videos=new ArrayList<>();
                    List<File> imgs=new ArrayList<>();
                    for (int i = 0; i < compressedFiles.size(); i++) {
                        videos.add(new File(""+compressedFiles.get(i)));
                        imgs.add(new File(VideoUtil.getFirstImgFromVideo(compressedFiles.get(i),activity.getExternalCacheDir().getPath())));
                    }
                    ALiUploadHelper.getInstance().asyncUpload(activity,videos, imgs, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                        @Override
                        public void onSuccess(List<Map> urls) {
                            List<Map> videos=new ArrayList<>();
                            for (int i = 0; i < urls.size(); i++) {
                                Map map = urls.get(i);
                                Map imgMap=new HashMap();
                                imgMap.put("type","type_video");
                                imgMap.put("video_url",""+map.get("url1"));
                                imgMap.put("img_url",""+map.get("url2"));
                                imgMap.put("isLocal",false);
                                imgMap.put("title","");
                                videos.add(imgMap);
                            }
                            mediacontainer.addAll(videos);
                            mediacontainer.getAdapterImgVideo().notifyDataSetChanged();
                            if (callBack!=null){
                                callBack.onComplete(mediacontainer.getPureList());
                            }
                        }

                        @Override
                        public void onFail(List<Map> successed, List<Map> Failure) {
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
     * Called after each successful upload with the container's full pure list, so a receiver can
     * replace its copy instead of merging new items into it.
     */
    public interface CallBack{
        void onComplete(List<Map> complete);
    }
}
