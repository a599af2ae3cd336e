/*
 * Shows the detail page of one "huodong" post: author, title, description with clickable links,
 * time, place, member limit, image gallery, like, comment and share counts, and a comment section.
 * The post arrives either as an "id" extra, which is fetched from the server, or as a JSON "data"
 * extra. Both paths put it into the shared data map and pass it to setData. Likes, share events
 * and results from the edit screen change that map and redraw from it. Leaving by the header back
 * or the system back returns the map, so the caller can update its list. The owner's popup menu
 * offers edit (request code 1), delete, blacklisting the author and shielding the post, and a
 * separate button follows the author.
 */
package com.pribetro.school.view.rebang;

import android.app.Activity;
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
import androidx.fragment.app.FragmentActivity;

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
import com.pribetro.school.media_scan.GallyViewPager;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.RegexUtil;
import com.pribetro.school.util.RxBus;
import com.pribetro.school.util.StringUtil;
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

public class ActivityHuoDongDetail extends BaseActivity {
    private RelativeLayout back, right;
    private BaseTextView activity_huodong_detail_title, activity_huodong_detail_name,
            activity_huodong_detail_colleng, activity_huodong_detail_time, activity_huodong_detail_des,
            activity_huodong_detail_startTime, activity_huodong_detail_address, activity_huodong_detail_signNum,
            activity_huodong_zannum, activity_huodong_msgnum, activity_huodong_sharenum;
    private ImageView activity_huodong_detail_icon;
    private LinearLayout activity_huodong_zannumll, activity_huodong_msgnumll, activity_huodong_sharenumll;
    private TextView activity_huodong_zanicon;
    private GallyViewPager activity_huodong_detail_gvp;
    private CommentView activity_hdd_cv;
    private RelativeLayout activity_hdd_container;
    private ChooseMedia cm;

    private PopUtil popUtil = new PopUtil();
    /**
     * The post's fields keyed by server names. It is null until loaded, and actions that need it
     * check for null first. Share events and edit results write into it, so returnResult hands
     * back the latest values.
     */
    private Map data;
    private FragmentComment fragmentComment;

