/*
 * Edits the signed-in user's profile. The current profile arrives as JSON in the "data" intent
 * extra, and its "user" map fills the form. Each field changes by typing, through a wheel picker,
 * or through a child screen whose answer returns in onActivityResult under request code 1
 * (college), 2 (tags), 3 (portrait) or 4 (interests). Several values live in view tags rather than
 * in text (the sex code, the college map, the interest string), and save reads them back from
 * there. initView must run before bindListener and initData, because both use the view fields it
 * assigns. save sends one PUT request and, when it succeeds, copies part of the reply into local
 * preferences.
 */
package com.pribetro.school.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

/**
 * 编辑个人信息
 */
public class ActivityEditUserinfo extends BaseActivity {
    private RelativeLayout back;//返回
    private RelativeLayout right;//保存
    private ImageView activity_edituserinfo_icon;//头像
    /**
     * First level of the area picker data. This field and the next two stay null until
     * parseAreaData reports success, and showAddressPicker refuses to open while any of them is
     * null.
     */
    private List options1Items;//地址数据
    private List options2Items;//地址数据
    private List options3Items;//地址数据
    private BaseEditText activity_edituserinfo_nickName;//昵称
    private BaseTextView activity_edituserinfo_sex;//性别
    private BaseTextView activity_edituserinfo_college;//学校
    private BaseEditText activity_edituserinfo_email;//邮箱
    private BaseEditText activity_edituserinfo_qianming;//签名
    private BaseTextView activity_edituserinfo_birthday;//生日
    private BaseTextView activity_edituserinfo_xingzuo;//星座
    private BaseTextView activity_edituserinfo_shuxiang;//属相
    private BaseTextView activity_edituserinfo_minzu;//民族
    private BaseTextView activity_edituserinfo_xuexing;//血型
    private BaseEditText activity_edituserinfo_shengao;//身高
    private BaseEditText activity_edituserinfo_tizhong;//体重
    private BaseTextView activity_edituserinfo_xqah;//兴趣爱好
    private BaseTextView activity_edituserinfo_mlbq;//魅力标签
    private BaseTextView activity_edituserinfo_qgzk;//情感状况
    private BaseTextView activity_edituserinfo_xjzd;//现居住地
    private BaseTextView activity_edituserinfo_jiguan;//籍贯
    private RecyclerView activity_edituserinfo_mlbq_rv;//魅力标签
    private SwitchCompat activity_edituserinfo_showmyinfo;//信息隐私
    /**
     * Interest names that are handed to ActivityInterest. They are rebuilt by splitting the
     * comma-separated interest string, both in setData and on result code 4. The list stays null
     * if setData never reaches that point, and selectInterest then shows a failure toast.
     */
    private List interests;//兴趣爱好
    /**
     * Tags as maps with a "c" flag, set to false, and a "value" string. They are sent to
     * ActivityMyTags and replaced by its result. The list is null until setData runs, which
     * selectTag checks for.
     */
    private List myTags;//我的标签
    /**
     * The parsed intent extra. save reads its "user" map again to get the id it sends with the
     * update.
     */
    private Map data;

