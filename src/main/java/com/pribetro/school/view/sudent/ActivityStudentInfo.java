/*
 * Shows one student's profile read-only. initView binds the views and sets up the two media
 * strips. initData reads the student map, an optional roster and an index from the intent extras.
 * getData then posts the student id to the detail endpoint, and setData fills the header, personal
 * fields, education history, score table, interest chips, three photos and three videos from the
 * response. quanXian asks a second endpoint whether the viewer may open the full profile and
 * toggles tv_open. shang and xia move position through the roster, replace data and rerun both
 * requests, while the launch methods read their ids from pageData, which setData fills from each
 * response.
 */
package com.pribetro.school.view.sudent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterSInfoJyjl;
import com.pribetro.school.adapter.AdapterSInfoScore;
import com.pribetro.school.adapter.AdapterUserInfoXqah;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.ActivityScanMedia;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.person_mag.GeRenKongJianActivity;
import com.pribetro.school.view.photos.ActivityPhotos;
import com.pribetro.school.view.setting.ActivityHjjl;
import com.pribetro.school.view.setting.ActivityPersonInfo;
import com.pribetro.school.view.setting.ActivityStudyExperenceList;
import com.pribetro.school.view.student2.lx.ActivityConductStudyReviewStudent;
import com.pribetro.school.view.student2.lx.ChengJieFenLeiUserActivity;
import com.pribetro.school.view.teache.lx.ActivityTeachingEvaluationStudent;
import com.pribetro.school.view.wode.ActivityMyVideo;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.TelUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Screen setup is split across the BaseActivity overrides below. initData shows and hides views
 * found in initView, so initView must have run before it.
 */
public class ActivityStudentInfo extends BaseActivity {

    private RelativeLayout back;
    private RelativeLayout activity_student_info_shangrl;
    private RelativeLayout activity_student_info_xiarl;
    private BaseTextView activity_student_info_name;
    private BaseTextView activity_student_info_nickname;
    private BaseTextView activity_student_info_school;
    private BaseTextView activity_student_info_nianji;
    private BaseTextView activity_student_info_banji;
    private ImageView activity_student_info_icon;
    private BaseTextView activity_student_info_name1;
    private BaseTextView activity_student_info_sex;
    private BaseTextView activity_student_info_idnum;
    private BaseTextView activity_student_info_nation;
    private BaseTextView activity_student_info_csny;
    private BaseTextView activity_student_info_shengao;
    private BaseTextView activity_student_info_tizhong;
    private BaseTextView activity_student_info_xuexing;
    private BaseTextView activity_student_info_shuxiang;
    private BaseTextView activity_student_info_xingzuo;
    private BaseTextView activity_student_info_jiazhangName;
    private BaseTextView activity_student_info_jiazhangTel;
    private BaseTextView activity_student_info_jiatingaddress;
    private BaseTextView activity_student_info_zzmm;

    private RecyclerView activity_userinfo_xqah_rv;
    /**
     * Roster parsed from the list extra; shang and xia index into it with position. It is null
     * when the extra is missing, and then both step controls are hidden.
     */
    private List list;
    /**
     * Summary map of the student on screen. It starts from the data extra and is replaced by a
     * roster entry on each step. Its studentId is what getData and quanXian send, and tv_open
     * serializes the whole map.
     */
    private Map data;
    /**
     * Detail map built from the studentInfo part of the pageData extra and then merged with each
     * response's studentInfo. vmore, imgmore, cjpg, jyjl, hjjl and chengji read id, collegeId,
     * sessionId, unitType and identityNo from it.
     */
    private Map pageData;
    private RecyclerView activity_student_info_jyjlrv;
    private AdapterSInfoJyjl adapterSInfoJyjl;
    private TextView activity_student_info_imgmore;
    private MediaContainer activity_student_info_img;
    private BaseTextView activity_student_info_zylx;

    private RelativeLayout activity_student_info_cjpgd;

