/*
 * Second registration step: it collects the avatar, nickname, sex, unit, unit type and region,
 * then posts them with the phone and password extras from the launching Intent to a create-user
 * endpoint. initData starts async parsing of the province/city/county picker data, and onClick
 * routes taps to the pickers, the unit selection screen (request 2), the image selector (request
 * 0) and save. Pickers and activity results put display text on the views and codes in their tags,
 * which save reads back. On a 200 reply, registerSuccess stores user and token values in
 * preferences and shows a dialog offering verification or auto-login.
 */
package com.pribetro.school.view.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.aliupload.ALiUploadHelper;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.compress.img_compress.ImgCompressHelper;
import com.pribetro.school.dialog.DiyDialog;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.imgselector.ImgSelector;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.ParsePickerData;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.view.ActivityLogin;
import com.pribetro.school.view.setting.ActivitySettingUnit;
import com.pribetro.school.widget.BaseEditText;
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

//注册二
public class ActivityRegister2 extends BaseActivity {
    private RelativeLayout back;
    private ImageView activity_register2_icon;
    private BaseEditText activity_register2_nickName,activity_register2_name;
    /**
     * The unit, unit address and job views show a label, and their tags hold the code that save
     * sends; a view whose tag was never set reads back as "null" through string concatenation.
     */
    private BaseTextView activity_register2_sex,activity_register2_danwei,activity_register2_job,activity_register2_register,activity_register2_danweiaddress;

    //与地址相关
    private boolean isSuccess;
    /**
     * These four lists start null and are filled only by the ParsePickerData success callback;
     * showAreaPicker checks data before using any of them.
     */
    private List<String> options1Items;
    private List<List<String>> options2Items;
    private List<List<List<String>>> options3Items;
    private List<Map> data;


