/*
 * Shows one super-admin application from a JSON map passed in the intent extra "data" and lets the
 * reviewer approve it, reject it, dial the applicant, or revoke the authorization. initView binds
 * the views and sets up the header's revoke action, and bindListener routes three buttons to
 * onClick. initData then parses the map, picks which form section to show from the unit type and
 * role, and fills every section's fields. Approve and reject post to the approveSuper endpoint
 * with status "1" or "2"; revoke posts to recallAdmin. Reject and revoke finish with RESULT_OK,
 * while approve only hides the operation row.
 */
package com.pribetro.school.view.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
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

/**
 * The parsed map and the two type strings are shared state: initData writes them once, and the
 * click handlers, dialogs and setData read them later.
 */
public class ActivitySuperRenZhengDetail extends BaseActivity {
    private ImageView activity_renzheng_byocr_idzheng, activity_renzheng_byocr_idfan, activity_renzheng_byocr_face;
    /**
     * Editable fields that setData fills; several of them show the same map key, such as "number"
     * for the student, teacher and staff numbers.
     */
    private BaseEditText activity_renzheng_byocr_name, activity_renzheng_byocr_idnum, activity_renzheng_byocr_jiguan, activity_renzheng_byocr_xuehao, activity_renzheng_byocr_gonghao, activity_renzheng_byocr_banji, activity_renzheng_byocr_teachergonghao;
    private BaseTextView activity_renzheng_byocr_nation, activity_renzheng_byocr_sex, activity_renzheng_byocr_zyfx, activity_renzheng_byocr_nianji, activity_renzheng_byocr_yuanxi, activity_renzheng_byocr_bumen, activity_renzheng_byocr_teacherbumen;
    /**
     * The four section containers daxuell, zhongxiaoll, teacherll and otherll are switched by
     * setStyleByUserType; yes, no and tel are the clickable rows registered in bindListener.
     */
    private LinearLayout activity_renzheng_byocr_yes, activity_renzheng_byocr_no, activity_renzheng_byocr_zhongxiaoll, activity_renzheng_byocr_daxuell, activity_renzheng_byocr_teacherll, activity_renzheng_byocr_tel, activity_renzheng_byocr_otherll,
            activity_renzheng_byocr_student, activity_renzheng_byocr_teacher;
    private TextView activity_renzheng_byocr_studenticon, activity_renzheng_byocr_teachericon;
    private RelativeLayout activity_renzheng_byocr_chooseRole;

    /**
     * userType holds the map's "unitType" value and userRole holds its "userType" value, as
     * initData assigns them. Both start empty, so if data never loads, the switch in
     * setStyleByUserType matches no case.
     */
    private String userType = "", userRole = "";

    /**
     * Raw Map parsed from the "data" extra; stays null when parsing yields null, in which case
     * initData does nothing further.
     */
    Map data;
    /**
     * Read from the "showOperate" extra with default false; decides whether the header's revoke
     * button (btv_menu) is visible.
     */
    private boolean showOperate;