    /**
     * Portrait URLs sent by save. Both start from the profile's largePortrait value, and both are
     * overwritten together by the first uploaded image URL. If no new image is picked, the
     * existing URL is sent back unchanged.
     */
    private String smallPortrait = "";//头像
    private String largePortrait = "";//头像

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edituserinfo);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back = findViewById(R.id.ui_header_titleBar_leftrl);
        right = findViewById(R.id.ui_header_titleBar_rightrl);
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
        activity_edituserinfo_showmyinfo = findViewById(R.id.activity_edituserinfo_showmyinfo);

        // Wraps the privacy switch; save sends its checked state as displayInfoForPost.
        SwitchHelper switchHelper = new SwitchHelper(activity_edituserinfo_showmyinfo);
        switchHelper.setClassicalStyle();

        // 1.创建布局管理器
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(activity);

        // 2.设置换行方式:自动换行
        layoutManager.setFlexWrap(FlexWrap.WRAP);

        // 3.设置布局的排列方式:从左往右
        layoutManager.setFlexDirection(FlexDirection.ROW);

        // 4.设置主轴上的对齐方式:两端对齐
        layoutManager.setJustifyContent(JustifyContent.SPACE_BETWEEN);

        // 5.交叉轴上的对齐方式:拉伸
        layoutManager.setAlignItems(AlignItems.STRETCH);

        // With wrapping rows and space-between alignment, the tags flow left to right and spill
        // onto new lines instead of scrolling sideways.
        activity_edituserinfo_mlbq_rv.setLayoutManager(layoutManager);

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // onClick dispatches by view id to exactly the views registered here: back, save and the
        // thirteen editable fields.
        setClickListener(back, true);
        setClickListener(right, true);
        setClickListener(activity_edituserinfo_college, true);
        setClickListener(activity_edituserinfo_mlbq, true);
        setClickListener(activity_edituserinfo_sex, true);
        setClickListener(activity_edituserinfo_birthday, true);
        setClickListener(activity_edituserinfo_xingzuo, true);
        setClickListener(activity_edituserinfo_shuxiang, true);
        setClickListener(activity_edituserinfo_minzu, true);
        setClickListener(activity_edituserinfo_xuexing, true);
        setClickListener(activity_edituserinfo_xqah, true);
        setClickListener(activity_edituserinfo_icon, true);
        setClickListener(activity_edituserinfo_qgzk, true);
        setClickListener(activity_edituserinfo_jiguan, true);
        setClickListener(activity_edituserinfo_xjzd, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // If the extra is absent or does not parse into a map, nothing below runs. The form stays
        // empty, the area lists are never loaded, and interests and myTags stay null, so the
        // matching pickers only show toasts.
        data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        if (null != data) {
            setData(data);
            // The area data is loaded after the form is filled. The address pickers can be tapped
            // before loading finishes, which is why showAddressPicker checks for null lists.
            parseAreaData();
        }
    }

    /**
     * 解析地址数据
     */
    private void parseAreaData() {
        // ParsePickerData delivers three nested lists: the second and third are indexed by the
        // position chosen at the level above, as their List<List<...>> types show. Only those
        // lists are kept; the flat data list is ignored.
        new ParsePickerData(activity, new ParsePickerData.ParseDataListener() {
            @Override
            public void onSuccess(List<String> options1Items, List<List<String>> options2Items,
                    List<List<List<String>>> options3Items, List<Map> data) {
                ActivityEditUserinfo.this.options1Items = options1Items;
                ActivityEditUserinfo.this.options2Items = options2Items;
                ActivityEditUserinfo.this.options3Items = options3Items;
            }

            // On failure the lists stay null, so every later tap on an address field shows the
            // loading toast again.
            @Override
            public void onFailed() {
            }
        }).start();
    }

    /**
     * Copies the "user" map into the widgets and tags and builds the interest and tag lists. Each
     * value is concatenated with "", so a missing key becomes the four-letter string "null" before
     * formatNullTo_ sees it.
     */
    private void setData(Map data) {
        // This checks the field rather than the parameter; initData assigns the field before it
        // calls this method, so the two are the same object.
        if (this.data == null) return;
        Map user = (Map) data.get("user");
        if (user == null) return;
        GlideUtil.setRoundBmp_centerCrop(activity, user.get("largePortrait") + "", activity_edituserinfo_icon, true);
        // Both fields are taken from the largePortrait key. The user keeps the current image
        // unless a new upload replaces it.
        this.smallPortrait = user.get("largePortrait") + "";
        this.largePortrait = user.get("largePortrait") + "";

        activity_edituserinfo_nickName.setText(StringUtil.formatNullTo_(user.get("nickName") + ""));
        // The profile stores sex as "0" or "1", and showSexPicker writes the same codes because
        // its list order is 男 then 女. Any other value leaves the text empty but is kept in the
        // tag. For example, a missing key gives the tag "null", and save sends that string as sex.
        String sex = user.get("sex") + "";//0:男，1:女
        String sexName = "";
        switch (sex) {
            case "0":
                sexName = "男";
                break;
            case "1":
                sexName = "女";
                break;
        }
        activity_edituserinfo_sex.setText(sexName);
        activity_edituserinfo_sex.setTag(sex);
        // Without a college map the tag stays null. save then stops with the 请选择学校 toast until a
        // college is chosen through selectCollege.
        Map map = (Map) user.get("college");
        if (null != map) {
            // Only id, unitType, unitTypeName and name are copied; save reads id from this tag, and
            // saveLocalInfo reads name, unitType and unitTypeName.
            Map college = new HashMap();
            college.put("id", map.get("id"));
            college.put("unitType", map.get("unitType"));
            college.put("unitTypeName", map.get("unitTypeName"));
            college.put("name", map.get("name"));
            activity_edituserinfo_college.setText(StringUtil.formatNullTo_(map.get("name") + ""));
            activity_edituserinfo_college.setTag(college);
        }

        activity_edituserinfo_email.setText(StringUtil.formatNullTo_(user.get("email") + ""));
        activity_edituserinfo_qianming.setText(StringUtil.formatNullTo_(user.get("description") + ""));
        activity_edituserinfo_birthday.setText(StringUtil.formatNullTo_(user.get("birthday") + ""));

        activity_edituserinfo_shuxiang.setText(StringUtil.formatNullTo_(user.get("zodiac") + ""));
        activity_edituserinfo_minzu.setText(StringUtil.formatNullTo_(user.get("nation") + ""));
        activity_edituserinfo_xuexing.setText(StringUtil.formatNullTo_(user.get("bloodType") + ""));
        activity_edituserinfo_shengao.setText(StringUtil.formatNullTo_(user.get("height") + ""));
        activity_edituserinfo_tizhong.setText(StringUtil.formatNullTo_(user.get("weight") + ""));
        activity_edituserinfo_qgzk.setText(StringUtil.formatNullTo_(user.get("relationshipStatus") + ""));
        activity_edituserinfo_jiguan.setText(StringUtil.formatNullTo_(user.get("nativePlace") + ""));
        activity_edituserinfo_xjzd.setText(StringUtil.formatNullTo_(user.get("homeAddress") + ""));
        activity_edituserinfo_xingzuo.setText(StringUtil.formatNullTo_(user.get("constellation") + ""));

        // The tag mirrors the text because save reads the interest string from the tag.
        String interest = StringUtil.formatNullTo_(user.get("interest") + "");
        activity_edituserinfo_xqah.setText(interest);
        activity_edituserinfo_xqah.setTag(interest);
        this.interests = new ArrayList<>();
        // Splitting "读书,跑步" gives two entries, and "读书" alone gives one. An empty string gives an
        // empty list. String.split also drops trailing empty pieces, so "a,b," yields just a and
        // b.
        if (!interest.equals("")) {
            if (interest.contains(",")) {
                String[] split = interest.split(",");
                for (int i = 0; i < split.length; i++) {
                    this.interests.add(split[i]);
                }
            } else {
                this.interests.add(interest);
            }
        }
        // This value is not passed through formatNullTo_. The comparison with "null" catches both
        // a missing key and a null value.
        String myTag = user.get("myTag") + "";
        if (!myTag.equals("null")) {
            // A present but empty myTag string still splits into one empty piece, so it produces
            // one tag whose value is "". The adapter is only attached in this branch; otherwise
            // the tag list shows nothing until result code 2 arrives.
            String[] split = myTag.split(",");
            this.myTags = new ArrayList();
            for (int i = 0; i < split.length; i++) {
                Map tag = new HashMap();
                tag.put("c", false);
                tag.put("value", "" + split[i]);
                myTags.add(tag);
            }
            AdapterUserInfoTag adapter = new AdapterUserInfoTag(activity, myTags);
            activity_edituserinfo_mlbq_rv.setAdapter(adapter);
        } else {
            myTags = new ArrayList();
        }

        // The switch is set only for a real Boolean value. A string such as "true" leaves the
        // switch in its default state.
        if (null != user.get("displayInfoForPost")) {
            if (user.get("displayInfoForPost") instanceof Boolean) {
                activity_edituserinfo_showmyinfo.setChecked((Boolean) user.get("displayInfoForPost"));
            }
        }


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each branch either opens a picker that writes straight into a field, or starts a child
        // screen whose result returns in onActivityResult.
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.ui_header_titleBar_rightrl:
                save();
                break;
            case R.id.activity_edituserinfo_college:
                selectCollege();
                break;
            case R.id.activity_edituserinfo_sex:
                showSexPicker();
                break;
            case R.id.activity_edituserinfo_mlbq:
                selectTag();
                break;
            case R.id.activity_edituserinfo_birthday:
                showDatePicker(activity_edituserinfo_birthday);
                break;
            case R.id.activity_edituserinfo_xingzuo:
                showXingZuoPicker(activity_edituserinfo_xingzuo);
                break;
            case R.id.activity_edituserinfo_shuxiang:
                showShuXiangPicker(activity_edituserinfo_shuxiang);
                break;
            case R.id.activity_edituserinfo_minzu:
                // The nation list and, further down, the relationship list come from a new
                // ConfigData each time. showConfigPicker toasts and returns if the list is empty.
                List<String> nationList = new ConfigData().getNationList();
                showConfigPicker(nationList, activity_edituserinfo_minzu);
                break;
            case R.id.activity_edituserinfo_xuexing:
                showBloodPicker(activity_edituserinfo_xuexing);
                break;
            case R.id.activity_edituserinfo_xqah:
                selectInterest();
                break;
            case R.id.activity_edituserinfo_icon:
                selectIcon();
                break;
            case R.id.activity_edituserinfo_qgzk:
                List<String> qingGanList = new ConfigData().getQingGanList();
                showConfigPicker(qingGanList, activity_edituserinfo_qgzk);
                break;
            // Both address fields use the same three-level picker. The choice is written only as
            // "first-second-third" text, which save sends unchanged.
            case R.id.activity_edituserinfo_jiguan://籍贯

                showAddressPicker(activity_edituserinfo_jiguan);
                break;
            case R.id.activity_edituserinfo_xjzd://现居住地
                showAddressPicker(activity_edituserinfo_xjzd);
                break;
        }
    }

    private void showAddressPicker(TextView textView) {
        // The toast appears both while parsing is still running and after it has failed, because
        // both cases leave the lists null.
        if (options1Items == null || options2Items == null || options3Items == null) {
            ToastUtil.showToast("地区数据加载中...");
            return;
        }
        OnOptionsSelectListener listener = new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The three selected indices are resolved against the nested lists into three
                // names. Choosing (0, 2, 1) joins options1Items[0], options2Items[0][2] and
                // options3Items[0][2][1] with hyphens.
                String[] address = new WheelPickerHelper().getThreeCombinedResult(options1Items, options2Items, options3Items, options1, options2, options3, v);
                textView.setText(address[0] + "-" + address[1] + "-" + address[2]);
            }
        };
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        boolean needRepeat = false;
        wheelPickerHelper.showThreePicker(activity,options1Items, options2Items, options3Items, false, needRepeat, needRepeat, listener);

    }


    /**
     * 选择兴趣爱好
     */
    private void selectInterest() {
        // This is null when setData returned early or never ran. The current interests go to the
        // child screen as a JSON array, and its answer comes back under request code 4.
        if (interests == null) {
            ToastUtil.showToast("获取数据失败");
            return;
        }
        Intent intent = new Intent(activity, ActivityInterest.class);
        intent.putExtra("data", JsonHelper.getInstance().listToJson(this.interests));
        startActivityForResult(intent, 4);
    }

    /**
     * 编辑头像
     */
    private void selectIcon() {
        // onActivityResult reads the picked image paths with Matisse under request code 3, then
        // compresses and uploads them.
        ImgSelector.select(activity, MimeType.ofImage(), false, true, false, 1, 3);
    }

    /**
     * 显示血型选择器
     *
     * @param textView
     */
    private void showBloodPicker(TextView textView) {
        inputManager.hideSoftInput(100);
        // bloods and codes are parallel by index. Picking index 2 shows "AB" and tags the field
        // with "3", but save sends only the displayed text.
        List bloods = new ArrayList();
        bloods.add("A");
        bloods.add("B");
        bloods.add("AB");
        bloods.add("O");

        List codes = new ArrayList();
        codes.add("1");
        codes.add("2");
        codes.add("3");
        codes.add("4");

        OnOptionsSelectListener listener = new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                textView.setText("" + bloods.get(options1));
                textView.setTag("" + codes.get(options1));
            }
        };
        new WheelPickerHelper().showOnePicker(activity, bloods, false, listener);
    }

    /**
     * 显示配置项选择器
     *
     * @param srcList   源数据(标题)
     * @param textView
     */
    private void showConfigPicker(List srcList, TextView textView) {
        // Hiding the keyboard first stops it from covering the picker when focus was still in one
        // of the edit fields.
        inputManager.hideSoftInput(100);
        if (srcList.size() == 0) {
            ToastUtil.showToast("数据加载中...");
            return;
        }
        OnOptionsSelectListener listener = new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Only the chosen title is written; no tag is set, and save reads the displayed
                // text.
                textView.setText("" + srcList.get(options1));
            }
        };
        new WheelPickerHelper().showOnePicker(activity, srcList, false, listener);
    }

    /**
     * 显示生肖选择器
     *
     * @param textView
     */
    private void showShuXiangPicker(TextView textView) {
        inputManager.hideSoftInput(100);
        // The codes run 1 to 12, matching the twelve animals by index. Picking index 4 shows 龙 and
        // tags "5".
        List codes = new ArrayList();
        codes.add("1");
        codes.add("2");
        codes.add("3");
        codes.add("4");
        codes.add("5");
        codes.add("6");
        codes.add("7");
        codes.add("8");
        codes.add("9");
        codes.add("10");
        codes.add("11");
        codes.add("12");

        List animals = new ArrayList();
        animals.add("鼠");
        animals.add("牛");
        animals.add("虎");
        animals.add("兔");
        animals.add("龙");
        animals.add("蛇");
        animals.add("马");
        animals.add("羊");
        animals.add("猴");
        animals.add("鸡");
        animals.add("狗");
        animals.add("猪");
        OnOptionsSelectListener listener = new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                textView.setText("" + animals.get(options1));
                textView.setTag("" + codes.get(options1));
            }
        };
        new WheelPickerHelper().showOnePicker(activity, animals, false, listener);
    }

    /**
     * 显示星座选择器
     *
     * @param textView
     */
    private void showXingZuoPicker(TextView textView) {
        inputManager.hideSoftInput(100);
        // Same pairing as the zodiac picker. Index 0 shows 水瓶座 with tag "1", and index 11 shows
        // 摩羯座 with tag "12".
        List codes = new ArrayList();
        codes.add("1");
        codes.add("2");
        codes.add("3");
        codes.add("4");
        codes.add("5");
        codes.add("6");
        codes.add("7");
        codes.add("8");
        codes.add("9");
        codes.add("10");
        codes.add("11");
        codes.add("12");

        List stars = new ArrayList();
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
        OnOptionsSelectListener listener = new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                textView.setText("" + stars.get(options1));
                textView.setTag("" + codes.get(options1));
            }
        };
        new WheelPickerHelper().showOnePicker(activity, stars, false, listener);
    }

    private void showDatePicker(BaseTextView textView) {
        new InputManager(activity).hideSoftInput(100);
        Calendar srartDate = Calendar.getInstance();
        // Calendar months are zero-based, so this sets 1 January 1900 as the earliest selectable
        // date; the latest is the current time.
        srartDate.set(1900, 0, 1);
        // The latest selectable date is the moment the picker opens.
        Calendar endDate = Calendar.getInstance();
        WheelPickerHelper selectTimeHelper = new WheelPickerHelper();
        boolean needRepeat = false;

        selectTimeHelper.showTimePicker(activity, srartDate, endDate, true, true, true, needRepeat,
                needRepeat, needRepeat, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Only the date part is kept: picking 5 March 2001 writes "2001-03-05",
                        // and save sends that text as birthday.
                        String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                        textView.setText(time);
                    }
                });
    }

    private void showSexPicker() {
        List sex = new ArrayList();
        sex.add("男");
        sex.add("女");
        OnOptionsSelectListener listener = new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //获取选中值
                activity_edituserinfo_sex.setText("" + sex.get(options1));
                // The tag is the picked index as a string, "0" for 男 or "1" for 女, which is the
                // same encoding setData reads from the profile.
                activity_edituserinfo_sex.setTag("" + options1);
            }
        };
        new WheelPickerHelper().showOnePicker(activity, sex, false, listener);
    }

    /**
     * 选择标签
     */
    private void selectTag() {
        // Null means setData never built the list. The child screen gets the tag maps as JSON and
        // returns the edited list under request code 2.
        if (myTags == null) {
            ToastUtil.showToast("获取我的标签失败");
            return;
        }
        Intent intent = new Intent(activity, ActivityMyTags.class);
        intent.putExtra("data", JsonHelper.getInstance().listToJson(this.myTags));
        startActivityForResult(intent, 2);
    }

    /**
     * 选择学校
     */
    private void selectCollege() {
        // Only platform managers can change the college. For everyone else the tap does nothing,
        // and the college loaded by setData stays in the tag.
        if (LoginStateHelper.isPlateformManager()) {//平台管理员，可以点击，
            Intent intent = new Intent(activity, ActivitySettingUnit.class);
            intent.putExtra("type", "0");
            startActivityForResult(intent, 1);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The returned map replaces the college tag as a whole. save reads its id, and
        // saveLocalInfo reads name, unitType and unitTypeName from it, so any of those keys that
        // is missing is stored as the string "null".
        if (requestCode == 1 && resultCode == RESULT_OK) {//所在单位
            Map map = JsonHelper.getInstance().jsonToMap(data.getStringExtra("data"));
            activity_edituserinfo_college.setText("" + map.get("name"));
            activity_edituserinfo_college.setTag(map);
        } else if (requestCode == 2 && resultCode == RESULT_OK) {//我的标签
            // A list that fails to parse is ignored, leaving the previous tags and adapter in
            // place. Otherwise the adapter is rebuilt and myTags gets a fresh copy of the list.
            List list = JsonHelper.getInstance().jsonToList(data.getStringExtra("data"));
            if (list != null) {
                AdapterUserInfoTag adapter = new AdapterUserInfoTag(activity, list);
                activity_edituserinfo_mlbq_rv.setAdapter(adapter);
                myTags = new ArrayList<>();
                myTags.addAll(list);
            }
        } else if (requestCode == 3 && resultCode == RESULT_OK) {//编辑头像获取结果
            if (null != data) {
                List<String> paths = Matisse.obtainPathResult(data);
                ImgCompressHelper.compressImgs(activity, paths, new ImgCompressHelper.OnCompressCompleteListener() {
                    @Override
                    public void OnCompressComplete(List<File> imgs) {
                        // Loading starts only once compression has finished. onCompleted stops it
                        // whether the upload succeeded or failed.
                        showLoading();
                        ALiUploadHelper.getInstance().asyncUpload(activity, imgs, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                            @Override
                            public void onSuccess(List<Map> data) {
                                // Only the first upload result is used, and both portrait fields
                                // take its "url". An empty result leaves the previous portrait,
                                // and it is still what save sends.
                                if (null == data || data.size() == 0) return;
                                Map item = data.get(0);
                                smallPortrait = item.get("url") + "";
                                largePortrait = item.get("url") + "";
                                GlideUtil.setRoundBmp_centerCrop(activity, smallPortrait, activity_edituserinfo_icon, true);
                            }

                            @Override
                            public void onFail(List<Map> successed, List<Map> failed) {
                                // After a failed upload the earlier portrait URLs are kept.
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
        } else if (requestCode == 4 && resultCode == RESULT_OK) {//兴趣爱好
            // Concatenating with "" turns a missing extra into the string "null". That string is
            // then shown, stored in the tag and kept as a single interest named "null".
            String interest = "" + data.getStringExtra("data");
            activity_edituserinfo_xqah.setText(interest);
            activity_edituserinfo_xqah.setTag(interest);

            this.interests = new ArrayList<>();
            if (!interest.equals("")) {
                if (interest.contains(",")) {
                    String[] split = interest.split(",");
                    for (int i = 0; i < split.length; i++) {
                        this.interests.add(split[i]);
                    }
                } else {
                    this.interests.add(interest);
                }
            }

        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    private void save() {
        // Typed fields are read as text. Sex, college and interests are read from tags set by
        // setData or by the pickers. An unset tag becomes "null" through concatenation, and a
        // missing college becomes "".
        String nickName = activity_edituserinfo_nickName.getText().toString();
        String sex = "" + activity_edituserinfo_sex.getTag();//0:男，1:女
        Map college = (Map) activity_edituserinfo_college.getTag();
        String unit = college == null ? "" : "" + college.get("id");
        String email = activity_edituserinfo_email.getText().toString();
        String description = activity_edituserinfo_qianming.getText().toString();
        String birthday = activity_edituserinfo_birthday.getText().toString();
        String xingzuo = activity_edituserinfo_xingzuo.getText().toString();
        String shuxiang = activity_edituserinfo_shuxiang.getText().toString();
        String minzu = "" + activity_edituserinfo_minzu.getText().toString();
        String xuexing = "" + activity_edituserinfo_xuexing.getText().toString();
        String shengao = activity_edituserinfo_shengao.getText().toString();
        String tizhong = activity_edituserinfo_tizhong.getText().toString();
        String qingganzhuangkuan = "" + activity_edituserinfo_qgzk.getText().toString();
        String interestHobby = "" + activity_edituserinfo_xqah.getTag();
        String nativePlace = activity_edituserinfo_jiguan.getText().toString();//籍贯
        String homeAddress = activity_edituserinfo_xjzd.getText().toString();//现居住地

        // The college is the only field checked before sending; every other value goes out exactly
        // as it stands, empty strings included.
        if (unit.equals("")) {
            ToastUtil.showToast("请选择学校");
            return;
        }
        Map params = new HashMap();
        // The user id is included only when the original profile has a "user" map.
        Map user = (Map) data.get("user");
        if (null != user) {
            params.put("id", user.get("id") + "");
        }
        params.put("nickName", nickName);
        params.put("sex", sex);
        params.put("collegeId", unit);
        params.put("email", email);
        params.put("description", description);
        params.put("birthday", birthday);
        params.put("constellation", xingzuo);
        params.put("zodiac", shuxiang);
        params.put("nation", minzu);
        params.put("bloodType", xuexing);
        params.put("height", shengao);
        params.put("weight", tizhong);
        params.put("relationshipStatus", qingganzhuangkuan);
        params.put("interest", interestHobby);
        params.put("nativePlace", nativePlace);
        params.put("homeAddress", homeAddress);

        // Both tag fields are always sent as empty strings, whatever myTags currently holds.
        params.put("myTag", "");
        params.put("otherTag", "");


        // This value is put into the map as a Boolean, unlike the other values, which are strings.
        params.put("displayInfoForPost", activity_edituserinfo_showmyinfo.isChecked());//是否公开个人信息
        params.put("smallPortrait", smallPortrait);
        params.put("largePortrait", largePortrait);

        Map header = new HashMap();
        header.putAll(askServer.getPostInfo());
        showLoading();
        // The target path uses the userId stored in preferences, not the id in params. If no
        // userId is stored, the path has an empty segment.
        askServer.request_content(activity, "PUT_CONTENT", "api", AskServer.url_pro + "/social/user/update/" + spUtil.getValue("userId", "") + "/base", params, header, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity resultEntity = (ApiResultEntity) object;
                // Only code 200 counts as success: it updates local storage, reports RESULT_OK to
                // the caller and closes the screen. Any other code is handed to apiNotDone and the
                // form stays open.
                if (resultEntity.getCode() == 200) {

                    // college is the map read from the tag when save started, so a college picked
                    // while the request is in flight is not what gets stored.
                    saveLocalInfo(objToMap(resultEntity.getBody()), college);
                    ToastUtil.showToast("修改成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    apiNotDone(resultEntity);
                }
            }

            @Override
            public void complete() {
                stopLoading();
            }
        }, 0);


    }

    /**
     * 保存本地信息
     *
     * @param data
     * @param unit
     */
    private void saveLocalInfo(Map data, Map unit) {
        //更新本地存储的用户信息
        spUtil.setValue("smallPortrait", "" + data.get("smallPortrait"));
        // Portrait, sex, nickname and description come from the server's reply body. The college
        // fields come from the map captured in save.
        spUtil.setValue("largePortrait", "" + data.get("largePortrait"));
        spUtil.setValue("sex", "" + data.get("sex"));
        spUtil.setValue("nickName", "" + data.get("nickName"));
        spUtil.setValue("description", "" + data.get("description"));
        spUtil.setValue("unitName", "" + unit.get("name"));
        spUtil.setValue("unitType", "" + unit.get("unitType"));
        spUtil.setValue("unitTypeName", "" + unit.get("unitTypeName"));
        spUtil.setValue("collegeId", "" + unit.get("id"));
        // The "Two" keys are filled by reading back, through SPUtil.getInstance(), the college
        // values just written.
        SPUtil.getInstance().setValue("collegeIdTwo", SPUtil.getInstance().getValue("collegeId", ""));
        SPUtil.getInstance().setValue("unitNameTwo", SPUtil.getInstance().getValue("unitName", ""));
        SPUtil.getInstance().setValue("unitTypeTwo", SPUtil.getInstance().getValue("unitType", ""));
        SPUtil.getInstance().setValue("unitTypeNameTwo", SPUtil.getInstance().getValue("unitTypeName", ""));

        //更新本地存储的用户信息
        spUtil.setValue("smallPortrait", "" + data.get("smallPortrait"));
        spUtil.setValue("largePortrait", "" + data.get("largePortrait"));
        spUtil.setValue("sex", "" + data.get("sex"));
        spUtil.setValue("nickName", "" + data.get("nickName"));
        spUtil.setValue("description", "" + data.get("description"));
        spUtil.setValue("unitName", "" + unit.get("name"));
        spUtil.setValue("unitType", "" + unit.get("unitType"));
        spUtil.setValue("unitTypeName", "" + unit.get("unitTypeName"));
        spUtil.setValue("collegeId", "" + unit.get("id"));
        SPUtil.getInstance().setValue("collegeIdTwo", SPUtil.getInstance().getValue("collegeId", ""));
        SPUtil.getInstance().setValue("unitNameTwo", SPUtil.getInstance().getValue("unitName", ""));
        SPUtil.getInstance().setValue("unitTypeTwo", SPUtil.getInstance().getValue("unitType", ""));
        SPUtil.getInstance().setValue("unitTypeNameTwo", SPUtil.getInstance().getValue("unitTypeName", ""));
    }
}
