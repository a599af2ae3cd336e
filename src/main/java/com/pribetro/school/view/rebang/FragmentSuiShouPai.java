/*
 * Lets the user record or pick one video, compresses it, uploads the video and a first-frame cover
 * image through ALiUploadHelper, and gathers the entry's title, description, share flag and order
 * number into a map for saving. When a JSON map arrives in the "data" argument, setData fills the
 * form and player from it; otherwise the next order number is fetched from the server. Both
 * capture paths run through onActivityResult into compressVideo, which sets video_url and
 * video_img_url once the upload succeeds. getResultMap reads those fields and the inputs, and
 * refuses to build a result while video_url is empty.
 */
package com.pribetro.school.view.rebang;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.aliupload.ALiUploadHelper;
import com.pribetro.school.base.L;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.compress.video_compress.VideoCompressHelper;
import com.pribetro.school.compress.video_compress.videocompressor.VideoCompress;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.imgselector.ImgSelector;
import com.pribetro.school.permission.PermissionHelper;
import com.pribetro.school.swh.SwitchHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.util.VideoUtil;
import com.pribetro.school.video.BaseFragmentVideo;
import com.pribetro.school.video.PlayerView;
import com.pribetro.school.widget.BaseEditText;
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
 * 随手拍界面
 */

public class FragmentSuiShouPai extends BaseFragmentVideo
{
    /**
     * Row views: take and select start a new video, playerView_rl holds the preview player,
     * video_del clears it, and rl_gongxianglayout holds the share switch.
     */
    RelativeLayout fragment_ssp_takevideo, fragment_ssp_selectvideo, fragment_ssp_playerView_rl, fragment_ssp_video_del, rl_gongxianglayout;
    PlayerView fragment_ssp_playerView;
    /**
     * Copied from the loaded map by setData and sent back unchanged by getResultMap; it stays null
     * for a new entry.
     */
    private String id;
    private String createTime;
    BaseEditText fragment_ssp_video_title_et, fragment_ssp_video_des_et;
    SwitchCompat sc_isEnable;
    private EditText et_paixu;

    public FragmentSuiShouPai()
    {
    }

    /**
     * The layout goes into mView before super.onCreateView, and the super call's return value
     * becomes this fragment's view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mView = inflater.inflate(R.layout.fragment_ssp, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected void initView(Bundle savedInstanceState)
    {
        fragment_ssp_takevideo = (RelativeLayout) mView.findViewById(R.id.fragment_ssp_takevideo);
        fragment_ssp_selectvideo = (RelativeLayout) mView.findViewById(R.id.fragment_ssp_selectvideo);
        fragment_ssp_playerView = (PlayerView) mView.findViewById(R.id.fragment_ssp_playerView);
        fragment_ssp_playerView_rl = (RelativeLayout) mView.findViewById(R.id.fragment_ssp_playerView_rl);
        fragment_ssp_video_del = (RelativeLayout) mView.findViewById(R.id.fragment_ssp_video_del);
        fragment_ssp_video_title_et = (BaseEditText) mView.findViewById(R.id.fragment_ssp_video_title_et);
        fragment_ssp_video_des_et = (BaseEditText) mView.findViewById(R.id.fragment_ssp_video_des_et);
        rl_gongxianglayout = (RelativeLayout) mView.findViewById(R.id.rl_gongxianglayout);
        sc_isEnable = (SwitchCompat) mView.findViewById(R.id.sc_isEnable);
        et_paixu = (EditText) mView.findViewById(R.id.et_paixu);
        // Gives the share switch its look; its checked state decides isShare in getResultMap.
        new SwitchHelper(sc_isEnable).setClassicalStyle();

    }

    /**
     * The three rows send their clicks to onClick, which dispatches on the view id.
     */
    protected void bindListener(Bundle savedInstanceState)
    {
        setClickListener(fragment_ssp_takevideo, true);
        setClickListener(fragment_ssp_selectvideo, true);
        setClickListener(fragment_ssp_video_del, true);
    }

    protected void setFieldData(Bundle savedInstanceState)
    {

    }

    /**
     * Parsed from the "data" argument; while it is null the fragment treats the form as a new
     * entry.
     */
    private Map data;