    /**
     * Supplies the layout that every findViewById in initView resolves against.
     */
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_superrenzheng_detail);
    }

    /**
     * Builds the header with a fixed title, a subtitle read from spUtil under "unitNameTwo", and a
     * right-hand "cancel authorization" action, then binds all view fields.
     */
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("超管申请详情", spUtil.getValue("unitNameTwo", ""), "取消授权", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A confirmation dialog guards the revoke; the negative button has a null
                // listener, so it only dismisses.
                new AlertDialog.Builder(activity).setTitle("提示").setMessage("是否确定取消授权").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // type 1 travels in the request info map, while the applicant id goes in
                        // the separate body map built next.
                        Map postInfo = askServer.getPostInfo();
                        postInfo.put("type", 1);
                        Map map = new HashMap();
                        // The id comes from the map loaded in initData, so this only runs
                        // correctly after data has been set.
                        map.put("id", StringUtil.formatNullTo_(data.get("id")));
                        // Only onObject is overridden, so the shown code handles success alone: it
                        // toasts, returns RESULT_OK so the caller can react, and closes the
                        // screen.
                        requestPostData(postInfo, map, "/app/common/adminManage/recallAdmin", new RequestData() {
                            @Override
                            public void onObject(Object object) {
                                ToastUtil.showToast("取消成功");
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                    }
                }).show();
            }
        });

        // These lookups must happen before initData, because setStyleByUserType and setData write
        // to these fields directly.
        activity_renzheng_byocr_tel = (LinearLayout) findViewById(R.id.activity_renzheng_byocr_tel);
        activity_renzheng_byocr_no = (LinearLayout) findViewById(R.id.activity_renzheng_byocr_no);
        activity_renzheng_byocr_yes = (LinearLayout) findViewById(R.id.activity_renzheng_byocr_yes);
        activity_renzheng_byocr_chooseRole = (RelativeLayout) findViewById(R.id.activity_renzheng_byocr_chooseRole);
        activity_renzheng_byocr_teacherll = (LinearLayout) findViewById(R.id.activity_renzheng_byocr_teacherll);
        activity_renzheng_byocr_teacherbumen = (BaseTextView) findViewById(R.id.activity_renzheng_byocr_teacherbumen);
        activity_renzheng_byocr_teachergonghao = (BaseEditText) findViewById(R.id.activity_renzheng_byocr_teachergonghao);
        activity_renzheng_byocr_banji = (BaseEditText) findViewById(R.id.activity_renzheng_byocr_banji);
        activity_renzheng_byocr_nianji = (BaseTextView) findViewById(R.id.activity_renzheng_byocr_nianji);
        activity_renzheng_byocr_zhongxiaoll = (LinearLayout) findViewById(R.id.activity_renzheng_byocr_zhongxiaoll);
        activity_renzheng_byocr_daxuell = (LinearLayout) findViewById(R.id.activity_renzheng_byocr_daxuell);
        activity_renzheng_byocr_yuanxi = (BaseTextView) findViewById(R.id.activity_renzheng_byocr_yuanxi);
        activity_renzheng_byocr_zyfx = (BaseTextView) findViewById(R.id.activity_renzheng_byocr_zyfx);
        activity_renzheng_byocr_xuehao = (BaseEditText) findViewById(R.id.activity_renzheng_byocr_xuehao);
        activity_renzheng_byocr_otherll = (LinearLayout) findViewById(R.id.activity_renzheng_byocr_otherll);
        activity_renzheng_byocr_student = (LinearLayout) findViewById(R.id.activity_renzheng_byocr_student);
        activity_renzheng_byocr_studenticon = (TextView) findViewById(R.id.activity_renzheng_byocr_studenticon);
        activity_renzheng_byocr_teacher = (LinearLayout) findViewById(R.id.activity_renzheng_byocr_teacher);
        activity_renzheng_byocr_teachericon = (TextView) findViewById(R.id.activity_renzheng_byocr_teachericon);
        activity_renzheng_byocr_name = (BaseEditText) findViewById(R.id.activity_renzheng_byocr_name);
        activity_renzheng_byocr_sex = (BaseTextView) findViewById(R.id.activity_renzheng_byocr_sex);
        activity_renzheng_byocr_nation = (BaseTextView) findViewById(R.id.activity_renzheng_byocr_nation);
        activity_renzheng_byocr_idnum = (BaseEditText) findViewById(R.id.activity_renzheng_byocr_idnum);
        activity_renzheng_byocr_jiguan = (BaseEditText) findViewById(R.id.activity_renzheng_byocr_jiguan);
        activity_renzheng_byocr_bumen = (BaseTextView) findViewById(R.id.activity_renzheng_byocr_bumen);
        activity_renzheng_byocr_gonghao = (BaseEditText) findViewById(R.id.activity_renzheng_byocr_gonghao);
        activity_renzheng_byocr_idzheng = (ImageView) findViewById(R.id.activity_renzheng_byocr_idzheng);
        activity_renzheng_byocr_idfan = (ImageView) findViewById(R.id.activity_renzheng_byocr_idfan);
        activity_renzheng_byocr_face = (ImageView) findViewById(R.id.activity_renzheng_byocr_face);


    }

    /**
     * Left empty; there is no field state to prepare beyond what initView and initData do.
     */
    protected void setFieldData(Bundle savedInstanceState) {
    }

    /**
     * Registers the approve, reject and phone rows so that their clicks arrive in this class's
     * onClick switch.
     */
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_renzheng_byocr_yes, true);
        setClickListener(activity_renzheng_byocr_no, true);
        setClickListener(activity_renzheng_byocr_tel, true);
    }


    /**
     * Parses the intent's JSON, configures the operation row and header button from extras, then
     * applies the layout choice and fills the fields, in that order.
     */
    protected void initData(Bundle savedInstanceState) {
        data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        if (data != null) {
            showOperate = getIntent().getBooleanExtra("showOperate", false);
            // The approve/reject row stays visible only when the "type" extra is exactly 1; a
            // missing extra reads as 0 and hides it.
            if (getIntent().getIntExtra("type", 0) != 1) {
                findViewById(R.id.activity_renzheng_byocr_operll).setVisibility(View.GONE);
            }
            if (showOperate) {
                btv_menu.setVisibility(View.VISIBLE);
            } else {
                btv_menu.setVisibility(View.GONE);
            }
            // Concatenating with "" turns a missing key into the text "null", which matches no
            // switch case and leaves the layout as inflated.
            userType = data.get("unitType") + "";
            userRole = data.get("userType") + "";
            // setStyleByUserType only changes visibility and icon backgrounds, while setData
            // writes every section whether shown or not, so both must run for the visible section
            // to be complete.
            setStyleByUserType();
            setData();
        }
    }


    private void setData() {
        // Front of ID, back of ID and face images are loaded from URLs stored under identityZm,
        // identityFm and identityRl; a missing key passes the string "null" as the URL.
        GlideUtil.setNormalBmp_fitCenter(activity, data.get("identityZm") + "", activity_renzheng_byocr_idzheng, true);
        GlideUtil.setNormalBmp_fitCenter(activity, data.get("identityFm") + "", activity_renzheng_byocr_idfan, true);
        GlideUtil.setNormalBmp_fitCenter(activity, data.get("identityRl") + "", activity_renzheng_byocr_face, true);
        // Because of the + "" concatenation, formatNullTo_ always receives a String here, never a
        // null reference; a missing key arrives as "null".
        activity_renzheng_byocr_name.setText(StringUtil.formatNullTo_(data.get("realName") + ""));
        // "0" shows male and "1" shows female; any other value, including "null" for a missing
        // key, shows an empty string.
        String se = data.get("sex") + "";
        if (se.equals("0")) {
            activity_renzheng_byocr_sex.setText(StringUtil.formatNullTo_("男"));

        } else if (se.equals("1")) {
            activity_renzheng_byocr_sex.setText(StringUtil.formatNullTo_("女"));

        } else {
            activity_renzheng_byocr_sex.setText(StringUtil.formatNullTo_(""));
        }
        activity_renzheng_byocr_nation.setText(StringUtil.formatNullTo_(data.get("nation") + ""));
        activity_renzheng_byocr_idnum.setText(StringUtil.formatNullTo_(data.get("identityNo") + ""));
        activity_renzheng_byocr_jiguan.setText(StringUtil.formatNullTo_(data.get("nativePlace") + ""));
        // unitName is written to three views (yuanxi, teacherbumen, bumen) and number to three
        // (xuehao, teachergonghao, gonghao), so whichever section setStyleByUserType left visible
        // shows the same value.
        activity_renzheng_byocr_yuanxi.setText(StringUtil.formatNullTo_(data.get("unitName") + ""));
        activity_renzheng_byocr_zyfx.setText(StringUtil.formatNullTo_(data.get("major") + ""));
        activity_renzheng_byocr_xuehao.setText(StringUtil.formatNullTo_(data.get("number") + ""));
        activity_renzheng_byocr_nianji.setText(StringUtil.formatNullTo_(data.get("grade") + ""));
        activity_renzheng_byocr_banji.setText(StringUtil.formatNullTo_(data.get("classs") + ""));
        activity_renzheng_byocr_teacherbumen.setText(StringUtil.formatNullTo_(data.get("unitName") + ""));
        activity_renzheng_byocr_teachergonghao.setText(StringUtil.formatNullTo_(data.get("number") + ""));
        activity_renzheng_byocr_bumen.setText(StringUtil.formatNullTo_(data.get("unitName") + ""));
        activity_renzheng_byocr_gonghao.setText(StringUtil.formatNullTo_(data.get("number") + ""));
    }

    // 根据userType配置UI展示
    private void setStyleByUserType() {
        // Unit types "1", "2", "3", "4" and "9" depend on the role: role "1" highlights the
        // student icon and role "2" the teacher icon, with "1" showing daxuell for students and
        // the others showing zhongxiaoll. Types "5" to "8" and "10" always show otherll. For
        // example, unitType "3" with userType "2" leaves only teacherll visible. If the role is
        // neither "1" nor "2" in a role-dependent case, only chooseRole is hidden.
        switch (userType) {
            case "1":
                activity_renzheng_byocr_chooseRole.setVisibility(View.GONE);
                if (userRole.equals("1")) {
                    activity_renzheng_byocr_studenticon.setBackgroundResource(R.drawable.green);
                    activity_renzheng_byocr_teachericon.setBackgroundResource(R.drawable.grey);

                    // In each branch exactly one of the four section containers is set VISIBLE and
                    // the other three GONE.
                    activity_renzheng_byocr_daxuell.setVisibility(View.VISIBLE);
                    activity_renzheng_byocr_zhongxiaoll.setVisibility(View.GONE);
                    activity_renzheng_byocr_teacherll.setVisibility(View.GONE);
                    activity_renzheng_byocr_otherll.setVisibility(View.GONE);

                } else if (userRole.equals("2")) {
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
                if (userRole.equals("1")) {
                    activity_renzheng_byocr_studenticon.setBackgroundResource(R.drawable.green);
                    activity_renzheng_byocr_teachericon.setBackgroundResource(R.drawable.grey);

                    activity_renzheng_byocr_daxuell.setVisibility(View.GONE);
                    activity_renzheng_byocr_zhongxiaoll.setVisibility(View.VISIBLE);
                    activity_renzheng_byocr_teacherll.setVisibility(View.GONE);
                    activity_renzheng_byocr_otherll.setVisibility(View.GONE);

                } else if (userRole.equals("2")) {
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
                if (userRole.equals("1")) {
                    activity_renzheng_byocr_studenticon.setBackgroundResource(R.drawable.green);
                    activity_renzheng_byocr_teachericon.setBackgroundResource(R.drawable.grey);

                    activity_renzheng_byocr_daxuell.setVisibility(View.GONE);
                    activity_renzheng_byocr_zhongxiaoll.setVisibility(View.VISIBLE);
                    activity_renzheng_byocr_teacherll.setVisibility(View.GONE);
                    activity_renzheng_byocr_otherll.setVisibility(View.GONE);

                } else if (userRole.equals("2")) {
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
                if (userRole.equals("1")) {
                    activity_renzheng_byocr_studenticon.setBackgroundResource(R.drawable.green);
                    activity_renzheng_byocr_teachericon.setBackgroundResource(R.drawable.grey);

                    activity_renzheng_byocr_daxuell.setVisibility(View.GONE);
                    activity_renzheng_byocr_zhongxiaoll.setVisibility(View.VISIBLE);
                    activity_renzheng_byocr_teacherll.setVisibility(View.GONE);
                    activity_renzheng_byocr_otherll.setVisibility(View.GONE);

                } else if (userRole.equals("2")) {
                    activity_renzheng_byocr_teachericon.setBackgroundResource(R.drawable.green);
                    activity_renzheng_byocr_studenticon.setBackgroundResource(R.drawable.grey);

                    activity_renzheng_byocr_daxuell.setVisibility(View.GONE);
                    activity_renzheng_byocr_zhongxiaoll.setVisibility(View.GONE);
                    activity_renzheng_byocr_teacherll.setVisibility(View.VISIBLE);
                    activity_renzheng_byocr_otherll.setVisibility(View.GONE);
                }
                break;
            // This case and the other non-role cases do not touch the student/teacher icons, since
            // the role selector is hidden anyway.
            case "5":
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
            case "9":
                activity_renzheng_byocr_chooseRole.setVisibility(View.GONE);
                if (userRole.equals("1")) {
                    activity_renzheng_byocr_studenticon.setBackgroundResource(R.drawable.green);
                    activity_renzheng_byocr_teachericon.setBackgroundResource(R.drawable.grey);

                    activity_renzheng_byocr_daxuell.setVisibility(View.GONE);
                    activity_renzheng_byocr_zhongxiaoll.setVisibility(View.VISIBLE);
                    activity_renzheng_byocr_teacherll.setVisibility(View.GONE);
                    activity_renzheng_byocr_otherll.setVisibility(View.GONE);

                } else if (userRole.equals("2")) {
                    activity_renzheng_byocr_teachericon.setBackgroundResource(R.drawable.green);
                    activity_renzheng_byocr_studenticon.setBackgroundResource(R.drawable.grey);

                    activity_renzheng_byocr_daxuell.setVisibility(View.GONE);
                    activity_renzheng_byocr_zhongxiaoll.setVisibility(View.GONE);
                    activity_renzheng_byocr_teacherll.setVisibility(View.VISIBLE);
                    activity_renzheng_byocr_otherll.setVisibility(View.GONE);
                }
                break;
            case "10":
                activity_renzheng_byocr_chooseRole.setVisibility(View.GONE);

                activity_renzheng_byocr_daxuell.setVisibility(View.GONE);
                activity_renzheng_byocr_zhongxiaoll.setVisibility(View.GONE);
                activity_renzheng_byocr_teacherll.setVisibility(View.GONE);
                activity_renzheng_byocr_otherll.setVisibility(View.VISIBLE);
                break;
            // Unknown types, including the "null" text from a missing key, change nothing, so
            // chooseRole and all sections keep their layout visibility.
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // super runs first, then the id switch handles only the three rows registered in
        // bindListener.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_renzheng_byocr_tel:
                call();
                break;
            case R.id.activity_renzheng_byocr_no:
                // Reject sends immediately without a confirmation dialog, unlike approve below.
                oper(false);
                break;
            case R.id.activity_renzheng_byocr_yes:
                new AlertDialog.Builder(activity).setMessage("是否确认授权为单位超管").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // All parameters go in postInfo; the para body map is sent empty.
                        // applyerId is omitted if data is null.
                        Map postInfo = askServer.getPostInfo();
                        Map para = new HashMap();
                        if (data != null) {
                            postInfo.put("applyerId", "" + data.get("id"));
                        }
                        // Approve sends type as the string "0", whereas the revoke action sends
                        // the integer 1 under the same key.
                        postInfo.put("type", "0");
                        postInfo.put("status", "1");
                        // The loading indicator shown here is hidden in complete().
                        showLoading();
                        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/social/user/approveSuper", para, postInfo, new AskServer.OnResult() {
                            @Override
                            public void fail(Call call, IOException e, Response response) {
                                // Transport failures are handed to the base class's onFailer.
                                onFailer(call, e, response);
                            }

                            @Override
                            public void success(Object object) {
                                ApiResultEntity apiResultEntity = (ApiResultEntity) object;
                                // Only code 200 counts as success; any other code goes to
                                // apiNotDone. On success the operation row is hidden so the choice
                                // cannot be repeated, but the activity stays open and sets no
                                // result, unlike oper.
                                if (apiResultEntity.getCode() == 200) {
                                    ToastUtil.showToast("操作成功");
                                    findViewById(R.id.activity_renzheng_byocr_operll).setVisibility(View.GONE);
                                } else {
                                    apiNotDone(apiResultEntity);
                                }
                            }

                            @Override
                            public void complete() {
                                stopLoading();
                            }
                        }, 0);
                    }
                }).create().show();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Opens the dialer with the applicant's "phone" value only if it is exactly 11 characters
     * long. For example, a missing key becomes "null" (4 characters) and only produces a toast.
     */
    private void call() {
        String phone = data.get("phone") + "";
        if (phone.length() != 11) {
            ToastUtil.showToast("电话格式不正确");
            return;
        }
        // ACTION_DIAL only pre-fills the dialer and places no call, so it needs no call
        // permission.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    /**
     * Sends a review decision for the applicant: pass=true maps to status "1", false to status
     * "2". Only the reject row calls it, with false.
     */
    private void oper(boolean pass) {
        getIntent().getStringExtra("from");
        Map para = new HashMap();
        Map postInfo = new HashMap();
        // Copying into a new HashMap keeps the applyerId and status entries out of the map
        // returned by getPostInfo.
        postInfo.putAll(askServer.getPostInfo());
        if (data != null) {
            postInfo.put("applyerId", "" + data.get("id"));
        }
        // No "type" entry is added here, unlike the approve dialog, which also sends type "0".
        if (pass) {
            postInfo.put("status", "1");
        } else {
            postInfo.put("status", "2");
        }
        showLoading();
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/social/user/approveSuper", para, postInfo, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) object;
                // On code 200 it returns RESULT_OK and closes, so the caller can refresh its list;
                // other codes go to apiNotDone and the screen stays open.
                if (apiResultEntity.getCode() == 200) {
                    ToastUtil.showToast("操作成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                // Hides the loading indicator that was shown just before the request.
                stopLoading();
            }
        }, 0);
    }

}