    /**
     * After an upload both portraits hold the same URL, and only largePortrait is sent as imgUrl;
     * both stay empty if no avatar was uploaded.
     */
    private String smallPortrait="";
    private String largePortrait="";
    /**
     * Parsed in initData from the "registerInfo" preference JSON.
     */
    private Map body;
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register2);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back=findViewById(R.id.ui_header_titleBar_leftrl);
       activity_register2_icon=findViewById(R.id.activity_register2_icon);
       activity_register2_sex=findViewById(R.id.activity_register2_sex);
       activity_register2_nickName=findViewById(R.id.activity_register2_nickName);
        activity_register2_name=findViewById(R.id.activity_register2_name);
       activity_register2_danwei=findViewById(R.id.activity_register2_danwei);
       activity_register2_job=findViewById(R.id.activity_register2_job);
       activity_register2_register=findViewById(R.id.activity_register2_register);
        activity_register2_danweiaddress=findViewById(R.id.activity_register2_danweiaddress);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back,true);
        setClickListener(activity_register2_sex,true);
        setClickListener(activity_register2_job,true);
        setClickListener(activity_register2_register,true);

        setClickListener(activity_register2_danweiaddress,true);
        setClickListener(activity_register2_icon,true);
        setClickListener(activity_register2_danwei,true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // spUtil, activity, askServer and inputManager are inherited from BaseActivity.
        body= (Map)JsonHelper.getInstance().jsonToMap(spUtil.getValue("registerInfo",""));
        parsePickerData();
    }
    /**
     * Parsing runs in the background and reports through the listener. On failure the option
     * fields stay null, so the area picker keeps showing its loading toast.
     */
    private void parsePickerData() {
        ParsePickerData parsePicker=new ParsePickerData(activity, new ParsePickerData.ParseDataListener() {
            @Override
            public void onSuccess(List<String> options1Items, List<List<String>> options2Items, List<List<List<String>>> options3Items, List<Map> data) {
                ActivityRegister2.this.options1Items=options1Items;
                ActivityRegister2.this.options2Items=options2Items;
                ActivityRegister2.this.options3Items=options3Items;
                ActivityRegister2.this.data=data;
            }

            @Override
            public void onFailed() {
            }
        });
        parsePicker.start();
    }
    @Override
    public void onClick(View v) {
        // Views registered with setClickListener in bindListener arrive here, and dispatch is by
        // view id.
        super.onClick(v);
        int id=v.getId();
        switch (id){
            case R.id.ui_header_titleBar_leftrl:finish(); break;//返回
            case R.id.activity_register2_danwei:selectDanWei();break;//单位
            case R.id.activity_register2_register:save();break;//完成
            case R.id.activity_register2_sex:
                // The soft keyboard is hidden before each wheel picker opens, so it does not cover
                // the picker.
                inputManager.hideSoftInput(100);  //隐藏键盘
                showSexPicker();
                break;//性别
            case R.id.activity_register2_job:
                inputManager.hideSoftInput(100);  //隐藏键盘
                showJobPicker(); break;//单位属性
            case R.id.activity_register2_danweiaddress:
                inputManager.hideSoftInput(100);  //隐藏键盘
                showAreaPicker(); break;//地理位置
            case R.id.activity_register2_icon:selectIMG();break;//头像
        }
    }
    /**
     * Opens the unit chooser with type "0" under request code 2, and onActivityResult copies its
     * result onto the unit, address and job views.
     */
    private void selectDanWei() {
        Intent intent=new Intent(activity, ActivitySettingUnit.class);
        intent.putExtra("type","0");
        startActivityForResult(intent,2);
    }


    /**
     * Validates the form, builds the createUser body and posts it with an empty header map; the
     * button stays disabled until the request's complete callback runs.
     */
    private void save() {//保存提交

        String nickName=activity_register2_nickName.getText().toString();
        String sex=activity_register2_sex.getText().toString();
        // getTag()+"" turns an unset tag into the string "null", which the lines after the region
        // split turn back into "".
        String collegeId=activity_register2_danwei.getTag()+"";
        String collegeName=activity_register2_danwei.getText().toString();
        String unitTypeName=activity_register2_danweiaddress.getText().toString()+"";
        String districtIdStr=""+activity_register2_danweiaddress.getTag();
        String unitName=activity_register2_job.getText().toString();
        String unitType=""+activity_register2_job.getTag();

        // Only nickname, sex and unit name are required; the avatar, region and unit type may be
        // empty.
        if(nickName.equals("")){ToastUtil.showToast("请输入昵称");return;}
        if(sex.equals("")){ToastUtil.showToast("请选择性别");return;}
        if(collegeName.equals("")){ToastUtil.showToast("请选择单位");return;}
        int sexValue=-1;
        // The sex picker only offers "男" and "女", which map to 0 and 1; any other text is sent as
        // -1.
        if(sex.equals("男")){sexValue=0;}else if(sex.equals("女")){sexValue=1;}else {sexValue=-1;}

        String province="";
        String city="";
        String county="";
        // The region tag has the form "code-code-code". For "11-22-33" the loop sets province
        // "11", city "22" and county "33". With fewer parts the later fields stay empty, and parts
        // beyond the third are ignored.
        for(int i=0;i<districtIdStr.split("-").length;i++){
            if(i==0){
                province=""+districtIdStr.split("-")[0];
            }else if(i==1){
                city=""+districtIdStr.split("-")[1];
            }else if(i==2){
                county=""+districtIdStr.split("-")[2];
            }
        }

        collegeId=collegeId.equals("null")?"":collegeId;//未选择单位时传空字符串
        unitType=unitType.equals("null")?"":unitType;
        Map map=new HashMap();
        map.put("phone",""+getIntent().getStringExtra("phone")); //手机号
        map.put("password",""+getIntent().getStringExtra("pwdMd5")); //密码

        map.put("imgUrl",largePortrait);
        map.put("nickName",nickName);
        map.put("sex",sexValue);

        map.put("collegeId",collegeId); //单位

        // The unitName field carries the unit view's text (collegeName), not the job view's text
        // that the local unitName holds, which is not sent.
        map.put("unitName",collegeName); //单位名称
        map.put("province",province); //省
        map.put("city",city); // 市
        map.put("county",county); // 区
        // The address field carries the region's display text, for example "A-B-C" as set by
        // showAreaPicker.
        map.put("address",unitTypeName); //单位地址
        map.put("unitType",unitType); //性质类别
        Map header=new HashMap();
        // Disabling the submit button blocks repeat submissions while the request is in flight.
        disabled(activity_register2_register);
        askServer.request_content(activity, "POST_CONTENT", "api",AskServer.url_pro + "/social/login/createUser",map,header,new AskServer.OnResult(){
            @Override
            public void fail(Call call, IOException e, Response response) {
                ActivityRegister2.this.onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {

                final ApiResultEntity apiResult=(ApiResultEntity) result;
                // Only code 200 counts as success, and its body is turned into a map for
                // registerSuccess; any other code goes to apiNotDone.
                if(apiResult.getCode()==200){ //成功
                    registerSuccess(objToMap(apiResult.getBody()));
                }else {
                    apiNotDone(apiResult);
                }

            }

            @Override
            public void complete() {
                enabled(activity_register2_register);
            }
        },0);
    }


    /**
     * Saves the returned user's unit fields and the token's userId and tokenId to preferences,
     * then shows the verification dialog. The dialog appears even when the body or user is null,
     * and then carries a null user.
     */
    private void registerSuccess(Map body) {
        Map user=null;
        if(body!=null){
            user=(Map)body.get("user");
            if(user!=null){
                spUtil.setValue("unitType",""+user.get("unitType"));
                spUtil.setValue("unitTypeName",""+user.get("unitTypeName"));
                spUtil.setValue("collegeId",""+user.get("collegeId"));
                // The unit name comes from the on-screen unit view, not from the server reply.
                spUtil.setValue("unitName",activity_register2_danwei.getText().toString());
                // The "...Two" keys read back the values just written above, so they mirror
                // unitType, unitTypeName, collegeId and unitName.
                SPUtil.getInstance().setValue("collegeIdTwo", SPUtil.getInstance().getValue("collegeId", ""));
                SPUtil.getInstance().setValue("unitNameTwo", SPUtil.getInstance().getValue("unitName", ""));
                SPUtil.getInstance().setValue("unitTypeTwo", SPUtil.getInstance().getValue("unitType", ""));
                SPUtil.getInstance().setValue("unitTypeNameTwo", SPUtil.getInstance().getValue("unitTypeName", ""));
            }
            Map token=(Map)body.get("token");
            if(token!=null){
                spUtil.setValue("userId",""+token.get("userId"));
                spUtil.setValue("tokenId",""+token.get("tokenId"));
            }
        }

      showRenZhengDialog(user);
    }

    private void selectIMG() {
        // The picked image comes back through onActivityResult under request code 0.
        ImgSelector.select(activity, MimeType.ofImage(), false, true, false, 1, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 0 is the avatar: the selected paths are compressed, uploaded, and the first
        // uploaded URL becomes the portrait.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            if(data==null) {
                return;
            }


            List<String> paths= Matisse.obtainPathResult(data);

            // showLoading is paired with stopLoading in the upload's onCompleted callback.
            showLoading();
            ImgCompressHelper.compressImgs(activity, paths, new ImgCompressHelper.OnCompressCompleteListener() {
                @Override
                public void OnCompressComplete(List<File> files) {
                    ALiUploadHelper.getInstance().asyncUpload(activity, files,ALiUploadHelper.bucketName,null,new ALiUploadHelper.OSSListResultListener() {
                        @Override
                        public void onSuccess(List<Map> successed) {
                            // Only the first uploaded entry is used; an empty or null list leaves
                            // the portrait unchanged.
                            if(successed==null||successed.size()==0){return;}
                            Map res=successed.get(0);

                            smallPortrait=""+res.get("url");
                            largePortrait=""+res.get("url");

                            GlideUtil.setRoundBmp_centerCrop(activity,smallPortrait,activity_register2_icon,false);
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

        }else if(requestCode==2 && resultCode == RESULT_OK){
            // Request 2 is the unit chooser, which can answer in two shapes. A JSON "data" extra
            // sets the unit name, id and unit type but leaves the address as it was. Without it,
            // separate name, addressName, addressCode and type extras also fill in the address
            // text and codes.
            if(data==null) {
                return;
            }
            Map map=JsonHelper.getInstance().jsonToMap(data.getStringExtra("data"));
            if(map!=null){
                String name=""+ map.get("name");
                activity_register2_danwei.setText(name);
                activity_register2_danwei.setTag(""+map.get("id"));
                activity_register2_job.setTag(""+map.get("unitType"));
            }else {
                String name=data.getStringExtra("name");
                String addressName=data.getStringExtra("addressName");
                String addressCode=data.getStringExtra("addressCode");
                String unitType=data.getStringExtra("type");
                activity_register2_danwei.setText(name);
                activity_register2_danweiaddress.setText(addressName);
                activity_register2_danweiaddress.setTag(addressCode);
                activity_register2_job.setTag(unitType);
            }
        }
    }
    /**
     * The picker shows names from the three option lists. The tag gets codes looked up in data at
     * the same three indexes through its "citylist" and "arealist" levels, so the names and codes
     * stay paired by position.
     */
    private void showAreaPicker() { //选择地区

        if(data==null){
            ToastUtil.showToast("省市区数据加载中...请稍后");
            return;
        }
        final WheelPickerHelper wheelPicker=new WheelPickerHelper();
        wheelPicker.showThreePicker(activity,options1Items,options2Items,options3Items,false,false,false, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3,View v) {
                //返回的分别是三个级别的选中位置
                String[] result=wheelPicker.getThreeCombinedResult(options1Items,options2Items,options3Items,options1,option2,options3,v);
                // The display text joins the three chosen names with "-", in the same order as the
                // code tag that save splits.
                activity_register2_danweiaddress.setText(result[0]+"-"+result[1]+"-"+result[2]);
                String[] codes=ParsePickerData.getValueByIndex(data,"citylist","arealist",options1,option2,options3,"code","code","code");
                activity_register2_danweiaddress.setTag(codes[0]+"-"+codes[1]+"-"+codes[2]);
            }
        });
    }
    /**
     * Passes the registered user's phone and password to the OCR verification screen and finishes
     * this activity, so back does not return to the filled form.
     */
    private void toRenZheng(Map user) {
        Intent intent=new Intent(activity, ActivityRenZhengByOcr.class);
        if(user!=null){
            intent.putExtra("phone",""+user.get("phone"));
            intent.putExtra("password",""+user.get("password"));
        }
        startActivity(intent);
        finish();
    }
    /**
     * The dialog cannot be dismissed with back or an outside tap. The view named close is the
     * dialog_gotorz_rz button, which goes to verification. rlCancel dismisses the dialog and, when
     * a user exists, logs in automatically with that user's phone and password.
     */
    private void showRenZhengDialog(final Map user) {
        try {
            final DiyDialog dialog=new DiyDialog();
            Bundle bundle=new Bundle();
            bundle.putInt("R_LAYOUT_",R.layout.dialog_goto_renzheng);
            dialog.setArguments(bundle);
            dialog.setOnGetViewListener(new DiyDialog.OnGetViewListener() {
                @Override
                public void getView(View view, final DiyDialog diyDialog) {
                    BaseTextView close = (BaseTextView)view.findViewById(R.id.dialog_gotorz_rz);
                    RelativeLayout rlCancel = (RelativeLayout)view.findViewById(R.id.dialog_gotorz_close);
                    rlCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            diyDialog.dismiss();
                            if(user!=null){
                                ActivityLogin.autoLogin(activity,user.get("phone")+"",user.get("password")+"");
                            }
                        }
                    });
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toRenZheng(user);
                        }
                    });
                }
            });
            dialog.setCancelable(false);
            dialog.show(getSupportFragmentManager(), "");
            // Running the pending fragment transaction makes getDialog() return the shown dialog,
            // so its window dim can be set. Any exception in this block is swallowed and no dialog
            // appears.
            getSupportFragmentManager().executePendingTransactions();
            dialog.getDialog().getWindow().setDimAmount(0.5f);
        } catch (Exception e) {

        }


    }

    /**
     * code_list and job are parallel lists, and a label's code sits at the same index. The codes
     * are not in numeric order: index 4, "幼儿园", maps to "9", and index 8, "居民小区", maps to "10".
     */
    private void showJobPicker() {
        final List<String> code_list=new ArrayList<>();
        code_list.add("1");
        code_list.add("2");
        code_list.add("3");
        code_list.add("4");
        code_list.add("9");
        code_list.add("5");
        code_list.add("6");
        code_list.add("7");
        code_list.add("10");
        code_list.add("8");
        final List<String> job=new ArrayList<>();
        job.add("大学");
        job.add("高中");
        job.add("初中");
        job.add("小学");
        job.add("幼儿园");
        job.add("政府");
        job.add("企业");
        job.add("事业单位");
        job.add("居民小区");
        job.add("其他单位");
        WheelPickerHelper wheelPicker=new WheelPickerHelper();
        wheelPicker.showOnePicker(activity,job,false, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3,View v) {
                // The label goes into the text and the code into the tag, which save sends as
                // unitType.
                activity_register2_job.setText(""+job.get(options1));
                activity_register2_job.setTag(""+code_list.get(options1));
            }
        });
    }

    /**
     * Only the text is set here; save converts "男" or "女" into 0 or 1.
     */
    private void showSexPicker() {
        final List<String> sex=new ArrayList<>();
        sex.add("男");
        sex.add("女");
        WheelPickerHelper wheelPicker=new WheelPickerHelper();
        wheelPicker.showOnePicker(activity,sex,false, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3,View v) {
                activity_register2_sex.setText(""+sex.get(options1));
            }
        });
    }
}
