/*
 * A horizontal row of equal-width icon buttons that starts media capture or selection screens from
 * a host Activity (record video, pick videos, pick images, record audio, pick a file), each tagged
 * with its own request code, and then turns the returned results into uploaded media entries. The
 * host must call init first, because the click listener does nothing while no Activity is stored,
 * and must pass its onActivityResult arguments to one of the handOnActivityResult overloads.
 * Picked images are compressed, videos are compressed and paired with an image from
 * VideoUtil.getFirstImgFromVideo, and audio is uploaded as is. Each successful upload becomes a
 * map with type, url, size and suffix keys that is appended to the MediaContainer, after which its
 * adapter is refreshed and the container's list is passed to the CallBack.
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

/**选择多媒体的菜单view**/
public class ChooseMedia_Single extends LinearLayout {

    /**
     * Request codes 500 to 504 are used both when launching screens and when routing results back,
     * so they must not clash with other request codes the host Activity forwards here.
     */
    public static final int REQUEST_CODE_TAKEVIDEO =500;//拍摄视频
    public static final int REQUEST_CODE_ALBUM=501;//拍照或选择相册照片
    public static final int REQUEST_CODE_AUDIO =502;//录音
    public static final int REQUEST_CODE_CHOOSEVIDEO =503;//选择视频
    public static final int REQUEST_CODE_FILE =504;//选文件
    /**
     * Drawable ids for the buttons; each id's index in this list becomes the view tag that the
     * click listener switches on, so the order set in addIcons fixes which action each button
     * runs.
     */
    private List<Integer> icons=new ArrayList<>();
    /**
     * Stays null until init is called; until then the click listener returns without acting.
     */
    private Activity activity;
    /**
     * Read at tap time as the selection limit passed to ImgSelector for both video and image
     * picking; 9 unless changed with setMaxCount.
     */
    private int maxCount=9;
    /**
     * When false, addIcons leaves out the fifth icon, so no button carries tag 4 and the file
     * picker cannot be opened.
     */
    private boolean isFile=true;//是否显示选择文件的按钮
    public ChooseMedia_Single(Context context) {
        super(context);
    }