    /**
     * Holds the server's "isLiked" value as a string; setZanStyle changes the icon only for "0"
     * and "1".
     */
    private String isLiked = "0";
    /**
     * Kept so onDestroy can unsubscribe from the RxBus share event.
     */
    private Subscription shareSubscription;
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_huodong_detail);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_hdd_cv = (CommentView) findViewById(R.id.activity_hdd_cv);
        activity_huodong_detail_icon = findViewById(R.id.activity_huodong_detail_icon);
        activity_huodong_detail_name = findViewById(R.id.activity_huodong_detail_name);
        activity_huodong_detail_colleng = findViewById(R.id.activity_huodong_detail_colleng);
        activity_huodong_detail_time = findViewById(R.id.activity_huodong_detail_time);
        activity_huodong_detail_title = findViewById(R.id.activity_huodong_detail_title);
        activity_huodong_detail_gvp = findViewById(R.id.activity_huodong_detail_gvp);
        activity_huodong_detail_startTime = findViewById(R.id.activity_huodong_detail_startTime);
        activity_huodong_detail_address = findViewById(R.id.activity_huodong_detail_address);
        activity_huodong_detail_des = findViewById(R.id.activity_huodong_detail_des);
        activity_huodong_detail_signNum = findViewById(R.id.activity_huodong_detail_signNum);
        activity_huodong_zannumll = findViewById(R.id.activity_huodong_zannumll);
        activity_huodong_zanicon = findViewById(R.id.activity_huodong_zanicon);
        activity_huodong_zannum = findViewById(R.id.activity_huodong_zannum);
        activity_huodong_msgnumll = findViewById(R.id.activity_huodong_msgnumll);
        activity_huodong_msgnum = findViewById(R.id.activity_huodong_msgnum);
        activity_huodong_sharenumll = findViewById(R.id.activity_huodong_sharenumll);
        activity_huodong_sharenum = findViewById(R.id.activity_huodong_sharenum);
        back = findViewById(R.id.ui_header_titleBar_leftrl);
        right = findViewById(R.id.ui_header_titleBar_rightrl);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // The tv_gz button has its own lambda listener instead of going through the shared onClick
        // switch.
        findViewById(R.id.tv_gz).setOnClickListener(view -> {
            // 关注
            follow();
        });
        setClickListener(back, true);
        setClickListener(right, true);
        setClickListener(activity_huodong_zannumll, true);
        setClickListener(activity_huodong_msgnumll, true);
        setClickListener(activity_huodong_sharenumll, true);
        //接收分享成功事件
        shareSubscription = RxBus.getInstance().toObserverable(NameListBean.class).subscribe(new Action1<NameListBean>() {
            @Override
            public void call(NameListBean message) {
                if (message.getName().equals("分享成功后刷新")) {
                    int shareCount = (Integer) data.get("shareCount") + 1;
                    data.put("shareCount", shareCount);
                    activity_huodong_sharenum.setText("" + shareCount);
                }
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // An "id" extra takes priority: the post is fetched by id. Without it, the post is parsed
        // from the "data" extra.
        if (getIntent().getStringExtra("id") != null) {
            Map map = askServer.getPostInfo();
            map.put("id", getIntent().getStringExtra("id"));
            requestGetData(map, "/social/activity/getById", new RequestData() {
                @Override
                public void onObject(Object object) {
                    // The result is set to OK as soon as the fetch succeeds, before any later
                    // action changes it.
                    setResult(Activity.RESULT_OK);
                    data = objToMap(object);
                    setData(data);
                }
            });
        } else {
            // If the JSON can't be parsed into a map, data stays null and setData returns without
            // filling any view.
            data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
            setData(data);
        }
    }

    private void setData(Map data) {
        if (data == null) {
            return;
        }
        // The "more" button in the header is made visible only for the post's author or a super
        // manager. Otherwise it keeps its layout visibility.
        if (LoginStateHelper.isSelf("" + data.get("userId")) || LoginStateHelper.isSuperManager()) {
            right.setVisibility(View.VISIBLE);
        }
        String icon = "" + data.get("smallPortrait");
        // Because "" + null gives "null", both an empty value and a missing portrait skip loading
        // the image.
        if (!icon.equals("") && !icon.equals("null")) {
            GlideUtil.setRoundBmp_centerCrop(activity, icon, activity_huodong_detail_icon, true);
        }
        activity_huodong_detail_name.setText("" + data.get("nickName"));
        activity_huodong_detail_colleng.setText("" + data.get("collegeName"));
        activity_huodong_detail_time.setText("" + data.get("createTime"));
        activity_huodong_detail_title.setText("" + data.get("title"));
        activity_huodong_sharenum.setText("" + data.get("shareCount"));
        String des = "" + data.get("description");
        // Posts with no "description" show "content" instead. The text then goes through
        // RegexUtil, which makes links clickable; tapping one opens it with ACTION_VIEW.
        if (des.equals("null")) {
            des = "" + data.get("content");
        }
        RegexUtil.showUrlOnTextView(des, "" + data.get("collegeName"), activity_huodong_detail_des, new RegexUtil.OnUrlClickListener() {
            @Override
            public void onUrlClick(String url) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
            }
        });
        activity_huodong_zannum.setText("" + data.get("likeCount"));
        // Both the initial load and the edit path update the like icon from the map here; taps on
        // the like button update it from ZanUtil's result instead.
        isLiked = "" + data.get("isLiked");
        setZanStyle();
        String startTime = "" + data.get("startTime");
        String endTime = "" + data.get("endTime");
        // A missing "endTime" falls back to "expireTime". For example, with startTime "a", no
        // endTime and expireTime "b", the label reads "时间：a - b".
        if (endTime.equals("null")) {
            endTime = "" + data.get("expireTime");
        }
        activity_huodong_detail_startTime.setText("时间：" + startTime + " - " + endTime);
        activity_huodong_detail_address.setText("地点：" + data.get("address"));
        activity_huodong_detail_signNum.setText("人数：" + data.get("memberLimit"));


        // The image URL string goes through StringUtil.disloadLayerOfList before it is parsed as a
        // list. If the list is null or empty, the gallery is hidden; otherwise it is filled and
        // shown.
        List<Map> photos = JsonHelper.getInstance().jsonToList(StringUtil.disloadLayerOfList("" + data.get("imageUrl")));
        if (photos == null || photos.size() == 0) {
            activity_huodong_detail_gvp.setVisibility(View.GONE);
        } else {
            activity_huodong_detail_gvp.init(photos, (FragmentActivity) activity);
            activity_huodong_detail_gvp.setVisibility(View.VISIBLE);
        }
        // Every setData call, including the one after an edit, shows FragmentComment in
        // activity_hdd_container again and re-inits the comment view. cm is kept so
        // onActivityResult can forward media picks to it.
        fragmentComment = FragmentComment.show(this, R.id.activity_hdd_container, "huodong", spUtil.getValue("collegeId", "") + "", "" + data.get("id"), "" + data.get("commentCount"));
        cm = activity_hdd_cv.init(this, fragmentComment, askServer, data, "huodong");
        fragmentComment.setCommentView(activity_hdd_cv);
        fragmentComment.setData(data);
        // Comment adds and deletes update only the visible comment count; data's "commentCount" is
        // left unchanged.
        fragmentComment.setListener(new FragmentComment.OnChangeCommentListener() {
            @Override
            public void onAdd(int CommentNum) {
                activity_huodong_msgnum.setText("" + CommentNum);
            }

            @Override
            public void onDelete(int CommentNum) {
                activity_huodong_msgnum.setText("" + CommentNum);
            }
        });
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // cm is null until setData has run, so media results are forwarded only once the comment
        // view exists. The picks land in the view_comment_mc container, and the completion
        // callback does nothing further here.
        if (cm != null) {
            cm.handOnActivityResult((MediaContainer) activity_hdd_cv.findViewById(R.id.view_comment_mc), requestCode, resultCode, data, (BaseActivity) activity, new ChooseMedia.CallBack() {
                @Override
                public void onComplete(List<Map> selectList) {
                }
            });
        }
        switch (requestCode) {
            // Request code 1 comes from edit(). Only the listed fields are copied back into the
            // existing map, so fields the edit screen doesn't return, such as counts and author,
            // are kept.
            case 1:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    //编辑后返回
                    Map newData = JsonHelper.getInstance().jsonToMap(data.getStringExtra("data"));
                    this.data.put("title", "" + newData.get("title"));
                    this.data.put("description", "" + newData.get("description"));
                    this.data.put("typeName", "" + newData.get("typeName"));

                    this.data.put("startTime", "" + newData.get("startTime"));
                    // The edit screen returns the end time as "deadline". A missing value becomes
                    // the string "null" here, which makes setData fall back to "expireTime".
                    this.data.put("endTime", "" + newData.get("deadline"));
                    this.data.put("address", "" + newData.get("address"));
                    this.data.put("memberLimit", "" + newData.get("memberLimit"));
                    this.data.put("imageUrl", "" + newData.get("imageUrl"));
                    // Redraws every view from the merged map, which also rebuilds the comment
                    // fragment.
                    setData(this.data);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl://返回
                // The header back button and the system back button both go through returnResult,
                // so the caller gets the same result either way.
                returnResult();
                break;
            case R.id.ui_header_titleBar_rightrl://更多
                showMenuPop();
                break;
            case R.id.activity_huodong_zannumll://点赞
                // Like and share do nothing until the post has loaded.
                if (data == null) break;
                // ZanUtil reports the new liked state and like count. Both are shown, and isLiked
                // is stored so the icon matches.
                ZanUtil.zan("huodong", data, (BaseActivity) activity, new ZanUtil.ZanResultListener() {
                    @Override
                    public void onResult(String isLiked, String likeCount) {
                        activity_huodong_zannum.setText(likeCount);
                        ActivityHuoDongDetail.this.isLiked = isLiked;
                        setZanStyle();
                    }
                });
                break;
            case R.id.activity_huodong_msgnumll://评论
                // Tapping the comment count only calls clearReplay on the comment view.
                activity_hdd_cv.clearReplay();
                break;
            case R.id.activity_huodong_sharenumll://分享
                if (data == null) break;
                // The share call gets the post map, its id passed through formatNullTo_, and the
                // fixed code "07".
                App.shareOpen(activity, data, StringUtil.formatNullTo_(data.get("id")), "07");
                break;
        }
    }

    //设置赞图标样式
    private void setZanStyle() {
        // Any value other than "0" or "1" leaves the icon as it was.
        if (isLiked.equals("0")) {
            activity_huodong_zanicon.setBackgroundResource(R.drawable.zan_nor);
        } else if (isLiked.equals("1")) {
            activity_huodong_zanicon.setBackgroundResource(R.drawable.xin);
        }
    }

    private void showMenuPop() {
        // The popup is anchored under the header's right button. The edit entry is made visible
        // only when the current user wrote the post. Each entry dismisses the popup before it runs
        // its action.
        popUtil.showAsDropDown(activity, R.layout.pop_rvdetail_menu1, right, 0, 0, new PopUtil.OnGetPopViewListener() {
            @Override
            public void onGetPopView(View v) {
                BaseTextView pop_rvdetail_edit = (BaseTextView) v.findViewById(R.id.pop_rvdetail_edit);
                BaseTextView pop_rvdetail_del = (BaseTextView) v.findViewById(R.id.pop_rvdetail_del);
                BaseTextView pop_rvdetail_pingbi_ren = (BaseTextView) v.findViewById(R.id.pop_rvdetail_pingbi_ren);
                BaseTextView pop_rvdetail_pingbi_dongtai = (BaseTextView) v.findViewById(R.id.pop_rvdetail_pingbi_dongtai);
                if (LoginStateHelper.isSelf("" + data.get("userId"))) {
                    pop_rvdetail_edit.setVisibility(View.VISIBLE);
                }
                pop_rvdetail_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popUtil.getmPopWindow().dismiss();
                        edit(data);
                    }
                });
                pop_rvdetail_pingbi_dongtai.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popUtil.getmPopWindow().dismiss();
                        pingbiDongTai();
                    }
                });
                pop_rvdetail_pingbi_ren.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popUtil.getmPopWindow().dismiss();
                        pingbiRen();
                    }
                });
                pop_rvdetail_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popUtil.getmPopWindow().dismiss();
                        delInfo();
                    }
                });
                // pop_setting_m only closes the popup.
                v.findViewById(R.id.pop_setting_m).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popUtil.getmPopWindow().dismiss();
                    }
                });
            }
        });
    }

    /**
     * Opens ActivityReBangFaBu with the post as JSON and item "huodong". Request code 1 is what
     * onActivityResult handles to merge the edited fields back.
     */
    private void edit(Map data) {
        if (data == null)
            return;
        Intent intent = new Intent(activity, ActivityReBangFaBu.class);
        intent.putExtra("data", JsonHelper.getInstance().mapToJson(data));
        intent.putExtra("item", "huodong");
        startActivityForResult(intent, 1);
    }

    /**
     * Deleting happens only after the user confirms with the positive button; the negative button
     * just closes the dialog.
     */
    private void delInfo() {
        new AlertDialog.Builder(activity).setTitle("确认删除吗？").setMessage("删除后不可恢复，请慎重操作").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Map map = new HashMap();
                // The base post info is copied into a new map with the post id added, and that
                // same map is passed as both map arguments to request_content.
                map.putAll(askServer.getPostInfo());
                map.put("postId", data.get("id"));
                showLoading();
                askServer.request_content(activity, "DELETE_CONTENT", "api", AskServer.url_pro + "/social/activity/delete", map, map, new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object object) {
                        ApiResultEntity apiResultEntity = (ApiResultEntity) object;
                        if (apiResultEntity.getCode() == 200) {
                            Intent intent = new Intent();
                            intent.putExtra("id", "" + data.get("id"));
                            // On success, only the deleted post's id is returned with RESULT_OK,
                            // and the screen closes.
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else {
                            apiNotDone(apiResultEntity);
                        }
                    }

                    @Override
                    public void complete() {
                        // The loading indicator stops in complete.
                        stopLoading();
                    }
                }, 0);

            }
        }).show();
    }

    /**
     * The system back key skips the default finish and goes through returnResult, so the updated
     * post is handed back.
     */
    @Override
    public void onBackPressed() {
        returnResult();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes so share events no longer reach this screen once it is destroyed.
        if (shareSubscription != null && !shareSubscription.isUnsubscribed()) {
            shareSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Sets RESULT_OK whether or not data loaded; the "data" and "id" extras are added only when
     * data is not null.
     */
    private void returnResult() {
        Intent it = new Intent();
        if (data != null) {
            it.putExtra("data", JsonHelper.getInstance().mapToJson(data));
            it.putExtra("id", "" + data.get("id"));
        }
        setResult(RESULT_OK, it);
        finish();
    }

    /**
     * Posts the author's user id to the blacklist endpoint. On success it sets RESULT_OK, closes
     * the screen and shows a toast.
     */
    private void pingbiRen() {
        Map map = askServer.getPostInfo();
        map.put("targetUserId", "" + data.get("userId"));
        requestPostData(map, "/app/user/blacklist/add", new RequestData() {
            @Override
            public void onObject(Object object) {
                setResult(Activity.RESULT_OK);
                finish();
                ToastUtil.showToast("已屏蔽");
            }
        });
    }

    private void pingbiDongTai() {
        Map map = askServer.getPostInfo();
        map.put("postId", "" + data.get("id"));
        // The "type" parameter comes from the post's "identification" field, passed through
        // formatNullTo_. Success closes the screen the same way pingbiRen does.
        map.put("type", StringUtil.formatNullTo_(data.get("identification")));
        requestPostData(map, "/wanwutech/AppHome/shieldPost", new RequestData() {
            @Override
            public void onObject(Object object) {
                setResult(Activity.RESULT_OK);
                finish();
                ToastUtil.showToast("已屏蔽");
            }
        });
    }


    /**
     * Follows the post's author through HttpUtil's JSON post with an empty files map. The loading
     * indicator starts in onRequestBefore and is stopped in each of the three result callbacks.
     */
    private void follow() {
        if (data == null) return;
        String url = AskServer.url_pro + "/app/info/follow/followUser";
        Map<String, Object> map = askServer.getPostInfo();
        HashMap files = new HashMap<>(2);
        map.put("followUserId", data.get("userId"));
        HttpUtil.getInstance().httpJsonPost(url, map, files, new BaseCallBack() {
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
            public void onError(Response response, int errorCode, Exception e) {
                stopLoading();
                // Server errors show their code and the exception message; a plain failure only
                // stops loading and shows nothing.
                showError(errorCode, e.getMessage());
            }
        });
    }
}
