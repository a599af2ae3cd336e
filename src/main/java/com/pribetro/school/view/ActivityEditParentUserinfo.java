/*
 * Lets a parent edit their profile and submit it to the server. initData parses the JSON "data"
 * extra into a map, setData fills the form from its "user" submap, and parseAreaData loads region
 * lists in the background for the two address pickers. onClick opens a wheel picker or another
 * screen for each field, and answers from other screens come back through onActivityResult under
 * request codes 1 to 6, which write into the views' text and tags. Several views keep a code in
 * their tag beside the visible text. save() reads some fields from tags and others from text,
 * sends them, and on a 200 reply stores profile and unit values locally through saveLocalInfo
 * before finishing.
 */
package com.pribetro.school.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterUserInfoTag;
import com.pribetro.school.aliupload.ALiUploadHelper;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.compress.img_compress.ImgCompressHelper;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.imgselector.ImgSelector;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.ParsePickerData;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.swh.SwitchHelper;
import com.pribetro.school.util.ConfigData;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.ActivitySettingUnit;
import com.pribetro.school.view.setting.lx.ActivityTitlePostTypeSetting;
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

//编辑家长的基本资料
public class ActivityEditParentUserinfo extends BaseActivity{

    /**
     * Tapping the avatar opens the image selector; after an upload succeeds, the avatar shows the
     * new image URL.
     */
    private ImageView activity_edituserinfo_icon;
    private EditText activity_edituserinfo_nickName;
    /**
     * The text shows the sex label, and the tag holds the code "0" or "1" that save() sends.
     */
    private TextView activity_edituserinfo_sex;
    /**
     * The tag holds a Map with at least "id", "name", "unitType" and "unitTypeName". save()
     * requires the "id" and passes the whole map to saveLocalInfo.
     */
    private TextView activity_edituserinfo_college;
    private EditText activity_edituserinfo_email;
    private EditText activity_edituserinfo_qianming;
    private TextView activity_edituserinfo_birthday;
    private TextView activity_edituserinfo_xingzuo;
    private TextView activity_edituserinfo_shuxiang;
    private TextView activity_edituserinfo_minzu;
    private TextView activity_edituserinfo_xuexing;
    private EditText activity_edituserinfo_shengao;
    private EditText activity_edituserinfo_tizhong;
    private TextView activity_edituserinfo_qgzk;
    private TextView activity_edituserinfo_xjzd;
    private TextView activity_edituserinfo_jiguan;
    /**
     * The text and the tag both hold the comma-joined interest string, and save() sends the tag
     * value.
     */
    private TextView activity_edituserinfo_xqah;
    private TextView activity_edituserinfo_mlbq;
    /**
     * Shows myTags as a wrapping list of chips. The layout manager is set in initView, and the
     * adapter is set in setData and again when the tag screen returns.
     */
    private RecyclerView activity_edituserinfo_mlbq_rv;
    private SwitchCompat activity_edituserinfo_showmyinfo;

    /**
     * The whole map parsed from the "data" extra. It holds the "user" submap plus job fields at
     * the top level, and save() reads the user id from it.
     */
    private Map data;
    /**
     * Interest strings split from the comma-joined value. It stays null until setData runs, so
     * selectInterest refuses to open while it is null.
     */
    private List interests;//所有兴趣爱好
    /**
     * Each entry is a Map with a "c" flag and a "value" string, and the list is sent as JSON to
     * the tag screen. It stays null until setData runs, so selectTag refuses to open while it is
     * null.
     */
    private List myTags;//所有标签
    /**
     * Both portrait fields start empty, are filled from the user data, are replaced by the
     * uploaded URL, and are sent as they are by save().
     */
    private String smallPortrait="";
    private String largePortrait="";