    public ChooseMedia_Single(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChooseMedia_Single(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ChooseMedia_Single(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Receives the MediaContainer's getPureList after each successful upload batch, so it gets the
     * whole accumulated list, not only the new items.
     */
    public interface CallBack{
        public void onComplete(List<Map> list);
    }
    public void init(Activity activity,boolean isFile){
        // Must be set before the delegated init runs, because addIcons reads it while building the
        // buttons; calling init(activity) directly keeps the previous value, which starts as true.
        this.isFile=isFile;
        init(activity);
    }
    /**位于最顶层的第一个传入的方法***/
    public void init(Activity activity){
        this.activity=activity;
        this.setGravity(Gravity.CENTER);
        this.setOrientation(LinearLayout.HORIZONTAL);
        // Screen density converts the fixed 20dp icon height to pixels, e.g. density 3.0 gives
        // (int)(20 * 3.0) = 60 px.
        DisplayMetrics metrics=new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float density=metrics.density;
        // addIcons clears the list and removeAllViews drops old children, so calling init again
        // rebuilds the row instead of adding duplicate buttons.
        addIcons();
        removeAllViews();
        for(int i=0;i<icons.size();i++){
            RelativeLayout layout=new RelativeLayout(getContext());
            // The cell is added before its params are read, so that this LinearLayout has given it
            // LinearLayout.LayoutParams and the cast below works.
            addView(layout);
            LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) layout.getLayoutParams();
            // Zero width with weight 1 splits the row evenly, e.g. five icons in a 1000 px row
            // give 200 px per cell.
            params.width=0;
            params.height=LinearLayout.LayoutParams.MATCH_PARENT;
            params.weight=1;
            layout.setLayoutParams(params);
            ImageView imageView=new ImageView(getContext());
            // Added to the cell first, so the ImageView gets RelativeLayout.LayoutParams for the
            // cast below.
            layout.addView(imageView);
            RelativeLayout.LayoutParams params1=(RelativeLayout.LayoutParams) imageView.getLayoutParams();
            params1.height=(int)(20f*density);
            params1.addRule(RelativeLayout.CENTER_IN_PARENT);
            imageView.setLayoutParams(params1);
            // With only the height fixed, adjustViewBounds lets the width follow the drawable's
            // aspect ratio.
            imageView.setAdjustViewBounds(true);
            imageView.setImageResource(icons.get(i));
            // The loop index becomes the tag, which matches the icon's position in icons and picks
            // the branch in the click listener.
            layout.setTag(i);
            layout.setOnClickListener(onClickListener);
        }
    }
    private OnClickListener onClickListener=new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(activity==null){
                return;
            }
            // Tags 0 to 4 map to record video, choose video, choose images, record audio and
            // choose file, in the same order as addIcons.
            int type= (Integer) v.getTag();
            // Recording video needs camera, storage write and audio permissions; when granted,
            // ActivitySightVideo opens with REQUEST_CODE_TAKEVIDEO and the external cache
            // directory path, and when refused only a toast is shown.
            if(type==0) {
                PermissionHelper.requestRuntimePermission(activity, new PermissionHelper.PermissionResult() {
                    @Override
                    public void onResult(Object o) {//拍摄视频
                        ActivitySightVideo.show(activity,REQUEST_CODE_TAKEVIDEO,false,false,activity.getExternalCacheDir().getPath(),10);
                    }
                }, new PermissionHelper.PermissionResult() {
                    @Override
                    public void onResult(Object o) {
                        ToastUtil.showToast("请开启相机，读写内存卡以及录音权限！");
                    }
                }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
            }else if(type==1){//选择视频
                // Lets the user pick up to maxCount MP4, AVI or MKV files; the result returns
                // under REQUEST_CODE_CHOOSEVIDEO.
                ImgSelector.select(activity, EnumSet.of(MimeType.MP4, MimeType.AVI, MimeType.MKV),true,false,false,maxCount, REQUEST_CODE_CHOOSEVIDEO);
            }else if(type==2) {
                // Lets the user pick up to maxCount JPEG, PNG or WEBP images; the result returns
                // under REQUEST_CODE_ALBUM.
                ImgSelector.select(activity, EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.WEBP),true,true,false,maxCount, REQUEST_CODE_ALBUM);
            }else if(type==3) {
                // The recorder screen opens only after storage read/write and audio permissions
                // are granted; its result comes back under REQUEST_CODE_AUDIO.
                PermissionHelper.requestRuntimePermission(activity, new PermissionHelper.PermissionResult() {
                    @Override
                    public void onResult(Object o) {
                        Intent intent=new Intent();
                        intent.setClass(getContext(),ActvivityRecordAudio.class);
                        activity.startActivityForResult(intent, REQUEST_CODE_AUDIO);
                    }
                }, new PermissionHelper.PermissionResult() {
                    @Override
                    public void onResult(Object o) {
                        ToastUtil.showToast("请开启读写内存卡和录制音频权限！");
                    }
                },Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO);
            }else if(type==4){
                // Opens the file picker with the extra "single" set to 1; its REQUEST_CODE_FILE
                // result is handled only by the BaseRecyclerView overload of handOnActivityResult.
                Intent intent=new Intent(activity, FilePickerActivity.class);
                intent.putExtra("single", 1);
                activity.startActivityForResult(intent,REQUEST_CODE_FILE);
            }
        }
    };
    /**
     * Fills icons in the fixed order the click branches expect; the file icon goes last, so
     * leaving it out does not shift tags 0 to 3.
     */
    private void addIcons(){
        icons.clear();
        icons.add(R.drawable.vedio820);
        icons.add(R.drawable.choosevideos);
        icons.add(R.drawable.picture820);
        icons.add(R.drawable.say);
        if(isFile){
            icons.add(R.mipmap.office_document);
        }
    }

    public int getMaxCount() {
        return maxCount;
    }

