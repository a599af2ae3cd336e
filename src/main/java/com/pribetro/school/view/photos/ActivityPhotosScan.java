/*
 * Full-screen photo viewer: a ViewPager pages through a list of photo maps handed over through
 * DataTransfer, and onImgClick opens a bottom sheet for one photo with its description, like
 * count, liker avatars, share switch, edit and delete. Liking goes through onZanClick, which on
 * success updates the photo map and calls getZanIcon to reload the liker list. getZanIcon also
 * stores the photo detail in body, which the edit button forwards. The sheet's views (sc_isEnable,
 * dialog_photo_des_tv, the like views) are assigned only once a sheet has been built, so code that
 * reads them outside the sheet checks them for null.
 */
package com.pribetro.school.view.photos;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterPhotoScan;
import com.pribetro.school.adapter.AdapterPhotoZan;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.dialog.BottomSheetDialogHelper;
import com.pribetro.school.entity.event.NameListBean;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.swh.SwitchHelper;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.RxBus;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.ActivityUserInfoDetail;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Screen that shows photos full size and runs the per-photo actions; the photo list is shared by
 * the pager adapter and the sheet callbacks.
 */
public class ActivityPhotosScan extends BaseActivity {

    private ViewPager activity_scanphotos_vp;
    private RelativeLayout activity_scanphotos_backrl;

    /**
     * Values for the photo this screen was opened with, copied from intent extras in initData and
     * packed again by setData.
     */
    private String id;
    private String largeImageUrl;
    private String smallImageUrl;
    private String createTime;
    private String likeCount;
    private String status;
    private String isLiked;
    private String width;
    private String height;
    private String describes;

    /**
     * Photo items shared with AdapterPhotoScan; del removes from it, so every change must be
     * followed by notifyDataSetChanged on the adapter.
     */
    private List list;

