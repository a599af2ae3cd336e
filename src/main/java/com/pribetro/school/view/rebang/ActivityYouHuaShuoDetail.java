/*
 * Shows one post of the youhuashuo kind and lets the viewer like, comment on, share, follow, edit,
 * delete or block it. The post arrives either from the server by id or as a JSON extra, and
 * becomes the map in the field data. setData draws every view from that map and builds the comment
 * fragment and input view around the same map. Share events, edit results and the like callback
 * update the views, and share events and edit results also write back into data. On leaving,
 * returnResult hands data back to the caller as JSON, so the caller's list can refresh without a
 * new request.
 */
package com.pribetro.school.view.rebang;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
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
import com.pribetro.school.util.RegexUtil;
import com.pribetro.school.util.RxBus;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.ActivityWeb;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.ChooseMedia;
import com.pribetro.school.widget.CommentView;
import com.pribetro.school.widget.PopUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import rx.Subscription;
import rx.functions.Action1;

/**
 * The protected overrides below are hooks called by BaseActivity. The instance itself acts as the
 * click handler for the header and action rows.
 */
public class ActivityYouHuaShuoDetail extends BaseActivity {
    private ImageView activity_yhs_detail_icon;
    private BaseTextView activity_yhs_detail_name;
    private BaseTextView activity_yhs_detail_colleng;
    private BaseTextView activity_yhs_detail_time;
    private MediaContainer activity_yhs_detail_mc;
    private BaseTextView activity_yhs_detail_content;
    private RelativeLayout back, right;

    private LinearLayout activity_yhs_detail_zanll;
    private TextView activity_yhs_detail_zanxin;
    private BaseTextView activity_yhs_detail_zannum;
    private LinearLayout activity_yhs_detail_msgll;
    private BaseTextView activity_yhs_detail_msgnum;
    private LinearLayout activity_yhs_detail_sharell;
    private BaseTextView activity_yhs_detail_sharenum;
    private FragmentComment fragmentComment;
    private PopUtil popUtil = new PopUtil();
    private CommentView activity_yhs_cv;//评论view
    private ChooseMedia cm;//评论控件我选中的图片和视频
    private RelativeLayout activity_yhs_container;//评论fragment容器

