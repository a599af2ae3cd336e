/*
 * Shows one post's detail page, with its author header, rich content list, like, share and comment
 * counters and a comment section. The post arrives either from the server by an "id" extra or as a
 * JSON "data" extra, and is held in the map field. Share events, edit results, likes and comment
 * changes update that map or the counters, and returnResult hands the map back to the caller. The
 * owner or a super manager gets a menu to edit, delete or block. Each of those actions ends by
 * setting RESULT_OK before the activity finishes.
 */
package com.pribetro.school.view.rebang;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterRichShow;
import com.pribetro.school.app.App;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.entity.event.NameListBean;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.BaseCallBack;
import com.pribetro.school.http.HttpUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.RxBus;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.ChooseMedia;
import com.pribetro.school.widget.CommentView;
import com.pribetro.school.widget.PopUtil;
import com.pribetro.school.widget.XNestedScrollView;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import rx.Subscription;
import rx.functions.Action1;

public class ActivityTongZhiDetail extends BaseActivity {

    private BaseTextView activity_xxd_title;
    private BaseTextView activity_xxd_name;
    private BaseTextView activity_xxd_school;
    private ImageView activity_xxd_icon;
    private CommentView activity_xxd_cv;
    private BaseTextView tv_gz;


    private AdapterRichShow adapterRichShow;
    private RecyclerView activity_xxd_rv;