    protected void initData(Bundle savedInstanceState)
    {
        if (getArguments() != null)
        {
            data = JsonHelper.getInstance().jsonToMap(getArguments().getString("data"));
            // The description row (the edit text's parent) is shown only when the caller passes
            // showDes as true; the default is hidden.
            if (getArguments().getBoolean("showDes", false))
                ((View) fragment_ssp_video_des_et.getParent()).setVisibility(View.VISIBLE);
            else
                ((View) fragment_ssp_video_des_et.getParent()).setVisibility(View.GONE);
            setData(data);
        }
        // Covers both a missing argument bundle and a parse that gave no map, so a new entry gets
        // a suggested order number.
        if (data == null)
        {
            getPaiXu();
        }
        String personId = getArguments().getString("personId");
        // Any non-null personId hides the share switch row.
        if (personId != null)
        {
            setShow();
        }
    }

    /**
     * Asks the server for the current maximum order number and puts the reply into the order field
     * through StringUtil.formatNullTo_.
     */
    private void getPaiXu()
    {
        requestGetData(askServer.getPostInfo(), "/app/myinfo/video/getMaxOrderNum", new RequestData()
        {
            @Override
            public void onObject(Object object)
            {
                et_paixu.setText(StringUtil.formatNullTo_(object));
            }
        });
    }

    /**
     * Remote URLs of the uploaded video and cover; an empty video_url means no video is ready,
     * which getResultMap checks.
     */
    private String video_url = "", video_img_url = "";

    public void setData(Map data)
    {
        if (data == null)
            return;
        // A missing key concatenates to the text "null", so an entry with no "title" but content
        // "Trip" shows "Trip" as its title.
        String title = data.get("title") + "";
        if (title.equals("null"))
            title = data.get("content") + "";
        // Unlike the other fields, a missing description becomes an empty string instead of the
        // text "null".
        String des = data.get("des") != null ? data.get("des") + "" : "";
        String videoImageUrl = data.get("videoImageUrl") + "";
        String videoUrl = data.get("videoUrl") + "";

        fragment_ssp_video_title_et.setText(title);
        video_img_url = videoImageUrl;
        video_url = videoUrl;
        fragment_ssp_video_des_et.setText(des);
        // An existing entry already has a video, so the pick rows are hidden and the player row
        // shown.
        fragment_ssp_takevideo.setVisibility(View.GONE);
        fragment_ssp_selectvideo.setVisibility(View.GONE);
        fragment_ssp_playerView_rl.setVisibility(View.VISIBLE);
        et_paixu.setText(StringUtil.formatNullTo_(data.get("orderNum")));
        // The ImageView is never attached to the layout; Glide loads the cover into it and it is
        // passed to the player options as the thumbnail.
        ImageView imageView = new ImageView(activity);
        GlideUtil.setNormalBmp_centerCrop(activity, videoImageUrl, imageView, true);
        initPlayer(fragment_ssp_playerView, videoConfig.getVideoOptionsInPage(videoUrl, imageView, ""));
        setPlayerStyle(fragment_ssp_playerView);

        // As with the title, createTime falls back to the create_time key when createTime is
        // absent.
        id = data.get("id") + "";
        createTime = data.get("createTime") + "";
        if (createTime.equals("null"))
            createTime = data.get("create_time") + "";
    }

    /**
     * Applies the no-title style to the shared videoConfig; the player argument is not read.
     */
    private void setPlayerStyle(StandardGSYVideoPlayer playerView)
    {
        videoConfig.setStyleNoTitle();
    }