    /**
     * Holds the like flag as the text "0" or "1". setZanStyle only switches the icon for these two
     * values.
     */
    private String isLiked = "0";
    /**
     * Raw map of the post. It stays null until initData gets it, and it is changed in place by
     * share events and by edit results before each redraw.
     */
    private Map data;//数据实体
    /**
     * Kept so that onDestroy can unsubscribe. Otherwise the bus would keep delivering events to
     * this finished activity and its views.
     */
    private Subscription shareSubscription;


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_youhuashuo_detail);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_yhs_detail_icon = (ImageView) findViewById(R.id.activity_yhs_detail_icon);
        activity_yhs_detail_name = (BaseTextView) findViewById(R.id.activity_yhs_detail_name);
        activity_yhs_detail_colleng = (BaseTextView) findViewById(R.id.activity_yhs_detail_colleng);
        activity_yhs_detail_time = (BaseTextView) findViewById(R.id.activity_yhs_detail_time);
        activity_yhs_detail_mc = findViewById(R.id.activity_yhs_detail_mc);
        activity_yhs_detail_mc.setShowAdd(false);
        activity_yhs_detail_content = findViewById(R.id.activity_yhs_detail_content);
        back = findViewById(R.id.ui_header_titleBar_leftrl);
        right = findViewById(R.id.ui_header_titleBar_rightrl);

        activity_yhs_detail_zanll = findViewById(R.id.activity_yhs_detail_zanll);
        activity_yhs_detail_zanxin = findViewById(R.id.activity_yhs_detail_zanxin);
        activity_yhs_detail_zannum = findViewById(R.id.activity_yhs_detail_zannum);
        activity_yhs_detail_msgll = findViewById(R.id.activity_yhs_detail_msgll);
        activity_yhs_detail_msgnum = findViewById(R.id.activity_yhs_detail_msgnum);
        activity_yhs_detail_sharell = findViewById(R.id.activity_yhs_detail_sharell);
        activity_yhs_detail_sharenum = findViewById(R.id.activity_yhs_detail_sharenum);
        activity_yhs_cv = findViewById(R.id.activity_yhs_cv);
        activity_yhs_container = (RelativeLayout) findViewById(R.id.activity_yhs_container);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // The follow button gets its own lambda, so its clicks never reach the id switch in
        // onClick.
        findViewById(R.id.tv_gz).setOnClickListener((View v) -> follow());
        // These views route their clicks to onClick below, which tells them apart by view id.
        setClickListener(back, true);
        setClickListener(right, true);
        setClickListener(activity_yhs_detail_zanll, true);
        setClickListener(activity_yhs_detail_msgll, true);
        setClickListener(activity_yhs_detail_sharell, true);
        // Receives every NameListBean posted on the bus, whoever sent it. Only the share-refresh
        // name below is acted on.
        shareSubscription = RxBus.getInstance().toObserverable(NameListBean.class).subscribe(new Action1<NameListBean>() {
            @Override
            public void call(NameListBean message) {
                // The match is on the exact event name, so any other NameListBean event is
                // ignored.
                if (message.getName().equals("分享成功后刷新")) {
                    // Each share event adds one to shareCount in data and shows the new count. The
                    // cast expects the count parsed as a number. If data is still null when the
                    // event arrives, this throws.
                    int shareCount = ((Number) data.get("shareCount")).intValue() + 1;
                    data.put("shareCount", shareCount);
                    activity_yhs_detail_sharenum.setText(shareCount + "");
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // An id extra wins over a data extra. When an id is present, the post is always fetched
        // fresh and the data extra is not read.
        if (getIntent().getStringExtra("id") != null) {
            // Starts from the common request map that askServer provides and adds the post id to
            // it.
            Map jsonMap = askServer.getPostInfo();
            jsonMap.put("id", getIntent().getStringExtra("id"));
            requestGetData(jsonMap, "/social/moment/getById", new RequestData() {
                @Override
                public void onObject(Object object) {
                    data = objToMap(object);
                    // Marks the result as OK as soon as the fetch succeeds, so the caller sees OK
                    // even when the activity closes through the block actions.
                    setResult(RESULT_OK);
                    setData(data);
                }
            });
        } else {
            // Without an id, the post is parsed from the data extra. If parsing gives null,
            // setData returns and the screen stays empty.
            data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
            setData(data);
        }
    }

    private void setData(Map data) {
        if (data == null)
            return;

        // The menu button is shown only to the author or a super manager. Nothing here hides it
        // again, so a redraw leaves it visible.
        if (LoginStateHelper.isSelf(data.get("userId") + "") || LoginStateHelper.isSuperManager()) {
            right.setVisibility(View.VISIBLE);
        }

        // Concatenation turns a missing value into the text "null". For example, a post with no
        // smallPortrait key gives "null", and the avatar load is skipped.
        String url = data.get("smallPortrait") + "";
        if (!(url.equals("") || url.equals("null"))) {
            GlideUtil.setRoundBmp_centerCrop(activity, url, activity_yhs_detail_icon, true);
        }
        activity_yhs_detail_name.setText(data.get("nickName") + "");
        activity_yhs_detail_colleng.setText(data.get("collegeName") + "");
        activity_yhs_detail_time.setText(data.get("createTime") + "");

        activity_yhs_detail_zannum.setText(data.get("likeCount") + "");
        activity_yhs_detail_msgnum.setText(data.get("commentCount") + "");
        activity_yhs_detail_sharenum.setText(data.get("shareCount") + "");

        // Re-read on every redraw, so after an edit the icon follows the map and not any earlier
        // tap.
        isLiked = data.get("isLiked") + "";
        setZanStyle();

        // Prefers text and falls back to content. A map holding only content "hi" makes text
        // become "null", so "hi" is shown.
        String content = data.get("text") + "";
        if (content.equals("") || content.equals("null")) {
            content = data.get("content") + "";
        }
        // Links found in the content become clickable and open in the in-app web page.
        RegexUtil.showUrlOnTextView(content, activity_yhs_detail_content,
                (String s) -> ActivityWeb.show(appContext, "外部连接", s, true));

        //添加帖子评论fragment
        fragmentComment = FragmentComment.show(this, R.id.activity_yhs_container, "youhuashuo",
                spUtil.getValue("collegeId", "") + "", data.get("id") + "", data.get("commentCount") + "");
        //初始化输入媒体
        cm = activity_yhs_cv.init(this, fragmentComment, askServer, data, "youhuashuo");
        // Ties the input view and the fragment together in both directions. The view was given the
        // fragment in init, and here the fragment is given the view. Both are built again on every
        // setData call, including the one after an edit.
        fragmentComment.setCommentView(activity_yhs_cv);
        fragmentComment.setData(data);
        // The fragment reports the new comment total after each add or delete. Only the header
        // text changes; commentCount in data keeps its loaded value.
        fragmentComment.setListener(new FragmentComment.OnChangeCommentListener() {
            @Override
            public void onAdd(int num) {
                activity_yhs_detail_msgnum.setText(num + "");
            }

            @Override
            public void onDelete(int num) {
                activity_yhs_detail_msgnum.setText(num + "");
            }
        });



        // imageUrl goes through StringUtil.disloadLayerOfList before JSON parsing. If parsing
        // gives null, the whole media block is skipped and any items already shown stay.
        List media = JsonHelper.getInstance().jsonToList(StringUtil.disloadLayerOfList(data.get("imageUrl") + ""));
        if (media != null) {
            int spanCount = 0;
            // A single item gets one column. Any other count, zero included, gets three columns.
            // Both cases use center cropping.
            if (media.size() == 1){
                spanCount = 1;
                activity_yhs_detail_mc.setCenterCrop(true);
            } else{
                spanCount = 3;
                activity_yhs_detail_mc.setCenterCrop(true);
            }
            // Taps open the media viewer and deletes remove from the same container, with no
            // server call.
            activity_yhs_detail_mc.init(activity, 10, spanCount, new MediaContainer.MediaContainerListener() {
                @Override
                public void onItemClick(MediaContainer mContainer, List mMedias, int position, Map media) {
                    mContainer.showMedia(mMedias, position, media);
                }

                @Override
                public void onDelete(MediaContainer mContainer, List mMedias, Map media) {
                    mContainer.delMedia(mMedias, media);
                }
            });
            // Clearing first matters because setData runs again after an edit. Without it, the new
            // media would be added after the old items.
            activity_yhs_detail_mc.clearData();
            activity_yhs_detail_mc.addAll(media);
            activity_yhs_detail_mc.getAdapterImgVideo().notifyDataSetChanged();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // cm exists only after setData has run. Every result is offered to it together with the
        // comment view's own media container, and its completion callback does nothing more here.
        if (cm != null) {
            cm.handOnActivityResult((MediaContainer) activity_yhs_cv.findViewById(R.id.view_comment_mc), requestCode, resultCode, data, (BaseActivity) activity, new ChooseMedia.CallBack() {
                @Override
                public void onComplete(List<Map> result) {

                }
            });
        }
        // Code 1 is the request code that edit passes to startActivityForResult.
        switch (requestCode) {
            case 1://编辑
                if (resultCode == activity.RESULT_OK && data != null) {
                    // Only text and imageUrl are copied back, and both are stored as strings. All
                    // other fields keep their loaded values before the full redraw.
                    Map info = JsonHelper.getInstance().jsonToMap(data.getStringExtra("data"));
                    this.data.put("text", info.get("text") + "");
                    this.data.put("imageUrl", info.get("imageUrl") + "");
                    setData(this.data);
                }
                break;
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                // The header back button takes the same path as the system back key, so the caller
                // always receives the current map.
                returnResult();
                break;
            case R.id.ui_header_titleBar_rightrl:
                showMenuPop();
                break;
            case R.id.activity_yhs_detail_zanll://点赞
                if (data == null) break;
                // ZanUtil sends the like request with the shared map. The callback returns the new
                // flag and count, which only update the icon, the count text and isLiked.
                ZanUtil.zan("youhuashuo", data, (BaseActivity) activity, new ZanUtil.ZanResultListener() {
                    @Override
                    public void onResult(String il, String zanNum) {
                        activity_yhs_detail_zannum.setText(zanNum);
                        isLiked = il;
                        setZanStyle();
                    }
                });
                break;
            case R.id.activity_yhs_detail_msgll://评论
                // Tapping the comment count sends no request; it only calls clearReplay on the
                // comment input view.
                activity_yhs_cv.clearReplay();
                break;
            case R.id.activity_yhs_detail_sharell://分享
                if (data != null) {
                    // The share count is not raised here. It goes up only when the share-refresh
                    // event comes back through the bus subscription set up in bindListener.
                    App.shareOpen(activity, data, StringUtil.formatNullTo_(data.get("id")), "01");
                }
                break;
        }
    }


    /**
     * A flag other than "0" or "1" leaves whatever icon was set before.
     */
    private void setZanStyle() {
        if (isLiked.equals("0")) {
            activity_yhs_detail_zanxin.setBackgroundResource(R.drawable.zan_nor);
        } else if (isLiked.equals("1")) {
            activity_yhs_detail_zanxin.setBackgroundResource(R.drawable.xin);
        }
    }


    /**
     * Sends the post as JSON with item youhuashuo. Request code 1 links the reply to case 1 in
     * onActivityResult.
     */
    private void edit(Map data) {
        if (data == null)
            return;

        Intent layerIntent = new Intent(activity, ActivityReBangFaBu.class);
        layerIntent.putExtra("data", JsonHelper.getInstance().mapToJson(data));
        layerIntent.putExtra("item", "youhuashuo");
        startActivityForResult(layerIntent, 1);
    }

    /**
     * The menu drops down from the header's right button. Each entry dismisses the popup before
     * running its action, so the window does not outlive an activity that the action finishes.
     */
    private void showMenuPop() {
        popUtil.showAsDropDown(activity, R.layout.pop_rvdetail_menu1, right, 0, 0, new PopUtil.OnGetPopViewListener() {
            @Override
            public void onGetPopView(View view) {
                BaseTextView pop_rvdetail_edit = (BaseTextView) view.findViewById(R.id.pop_rvdetail_edit);
                BaseTextView pop_rvdetail_del = (BaseTextView) view.findViewById(R.id.pop_rvdetail_del);
                BaseTextView pop_rvdetail_pingbi_ren = (BaseTextView) view.findViewById(R.id.pop_rvdetail_pingbi_ren);
                BaseTextView pop_rvdetail_pingbi_dongtai = (BaseTextView) view.findViewById(R.id.pop_rvdetail_pingbi_dongtai);
                pop_rvdetail_pingbi_ren.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popUtil.getmPopWindow().dismiss();
                        pingbiRen();
                    }
                });
                pop_rvdetail_pingbi_dongtai.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popUtil.getmPopWindow().dismiss();
                        pingbiDongTai();
                    }
                });
                pop_rvdetail_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popUtil.getmPopWindow().dismiss();
                        edit(data);
                    }
                });
                pop_rvdetail_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popUtil.getmPopWindow().dismiss();
                        delInfo();
                    }
                });
                // This entry only closes the menu.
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
     * The delete request is sent only after the positive button is pressed; cancel just closes the
     * dialog.
     */
    private void delInfo() {
        new AlertDialog.Builder(activity)
                .setTitle("确认删除吗？")
                .setMessage("删除后不可恢复，请慎重操作")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Copies the common parameters into a fresh map and adds postId, instead
                        // of adding to the returned map directly as the other requests do.
                        Map map = new HashMap();
                        map.putAll(askServer.getPostInfo());
                        map.put("postId", data.get("id"));
                        // Paired with stopLoading in complete, which is where the indicator is
                        // cleared.
                        showLoading();
                        askServer.request_content(activity, "DELETE_CONTENT", "api", AskServer.url_pro + "/social/moment/delete", map, map, new AskServer.OnResult() {
                            @Override
                            public void fail(Call call, IOException e, Response response) {
                                onFailer(call, e, response);
                            }

                            @Override
                            public void success(Object o) {
                                ApiResultEntity rlb = (ApiResultEntity) o;
                                // Code 200 returns the deleted id with RESULT_OK so the caller can
                                // drop the item. Any other code is passed to apiNotDone and the
                                // screen stays open.
                                if (rlb.getCode() == 200) {
                                    Intent intent = new Intent();
                                    intent.putExtra("id", data.get("id") + "");
                                    setResult(RESULT_OK, intent);
                                    finish();
                                } else {
                                    apiNotDone(rlb);
                                }
                            }

                            @Override
                            public void complete() {
                                stopLoading();
                            }
                        }, 0);
                    }
                }).show();
    }

    @Override
    public void onBackPressed() {
        returnResult();
    }

    @Override
    public void onDestroy() {
        // Unsubscribes before super.onDestroy so no share event can reach the views while they are
        // being torn down.
        if (shareSubscription != null) {
            shareSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * When data never loaded, the caller still gets RESULT_OK, with an Intent that has no extras.
     */
    private void returnResult() {
        Intent intent = new Intent();
        if (data != null) {
            intent.putExtra("data", JsonHelper.getInstance().mapToJson(data));
            intent.putExtra("id", data.get("id") + "");
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Adds the author, by userId, to the viewer's blacklist. On success, the activity closes with
     * RESULT_OK so the caller can refresh.
     */
    private void pingbiRen() {
        Map jsonMap = askServer.getPostInfo();
        jsonMap.put("targetUserId", data.get("userId") + "");
        requestPostData(jsonMap, "/app/user/blacklist/add", new RequestData() {
            @Override
            public void onObject(Object object) {
                setResult(RESULT_OK);
                finish();
                ToastUtil.showToast("已屏蔽");
            }
        });
    }

    /**
     * Hides this post only. The type comes from identification, with a null value first passed
     * through StringUtil.formatNullTo_.
     */
    private void pingbiDongTai() {
        Map jsonMap = askServer.getPostInfo();
        jsonMap.put("postId", data.get("id") + "");
        jsonMap.put("type", StringUtil.formatNullTo_(data.get("identification")));
        requestPostData(jsonMap, "/wanwutech/AppHome/shieldPost", new RequestData() {
            @Override
            public void onObject(Object object) {
                setResult(RESULT_OK);
                finish();
                ToastUtil.showToast("已屏蔽");
            }
        });
    }

    /**
     * 关注作者
     */
    private void follow() {
        // Does nothing until the post is loaded. This request goes straight through HttpUtil, with
        // an empty header map, instead of the requestPostData helper. The loading indicator shown
        // in onRequestBefore is stopped in each of the other three callbacks.
        if (data == null)
            return;
        String url = AskServer.url_pro + "/app/info/follow/followUser";
        Map jsonMap = askServer.getPostInfo();
        Map headMap = new HashMap(2);
        // The raw userId value is sent as is, not turned into a string as in pingbiRen.
        jsonMap.put("followUserId", data.get("userId"));
        HttpUtil.getInstance().httpJsonPost(url, jsonMap, headMap, new BaseCallBack() {
            @Override
            public void onRequestBefore() {
                showLoading();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                stopLoading();
            }

            @Override
            public void onSuccess(Response response, String rep) {
                stopLoading();
                ToastUtil.showToast("关注成功");
            }

            @Override
            public void onError(Response response, int errCode, Exception e) {
                stopLoading();
                // Error code and exception message go to showError; a failure before any response
                // only stops the indicator.
                showError(errCode, e.getMessage());
            }
        });
    }

}
