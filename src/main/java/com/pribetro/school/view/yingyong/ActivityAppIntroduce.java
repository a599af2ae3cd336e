/*
 * Shows, and optionally edits, the introduction of one application sub-project: its function text,
 * usage range, contact person, phone, website, image gallery and video list. initData reads the
 * launch intent extras to choose edit or read-only mode, then getData fetches the record and
 * setData fills the fields and the two MediaContainer galleries. In edit mode, picked images or
 * videos are compressed, uploaded through ALiUploadHelper, and the returned URLs are appended to
 * the galleries; save posts the field texts and both galleries as JSON. In read-only mode the
 * phone and website show as tappable text, and the header button either returns the caller's
 * positions as a result or is hidden.
 */
package com.pribetro.school.view.yingyong;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.aliupload.ALiUploadHelper;
import com.pribetro.school.base.L;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.compress.img_compress.ImgCompressHelper;
import com.pribetro.school.compress.video_compress.VideoCompressHelper;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.imgselector.ImgSelector;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.util.VideoUtil;
import com.pribetro.school.video.ActivityVideo;
import com.pribetro.school.widget.BaseTextView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Overrides the setView, initView, bindListener, setFieldData and initData hooks of ActivityVideo;
 * clicks on views registered through setClickListener arrive in onClick, which calls the inherited
 * handler first.
 */
