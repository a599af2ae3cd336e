/*
 * A horizontal strip of equally wide icon cells that lets the user record or pick video, pick
 * images, record audio or pick files, then turns the results into entries of a media list.
 * Clicking a cell starts a picker or recorder activity for result with one of the request codes,
 * after a runtime permission check for camera and audio capture. The host must call an init
 * overload before clicks do anything, and forward its activity results to handOnActivityResult.
 * For media results that method compresses images or videos where needed, passes the files to
 * ALiUploadHelper's asyncUpload, maps each result to an entry with a "type" key and URLs, appends
 * them to the MediaContainer and reports through CallBack.
 */
package com.pribetro.school.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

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
import com.pribetro.school.view.oa.filepicker.FilePickerActivity;
import com.pribetro.school.view.oa.filepicker.PickerManager;
import com.pribetro.school.view.oa.filepicker.adapter.FilePickerShowAdapter;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sight.ActivitySightVideo;

public class ChooseMedia_LX extends LinearLayout {
    /**
     * Drawable resource ids in display order; each id is also the tag of its cell and the switch
     * key in onClickListener, so the ids must stay distinct.
     */
    private List<Integer> icons = new ArrayList<>();
    /**
     * handOnActivityResult dispatches on these codes, so they must not clash with other request
     * codes the host activity forwards.
     */
    public final static int REQUEST_CODE_ALBUM = 501;
    public final static int REQUEST_CODE_AUDIO = 502;
    public final static int REQUEST_CODE_CHOOSEVIDEO = 503;
    public final static int REQUEST_CODE_FILE = 504;
    public final static int REQUEST_CODE_TAKEVIDEO = 500;
    private Activity activity;
    /**
     * Read at click time and passed to ImgSelector as the selection limit for album and video
     * picking, so setMaxCount takes effect on the next click without calling init again.
     */
    private int maxCount = 9;
    /**
     * All flags default to true, so init(activity) alone shows five cells, because the video flag
     * adds two icons.
     */
    private boolean isFile=true;
    private boolean isImg=true;
    private boolean isVedio=true;
    private boolean isSay=true;
    /**
     * Changes only the file flag; the other flags keep their current values, true unless an
     * earlier call set them.
     */
    public void init(Activity activity,boolean isFile){
        this.isFile=isFile;
        init(activity);
    }
    /**
     * Parameter order is video, image, audio, file, which differs from the order the fields are
     * declared in.
     */
    public void init(Activity activity,boolean isVedio,boolean isImg,boolean isSay,boolean isFile){
        this.isFile=isFile;
        this.isVedio=isVedio;
        this.isImg=isImg;
        this.isSay=isSay;
        init(activity);
    }
    /**
     * Can be called again: addIcons rebuilds the list and removeAllViews drops the old cells, so
     * the strip is replaced rather than doubled.
     */
    public void init(Activity activity) {
        this.activity = activity;
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);

