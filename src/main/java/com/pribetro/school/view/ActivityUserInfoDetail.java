/*
 * Shows one user's profile, fetched from the server by the id passed to show(). The base
 * activity's lifecycle hooks run setView, initView, bindListener and initData, and initData starts
 * the first getData request. On success setData fills the header, detail rows, tags and a preview
 * of up to three photos, and keeps the response body in data for edit(). The edit and
 * account-cancel controls appear only for the user's own profile or for a super manager. Returning
 * from the edit screen with RESULT_OK runs getData again, so the page refreshes in place.
 */
package com.pribetro.school.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterUserInfoTag;
import com.pribetro.school.app.App;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.photos.ActivityPhotos;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.XNestedScrollView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityUserInfoDetail extends BaseActivity {
    private RelativeLayout back, right;
    private TextView title;
    private ImageView activity_userinfo_detail_icon;
    private TextView activity_userinfo_detail_bgbj;
    private BaseTextView activity_userinfo_detail_name;
    private BaseTextView activity_userinfo_detail_jifen;
    private BaseTextView activity_userinfo_detail_qianming;
    private TextView activity_userinfo_detail_sexicon;
    private BaseTextView activity_userinfo_detail_sex;
    private BaseTextView activity_userinfo_detail_age_height_college;
    private XNestedScrollView activity_userinfo_detail_sv;
    private LinearLayout activity_userinfo_detail_managerdatall;
    private BaseTextView activity_userinfo_detail_zxzh;
    private BaseTextView activity_userinfo_detail_edit;
    private BaseTextView activity_userinfo_detail_csrq;
    private BaseTextView activity_userinfo_detail_unit;
    private BaseTextView activity_userinfo_detail_szd;
    private BaseTextView activity_userinfo_detail_xingzuo;
    private BaseTextView activity_userinfo_detail_xqah;
    private BaseTextView activity_userinfo_detail_shuxiang;
    private BaseTextView activity_userinfo_detail_xuexing;
    private BaseTextView activity_userinfo_detail_youxiang;
    private BaseTextView activity_userinfo_detail_zcsj;
    private BaseTextView activity_userinfo_detail_dlcs;
    private BaseTextView activity_userinfo_detail_zjdl;
    private LinearLayout activity_userinfo_detail_xiangcell;
    private MediaContainer activity_userinfo_detail_mc;

    private RecyclerView activity_userinfo_detail_tagrv;

    /**
     * Selects which endpoint initData assigns to url; only "0" is handled, so any other value
     * leaves url empty.
     */
    private String type = "0";

    /**
     * Endpoint path appended to AskServer.url_pro in getData; set once in initData before the
     * first request.
     */
    private String url = "";

    /**
     * Holds the full photo entries from the last response; cleared and refilled on each refresh
     * rather than replaced, so the list object is created once in initData.
     */
    private List imgList;

    /**
     * Last non-empty response body; stays null until a request succeeds, which is what edit()
     * checks before opening an editor.
     */
    private Map data;

    private BaseTextView activity_userinfo_detail_shenfen;

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_userinfo_detail);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_userinfo_detail_zxzh = findViewById(R.id.activity_userinfo_detail_zxzh);
        activity_userinfo_detail_managerdatall = findViewById(R.id.activity_userinfo_detail_managerdatall);
        activity_userinfo_detail_mc = findViewById(R.id.activity_userinfo_detail_mc);
        // Add and delete icons are hidden so the photo strip is read-only; tapping any item opens
        // the full album for this user instead of a single image.
        activity_userinfo_detail_mc.setShowAdd(false);
        activity_userinfo_detail_mc.setShowDelIcon(false);
        activity_userinfo_detail_mc.init(activity, 10, 3, new MediaContainer.MediaContainerListener() {
            @Override
            public void onDelete(MediaContainer mc, List data, Map map) {
            }

            @Override
            public void onItemClick(MediaContainer mc, List data, int position, Map map) {
                ActivityPhotos.show(activity, userId);
            }
        });
        activity_userinfo_detail_xiangcell = findViewById(R.id.activity_userinfo_detail_xiangcell);
        activity_userinfo_detail_tagrv = findViewById(R.id.activity_userinfo_detail_tagrv);
        // Tags wrap into rows and are spread with space-between, so a row's first and last tags
        // touch the edges.
        FlexboxLayoutManager llm = new FlexboxLayoutManager(activity);
        llm.setFlexWrap(FlexWrap.WRAP);
        llm.setFlexDirection(FlexDirection.ROW);
        llm.setJustifyContent(JustifyContent.SPACE_BETWEEN);
        llm.setAlignItems(AlignItems.STRETCH);
        activity_userinfo_detail_tagrv.setLayoutManager(llm);
        activity_userinfo_detail_edit = findViewById(R.id.activity_userinfo_detail_edit);
        activity_userinfo_detail_icon = findViewById(R.id.activity_userinfo_detail_icon);
        activity_userinfo_detail_sv = findViewById(R.id.activity_userinfo_detail_sv);
        activity_userinfo_detail_bgbj = findViewById(R.id.activity_userinfo_detail_bgbj);

        // These three views come from the shared title bar include, not from the activity's own
        // ids.
        back = findViewById(R.id.ui_header_titleBar_leftrl);
        right = findViewById(R.id.ui_header_titleBar_rightrl);
        title = findViewById(R.id.ui_header_titleBar_midtv);

        activity_userinfo_detail_xqah = findViewById(R.id.activity_userinfo_detail_xqah);
        activity_userinfo_detail_shenfen = findViewById(R.id.activity_userinfo_detail_shenfen);
        activity_userinfo_detail_name = findViewById(R.id.activity_userinfo_detail_name);
        activity_userinfo_detail_sexicon = findViewById(R.id.activity_userinfo_detail_sexicon);
        activity_userinfo_detail_age_height_college = findViewById(R.id.activity_userinfo_detail_age_height_college);
        activity_userinfo_detail_jifen = findViewById(R.id.activity_userinfo_detail_jifen);
        activity_userinfo_detail_qianming = findViewById(R.id.activity_userinfo_detail_qianming);
        activity_userinfo_detail_sex = findViewById(R.id.activity_userinfo_detail_sex);
        activity_userinfo_detail_csrq = findViewById(R.id.activity_userinfo_detail_csrq);
        activity_userinfo_detail_unit = findViewById(R.id.activity_userinfo_detail_unit);
        activity_userinfo_detail_szd = findViewById(R.id.activity_userinfo_detail_szd);
        activity_userinfo_detail_xingzuo = findViewById(R.id.activity_userinfo_detail_xingzuo);
        activity_userinfo_detail_shuxiang = findViewById(R.id.activity_userinfo_detail_shuxiang);
        activity_userinfo_detail_xuexing = findViewById(R.id.activity_userinfo_detail_xuexing);
        activity_userinfo_detail_youxiang = findViewById(R.id.activity_userinfo_detail_youxiang);
        activity_userinfo_detail_zcsj = findViewById(R.id.activity_userinfo_detail_zcsj);
        activity_userinfo_detail_zjdl = findViewById(R.id.activity_userinfo_detail_zjdl);
        activity_userinfo_detail_dlcs = findViewById(R.id.activity_userinfo_detail_dlcs);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_userinfo_detail_zxzh, true);
        setClickListener(back, true);
        setClickListener(activity_userinfo_detail_edit, true);
        activity_userinfo_detail_sv.setOnScrollListener(new XNestedScrollView.OnScrollListener() {
            @Override
            public void reachBottom() {
            }

            @Override
            public void onScrolling(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //Title公共处理
                float a = (scrollY * 1.0f) / 300;
                // Fades the header background in over the first 300 pixels of scroll; for example
                // scrollY 150 gives alpha 0.5, and anything from 300 upward stays fully opaque.
                if (a > 1) a = 1;
                activity_userinfo_detail_bgbj.setAlpha(a);
            }

            @Override
            public void reachTop() {
            }

            @Override
            public void scrollUp() {
            }

            @Override
            public void scrollDown() {
            }

            @Override
            public void onStop() {
            }
        });
    }

    /**
     * Set from the launching intent in initData and reused by getData, the photo click handler and
     * setPageStyle.
     */
    private String userId = "";

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Must be read before setPageStyle and getData, which both depend on it.
        userId = getIntent().getStringExtra("userId") + "";
        setPageStyle(userId);
        imgList = new ArrayList();
        switch (type) {
            case "0":
                url = "/social/user/findPersonById";
                break;
        }
        getData();
    }

    /**
     * Own profile: the edit control shows and the manager block keeps its layout visibility.
     * Another user's profile: both show for a super manager and both hide otherwise.
     */
    private void setPageStyle(String userId) {
        if (LoginStateHelper.isSelf(userId)) {
            activity_userinfo_detail_edit.setVisibility(View.VISIBLE);
        } else {
            if (LoginStateHelper.isSuperManager()) {
                activity_userinfo_detail_managerdatall.setVisibility(View.VISIBLE);
                activity_userinfo_detail_edit.setVisibility(View.VISIBLE);
            } else {
                activity_userinfo_detail_managerdatall.setVisibility(View.GONE);
                activity_userinfo_detail_edit.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Launches the profile for userId; the extra key must match the one initData reads.
     */
    public static void show(Context activity, String userId) {
        Intent intent = new Intent(activity, ActivityUserInfoDetail.class);
        intent.putExtra("userId", userId);
        activity.startActivity(intent);
    }

    /**
     * Posts userId and the stored tokenId; a parent account also sends its parentId. Only a result
     * code of 200 reaches setData; other codes go to apiNotDone and transport errors to onFailer.
     */
    private void getData() {
        String name = "POST_CONTENT", root_url = "api";
        HashMap header = new HashMap();
        Map params = new HashMap();
        params.put("userId", userId);
        params.put("tokenId", spUtil.getValue("tokenId", ""));
        if (LoginStateHelper.isJiaZhang()) {
            params.put("parentId", spUtil.getValue("parentId", ""));
        }
        askServer.request_content(activity, name, root_url, AskServer.url_pro + url, header, params, new AskServer.OnResult() {
            @Override
            public void complete() {
            }

            @Override
            public void success(Object obj) {
                ApiResultEntity entity = (ApiResultEntity) obj;
                if (entity.getCode() == 200) {
                    setData(objToMap(entity.getBody()));
                } else {
                    apiNotDone(entity);
                }
            }

            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }
        }, 0);
    }

    /**
     * Stores the body before checking for "user", so edit() can run even when the user map is
     * missing. Fields whose source map is absent keep their earlier text rather than being
     * cleared.
     */
    private void setData(Map data) {
        if (data.isEmpty()) return;
        this.data = data;
        Map user = (Map) data.get("user");
        if (user == null) return;
        GlideUtil.setRoundBmp_centerCrop(activity, user.get("largePortrait") + "", R.drawable.default_head, R.drawable.default_head, activity_userinfo_detail_icon, true);
        SingleImgScan.scan(activity, activity_userinfo_detail_icon, user.get("largePortrait") + "");

        String sex = "";
        // "1", "2" and "3" map to labels, with "2" worded differently inside a school; "0" and
        // every unmatched value, including the text "null" from a missing key, fall to the unset
        // label.
        String userType = user.get("userType") + "";
        switch (userType) {
            case "1":
                userType = "学生";
                break;
            case "2":
                if (LoginStateHelper.isSchool()) {
                    userType = "教工";
                } else {
                    userType = "职工";
                }
                break;
            case "3":
                userType = "校友";
                break;
            case "0":
            default:
                userType = "未设置";
                break;
        }
        activity_userinfo_detail_shenfen.setText(StringUtil.formatNullTo_(userType));
        activity_userinfo_detail_name.setText(StringUtil.formatNullTo_(user.get("nickName") + ""));
        // Reset to visible first because a previous refresh may have hidden it; only "0" and "1"
        // set a label and an icon, and any other value hides the text again.
        activity_userinfo_detail_sex.setVisibility(View.VISIBLE);
        switch (user.get("sex") + "") {
            case "0":
                sex = "男";
                activity_userinfo_detail_sexicon.setBackgroundResource(R.mipmap.male);
                break;
            case "1":
                sex = "女";
                activity_userinfo_detail_sexicon.setBackgroundResource(R.mipmap.female);
                break;
            default:
                activity_userinfo_detail_sex.setVisibility(View.GONE);
                break;
        }

        activity_userinfo_detail_sex.setText(sex);

        String age_height_college = "";
        Map college = (Map) user.get("college");
        String age = user.get("age") + "";
        age = StringUtil.formatNullTo_(age);
        String height = user.get("height") + "";
        height = StringUtil.formatNullTo_(height);
        String collegeStr = "";
        collegeStr = college != null ? StringUtil.formatNullTo_(college.get("name") + "") : "";
        // an unknown age is shown as 0
        if (age.equals("")) age = "0";
        // For example age "18", height "175" and college "X" give "18岁 | 175cm | X"; with an empty
        // height the middle part is dropped and the line reads "18岁 | X".
        age_height_college = height.equals("") ? age + "岁 | " + collegeStr : age + "岁 | " + height + "cm | " + collegeStr;
        activity_userinfo_detail_age_height_college.setText(age_height_college);
        activity_userinfo_detail_jifen.setText("积分" + StringUtil.formatNullTo_(user.get("score") + ""));
        activity_userinfo_detail_qianming.setText(StringUtil.formatNullTo_(user.get("description") + ""));

        activity_userinfo_detail_csrq.setText(StringUtil.formatNullTo_(user.get("birthday") + ""));
        // Unit and location both come from the college map, so without it these two rows keep
        // whatever they showed before.
        if (college != null) {
            String name = StringUtil.formatNullTo_(college.get("name") + "");
            activity_userinfo_detail_unit.setText(name);
            activity_userinfo_detail_szd.setText(StringUtil.formatNullTo_(college.get("provinceName") + ""));
        }
        activity_userinfo_detail_xingzuo.setText(StringUtil.formatNullTo_(user.get("constellation") + ""));
        activity_userinfo_detail_xqah.setText(StringUtil.formatNullTo_(user.get("interest") + ""));
        activity_userinfo_detail_shuxiang.setText(StringUtil.formatNullTo_(user.get("zodiac") + ""));
        activity_userinfo_detail_xuexing.setText(StringUtil.formatNullTo_(user.get("bloodType") + ""));
        activity_userinfo_detail_youxiang.setText(StringUtil.formatNullTo_(user.get("email") + ""));
        activity_userinfo_detail_zcsj.setText(StringUtil.formatNullTo_(user.get("createTime") + ""));
        // Login count and last login sit at the top level of the body, not inside the user map.
        activity_userinfo_detail_dlcs.setText(StringUtil.formatNullTo_(data.get("loginCount") + ""));
        Map lastLoginInfo = (Map) data.get("lastLoginInfo");
        if (lastLoginInfo != null) {
            activity_userinfo_detail_zjdl.setText(StringUtil.formatNullTo_(lastLoginInfo.get("createTime") + ""));
        }
        String _myTag = user.get("myTag") + "";
        // A null myTag concatenated with "" becomes the text "null", which is why that string is
        // tested. For "a,b" two items are built, each unselected ("c" false) with value "a" or
        // "b", and a new adapter replaces the old one.
        if (!_myTag.equals("null")) {
            String myTag[] = _myTag.split(",");
            List tagData = new ArrayList();
            for (int i = 0; i < myTag.length; i++) {
                Map item = new HashMap();
                item.put("c", false);
                item.put("value", "" + myTag[i]);
                tagData.add(item);
            }
            AdapterUserInfoTag adapterUserInfoTag = new AdapterUserInfoTag(activity, tagData);
            activity_userinfo_detail_tagrv.setAdapter(adapterUserInfoTag);
        }

        List photos = (List) data.get("photos");
        // With no photos the whole album section is hidden.
        if (photos != null && photos.size() != 0) {
            imgList.clear();
            imgList.addAll(photos);
            activity_userinfo_detail_xiangcell.setVisibility(View.VISIBLE);
            List dataArr = new ArrayList();
            // Builds preview items only for photos whose "image" list has exactly one entry with a
            // "small" map; skipped photos still use up one of the three loop passes (indexes 0, 1
            // and 2).
            for (int i = 0; i < photos.size(); i++) {
                List albums = (List) ((Map) photos.get(i)).get("image");
                if (albums != null && albums.size() == 1) {
                    Map small = (Map) ((Map) (albums.get(0))).get("small");
                    if (small != null) {
                        String url = small.get("url") + "";
                        Map item = new HashMap();
                        item.put("type", "type_img");
                        item.put("img_url", url);
                        dataArr.add(item);
                    }
                }
                // only the first three photos are previewed
                if (i > 1) break;
            }
            // The container is emptied before adding so a refresh doesn't append to the previous
            // preview.
            activity_userinfo_detail_mc.clearData();
            activity_userinfo_detail_mc.addAll(dataArr);
            activity_userinfo_detail_mc.getAdapter().notifyDataSetChanged();
        } else {
            activity_userinfo_detail_xiangcell.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the cases below only match views registered in
        // bindListener.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.activity_userinfo_detail_edit:
                edit();
                break;
            case R.id.activity_userinfo_detail_zxzh:
                showZhuxiaoDialog();
                break;
        }
    }

    //注销
    private void zhuxiao() {
        String name = "POST_CONTENT", root_url = "api";
        HashMap header = new HashMap();
        Map params = new HashMap();
        params.put("parentId", spUtil.getValue("parentId", ""));
        params.putAll(((askServer.getPostInfo())));
        askServer.request_content(activity, name, root_url, AskServer.url_pro + "/social/login/cancelUser", header, params, new AskServer.OnResult() {
            @Override
            public void complete() {
            }

            @Override
            public void success(Object obj) {
                ApiResultEntity entity = (ApiResultEntity) obj;
                if (entity.getCode() == 200) {
                    startLoginOut();
                } else {
                    apiNotDone(entity);
                }
            }

            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }
        }, 0);
    }

    /**
     * Asks for confirmation before any request is sent; cancelling only closes the dialog.
     */
    private void showZhuxiaoDialog() {
        new AlertDialog.Builder(activity).setTitle("确定要注销账号？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                zhuxiao();
            }
        }).create().show();
    }

    private void startLoginOut() {
        try {
            spUtil.clear();
            // Written after clear() so this one flag is set to false while every other stored
            // value is gone.
            spUtil.setValue("ActivityBanner_enter", false);
            App.getInstance().setLogin(false);
            // Finishes every open activity before opening the logo screen, so navigating back
            // can't return to a logged-in page.
            finishAllActivity();
            startActivity(ActivityLogo.class, true);
        } catch (Exception e) {
        }
    }

    private void edit() {
        // data is null until the first successful load, so an edit before then only shows a toast.
        if (data == null) {
            ToastUtil.showToast("数据获取失败！");
            return;
        }
        Intent intent = new Intent();
        // Parent accounts get a separate editor; both receive the current body as JSON and use
        // request code 1, which onActivityResult checks.
        if (LoginStateHelper.isJiaZhang()) {
            intent.setClass(activity, ActivityEditParentUserinfo.class);
        } else {
            intent.setClass(activity, ActivityEditUserinfo.class);
        }
        intent.putExtra("data", JsonHelper.getInstance().mapToJson(data));
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK reloads the profile; cancelling the editor keeps the
        // page as it is.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    getData();
                }
                break;
        }
    }
}
