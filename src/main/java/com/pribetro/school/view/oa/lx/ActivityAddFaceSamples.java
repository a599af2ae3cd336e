/*
 * Collects a face sample record (photo, ID number, name, sex, nation, college, department and a
 * start and end date) and posts it to the face-recognition whitelist endpoint. The intent extra
 * "type" picks the mode. With 1, the photo and sex come from a JSON "data" extra that describes a
 * stranger, and the photo cannot be changed. With any other value, the user picks and uploads a
 * photo. Clicks go through onClick to the pickers, the photo selector and the ID-number match
 * lookup, which fills the form from the server. The photo URL is kept in ossPic, and save() checks
 * every field before posting and returns RESULT_OK to the caller.
 */
package com.pribetro.school.view.oa.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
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
import com.pribetro.school.imgselector.ImgSelector;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.ConfigData;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;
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

//人脸样本
public class ActivityAddFaceSamples extends BaseActivity {
    private BaseTextView acitvity_idno_but;//智能匹配
    private ImageView activity_ossPic;//头像
    /**
     * URL of the current photo: the stranger's scene photo in mode 1, otherwise set by an OSS
     * upload or an ID match; save() refuses to post while it is null or empty.
     */
    private String ossPic;
    private BaseEditText activity_idno;//身份证号
    private BaseEditText activity_name;//姓名
    private BaseTextView activity_sex;//性别
    private BaseTextView activity_nation;//民族
    private BaseTextView activity_peoplestartdate;//开始时间
    private BaseTextView activity_peopleenddate;//结束时间
    private BaseEditText activity_collegeName;//学院名称
    private BaseEditText activity_departName;//系部名称
    private int type;//1陌生人转白名单页面进来
    /**
     * Stranger record parsed from the "data" extra; it is only filled in mode 1.
     */
    private Map mapData;
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_face_samples);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_idno = (BaseEditText) findViewById(R.id.activity_idno);
        activity_name = (BaseEditText) findViewById(R.id.activity_name);
        activity_collegeName = (BaseEditText) findViewById(R.id.activity_collegeName);
        activity_departName = (BaseEditText) findViewById(R.id.activity_departName);
        activity_sex = (BaseTextView) findViewById(R.id.activity_sex);
        activity_nation = (BaseTextView) findViewById(R.id.activity_nation);
        activity_peoplestartdate = (BaseTextView) findViewById(R.id.activity_peoplestartdate);
        activity_peopleenddate = (BaseTextView) findViewById(R.id.activity_peopleenddate);
        activity_ossPic = (ImageView) findViewById(R.id.activity_ossPic);
        acitvity_idno_but = (BaseTextView) findViewById(R.id.acitvity_idno_but);

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // The photo view is not bound here; initData binds it only outside mode 1, so only plain
        // entry can replace the photo.
        setClickListener(acitvity_idno_but, true);
        setClickListener(activity_sex, true);
        setClickListener(activity_nation, true);
        setClickListener(activity_peoplestartdate, true);
        setClickListener(activity_peopleenddate, true);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // A missing extra gives 0, which takes the plain entry branch below.
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {//陌生人转白名单数据
            setTitleParams("陌生人转白名单", "保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    save();
                }
            });
            // The JSON extra is read as a map, and its scenePhotoUrl becomes ossPic and is shown
            // rounded in the photo view.
            mapData = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data")+"");
            ossPic = mapData.get("scenePhotoUrl")+"";
            GlideUtil.setRoundBmp_centerCrop(activity, ossPic, activity_ossPic, true);
            SingleImgScan.scan(activity, activity_ossPic, ossPic);

            activity_sex.setText(mapData.get("sex")+"");
            L.i(JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data")+""));
        } else {
            setTitleParams("录入人脸样本", "保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    save();
                }
            });
            // Only this mode lets a tap on the photo open the selector in selectIcon.
            setClickListener(activity_ossPic, true);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first; the switch then dispatches by view id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_ossPic:
                selectIcon();
                break;
            case R.id.activity_nation:
                showConfigPicker(new ConfigData().getNationList(), activity_nation);
                break;
            case R.id.activity_peopleenddate:
                showDatePicker(activity_peopleenddate);
                break;
            case R.id.activity_peoplestartdate:
                showDatePicker(activity_peoplestartdate);
                break;
            case R.id.activity_sex:
                showSex(activity_sex);
                break;
            case R.id.acitvity_idno_but:
                getMatching();
                break;
        }
    }

    private void getMatching() {
        String s = activity_idno.getText().toString().trim();
        // The pattern accepts 15 digits, or 17 digits plus a final digit or x/X. So 15 digits
        // passes and 18 digits passes, while 16 digits, or a letter before the last place, fails
        // with a toast and sends no request.
        if (!s.matches("\\d{15}|\\d{17}[\\dxX]")) {
            ToastUtil.showToast("身份证格式错误") ;
            return;
        }
        Map map = new HashMap();
        // The request starts from the shared post info, so those values go along with identityNo.
        map = askServer.getPostInfo();
        map.put("identityNo", s);
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/cardsafe/facerecognition/intelligentMatch", map, map, new AskServer.OnResult() {
            @Override
            public void success(Object result) {
                L.i(result);
                ApiResultEntity entity = (ApiResultEntity) result;
                if (entity.getCode() == 200) {
                    // A 200 with a null or empty body means no match, and the form is left as it
                    // is.
                    if(entity.getBody()==null||"".equals(entity.getBody())){
                        ToastUtil.showToast("无匹配数据");
                        return;
                    }
                    // Matched fields overwrite what the user typed, including the ID number;
                    // department and dates are not read from the reply and stay as entered.
                    Map map = objToMap(entity.getBody());
                    activity_idno.setText(map.get("idno")+"");//身份证号
                    activity_name.setText(map.get("name")+"");//姓名
                    activity_sex.setText(map.get("sex")+"");//性别
                    activity_nation.setText(map.get("nation")+"");//民族
                    activity_collegeName.setText(map.get("collegeName")+"");//学院名称
                    // Only plain entry takes the matched photo; in mode 1 the stranger's scene
                    // photo is kept.
                    if(type==0) {
                        ossPic = map.get("ossPic") + "";
                        GlideUtil.setRoundBmp_centerCrop(activity, ossPic, activity_ossPic, true);
                    }

                } else {
                    // A non-200 code is passed to the base class's apiNotDone.
                    apiNotDone(entity);
                }

            }

            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void complete() {
            }
        }, 0);
    }

    private void showSex(TextView textView) {
        // The soft keyboard is hidden first, before the wheel picker opens.
        inputManager.hideSoftInput(100);
        List sex = new ArrayList<>();
        sex.add("男");
        sex.add("女");
        new WheelPickerHelper().showOnePicker(activity, sex, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the index into the list, so 0 writes 男 and 1 writes 女.
                textView.setText(sex.get(options1) + "");
            }
        });

    }

    /**
     * 选择添加头像
     */
    private void selectIcon() {
        // The final argument 3 is the request code that onActivityResult checks to handle the
        // picked image.
        ImgSelector.select(activity, MimeType.ofImage(), false, true, false, 1, 3);
    }

    private void showConfigPicker(final List srcList, final TextView textView) {
        inputManager.hideSoftInput(100);
        // An empty list shows a loading toast and opens no picker, so no index is ever read from
        // it.
        if (srcList.size() == 0) {
            ToastUtil.showToast("数据加载中...");
            return;
        }
        new WheelPickerHelper().showOnePicker(activity, srcList, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                textView.setText(srcList.get(options1) + "");
            }
        });
    }

    private void showDatePicker(final TextView textView) {
        inputManager.hideSoftInput(100);
        Calendar calendar = Calendar.getInstance();
        Calendar endCal = Calendar.getInstance();
        // The picker range runs from the current date to this fixed upper bound; Calendar months
        // count from 0, so 1 here is the second month.
        endCal.set(2040, 1, 1);
        new WheelPickerHelper().showTimePicker(activity, calendar, endCal, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The date is formatted with the yyyy-MM-dd pattern, so the text, and the value
                // save() sends, has no time part.
                String timeApp = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                textView.setText(timeApp);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3 matches the request code passed in selectIcon.
        if (requestCode == 3) {
            // A cancelled pick leaves the current photo unchanged.
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    return;
                }
                // Paths from the selector are compressed first, and only the compressed files are
                // uploaded to the OSS bucket.
                final List<String> srcList = Matisse.obtainPathResult(data);
                ImgCompressHelper.compressImgs(activity, srcList, new ImgCompressHelper.OnCompressCompleteListener() {
                    @Override
                    public void OnCompressComplete(List<File> compressList) {
                        // The loading view appears only once compression is done, and is cleared
                        // in onCompleted.
                        showLoading();
                        ALiUploadHelper.getInstance().asyncUpload(activity, compressList, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                            @Override
                            public void onSuccess(List<Map> successed) {
                                // An empty success list leaves ossPic unchanged; otherwise the url
                                // of the first uploaded file replaces the photo.
                                if (successed == null || successed.size() == 0) {
                                    return;

                                }
                                Map map = successed.get(0);
                                ossPic = map.get("url") + "";
                                GlideUtil.setRoundBmp_centerCrop(activity, ossPic, activity_ossPic, true);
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
                });
            }
        }
    }

    /**
     * Reads every field, then checks the photo and each field in form order. The first empty one
     * shows its own hint as the toast and stops the save, so nothing is posted until all eight
     * fields and the photo are filled.
     */
    private void save() {
        String idno = activity_idno.getText().toString().trim();//身份证号
        String name = activity_name.getText().toString().trim();//姓名
        String sex = activity_sex.getText().toString().trim();//性别
        String nation = activity_nation.getText().toString().trim();//民族
        String collegeName = activity_collegeName.getText().toString().trim();//学院名称
        String departName = activity_departName.getText().toString().trim();//系部名称
        String peoplestartdate = activity_peoplestartdate.getText().toString().trim();//开始时间
        String peopleenddate = activity_peopleenddate.getText().toString().trim();//结束时间

        if (ossPic == null || "".equals(ossPic)) {
            ToastUtil.showToast("请选择照片");
            return;
        }

        if ("".equals(idno)) {
            ToastUtil.showToast(activity_idno.getHint());
            return;
        }
        if ("".equals(name)) {
            ToastUtil.showToast(activity_name.getHint());
            return;
        }
        if ("".equals(sex)) {
            ToastUtil.showToast(activity_sex.getHint());
            return;
        }
        if ("".equals(nation)) {
            ToastUtil.showToast(activity_nation.getHint());
            return;
        }
        if ("".equals(collegeName)) {
            ToastUtil.showToast(activity_collegeName.getHint());
            return;
        }
        if ("".equals(departName)) {
            ToastUtil.showToast(activity_departName.getHint());
            return;
        }
        if ("".equals(peoplestartdate)) {
            ToastUtil.showToast(activity_peoplestartdate.getHint());
            return;
        }
        if ("".equals(peopleenddate)) {
            ToastUtil.showToast(activity_peopleenddate.getHint());
            return;
        }


        Map map = new HashMap();
        // userId and collegeId come from the session post info, not from the form.
        map.put("userId", askServer.getPostInfo().get("userId"));
        map.put("name", name);
        map.put("sex", sex);
        map.put("nation", nation);
        map.put("idno", idno);
        map.put("peoplestartdate", peoplestartdate);
        map.put("peopleenddate", peopleenddate);
        map.put("collegeId", askServer.getPostInfo().get("collegeId"));
        map.put("collegeName", collegeName);
        map.put("departName", departName);
        map.put("ossPic", ossPic);


        // On 200 the server message is shown, and RESULT_OK tells the launching screen that a
        // record was added before this one closes.
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/cardsafe/facerecognition/addWhiteFromStrang", map, null, new AskServer.OnResult() {
            @Override
            public void success(Object result) {
                ApiResultEntity entity = (ApiResultEntity) result;
                if (entity.getCode() == 200) {
                    ToastUtil.showToast(entity.getMessage());
                    setResult(RESULT_OK);
                    finish();
                } else {
                    apiNotDone(entity);
                }
            }

            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void complete() {
            }
        }, 0);

    }
}