    private BottomSheetDialogHelper bottomSheetDialogHelper;
    private BaseTextView dialog_photo_des_tv;
    private BaseTextView dialog_photo_zan_num;
    private BaseTextView dialog_photo_zan_icon;
    private AdapterPhotoScan adapterPhotoScan;
    /**
     * Map of the photo whose sheet was opened last; onActivityResult writes an edited description
     * back into it.
     */
    private Map clickMap;
    private String userId = "";
    private List list1 = new ArrayList();
    /**
     * "1" or "0", recomputed from the share switch in setData; keeps its last value while the
     * switch has not been created.
     */
    private String isShare = "0";
    SwitchCompat sc_isEnable;
    private BaseTextView desTextView;
    /**
     * Photo detail from the latest successful getById call; null until then, and the edit button
     * does nothing with it while null.
     */
    private Map body;

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_scanphotos);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_scanphotos_vp = findViewById(R.id.activity_scanphotos_vp);
        activity_scanphotos_backrl = findViewById(R.id.activity_scanphotos_backrl);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        activity_scanphotos_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each pager item is turned into a map so its "describes" entry can be read; the
                // text view is guarded because it may not be set.
                Map map = JsonHelper.getInstance().objToMap(list.get(position));
                if (desTextView != null)
                    desTextView.setText(map.get("describes") + "");
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        setClickListener(activity_scanphotos_backrl, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // Prefixing "" turns a missing extra into the string "null" rather than a null reference.
        userId = "" + getIntent().getStringExtra("userId");
        id = getIntent().getStringExtra("id");
        largeImageUrl = getIntent().getStringExtra("largeImageUrl");
        smallImageUrl = getIntent().getStringExtra("smallImageUrl");
        createTime = getIntent().getStringExtra("createTime");
        likeCount = getIntent().getStringExtra("likeCount");
        status = getIntent().getStringExtra("status");
        isLiked = getIntent().getStringExtra("isLiked");
        width = getIntent().getStringExtra("width");
        height = getIntent().getStringExtra("height");
        describes = getIntent().getStringExtra("describes");

        // The list is read and the shared holder cleared at once, so a later screen reading
        // DataTransfer does not get this list again.
        list = (List) DataTransfer.getData();
        DataTransfer.clearData();

        // Without a list the method returns before the sheet helper and adapter are created,
        // leaving the pager empty.
        if (list == null) return;
        bottomSheetDialogHelper = new BottomSheetDialogHelper();
        adapterPhotoScan = new AdapterPhotoScan(activity, list);
        activity_scanphotos_vp.setAdapter(adapterPhotoScan);
        // The start page is set after the adapter, so the pager has items to move to; with no
        // "index" extra it opens on the first photo.
        activity_scanphotos_vp.setCurrentItem(getIntent().getIntExtra("index", 0));
        // Keeps up to three pages on each side of the current one alive while swiping.
        activity_scanphotos_vp.setOffscreenPageLimit(3);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        // Back runs setData before finish so the current share and description state is read while
        // the views still exist.
        if (id == R.id.activity_scanphotos_backrl) {
            setData();
            finish();
        }
    }

    /**
     * Packs the intent values with the share flag and the sheet's description; it also shows the
     * share switch only when the stored memberId equals the personId extra.
     */
    private void setData() {
        askServer.getPostInfo();
        Map map = new HashMap();
        map.put("id", id);
        map.put("largeImageUrl", largeImageUrl);
        map.put("smallImageUrl", smallImageUrl);
        map.put("createTime", createTime);
        map.put("likeCount", likeCount);
        map.put("status", status);
        map.put("isLiked", isLiked);
        map.put("status", status);
        map.put("isLiked", isLiked);
        map.put("width", width);
        map.put("height", height);
        // The switch exists only after a sheet was shown; until then isShare keeps its previous
        // value ("0" at start).
        if (sc_isEnable != null) {
            if (sc_isEnable.isChecked()) {
                isShare = "1";
            } else {
                isShare = "0";
            }
            if (getIntent().getStringExtra("personId") != null) {
                if (SPUtil.getInstance().getValue("memberId", "").equals(getIntent().getStringExtra("personId"))) {
                    sc_isEnable.setVisibility(View.VISIBLE);
                } else {
                    sc_isEnable.setVisibility(View.GONE);
                }
            }
        }
        map.put("isShare", isShare);
        // The description is taken from the sheet's text view, so it is added only once a sheet
        // has been built.
        if (dialog_photo_des_tv != null && dialog_photo_des_tv.getText() != null)
            map.put("describes", dialog_photo_des_tv.getText().toString() + "");
    }

    /**
     * Sends a GET to /social/photo/getById with the stored userId and the photo id, e.g. id 42
     * gives {"userId": <stored>, "id": "42"}; a missing id becomes "null". On code 200 it saves
     * the body and binds its likeUsers list to the recycler; other codes go to apiNotDone and IO
     * failures to onFailer.
     */
    private void getZanIcon(Map map, RecyclerView dialog_photo_zan_rv) {
        Map params = new HashMap();
        params.put("userId", spUtil.getValue("userId", ""));
        String id = map.get("id") + "";
        params.put("id", "" + id);

        askServer.request_get(activity, "api", AskServer.url_pro + "/social/photo/getById", params, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object response) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) response;
                if (apiResultEntity.getCode() == 200) {
                    // With no recycler to fill the response is dropped and body keeps its previous
                    // value.
                    if (dialog_photo_zan_rv == null) return;
                    body = objToMap(apiResultEntity.getBody());
                    if (body == null) return;

                    // likeUsers is passed to the adapter as it is, so the liker list follows the
                    // server exactly.
                    List likeUsers = (List) body.get("likeUsers");

                    AdapterPhotoZan adapterPhotoZan = new AdapterPhotoZan(activity, likeUsers);
                    if (dialog_photo_zan_rv != null)
                        dialog_photo_zan_rv.setAdapter(adapterPhotoZan);
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {

            }
        }, 0);
    }

    /**
     * Toggles the like on a photo: isLiked "0" sends POST_CONTENT to like/create, "1" sends
     * DELETE_CONTENT to like/delete; any other value leaves both strings empty. The photo id
     * travels in the body, while the query params stay empty.
     */
    public void onZanClick(Map map, RecyclerView dialog_photo_zan_rv) {
        if (map == null) return;
        Map params = new HashMap();
        Map postInfo = new HashMap();
        // The post info is copied into a new map, so adding "id" does not change the map that
        // getPostInfo returned.
        postInfo.putAll(askServer.getPostInfo());
        String id = map.get("id") + "";
        postInfo.put("id", "" + id);

        String isLikedShow = map.get("isLiked") + "";

        String parms = "";
        String url = "";

        if (isLikedShow.equals("0")) {//点赞
            parms = "POST_CONTENT";
            url = "/social/photo/like/create";
        } else if (isLikedShow.equals("1")) {//取消点赞
            parms = "DELETE_CONTENT";
            url = "/social/photo/like/delete";
        }

        askServer.request_content(activity, parms, "api", AskServer.url_pro + url, params, postInfo, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object response) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) response;
                if (apiResultEntity.getCode() == 200) {
                    // isLiked is read again from the map here, so the local count and icon follow
                    // the state at reply time.
                    String isLiked22 = map.get("isLiked") + "";
                    int likeCount = 0;
                    try {
                        // A missing or non-numeric count parses to 0, e.g. "null" gives 0, which
                        // becomes 1 after a like.
                        likeCount = Integer.parseInt(map.get("likeCount") + "");
                    } catch (Exception e) {
                    }

                    // Example: likeCount "5", isLiked "0" gives 6, the filled icon and isLiked
                    // "1"; an unlike of 6 gives 5 and the plain icon.
                    if (isLiked22.equals("0")) {
                        likeCount += 1;
                        dialog_photo_zan_num.setText(likeCount + "");
                        dialog_photo_zan_icon.setBackgroundResource(R.drawable.xin);
                        isLiked22 = "1";
                    } else if (isLiked22.equals("1")) {
                        likeCount -= 1;
                        dialog_photo_zan_num.setText(likeCount + "");
                        dialog_photo_zan_icon.setBackgroundResource(R.drawable.zan_nor);
                        isLiked22 = "0";
                    }
                    // The count is stored back as an Integer; every reader uses map.get(...) + "",
                    // so both forms display the same.
                    map.put("likeCount", likeCount);
                    map.put("isLiked", isLiked22);
                    // Reloads the liker avatars so the user who just liked or unliked appears or
                    // disappears.
                    getZanIcon(map, dialog_photo_zan_rv);
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {

            }
        }, 0);
    }

    /**
     * Asks for confirmation, then sends DELETE_CONTENT to /social/photo/delete with the photo id,
     * showing a loading state until the request completes.
     */
    public void del(Map map) {
        new AlertDialog.Builder(activity)
                .setTitle("确认删除吗？")
                .setMessage("删除后不可恢复，请慎重操作")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Map params = new HashMap();
                        Map postInfo = new HashMap();
                        postInfo.putAll(askServer.getPostInfo());
                        String id = map.get("id") + "";
                        postInfo.put("id", "" + id);
                        showLoading();
                        askServer.request_content(activity, "DELETE_CONTENT", "api", AskServer.url_pro + "/social/photo/delete", params, postInfo, new AskServer.OnResult() {
                            @Override
                            public void fail(Call call, IOException e, Response response) {
                                onFailer(call, e, response);
                            }

                            @Override
                            public void success(Object response) {
                                ApiResultEntity apiResultEntity = (ApiResultEntity) response;
                                if (apiResultEntity.getCode() == 200) {
                                    ToastUtil.showToast("删除成功！");
                                    bottomSheetDialogHelper.dismiss();
                                    // remove matches by equals, so the map passed from onImgClick
                                    // is taken out of the list the adapter shows.
                                    list.remove(map);

                                    // When opened from a personal space, an RxBus event asks that
                                    // album screen to refresh and this screen finishes.
                                    if (getIntent().getStringExtra("personId") != null) {
                                        RxBus.getInstance().post(new NameListBean("1", "个人空间相册界面通知刷新"));
                                        finish();
                                    }

                                    adapterPhotoScan.notifyDataSetChanged();
                                    // Deleting the last photo returns RESULT_OK to the caller and
                                    // closes the viewer.
                                    if (list.size() == 0) {
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                } else {
                                    apiNotDone(apiResultEntity);
                                }
                            }

                            @Override
                            public void complete() {
                                // Ends the loading state started before the delete request.
                                stopLoading();
                            }
                        }, 0);
                    }
                })
                .show();
    }

    /**
     * Builds the bottom sheet for one photo and remembers its map in clickMap for
     * onActivityResult.
     */
    public void onImgClick(Map map) {
        clickMap = map;
        String describes = map.get("describes") + "";
        // map.get + "" turns a missing description into "null", so both that and an empty string
        // fall back to "暂无描述".
        if (describes.equals("") || describes.equals("null")) {
            describes = "暂无描述";
        }
        String finalS = describes;
        // The sheet height is given as 110dp converted to pixels.
        bottomSheetDialogHelper.show(activity, R.layout.dialog_photo_des, (int) dp2dx(110)
                , false, true, true, true
                , true, new BottomSheetDialogHelper.OnGetViewListener() {
                    @Override
                    public void onGetView(View view) {

                        // Assigned to the field, not a local, so setData can read the switch after
                        // the sheet closes.
                        sc_isEnable = (SwitchCompat) view.findViewById(R.id.sc_isEnable);
                        LinearLayout ll_gongxiang_layout = (LinearLayout) view.findViewById(R.id.ll_gongxiang_layout);
                        // The share row is shown only when personId is the logged-in user; without
                        // a personId extra it keeps its layout visibility.
                        if (getIntent().getStringExtra("personId") != null) {
                            if (LoginStateHelper.isSelf(getIntent().getStringExtra("personId"))) {
                                ll_gongxiang_layout.setVisibility(View.VISIBLE);
                            } else {
                                ll_gongxiang_layout.setVisibility(View.GONE);
                            }
                        }
                        SwitchHelper switchHelper = new SwitchHelper(sc_isEnable);
                        switchHelper.setClassicalStyle();

                        // The switch starts checked only when the "isShare" extra is exactly "1".
                        if ("1".equals(StringUtil.formatNullTo_(getIntent().getStringExtra("isShare")))) {
                            sc_isEnable.setChecked(true);
                        } else {
                            sc_isEnable.setChecked(false);
                        }

                        RecyclerView dialog_photo_zan_rv = (RecyclerView) view.findViewById(R.id.dialog_photo_zan_rv);
                        // Liker avatars wrap in left-aligned rows; nested scrolling is off so the
                        // list scrolls with the sheet.
                        FlexboxLayoutManager mLayoutManager = new FlexboxLayoutManager(activity);
                        mLayoutManager.setFlexWrap(FlexWrap.WRAP);
                        mLayoutManager.setFlexDirection(FlexDirection.ROW);
                        mLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
                        mLayoutManager.setAlignItems(AlignItems.STRETCH);

                        dialog_photo_zan_rv.setLayoutManager(mLayoutManager);
                        dialog_photo_zan_rv.setNestedScrollingEnabled(false);
                        // Starts the liker fetch, which also fills body for the edit button.
                        getZanIcon(map, dialog_photo_zan_rv);

                        // The description, count and icon views are kept in fields because
                        // onZanClick and onActivityResult update them later.
                        dialog_photo_des_tv = (BaseTextView) view.findViewById(R.id.dialog_photo_des_tv);
                        dialog_photo_des_tv.setText(finalS + "");

                        dialog_photo_zan_num = (BaseTextView) view.findViewById(R.id.dialog_photo_zan_num);
                        dialog_photo_zan_num.setText(map.get("likeCount") + "");

                        dialog_photo_zan_icon = (BaseTextView) view.findViewById(R.id.dialog_photo_zan_icon);
                        String isLikedShow = map.get("isLiked") + "";

                        // The icon follows isLiked; any value other than "0" or "1" leaves the
                        // layout's own background.
                        if (isLikedShow.equals("0")) {
                            dialog_photo_zan_icon.setBackgroundResource(R.drawable.zan_nor);
                        } else if (isLikedShow.equals("1")) {
                            dialog_photo_zan_icon.setBackgroundResource(R.drawable.xin);
                        }

                        LinearLayout dialog_photo_zan_ll = (LinearLayout) view.findViewById(R.id.dialog_photo_zan_ll);
                        dialog_photo_zan_ll.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onZanClick(map, dialog_photo_zan_rv);
                            }
                        });

                        RelativeLayout dialog_photo_rl = (RelativeLayout) view.findViewById(R.id.dialog_photo_rl);
                        BaseTextView dialog_photo_edit = (BaseTextView) view.findViewById(R.id.dialog_photo_edit);
                        BaseTextView dialog_photo_del = (BaseTextView) view.findViewById(R.id.dialog_photo_del);

                        dialog_photo_rl.setVisibility(View.VISIBLE);
                        // Edit closes the sheet and, once body is loaded, sends it as a
                        // one-element JSON list in the "data" extra to ActivityUploadMyPhotos,
                        // then finishes this screen.
                        dialog_photo_edit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                bottomSheetDialogHelper.dismiss();

                                if (body != null) {
                                    List list = new ArrayList();
                                    list.add(body);
                                    String str = JsonHelper.getInstance().listToJson(list);
                                    Intent intent = new Intent(activity, ActivityUploadMyPhotos.class);
                                    intent.putExtra("data", str);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        });
                        dialog_photo_del.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                del(map);
                            }
                        });
                    }
                }, new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(View view, int newState) {
                        // Swiping the sheet fully down dismisses it through the helper.
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            bottomSheetDialogHelper.dismiss();
                        }
                    }

                    @Override
                    public void onSlide(View view, float slideOffset) {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 with RESULT_OK carries a new description in "data"; a missing extra shows as
        // "null". It updates the sheet text and the remembered photo map.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String s = data.getStringExtra("data") + "";
            dialog_photo_des_tv.setText("" + s);
            clickMap.put("describes", s);
        }
    }

    /**
     * Opens the user detail screen for the id in the tapped liker's map; a null map is ignored.
     */
    public void onZanIconClick(Map map) {
        if (map == null) return;

        ActivityUserInfoDetail.show(activity, map.get("id") + "");
    }
}
