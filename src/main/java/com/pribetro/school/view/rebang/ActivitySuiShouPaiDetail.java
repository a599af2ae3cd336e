/*
 * Shows one post with a video: the poster's avatar, name, college, time, text with clickable
 * links, a video player, like, comment and share counters, and a comment fragment. The post map
 * comes from the server when an "id" extra is present, or else from a JSON "data" extra, and
 * setData fills the views from that shared map. The like, share, follow, edit and delete actions
 * all read the same map. After an edit, onActivityResult merges the returned text and video fields
 * back into the map and renders again. Leaving returns the map as JSON plus its id; a successful
 * delete returns only the id.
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

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.app.App;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.BaseCallBack;
import com.pribetro.school.http.HttpUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.RegexUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.video.ActivityVideo;
import com.pribetro.school.video.PlayerView;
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

/**
 * askServer, spUtil, activity, videoConfig, initPlayer and the loading and error helpers used
 * below are not declared here, so they come from the inherited classes.
 */
public class ActivitySuiShouPaiDetail extends ActivityVideo {
    private RelativeLayout activity_ssp_container;
    private ImageView activity_ssp_detail_icon;
    private BaseTextView activity_ssp_detail_name;
    private BaseTextView activity_ssp_detail_colleng;
    private BaseTextView activity_ssp_detail_time;
    private BaseTextView activity_ssp_detail_title;
    private PlayerView activity_ssp_detai_playerview;
    private RelativeLayout back;
    private RelativeLayout right;
    /**
     * The popup is kept as a field so that each menu item's listener can reach its window and
     * dismiss it before acting.
     */
    private PopUtil popUtil = new PopUtil();
    private BaseTextView activity_video_zannum;
    private BaseTextView activity_video_msgnum;
    private BaseTextView activity_video_sharenum;
    private TextView activity_video_zanicon;
    private LinearLayout activity_video_zannumrl;
    private LinearLayout activity_video_msgnumrl;
    private LinearLayout activity_video_sharenumrl;
    private CommentView activity_ssp_cv;
    private FragmentComment fragmentComment;
    /**
     * Set only once setData has run; until then it is null, and onActivityResult skips media
     * handling.
     */
    private ChooseMedia cm;
    /**
     * Raw post map. It is null until a load succeeds, so every action that reads it checks for
     * null first. onActivityResult writes edited fields into it.
     */
    private Map data;
    /**
     * Holds the like state as a string; only "0" and "1" change the icon in setZanStyle.
     */
    private String isLiked = "0";

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ssp_detail);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_ssp_cv = findViewById(R.id.activity_ssp_cv);
        activity_ssp_detail_icon = findViewById(R.id.activity_ssp_detail_icon);
        activity_ssp_detail_name = findViewById(R.id.activity_ssp_detail_name);
        activity_ssp_detail_colleng = findViewById(R.id.activity_ssp_detail_colleng);
        activity_ssp_detail_time = findViewById(R.id.activity_ssp_detail_time);
        activity_ssp_detail_title = findViewById(R.id.activity_ssp_detail_title);
        activity_ssp_detai_playerview = findViewById(R.id.activity_ssp_detai_playerview);
        back = findViewById(R.id.ui_header_titleBar_leftrl);
        right = findViewById(R.id.ui_header_titleBar_rightrl);
        activity_video_zannumrl = findViewById(R.id.activity_video_zannumrl);
        activity_video_zanicon = findViewById(R.id.activity_video_zanicon);
        activity_video_zannum = findViewById(R.id.activity_video_zannum);
        activity_video_msgnumrl = findViewById(R.id.activity_video_msgnumrl);
        activity_video_msgnum = findViewById(R.id.activity_video_msgnum);
        activity_video_sharenumrl = findViewById(R.id.activity_video_sharenumrl);
        activity_video_sharenum = findViewById(R.id.activity_video_sharenum);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // The follow button is not kept as a field; it is wired directly to follow().
        findViewById(R.id.tv_gz).setOnClickListener((v) -> {
            follow();
        });

        // The header buttons and the three counter rows are told apart by the view-id switch in
        // onClick.
        setClickListener(back, true);
        setClickListener(right, true);
        setClickListener(activity_video_zannumrl, true);
        setClickListener(activity_video_msgnumrl, true);
        setClickListener(activity_video_sharenumrl, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // An "id" extra means the post must be fetched; without one, the caller passed the whole
        // post as JSON.
        if (getIntent().getStringExtra("id") != null) {
            Map<String, Object> postInfo = askServer.getPostInfo();
            postInfo.put("id", getIntent().getStringExtra("id"));
            requestGetData(postInfo, "/wanwutech/conveniently/getById", new RequestData() {
                @Override
                public void onObject(Object object) {
                    // RESULT_OK is set once the fetch answers, so the caller gets OK even if the
                    // screen closes in a way that bypasses returnResult.
                    ActivitySuiShouPaiDetail.this.setResult(RESULT_OK);
                    data = ActivitySuiShouPaiDetail.this.objToMap(object);
                    setData(data);
                }
            });

        } else {
            data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
            setData(data);
        }
    }

    private void setData(Map data) {
        // Also covers a fetch or JSON parse that produced no map, leaving the screen empty.
        if (data == null) return;
        // The edit and delete menu is shown only to the poster or a super manager. Nothing here
        // hides it again on a later call.
        if (LoginStateHelper.isSelf("" + data.get("userId")) || LoginStateHelper.isSuperManager()) {
            right.setVisibility(View.VISIBLE);
        }
        // String concatenation turns a missing key into "null", so both "" and "null" mean that
        // there is no avatar.
        String userIcon = "" + data.get("smallPortrait");
        if (!userIcon.equals("") && !userIcon.equals("null"))
            GlideUtil.setRoundBmp_centerCrop(activity, userIcon, activity_ssp_detail_icon, true);
        activity_ssp_detail_name.setText("" + data.get("nickName"));
        activity_ssp_detail_colleng.setText("" + data.get("collegeName"));
        activity_video_zannum.setText("" + data.get("likeCount"));
        activity_video_msgnum.setText("" + data.get("commentCount"));
        activity_video_sharenum.setText("" + data.get("shareCount"));
        isLiked = ("" + data.get("isLiked"));
        setZanStyle();
        // Two key spellings are accepted. For example, a map with only create_time gives "null"
        // for createTime, and the second key is then read.
        String create_time = "" + data.get("createTime");
        if (create_time.equals("null")) {
            create_time = "" + data.get("create_time");
        }
        activity_ssp_detail_time.setText(create_time);
        // The title falls back to content. Edits write the new content into both keys, so either
        // path shows the edited text.
        String text = "" + data.get("title");
        if (text.equals("null")) text = "" + data.get("content");
        // Links found in the text become clickable, and a click opens the URL with an ACTION_VIEW
        // intent.
        RegexUtil.showUrlOnTextView(text, "" + data.get("collegeName"), activity_ssp_detail_title, new RegexUtil.OnUrlClickListener() {
            @Override
            public void onUrlClick(String url) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
            }
        });
        // Cover image for the video player
        ImageView bmp = new ImageView(activity);
        GlideUtil.setNormalBmp_centerCrop(activity, "" + data.get("videoImageUrl"), bmp, true);
        // Players are released before a new one is set up, so calling setData again after an edit
        // does not leave the earlier video running.
        PlayerView.releaseAllVideos();
        initPlayer(activity_ssp_detai_playerview, videoConfig.getVideoOptionsInPage("" + data.get("videoUrl")
                , bmp, ""));
        setPlayerStyle(activity_ssp_detai_playerview);
        // A new comment fragment is shown on each call, keyed by the college id stored in
        // preferences, the post id and the current comment count.
        fragmentComment = FragmentComment.show(this, R.id.activity_ssp_container, "suishoupai", "" + spUtil.getValue("collegeId", ""), "" + data.get("id"), "" + data.get("commentCount"));
        cm = activity_ssp_cv.init(ActivitySuiShouPaiDetail.this, fragmentComment, askServer, data, "suishoupai");
        fragmentComment.setCommentView(activity_ssp_cv);
        fragmentComment.setData(data);
        // Adding or deleting a comment reports the new total, which keeps the message counter in
        // step with the list.
        fragmentComment.setListener(new FragmentComment.OnChangeCommentListener() {
            @Override
            public void onAdd(int num) {
                activity_video_msgnum.setText("" + num);
            }

            @Override
            public void onDelete(int num) {
                activity_video_msgnum.setText("" + num);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from media picking started by the comment box go to its MediaContainer. The
        // completion callback does nothing.
        if (cm != null) {
            cm.handOnActivityResult((MediaContainer) activity_ssp_cv.findViewById(R.id.view_comment_mc), requestCode, resultCode, data, (BaseActivity) activity, new ChooseMedia.CallBack() {
                @Override
                public void onComplete(List<Map> result) {

                }
            });
        }
        // Request code 1 comes from edit(). For example, a returned content "hi" sets both content
        // and title to "hi", together with the new video and cover URLs, and then everything is
        // rendered again.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            Map map = JsonHelper.getInstance().jsonToMap(data.getStringExtra("data"));

            this.data.put("content", "" + map.get("content"));
            this.data.put("title", "" + map.get("content"));
            this.data.put("videoUrl", "" + map.get("videoUrl"));
            this.data.put("videoImageUrl", "" + map.get("videoImageUrl"));
            setData(this.data);
        }
    }

    /**
     * The style is set on the shared videoConfig, not on the player argument.
     */
    private void setPlayerStyle(StandardGSYVideoPlayer player) {
        videoConfig.setStyleNoTitle();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_rightrl:
                showMenuPop();
                break;
            case R.id.ui_header_titleBar_leftrl:
                returnResult();
                break;
            case R.id.activity_video_zannumrl:
                // ZanUtil toggles the like and reports the new state and count, which update the
                // counter and the icon.
                if (data == null) break;
                ZanUtil.zan("suishoupai", data, (BaseActivity) activity, new ZanUtil.ZanResultListener() {
                    @Override
                    public void onResult(String isLiked, String num) {
                        activity_video_zannum.setText(num);
                        ActivitySuiShouPaiDetail.this.isLiked = isLiked;
                        ActivitySuiShouPaiDetail.this.setZanStyle();
                    }
                });
                break;
            case R.id.activity_video_msgnumrl:
                // Tapping the message counter clears any pending reply target in the comment box.
                activity_ssp_cv.clearReplay();
                break;
            case R.id.activity_video_sharenumrl:
                if (data == null) break;
                // Sharing passes the post map with its id, where formatNullTo_ maps a null id, and
                // the code "05".
                App.shareOpen(activity, data, StringUtil.formatNullTo_(data.get("id")), "05");
                break;
        }
    }

    private void setZanStyle() {
        // Any value other than "0" or "1" leaves the current background unchanged.
        if (isLiked.equals("0")) {
            activity_video_zanicon.setBackgroundResource(R.drawable.zan_nor);
        } else if (isLiked.equals("1")) {
            activity_video_zanicon.setBackgroundResource(R.drawable.xin);
        }
    }

    private void showMenuPop() {
        // The menu opens as a dropdown anchored under the right header button with no offset. Its
        // items are wired each time the view is delivered.
        popUtil.showAsDropDown(activity, R.layout.pop_rvdetail_menu, right, 0, 0, new PopUtil.OnGetPopViewListener() {
            @Override
            public void onGetPopView(View v) {
                BaseTextView edit = v.findViewById(R.id.pop_rvdetail_edit);
                BaseTextView del = v.findViewById(R.id.pop_rvdetail_del);
                edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popUtil.getmPopWindow().dismiss();
                        // Passes the current data map, which edit() checks for null.
                        ActivitySuiShouPaiDetail.this.edit(data);
                    }
                });
                del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popUtil.getmPopWindow().dismiss();
                        ActivitySuiShouPaiDetail.this.delInfo();
                    }
                });
                // This third item only closes the menu.
                v.findViewById(R.id.pop_setting_m).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popUtil.getmPopWindow().dismiss();
                    }
                });
            }
        });
    }

    /**
     * The publish screen gets the post as JSON and the type "suishoupai". Request code 1 is what
     * onActivityResult matches to merge the result.
     */
    private void edit(Map data) {
        if (data == null) return;
        Intent intent = new Intent(activity, ActivityReBangFaBu.class);
        intent.putExtra("data", JsonHelper.getInstance().mapToJson(data));
        intent.putExtra("item", "suishoupai");
        startActivityForResult(intent, 1);
    }

    //删除
    private void delInfo() {
        // The post is deleted only after confirmation; the negative button has no listener and
        // simply closes the dialog.
        new AlertDialog.Builder(activity).setTitle("确认删除吗？")
                .setMessage("删除后不可恢复，请慎重操作")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Parameters are the standard post info plus the post id. The same map is
                        // passed as both map arguments of request_content.
                        Map map = new HashMap();
                        map.putAll(askServer.getPostInfo());
                        map.put("id", data.get("id"));

                        // The loading indicator is cleared in complete(), which follows both fail
                        // and success.
                        showLoading();

                        askServer.request_content(activity, "DELETE_CONTENT", "api", AskServer.url_pro + "/wanwutech/conveniently/delete", map, map, new AskServer.OnResult() {
                            @Override
                            public void fail(Call call, IOException e, Response response) {
                                ActivitySuiShouPaiDetail.this.onFailer(call, e, response);
                            }

                            @Override
                            public void success(Object object) {
                                ApiResultEntity apiResultEntity = (ApiResultEntity) object;
                                // Only code 200 counts as deleted. The caller gets the id with
                                // RESULT_OK, and the screen closes; any other code goes to
                                // apiNotDone.
                                if (apiResultEntity.getCode() == 200) {
                                    Intent intent = new Intent();
                                    intent.putExtra("id", "" + data.get("id"));
                                    ActivitySuiShouPaiDetail.this.setResult(RESULT_OK, intent);
                                    ActivitySuiShouPaiDetail.this.finish();
                                } else {
                                    ActivitySuiShouPaiDetail.this.apiNotDone(apiResultEntity);
                                }
                            }

                            @Override
                            public void complete() {
                                ActivitySuiShouPaiDetail.this.stopLoading();
                            }
                        }, 0);
                    }
                })
                .show();
    }

    /**
     * The system back action takes the same path as the header back button, so the caller always
     * gets a result.
     */
    @Override
    public void onBackPressed() {
        returnResult();
    }

    /**
     * With data loaded, the caller gets the possibly edited map and its id. Without data, an empty
     * intent is still returned with RESULT_OK.
     */
    private void returnResult() {
        Intent intent = new Intent();
        if (data != null) {
            intent.putExtra("data", JsonHelper.getInstance().mapToJson(data));
            intent.putExtra("id", "" + data.get("id"));
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Sends the poster's userId as followUserId with an empty header map. onRequestBefore shows
     * loading, and each result branch stops it.
     */
    private void follow() {
        if (data == null) return;
        String url = AskServer.url_pro + "/app/info/follow/followUser";
        Map options = askServer.getPostInfo();
        Map header = new HashMap(2);
        options.put("followUserId", data.get("userId"));
        HttpUtil.getInstance().httpJsonPost(url, options, header, new BaseCallBack() {
            @Override
            public void onRequestBefore() {
                ActivitySuiShouPaiDetail.this.showLoading();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                ActivitySuiShouPaiDetail.this.stopLoading();
            }

            @Override
            public void onSuccess(Response response, String result) {
                ActivitySuiShouPaiDetail.this.stopLoading();
                ToastUtil.showToast("关注成功");
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                ActivitySuiShouPaiDetail.this.stopLoading();
                // Server errors report their code and the exception message through showError;
                // plain failures only stop loading.
                ActivitySuiShouPaiDetail.this.showError(code, e.getMessage());
            }
        });
    }
}