        // Density converts the fixed 20 dp icon height into pixels, e.g. density 3.0 gives 60 px.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        addIcons();
        removeAllViews();
        for (int i = 0; i < icons.size(); i++) {
            RelativeLayout imageView = new RelativeLayout(getContext());
            // The cell is added before its params are read because the LinearLayout supplies
            // LinearLayout.LayoutParams on addView; the cast below relies on that.
            addView(imageView);
            LinearLayout.LayoutParams imageLayoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            // Zero width with weight 1 splits the strip equally, e.g. five cells each take a fifth
            // of the width.
            imageLayoutParams.width = 0;
            imageLayoutParams.height = LayoutParams.MATCH_PARENT;
            imageLayoutParams.weight = 1;
            imageView.setLayoutParams(imageLayoutParams);

            ImageView v = new ImageView(getContext());
            // Added to the RelativeLayout first so that its params are RelativeLayout.LayoutParams
            // and CENTER_IN_PARENT can be set.
            imageView.addView(v);
            RelativeLayout.LayoutParams vParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
            vParams.height = (int) (20 * density);
            vParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            v.setLayoutParams(vParams);
            v.setAdjustViewBounds(true);  //高度固定，宽度自适应
            v.setImageResource(icons.get(i));
            // The tag and listener sit on the cell rather than the ImageView, so a tap anywhere in
            // the cell is handled and onClick reads the resource id from the cell.
            imageView.setTag(icons.get(i));
            imageView.setOnClickListener(onClickListener);

        }
    }

    /**
     * Fixed order: record video, choose videos, pictures, audio, file; an icon is left out when
     * its flag is false.
     */
    private void addIcons() {
        icons.clear();
        if (isVedio)icons.add(R.drawable.vedio820);
        if (isVedio)icons.add(R.drawable.choosevideos);
        if (isImg)icons.add(R.drawable.picture820);
        if (isSay)icons.add(R.drawable.say);
        if (isFile)icons.add(R.mipmap.office_document);

    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Shared by every cell; the clicked cell's resource id selects the action, and each action
     * hands control to another activity whose result comes back with the matching request code.
     */
    private View.OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks before init are ignored because every action needs the activity.
            if (activity == null) {
                return;
            }
            // Unboxes the Integer tag set in init; only cells built there carry this listener.
            int tag = (int) v.getTag();
            switch (tag) {
                // Album picker limited to JPEG, PNG and WEBP, up to maxCount items, answering with
                // REQUEST_CODE_ALBUM.
                case R.drawable.picture820:
                    ImgSelector.select(activity, EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.WEBP),
                            true, true, false,
                            maxCount, REQUEST_CODE_ALBUM);
                    break;
                case R.drawable.vedio820:
                    // The first callback runs when the camera, storage and audio permissions are
                    // granted and starts the recorder; the second only shows a toast.
                    PermissionHelper.requestRuntimePermission(activity, new PermissionHelper.PermissionResult() {
                                @Override
                                public void onResult(Object obj) {
                                    // The recorder answers with REQUEST_CODE_TAKEVIDEO;
                                    // handOnActivityResult reads its "path" extra.
                                    ActivitySightVideo.show(activity,REQUEST_CODE_TAKEVIDEO, false,false,activity.getExternalCacheDir().getPath(),10);
                                }
                            }, new PermissionHelper.PermissionResult() {
                                @Override
                                public void onResult(Object obj) {
                                    ToastUtil.showToast("请开启相机，读写内存卡以及录音权限！");
                                }
                            }, Manifest.permission.CAMERA
                            , Manifest.permission.WRITE_EXTERNAL_STORAGE
                            , Manifest.permission.RECORD_AUDIO
                    );
                    break;
                // Same picker as the album but for MP4, AVI and MKV files, answering with
                // REQUEST_CODE_CHOOSEVIDEO.
                case R.drawable.choosevideos:
                    ImgSelector.select(activity, EnumSet.of(MimeType.MP4,MimeType.AVI, MimeType.MKV),
                            true,  false, false,
                            maxCount, REQUEST_CODE_CHOOSEVIDEO);
                    break;
                case R.drawable.say:
                    // Audio recording needs read and write storage plus record audio; on refusal
                    // only a toast is shown.
                    PermissionHelper.requestRuntimePermission(activity, new PermissionHelper.PermissionResult() {
                                @Override
                                public void onResult(Object obj) {
                                    Intent intent = new Intent();
                                    intent.setClass(getContext(), ActvivityRecordAudio.class);
                                    activity.startActivityForResult(intent, REQUEST_CODE_AUDIO);
                                }
                            }, new PermissionHelper.PermissionResult() {
                                @Override
                                public void onResult(Object obj) {
                                    ToastUtil.showToast("请开启读写内存卡和录制音频权限！");
                                }
                            }, Manifest.permission.READ_EXTERNAL_STORAGE
                            , Manifest.permission.WRITE_EXTERNAL_STORAGE
                            , Manifest.permission.RECORD_AUDIO
                    );
                    break;
                // The file picker starts without a permission check; its result is handled by the
                // RecyclerView overload of handOnActivityResult.
                case R.mipmap.office_document:
                    Intent intent = new Intent(activity, FilePickerActivity.class);
                    activity.startActivityForResult(intent, REQUEST_CODE_FILE);
                    break;
            }
        }
    };

    /**
     * No constructor calls init, so a strip inflated from XML stays empty until the host calls
     * init.
     */
    public ChooseMedia_LX(Context context) {
        super(context);
    }

    public ChooseMedia_LX(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChooseMedia_LX(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument super constructor exists only from API 21, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ChooseMedia_LX(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * After each successful upload it receives what mediacontainer.getPureList returns, read after
     * the new entries were added.
     */
    public interface CallBack {
        void onComplete(List<Map> map);
    }

    /**
     * On success the list shows the files held by PickerManager's
     * shared instance, and other request codes are ignored here.
     */
    public void handOnActivityResult(RecyclerView mediacontainer, int requestCode, int resultCode, Intent data, BaseActivity activity, CallBack callBack) {
        // A fresh adapter is set on each successful file pick, so the list is rebuilt from the
        // picked files rather than appended to.
        if (requestCode == REQUEST_CODE_FILE && resultCode == Activity.RESULT_OK) {
            mediacontainer.setAdapter(new FilePickerShowAdapter(activity, PickerManager.getInstance().files));
        }
    }
    /**
     * Each branch acts only on RESULT_OK, so a cancelled picker or recorder changes nothing; the
     * album, recorded-video and audio branches also skip a null intent.
     */
    public void handOnActivityResult(MediaContainer mediacontainer, int requestCode, int resultCode, Intent data, BaseActivity activity, CallBack callBack) {
        if (requestCode == REQUEST_CODE_ALBUM && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                List<String> path = Matisse.obtainPathResult(data);
                // An empty selection returns before showLoading, so no loading indicator is left
                // showing.
                if (path == null || path.size() == 0) return;
                // Paired with stopLoading in onCompleted of the upload listener.
                activity.showLoading();
                // Images are compressed first; the compressed files, not the originals, are
                // uploaded.
                ImgCompressHelper.compressImgs(activity, path, new ImgCompressHelper.OnCompressCompleteListener() {
                    @Override
                    public void OnCompressComplete(List<File> imgs) {
                        ALiUploadHelper.getInstance().asyncUpload(activity, imgs, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                            @Override
                            public void onSuccess(List<Map> list) {
                                // Each upload result with key "url" becomes an entry
                                // {"type":"type_img","img_url":url}; the "" + concatenation turns
                                // a missing url into the text "null" instead of a null value.
                                List<Map> dataSourceList = new ArrayList<>();
                                for (int i = 0; i < list.size(); i++) {
                                    Map map = list.get(i);
                                    Map data = new HashMap();
                                    data.put("type", "type_img");
                                    data.put("img_url", "" + map.get("url"));
                                    dataSourceList.add(data);
                                }
                                // New entries are appended after existing ones, then the adapter
                                // is told to redraw the whole grid.
                                mediacontainer.addAll(dataSourceList);
                                mediacontainer.getAdapterImgVideo().notifyDataSetChanged();
                                if (callBack!=null)callBack.onComplete(mediacontainer.getPureList());
                            }

                            @Override
                            public void onFail(List<Map> successList, List<Map> failList) {
                                // Only a toast is shown; no entries are added for any file in this
                                // call.
                                ToastUtil.showToast("上传失败");
                            }

                            @Override
                            public void onCompleted() {
                                // Loading is stopped here rather than in onSuccess or onFail, so
                                // both outcomes share one place to hide it.
                                activity.stopLoading();
                            }
                        });
                    }
                });


            }

        } else if (requestCode == REQUEST_CODE_TAKEVIDEO && resultCode == Activity.RESULT_OK) { //录制视频处理
            if (data != null) {

                // Concatenating with "" yields the text "null" when the extra is missing, so
                // filePath is never a null reference.
                String filePath = data.getStringExtra("path")+"";
                String recordTime = data.getStringExtra("recordTime");

                List<String> files = new ArrayList<>();
                files.add(filePath);
                activity.showLoading();
                // The compressed videos are written under the app's internal cache directory.
                VideoCompressHelper.compressVideos(files, activity.getCacheDir().getPath(), new VideoCompressHelper.MultiCompressListener() {
                    @Override
                    public void onResult(List<String> videoPaths) {
                        List<File> videos = new ArrayList<>();
                        List<File> videoImgs = new ArrayList<>();
                        // videos and videoImgs are parallel lists: index i of both belongs to the
                        // same compressed video, its first frame saved as an image in the external
                        // cache directory.
                        for (int i = 0; i < videoPaths.size(); i++) {
                            videos.add(new File(""+videoPaths.get(i)));
                            videoImgs.add(new File(VideoUtil.getFirstImgFromVideo(videoPaths.get(i), activity.getExternalCacheDir().getPath())));
                        }
                        // This asyncUpload takes the videos and their cover images together; each
                        // result map carries the video under "url1" and the image under "url2".
                        ALiUploadHelper.getInstance().asyncUpload(activity, videos, videoImgs, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                            @Override
                            public void onSuccess(List<Map> list) {
                                List<Map> dataSourceList = new ArrayList<>();
                                for (int i = 0; i < list.size(); i++) {
                                    Map map = list.get(i);
                                    Map data = new HashMap();
                                    // Video entries are marked not local and get an empty title,
                                    // alongside the uploaded video and cover URLs.
                                    data.put("type", "type_video");
                                    data.put("video_url", "" + map.get("url1"));
                                    data.put("img_url", "" + map.get("url2"));
                                    data.put("isLocal", false);
                                    data.put("title", "");
                                    dataSourceList.add(data);
                                }
                                mediacontainer.addAll(dataSourceList);
                                mediacontainer.getAdapterImgVideo().notifyDataSetChanged();
                                if (callBack!=null)callBack.onComplete(mediacontainer.getPureList());
                            }

                            @Override
                            public void onFail(List<Map> successList, List<Map> failList) {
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
        } else if (requestCode == REQUEST_CODE_AUDIO && resultCode == Activity.RESULT_OK) { //录制音频处理
            if (data != null) {

                // Audio is uploaded as recorded, with no compression step.
                String path = data.getStringExtra("path")+"";
                List<File> files = new ArrayList<>();
                files.add(new File(path));
                activity.showLoading();
                ALiUploadHelper.getInstance().asyncUpload(activity, files, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                    @Override
                    public void onSuccess(List<Map> list) {
                        List<Map> dataSourceList = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            Map map = list.get(i);
                            Map data = new HashMap();
                            // Audio entries carry an empty img_url and keep the uploaded file
                            // under audio_url.
                            data.put("type", "type_audio");
                            data.put("img_url", "");
                            data.put("isLocal", false);
                            data.put("audio_url", "" + map.get("url"));
                            dataSourceList.add(data);
                        }
                        mediacontainer.addAll(dataSourceList);
                        mediacontainer.getAdapterImgVideo().notifyDataSetChanged();
                        if (callBack!=null)callBack.onComplete(mediacontainer.getPureList());
                    }

                    @Override
                    public void onFail(List<Map> successList, List<Map> failList) {
                        ToastUtil.showToast("上传失败");
                    }

                    @Override
                    public void onCompleted() {
                        activity.stopLoading();
                    }
                });
            }
        } else if (requestCode == REQUEST_CODE_CHOOSEVIDEO && resultCode == Activity.RESULT_OK) {
            // Unlike the album branch, several videos can arrive here, up to maxCount, and each
            // one goes through the compress, first-frame and upload steps.
            List<String> files = Matisse.obtainPathResult(data);
            // An empty result returns before showLoading, as in the album branch.
            if (files == null || files.size() == 0) return;
            activity.showLoading();
            // Same compress, cover and upload pipeline as the recorded-video branch, applied to
            // every picked file.
            VideoCompressHelper.compressVideos(files, activity.getCacheDir().getPath(), new VideoCompressHelper.MultiCompressListener() {
                @Override
                public void onResult(List<String> videoPaths) {
                    List<File> videos = new ArrayList<>();
                    List<File> videoImgs = new ArrayList<>();
                    for (int i = 0; i < videoPaths.size(); i++) {
                        videos.add(new File(""+videoPaths.get(i)));
                        videoImgs.add(new File(VideoUtil.getFirstImgFromVideo(videoPaths.get(i), activity.getExternalCacheDir().getPath())));
                    }
                    ALiUploadHelper.getInstance().asyncUpload(activity, videos, videoImgs, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                        @Override
                        public void onSuccess(List<Map> list) {
                            List<Map> dataSourceList = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {
                                Map map = list.get(i);
                                Map data = new HashMap();
                                // Entries match those of the recorded-video branch, so the
                                // container cannot tell picked videos from recorded ones.
                                data.put("type", "type_video");
                                data.put("video_url", "" + map.get("url1"));
                                data.put("img_url", "" + map.get("url2"));
                                data.put("isLocal", false);
                                data.put("title", "");
                                dataSourceList.add(data);
                            }
                            mediacontainer.addAll(dataSourceList);
                            mediacontainer.getAdapterImgVideo().notifyDataSetChanged();
                            if (callBack!=null)callBack.onComplete(mediacontainer.getPureList());
                        }

                        @Override
                        public void onFail(List<Map> successList, List<Map> failList) {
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
}
