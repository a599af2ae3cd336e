/*
 * Shows one team's profile and lets the user change it: name, intro, avatar, the public and
 * approval-free switches, members, and dissolving the team. Everything is keyed by the "teamId"
 * extra of the launching intent, and initData loads the profile through getData, whose result
 * setData spreads over the views and the member strip. Clicks all come through onClick, including
 * those from the PopupTeam menu, which is handed this same handler. Screens opened for a result
 * report back in onActivityResult: a reload or close after editing, new members to add, or a
 * picked image that is compressed, uploaded and saved as the team avatar.
 */
package com.pribetro.school.view.oa;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterTeamInfo;
import com.pribetro.school.aliupload.ALiUploadHelper;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.L;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.compress.img_compress.ImgCompressHelper;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.imgselector.ImgSelector;
import com.pribetro.school.popup.PopupTeam;
import com.pribetro.school.swh.SwitchHelper;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.lx.ActivityShowQRCode;
import com.pribetro.school.view.oa.lx.ActivityTeamEdit;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityTeamInfo extends BaseActivity {
    private BaseRecyclerView activity_team_info_rv;
    private BaseTextView activity_team_info_num, btv_open_edit, activity_team_info_js, activity_team_info_date;
    private LinearLayout activity_team_info_addll, activity_team_info_morell;
    private BaseTextView activity_team_info_name;
    private ImageView activity_team_info_icon;
    private AdapterTeamInfo adapterTeamInfo;
    /**
     * Backing list of member maps for adapterTeamInfo. setData swaps in the server's teamUsers
     * list, and addUserToTeam later appends to whichever list is current.
     */
    private List list = new ArrayList();
    private RelativeLayout activity_team_info_scan, activity_team_info_members,activity_team_info_clearll;
    private SwitchCompat activity_team_info_gongkai,activity_team_info_mianshenpi;
    private PopupTeam popupTeam;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_team_info);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("团队资料", null, null);
        activity_team_info_rv = findViewById(R.id.activity_team_info_rv);
        // Members are shown as a single horizontal strip.
        activity_team_info_rv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        activity_team_info_num = findViewById(R.id.activity_team_info_num);
        activity_team_info_addll = findViewById(R.id.activity_team_info_addll);
        activity_team_info_name = findViewById(R.id.activity_team_info_name);
        activity_team_info_icon = findViewById(R.id.activity_team_info_icon);
        activity_team_info_scan = findViewById(R.id.activity_team_info_scan);
        activity_team_info_js = findViewById(R.id.activity_team_info_js);
        activity_team_info_date = findViewById(R.id.activity_team_info_date);
        activity_team_info_clearll = findViewById(R.id.activity_team_info_clearll);
        activity_team_info_gongkai = findViewById(R.id.activity_team_info_gongkai);
        activity_team_info_mianshenpi = findViewById(R.id.activity_team_info_mianshenpi);
        activity_team_info_morell = findViewById(R.id.activity_team_info_morell);
        activity_team_info_members = findViewById(R.id.activity_team_info_members);
        btv_open_edit = findViewById(R.id.btv_open_edit);

        SwitchHelper switchHelper = new SwitchHelper(activity_team_info_gongkai);
        switchHelper.setClassicalStyle();
        SwitchHelper switchHelper1 = new SwitchHelper(activity_team_info_mianshenpi);
        switchHelper1.setClassicalStyle();
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_team_info_icon, true);
        setClickListener(btv_open_edit, true);
        setClickListener(activity_team_info_name, true);
        setClickListener(activity_team_info_members, true);
        setClickListener(activity_team_info_addll, true);
        setClickListener(activity_team_info_scan, true);
        setClickListener(activity_team_info_clearll, true);
        setClickListener(activity_team_info_morell, true);
        setClickListener(activity_team_info_gongkai, true);
        setClickListener(activity_team_info_mianshenpi, true);

        L.i(getIntent().getStringExtra("userRole"));
        // The "more" row that opens the management popup stays hidden unless the launcher passed
        // userRole "0".
        if ("0".equals(getIntent().getStringExtra("userRole"))) {
            activity_team_info_morell.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getData();
    }

    private void getData() {
        // This empties the list the current adapter is bound to without notifying it. setData then
        // replaces the reference only if the response has teamUsers.
        list.clear();
        Map map = new HashMap();
        Map postMap = askServer.getPostInfo();
        // The map from getPostInfo is filled in place with teamId and sent as the request body.
        postMap.put("teamId", getIntent().getStringExtra("teamId"));
        showLoading();
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro+"/smartoffice/team/getTeamInfo", map, postMap, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object apiResultEntity) {
                ApiResultEntity apiResultEntity1 = (ApiResultEntity) apiResultEntity;
                if (apiResultEntity1.getCode() == 200) {
                    setData(objToMap(apiResultEntity1.getBody()));

                } else {
                    apiNotDone(apiResultEntity1);
                }
            }

            @Override
            public void complete() {
                stopLoading();
            }
        }, 0);
    }

    private void setData(Map map) {
        // An empty map, from an empty body, leaves every view as it was.
        if (map.isEmpty()) return;
        // The count is shown as "共N人". It is set only here, so members added later through
        // addUserToTeam do not change it.
        activity_team_info_num.setText("共" + map.get("memberCount") + "人");
        // Concatenating with "" turns a missing key into the text "null" before formatNullTo_ sees
        // it. The same applies to the fields below.
        activity_team_info_name.setText(StringUtil.formatNullTo_(map.get("teamName") + ""));
        GlideUtil.setRoundBmp_centerCrop(activity, map.get("teamImage") + "", activity_team_info_icon, true);
        activity_team_info_js.setText(StringUtil.formatNullTo_(map.get("teamIntro") + ""));
        activity_team_info_date.setText(StringUtil.formatNullTo_(map.get("createTime") + ""));
        //0开启,1关闭
        if ("0".equals(StringUtil.formatNullTo_(map.get("teamIsApproval") + ""))) {
            activity_team_info_mianshenpi.setChecked(true);
        } else {
            activity_team_info_mianshenpi.setChecked(false);
        }

        //0-私密阻止   1-公开
        if ("0".equals(StringUtil.formatNullTo_(map.get("teamStatus") + ""))) {
            activity_team_info_gongkai.setChecked(false);
        } else {
            activity_team_info_gongkai.setChecked(true);
        }

        // The member list is taken as is. The new adapter is bound to that same object, so later
        // appends to list show up in it.
        List teamUsers = (List) map.get("teamUsers");
        if (teamUsers!=null){
            list = teamUsers;
            adapterTeamInfo = new AdapterTeamInfo(activity, list);
            activity_team_info_rv.setAdapter(adapterTeamInfo);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.activity_team_info_addll:
                intent = new Intent(activity, ActivitySelectMechanismPeople.class);
                intent.putExtra("type", 6);
                intent.putExtra("isUser", 1);
                // Request code 4 is matched in onActivityResult, which reads the chosen people
                // from DataTransfer.
                startActivityForResult(intent, 4);
                break;

            case R.id.btv_open_edit:
                // putExtra changes this activity's own intent, so the editor gets teamId, userRole
                // and the rest, with "type" 1 here and 0 for the name row. The value also stays on
                // that intent for later launches.
                startActivityForResult(ActivityTeamEdit.class, getIntent().putExtra("type", 1), false);
                break;

            case R.id.activity_team_info_icon:

                // Starts image picking. The result arrives in the fallback branch of
                // onActivityResult.
                selectImg(2);
                break;

            case R.id.activity_team_info_name:
                startActivityForResult(ActivityTeamEdit.class, getIntent().putExtra("type", 0), false);
                break;

            case R.id.activity_team_info_members:
                membs(1);
                break;

            case R.id.activity_team_info_gongkai:
                // CompoundButton flips its state before the click listener runs, so isChecked is
                // already the new state. Checked sends "1", matching the server's 1-means-public
                // convention used in setData.
                getApprovalTeam(0,(activity_team_info_gongkai.isChecked())?"1":"0");
                break;

            case R.id.activity_team_info_mianshenpi:
                // Checked sends "0", matching the server's 0-means-on convention for approval.
                // The switch is set back if the request fails.
                getApprovalTeam(1,(activity_team_info_mianshenpi.isChecked())?"0":"1");
                break;

            case R.id.activity_team_info_scan:
                startActivity(ActivityShowQRCode.class, "bitmap", getIntent().getStringExtra("teamId"), false);
                break;

            case R.id.activity_team_info_morell:
                // The popup is built once and reused. Its item clicks are sent back into this
                // method, which is what the tv_item_* cases handle.
                if (popupTeam==null){
                    popupTeam = new PopupTeam(activity);
                }
                popupTeam.toShow();
                popupTeam.setOnClickListener(this::onClick);
                break;

            case R.id.tv_item_1:
                // Popup items: 1 and 2 open the member screen with type 1 or 3, 3 asks before
                // dissolving the team, and 4 closes the popup.
                membs(1);
                break;
            case R.id.tv_item_2:
                membs(3);
                break;
            case R.id.tv_item_3:
                new AlertDialog.Builder(this).setTitle("提示")
                        .setMessage("是否解散团队")
                        .setNegativeButton("否", null).setPositiveButton("是",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getDeleteTeam();
                            }
                        }).create().show();
                break;
            case R.id.tv_item_4:
                popupTeam.dismiss();
                break;
        }
    }

    /**
     * Puts "type" on this activity's own intent and passes that intent on, so the member screen
     * also gets teamId. The type stays on the intent afterwards.
     */
    private void membs(int type) {
        Intent intent = getIntent();
        intent.putExtra("type", type);
        startActivityForResult(ActivityMember.class, intent, false);
    }

    /**
     * 设置开关是否开启
     *
     * @param type      0 公开  1 免审批
     */
    private void getApprovalTeam(int type,String situation) {
        Map map = new HashMap();
        Map postMap = askServer.getPostInfo();
        postMap.put("teamId",getIntent().getStringExtra("teamId"));
        postMap.put("type",situation);
        String url;
        if (type==0){
            url="/smartoffice/team/isOpenTeam";
        }else{
            url = "/smartoffice/team/isApprovalTeam";
        }
        showLoading();
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro+url, map, postMap, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                (type == 0 ? activity_team_info_gongkai : activity_team_info_mianshenpi).toggle();
                onFailer(call, e, response);
            }

            @Override
            public void success(Object apiResultEntity) {
                ApiResultEntity apiResultEntity1 = (ApiResultEntity) apiResultEntity;
                // Success needs no UI work because the switch already shows the new state.
                if (apiResultEntity1.getCode() == 200) {

                } else {
                    (type == 0 ? activity_team_info_gongkai : activity_team_info_mianshenpi).toggle();
                    apiNotDone(apiResultEntity1);
                }
            }

            @Override
            public void complete() {
                stopLoading();
            }
        }, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // A result with isRefresh true closes this screen. Any other OK result reloads the
            // profile.
            if (data != null && data.getBooleanExtra("isRefresh", false)) {
                finish();
            } else {
                getData();
            }
        } else if (requestCode == 4 && resultCode == RESULT_OK) {
            // The selection screen leaves its result in DataTransfer, not in the intent. Its
            // "list" entry holds the chosen people's maps, and a missing or empty list adds no
            // one.
            Map map = (Map) DataTransfer.getData();
            if (null == map) return;
            List list = (List) map.get("list");
            if (null == list || list.size() == 0) return;
            addUserToTeam(list);
        }else{
            // Every other request code, including a cancelled code 1 or 4 that still returns data,
            // is treated as an image pick result.
            if (data == null) return;
            //获取图片列表
            List<String> mSelects = Matisse.obtainPathResult(data);
            if (null == mSelects || mSelects.size() == 0) return;
            showLoading();
            // Loading stays on through compression and upload and is stopped only by the upload's
            // onCompleted.
            ImgCompressHelper.compressImgs(activity, mSelects, new ImgCompressHelper.OnCompressCompleteListener() {
                @Override
                public void OnCompressComplete(List<File> list) {
                    ALiUploadHelper.getInstance().asyncUpload(activity, list, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                        @Override
                        public void onSuccess(List<Map> result) {
                            List paths = new ArrayList();
                            // Only the first uploaded file's "url" is saved as the team image. For
                            // example, with two results only result[0]'s url reaches getTeamImage.
                            for (int i = 0; i < result.size(); i++) {
                                if (i == 0) {
                                    String url = result.get(i).get("url") + "";
                                    getTeamImage(url);
                                }
                            }
                        }

                        @Override
                        public void onFail(List<Map> successList, List<Map> failList) {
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

    private void selectImg(int type) {
        // One image at most, limited to JPEG, PNG or WEBP. type is passed through to ImgSelector
        // as its last argument.
        ImgSelector.select(activity, EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.WEBP), false, true, false, 1, type);
    }

    /**
     * @param url 图片地址
     */
    private void getTeamImage(String url) {
        Map map = new HashMap();
        Map postMap = askServer.getPostInfo();
        // The uploaded file's URL is sent as "content". The same postMap object is passed for both
        // map arguments.
        postMap.put("content", url);
        postMap.put("teamId", getIntent().getStringExtra("teamId"));
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/smartoffice/team/setTeamImage", postMap, postMap, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object apiResultEntity) {
                ApiResultEntity apiResultEntity1 = (ApiResultEntity) apiResultEntity;
                if (apiResultEntity1.getCode() == 200) {
                    // The icon is reloaded from the new URL only after the server accepts it.
                    GlideUtil.setRoundBmp_centerCrop(activity, url, activity_team_info_icon, true);
                } else {
                    apiNotDone(apiResultEntity1);
                }
            }

            @Override
            public void complete() {

            }
        }, 0);
    }

    /**
     * 解散团队
     */
    private void getDeleteTeam() {
        Map map = new HashMap();
        Map postMap = askServer.getPostInfo();
        postMap.put("teamId", getIntent().getStringExtra("teamId"));
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/smartoffice/teamuser/deleteTeam", postMap, postMap, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object apiResultEntity) {
                ApiResultEntity apiResultEntity1 = (ApiResultEntity) apiResultEntity;
                if (apiResultEntity1.getCode() == 200) {
                    // RESULT_OK lets the screen that opened this one react to the dissolved team
                    // before this one closes.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    apiNotDone(apiResultEntity1);
                }
            }

            @Override
            public void complete() {

            }
        }, 0);
    }

    /**
     * 添加用户到团队
     *
     * @param datalist 人员集合
     */
    private void addUserToTeam(List datalist) {
        // Only the "userId" of each selected map goes to the server. The full maps are kept for
        // the member strip.
        List userIds = new ArrayList();
        for (Map map : (List<Map>) datalist) {
            userIds.add(map.get("userId"));
        }
        Map map = new HashMap();
        // This request sends the JSON-style map as its only body, with no post info map. The
        // caller's own userId is copied in from getPostInfo.
        map.put("userId", askServer.getPostInfo().get("userId"));
        map.put("teamId", getIntent().getStringExtra("teamId"));
        map.put("users", userIds);
        L.i(userIds);
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/smartoffice/team/addUserToTeam", map, null, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object apiResultEntity) {
                ApiResultEntity apiResultEntity1 = (ApiResultEntity) apiResultEntity;
                if (apiResultEntity1.getCode() == 200) {
                    // The selected maps are appended as they are, so they need the same keys
                    // AdapterTeamInfo reads from teamUsers entries.
                    list.addAll(datalist);
                    // If setData never got teamUsers, no adapter exists yet, so one is created
                    // over the current list.
                    if (adapterTeamInfo == null) {
                        adapterTeamInfo = new AdapterTeamInfo(activity, list);
                        activity_team_info_rv.setAdapter(adapterTeamInfo);
                    }
                    adapterTeamInfo.notifyDataSetChanged();
                } else {
                    apiNotDone(apiResultEntity1);
                }
            }

            @Override
            public void complete() {

            }
        }, 0);
    }
}