    //所有地区
    private List options1Items;
    private List options2Items;
    private List options3Items;
    private EditText et_name;
    private EditText et_telephone;
    /**
     * The tag holds the code picked on the title/post screen (request code 6), and save() sends it
     * as jobNameCode.
     */
    private TextView tv_jobName;//职务
    /**
     * The tag holds the code from request code 5, and save() sends it as jobTitleCode.
     */
    private TextView tv_jobTitle;//岗位

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_parent_info);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The header's submit button is the only path to save().
        setTitleHeader("完善基本资料", "提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        tv_jobTitle = findViewById(R.id.tv_jobTitle);
        tv_jobName = findViewById(R.id.tv_jobName);
        et_name = findViewById(R.id.et_name);
        et_telephone = findViewById(R.id.et_telephone);
        activity_edituserinfo_icon = findViewById(R.id.activity_edituserinfo_icon);
        activity_edituserinfo_nickName = findViewById(R.id.activity_edituserinfo_nickName);
        activity_edituserinfo_sex = findViewById(R.id.activity_edituserinfo_sex);
        activity_edituserinfo_college = findViewById(R.id.activity_edituserinfo_college);
        activity_edituserinfo_email = findViewById(R.id.activity_edituserinfo_email);
        activity_edituserinfo_qianming = findViewById(R.id.activity_edituserinfo_qianming);
        activity_edituserinfo_birthday = findViewById(R.id.activity_edituserinfo_birthday);
        activity_edituserinfo_xingzuo = findViewById(R.id.activity_edituserinfo_xingzuo);
        activity_edituserinfo_shuxiang = findViewById(R.id.activity_edituserinfo_shuxiang);
        activity_edituserinfo_minzu = findViewById(R.id.activity_edituserinfo_minzu);
        activity_edituserinfo_xuexing = findViewById(R.id.activity_edituserinfo_xuexing);
        activity_edituserinfo_shengao = findViewById(R.id.activity_edituserinfo_shengao);
        activity_edituserinfo_tizhong = findViewById(R.id.activity_edituserinfo_tizhong);
        activity_edituserinfo_xqah = findViewById(R.id.activity_edituserinfo_xqah);
        activity_edituserinfo_mlbq = findViewById(R.id.activity_edituserinfo_mlbq);
        activity_edituserinfo_qgzk = findViewById(R.id.activity_edituserinfo_qgzk);
        activity_edituserinfo_xjzd = findViewById(R.id.activity_edituserinfo_xjzd);
        activity_edituserinfo_jiguan = findViewById(R.id.activity_edituserinfo_jiguan);
        activity_edituserinfo_mlbq_rv = findViewById(R.id.activity_edituserinfo_mlbq_rv);

        // The chained assignment stores the switch in the field and also gives it a final local
        // for the helper.
        final SwitchCompat sw=activity_edituserinfo_showmyinfo = findViewById(R.id.activity_edituserinfo_showmyinfo);
        final SwitchHelper swh=new SwitchHelper(sw);
        swh.setClassicalStyle();

        //用户标签
        FlexboxLayoutManager flm=new FlexboxLayoutManager(activity);//自动换行的布局管理器
        // Tags flow left to right and wrap onto new lines.
        flm.setFlexWrap(FlexWrap.WRAP);
        flm.setFlexDirection(FlexDirection.ROW);
        // SPACE_BETWEEN spreads the chips across each row, and STRETCH makes the items in a row
        // share its height.
        flm.setJustifyContent(JustifyContent.SPACE_BETWEEN);
        flm.setAlignItems(AlignItems.STRETCH);

        activity_edituserinfo_mlbq_rv.setLayoutManager(flm);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Each view listed here is routed to this activity's onClick, which switches on the view
        // id.
        setClickListener(tv_jobTitle,true);
        setClickListener(tv_jobName,true);
        setClickListener(activity_edituserinfo_college,true);
        setClickListener(activity_edituserinfo_mlbq,true);
        setClickListener(activity_edituserinfo_sex,true);
        setClickListener(activity_edituserinfo_birthday,true);
        setClickListener(activity_edituserinfo_xingzuo,true);
        setClickListener(activity_edituserinfo_shuxiang,true);
        setClickListener(activity_edituserinfo_minzu,true);
        setClickListener(activity_edituserinfo_xuexing,true);
        setClickListener(activity_edituserinfo_xqah,true);
        setClickListener(activity_edituserinfo_icon,true);
        setClickListener(activity_edituserinfo_qgzk,true);
        setClickListener(activity_edituserinfo_jiguan,true);
        setClickListener(activity_edituserinfo_xjzd,true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Parses the "data" extra. If it is missing or cannot be parsed, the form stays blank, and
        // interests and myTags stay null, so the tag and interest screens show an error toast
        // instead of opening.
        KeyBoardUtil.setKeyboard(activity);
        String sJsonData=getIntent().getStringExtra("data");
        data = JsonHelper.getInstance().jsonToMap(sJsonData);

        // Region data is only loaded when there is profile data, so without it the address pickers
        // keep showing the loading toast.
        if(data!=null) {
            setData(data);
            parseAreaData();
        }
    }

    private void parseAreaData() {
        // Parsing runs through ParsePickerData. The three lists are assigned only in onSuccess,
        // and a failure leaves them null.
        ParsePickerData parsePickerData=new ParsePickerData(activity, new ParsePickerData.ParseDataListener() {
            @Override
            public void onSuccess(List<String> options1Items, List<List<String>> options2Items, List<List<List<String>>> options3Items, List<Map> data) {
                ActivityEditParentUserinfo.this.options1Items=options1Items;
                ActivityEditParentUserinfo.this.options2Items=options2Items;
                ActivityEditParentUserinfo.this.options3Items=options3Items;
            }

            @Override
            public void onFailed() {

            }
        });
        parsePickerData.start();
    }

    //设置数据
    private void setData(Map data) {
        // The caller passes this.data itself, so checking the field guards the parameter too. A
        // missing "user" submap leaves every view unfilled.
        if(this.data==null)return;
        Map user = (Map) data.get("user");
        if(user==null)return;

        // Both portrait fields start from the server's largePortrait. When no new image is
        // uploaded, save() sends that same URL back for both.
        GlideUtil.setRoundBmp_centerCrop(activity,user.get("largePortrait")+"",activity_edituserinfo_icon,true);
        smallPortrait=user.get("largePortrait")+"";
        largePortrait=user.get("largePortrait")+"";
        // Appending "" turns a missing value into the text "null" before formatNullTo_ sees it.
        et_name.setText(StringUtil.formatNullTo_(user.get("realName")+""));
        et_telephone.setText(StringUtil.formatNullTo_(user.get("phone")+""));
        activity_edituserinfo_nickName.setText(StringUtil.formatNullTo_(user.get("nickName")+""));

        // The job name and title codes come from the top-level map, not from "user". The tag may
        // end up null, and save() passes it through formatNullTo_.
        tv_jobName.setText(StringUtil.formatNullTo_(data.get("jobName")));
        //这里可能取不到，就空着吧
        tv_jobName.setTag(data.get("jobNameCode"));
        tv_jobTitle.setText(StringUtil.formatNullTo_(data.get("jobTitle")));
        //这里可能取不到，就空着吧
        tv_jobTitle.setTag(data.get("jobTitleCode"));

        // Maps the server code to a label: "0" becomes 男 and "1" becomes 女. Any other value leaves
        // the label empty, but the tag still keeps the raw string, which save() sends unchanged.
        String sexid=user.get("sex")+"";
        String sex="";
        switch (sexid){
            case "0":
                sex="男";
                break;
            case "1":
                sex="女";
                break;
        }
        activity_edituserinfo_sex.setText(sex);
        activity_edituserinfo_sex.setTag(sexid);

        // A copy is kept with only the four keys that saveLocalInfo and save() read. Without a
        // college the tag stays null, and save() then stops with the "请选择学校" toast.
        Map college= (Map) user.get("college");
        if(college!=null) {
            // This map carries id, unitType, unitTypeName and name, as saveLocalInfo reads them
            // from the college tag.
            Map unitData=new HashMap();
            unitData.put("id",college.get("id"));
            unitData.put("unitType",college.get("unitType"));
            unitData.put("unitTypeName",college.get("unitTypeName"));
            unitData.put("name",college.get("name"));
            activity_edituserinfo_college.setText(StringUtil.formatNullTo_(college.get("name")+""));
            activity_edituserinfo_college.setTag(unitData);
        }

        activity_edituserinfo_email.setText(StringUtil.formatNullTo_(user.get("email")+""));
        activity_edituserinfo_qianming.setText(StringUtil.formatNullTo_(user.get("description")+""));
        activity_edituserinfo_birthday.setText(StringUtil.formatNullTo_(user.get("birthday")+""));
        activity_edituserinfo_shuxiang.setText(StringUtil.formatNullTo_(user.get("zodiac")+""));
        activity_edituserinfo_minzu.setText(StringUtil.formatNullTo_(user.get("nation")+""));
        activity_edituserinfo_xuexing.setText(StringUtil.formatNullTo_(user.get("bloodType")+""));
        activity_edituserinfo_shengao.setText(StringUtil.formatNullTo_(user.get("height")+""));
        activity_edituserinfo_tizhong.setText(StringUtil.formatNullTo_(user.get("weight")+""));
        activity_edituserinfo_qgzk.setText(StringUtil.formatNullTo_(user.get("relationshipStatus")+""));
        activity_edituserinfo_jiguan.setText(StringUtil.formatNullTo_(user.get("nativePlace")+""));
        activity_edituserinfo_xjzd.setText(StringUtil.formatNullTo_(user.get("homeAddress")+""));
        activity_edituserinfo_xingzuo.setText(StringUtil.formatNullTo_(user.get("constellation")+""));

        // The text and the tag hold the same string, and save() sends the tag, so both must be
        // changed together.
        String xqah=StringUtil.formatNullTo_(user.get("interest")+"");
        activity_edituserinfo_xqah.setText(xqah);
        activity_edituserinfo_xqah.setTag(xqah);

        //我的兴趣显示
        interests=new ArrayList();
        // Splitting keeps the order of the parts. For example, "a,b" gives ["a","b"], and a value
        // with no comma gives a one-item list. An empty string leaves the list empty.
        if(!xqah.equals("")) {
            if (xqah.contains(",")) {
                String[] split = xqah.split(",");
                for (int i = 0; i < split.length; i++) {
                    interests.add(split[i]);
                }
            }else {
                interests.add(xqah);
            }
        }

        // A missing myTag becomes the string "null" through the concatenation, which the check
        // catches and replaces with an empty list. Otherwise each comma part becomes an unselected
        // entry ("c" false), so "x,y" gives two chips.
        String mlbq=user.get("myTag")+"";
        if(!mlbq.equals("null")) {
            String[] split= mlbq.split(",");
            myTags=new ArrayList();
            for (int i = 0; i < split.length; i++) {
                Map item=new HashMap();
                item.put("c",false);
                item.put("value",""+split[i]);
                myTags.add(item);
            }

            //我的标签显示
            AdapterUserInfoTag ait=new AdapterUserInfoTag(activity,myTags);
            activity_edituserinfo_mlbq_rv.setAdapter(ait);
        }else{
            myTags = new ArrayList();
        }

        // Only a real Boolean sets the switch. Any other type leaves the switch in its default
        // state.
        if(user.get("displayInfoForPost")!=null){
            if(user.get("displayInfoForPost") instanceof Boolean) {
                activity_edituserinfo_showmyinfo.setChecked((Boolean) user.get("displayInfoForPost"));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, and then the view id chooses the picker or screen.
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_jobName:
                //职务
                Intent intentJobName = new Intent(activity, ActivityTitlePostTypeSetting.class);
                intentJobName.putExtra("isSelect",1);
                intentJobName.putExtra("content",1);
                startActivityForResult(intentJobName, 6);
                break;
            case R.id.tv_jobTitle:
                //岗位
                Intent intentJobTitle = new Intent(activity, ActivityTitlePostTypeSetting.class);
                intentJobTitle.putExtra("isSelect",1);
                startActivityForResult(intentJobTitle, 5);
                break;
            case R.id.activity_edituserinfo_shuxiang:
                showShuXiangPicker((TextView) v);
                break;
            case R.id.activity_edituserinfo_xingzuo:
                showXingZuoPicker((TextView) v);
                break;
            case R.id.activity_edituserinfo_birthday:
                showDatePicker((TextView) v);
                break;
            case R.id.activity_edituserinfo_xuexing:
                showBloodPicker((TextView) v);
                break;
            case R.id.activity_edituserinfo_minzu:
                // The nation and relationship lists come from a fresh ConfigData each time.
                // showConfigPicker refuses to open an empty list.
                List nations=new ConfigData().getNationList();
                showConfigPicker(nations,(TextView)v);
                break;
            case R.id.activity_edituserinfo_qgzk:
                List qingGans=new ConfigData().getQingGanList();
                showConfigPicker(qingGans,(TextView)v);
                break;
            case R.id.activity_edituserinfo_sex:
                showSexPicker();
                break;
            case R.id.activity_edituserinfo_college:
                selectCollege();
                break;
            case R.id.activity_edituserinfo_mlbq:
                selectTag();
                break;
            case R.id.activity_edituserinfo_xqah:
                selectInterest();
                break;
            case R.id.activity_edituserinfo_icon:
                selectIcon();
                break;
            // Native place and home address share one picker, and only the TextView that was
            // tapped is written.
            case R.id.activity_edituserinfo_jiguan:
            case R.id.activity_edituserinfo_xjzd:
                showAddressPicker((TextView) v);
                break;
        }
    }

    //选择地区
    private void showAddressPicker(final TextView textView) {
        // The area lists arrive asynchronously, so a tap before the parse finishes only shows a
        // toast.
        if(options1Items==null||options2Items==null||options3Items==null){
            ToastUtil.showToast("地区数据加载中...");
            return;
        }
        WheelPickerHelper wheelPickerHelper=new WheelPickerHelper();
        wheelPickerHelper.showThreePicker(activity, options1Items, options2Items, options3Items, false, false, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                // The three wheel positions resolve to three names, which are shown joined by
                // hyphens, for example "A-B-C". Only the text is set, and save() reads that text.
                String[] rs=new WheelPickerHelper().getThreeCombinedResult(options1Items,options2Items,options3Items,options1,options2,options3,v);

                textView.setText(rs[0]+"-"+rs[1]+"-"+rs[2]);
            }
        });
    }

    //我关注的
    private void selectInterest() {
        // interests is null only if setData never ran. The current list is sent as JSON, and the
        // answer returns under request code 4.
        if(interests==null){
            ToastUtil.showToast("获取数据失败");return;
        }

        Intent intent=new Intent(activity,ActivityInterest.class);
        intent.putExtra("data",JsonHelper.getInstance().listToJson(interests));
        startActivityForResult(intent, 4);
    }

    //选择头像
    private void selectIcon() {
        // The picked image comes back in onActivityResult's request code 3 branch, which reads the
        // file paths through Matisse.
        ImgSelector.select(activity, MimeType.ofImage(), false,true,false, 1, 3);
    }

    //显示血型
    private void showBloodPicker(final TextView textView) {
        inputManager.hideSoftInput(100);

        // blood and code are parallel lists. Position n in blood maps to code n+1, so picking "AB"
        // at index 2 sets the tag to "3". save() sends the shown text, not this tag.
        final List blood=new ArrayList();
        blood.add("A");
        blood.add("B");
        blood.add("AB");
        blood.add("O");

        final List code=new ArrayList();
        code.add("1");
        code.add("2");
        code.add("3");
        code.add("4");

        WheelPickerHelper wheelPickerHelper=new WheelPickerHelper();
        wheelPickerHelper.showOnePicker(activity, blood, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                textView.setText(""+blood.get(options1));
                textView.setTag(""+code.get(options1));
            }
        });
    }

    //显示配置化资源 select
    private void showConfigPicker(final List srcList, final TextView textView) {
        inputManager.hideSoftInput(100);
        // An empty source list means the config data is not ready, so no picker is shown.
        if(srcList.size()==0){
            ToastUtil.showToast("数据加载中...");return;
        }

        WheelPickerHelper wheelPickerHelper=new WheelPickerHelper();
        wheelPickerHelper.showOnePicker(activity, srcList, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Only the text is set here, and save() sends the text.
                textView.setText(""+srcList.get(options1));
            }
        });
    }

    //显示属相
    private void showShuXiangPicker(final TextView textView) {
        inputManager.hideSoftInput(100);

        // The codes run "1" to "12" in the same order as the zodiac list, so the tag is the index
        // plus one. For example, 龙 at index 4 gets "5". save() still sends the text.
        final List code=new ArrayList();
        code.add("1");
        code.add("2");
        code.add("3");
        code.add("4");
        code.add("5");
        code.add("6");
        code.add("7");
        code.add("8");
        code.add("9");
        code.add("10");
        code.add("11");
        code.add("12");

        final List shuxiang=new ArrayList();
        shuxiang.add("鼠");
        shuxiang.add("牛");
        shuxiang.add("虎");
        shuxiang.add("兔");
        shuxiang.add("龙");
        shuxiang.add("蛇");
        shuxiang.add("马");
        shuxiang.add("羊");
        shuxiang.add("猴");
        shuxiang.add("鸡");
        shuxiang.add("狗");
        shuxiang.add("猪");

        WheelPickerHelper wheelPickerHelper=new WheelPickerHelper();
        wheelPickerHelper.showOnePicker(activity, shuxiang, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                textView.setText(""+shuxiang.get(options1));
                textView.setTag(""+code.get(options1));
            }
        });
    }

    private void showXingZuoPicker(final TextView textView) {
        inputManager.hideSoftInput(100);

        // The constellation codes follow the stars list by index plus one, so 水瓶座 at index 0 gets
        // "1". save() sends the text, not the tag.
        final List code=new ArrayList();
        code.add("1");
        code.add("2");
        code.add("3");
        code.add("4");
        code.add("5");
        code.add("6");
        code.add("7");
        code.add("8");
        code.add("9");
        code.add("10");
        code.add("11");
        code.add("12");

        final List stars=new ArrayList();
        stars.add("水瓶座");
        stars.add("双鱼座");
        stars.add("白羊座");
        stars.add("金牛座");
        stars.add("双子座");
        stars.add("巨蟹座");
        stars.add("狮子座");
        stars.add("处女座");
        stars.add("天秤座");
        stars.add("天蝎座");
        stars.add("射手座");
        stars.add("摩羯座");

        WheelPickerHelper wheelPickerHelper=new WheelPickerHelper();
        wheelPickerHelper.showOnePicker(activity, stars, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                textView.setText(""+stars.get(options1));
                textView.setTag(""+code.get(options1));
            }
        });
    }

    //选择日期
    private void showDatePicker(final TextView textView) {
        // A local InputManager is created here, while the other pickers use the inherited
        // inputManager.
        InputManager inputManager=new InputManager(activity);
        inputManager.hideSoftInput(100);

        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 0 is January. The range ends at the current
        // time, so a future birthday cannot be picked.
        startDate.set(1900,0,1);
        Calendar endDate = Calendar.getInstance();

        WheelPickerHelper wheelPickerHelper=new WheelPickerHelper();
        // The three true flags come first among the six flags, and the chosen date is formatted
        // with the pattern "yyyy-MM-dd" for both display and save().
        wheelPickerHelper.showTimePicker(activity, startDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String sDate = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(),"yyyy-MM-dd");
                textView.setText(sDate);
            }
        });
    }

    //显示性别
    private void showSexPicker() {
        // The tag is the picked index as a string, so 男 gives "0" and 女 gives "1". These are the
        // same codes setData reads from the server, so save() sends a consistent value.
        final List sex=new ArrayList();
        sex.add("男");
        sex.add("女");

        WheelPickerHelper wheelPickerHelper=new WheelPickerHelper();
        wheelPickerHelper.showOnePicker(activity, sex, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2,int options3, View v) {
                activity_edituserinfo_sex.setText(""+sex.get(options1));
                activity_edituserinfo_sex.setTag(""+options1);
            }
        });
    }

    //选择标签
    private void selectTag() {

        // myTags goes to the tag screen as JSON, and the edited list returns under request code 2.
        if(myTags==null){ToastUtil.showToast("获取我的标签失败");return;}
        Intent intent=new Intent(activity,ActivityMyTags.class);
        intent.putExtra("data",JsonHelper.getInstance().listToJson(myTags));
        startActivityForResult(intent, 2);
    }

    //选择工作单位
    private void selectCollege() {
        // For users who are not platform managers the unit row ignores taps, so the unit from
        // setData is kept.
        if (!LoginStateHelper.isPlateformManager()) {//非平台管理员，不允许编辑工作单位
            return;
        }
        // The "type" extra "0" is passed to the unit screen, and its JSON answer returns under
        // request code 1.
        Intent intent=new Intent(activity,ActivitySettingUnit.class);
        intent.putExtra("type", "0");
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //这里取什么呢？取当前的学校或者公司吧
        if(requestCode==1&&resultCode==RESULT_OK){
            // The whole returned map becomes the tag, so it must carry the id, name, unitType and
            // unitTypeName keys that save() and saveLocalInfo read.
            Map college= JsonHelper.getInstance().jsonToMap(data.getStringExtra("data"));
            activity_edituserinfo_college.setText(""+college.get("name"));
            activity_edituserinfo_college.setTag(college);
        }else if(requestCode==2&&resultCode==RESULT_OK){
            String mlbq=data.getStringExtra("data");
            // A parse that yields null keeps the old chips and myTags. Otherwise both the adapter
            // and myTags are replaced, and myTags gets a fresh copy of the returned list.
            List tags=JsonHelper.getInstance().jsonToList(mlbq);
            if(tags!=null) {
                //我的标签显示
                AdapterUserInfoTag ait = new AdapterUserInfoTag(activity, tags);
                activity_edituserinfo_mlbq_rv.setAdapter(ait);
                myTags=new ArrayList();
                myTags.addAll(tags);
            }
        }
        //取照片
        else if(requestCode==3&&resultCode==RESULT_OK){
            // The selected paths are compressed first, and the loading indicator starts only after
            // compression. onCompleted stops it after either success or failure.
            if(data!=null) {
                //返回的是取到的照片路径
                List<String> paths = Matisse.obtainPathResult(data);
                //压缩一张图片
                ImgCompressHelper.compressImgs(activity, paths, new ImgCompressHelper.OnCompressCompleteListener() {
                    @Override
                    public void OnCompressComplete(List<File> imgs) {
                        //压缩完成
                        showLoading();
                        //上传文件到阿里云
                        ALiUploadHelper.getInstance().asyncUpload(activity, imgs,ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                            @Override
                            public void onSuccess(List<Map> result) {
                                // Only the first uploaded result is used, and its "url" becomes
                                // both portrait fields. An empty or null result leaves the old
                                // portrait in place.
                                if(result==null||result.size()==0){
                                    return;
                                }
                                //上传成功
                                Map ossObject=result.get(0);
                                smallPortrait=ossObject.get("url")+"";
                                largePortrait=ossObject.get("url")+"";
                                GlideUtil.setRoundBmp_centerCrop(activity,smallPortrait,activity_edituserinfo_icon,true);
                            }

                            @Override
                            public void onFail(List<Map> successed, List<Map> failed) {
                                ToastUtil.showToast("上传失败");//有可能其他几个上传成功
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
        //兴趣爱好返回
        else if(requestCode==4&&resultCode==RESULT_OK){
            // The returned string is split the same way setData splits it, so the interests list
            // sent on the next selectInterest matches the text and tag.
            String interest=data.getStringExtra("data")+"";
            activity_edituserinfo_xqah.setText(interest);
            activity_edituserinfo_xqah.setTag(interest);

            interests=new ArrayList();
            if(!interest.equals("")) {
                if (interest.contains(",")) {
                    String[] split = interest.split(",");
                    for (int i = 0; i < split.length; i++) {
                        interests.add(split[i]);
                    }
                }else {
                    interests.add(interest);
                }
            }
        }else if (requestCode == 5 && resultCode == RESULT_OK) {
            //岗位选择返回
            if (null == data) {
                return;
            }
            // The post screen returns JSON. Its "postName" becomes the text and its "id" becomes
            // the tag, and a missing or empty map keeps the previous choice.
            String jsonData = data.getStringExtra("data");
            Map map = JsonHelper.getInstance().jsonToMap(jsonData);
            if (map == null || map.isEmpty()) {
                return;
            }
            tv_jobTitle.setText(StringUtil.formatNullTo_(map.get("postName")));
            tv_jobTitle.setTag(StringUtil.formatNullTo_(map.get("id")));

        }else if (requestCode == 6 && resultCode == RESULT_OK) {
            //职务选择返回
            if (null == data) {
                return;
            }
            // Uses the same parsing as request code 5, but writes into the job name view, whose
            // tag save() sends as jobNameCode.
            String jsonData = data.getStringExtra("data");
            Map map = JsonHelper.getInstance().jsonToMap(jsonData);
            if (map == null || map.isEmpty()) {
                return;
            }
            tv_jobName.setText(StringUtil.formatNullTo_(map.get("postName")));
            tv_jobName.setTag(StringUtil.formatNullTo_(map.get("id")));
        }
    }

    //保存
    private void save() {
        String nickName=activity_edituserinfo_nickName.getText().toString();
        // Sex is read from the tag, which holds the "0"/"1" code set by setData or showSexPicker.
        String sex=""+activity_edituserinfo_sex.getTag();
        // The unit tag, when present, is set by setData or by the unit screen, and save() reads its
        // id before the request is built.
        Map college= (Map) activity_edituserinfo_college.getTag();
        // With no unit tag the id is "", which stops the save at the college check below.
        String collegeId=college==null?"":""+college.get("id");
        String email=activity_edituserinfo_email.getText().toString();
        String qianming=activity_edituserinfo_qianming.getText().toString();
        String birthday=activity_edituserinfo_birthday.getText().toString();
        String xingzuo=activity_edituserinfo_xingzuo.getText().toString();
        String shuxiang=activity_edituserinfo_shuxiang.getText().toString();
        String minzu=""+activity_edituserinfo_minzu.getText().toString();
        String xuexing=""+activity_edituserinfo_xuexing.getText().toString();
        String shengao=activity_edituserinfo_shengao.getText().toString();
        String tizhong=activity_edituserinfo_tizhong.getText().toString();
        String qgzk=""+activity_edituserinfo_qgzk.getText().toString();
        // Interest is read from the tag, which setData and request code 4 keep equal to the text.
        String xqah=""+activity_edituserinfo_xqah.getTag();
        String jiguan=activity_edituserinfo_jiguan.getText().toString();
        String xjzd=activity_edituserinfo_xjzd.getText().toString();

        //判空就算了吧
        if(collegeId.equals("")){ToastUtil.showToast("请选择学校");return;}

        Map param=new HashMap();
        // The user id comes from the map parsed in initData. When there is no "user" submap the
        // request is sent without "id".
        Map user= (Map) data.get("user");
        if(user!=null) {
            param.put("id", "" + user.get("id"));
        }
        // The job name and title are trimmed and sent with their codes from the tags, so a user
        // who never picked one sends whatever setData stored.
        param.put("jobName", tv_jobName.getText().toString().trim());
        param.put("jobNameCode", StringUtil.formatNullTo_(tv_jobName.getTag()));
        param.put("jobTitle", tv_jobTitle.getText().toString().trim());
        param.put("jobTitleCode", StringUtil.formatNullTo_(tv_jobTitle.getTag()));
        param.put("realName", et_name.getText().toString().trim());
        param.put("phone", et_telephone.getText().toString().trim());
        param.put("nickName",nickName);
        param.put("sex",sex);
        param.put("collegeId",collegeId);
        param.put("email",email);
        param.put("description",qianming);
        param.put("birthday",birthday);
        param.put("constellation",xingzuo);
        param.put("zodiac",shuxiang);
        param.put("nation",minzu);
        param.put("bloodType",xuexing);
        param.put("height",shengao);
        param.put("weight",tizhong);
        param.put("relationshipStatus",qgzk);
        param.put("interest",xqah);
        param.put("nativePlace",jiguan);
        param.put("homeAddress",xjzd);
        param.put("myTag","");
        param.put("otherTag","");
        // The switch state is sent as a Boolean, and the portrait URLs are either the loaded ones
        // or the newly uploaded URL.
        param.put("displayInfoForPost",activity_edituserinfo_showmyinfo.isChecked());
        param.put("smallPortrait",smallPortrait);
        param.put("largePortrait",largePortrait);
        // parentId and the userId in the URL both come from spUtil, with "" as the default.
        param.put("parentId",spUtil.getValue("parentId",""));

        Map header=new HashMap();
        header.putAll(askServer.getPostInfo());

        showLoading();
        // The PUT goes to url_pro + "/social/user/update/{userId}/base", with headers copied from
        // askServer.getPostInfo(). showLoading above is paired with stopLoading in complete().
        askServer.request_content(activity, "PUT_CONTENT", "api", AskServer.url_pro+"/social/user/update/"+spUtil.getValue("userId","")+"/base",param,header, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object apiResultEntity) {
                ApiResultEntity ar= (ApiResultEntity) apiResultEntity;
                // On code 200 the reply body is stored locally, the result is set to RESULT_OK and
                // the screen closes. Any other code goes to apiNotDone and the form stays open.
                if(ar.getCode()==200){
                    Map data=objToMap(ar.getBody());
                    // college is the unit tag captured when save() began, so a later change to the
                    // view does not affect what is stored.
                    saveLocalInfo(data,college);
                    ToastUtil.showToast("修改成功");
                    setResult(RESULT_OK);
                    finish();
                }else{
                    apiNotDone(ar);
                }
            }

            @Override
            public void complete() {
                stopLoading();
            }
        },0);
    }

    //把用户的基本信息存到本地
    private void saveLocalInfo(Map data, Map unit) {
        //存基本信息到本地
        spUtil.setValue("smallPortrait",data.get("smallPortrait")+"");
        // Profile values come from the server's reply body, while unit values come from the tag
        // map passed in.
        spUtil.setValue("largePortrait",data.get("largePortrait")+"");
        spUtil.setValue("sex",data.get("sex")+"");
        spUtil.setValue("nickName",data.get("nickName")+"");
        spUtil.setValue("description",data.get("description")+"");
        spUtil.setValue("unitName",unit.get("name")+"");
        spUtil.setValue("unitType",unit.get("unitType")+"");
        spUtil.setValue("unitTypeName",unit.get("unitTypeName")+"");
        spUtil.setValue("collegeId",unit.get("id")+"");
        // Each "...Two" key is filled by reading back the value just stored through
        // SPUtil.getInstance(), so these four copy lines must run after the unit keys are written.
        SPUtil.getInstance().setValue("collegeIdTwo",SPUtil.getInstance().getValue("collegeId",""));
        SPUtil.getInstance().setValue("unitNameTwo",SPUtil.getInstance().getValue("unitName",""));
        SPUtil.getInstance().setValue("unitTypeTwo",SPUtil.getInstance().getValue("unitType",""));
        SPUtil.getInstance().setValue("unitTypeNameTwo",SPUtil.getInstance().getValue("unitTypeName",""));
        // The same keys are written again from the same sources, followed by the same four copy
        // steps.
        spUtil.setValue("smallPortrait",data.get("smallPortrait")+"");
        spUtil.setValue("largePortrait",data.get("largePortrait")+"");
        spUtil.setValue("sex",data.get("sex")+"");
        spUtil.setValue("nickName",data.get("nickName")+"");
        spUtil.setValue("description",data.get("description")+"");
        spUtil.setValue("unitName",unit.get("name")+"");
        spUtil.setValue("unitType",unit.get("unitType")+"");
        spUtil.setValue("unitTypeName",unit.get("unitTypeName")+"");
        spUtil.setValue("collegeId",unit.get("id")+"");
        SPUtil.getInstance().setValue("collegeIdTwo",SPUtil.getInstance().getValue("collegeId",""));
        SPUtil.getInstance().setValue("unitNameTwo",SPUtil.getInstance().getValue("unitName",""));
        SPUtil.getInstance().setValue("unitTypeTwo",SPUtil.getInstance().getValue("unitType",""));
        SPUtil.getInstance().setValue("unitTypeNameTwo",SPUtil.getInstance().getValue("unitTypeName",""));
    }
}