    private BaseTextView activity_student_info_tel;
    private TextView activity_student_info_vmore;
    private MediaContainer activity_student_info_v;
    private RelativeLayout activity_student_info_jyjld;
    /**
     * Index of the current student within list; it defaults to 0 when the position extra is
     * absent.
     */
    private int position;
    private RecyclerView activity_student_info_scorerv;
    private AdapterSInfoScore adapterSInfoScore;
    private BaseTextView activity_student_info_xqah;
    private BaseTextView btv_bz;
    private BaseTextView activity_student_info_zwpj;
    private RelativeLayout activity_student_info_hjjl;
    private TextView tv_open;
    private RelativeLayout rl_chengji_1;
    private RelativeLayout rl_chengji_2;
    private RelativeLayout rl_chengji_3;
    private RelativeLayout rl_chengji_4;
    private RelativeLayout rl_chengji_5;
    private BaseTextView btv_geren;
    private RelativeLayout rl_jiangcheng;
    private ImageView activity_student_info_ch;
    private BaseTextView activity_student_info_xuejihao;
    private TextView tv_stage;
    private TextView tv_program;
    /**
     * Stage text taken from the response's type field. It is null when that field formats to
     * empty.
     */
    private String stage;
    private BaseTextView activity_student_info_zzmmtv;
    private RelativeLayout tv_xsxwgf;
    private RelativeLayout rl_xyps;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_student_info);
    }

    /**
     * Binds every view and configures the media strips and the recycler layout managers. No data
     * is loaded here; adapters are attached later by setData.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_open=findViewById(R.id.tv_open);
        btv_bz=findViewById(R.id.btv_bz);
        tv_stage=findViewById(R.id.tv_stage);
        tv_program=findViewById(R.id.tv_program);
        tv_xsxwgf=findViewById(R.id.tv_xsxwgf);
        rl_xyps=findViewById(R.id.rl_xyps);
        activity_student_info_ch=findViewById(R.id.activity_student_info_ch);
        activity_student_info_zzmmtv=findViewById(R.id.activity_student_info_zzmmtv);
        activity_student_info_img = (MediaContainer) findViewById(R.id.activity_student_info_img);
        activity_student_info_v = (MediaContainer) findViewById(R.id.activity_student_info_v);
        btv_geren=findViewById(R.id.btv_geren);
        activity_student_info_img.setAddResId(R.mipmap.property_add_picture);
        //不显示删除按钮
        activity_student_info_img.setShowDelIcon(false);
        //不显示添加按钮
        activity_student_info_img.setShowAdd(false);
        activity_student_info_img.setDelResId(R.drawable.delred);
        // Photo strip for the preview tiles that setData loads. A tap opens the item through
        // showMedia unless its type is type_add. onDelete is left empty, and the delete icon is
        // turned off just above.
        activity_student_info_img.init(activity, 5, 3, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer mediaContainer, List urlList, int index, Map item) {
                if (!("" + item.get("type")).equals("type_add")) {
                    mediaContainer.showMedia(urlList, index, item);
                }
            }

            @Override
            public void onDelete(MediaContainer mediaContainer, List urlList, Map item) {

            }
        });
        activity_student_info_v.setAddResId(R.mipmap.property_add_picture);
        //不显示删除按钮
        activity_student_info_v.setShowDelIcon(false);
        //不显示添加按钮
        activity_student_info_v.setShowAdd(false);
        activity_student_info_v.setDelResId(R.drawable.delred);
        // Same setup for the video strip, which setData fills with type_video items.
        activity_student_info_v.init(activity, 5, 3, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer mediaContainer, List urlList, int index, Map item) {
                if (!("" + item.get("type")).equals("type_add")) {
                    mediaContainer.showMedia(urlList, index, item);
                }
            }

            @Override
            public void onDelete(MediaContainer mediaContainer, List urlList, Map item) {

            }
        });
        activity_student_info_jyjld = findViewById(R.id.activity_student_info_jyjld);
        activity_student_info_cjpgd = findViewById(R.id.activity_student_info_cjpgd);
        activity_student_info_hjjl = findViewById(R.id.activity_student_info_hjjl);
        activity_student_info_imgmore = findViewById(R.id.activity_student_info_imgmore);
        activity_student_info_vmore = findViewById(R.id.activity_student_info_vmore);
        rl_chengji_1 = findViewById(R.id.rl_chengji_1);
        rl_chengji_2 = findViewById(R.id.rl_chengji_2);
        rl_chengji_3 = findViewById(R.id.rl_chengji_3);
        rl_chengji_4 = findViewById(R.id.rl_chengji_4);
        rl_chengji_5 = findViewById(R.id.rl_chengji_5);
        activity_userinfo_xqah_rv = findViewById(R.id.activity_userinfo_xqah_rv);
        // Interest chips are laid out left to right and wrap onto new rows, so a long interest
        // list grows downward rather than sideways.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(activity);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        activity_userinfo_xqah_rv.setLayoutManager(flexboxLayoutManager);
        back = findViewById(R.id.ui_header_titleBar_leftrl);
        activity_student_info_shangrl = findViewById(R.id.activity_student_info_shangrl);
        activity_student_info_xiarl = findViewById(R.id.activity_student_info_xiarl);
        activity_student_info_name = findViewById(R.id.activity_student_info_name);
        activity_student_info_nickname = findViewById(R.id.activity_student_info_nickname);
        activity_student_info_school = findViewById(R.id.activity_student_info_school);
        activity_student_info_nianji = findViewById(R.id.activity_student_info_nianji);
        activity_student_info_banji = findViewById(R.id.activity_student_info_banji);
        activity_student_info_icon = findViewById(R.id.activity_student_info_icon);
        activity_student_info_name1 = findViewById(R.id.activity_student_info_name1);
        activity_student_info_xuejihao = findViewById(R.id.activity_student_info_xuejihao);
        activity_student_info_sex = findViewById(R.id.activity_student_info_sex);
        activity_student_info_idnum = findViewById(R.id.activity_student_info_idnum);

        activity_student_info_nation = findViewById(R.id.activity_student_info_nation);
        activity_student_info_zzmm = findViewById(R.id.activity_student_info_zzmm);
        activity_student_info_csny = findViewById(R.id.activity_student_info_csny);
        activity_student_info_shengao = findViewById(R.id.activity_student_info_shengao);
        activity_student_info_tizhong = findViewById(R.id.activity_student_info_tizhong);
        activity_student_info_tel = findViewById(R.id.activity_student_info_tel);
        activity_student_info_xuexing = findViewById(R.id.activity_student_info_xuexing);
        activity_student_info_shuxiang = findViewById(R.id.activity_student_info_shuxiang);
        activity_student_info_xingzuo = findViewById(R.id.activity_student_info_xingzuo);
        activity_student_info_jiazhangName = findViewById(R.id.activity_student_info_jiazhangName);
        activity_student_info_jiazhangTel = findViewById(R.id.activity_student_info_jiazhangTel);
        activity_student_info_jiatingaddress = findViewById(R.id.activity_student_info_jiatingaddress);
        activity_student_info_zylx = findViewById(R.id.activity_student_info_zylx);
        rl_jiangcheng = findViewById(R.id.rl_jiangcheng);


        activity_student_info_jyjlrv = findViewById(R.id.activity_student_info_jyjlrv);
        // Education history and score rows stack vertically. Their adapters are only set once
        // setData has a response containing those sections.
        activity_student_info_jyjlrv.setLayoutManager(new LinearLayoutManager(activity));

        activity_student_info_scorerv = findViewById(R.id.activity_student_info_scorerv);
        activity_student_info_scorerv.setLayoutManager(new LinearLayoutManager(activity));

        activity_student_info_xqah = findViewById(R.id.activity_student_info_xqah);
        activity_student_info_zwpj = findViewById(R.id.activity_student_info_zwpj);

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // The second argument is passed the same way for every registered view. The clicks arrive
        // in onClick below.
        setClickListener(back, true);
        setClickListener(tv_xsxwgf, true);
        setClickListener(rl_xyps, true);
        setClickListener(activity_student_info_shangrl, true);
        setClickListener(activity_student_info_xiarl, true);
        setClickListener(btv_geren, true);
        setClickListener(rl_jiangcheng, true);
        setClickListener(rl_chengji_1, true);
        setClickListener(rl_chengji_2, true);
        setClickListener(rl_chengji_3, true);
        setClickListener(rl_chengji_4, true);
        setClickListener(rl_chengji_5, true);
        setClickListener(activity_student_info_jyjld, true);
        setClickListener(activity_student_info_cjpgd, true);
        setClickListener(activity_student_info_hjjl, true);
        setClickListener(activity_student_info_imgmore, true);
        setClickListener(activity_student_info_vmore, true);
        // Copies every extra this screen was started with, then overrides data with the current
        // student's map and type with "1". After shang or xia, the profile opened is the student
        // now shown, not the one first passed in.
        tv_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtras(getIntent());
                intent.setClass(activity, ActivityPersonInfo.class);
                intent.putExtra("data", JsonHelper.getInstance().mapToJson(data));
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        });
        // Super managers see the button at once. quanXian may still reveal it for other users once
        // its power check answers.
        if (LoginStateHelper.isSuperManager()) {
            tv_open.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Appending "" turns a missing extra into the text "null" before parsing, so jsonToMap is
        // never handed a Java null. Whether data ends up null depends on what jsonToMap returns
        // for that text.
        data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data") + "");
        list = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("list"));
        position = getIntent().getIntExtra("position", 0);
        // Step controls are hidden at the ends of the roster. With 4 entries, position 0 hides
        // previous and position 3 hides next. A one-entry roster at position 0 hides both.
        if (list != null) {
            if (position == 0) {
                activity_student_info_shangrl.setVisibility(View.INVISIBLE);
            }
            if (position == list.size() - 1) {
                activity_student_info_xiarl.setVisibility(View.INVISIBLE);
            }
        } else {
            activity_student_info_shangrl.setVisibility(View.INVISIBLE);
            activity_student_info_xiarl.setVisibility(View.INVISIBLE);
        }
        // Only the studentInfo sub-map of the pageData extra is kept. If the extra parses but has
        // no studentInfo, an empty map takes its place, so later putAll and get calls still have a
        // map to work on.
        pageData = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("pageData") + "");
        if (pageData != null) {
            pageData = (Map) pageData.get("studentInfo");
            if (pageData == null) {
                pageData = new HashMap();
            }
        }
        // Both requests read studentId from data, so they run only after data has been parsed
        // above.
        getData();
        quanXian();

    }

    /**
     * Posts the current student's id to the student detail endpoint. A result with code 200 hands
     * its body to setData, any other code goes to apiNotDone, and transport failures go to
     * onFailer. complete stops the loading indicator in every case.
     */
    private void getData() {
        Map header = new HashMap<>();
        Map params = askServer.getPostInfo();
        // Makes sure pageData exists before a response arrives, since setData merges into it and
        // the launch methods read from it. collegeId2 carries data's collegeId after
        // formatNullTo_.
        if (data != null) {
            if (pageData == null) {
                pageData = new HashMap();
            }
            params.put("studentId", data.get("studentId") + "");
            params.put("collegeId2", StringUtil.formatNullTo_(data.get("collegeId")));
        }
        // userType from stored preferences is sent whether or not data is present.
        params.put("userType", SPUtil.getInstance().getValue("userType", ""));
        // The type1 extra switches the request to the stored studentId, overriding the one taken
        // from data.
        if (getIntent().getStringExtra("type1") != null) {
            params.put("studentId", SPUtil.getInstance().getValue("studentId", ""));
        }
        showLoading();
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/eduction/shenbao/studentDetail", header, params, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object obj) {
                ApiResultEntity resultEntity = (ApiResultEntity) obj;
                if (resultEntity.getCode() == 200) {

                    setData(objToMap(resultEntity.getBody()));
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
     * Asks the server whether the current user may open this student's full profile. tv_open is
     * hidden first for users who are not super managers, and a "1" shows it.
     */
    private void quanXian() {
        // Non-super-managers start with the button hidden. The response can only show it, never
        // hide it, so a super manager keeps the button whatever isHavePower says. Each step
        // through the roster repeats this hide-then-check sequence.
        if (!LoginStateHelper.isSuperManager()) {
            tv_open.setVisibility(View.GONE);
        }
        Map postInfo = askServer.getPostInfo();
        // Reads studentId straight from data; unlike getData, it does not consult the type1 extra.
        postInfo.put("studentId", data.get("studentId") + "");
        requestGetData(postInfo, "/app/stuManage/stuInfo/getEmpSetStuPower", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                String isHavePower = StringUtil.formatNullTo_(map.get("isHavePower"));
                if (isHavePower.equals("1")) {
                    tv_open.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Fills the screen from one detail response. studentInfo drives the header and the personal
     * fields. educationExp, chengji, interest, photo and videoList are each optional, and a
     * section whose key is missing keeps whatever the previous load put there.
     */
    private void setData(Map map) {
        if (map == null) {
            return;
        }
        Map studentInfo = (Map) map.get("studentInfo");
        if (studentInfo != null) {
            if (pageData != null) {
                // Merging rather than replacing keeps fields that came from the pageData extra
                // unless the response supplies the same key. Later launches then read the newest
                // sessionId, unitType and id.
                pageData.putAll(studentInfo);
            }
            String politicalStatusName = "" + studentInfo.get("politicalStatusName");
            // The isHave flags live on the top-level response map, not in studentInfo, so the
            // whole map is passed.
            ifChengJi(map);
            activity_student_info_zzmmtv.setText(StringUtil.formatNullTo_(politicalStatusName));
            activity_student_info_name.setText(StringUtil.formatNullTo_("" + studentInfo.get("name")));
            // Age is shown followed by the Chinese years-old suffix.
            activity_student_info_nickname.setText(StringUtil.formatNullTo_(studentInfo.get("age")) + "岁");
            activity_student_info_school.setText(StringUtil.formatNullTo_("" + studentInfo.get("schoolName")));
            activity_student_info_nianji.setText(StringUtil.formatNullTo_("" + studentInfo.get("sessionName")));
            activity_student_info_banji.setText(StringUtil.formatNullTo_("" + studentInfo.get("className")));
            activity_student_info_tel.setText(StringUtil.formatNullTo_("" + studentInfo.get("telephone")));
            activity_student_info_jiatingaddress.setText(StringUtil.formatNullTo_("" + studentInfo.get("address")));
            TelUtil.setTel(activity, activity_student_info_tel);
            activity_student_info_xuejihao.setText(StringUtil.formatNullTo_("" + studentInfo.get("studentNo")));
            // sex arrives as "0" or "1" and is shown as male or female. Anything else shows empty,
            // including a missing value, which the concatenation turns into "null".
            String sex = "" + studentInfo.get("sex");
            if (sex.equals("0")) {
                sex = "男";
            } else if (sex.equals("1")) {
                sex = "女";
            } else {
                sex = "";
            }
            activity_student_info_sex.setText(StringUtil.formatNullTo_(sex));
            activity_student_info_idnum.setText(StringUtil.formatNullTo_("" + studentInfo.get("identityNo")));
            activity_student_info_nation.setText(StringUtil.formatNullTo_("" + studentInfo.get("peoplesName")));
            activity_student_info_zzmm.setText(StringUtil.formatNullTo_("" + studentInfo.get("politicalStatusName")));
            activity_student_info_shengao.setText(StringUtil.formatNullTo_("" + studentInfo.get("height")));
            activity_student_info_tizhong.setText(StringUtil.formatNullTo_("" + studentInfo.get("weight")));
            activity_student_info_xuexing.setText(StringUtil.formatNullTo_("" + studentInfo.get("bloodType")));
            btv_bz.setText(StringUtil.formatNullTo_(studentInfo.get("cadreName")));
            activity_student_info_shuxiang.setText(StringUtil.formatNullTo_("" + studentInfo.get("zodiac")));
            activity_student_info_csny.setText(StringUtil.formatNullTo_("" + studentInfo.get("birthday")));
            activity_student_info_xingzuo.setText(StringUtil.formatNullTo_("" + studentInfo.get("constellation")));
            activity_student_info_jiazhangName.setText(StringUtil.formatNullTo_("" + studentInfo.get("parentName1")));
            activity_student_info_jiazhangTel.setText(StringUtil.formatNullTo_("" + studentInfo.get("parentPhone1")));
            TelUtil.setTel(activity, activity_student_info_jiazhangTel);

            // The major line is hidden when majorName formats to empty. Otherwise it is shown
            // behind its Chinese major label.
            if ("".equals(StringUtil.formatNullTo_(studentInfo.get("majorName")))) {
                tv_program.setVisibility(View.GONE);
            } else {
                tv_program.setText("专业：" + StringUtil.formatNullTo_("" + studentInfo.get("majorName")));
                tv_program.setVisibility(View.VISIBLE);
            }
            // The stage line follows the same pattern using the type field. The same field also
            // decides the badge for unitType "3" below.
            if ("".equals(StringUtil.formatNullTo_(studentInfo.get("type")))) {
                tv_stage.setVisibility(View.GONE);
                stage = null;
            } else {
                tv_stage.setText("学段：" + StringUtil.formatNullTo_("" + studentInfo.get("type")));
                tv_stage.setVisibility(View.VISIBLE);
                // stage is set from the loaded student here, and chengji passes it on as the stage extra.
                stage = StringUtil.formatNullTo_(studentInfo.get("type"));
            }

            // The large image is preferred. Concatenating a missing value gives "null", so both
            // "null" and an empty string fall back to imageUrl.
            String headImgUrl = "" + studentInfo.get("largeImageUrl");
            if (headImgUrl.equals("null") || headImgUrl.equals("")) {
                headImgUrl = "" + studentInfo.get("imageUrl");
            }
            GlideUtil.setRoundBmp_centerCrop(activity, headImgUrl, activity_student_info_icon, true);
            SingleImgScan.scan(activity, activity_student_info_icon, headImgUrl);

            // Copied into a final local so the click listener can capture it. Tapping the avatar
            // opens a one-item viewer at index 0 showing that URL.
            String finalHeadImgUrl = headImgUrl;
            activity_student_info_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Map> showList = new ArrayList<>();
                    Map item = new HashMap();
                    item.put("type", "type_img");
                    item.put("img_url", finalHeadImgUrl);
                    showList.add(item);
                    ActivityScanMedia.show(activity, showList, 0);
                }
            });
            // school-level badge by unitType
            switch ("" + studentInfo.get("unitType")) {
                // Only the five listed unitType values choose a badge; any other value leaves
                // activity_student_info_ch showing what it had before. For "3", the badge also
                // depends on whether type equals the primary-school stage text.
                case "9":
                    GlideUtil.setNormalBmp_centerCrop(activity, R.drawable.you, activity_student_info_ch, false);
                    break;
                case "3":
                    if ("小学学段".equals(StringUtil.formatNullTo_(studentInfo.get("type")))) {
                        GlideUtil.setNormalBmp_centerCrop(activity, R.drawable.xiao, activity_student_info_ch, false);
                    } else {
                        GlideUtil.setNormalBmp_centerCrop(activity, R.drawable.chu, activity_student_info_ch, false);
                    }
                    break;
                case "4":
                    GlideUtil.setNormalBmp_centerCrop(activity, R.drawable.xiao, activity_student_info_ch, false);
                    break;
                case "1":
                    GlideUtil.setNormalBmp_centerCrop(activity, R.drawable.da, activity_student_info_ch, false);
                    break;
                case "2":
                    GlideUtil.setNormalBmp_centerCrop(activity, R.drawable.gao, activity_student_info_ch, false);
                    break;
            }
        }
        // A new adapter is built on each load from the educationExp list exactly as the response
        // gives it.
        List<Map> jyjlList = (List<Map>) map.get("educationExp");
        if (jyjlList != null) {
            adapterSInfoJyjl = new AdapterSInfoJyjl(activity, jyjlList);
            activity_student_info_jyjlrv.setAdapter(adapterSInfoJyjl);

        }
        List chengjiList = null;
        // The table needs both kemuList and chengjiList. Inserting the subject list at index 0
        // makes a response with 2 score rows hand the adapter 3 rows. setmSw receives the screen
        // width minus 30dp converted to pixels.
        Map chengji = (Map) map.get("chengji");
        if (chengji != null) {
            List kemuList = null;
            kemuList = (List) chengji.get("kemuList");
            chengjiList = (List) chengji.get("chengjiList");
            if (chengjiList != null && kemuList != null) {
                // subject header row goes first
                chengjiList.add(0, kemuList);
                adapterSInfoScore = new AdapterSInfoScore(activity, chengjiList);
                adapterSInfoScore.setmSw(mScreenWidth - (int) dp2dx(30));
                activity_student_info_scorerv.setAdapter(adapterSInfoScore);
            }
        }
        // A missing interest concatenates to "null" and skips this block. Otherwise the
        // comma-separated text becomes one chip map per piece: "a,b" gives two maps named a and b,
        // and an empty string gives a single chip with an empty name.
        String interest = "" + map.get("interest");

        if (!interest.equals("null")) {
            // list and data here are locals that shadow the fields of the same name; the fields
            // themselves are not touched.
            List<Map> list = new ArrayList();
            String[] data = interest.split(",");
            Map xiangqu = null;
            for (int i = 0; i < data.length; i++) {
                xiangqu = new HashMap();
                xiangqu.put("name", data[i]);
                list.add(xiangqu);
            }
            AdapterUserInfoXqah adapterUserInfoXqah = new AdapterUserInfoXqah(activity, list);
            activity_userinfo_xqah_rv.setAdapter(adapterUserInfoXqah);
        }
        // Only the first three photos (indexes 0 to 2) become preview tiles, using largeImageUrl;
        // the full set is reached through imgmore. A missing photo key leaves the strip as it was,
        // while an empty list clears it.
        List<Map> tupianList = new ArrayList();
        List<Map> photoList = (List<Map>) map.get("photo");
        if (photoList != null) {
            for (int i = 0; i < photoList.size(); i++) {
                if (i <= 2) {
                    Map photo = photoList.get(i);
                    Map xiangqu = new HashMap();
                    xiangqu.put("type", "type_img");
                    xiangqu.put("img_url", "" + photo.get("largeImageUrl"));
                    tupianList.add(xiangqu);
                }
            }
            activity_student_info_img.clearData();
            activity_student_info_img.addAll(tupianList);
            activity_student_info_img.getAdapter().notifyDataSetChanged();
        }

        List<Map> shipinList = new ArrayList();
        List<Map> videoList = (List<Map>) map.get("videoList");
        // Videos have the same three-item cap. pageUrl is the tile image, url the playback source,
        // and isLocal is set to false.
        if (videoList != null) {
            for (int i = 0; i < videoList.size(); i++) {
                if (i <= 2) {
                    Map video = videoList.get(i);
                    Map xiangqu = new HashMap();
                    xiangqu.put("type", "type_video");
                    xiangqu.put("img_url", "" + video.get("pageUrl"));
                    xiangqu.put("video_url", "" + video.get("url"));
                    xiangqu.put("isLocal", false);
                    shipinList.add(xiangqu);
                }
            }
            activity_student_info_v.clearData();
            activity_student_info_v.addAll(shipinList);
            activity_student_info_v.getAdapter().notifyDataSetChanged();
        }


    }

    /**
     * Shows each of the five evaluation boxes only when its isHave flag formats to "1". Any other
     * value hides the box with GONE, so it takes no space in the layout.
     */
    private void ifChengJi(Map map) {
        if (StringUtil.formatNullTo_(map.get("isHaveDe")).equals("1")) {
            rl_chengji_1.setVisibility(View.VISIBLE);
        } else {
            rl_chengji_1.setVisibility(View.GONE);
        }
        if (StringUtil.formatNullTo_(map.get("isHaveZhi")).equals("1")) {
            rl_chengji_2.setVisibility(View.VISIBLE);
        } else {
            rl_chengji_2.setVisibility(View.GONE);
        }
        if (StringUtil.formatNullTo_(map.get("isHaveTi")).equals("1")) {
            rl_chengji_3.setVisibility(View.VISIBLE);
        } else {
            rl_chengji_3.setVisibility(View.GONE);
        }
        if (StringUtil.formatNullTo_(map.get("isHaveMei")).equals("1")) {
            rl_chengji_4.setVisibility(View.VISIBLE);
        } else {
            rl_chengji_4.setVisibility(View.GONE);
        }
        if (StringUtil.formatNullTo_(map.get("isHaveLao")).equals("1")) {
            rl_chengji_5.setVisibility(View.VISIBLE);
        } else {
            rl_chengji_5.setVisibility(View.GONE);
        }
    }


    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    /**
     * Handles clicks from the views registered in bindListener after the base class has had its
     * turn. tv_open and the avatar use their own listeners instead.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Both review entries open the same screen with isOpen set to 1; this one also adds
            // type 3. Under type1 the stored studentId is sent, otherwise data's studentId is
            // used.
            case R.id.tv_xsxwgf:
                Intent ii = new Intent();
                ii.putExtra("isOpen", 1);
                ii.putExtra("type", 3);
                if (getIntent().getStringExtra("type1") != null) {
                    ii.putExtra("studentId", SPUtil.getInstance().getValue("studentId", ""));
                } else {
                    ii.putExtra("studentId", StringUtil.formatNullTo_(data.get("studentId")));
                }
                ii.setClass(activity, ActivityConductStudyReviewStudent.class);
                startActivity(ii);
                break;
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.activity_student_info_shangrl:
                shang();
                break;
            case R.id.activity_student_info_xiarl:
                xia();
                break;
            case R.id.activity_student_info_hjjl:
                hjjl();
                break;
            case R.id.activity_student_info_imgmore:
                imgmore();
                break;
            case R.id.activity_student_info_vmore:
                vmore();
                break;
            case R.id.activity_student_info_jyjld:
                jyjl();
                break;
            case R.id.activity_student_info_cjpgd:
                cjpg();
                break;
            // The student id is sent under the key employyeeId, together with type "1".
            case R.id.btv_geren:
                Intent intent = new Intent();
                intent.putExtra("employyeeId", StringUtil.formatNullTo_(data.get("studentId")) + "");
                intent.putExtra("type", "1");
                intent.setClass(activity, GeRenKongJianActivity.class);
                activity.startActivity(intent);
                break;
            // zhiwei "1" is written into data itself before serialization. It therefore stays in
            // data and is also sent by a later tv_open click, until shang or xia replaces data.
            case R.id.rl_jiangcheng:
                intent = new Intent(activity, ChengJieFenLeiUserActivity.class);
                data.put("zhiwei", "1");
                intent.putExtra("userId", JsonHelper.getInstance().mapToJson(data));
                startActivity(intent);
                break;
            // The five boxes map to moral, intellectual, physical, aesthetic and labour education.
            // The label is passed to chengji as the project type text.
            case R.id.rl_chengji_1:
                chengji("德育");
                break;
            case R.id.rl_chengji_2:
                chengji("智育");
                break;
            case R.id.rl_chengji_3:
                chengji("体育");
                break;
            case R.id.rl_chengji_4:
                chengji("美育");
                break;
            case R.id.rl_chengji_5:
                chengji("劳动教育");
                break;
            // Same screen as the tv_xsxwgf entry, but without the type extra.
            case R.id.rl_xyps:
                Intent i1 = new Intent();
                i1.putExtra("isOpen", 1);
                if (getIntent().getStringExtra("type1") != null) {
                    i1.putExtra("studentId", SPUtil.getInstance().getValue("studentId", ""));
                } else {
                    i1.putExtra("studentId", StringUtil.formatNullTo_(data.get("studentId")));
                }
                i1.setClass(activity, ActivityConductStudyReviewStudent.class);
                startActivity(i1);
                break;
        }
    }

    /**
     * Opens the video collection under the video-set title for pageData's id and collegeId. A
     * missing key is sent as the text "null".
     */
    private void vmore() {
        ActivityMyVideo.show(activity, "视频集", "" + pageData.get("id"), "" + pageData.get("collegeId"));
    }

    /**
     * Opens the full photo list of the user whose id is pageData's id.
     */
    private void imgmore() {
        Intent intent = new Intent(activity, ActivityPhotos.class);
        intent.putExtra("otherUserId", pageData.get("id") + "");
        startActivity(intent);
    }

    /**
     * Opens the evaluation screen with the same class and session extras as chengji, but without
     * projectType or stage. unitType is sent twice, as unitTypeId and unitType. identityNo is sent
     * raw as identityId and formatted as identityNo.
     */
    private void cjpg() {
        Intent intent = new Intent();
        intent.putExtra("sessionId", pageData.get("sessionId") + "");
        intent.putExtra("unitTypeId", pageData.get("unitType") + "");
        intent.putExtra("unitType", pageData.get("unitType") + "");
        intent.putExtra("identityId", pageData.get("identityNo") + "");
        intent.putExtra("collegeId", pageData.get("collegeId") + "");
        intent.putExtra("sessionName", StringUtil.formatNullTo_(pageData.get("sessionName")));
        intent.putExtra("className", StringUtil.formatNullTo_(pageData.get("className")));
        intent.putExtra("identityNo", StringUtil.formatNullTo_(pageData.get("identityNo")));
        intent.setClass(activity, ActivityTeachingEvaluationStudent.class);
        startActivity(intent);
    }

    /**
     * Opens the education history in read-only form: canEdit is false and type is "2". pageData's
     * id is sent as both userId and memberId.
     */
    private void jyjl() {
        Intent intent = new Intent(activity, ActivityStudyExperenceList.class);
        intent.putExtra("userId", pageData.get("id") + "");
        intent.putExtra("memberId", pageData.get("id") + "");
        intent.putExtra("collegeId", pageData.get("collegeId") + "");
        intent.putExtra("type", "2");
        intent.putExtra("canEdit", false);
        startActivity(intent);
    }

    /**
     * Opens the awards list read-only. Only the id is wrapped into a JSON map under data, and type
     * is "2".
     */
    private void hjjl() {
        Intent intent = new Intent(activity, ActivityHjjl.class);
        intent.putExtra("type", "2");
        Map map = new HashMap();
        map.put("id", pageData.get("id") + "");
        intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
        intent.putExtra("canEdit", false);
        startActivity(intent);
    }

    /**
     * projectType carries one of the five education labels chosen in onClick. stage is passed
     * through formatNullTo_, so when type was empty the extra is whatever that method returns for
     * null.
     */
    private void chengji(String projType) {
        Intent intent = new Intent();
        intent.putExtra("projectType", projType);//课程类型（德育。。。）
        intent.putExtra("stage", StringUtil.formatNullTo_(stage));
        intent.putExtra("sessionId", pageData.get("sessionId") + "");
        intent.putExtra("unitTypeId", pageData.get("unitType") + "");
        intent.putExtra("unitType", pageData.get("unitType") + "");
        intent.putExtra("identityId", pageData.get("identityNo") + "");
        intent.putExtra("collegeId", pageData.get("collegeId") + "");
        intent.putExtra("sessionName", StringUtil.formatNullTo_(pageData.get("sessionName")));
        intent.putExtra("className", StringUtil.formatNullTo_(pageData.get("className")));
        intent.putExtra("identityNo", StringUtil.formatNullTo_(pageData.get("identityNo")));
        intent.setClass(activity, ActivityTeachingEvaluationStudent.class);
        startActivity(intent);
    }

    /**
     * Steps to the previous roster entry. --position decrements before the read, so from position
     * 3 it loads entry 2. The entry's id becomes studentId unless type1 is set, and then both
     * requests run again. Previous hides on reaching 0, and next is shown again because a later
     * entry now exists.
     */
    private void shang() {
        if (list != null) {
            data = objToMap(list.get(--position));
            if (getIntent().getStringExtra("type1") != null) {
                data.put("studentId", SPUtil.getInstance().getValue("studentId", ""));
            } else {
                data.put("studentId", data.get("id") + "");
            }
            showLoading();
            getData();
            quanXian();
            if (position == 0) {
                activity_student_info_shangrl.setVisibility(View.INVISIBLE);
            }
            activity_student_info_xiarl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirror of shang. ++position reads the next entry, so from 0 in a roster of 3 it loads entry
     * 1. Reaching list.size() - 1 hides next, and previous is shown again.
     */
    private void xia() {
        if (list != null) {
            data = objToMap(list.get(++position));
            if (getIntent().getStringExtra("type1") != null) {
                data.put("studentId", SPUtil.getInstance().getValue("studentId", ""));
            } else {
                data.put("studentId", data.get("id") + "");
            }
            showLoading();
            getData();
            quanXian();
            if (position == list.size() - 1) {
                activity_student_info_xiarl.setVisibility(View.INVISIBLE);
            }
            activity_student_info_shangrl.setVisibility(View.VISIBLE);
        }

    }
}