    private BaseTextView     item_tzd_zannum;
    private BaseTextView     item_tzd_sharenum;
    private BaseTextView     item_tzd_msgnum;
    private TextView         item_tzd_zanicon;
    private LinearLayout     item_tzd_zannumll;
    private LinearLayout     item_tzd_sharenumll;
    private LinearLayout     item_tzd_msgnumll;
    private RelativeLayout     activity_tzd_fcontainer;
    private XNestedScrollView     activity_xxd_sv;
    private RelativeLayout back;
    private RelativeLayout right;
    /**
     * Post fields parsed from JSON. It stays null until initData fills it, which is why the click
     * handlers check for null first; share events and edit results change it in place.
     */
    private Map              map;
    /**
     * Replaced with a new fragment each time setData runs, because setData can run again after an
     * edit.
     */
    private FragmentComment fragmentComment;
    /**
     * Set from CommentView.init inside setData. It is null before the post is loaded, and
     * onActivityResult checks for that.
     */
    private ChooseMedia           cm;
    /**
     * Like state as a string. setZanStyle only acts on "0" and "1"; any other value leaves the
     * icon as it was.
     */
    private String                isLiked  = "0";
    private PopUtil               popUtil  = new PopUtil();
    /**
     * Kept so onDestroy can unsubscribe from the RxBus share events.
     */
    private Subscription          shareSubscription;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_xxd);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_xxd_sv = findViewById(R.id.activity_xxd_sv);
        back = findViewById(R.id.ui_header_titleBar_leftrl);
        right = findViewById(R.id.ui_header_titleBar_rightrl);
        tv_gz = findViewById(R.id.tv_gz);
        item_tzd_zannumll = findViewById(R.id.item_tzd_zannumll);
        item_tzd_msgnumll = findViewById(R.id.item_tzd_msgnumll);
        item_tzd_sharenumll = findViewById(R.id.item_tzd_sharenumll);
        item_tzd_zanicon = findViewById(R.id.item_tzd_zanicon);
        item_tzd_zannum = findViewById(R.id.item_tzd_zannum);
        item_tzd_msgnum = findViewById(R.id.item_tzd_msgnum);
        item_tzd_sharenum = findViewById(R.id.item_tzd_sharenum);
        activity_xxd_cv = findViewById(R.id.activity_xxd_cv);
        activity_xxd_name = findViewById(R.id.activity_xxd_name);
        activity_xxd_school = findViewById(R.id.activity_xxd_school);
        activity_xxd_icon = findViewById(R.id.activity_xxd_icon);
        activity_xxd_title = findViewById((R.id.activity_xxd_title));
        activity_tzd_fcontainer = findViewById(R.id.activity_tzd_fcontainer);
        activity_xxd_rv = findViewById(R.id.activity_xxd_rv);
        // Nested scrolling is off so the list scrolls as part of the outer XNestedScrollView
        // rather than on its own.
        activity_xxd_rv.setNestedScrollingEnabled(false);
        activity_xxd_rv.setLayoutManager(new LinearLayoutManager(activity, OrientationHelper.VERTICAL, false));
        refreshLoadmoreLayout=findViewById(R.id.refreshLayout);
        // Both pull-to-refresh and load-more are disabled, since the page shows one fixed post.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        refreshLoadmoreLayout.setEnableRefresh(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(right, true);
        setClickListener(tv_gz, true);
        setClickListener(item_tzd_zannumll, true);
        setClickListener(item_tzd_msgnumll, true);
        setClickListener(item_tzd_sharenumll, true);
        // Listens for NameListBean events on the RxBus; only events whose name matches the
        // share-refresh text change the share counter.
        shareSubscription = RxBus.getInstance().
                toObserverable(NameListBean.class).
                subscribe(new Action1<NameListBean>() {
                    @Override
                    public void call(NameListBean message) {
                        if (message.getName().equals("分享成功后刷新")) {
                            // Raises map's shareCount by one and shows it. Map must already be
                            // set when the share event arrives.
                            map.put("shareCount", (int) map.get("shareCount") + 1);
                            item_tzd_sharenum.setText("" + map.get("shareCount"));
                        }
                    }
                });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A present "id" extra means the post is fetched from the server; otherwise it is parsed
        // from the "data" extra.
        if (getIntent().getStringExtra("id") != null) {
            Map map = askServer.getPostInfo();
            map.put("id", getIntent().getStringExtra("id"));
            requestGetData(map, "/social/fangles/getFangleById", new RequestData() {
                @Override
                public void onObject(Object object) {
                    // RESULT_OK is set as soon as the server answers, so the caller gets OK even
                    // if the user leaves by an unhandled route.
                    setResult(RESULT_OK);
                    // The response is stored in the field, not in the local map that held the
                    // request parameters.
                    ActivityTongZhiDetail.this.map = objToMap(object);
                    setData(ActivityTongZhiDetail.this.map);
                }
            });
        } else {
            // If the extra is missing or not valid JSON and this gives null, setData returns at
            // once and every map-dependent action stays inert.
            map = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
            setData(map);
        }

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    /**
     * Can run more than once, from initData and after an edit. Each run rewrites the texts and
     * rebuilds the adapter and comment fragment from the given map.
     */
    private void setData(Map map) {
        if (map == null){
            return;
        }
        // The menu button is made visible for the post's own author or a super manager. It is
        // never hidden again here, so a second call cannot take it away.
        if (LoginStateHelper.isSelf(map.get("userId") + "") ||LoginStateHelper.isSuperManager()) {
            right.setVisibility(View.VISIBLE);
        }
        activity_xxd_name.setText(StringUtil.formatNullTo_(map.get("nickName")));
        activity_xxd_school.setText(StringUtil.formatNullTo_(map.get("collegeName")));
        GlideUtil.setRoundBmp_centerCrop(activity, map.get("smallPortrait") + "", activity_xxd_icon, true);

        activity_xxd_title.setText(map.get("title") + "");

        // Counts are shown through string concatenation, so a value of 12 shows "12" and a missing
        // key shows "null".
        item_tzd_zannum.setText(map.get("likeCount") + "");
        item_tzd_sharenum.setText(map.get("shareCount") + "");
        // Read the same way as the counts, so setZanStyle compares text such as "1", not a
        // boolean.
        isLiked = map.get("isLiked") + "";
        setZanStyle();
        // The "link" value goes through StringUtil.disloadLayerOfList before being parsed as a
        // list. If parsing yields null, no new adapter is set and any earlier one stays.
        String json = StringUtil.disloadLayerOfList(map.get("link") + "");
        List list = JsonHelper.getInstance().jsonToList(json);
        StringUtil.formatNullTo_(map.get("nickName")).indexOf("舆情");
        if (list != null) {
            adapterRichShow = new AdapterRichShow(activity, R.layout.item_tongzhi_show, activity_xxd_rv, list, null, null).setCollegeName(map.get("collegeName") + "");
            activity_xxd_rv.setAdapter(adapterRichShow);
        }

        // The comment fragment is placed in the container with the type "tongzhi", the stored
        // collegeId, the post id and the current comment count.
        fragmentComment = FragmentComment.show(this, R.id.activity_tzd_fcontainer, "tongzhi", spUtil.getValue("collegeId", "") + "", map.get("id") + "", map.get("commentCount") + "");
        // The ChooseMedia returned here is kept in cm so that media picked for a comment can be
        // delivered in onActivityResult.
        cm = activity_xxd_cv.init(this, fragmentComment, askServer, map, "tongzhi");
        fragmentComment.setCommentView(activity_xxd_cv);
        fragmentComment.setData(map);
        // Keeps the comment counter in step with the fragment: both add and delete report the new
        // total, which is shown as-is.
        fragmentComment.setListener(new FragmentComment.OnChangeCommentListener() {
            @Override
            public void onAdd(int count) {
                item_tzd_msgnum.setText("" + count);
            }

            @Override
            public void onDelete(int count) {
                item_tzd_msgnum.setText("" + count);
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (cm != null) {
            // Every result is first passed to the comment view's media chooser together with its
            // MediaContainer. The callback does nothing with the picked list.
            cm.handOnActivityResult((MediaContainer) activity_xxd_cv.findViewById(R.id.view_comment_mc), requestCode, resultCode, data, (BaseActivity) activity, new ChooseMedia.CallBack() {
                @Override
                public void onComplete(List<Map> mapList) {
                }
            });
        }
        // Request code 1 is the edit screen opened by edit(). Only title and link are copied into
        // the existing map, so ids and counts survive; setData then redraws from the merged map.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            Map map = JsonHelper.getInstance().jsonToMap(data.getStringExtra("data"));
            this.map.put("title", map.get("title") + "");
            this.map.put("link", map.get("link") + "");
            setData(this.map);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            // ZanUtil reports the new like state and count. Both are shown and the icon is
            // restyled, but map's own likeCount is not updated here.
            case R.id.item_tzd_zannumll:
                if (map == null) {
                    break;
                }
                ZanUtil.zan("tongzhi", map, (BaseActivity) activity, new ZanUtil.ZanResultListener() {
                    @Override
                    public void onResult(String isLiked, String num) {
                        item_tzd_zannum.setText(num);
                        ActivityTongZhiDetail.this.isLiked = isLiked;
                        setZanStyle();
                    }
                });
                break;
            case R.id.item_tzd_msgnumll:

                // Tapping the comment counter clears any pending reply target in the comment view.
                activity_xxd_cv.clearReplay();

                break;
            case R.id.item_tzd_sharenumll:
                if (map == null) {
                    break;
                }
                // The post id is run through formatNullTo_ before sharing; the count only rises
                // later, when the share-refresh event arrives.
                App.shareOpen(activity, map, StringUtil.formatNullTo_(map.get("id")), "03");
                break;
            case R.id.tv_gz:
                follow();
                break;
            case R.id.ui_header_titleBar_rightrl:
                showMenuPop();
                break;
            case R.id.ui_header_titleBar_leftrl:
                returnResult();
                break;
            default:
                break;
        }

    }

    /**
     * Asks the server to follow the post's author. Without a loaded post it returns before any
     * request is sent.
     */
    private void follow() {
        if (map == null) {
            return;
        }

        String requestUrl = AskServer.url_pro + "/app/info/follow/followUser";
        Map postMap = askServer.getPostInfo();
        // An empty header map is sent, so only the default post info plus followUserId goes out.
        Map headerMap = new HashMap(2);
        postMap.put("followUserId", map.get("userId"));

        // Loading is shown before the call and stopped in each outcome: failure, success and
        // error.
        HttpUtil.getInstance().httpJsonPost(requestUrl, postMap, headerMap, new BaseCallBack() {
            @Override
            public void onRequestBefore() {
                showLoading();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                stopLoading();
            }

            @Override
            public void onSuccess(Response response, String resultJson) {
                stopLoading();
                ToastUtil.showToast("关注成功");
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                stopLoading();
                // Server errors show the HTTP code and the exception message; plain failures only
                // stop the loading indicator.
                showError(code, e.getMessage());
            }
        });

    }

    /**
     * Picks the like icon from isLiked: "0" gives the outline icon, "1" the filled one.
     */
    private void setZanStyle() {
        if (isLiked.equals("0")) {
            item_tzd_zanicon.setBackgroundResource(R.drawable.zan_nor);
        } else if (isLiked.equals("1")) {
            item_tzd_zanicon.setBackgroundResource(R.drawable.xin);
        }
    }

    private void showMenuPop() {
        // The menu drops down from the title bar's right button. Each item dismisses the popup
        // before running its action so the window does not stay over the next screen.
        popUtil.showAsDropDown(activity, R.layout.pop_rvdetail_menu1, right, 0, 0, new PopUtil.OnGetPopViewListener() {
            @Override
            public void onGetPopView(View view) {
                BaseTextView tvEdit = view.findViewById(R.id.pop_rvdetail_edit);
                BaseTextView tvDel = view.findViewById(R.id.pop_rvdetail_del);
                BaseTextView pingbiren = view.findViewById(R.id.pop_rvdetail_pingbi_ren);
                BaseTextView pingbi_dongtai = view.findViewById(R.id.pop_rvdetail_pingbi_dongtai);
                tvEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popUtil.getmPopWindow().dismiss();
                        edit(map);
                    }
                });
                tvDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popUtil.getmPopWindow().dismiss();
                        delInfo();
                    }
                });
                pingbiren.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popUtil.getmPopWindow().dismiss();
                        pingbiRen();
                    }
                });
                pingbi_dongtai.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popUtil.getmPopWindow().dismiss();
                        pingbiDongTai();
                    }
                });
                // This area only closes the popup.
                view.findViewById(R.id.pop_setting_m).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popUtil.getmPopWindow().dismiss();
                    }
                });
            }
        });
    }

    /**
     * Opens the publish screen in edit mode with the post as JSON and the item type "tongzhi".
     * Request code 1 must match the check in onActivityResult.
     */
    private void edit(Map map) {
        if (map == null) {
            return;
        }
        Intent intent = new Intent(activity, ActivityReBangFaBu.class);
        intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
        intent.putExtra("item", "tongzhi");
        startActivityForResult(intent, 1);
    }

    private void delInfo() {
        //创建一个AlertDialog.Builder对象
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        //设置对话框的标题
        dialogBuilder.setTitle("确认删除吗？");
        //设置对话框的内容
        dialogBuilder.setMessage("删除后不可恢复，请慎重操作");
        //设置对话框的按钮
        dialogBuilder.setNegativeButton("取消", null);
        dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A fresh HashMap receives the post info plus the post id, so the shared post map
                // is not altered by the delete request.
                Map map = new HashMap();
                map.putAll(askServer.getPostInfo());
                map.put("id", ActivityTongZhiDetail.this.map.get("id"));
                showLoading();
                // The post id is also put into the URL path. With code 200 the caller receives the
                // deleted id with RESULT_OK and the page closes; other codes go to apiNotDone, and
                // complete always stops loading.
                askServer.request_content(activity, "DELETE_CONTENT", "api", AskServer.url_pro + "/social/fangles/" + ActivityTongZhiDetail.this.map.get("id"), map, map, new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object r) {
                        ApiResultEntity apiResultEntity = (ApiResultEntity) r;
                        if (apiResultEntity.getCode() == 200) {
                            Intent data = new Intent();
                            data.putExtra("id", ActivityTongZhiDetail.this.map.get("id") + "");
                            setResult(RESULT_OK, data);
                            finish();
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
        });
        //显示对话框
        dialogBuilder.show();
    }

    @Override
    public void onBackPressed() {
        // Back goes through returnResult so the caller receives the current post, including counts
        // changed on this page.
        returnResult();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super.onDestroy stops later share events from writing into views of
        // a destroyed activity.
        if (shareSubscription != null) {
            shareSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Sends the post back as JSON with its id. If no post was loaded it still returns RESULT_OK,
     * with an empty intent.
     */
    private void returnResult() {
        Intent intent = new Intent();
        if (map != null) {
            intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
            intent.putExtra("id", map.get("id") + "");
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Adds the post's author to the user's blacklist, then closes the page with RESULT_OK so the
     * caller can refresh.
     */
    private void pingbiRen() {
        Map map = askServer.getPostInfo();
        map.put("targetUserId", this.map.get("userId") + "");
        requestPostData(map, "/app/user/blacklist/add", new RequestData() {
            @Override
            public void onObject(Object object) {
                setResult(RESULT_OK);
                finish();
                ToastUtil.showToast("已屏蔽");

            }
        });
    }

    /**
     * Hides this single post; the type sent is the post's "identification" field, or
     * formatNullTo_'s replacement when that field is missing.
     */
    private void pingbiDongTai() {
        Map map = askServer.getPostInfo();
        map.put("postId", this.map.get("id") + "");
        map.put("type", StringUtil.formatNullTo_(this.map.get("identification")));
        requestPostData(map, "/wanwutech/AppHome/shieldPost", new RequestData() {
            @Override
            public void onObject(Object object) {
                setResult(RESULT_OK);
                finish();
                ToastUtil.showToast("已屏蔽");

            }
        });
    }

}