    /**
     * No range check is made; the new value is used from the next image or video tap.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**处理activity的回调方法**/
    public void handOnActivityResult(MediaContainer mediacontainer, int requestCode, int resultCode, Intent data, final BaseActivity activity, final CallBack callBack){
        // Routes the album, take-video, audio and choose-video request codes; REQUEST_CODE_FILE
        // and any result other than RESULT_OK fall through with no effect.
        if (requestCode == REQUEST_CODE_ALBUM && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Returning before showLoading on an empty pick means no loading indicator is left
                // waiting for a stopLoading that would never come.
                List<String> list = Matisse.obtainPathResult(data);
                if (list == null || list.size() == 0) return;
                //拍照上传的图片，直接先本地压缩，压缩完毕再上传
                activity.showLoading();
                ImgCompressHelper.compressImgs(activity, list, new ImgCompressHelper.OnCompressCompleteListener() {
                    @Override
                    public void OnCompressComplete(List<File> files) {
                        // Uploads the compressed files; each success map is read for its "url" and
                        // "size" values.
                        ALiUploadHelper.getInstance().asyncUpload(activity, files, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                            @Override
                            public void onSuccess(List<Map> successed) {
                                // Each uploaded image becomes an entry of type "type_img" whose
                                // img_url and url both hold the uploaded address.
                                List list = new ArrayList();
                                for (int i = 0; i < successed.size(); i++) {
                                    Map map = successed.get(i);
                                    Map item = new HashMap();
                                    item.put("type", "type_img");
                                    item.put("img_url", "" + map.get("url"));
                                    item.put("size", map.get("size"));
                                    item.put("suffix", "img");
                                    item.put("url", map.get("url"));
                                    list.add(item);
                                }
                                // New entries are appended, the grid adapter is told to redraw,
                                // and then the caller gets the container's full list.
                                mediacontainer.addAll(list);
                                mediacontainer.getAdapterImgVideo().notifyDataSetChanged();
                                if(callBack!=null){
                                    callBack.onComplete(mediacontainer.getPureList());
                                }
                            }

                            @Override
                            public void onFail(List<Map> successed, List<Map> failed) {
                                // Only a toast is shown on failure; entries from this batch are
                                // added to the container only in onSuccess.
                                ToastUtil.showToast("上传失败");
                            }

                            @Override
                            public void onCompleted() {
                                // Hides the loading indicator opened before compression.
                                activity.stopLoading();
                            }
                        });
                    }
                });
            }
        } else if (requestCode == REQUEST_CODE_TAKEVIDEO && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Concatenating with "" always yields a non-null String, so a missing "path" extra
                // becomes the text "null".
                String path = "" + data.getStringExtra("path");
                String recordTime = data.getStringExtra("recordTime");
                List<String> list=new ArrayList<>();
                list.add(path);
                activity.showLoading();
                // Compresses the single recorded video into the internal cache directory; paths
                // lists the compressed outputs.
                VideoCompressHelper.compressVideos(list, activity.getCacheDir().getPath(), new VideoCompressHelper.MultiCompressListener() {
                    @Override
                    public void onResult(List<String> paths) {
                        final List<File> fileList = new ArrayList<>();//视频文件
                        final List<File> list_images = new ArrayList<>();//第一帖画面
                        // Builds two lists in step, so index i of fileList is a video and index i
                        // of list_images is the image derived from it in the external cache
                        // directory.
                        for (int i = 0; i < paths.size(); i++) {
                            File file = new File("" + paths.get(i));
                            fileList.add(file);
                            String firstImgFromVideo = VideoUtil.getFirstImgFromVideo(paths.get(i),activity.getExternalCacheDir().getPath());
                            File file2=new File(firstImgFromVideo);
                            list_images.add(file2);
                        }
                        //上传视频、第一帖图片
                        ALiUploadHelper.getInstance().asyncUpload(activity, fileList, list_images, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                            @Override
                            public void onSuccess(List<Map> successed) {
                                List list = new ArrayList();
                                for (int i = 0; i < successed.size(); i++) {
                                    Map map = successed.get(i);
                                    Map item = new HashMap();
                                    // Video entries keep video_url and url from url1 and img_url
                                    // from url2, with isLocal false and an empty title.
                                    item.put("type", "type_video");
                                    item.put("video_url", "" + map.get("url1"));
                                    item.put("img_url", "" + map.get("url2"));
                                    item.put("isLocal", false);
                                    item.put("title", "");
                                    item.put("size", map.get("size"));
                                    item.put("suffix", "video");
                                    item.put("url", "" + map.get("url1"));
                                    list.add(item);
                                }
                                mediacontainer.addAll(list);
                                mediacontainer.getAdapterImgVideo().notifyDataSetChanged();
                                if(callBack!=null){
                                    callBack.onComplete(mediacontainer.getPureList());
                                }
                            }

                            @Override
                            public void onFail(List<Map> successed, List<Map> failed) {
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
        }else if(requestCode==REQUEST_CODE_AUDIO &&resultCode==Activity.RESULT_OK){
            if(data!=null) {
                // The recorder's "path" extra is turned into a String the same way as in the video
                // branch before being wrapped in a File.
                String path = data.getStringExtra("path") + "";
                List<File> list=new ArrayList<>();
                list.add(new File(path));
                activity.showLoading();
                // The audio file is uploaded directly, with no compression step.
                ALiUploadHelper.getInstance().asyncUpload(activity, list, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                    @Override
                    public void onSuccess(List<Map> successed) {
                        List list = new ArrayList();
                        for (int i = 0; i < successed.size(); i++) {
                            Map map = successed.get(i);
                            Map item = new HashMap();
                            // Audio entries carry an empty img_url and copy the uploaded address
                            // into both audio_url and url.
                            item.put("type", "type_audio");
                            item.put("img_url", "");
                            item.put("isLocal", false);
                            item.put("audio_url", "" + map.get("url"));
                            item.put("size", map.get("size"));
                            item.put("suffix", "audio");
                            item.put("url", map.get("url"));
                            list.add(item);
                        }
                        mediacontainer.addAll(list);
                        mediacontainer.getAdapterImgVideo().notifyDataSetChanged();
                        if(callBack!=null){
                            callBack.onComplete(mediacontainer.getPureList());
                        }
                    }

                    @Override
                    public void onFail(List<Map> successed, List<Map> failed) {
                        ToastUtil.showToast("上传失败");
                    }

                    @Override
                    public void onCompleted() {
                        activity.stopLoading();
                    }
                });
            }
        }else if (requestCode == REQUEST_CODE_CHOOSEVIDEO && resultCode == Activity.RESULT_OK) {
            // Matisse returns every chosen video path, up to maxCount of them.
            List<String> list = Matisse.obtainPathResult(data);
            if (list == null || list.size() == 0) return;
            activity.showLoading();
            // Every chosen video is compressed into the internal cache directory before being
            // paired with its image and uploaded, as in the take-video branch.
            VideoCompressHelper.compressVideos(list, activity.getCacheDir().getPath(), new VideoCompressHelper.MultiCompressListener() {
                @Override
                public void onResult(List<String> paths) {
                    final List<File> fileList = new ArrayList<>();//视频文件
                    final List<File> list_images = new ArrayList<>();//第一帖画面
                    for (int i = 0; i < paths.size(); i++) {
                        File file = new File("" + paths.get(i));
                        fileList.add(file);
                        String firstImgFromVideo = VideoUtil.getFirstImgFromVideo(paths.get(i),activity.getExternalCacheDir().getPath());
                        File file2=new File(firstImgFromVideo);
                        list_images.add(file2);
                    }
                    //上传视频、第一帖图片
                    ALiUploadHelper.getInstance().asyncUpload(activity, fileList, list_images, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                        @Override
                        public void onSuccess(List<Map> successed) {
                            List list = new ArrayList();
                            for (int i = 0; i < successed.size(); i++) {
                                Map map = successed.get(i);
                                Map item = new HashMap();
                                item.put("type", "type_video");
                                item.put("video_url", "" + map.get("url1"));
                                item.put("img_url", "" + map.get("url2"));
                                item.put("isLocal", false);
                                item.put("title", "");
                                item.put("size", map.get("size"));
                                item.put("suffix", "video");
                                item.put("url", map.get("url1"));
                                list.add(item);
                            }
                            mediacontainer.addAll(list);
                            mediacontainer.getAdapterImgVideo().notifyDataSetChanged();
                            if(callBack!=null){
                                callBack.onComplete(mediacontainer.getPureList());
                            }
                        }

                        @Override
                        public void onFail(List<Map> successed, List<Map> failed) {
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
    /**处理activity的回调方法**  选择的文件***/
    public void handOnActivityResult(BaseRecyclerView recyclerView, int requestCode, int resultCode, Intent data, final BaseActivity activity, final CallBack callBack){
        // This overload uploads nothing; on RESULT_OK it shows the files held by the PickerManager
        // singleton in a new FilePickerShowAdapter set on the given recycler view.
        if (requestCode == REQUEST_CODE_FILE && resultCode == Activity.RESULT_OK) {
            recyclerView.setAdapter(new FilePickerShowAdapter(activity, PickerManager.getInstance().files));
        }
    }
}
