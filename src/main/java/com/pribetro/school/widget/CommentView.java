/*
 * Comment input bar that, once init has run, lets the user type text, attach media through a
 * chooser and a media grid, and post the comment to one of several server endpoints picked by a
 * type string. init inflates the layout, wires the keyboard/media-panel toggle and the send
 * button, and hands the chooser back to the caller. setReplay and clearReplay switch the shared
 * replyUserId and commentId between replying to a given comment and posting a plain comment, and
 * sendComment reads both when it builds the request. After a successful post the bar resets itself
 * and asks the supplied FragmentComment to reload and raise its count.
 */
package com.pribetro.school.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.snackbar.SnackBarUtil;
import com.pribetro.school.view.rebang.FragmentComment;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class CommentView extends FrameLayout {
    private MediaContainer view_comment_mc;//媒体容器
    private Activity activity;

    private BaseEditText view_comment_et;
    private BaseTextView view_comment_send;
    private LinearLayout view_comment_container;

    private boolean first = true;
    /**
     * Starts as the empty string, but clearReplay sets it to "0" and setReplay to the replied
     * comment's gid; every branch of sendComment sends it as commentId.
     */
    private String commentId = "";

    /**
     * Id of the user being replied to; null until setReplay or clearReplay assigns it, and every
     * branch of sendComment sends it as replyUserId.
     */
    private String replyUserId;
    /**
     * Assigned only in init, so clearReplay treats a null value as a sign that the views have not
     * been created yet.
     */
    private Map map;//当前评论的map原数据
    /**
     * JSON of the attached media list, rebuilt on each send and reset to empty by clearReplay.
     */
    String media="";
    public CommentView(@NonNull Context context) {
        super(context);
    }

    public CommentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CommentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }

    /**
     * Must run before any other method touches the views, because it creates them. data is the
     * item being commented on: sendComment reads its id (or recipeId), and type picks the
     * endpoint. Returns the ChooseMedia so the caller can route picked media.
     */
    public ChooseMedia init(BaseActivity activity, FragmentComment fragmentComment, AskServer askServer, Map data, String type) {
        this.activity = activity;
        this.map = data;
        Map userinfo = (Map) data.get("user");
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_comment, null);
        addView(view);

        // addView gave the child FrameLayout's default params, so they are non-null here; the
        // height is switched to WRAP_CONTENT so the bar only takes its content's height.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(layoutParams);

        view_comment_et = (BaseEditText) view.findViewById(R.id.view_comment_et);
        RelativeLayout view_comment_mediarl = (RelativeLayout) view.findViewById(R.id.view_comment_mediarl);
        view_comment_send = (BaseTextView) view.findViewById(R.id.view_comment_send);//评论
        view_comment_container = (LinearLayout) view.findViewById(R.id.view_comment_container);
        TextView view_comment_mediatv = (TextView) view.findViewById(R.id.view_comment_mediatv);


        ChooseMedia view_comment_cm = (ChooseMedia) view.findViewById(R.id.view_comment_cm);
        view_comment_mc = (MediaContainer) view.findViewById(R.id.view_comment_mc);
        view_comment_mc.setShowAdd(false);//是否显示添加按钮
        view_comment_mc.setShowDelIcon(true);//是否显示删除图标
        view_comment_mc.setDelResId(R.drawable.delred);//设置删除小图标
        // The numeric arguments are passed through as given. Clicking an item previews the media,
        // and the delete icon removes it from the list.
        view_comment_mc.init(activity, 10, 4, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer mediaContainer, List listmedia, int position, Map map) {
                mediaContainer.showMedia(listmedia, position, map);
            }

            @Override
            public void onDelete(MediaContainer mediaContainer, List listmedia, Map map) {
                mediaContainer.delMedia(listmedia, map);
            }
        });

        view_comment_cm.init(activity);//这个init代表开启选择功能
        // Each time the keyboard opens, the media panel is hidden and resized to the reported
        // height difference, so when the panel later takes the keyboard's place it fills the same
        // space.
        KeyBoardUtil.setKeyboard(activity, new KeyBoardUtil.KeyboardListener() {
            @Override
            public void keyboardShow(int heightdifferemce) {
                view_comment_container.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = view_comment_container.getLayoutParams();
                layoutParams.height = heightdifferemce;
                view_comment_container.setLayoutParams(layoutParams);
            }

            @Override
            public void keyboardHidden(int heightdifferemce) {
            }
        });
        //点击多媒体布局
        view_comment_mediarl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible panel means the user wants the keyboard back, so the icon changes, the
                // keyboard opens and the panel hides.
                if (view_comment_container.getVisibility() == View.VISIBLE) {
                    view_comment_mediatv.setBackgroundResource(R.drawable.duomeiti);
                    InputManager im = new InputManager(activity);//显示键盘
                    im.showSoftInput(view_comment_et);
                    view_comment_container.setVisibility(View.GONE);
                } else if (view_comment_container.getVisibility() == View.GONE) {
                    view_comment_mediatv.setBackgroundResource(R.drawable.jianpan);
                    view_comment_et.requestFocus();
                    InputManager im = new InputManager(activity);//收起键盘
                    im.hideSoftInput(100);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            view_comment_container.setVisibility(View.VISIBLE);
                        }
                    }, 500);
                }
            }
        });

        //评论
        view_comment_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the init arguments through, so every send uses the item and type given at
                // init.
                sendComment(activity, fragmentComment, askServer, view_comment_et, data, type);
            }
        });

        return view_comment_cm;
    }

    /**
     * Returns the bar to plain-comment mode by dropping the reply target, the attached media and
     * the reply hint, and by hiding both keyboard and panel. Does nothing before init.
     */
    public void clearReplay() {
        if (map == null) {
            return;
        }
        InputManager im = new InputManager(activity);//收起键盘
        im.hideSoftInput(100);
        replyUserId = "";
        // The reset value is "0", not the empty string the field starts with.
        commentId = "0";
        media = "";
        view_comment_et.setHint("我来说两句");
        view_comment_mc.clearData();
        view_comment_mc.getAdapter().notifyDataSetChanged();
        view_comment_container.setVisibility(View.GONE);
    }

    /**
     * 设置评论并且打开键盘
     *
     * @param map
     */
    public void setReplay(Map map) {
        if (map == null) {
            return;
        }
        // The keyboard opens even when the entry has no user; in that case the previous reply
        // target is kept.
        view_comment_et.requestFocus();
        InputManager im = new InputManager(activity);//显示键盘
        im.showSoftInput(view_comment_et);
        Map replyUserInfo = (Map) map.get("user");
        if (replyUserInfo == null) {
            return;
        }
        // String concatenation turns a missing id or gid into the text "null" instead of failing.
        replyUserId = replyUserInfo.get("id") + "";
        commentId = map.get("gid") + "";
        view_comment_et.setHint("回复：" + map.get("nickName"));
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    /**
     * 发送评论
     *
     * @param activity
     * @param fragmentComment
     * @param askServer
     * @param view_comment_et
     * @param data
     * @param type
     */
    private void sendComment(BaseActivity activity, FragmentComment fragmentComment, AskServer askServer, BaseEditText view_comment_et, Map data, String type) {
        String text = view_comment_et.getText().toString();
        Map postInfo = new HashMap<>();
        // The copy into a fresh map means the extra id added in the wenhajingguan branch lands
        // only in this request's map.
        postInfo.putAll(askServer.getPostInfo());
        String apiUrl = "";
        Map postData = new HashMap<>();
        if (view_comment_mc != null) {
            // The media JSON is built before the empty check and stored in the media field; the
            // same string fills both image keys.
            media = JsonHelper.getInstance().listToJson(view_comment_mc.getPureList());
        }
        postData.put("smallImageUrl",media);
        postData.put("largeImageUrl",media);

        // A send is refused only when both the text and the media list are empty; for example, an
        // image with no text is still posted.
        if (text.length() == 0 && view_comment_mc.getPureList().size() == 0) {
            ToastUtil.showToast( "内容不能为空");
            return;
        }

        // The button stays disabled and dimmed until complete undoes this, which blocks repeat
        // taps while the request is in flight.
        view_comment_send.setEnabled(false);
        view_comment_send.setAlpha(0.5f);
        // Branches that call clear drop the two image keys and send the media as annex instead,
        // while the others keep smallImageUrl and largeImageUrl. The caipingxiangqing,
        // wenhajingguan and yijianxiangqing branches send no userId.
        switch (type) {
            case "biaobai":
                postData.put("loveWallId", data.get("id") + "");
                postData.put("userId", SPUtil.getInstance().getValue("userId", ""));
                postData.put("replyUserId", replyUserId);
                postData.put("text", text);
                postData.put("commentId", commentId);
                apiUrl = "/social/lovewalls/comment/create";
                break;

            case "caipingxiangqing":
                postData.clear();
                // This branch reads recipeId from data, where the others read id.
                postData.put("recipeId", data.get("recipeId") + "");
                postData.put("replyUserId", replyUserId);
                postData.put("text", text);//评论内容
                postData.put("annex", media);
                postData.put("commentId", commentId);
                apiUrl = "/app/repast/window/recipe/comment/add";
                break;

            case "dashiji":
                postData.clear();
                postData.put("postId", data.get("id") + "");
                postData.put("userId", SPUtil.getInstance().getValue("userId", ""));
                postData.put("replyUserId", replyUserId);
                postData.put("text", text);//评论内容
                postData.put("commentId", commentId);
                postData.put("annex", media);
                apiUrl = "/social/memorabilia/comment/create";
                break;

            case "ershou":
                postData.put("fleaMarketId", data.get("id") + "");
                postData.put("userId", SPUtil.getInstance().getValue("userId", ""));
                postData.put("replyUserId", replyUserId);
                postData.put("text", text);
                postData.put("commentId", commentId);
                apiUrl = "/app/flea/comment/create";
                break;

            case "huodong":
                postData.put("postId", data.get("id") + "");
                postData.put("userId", SPUtil.getInstance().getValue("userId", ""));
                postData.put("replyUserId", replyUserId);
                postData.put("text", text);//评论内容
                postData.put("commentId", commentId);
                apiUrl = "/social/activity/comment/create";
                break;

            case "shiwu":
                postData.put("lostId", data.get("id") + "");
                postData.put("userId", SPUtil.getInstance().getValue("userId", ""));
                postData.put("replyUserId", replyUserId);
                postData.put("text", text);
                postData.put("commentId", commentId);
                apiUrl = "/app/losts/comment/insert";
                break;

            case "suishoupai":
                postData.put("convenientlyId", data.get("id") + "");
                postData.put("userId", SPUtil.getInstance().getValue("userId", ""));
                postData.put("replyUserId", replyUserId);
                postData.put("text", text);
                postData.put("commentId", commentId);
                apiUrl = "/wanwutech/conveniently/comment/insert";
                break;

            case "toupiao":
                postData.clear();
                postData.put("voteId", data.get("id") + "");
                postData.put("userId", SPUtil.getInstance().getValue("userId", ""));
                postData.put("replyUserId", replyUserId);
                postData.put("text", text);
                postData.put("commentId", commentId);
                postData.put("annex", media);
                apiUrl = "/social/votes/comment";
                break;

            case "tongzhi":
                postData.put("fangleId", data.get("id") + "");
                postData.put("userId", SPUtil.getInstance().getValue("userId", ""));
                postData.put("replyUserId", replyUserId);
                postData.put("text", text);
                postData.put("commentId", commentId);
                apiUrl = "/social/fangles/comment/insertBean";
                break;

            case "wenhajingguan":
                postData.clear();
                // Besides postId in the body, this branch also puts the id into postInfo, the
                // second map handed to request_content.
                postInfo.put("id", data.get("id") + "");//id,就是文章id
                postData.put("postId", data.get("id") + "");//postId,就是文章id
                postData.put("replyUserId", replyUserId);
                postData.put("text", text);
                postData.put("annex", media);
                postData.put("commentId", commentId);
                apiUrl = "/social/compustours/comments";
                break;

            case "yijianxiangqing":
                postData.clear();
                postData.put("suggestId", data.get("id") + "");
                postData.put("replyUserId", replyUserId);
                postData.put("text", text);//评论内容
                postData.put("annex", media);
                postData.put("commentId", commentId);
                apiUrl = "/app/repast/suggest/comment/add";
                break;

            case "youhuashuo":
                postData.put("postId", data.get("id") + "");
                postData.put("userId", SPUtil.getInstance().getValue("userId", ""));
                postData.put("replyUserId", replyUserId);
                postData.put("text", text);//评论内容
                postData.put("commentId", commentId);
                apiUrl = "/social/moment/comment/create";
                break;
        }
        // The endpoint path is appended to AskServer.url_pro. The trailing 0 is passed through as
        // given.
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + apiUrl, postData, postInfo, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                activity.onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                // Only code 200 counts as success; any other code goes to the activity's
                // apiNotDone handler.
                if (apiResultEntity.getCode() == 200) {//成功
                    // clearReplay runs first so that the next send is a plain comment again, and
                    // then the typed text is wiped.
                    clearReplay();
                    view_comment_et.setText("");
                    SnackBarUtil.showSnack(activity, "评论成功！", 1500);

                    InputManager im = new InputManager(activity);//收起键盘
                    im.hideSoftInput(300);
                    // When fragmentComment is null the list is not refreshed, but the bar is still
                    // reset.
                    if (fragmentComment != null) {
                        fragmentComment.refreshData();
                        fragmentComment.addCommentCount();
                    }
                } else {
                    activity.apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                // Undoes the disabling and dimming applied before the request.
                view_comment_send.setEnabled(true);
                view_comment_send.setAlpha(1.0f);
            }
        }, 0);

    }

}