    @Override
    public void onClick(View v)
    {
        // The base handler runs first, then the ids of the three rows bound in bindListener are
        // dispatched.
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.fragment_ssp_selectvideo:
                selectVideo();
                break;
            case R.id.fragment_ssp_takevideo:
                takeVideo();
                break;
            case R.id.fragment_ssp_video_del:
                delVideo();
                break;
        }
    }

    private void selectVideo()
    {
        // Opens the picker restricted to MP4; the final 2 lines up with the requestCode 2 branch
        // of onActivityResult.
        ImgSelector.select(activity, EnumSet.of(MimeType.MP4), true, false, false, 1, 2);
    }

    private void takeVideo()
    {
        // The first callback records a video once camera, storage and audio permissions are
        // granted; the second shows a toast asking the user to enable them.
        PermissionHelper.requestRuntimePermission(activity, new PermissionHelper.PermissionResult()
        {
            @Override
            public void onResult(Object object)
            {
                // Saves the recording under the external cache directory; the 1 lines up with the
                // requestCode 1 branch, which reads the "path" extra.
                ActivitySightVideo.show(activity, 1, false, false, activity.getExternalCacheDir().getPath(), 10);

            }
        }, new PermissionHelper.PermissionResult()
        {
            @Override
            public void onResult(Object object)
            {
                ToastUtil.showToast("请开启相机，读写内存卡以及录音权限！");
            }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        // Picker result: only the first chosen path is used, and a null intent or empty list
        // leaves the form unchanged.
        if (requestCode == 2 && resultCode == activity.RESULT_OK)
        {
            if (intent == null)
                return;
            List<String> result = Matisse.obtainPathResult(intent);
            if (result == null || result.size() == 0)
                return;
            // Old URLs are dropped before compressing, so getResultMap refuses to save until the
            // new upload succeeds.
            video_url = "";
            video_img_url = "";
            // The output gets a unique name from the current time in millis, for example
            // compressVideo/<millis>.mp4 under the app's external files directory.
            final String videoOut = activity.getExternalFilesDir("compressVideo") + "/" + System.currentTimeMillis() + ".mp4";
            compressVideo(result.get(0), videoOut, 2);
            return;
        }
        // Recorder result: the path comes from the "path" extra, and a missing one shows an error
        // toast instead of compressing.
        if (requestCode == 1 && resultCode == activity.RESULT_OK)
        {
            if (intent == null)
                return;
            video_url = "";
            video_img_url = "";
            String path = intent.getStringExtra("path");
            if (path == null)
            {
                ToastUtil.showToast("视频路径错误！");
                return;
            }
            final String videoOut = activity.getExternalFilesDir("compressVideo") + "/" + System.currentTimeMillis() + ".mp4";
            compressVideo(path, videoOut, 1);

        }
    }

    /**
     * On success the compressed file is previewed and uploaded; on failure the original file at
     * path is uploaded and previewed instead. The loading indicator shown in onStart is stopped by
     * the upload's onCompleted.
     */
    private void compressVideo(final String path, String videoOut, final int resuestCode)
    {
        VideoCompressHelper.compressVideo(path, videoOut, new VideoCompress.CompressListener()
        {
            @Override
            public void onStart(String srcPath)
            {
                showLoading();
            }

            @Override
            public void onSuccess(final String destPath)
            {
                L.i("-------" + destPath);
                // The preview replaces the pick rows, as in setData.
                fragment_ssp_takevideo.setVisibility(View.GONE);
                fragment_ssp_selectvideo.setVisibility(View.GONE);
                fragment_ssp_playerView_rl.setVisibility(View.VISIBLE);
                // The first frame of the compressed video is saved as a timestamp-named JPEG and
                // used both as the preview thumbnail and as the uploaded cover.
                final String imgOut = VideoUtil.getFirstImgFromVideo(destPath, activity.getExternalFilesDir("compressVideo") + "/" + System.currentTimeMillis() + ".jpg");
                ImageView imageView = new ImageView(activity);
                GlideUtil.setNormalBmp_centerCrop(activity, imgOut, imageView, true);
                initPlayer(fragment_ssp_playerView, videoConfig.getVideoOptionsInPage(destPath, imageView, ""));
                setPlayerStyle(fragment_ssp_playerView);

                List<File> srcFileList = new ArrayList<File>();
                srcFileList.add(new File(destPath));
                final List<File> srcFilesList = new ArrayList<File>();
                List<File> srcImgList = new ArrayList<File>();
                // Pairs each video file with one cover file at the same index; with the single
                // compressed file this builds one pair.
                for (int i = 0; i < srcFileList.size(); i++)
                {
                    srcFilesList.add(srcFileList.get(i));
                    srcImgList.add(new File(imgOut));
                }

                // The upload result's url1 becomes the video URL and url2 the cover URL; an empty
                // success list leaves both empty, so getResultMap still refuses.
                ALiUploadHelper.getInstance().asyncUpload(activity, srcFilesList, srcImgList, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener()
                {
                    @Override
                    public void onSuccess(List<Map> successed)
                    {
                        if (successed.size() != 0)
                        {
                            Map result = successed.get(0);
                            video_img_url = result.get("url2") + "";
                            video_url = result.get("url1") + "";
                        }
                    }

                    @Override
                    public void onFail(List<Map> successed, List<Map> failed)
                    {
                        ToastUtil.showToast("上传失败");
                    }

                    @Override
                    public void onCompleted()
                    {
                        stopLoading();
                    }
                });

            }

            // Compression failed, so the source file at path is uploaded unchanged, with its cover
            // taken from the app cache directory.
            @Override
            public void onFail(String srcPath)
            {
                // Loading stops here before the upload starts, and the upload's onCompleted calls
                // stopLoading again.
                stopLoading();
                List<File> srcFileList = new ArrayList<File>();
                srcFileList.add(new File(path));
                final List<File> srcFilesList = new ArrayList<File>();
                List<File> srcImgList = new ArrayList<File>();
                for (int i = 0; i < srcFileList.size(); i++)
                {
                    srcFilesList.add(srcFileList.get(i));
                    // The cover for each file is its own first frame, saved under a
                    // timestamp-named JPEG in the cache directory.
                    srcImgList.add(new File(VideoUtil.getFirstImgFromVideo(srcFileList.get(i).getPath(), activity.getCacheDir().getPath() + "/" + System.currentTimeMillis() + ".jpg")));
                }

                // Same result handling as the success path: url1 to video_url and url2 to
                // video_img_url from the first successful item.
                ALiUploadHelper.getInstance().asyncUpload(activity, srcFilesList, srcImgList, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener()
                {
                    @Override
                    public void onSuccess(List<Map> successed)
                    {
                        if (successed.size() != 0)
                        {
                            Map result = successed.get(0);
                            video_img_url = result.get("url2") + "";
                            video_url = result.get("url1") + "";
                        }
                    }

                    @Override
                    public void onFail(List<Map> successed, List<Map> failed)
                    {
                        ToastUtil.showToast("上传失败");
                    }

                    @Override
                    public void onCompleted()
                    {
                        stopLoading();
                    }
                });

                // 如果错误
                final String imgOut = VideoUtil.getFirstImgFromVideo(srcPath, activity.getExternalCacheDir() + "/" + System.currentTimeMillis() + ".jpg");
                // The preview plays the uncompressed source path, with a first-frame thumbnail
                // written to the external cache directory.
                ImageView imageView = new ImageView(activity);
                GlideUtil.setNormalBmp_centerCrop(activity, imgOut, imageView, true);
                initPlayer(fragment_ssp_playerView, videoConfig.getVideoOptionsInPage(path, imageView, ""));
                setPlayerStyle(fragment_ssp_playerView);
                fragment_ssp_takevideo.setVisibility(View.GONE);
                fragment_ssp_selectvideo.setVisibility(View.GONE);
                fragment_ssp_playerView_rl.setVisibility(View.VISIBLE);
            }

            // Progress is ignored; only the loading indicator marks compression and upload.
            @Override
            public void onProgress(float percent)
            {

            }
        });
    }

    /**
     * Clears both URLs so getResultMap rejects the form, stops playback and brings back the take
     * and select rows.
     */
    private void delVideo()
    {
        video_img_url = "";
        video_url = "";
        fragment_ssp_playerView.stopPlay();

        fragment_ssp_takevideo.setVisibility(View.VISIBLE);
        fragment_ssp_selectvideo.setVisibility(View.VISIBLE);
        fragment_ssp_playerView_rl.setVisibility(View.GONE);
    }

    /**
     * Hides the share switch row; initData calls it whenever a personId argument is present.
     */
    public void setShow()
    {
        rl_gongxianglayout.setVisibility(View.GONE);
    }

    /**
     * Returns null with a toast when no video URL is set; otherwise returns a new map that also
     * holds every entry from askServer.getPostInfo().
     */
    public Map getResultMap()
    {
        Map result = new HashMap();
        String title = fragment_ssp_video_title_et.getText().toString();
        String des = fragment_ssp_video_des_et.getText().toString();
        if (video_url.equals(""))
        {
            ToastUtil.showToast("请先添加视频");
            return null;
        }

        // The type code is fixed at "05"; id and createTime stay null for an entry that was not
        // loaded through setData.
        result.put("type", "05");
        result.put("id", id);
        result.put("createTime", createTime);
        result.put("content", title);
        result.put("des", des);
        result.put("videoUrl", video_url);
        result.put("videoImageUrl", video_img_url);
        // putAll runs after the form keys, so any key that getPostInfo shares with them replaces
        // the form value.
        result.putAll(askServer.getPostInfo());
        // The switch maps to "1" when checked and "0" otherwise.
        if (sc_isEnable.isChecked())
        {
            result.put("isShare", "1");
        }
        else
        {
            result.put("isShare", "0");
        }
        result.put("targetId", "");
        result.put("subject", "");
        // The order number is sent as typed, with no parsing or range check.
        result.put("orderNum", et_paixu.getText().toString());

        return result;
    }
}
