/*
 * Displays one submitted identity-verification record read-only and lets a reviewer reject it.
 * initData parses the "data" intent extra from JSON into a map. setStyleByUserType then picks
 * which block of fields is visible from the record's "unitType" and "userType", and setData fills
 * every view from the same map, hidden ones included. The title bar's right button is shown only
 * when the "showOperate" extra is true. Tapping it posts the record's id to the authFail endpoint,
 * and a 200 response finishes the screen with RESULT_OK; the back button just finishes.
 */
package com.pribetro.school.view.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityRenZhengDetail extends BaseActivity {

    private RelativeLayout activity_renzheng_byocr_chooseRole;
    private BaseEditText activity_renzheng_byocr_name;
    private BaseTextView activity_renzheng_byocr_sex;
    private BaseTextView activity_renzheng_byocr_nation;
    private BaseEditText activity_renzheng_byocr_idnum;
    private BaseEditText activity_renzheng_byocr_jiguan;
    private LinearLayout activity_renzheng_byocr_otherll;
    private LinearLayout activity_renzheng_byocr_student;
    private TextView activity_renzheng_byocr_studenticon;
    private LinearLayout activity_renzheng_byocr_teacher;
    private TextView activity_renzheng_byocr_teachericon;
    private LinearLayout activity_renzheng_byocr_daxuell;
    private BaseTextView activity_renzheng_byocr_yuanxi;
    private BaseTextView activity_renzheng_byocr_zyfx;
    private BaseEditText activity_renzheng_byocr_xuehao;
    private LinearLayout activity_renzheng_byocr_zhongxiaoll;
    private BaseTextView activity_renzheng_byocr_nianji;
    private BaseEditText activity_renzheng_byocr_banji;
    private LinearLayout activity_renzheng_byocr_teacherll;
    private BaseTextView activity_renzheng_byocr_teacherbumen;
    private BaseEditText activity_renzheng_byocr_teachergonghao;
    private BaseTextView activity_renzheng_byocr_bumen;
    private BaseEditText activity_renzheng_byocr_gonghao;
    private RelativeLayout back;
    private RelativeLayout right;

    /**
     * Copied from the "showOperate" extra in initData and false by default, so the reject button
     * stays hidden unless the caller asks for it.
     */
    private boolean showOperate=false;
    private ImageView activity_renzheng_byocr_idzheng,activity_renzheng_byocr_idfan,activity_renzheng_byocr_face;
    /**
     * The record as parsed from the "data" extra. When it is null, initData fills nothing and
     * bohui sends no applyerId.
     */
    Map data;
    /**
     * Holds the record's "unitType" value as text and selects the switch case in
     * setStyleByUserType; it stays "" when data is null.
     */
    private String userType="";
    /**
     * Holds the record's "userType" value as text; for unit types "1" to "4", "1" picks the
     * student block and "2" picks the teacher block.
     */
    private String userRole="";

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_renzheng_detail);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // initData, setData and setStyleByUserType use these views without null checks, so every
        // id must exist in activity_renzheng_detail or those calls throw a NullPointerException.
        activity_renzheng_byocr_chooseRole = findViewById(R.id.activity_renzheng_byocr_chooseRole);
        activity_renzheng_byocr_teacherll = findViewById(R.id.activity_renzheng_byocr_teacherll);
        activity_renzheng_byocr_teacherbumen = findViewById(R.id.activity_renzheng_byocr_teacherbumen);
        activity_renzheng_byocr_teachergonghao = findViewById(R.id.activity_renzheng_byocr_teachergonghao);
        activity_renzheng_byocr_banji = findViewById(R.id.activity_renzheng_byocr_banji);
        activity_renzheng_byocr_nianji = findViewById(R.id.activity_renzheng_byocr_nianji);
        activity_renzheng_byocr_zhongxiaoll = findViewById(R.id.activity_renzheng_byocr_zhongxiaoll);
        activity_renzheng_byocr_daxuell = findViewById(R.id.activity_renzheng_byocr_daxuell);
        activity_renzheng_byocr_yuanxi = findViewById(R.id.activity_renzheng_byocr_yuanxi);
        activity_renzheng_byocr_zyfx = findViewById(R.id.activity_renzheng_byocr_zyfx);
        activity_renzheng_byocr_xuehao = findViewById(R.id.activity_renzheng_byocr_xuehao);
        activity_renzheng_byocr_otherll = findViewById(R.id.activity_renzheng_byocr_otherll);
        activity_renzheng_byocr_student = findViewById(R.id.activity_renzheng_byocr_student);
        activity_renzheng_byocr_studenticon = findViewById(R.id.activity_renzheng_byocr_studenticon);
        activity_renzheng_byocr_teacher = findViewById(R.id.activity_renzheng_byocr_teacher);
        activity_renzheng_byocr_teachericon = findViewById(R.id.activity_renzheng_byocr_teachericon);
        activity_renzheng_byocr_name = findViewById(R.id.activity_renzheng_byocr_name);
        activity_renzheng_byocr_sex = findViewById(R.id.activity_renzheng_byocr_sex);
        activity_renzheng_byocr_nation = findViewById(R.id.activity_renzheng_byocr_nation);
        activity_renzheng_byocr_idnum = findViewById(R.id.activity_renzheng_byocr_idnum);
        activity_renzheng_byocr_jiguan = findViewById(R.id.activity_renzheng_byocr_jiguan);
        activity_renzheng_byocr_bumen = findViewById(R.id.activity_renzheng_byocr_bumen);
        activity_renzheng_byocr_gonghao = findViewById(R.id.activity_renzheng_byocr_gonghao);
        // back and right are the title bar's left and right containers, and their ids are the ones
        // onClick switches on.
        back = findViewById(R.id.ui_header_titleBar_leftrl);
        right = findViewById(R.id.ui_header_titleBar_rightrl);
        activity_renzheng_byocr_idzheng = findViewById(R.id.activity_renzheng_byocr_idzheng);
        activity_renzheng_byocr_idfan = findViewById(R.id.activity_renzheng_byocr_idfan);
        activity_renzheng_byocr_face = findViewById(R.id.activity_renzheng_byocr_face);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Both containers send taps to onClick, which tells them apart by view id.
        setClickListener(back,true);
        setClickListener(right,true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // When this parse gives null, nothing below runs, and the screen keeps the layout's
        // default visibility and empty fields.
        data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        if (data != null){
            // The extra is read only after the record parsed, so right keeps its layout visibility
            // when data is null.
            showOperate = getIntent().getBooleanExtra("showOperate",false);
            if (showOperate) {
                right.setVisibility(View.VISIBLE);
            }else {
                right.setVisibility(View.GONE);
            }

            // Concatenating with "" turns a missing key into the text "null". That matches no case
            // in setStyleByUserType, so no block changes visibility.
            userType = "" + data.get("unitType");
            userRole = "" + data.get("userType");
            setStyleByUserType();
            // setData writes to every block whatever its visibility, so the text stays right
            // whichever block setStyleByUserType left showing.
            setData();
        }
    }

    /**
     * Loads three images and copies the record's text fields into the views. Each value is made
     * text with "" +, so an absent key reaches StringUtil.formatNullTo_ as the string "null".
     */
    private void setData() {
        // The images come from the URLs under identityZm, identityFm and identityRl and go into
        // the front, back and face image views, fit-centred.
        GlideUtil.setNormalBmp_fitCenter(activity,""+data.get("identityZm"),activity_renzheng_byocr_idzheng,true);
        GlideUtil.setNormalBmp_fitCenter(activity,""+data.get("identityFm"),activity_renzheng_byocr_idfan,true);
        GlideUtil.setNormalBmp_fitCenter(activity,""+data.get("identityRl"),activity_renzheng_byocr_face,true);
        activity_renzheng_byocr_name.setText(StringUtil.formatNullTo_(""+data.get("realName")));
        // Sex is stored as a code: "0" and "1" map to the two fixed labels. Any other value,
        // including a missing key read as "null", shows an empty string.
        String sex = ""+data.get("sex");
        if (sex.equals("0")){
            activity_renzheng_byocr_sex.setText(StringUtil.formatNullTo_("男"));
        }else  if (sex.equals("1")){
            activity_renzheng_byocr_sex.setText(StringUtil.formatNullTo_("女"));
        }else {
            activity_renzheng_byocr_sex.setText(StringUtil.formatNullTo_(""));
        }
        activity_renzheng_byocr_nation.setText(StringUtil.formatNullTo_(""+data.get("nation")));
        activity_renzheng_byocr_idnum.setText(StringUtil.formatNullTo_(""+data.get("identityNo")));
        activity_renzheng_byocr_jiguan.setText(StringUtil.formatNullTo_(""+data.get("nativePlace")));
        // unitName goes into three views (yuanxi, teacherbumen, bumen) and number into three
        // (xuehao, teachergonghao, gonghao), because each block has its own copy. Only the copy in
        // the visible block is seen.
        activity_renzheng_byocr_yuanxi.setText(StringUtil.formatNullTo_(""+data.get("unitName")));
        activity_renzheng_byocr_zyfx.setText(StringUtil.formatNullTo_(""+data.get("major")));
        activity_renzheng_byocr_xuehao.setText(StringUtil.formatNullTo_(""+data.get("number")));
        activity_renzheng_byocr_nianji.setText(StringUtil.formatNullTo_(""+data.get("grade")));
        activity_renzheng_byocr_banji.setText(StringUtil.formatNullTo_(""+data.get("classs")));
        activity_renzheng_byocr_teacherbumen.setText(StringUtil.formatNullTo_(""+data.get("unitName")));
        activity_renzheng_byocr_teachergonghao.setText(StringUtil.formatNullTo_(""+data.get("number")));
        activity_renzheng_byocr_bumen.setText(StringUtil.formatNullTo_(""+data.get("unitName")));
        activity_renzheng_byocr_gonghao.setText(StringUtil.formatNullTo_(""+data.get("number")));
    }

    // Shows the block of fields that fits the unit type and the user's role
    private void setStyleByUserType() {
        // Example: unitType "1" with userType "1" shows only daxuell and turns the student icon
        // green. unitType "3" with userType "1" shows zhongxiaoll instead, and unitType "3" with
        // userType "2" shows teacherll with the teacher icon green. With no default case, an
        // unmatched unitType leaves every block as the layout declared it.
        switch (userType){
            case "1":
                // All eight cases hide chooseRole.
                activity_renzheng_byocr_chooseRole.setVisibility(View.GONE);
                // A userRole other than "1" or "2" only hides chooseRole; the icons and blocks
                // keep their layout defaults.
                if (userRole.equals("1")){
                    activity_renzheng_byocr_studenticon.setBackgroundResource(R.drawable.green);
                    activity_renzheng_byocr_teachericon.setBackgroundResource(R.drawable.grey);
                    // This is the only place cases "1" to "4" differ: role "1" shows daxuell for
                    // unit type "1" but zhongxiaoll for types "2" to "4".
                    activity_renzheng_byocr_daxuell.setVisibility(View.VISIBLE);
                    activity_renzheng_byocr_zhongxiaoll.setVisibility(View.GONE);
                    activity_renzheng_byocr_teacherll.setVisibility(View.GONE);
                    activity_renzheng_byocr_otherll.setVisibility(View.GONE);
                }else if (userRole.equals("2")){
                    activity_renzheng_byocr_teachericon.setBackgroundResource(R.drawable.green);
                    activity_renzheng_byocr_studenticon.setBackgroundResource(R.drawable.grey);
                    activity_renzheng_byocr_daxuell.setVisibility(View.GONE);
                    activity_renzheng_byocr_zhongxiaoll.setVisibility(View.GONE);
                    activity_renzheng_byocr_teacherll.setVisibility(View.VISIBLE);
                    activity_renzheng_byocr_otherll.setVisibility(View.GONE);
                }
                break;
            case "2":
                activity_renzheng_byocr_chooseRole.setVisibility(View.GONE);
                if (userRole.equals("1")){
                    activity_renzheng_byocr_studenticon.setBackgroundResource(R.drawable.green);
                    activity_renzheng_byocr_teachericon.setBackgroundResource(R.drawable.grey);
                    activity_renzheng_byocr_daxuell.setVisibility(View.GONE);
                    activity_renzheng_byocr_zhongxiaoll.setVisibility(View.VISIBLE);
                    activity_renzheng_byocr_teacherll.setVisibility(View.GONE);
                    activity_renzheng_byocr_otherll.setVisibility(View.GONE);
                }else if (userRole.equals("2")){
                    activity_renzheng_byocr_teachericon.setBackgroundResource(R.drawable.green);
                    activity_renzheng_byocr_studenticon.setBackgroundResource(R.drawable.grey);
                    activity_renzheng_byocr_daxuell.setVisibility(View.GONE);
                    activity_renzheng_byocr_zhongxiaoll.setVisibility(View.GONE);
                    activity_renzheng_byocr_teacherll.setVisibility(View.VISIBLE);
                    activity_renzheng_byocr_otherll.setVisibility(View.GONE);
                }
                break;
            case "3":
                activity_renzheng_byocr_chooseRole.setVisibility(View.GONE);
                if (userRole.equals("1")){
                    activity_renzheng_byocr_studenticon.setBackgroundResource(R.drawable.green);
                    activity_renzheng_byocr_teachericon.setBackgroundResource(R.drawable.grey);
                    activity_renzheng_byocr_daxuell.setVisibility(View.GONE);
                    activity_renzheng_byocr_zhongxiaoll.setVisibility(View.VISIBLE);
                    activity_renzheng_byocr_teacherll.setVisibility(View.GONE);
                    activity_renzheng_byocr_otherll.setVisibility(View.GONE);
                }else if (userRole.equals("2")){
                    activity_renzheng_byocr_teachericon.setBackgroundResource(R.drawable.green);
                    activity_renzheng_byocr_studenticon.setBackgroundResource(R.drawable.grey);
                    activity_renzheng_byocr_daxuell.setVisibility(View.GONE);
                    activity_renzheng_byocr_zhongxiaoll.setVisibility(View.GONE);
                    activity_renzheng_byocr_teacherll.setVisibility(View.VISIBLE);
                    activity_renzheng_byocr_otherll.setVisibility(View.GONE);
                }
                break;
            case "4":
                activity_renzheng_byocr_chooseRole.setVisibility(View.GONE);
                if (userRole.equals("1")){
                    activity_renzheng_byocr_studenticon.setBackgroundResource(R.drawable.green);
                    activity_renzheng_byocr_teachericon.setBackgroundResource(R.drawable.grey);
                    activity_renzheng_byocr_daxuell.setVisibility(View.GONE);
                    activity_renzheng_byocr_zhongxiaoll.setVisibility(View.VISIBLE);
                    activity_renzheng_byocr_teacherll.setVisibility(View.GONE);
                    activity_renzheng_byocr_otherll.setVisibility(View.GONE);
                }else if (userRole.equals("2")){
                    activity_renzheng_byocr_teachericon.setBackgroundResource(R.drawable.green);
                    activity_renzheng_byocr_studenticon.setBackgroundResource(R.drawable.grey);
                    activity_renzheng_byocr_daxuell.setVisibility(View.GONE);
                    activity_renzheng_byocr_zhongxiaoll.setVisibility(View.GONE);
                    activity_renzheng_byocr_teacherll.setVisibility(View.VISIBLE);
                    activity_renzheng_byocr_otherll.setVisibility(View.GONE);
                }
                break;
            case "5":
                // Unit types "5" to "8" ignore userRole and show only otherll, and they leave the
                // student and teacher icons untouched.
                activity_renzheng_byocr_chooseRole.setVisibility(View.GONE);
                activity_renzheng_byocr_daxuell.setVisibility(View.GONE);
                activity_renzheng_byocr_zhongxiaoll.setVisibility(View.GONE);
                activity_renzheng_byocr_teacherll.setVisibility(View.GONE);
                activity_renzheng_byocr_otherll.setVisibility(View.VISIBLE);
                break;
            case "6":
                activity_renzheng_byocr_chooseRole.setVisibility(View.GONE);
                activity_renzheng_byocr_daxuell.setVisibility(View.GONE);
                activity_renzheng_byocr_zhongxiaoll.setVisibility(View.GONE);
                activity_renzheng_byocr_teacherll.setVisibility(View.GONE);
                activity_renzheng_byocr_otherll.setVisibility(View.VISIBLE);
                break;
            case "7":
                activity_renzheng_byocr_chooseRole.setVisibility(View.GONE);
                activity_renzheng_byocr_daxuell.setVisibility(View.GONE);
                activity_renzheng_byocr_zhongxiaoll.setVisibility(View.GONE);
                activity_renzheng_byocr_teacherll.setVisibility(View.GONE);
                activity_renzheng_byocr_otherll.setVisibility(View.VISIBLE);
                break;
            case "8":
                activity_renzheng_byocr_chooseRole.setVisibility(View.GONE);
                activity_renzheng_byocr_daxuell.setVisibility(View.GONE);
                activity_renzheng_byocr_zhongxiaoll.setVisibility(View.GONE);
                activity_renzheng_byocr_teacherll.setVisibility(View.GONE);
                activity_renzheng_byocr_otherll.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Delegates to BaseActivity first, then dispatches on the two title-bar ids.
        super.onClick(v);
        switch (v.getId()){
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.ui_header_titleBar_rightrl:
                // A view set to GONE takes no taps, so this branch is reachable only when
                // showOperate was true.
                bohui();
                break;
        }
    }

    /**
     * Rejects the displayed record by posting the base parameters plus applyerId to
     * /social/user/authFail.
     */
    private void bohui() {
        String from = getIntent().getStringExtra("from");
        Map headMap =new HashMap();
        Map postInfo = new HashMap();
        // The new HashMap is filled from getPostInfo(), so adding applyerId changes only this
        // request's map.
        postInfo.putAll(askServer.getPostInfo());
        // Without a record no applyerId is added, but the request is still sent.
        if (data != null) {
            postInfo.put("applyerId", "" + data.get("id"));
        }
        // showLoading is paired with stopLoading in complete.
        showLoading();
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/social/user/authFail", headMap, postInfo, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                // Network failures are handed to BaseActivity's onFailer.
                onFailer( call,  e,  response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity a = (ApiResultEntity) result;
                // Only code 200 counts as success. setResult(RESULT_OK) comes before finish so the
                // starting activity receives it. Any other code goes to apiNotDone.
                if (a.getCode() == 200) {
                    ToastUtil.showToast("驳回成功");
                    setResult(RESULT_OK);
                    finish();
                }else {
                    apiNotDone(a);
                }
            }

            @Override
            public void complete() {
                stopLoading();
            }
        }, 0);
    }
}
