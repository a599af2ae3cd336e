/*
 * Provides a screen for creating or editing one banner image entry. Callers start it for a result
 * and pass type, collegeId, time and an optional BannerRep, and a non-null BannerRep puts the
 * screen into edit mode. initData reads those extras and, when editing, fills the form through
 * setData. Picking an image goes through ImgSelector, compression, a UCrop step and an upload, and
 * the uploaded URL ends up in picUrl. Toggle rows keep their state in showUrl, isPermanent and the
 * tags of btv_gongli and btv_meinian. save reads all of these to build a JSON body, posts it, and
 * on code 200 returns RESULT_OK to the caller.
 */
package com.pribetro.school.view.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.aliupload.ALiUploadHelper;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.L;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.compress.img_compress.ImgCompressHelper;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.img_crop.ImgCropHelper;
import com.pribetro.school.imgselector.ImgSelector;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.SpanUtil;
import com.pribetro.school.util.StrUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.rep.BannerRep;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityAddBannerImg extends BaseActivity {

    private RelativeLayout back;
    private RelativeLayout right;
    private BaseEditText activity_addbannerimg_sort;
    private RelativeLayout activity_addbannerimg_imgrl;
    private ImageView activity_addbannerimg_img;
    private RelativeLayout activity_addbannerimg_checkrl;
    private RelativeLayout activity_addbannerimg_urlrl;
    private BaseEditText activity_addbannerimg_urlet;



    /**
     * URL of the banner image. It stays null until an upload succeeds or edit mode copies the
     * existing picture, and save does nothing while it is null.
     */
    private String picUrl;

    /**
     * Read from the intent and sent both in the JSON body and in extraMap by save.
     */
    private String type;
    /**
     * Passed unchanged from the intent to the time key of the request body.
     */
    private String time;
    /**
     * Whether the link row is visible. When false, save sends an empty url even if the text field
     * still holds text.
     */
    private boolean showUrl=false;
    /**
     * When non-null, it overrides the collegeId read from spUtil in save, for both the body and
     * extraMap.
     */
    private String collegeId;
    /**
     * Non-null only when editing. save then adds its id and isEnable to the body; when null, no id
     * is sent and isEnable defaults to "1".
     */
    private BannerRep bannerRep;

    /**
     * Packs the arguments as extras that initData reads back. bannerRep may be null for a new
     * entry, and the caller receives RESULT_OK under requestCode after a successful save.
     */
    public static void startActivity(Activity activity,String type,String collegeId,String time,BannerRep bannerRep,int requestCode){
        Intent intent=new Intent(activity,ActivityAddBannerImg.class);
        intent.putExtra("type",type);
        intent.putExtra("collegeId",collegeId);
        intent.putExtra("time", time);
        intent.putExtra("bannerRep",bannerRep);

        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_addbannerimg);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back= (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        right= (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);
        activity_addbannerimg_sort= (BaseEditText) findViewById(R.id.activity_addbannerimg_sort);
        activity_addbannerimg_imgrl= (RelativeLayout) findViewById(R.id.activity_addbannerimg_imgrl);
        activity_addbannerimg_img= (ImageView) findViewById(R.id.activity_addbannerimg_img);
        activity_addbannerimg_checkrl= (RelativeLayout) findViewById(R.id.activity_addbannerimg_checkrl);
        activity_addbannerimg_urlrl= (RelativeLayout) findViewById(R.id.activity_addbannerimg_urlrl);
        activity_addbannerimg_urlet= (BaseEditText) findViewById(R.id.activity_addbannerimg_urlet);

        activity_addbannerimg_startTime=findViewById(R.id.activity_addbannerimg_startTime);
        activity_addbannerimg_endTime=findViewById(R.id.activity_addbannerimg_endTime);

        ll_buxian=findViewById(R.id.ll_buxian);
        ll_xianzhi=findViewById(R.id.ll_xianzhi);
        rl_shijian=findViewById(R.id.rl_shijian);

        ll_wulianjie=findViewById(R.id.ll_wulianjie);
        ll_dizhi=findViewById(R.id.ll_dizhi);

        btv_wu=findViewById(R.id.btv_wu);
        btv_dizhi=findViewById(R.id.btv_dizhi);
        btv_buxian=findViewById(R.id.btv_buxian);
        btv_xianzhi=findViewById(R.id.btv_xianzhi);

        ll_gongli=findViewById(R.id.ll_gongli);
        ll_nongli=findViewById(R.id.ll_nongli);

        btv_gongli=findViewById(R.id.btv_gongli);
        btv_nongli=findViewById(R.id.btv_nongli);

        ll_meinian=findViewById(R.id.ll_meinian);
        btv_meinian=findViewById(R.id.btv_meinian);
        // Tags carry toggle state that save reads. For btv_gongli, tag "0" maps to dateType "0".
        // btv_meinian uses an inverted scheme: tag "0" means checked and sends isEveryYearView
        // "1", so the starting tag "1" means unchecked.
        btv_gongli.setTag("0");
        btv_meinian.setTag("1");
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back,true);
        setClickListener(right,true);
        setClickListener(activity_addbannerimg_checkrl,true);
        setClickListener(activity_addbannerimg_imgrl,true);

        setClickListener(activity_addbannerimg_startTime,true);
        setClickListener(activity_addbannerimg_endTime,true);

        setClickListener(ll_wulianjie,true);
        setClickListener(ll_dizhi,true);

        setClickListener(ll_buxian,true);
        setClickListener(ll_xianzhi,true);

        setClickListener(ll_gongli,true);
        setClickListener(ll_nongli,true);

        setClickListener(ll_meinian,true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
    /**
     * Defaults to "0", the mode in which save requires start and end times. "1" hides the time row
     * and leaves those fields out of the request.
     */
    private String isPermanent = "0";
    @Override
    protected void initData(Bundle savedInstanceState) {
        type=getIntent().getStringExtra("type");
        collegeId=getIntent().getStringExtra("collegeId");
        this.time = getIntent().getStringExtra("time");
        bannerRep=getIntent().getParcelableExtra("bannerRep");

        // Edit mode. picUrl and isPermanent are copied before setData runs, because setData reads
        // isPermanent to choose which option looks checked, and save needs picUrl even if no new
        // image is picked.
        if(bannerRep!=null){
            picUrl=bannerRep.getPicture();
            isPermanent=bannerRep.getIsPermanent();
            setData();
        }

        // Gives the image area a 16:9 shape from the screen width minus dp2dx(30). For example, if
        // mScreenWidth is 1080 and dp2dx(30) returns 90, the height is 990 * 9 / 16 = 556.875,
        // truncated to 556.
        ViewGroup.LayoutParams layoutParams=activity_addbannerimg_imgrl.getLayoutParams();
        layoutParams.height=(int)((mScreenWidth-dp2dx(30))*9.0/16.0);
        activity_addbannerimg_imgrl.setLayoutParams(layoutParams);
    }

    /**
     * Mirrors the click branches in onClick, so an edited entry reopens with the toggle state it
     * was saved with. Each tag is set the same way the matching click sets it, which keeps save's
     * reading of the tags consistent.
     */
    private void setData() {
        GlideUtil.setNormalBmp_fitCenter(activity,bannerRep.getPicture(), activity_addbannerimg_img,true);
        String url=bannerRep.getUrl();
        // A url that StrUtil.isEmpty reports as empty selects the no-link option and hides the url
        // row.
        if(StrUtil.isEmpty(url)){
            showUrl=false;
        }else{
            showUrl=true;
        }
        if(showUrl){
            activity_addbannerimg_urlrl.setVisibility(View.VISIBLE);
            activity_addbannerimg_urlet.setText(url);

            btv_wu.setBackground(getResources().getDrawable(R.drawable.uncheck));
            btv_dizhi.setBackground(getResources().getDrawable(R.mipmap.pess));
        }else{
            btv_wu.setBackground(getResources().getDrawable(R.mipmap.pess));
            btv_dizhi.setBackground(getResources().getDrawable(R.drawable.uncheck));
            activity_addbannerimg_urlrl.setVisibility(View.GONE);
        }
        if ("1".equals(isPermanent)) {
            btv_xianzhi.setBackground(getResources().getDrawable(R.drawable.uncheck));
            btv_buxian.setBackground(getResources().getDrawable(R.mipmap.pess));
            rl_shijian.setVisibility(View.GONE);
        } else {
            btv_buxian.setBackground(getResources().getDrawable(R.drawable.uncheck));
            btv_xianzhi.setBackground(getResources().getDrawable(R.mipmap.pess));
            rl_shijian.setVisibility(View.VISIBLE);
            activity_addbannerimg_startTime.setText(bannerRep.getStartTime());
            activity_addbannerimg_endTime.setText(bannerRep.getEndTime());
            // dateType "0" selects btv_gongli and sets its tag to "0". Any other value, including
            // null, selects btv_nongli and sets that tag to "1".
            if ("0".equals(bannerRep.getDateType())) {
                btv_nongli.setBackground(getResources().getDrawable(R.drawable.uncheck));
                btv_gongli.setBackground(getResources().getDrawable(R.mipmap.pess));
                btv_gongli.setTag("0");
            } else {
                btv_gongli.setBackground(getResources().getDrawable(R.drawable.uncheck));
                btv_nongli.setBackground(getResources().getDrawable(R.mipmap.pess));
                btv_gongli.setTag("1");
            }
            // Only "1" checks btv_meinian, and the tag becomes "0" for checked, matching the
            // inverted scheme used by the click handler and save.
            if ("1".equals(bannerRep.getIsEveryYearView())) {
                btv_meinian.setBackground(getResources().getDrawable(R.mipmap.pess));
                btv_meinian.setTag("0");
            } else {
                btv_meinian.setBackground(getResources().getDrawable(R.drawable.uncheck));
                btv_meinian.setTag("1");
            }
        }
        activity_addbannerimg_sort.setText(bannerRep.getSort());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.ui_header_titleBar_rightrl:
                save();
                break;
            case R.id.activity_addbannerimg_imgrl:
                selectImg();
                break;
            // Flips showUrl and the link row's visibility. Unlike the two explicit link options
            // below, it leaves the btv_wu and btv_dizhi backgrounds as they are.
            case R.id.activity_addbannerimg_checkrl:
                if(showUrl){
                    activity_addbannerimg_urlrl.setVisibility(View.GONE);
                }else{
                    activity_addbannerimg_urlrl.setVisibility(View.VISIBLE);
                }
                showUrl=!showUrl;
                break;

            case R.id.activity_addbannerimg_startTime:
                showTimePicker(activity_addbannerimg_startTime);
                break;
            case R.id.activity_addbannerimg_endTime:
                showTimePicker(activity_addbannerimg_endTime);
                break;


            case R.id.ll_wulianjie:
                btv_wu.setBackground(getResources().getDrawable(R.mipmap.pess));
                btv_dizhi.setBackground(getResources().getDrawable(R.drawable.uncheck));
                activity_addbannerimg_urlrl.setVisibility(View.GONE);
                showUrl=false;
                break;
            case R.id.ll_dizhi:
                btv_wu.setBackground(getResources().getDrawable(R.drawable.uncheck));
                btv_dizhi.setBackground(getResources().getDrawable(R.mipmap.pess));
                activity_addbannerimg_urlrl.setVisibility(View.VISIBLE);
                showUrl=true;
                break;
            // Setting isPermanent is what save actually checks. Hiding rl_shijian alone would not
            // keep the time fields out of the request.
            case R.id.ll_buxian:
                isPermanent = "1";
                btv_xianzhi.setBackground(getResources().getDrawable(R.drawable.uncheck));
                btv_buxian.setBackground(getResources().getDrawable(R.mipmap.pess));
                rl_shijian.setVisibility(View.GONE);
                break;
            case R.id.ll_xianzhi:
                isPermanent = "0";
                btv_buxian.setBackground(getResources().getDrawable(R.drawable.uncheck));
                btv_xianzhi.setBackground(getResources().getDrawable(R.mipmap.pess));
                rl_shijian.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_gongli:
                btv_nongli.setBackground(getResources().getDrawable(R.drawable.uncheck));
                btv_gongli.setBackground(getResources().getDrawable(R.mipmap.pess));
                btv_gongli.setTag("0");
                break;
            case R.id.ll_nongli:
                btv_gongli.setBackground(getResources().getDrawable(R.drawable.uncheck));
                btv_nongli.setBackground(getResources().getDrawable(R.mipmap.pess));
                btv_gongli.setTag("1");
                break;
            // formatNullTo_ keeps a null tag from failing the comparison. Any tag other than "0"
            // is treated as unchecked and flips to checked with tag "0".
            case R.id.ll_meinian:
                if ("0".equals(StringUtil.formatNullTo_(btv_meinian.getTag()))) {
                    btv_meinian.setBackground(getResources().getDrawable(R.drawable.uncheck));
                    btv_meinian.setTag("1");
                } else {
                    btv_meinian.setBackground(getResources().getDrawable(R.mipmap.pess));
                    btv_meinian.setTag("0");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 选中时间
     */
    public void showTimePicker(final TextView tv) {
        // Hides the soft keyboard, which an edit text may have open, before the wheel picker
        // appears.
        new InputManager(activity).hideSoftInput(100);
        Calendar calendar = Calendar.getInstance();
        // The lower bound is the current moment moved back one year, so earlier dates cannot be
        // picked. The upper bound is a fixed far-future date; the Calendar month argument is
        // zero-based.
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 1);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.set(2099, 1, 1);

        new WheelPickerHelper().showTimePicker(activity, calendar, endCalendar, true, true, true,
            true, true, true, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd HH:mm:ss");
                    // "yyyy-MM-dd HH:mm:ss" formats to exactly 19 characters. Any other length
                    // leaves the text view unchanged.
                    if (time.length() == 19) {
                        SpannableString content = new SpanUtil().getSpannableString(time);
                        // Characters 0 to 10 hold the date part and get the text_black color.
                        // Index 10 is the space, and 11 to 19 hold the time part in
                        // text_lightgray. The plain text is still the full 19-character string
                        // that save reads back.
                        content.setSpan(new SpanUtil().getForegroundColorSpan(getResources().getColor(R.color.text_black)), 0, 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        content.setSpan(new SpanUtil().getForegroundColorSpan(getResources().getColor(R.color.text_lightgray)), 11, time.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv.setText(content);
                    }
                }
            });
    }




    private void save() {
        // With no picture, saving returns silently without a toast.
        if(picUrl==null){
            return;
        }
        String url=activity_addbannerimg_urlet.getText().toString();
        String picture=picUrl;
        String sort=activity_addbannerimg_sort.getText().toString();

        // Body fields are collected in a raw Map and turned into JSON by JsonHelper. If a
        // validation step below returns early, the partly filled map is simply discarded.
        Map map=new HashMap();
        // Starts from the collegeId stored under "collegeId" in spUtil, with "" as the default,
        // then replaces it when the intent supplied one.
        map.put("collegeId",spUtil.getValue("collegeId",""));
        if(collegeId!=null){
            map.put("collegeId",collegeId);
        }
        map.put("sort",sort);
        map.put("picture",picture);
        map.put("type",type);
        map.put("time", time);
        // The url text is sent only while the link row is selected. Otherwise url is "" so a stale
        // value in the field is not submitted.
        if(showUrl){
            map.put("url",url);
        }else{
            map.put("url","");
        }

        map.put("isPermanent", isPermanent);
        // Only the time-limited mode ("0") validates and sends startTime, endTime, dateType and
        // isEveryYearView. The permanent mode sends just isPermanent.
        if ("0".equals(isPermanent)) {
            String startTime = activity_addbannerimg_startTime.getText().toString();
            String endTime = activity_addbannerimg_endTime.getText().toString();
            if (StrUtil.isEmpty(startTime)) {
                ToastUtil.showToast("请填写开始时间");
                return;
            } else if (StrUtil.isEmpty(endTime)) {
                ToastUtil.showToast("请填写结束时间");
                return;
            } else {
                // Only a compareTime result of -1 is accepted. Any other result shows a toast and
                // stops the save.
                if (DateUtil.compareTime("yyyy-MM-dd HH:mm:ss", startTime, endTime) != -1) {
                    ToastUtil.showToast("开始时间必须小于结束时间");
                    return;
                } else {
                    map.put("startTime", startTime);
                    map.put("endTime", endTime);
                }
            }
            if (StringUtil.formatNullTo_(btv_gongli.getTag()).equals("0")) {
                map.put("dateType", "0");
            }else  {
                map.put("dateType", "1");
            }
            // Translates the inverted btv_meinian tag back into the request value: tag "0"
            // (checked) sends "1", and anything else sends "0".
            if (StringUtil.formatNullTo_(btv_meinian.getTag()).equals("0")) {
                map.put("isEveryYearView", "1");
            }else{
                map.put("isEveryYearView", "0");
            }
        }
        // Copies askServer.getPostInfo() into a new HashMap, so the collegeId and type added here
        // do not change the map that getPostInfo returned.
        Map extraMap=new HashMap(askServer.getPostInfo());
        if(collegeId!=null){
            extraMap.put("collegeId",collegeId);
        }
        extraMap.put("type",type);

        // New and edited entries go to the same insertWheel endpoint. Only the presence of id and
        // the carried-over isEnable tell them apart in the body.
        if(bannerRep!=null){
            map.put("id",bannerRep.getId());
            map.put("isEnable",bannerRep.getIsEnable());
        }else{
            map.put("isEnable","1");
        }
        String json= JsonHelper.getInstance().mapToJson(map);

        // The loading indicator shown here is stopped in complete(), which runs after either fail
        // or success.
        showLoading();
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro+"/app/info/wheel/insertWheel",
                json, extraMap, new AskServer.OnResult() {
                @Override
                public void fail(Call call, IOException e, Response response) {
                    onFailer(call,e,response);
                }

                @Override
                public void success(Object obj) {
                    ApiResultEntity apiResultEntity=(ApiResultEntity)obj;
                    // Only code 200 closes the screen with RESULT_OK. Any other code is passed to
                    // apiNotDone, and the form stays open.
                    if (apiResultEntity.getCode() == 200) {
                        ToastUtil.showToast("设置成功");
                        setResult(RESULT_OK);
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

    /**
     * Opens the image picker. onActivityResult handles its result under requestCode 1.
     */
    private void selectImg(){
        ImgSelector.select(activity, MimeType.ofImage(), false, true, false, 1,1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode 1 is the picker result and requestCode 2 is the crop result. A cancelled
        // picker or crop falls through every branch and changes nothing.
        if(requestCode==1&&resultCode==RESULT_OK){
            if(data!=null){
                List<String> paths = Matisse.obtainPathResult(data);
                if(paths!=null&&paths.size()!=0){
                    // Compression runs before cropping. The crop starts only when exactly one
                    // compressed file comes back, and any other count ends the flow with no
                    // message.
                    ImgCompressHelper.compressImgs(activity, paths, files -> {
                        if(files.size()==1){
                            // Crops into crop.jpg in the external cache directory, overwriting any
                            // earlier crop. It uses requestCode 2 and passes 16 and 8 together
                            // with createOptions.
                            ImgCropHelper.start(activity,2,
                                Uri.fromFile(files.get(0)),
                                Uri.fromFile(new File(getExternalCacheDir().getPath() + "/crop.jpg")),
                                16, 8,
                                createOptions());
                        }
                    });
                }
            }
        }else if(requestCode==2&&resultCode==RESULT_OK){
            // UCrop.getOutput reads the cropped file's Uri from the result intent. Its path is
            // then wrapped in a File so the upload helper can take a list.
            final Uri resultUri = UCrop.getOutput(data);

            // Loading is shown before the upload starts and stopped in onCompleted.
            showLoading();
            File f=new File(resultUri.getPath());
            List<File> files=new ArrayList<>();
            files.add(f);
            ALiUploadHelper.getInstance().asyncUpload(activity, files, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                @Override
                public void onSuccess(List<Map> map) {
                    // Only the first result map is used. An empty list leaves picUrl and the
                    // preview unchanged.
                    if(map.size()!=0){
                        Map m=map.get(0);
                        // Concatenating with "" turns the map value into a String. The preview is
                        // then reloaded with centerCrop, whereas setData uses fitCenter.
                        picUrl = m.get("url")+"";
                        GlideUtil.setNormalBmp_centerCrop(activity,picUrl, activity_addbannerimg_img,true);
                    }
                }

                @Override
                public void onFail(List<Map> successedFile, List<Map> unSuccessedFile) {
                    // picUrl keeps its previous value, so a later save still uses the earlier
                    // image, if there was one.
                    ToastUtil.showToast("上传失败");
                }

                @Override
                public void onCompleted() {
                    stopLoading();
                }
            });

        }else if(requestCode==2&&resultCode==UCrop.RESULT_ERROR){
            // Crop failure shows a toast, and UCrop.getError supplies the throwable that gets
            // logged.
            ToastUtil.showToast("图片剪裁失败");
            L.i(UCrop.getError(data));
        }
    }

    /**
     * Builds the options handed to ImgCropHelper for the crop screen. The status bar and toolbar
     * are white, and the crop frame and grid are not shown.
     */
    public UCrop.Options createOptions() {
        UCrop.Options options = new UCrop.Options();

        options.setStatusBarColor(Color.WHITE);
        options.setToolbarColor(Color.WHITE);
        // UI
        options.setShowCropFrame(false);
        options.setCropFrameColor(Color.GREEN);
        options.setCropFrameStrokeWidth(5);
        options.setShowCropGrid(false);
        options.setCropGridColor(Color.GREEN);
        options.setCropGridColumnCount(5);
        options.setCropGridRowCount(5);
        options.setCropGridStrokeWidth(5);

        options.setHideBottomControls(false);
        // With free-style cropping off, the user cannot change the crop box's proportions.
        options.setFreeStyleCropEnabled(false);

        //控制透明度
        options.setDimmedLayerColor(Color.WHITE);
        //控制圆形还是正方形
        options.setCircleDimmedLayer(false);
        return options;
    }

    /**
     * Toggle and time views wired in initView. ll_buxian and ll_xianzhi switch isPermanent, and
     * rl_shijian holds the start and end time views, shown only when isPermanent is "0".
     */
    private LinearLayout ll_buxian;
    private LinearLayout ll_xianzhi;
    private RelativeLayout rl_shijian;
    /**
     * Their text is set by showTimePicker in 19-character form, or by setData from bannerRep, and
     * save reads it back and compares the two values before sending them.
     */
    private BaseTextView activity_addbannerimg_startTime, activity_addbannerimg_endTime;
    private LinearLayout ll_wulianjie;
    private LinearLayout ll_dizhi;
    private BaseTextView btv_wu;
    private BaseTextView btv_dizhi;
    private BaseTextView btv_buxian;
    private BaseTextView btv_xianzhi;
    /**
     * Beyond its checked look, btv_gongli's tag holds the dateType value that save sends, "0" or
     * "1".
     */
    private BaseTextView btv_gongli;
    private BaseTextView btv_nongli;
    private LinearLayout ll_gongli;
    private LinearLayout ll_nongli;
    private LinearLayout ll_meinian;
    private BaseTextView btv_meinian;
}