public class ActivityAppIntroduce extends ActivityVideo {
    private RelativeLayout back;
    private TextView tv_demo;
    private RelativeLayout right;
    /**
     * 保存
     */
    private TextView ui_header_titleBar_righttv;
    private LinearLayout activity_ai_root;
    private ImageView activity_ai_img;
    private BaseTextView activity_ai_enter_ll;
    private EditText activity_ai_introduce;
    private EditText activity_ai_range;
    private MediaContainer mc_images;
    private EditText activity_ai_person;
    private EditText activity_ai_tel;
    /**
     * 联系方式显示
     */
    private BaseTextView btv_tel;
    private EditText activity_ai_net;
    /**
     * 官网地址显示
     */
    private BaseTextView btv_net;
    /**
     * 添加
     */
    private BaseTextView activity_ai_add;
    private BaseTextView activity_ai_mianfei;
    private BaseTextView activity_ai_shoufei;
    /**
     * 添加视频
     */
    private BaseTextView activity_ai_add_video;
    private MediaContainer mc_videos;
    private BaseTextView btv_number1;
    /**
     * 标记是否可编辑（编辑模式和保存模式）
     */
    public static final String ENTER_TYPE = "ENTER_TYPE";
    /**
     * 可编辑模式
     */
    public static final String CAN_EDIT = "CAN_EDIT";
    /**
     * 不可编辑模式
     */
    public static final String CANNOT_EDIT = "CANNOT_EDIT";
    /**
     * Set from the ENTER_TYPE extra; it is true only for CAN_EDIT and stays false for any other
     * value, including a missing extra.
     */
    private boolean canEdit=false;
    /**
     * Exposed through isEdit(); only edit mode sets it to true, so it reads false before initData
     * runs.
     */
    private boolean isEdit=false;
    /**
     * Sent as subId when loading and as id when saving; it is null when the intent carries no
     * "moudleId" extra.
     */
    private String moudleId="";
    /**
     * Filled by setData from the loaded record; the "" + concatenation turns a missing value into
     * the text "null".
     */
    private String videoUrl="";
    private String videoImageUrl="";
    /**
     * 1.免费使用；2.收费使用
     */
    private int type=1;
    /**
     * Only inflates the layout; every id looked up in initView must exist in activity_ai.
     */
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ai);
    }

    /**
     * Each cast must match the view type declared in the layout, or the lookup throws
     * ClassCastException.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_demo = (TextView)findViewById( R.id.tv_demo);
        back = (RelativeLayout)findViewById( R.id.ui_header_titleBar_leftrl);
        right = (RelativeLayout)findViewById( R.id.ui_header_titleBar_rightrl);
        activity_ai_root = (LinearLayout)findViewById( R.id.activity_ai_root);
        activity_ai_img = (ImageView)findViewById( R.id.activity_ai_img);
        activity_ai_enter_ll = (BaseTextView)findViewById( R.id.activity_ai_enter_ll);
        activity_ai_introduce = (EditText)findViewById( R.id.activity_ai_introduce);
        activity_ai_range = (EditText)findViewById( R.id.activity_ai_range);
        mc_images = (MediaContainer)findViewById( R.id.mc_images);
        activity_ai_person = (EditText)findViewById( R.id.activity_ai_person);
        activity_ai_tel = (EditText)findViewById( R.id.activity_ai_tel);
        btv_tel = (BaseTextView)findViewById( R.id.btv_tel);
        activity_ai_net = (EditText)findViewById( R.id.activity_ai_net);
        btv_net = (BaseTextView)findViewById( R.id.btv_net);
        activity_ai_add = (BaseTextView)findViewById( R.id.activity_ai_add);
        activity_ai_mianfei = (BaseTextView)findViewById( R.id.activity_ai_mianfei);
        activity_ai_shoufei = (BaseTextView)findViewById( R.id.activity_ai_shoufei);
        activity_ai_add_video = (BaseTextView)findViewById( R.id.activity_ai_add_video);
        mc_videos = (MediaContainer)findViewById( R.id.mc_videos);
        btv_number1 = (BaseTextView)findViewById( R.id.btv_number1);
        ui_header_titleBar_righttv= (TextView) findViewById(R.id.ui_header_titleBar_righttv);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(tv_demo, true);
        setClickListener(right, true);
        setClickListener(activity_ai_add, true);
        setClickListener(activity_ai_mianfei, true);
        setClickListener(activity_ai_shoufei, true);
        setClickListener(activity_ai_add_video, true);
        setClickListener(activity_ai_enter_ll, true);
        // Both galleries get delete badges and no add tile, so new items come only from the add
        // buttons through onActivityResult; 10 and 3 are passed to MediaContainer.init as shown.
        mc_images.setShowDelIcon(true);
        mc_images.setDelResId(R.drawable.rc_cs_delete);
        mc_images.setShowAdd(false);
        mc_images.init(activity, 10, 3, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer mediaContainer, List dataList, int pos, Map mode) {
                // Tapping an item hands the whole list, the index and that item's map back to the
                // container to display it.
                mediaContainer.showMedia(dataList, pos, mode);
            }

            @Override
            public void onDelete(MediaContainer mediaContainer, List dataList, Map mode) {
                // Deletion is delegated to the container, which removes the given item from its
                // list.
                mediaContainer.delMedia(dataList, mode);
            }
        });
        mc_videos.setShowDelIcon(true);
        mc_videos.setDelResId(R.drawable.rc_cs_delete);
        mc_videos.setShowAdd(false);
        mc_videos.init(activity, 10, 3, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer mediaContainer, List dataList, int pos, Map mode) {
                mediaContainer.showMedia(dataList, pos, mode);
            }

            @Override
            public void onDelete(MediaContainer mediaContainer, List dataList, Map mode) {
                mediaContainer.delMedia(dataList, mode);
            }
        });

        // Keeps the counter under the introduction box in step with its text.
        activity_ai_introduce.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Reads the EditText itself rather than charSequence, which hold the same text
                // here; for example 15 characters give "15/2000".
                btv_number1.setText(activity_ai_introduce.getText().length()+"/"+2000);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // The "" + prefix turns a missing extra into "null", which equals neither constant, so
        // canEdit stays false and the root color is not set by this branch.
        String type=""+getIntent().getStringExtra(ENTER_TYPE);
        moudleId=getIntent().getStringExtra("moudleId");
        String name=getIntent().getStringExtra("name");
        // Falls back to R.mipmap.ic_launcher when the caller sends no "icon" extra.
        int icon=getIntent().getIntExtra("icon",R.mipmap.ic_launcher);
        GlideUtil.setNormalBmp_fitCenter(activity,icon,activity_ai_img,false);
        ((TextView)findViewById(R.id.ui_header_titleBar_midtv)).setText(StringUtil.formatNullTo_(name));
        if(type.equals(CANNOT_EDIT)){
            canEdit=false;
            activity_ai_root.setBackgroundColor(Color.parseColor("#F6F6F6"));
        }else if(type.equals(CAN_EDIT)){
            canEdit=true;
            activity_ai_root.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        L.i(canEdit+"----------------------");
        // The request is only started here; its result reaches setData through a callback, after
        // the mode settings below are applied.
        getData();
        // A logged-in user does not see the enter button, which otherwise leads to login.
        if(LoginStateHelper.isLogin()){
            activity_ai_enter_ll.setVisibility(View.GONE);
        }
        // setPageStyle runs after the colors set above and repaints the root, so edit mode ends
        // with #F6F6F6 and read-only mode with #FFFFFF.
        if(canEdit){
            right.setVisibility(View.VISIBLE);
            setPageStyle(true);
            isEdit=true;
        }else {
            // A non-empty "data" extra relabels the header button; because the label no longer
            // reads 保存, onClick then takes the return-result branch instead of save.
            String data=StringUtil.formatNullTo_(getIntent().getStringExtra("data"));
            if("".equals(data)){
                right.setVisibility(View.GONE);
            }else{
                ui_header_titleBar_righttv.setText("添加到我的应用");
            }
            setPageStyle(false);
        }
    }
    /**
     * Reports whether initData entered edit mode.
     */
    public boolean isEdit(){
        return isEdit;
    }
    /**
     * Asks the server for the record by subId; the response object is turned into a map by
     * objToMap and passed to setData.
     */
    private void getData() {
        Map map=new HashMap();
        map.put("subId",moudleId);
        showLoading();
        requestGetData(map, "/wanwutech/Application/findSubproject", new RequestData() {
            @Override
            public void onObject(Object object) {
                setData(objToMap(object));
            }
        });

    }
    /**
     * An empty map returns at once and leaves every field and gallery as it was.
     */
    private void setData(Map map){
        if(map.isEmpty()){
            return;
        }
        // Each value is made into a string with "" + before formatNullTo_, so a missing key
        // reaches the formatter as "null".
        activity_ai_introduce.setText(StringUtil.formatNullTo_(""+map.get("function")));
        activity_ai_range.setText(StringUtil.formatNullTo_(""+map.get("content")));
        activity_ai_person.setText(StringUtil.formatNullTo_(""+map.get("contacts")));
        activity_ai_tel.setText(StringUtil.formatNullTo_(""+map.get("phone")));
        btv_tel.setText(StringUtil.formatNullTo_(""+map.get("phone")));
        activity_ai_net.setText(StringUtil.formatNullTo_(""+map.get("website")));
        btv_net.setText(StringUtil.formatNullTo_(""+map.get("website")));
        videoUrl=""+map.get("videoUrl");
        // Unlike the other keys this is a plain cast, so a non-string value throws
        // ClassCastException and a missing one gives null.
        videoImageUrl=(String)map.get("videoImageUrl");
        // largeImageUrl holds a JSON list that disloadLayerOfList unwraps before parsing; the
        // gallery is replaced only when the list has items, so an empty or unparsable value keeps
        // the current items and visibility.
        List list=JsonHelper.getInstance().jsonToList(StringUtil.disloadLayerOfList(""+map.get("largeImageUrl")));
        if(list!=null&&list.size()!=0){
            mc_images.setVisibility(View.VISIBLE);
            mc_images.clearData();
            mc_images.addAll(list);
            mc_images.getAdapter().notifyDataSetChanged();
        }
        // Same replace-only-when-non-empty rule for the video gallery, read from the videoUrl key.
        List list1=JsonHelper.getInstance().jsonToList(StringUtil.disloadLayerOfList(""+map.get("videoUrl")));
        if(list1!=null&&list1.size()!=0){
            mc_videos.setVisibility(View.VISIBLE);
            mc_videos.clearData();
            mc_videos.addAll(list1);
            mc_videos.getAdapter().notifyDataSetChanged();
        }
    }
    /**
     * Switches between editable inputs and plain display; both branches hide activity_ai_money_ll,
     * so the free/paid selector is never shown from here.
     */
    private void setPageStyle(boolean isEdit){
        if(isEdit){
            activity_ai_introduce.setEnabled(true);
            activity_ai_range.setEnabled(true);
            activity_ai_add.setVisibility(View.VISIBLE);
            activity_ai_person.setEnabled(true);
            // In edit mode the phone and website edit boxes are shown and their display texts
            // hidden; the reverse holds in read-only mode.
            activity_ai_tel.setVisibility(View.VISIBLE);
            activity_ai_net.setVisibility(View.VISIBLE);
            btv_net.setVisibility(View.GONE);
            btv_tel.setVisibility(View.GONE);
            findViewById(R.id.activity_ai_money_ll).setVisibility(View.GONE);
            findViewById(R.id.activity_ai_root).setBackgroundColor(Color.parseColor("#F6F6F6"));
            activity_ai_add_video.setVisibility(View.VISIBLE);
            mc_images.setShowDelIcon(true);
            mc_videos.setShowDelIcon(true);
        }else{
            mc_images.setShowDelIcon(false);
            mc_videos.setShowDelIcon(false);
            activity_ai_introduce.setEnabled(false);
            // Hints are cleared so a disabled empty field shows nothing instead of an input
            // prompt.
            activity_ai_introduce.setHint("");
            activity_ai_range.setEnabled(false);
            activity_ai_range.setHint("");
            activity_ai_add.setVisibility(View.GONE);
            activity_ai_person.setEnabled(false);
            activity_ai_tel.setVisibility(View.GONE);
            btv_tel.setVisibility(View.VISIBLE);
            // ACTION_DIAL opens the dialer with the number filled in without placing the call; an
            // empty or blank text does nothing.
            btv_tel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!"".equals(btv_tel.getText().toString().trim())){
                        Intent phoneIntent = new Intent(
                                "android.intent.action.DIAL");
                        phoneIntent.setData(Uri.parse("tel:" + btv_tel.getText().toString().trim()));
                        startActivity(phoneIntent);
                    }
                }
            });
            activity_ai_net.setVisibility(View.GONE);
            btv_net.setVisibility(View.VISIBLE);
            btv_net.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The text is parsed as a URI as shown, with "http://" added when it has no scheme.
                    if(!"".equals(btv_net.getText().toString().trim())){
                        String url = btv_net.getText().toString().trim();
                        if(Uri.parse(url).getScheme()==null){
                            url = "http://" + url;
                        }
                        Uri uri = Uri.parse(url);
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(it);
                    }
                }
            });
            activity_ai_add_video.setVisibility(View.GONE);
            findViewById(R.id.activity_ai_money_ll).setVisibility(View.GONE);
            findViewById(R.id.activity_ai_root).setBackgroundColor(Color.parseColor("#FFFFFF"));
            activity_ai_add_video.setVisibility(View.GONE);
        }
    }
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.tv_demo:
                // Plays the first video in the gallery, passing its item converted to a map as the
                // display mode; with no videos only a toast is shown.
                if(mc_videos.getList()!=null&&mc_videos.getList().size()>0){
                    mc_videos.showMedia(mc_videos.getList(),0,objToMap(mc_videos.getList().get(0)));
                }else{
                    ToastUtil.showToast("无可播放视频");
                }
                break;
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.ui_header_titleBar_rightrl:
                // The header label chooses the action: 保存 saves, any other text returns RESULT_OK
                // with the caller's position and itemPosition extras, each defaulting to 0.
                if("保存".equals(ui_header_titleBar_righttv.getText().toString().trim())){
                    save();
                }else{
                    Intent intent=new Intent();
                    intent.putExtra("position",getIntent().getIntExtra("position",0));
                    intent.putExtra("itemPosition",getIntent().getIntExtra("itemPosition",0));
                    setResult(RESULT_OK,intent);
                    finish();
                }
                break;
            case R.id.activity_ai_enter_ll:
                enterApp();
                break;
            case R.id.activity_ai_add:
                // Request code 1 is the image case in onActivityResult; 1000 is passed as the
                // selection limit.
                selectImg( 1000,1);
                break;
            case R.id.activity_ai_mianfei:
                // Highlights the chosen option in green and greys the other, recording 1 for free
                // or 2 for paid in type.
                activity_ai_mianfei.setTextColor(getResources().getColor(R.color.green_s));
                activity_ai_shoufei.setTextColor(getResources().getColor(R.color.text_lightgray));
                type=1;
                break;
            case R.id.activity_ai_shoufei:
                activity_ai_mianfei.setTextColor(getResources().getColor(R.color.text_lightgray));
                activity_ai_shoufei.setTextColor(getResources().getColor(R.color.green_s));
                type=2;
                break;
            case R.id.activity_ai_add_video:
                // Request code 2 is the video case in onActivityResult.
                selectVideo(1000,2);
                break;
        }
    }

    /**
     * Starts the login flow; onActivityResult handles LoginStateHelper.REQUEST_CODE_LOGIN and
     * closes this screen after a successful login.
     */
    private void enterApp() {
        LoginStateHelper.goToLogin(activity);
    }
    /**
     * Joins the "id" of each item's "small" map with commas, skipping items without one; items
     * with small ids 7 and 9 plus one without give "7,9". A null or empty list gives "", and each
     * item must be a Map or the cast throws.
     */
    public String getSmall(List list){
        if(list==null)
            return "";
        StringBuilder stringBuilder=new StringBuilder();
        for(int i=0;i<list.size();i++){
            Map map=(Map)list.get(i);
            Map map_small=(Map)map.get("small");
            Map map_large=(Map)map.get("large");
            if(map_small!=null)
                stringBuilder.append(map_small.get("id")+",");
        }
        String str=stringBuilder.toString();
        if(str.length()==0)
            return str;
        // Drops the trailing comma left by the loop; the length check above keeps substring from
        // running on an empty string.
        return str.substring(0,str.length()-1);
    }
    /**
     * Same join as getSmall but over each item's "large" map; items without one are skipped.
     */
    public String getLarge(List list){
        if(list==null)
            return "";
        StringBuilder stringBuilder=new StringBuilder();
        for(int i=0;i<list.size();i++){
            Map map=(Map)list.get(i);
            Map map_small=(Map)map.get("small");
            Map map_large=(Map)map.get("large");
            if(map_large!=null)
                stringBuilder.append(map_large.get("id")+",");
        }
        String str=stringBuilder.toString();
        if(str.length()==0)
            return str;
        return str.substring(0,str.length()-1);
    }
    /**
     * Posts the edited record as a form keyed by moudleId; the galleries go as JSON built from
     * getPureList, type is sent as 1 and icon as an empty string.
     */
    private void save() {
        showLoading();
        Map map=new HashMap();
        map.put("id", moudleId);
        // The user id comes from stored preferences, defaulting to "" when none is saved.
        map.put("userId",spUtil.getValue("userId",""));
        map.put("type",1);
        map.put("function",activity_ai_introduce.getText().toString());
        map.put("content",activity_ai_range.getText().toString());
        map.put("videoUrl",JsonHelper.getInstance().listToJson(mc_videos.getPureList()));
        map.put("largeImageUrl",JsonHelper.getInstance().listToJson(mc_images.getPureList()));
        map.put("contacts",activity_ai_person.getText().toString());
        map.put("phone",activity_ai_tel.getText().toString());
        map.put("website",activity_ai_net.getText().toString());
        map.put("icon","");
        Map<String,String> header=new HashMap<>();
        // Code 200 shows a toast and closes the screen; any other code goes to apiNotDone, a
        // transport failure to onFailer, and complete ends the loading shown at the start either
        // way.
        askServer.request_body(activity, "POST_FORM", "api", AskServer.url_pro+"/wanwutech/Application/updateSubproject", map, header, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call,e,response);
            }
            @Override
            public void success(Object object) {
                ApiResultEntity apiResultEntity=(ApiResultEntity)object;
                if(apiResultEntity.getCode()==200) {
                    ToastUtil.showToast("保存成功！");
                    finish();
                }else{
                    apiNotDone(apiResultEntity);
                }
            }
            @Override
            public void complete() {
                stopLoading();
            }
        },0);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards to the base class first, then dispatches on the request codes used by
        // selectImg, selectVideo and the login flow.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // Matisse returns the file paths of the picked items; an empty or null
                        // result returns before any loading is shown.
                        List<String> paths = Matisse.obtainPathResult(data);
                        if (paths == null || paths.size() == 0) {
                            return;
                        }
                        showLoading();
                        // Loading stays on through compression and upload and is stopped only by
                        // the upload's onCompleted.
                        ImgCompressHelper.compressImgs(activity, paths, new ImgCompressHelper.OnCompressCompleteListener() {
                            @Override
                            public void OnCompressComplete(List<File> imgs) {
                                upLoadImg(activity, askServer, imgs);
                            }
                        });
                    }
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        List<String> paths = Matisse.obtainPathResult(data);
                        if (paths == null || paths.size() == 0) {
                            return;
                        }
                        showLoading();
                        // Videos are compressed into the app cache directory, and the output paths
                        // are then uploaded.
                        VideoCompressHelper.compressVideos(paths, activity.getCacheDir().getPath(), new VideoCompressHelper.MultiCompressListener() {
                            @Override
                            public void onResult(List<String> outPaths) {
                                upLoadVideo(activity, outPaths);
                            }
                        });
                    }
                }
                break;
            // Only the login result code closes this screen, passing RESULT_OK back to the caller.
            case LoginStateHelper.REQUEST_CODE_LOGIN:
                if (resultCode == LoginStateHelper.RESULT_CODE_LOGIN) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
                break;
        }
    }

    /**
     * Applies the no-title style to the inherited videoConfig.
     */
    private void setPlayerStyle(StandardGSYVideoPlayer videoPlayer) {
        videoConfig.setStyleNoTitle();
    }
    /**
     * Builds two lists in the same order, so index i pairs each video with its first-frame image,
     * extracted into the external cache directory as the cover.
     */
    private void upLoadVideo(Activity activity, List<String> data) {
        List<File> videoFiles=new ArrayList<>();
        List<File> imgFiles=new ArrayList<>();
        for(int i=0;i<data.size();i++) {
            File file = new File("" + data.get(i));
            videoFiles.add(file);
            File img_file=new File(VideoUtil.getFirstImgFromVideo(data.get(i),activity.getExternalCacheDir().getPath()));
            imgFiles.add(img_file);
        }
        // On success each result map becomes a gallery item whose url1 is the video and url2 the
        // cover, marked non-local with an empty title; the items are appended, not replacing
        // existing ones.
        ALiUploadHelper.getInstance().asyncUpload(activity,videoFiles ,imgFiles, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
            @Override
            public void onSuccess(List<Map> data) {
                List db=new ArrayList();
                for(int i=0;i<data.size();i++) {
                    Map map=data.get(i);
                    Map imgBody=new HashMap();
                    imgBody.put("type","type_video");
                    imgBody.put("video_url",""+map.get("url1"));
                    imgBody.put("img_url",""+map.get("url2"));
                    imgBody.put("isLocal",false);
                    imgBody.put("title","");
                    db.add(imgBody);
                }
                mc_videos.addAll(db);
                mc_videos.getAdapterImgVideo().notifyDataSetChanged();
            }

            @Override
            public void onFail(List<Map> successed, List<Map> failed) {
                ToastUtil.showToast("上传失败");
            }

            @Override
            public void onCompleted() {
                stopLoading();
            }
        });
    }
    /**
     * Opens the picker for videos only; the boolean flags are passed to ImgSelector as shown.
     */
    private void selectVideo( int max,int requestCode) {
        ImgSelector.select(activity, MimeType.ofVideo(), true, false, false, max, requestCode);
    }


    /**
     * 选择图片
     */
    public void selectImg(int max,int requestCode) {
        // Opens the picker for images only, with the given limit and request code.
        ImgSelector.select(activity, MimeType.ofImage(), true, true, false, max, requestCode);

    }
    /**
     * Uploads the compressed images; on success each result's "url" becomes the img_url of a
     * type_img item appended to the image gallery.
     */
    private void upLoadImg(Activity activity, AskServer askServer, List<File> data) {
        ALiUploadHelper.getInstance().asyncUpload(activity,data, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
            @Override
            public void onSuccess(List<Map> data) {
                List db=new ArrayList();
                for(int i=0;i<data.size();i++) {
                    Map map=data.get(i);
                    Map imgBody=new HashMap();
                    imgBody.put("type","type_img");
                    imgBody.put("img_url",""+map.get("url"));
                    db.add(imgBody);
                }
                mc_images.addAll(db);
                mc_images.getAdapterImgVideo().notifyDataSetChanged();
            }

            @Override
            public void onFail(List<Map> successed, List<Map> failed) {
                ToastUtil.showToast("上传失败");
            }

            @Override
            public void onCompleted() {
                stopLoading();
            }
        });
    }
}
