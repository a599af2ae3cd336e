/*
 * Shows the comment thread for one item of a given content type and keeps its like and delete
 * actions and the comment count up to date. The static show method places the fragment with its
 * type, id and count arguments. initData reads those arguments and builds the list, then getData
 * fetches the comments. setData(List) nests the replies under their parent comments for
 * AdapterComment. zan and delComment are called back from the adapters; they send type-specific
 * requests and patch the shared list in place. The count label, the host's item map and the
 * listener are updated together when comments are deleted or added.
 */
package com.pribetro.school.view.rebang;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterComment;
import com.pribetro.school.adapter.AdapterHuifu;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.util.OperateFragments;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.CommentView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

//评论、回复信息
public class FragmentComment extends BaseFragment {
    /**
     * Built in initData over the same list instance, which setData(List) later clears and refills
     * so that the adapter keeps its reference.
     */
    private AdapterComment adapterComment;
    private CommentView commentView;
    private BaseTextView fragment_comment_info, fragment_comment_tip;
    private RecyclerView fragment_conmment_rv;
    /**
     * Holds one map per top-level comment, with keys "comment" (the comment map) and "rs" (its
     * replies); list positions match adapter positions.
     */
    private List list;
    /**
     * Item map supplied by the host through setData(Map); delComment and addCommentCount write
     * "commentCount" into it, so it must be set before either runs.
     */
    private Map data;
    private OnChangeCommentListener listener;
    /**
     * Only stored and exposed through the getter and setter; nothing in this class reads it.
     */
    private boolean showZan = true;
    /**
     * Count shown in the header label. It starts from the "commentNum" argument, then changes with
     * the server's count after a delete and with addCommentCount.
     */
    private int commentNum = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout goes into the mView field before delegating to the base onCreateView, whose
        // result is returned; initView then looks up its views from mView.
        mView = inflater.inflate(R.layout.fragment_comment, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        fragment_comment_info = mView.findViewById(R.id.fragment_comment_info);
        fragment_conmment_rv = mView.findViewById(R.id.fragment_conmment_rv);
        fragment_conmment_rv.setNestedScrollingEnabled(true);
        fragment_conmment_rv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) fragment_conmment_rv.getItemAnimator()).setSupportsChangeAnimations(false);
        fragment_comment_tip = mView.findViewById(R.id.fragment_comment_tip);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        try {
            // An unparsable or missing argument is caught and leaves commentNum at its previous
            // value, 0 on first use. For example, "12" shows as "评论(12)".
            commentNum = Integer.parseInt(getArguments().getString("commentNum", "0"));
        } catch (Exception e) {

        }
        fragment_comment_info.setText("评论(" + commentNum + ")");
        list = new ArrayList();
        adapterComment = new AdapterComment(activity, list, FragmentComment.this);
        fragment_conmment_rv.setAdapter(adapterComment);
        // The adapter must already be attached, because getData's callback fills list and notifies
        // adapterComment.
        getData();
    }

    /**
     * Overload taking a Map: it stores the host's item map. It is separate from the private
     * setData(List) that loads comments.
     */
    public void setData(Map map) {
        data = map;
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    public boolean isShowZan() {
        return showZan;
    }

    public void setShowZan(boolean showZan) {
        this.showZan = showZan;
    }

    public CommentView getCommentView() {
        return commentView;
    }

    public void setCommentView(CommentView commentView) {
        this.commentView = commentView;
    }

    /**
     * Loads the comments for the "type" and "id" arguments. The same id goes under several
     * parameter names, so each endpoint finds the key it expects. An unlisted type leaves url
     * empty.
     */
    private void getData() {
        String url = "";
        Map map = new HashMap();
        map.putAll(askServer.getPostInfo());
        map.put("userId", spUtil.getValue("userId", ""));
        map.put("collegeId", getArguments().getString("collegeId", ""));
        map.put("fangleId", getArguments().getString("id", ""));
        map.put("postId", getArguments().getString("id", ""));
        map.put("fleaMarketId", getArguments().getString("id", ""));
        map.put("loveWallId", getArguments().getString("id", ""));
        map.put("convenientlyId", getArguments().getString("id", ""));
        String type = getArguments().getString("type", "");
        // Most types use a fixed path with the id passed as a parameter. "wenhajingguan" and
        // "shiwu" put the id into the path instead, and "toupiao" also adds voteId.
        switch (type) {
            case "biaobai":
                url = "/social/lovewalls/comment/getByLoveWallId";
                break;
            case "tongzhi":
                url = "/social/fangles/comment/getByFangleId";
                break;
            case "ershou":
                url = "/app/flea/comment/getByFleaMarketId";
                break;
            case "youhuashuo":
                url = "/social/moment/comment/get";
                break;
            case "huodong":
                url = "/social/activity/comment/get";
                break;
            case "dashiji":
                url = "/social/memorabilia/comment/get";
                break;
            case "wenhajingguan":
                url = "/social/compustours/" + StringUtil.formatNullTo_(getArguments().getString("id"));
                setData(objToList(map.get("")));
                break;
            case "toupiao":
                map.put("voteId", getArguments().getString("id", ""));
                url = "/social/votes/comment/getByVoteId";
                break;
            case "suishoupai":
                url = "/wanwutech/conveniently/comment/getByConvenientlyId";
                break;
            case "caipingxiangqing":
                // For this type, and for "yijianxiangqing", the shared parameters are dropped, so
                // only the base post info and the single recipe or suggestion id are sent.
                map.clear();
                map.putAll(askServer.getPostInfo());
                map.put("recipeId", StringUtil.formatNullTo_(getArguments().getString("id")));
                url = "/app/repast/window/recipe/comment/getByRecipeId";
                break;
            case "shiwu":
                url = "/app/losts/" + getArguments().getString("id", "") + "/comments";
                break;
            case "yijianxiangqing":
                map.clear();
                map.putAll(askServer.getPostInfo());
                map.put("suggestId", StringUtil.formatNullTo_(getArguments().getString("id")));
                url = "/app/repast/suggest/comment/getBySuggestId";
                break;
        }
        askServer.request_get(activity, "api", AskServer.url_pro + url, map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
                // A network failure and a non-200 reply both show the same tip text, and the list
                // keeps whatever it held before.
                fragment_comment_tip.setVisibility(View.VISIBLE);
                fragment_comment_tip.setText("哎呦(ｷ｀ﾟДﾟ´)!!，评论不小心走丢了...");
            }

            @Override
            public void success(Object obj) {
                ApiResultEntity aj = (ApiResultEntity) obj;
                if (aj.getCode() == 200) {
                    // For this type the body is a map whose "comments" entry holds the list; for
                    // every other type the body is the list itself.
                    if ("wenhajingguan".equals(type)) {
                        setData(objToList(objToMap(aj.getBody()).get("comments")));
                    } else {
                        setData(objToList(aj.getBody()));
                    }
                } else {
                    fragment_comment_tip.setVisibility(View.VISIBLE);
                    fragment_comment_tip.setText("哎呦(ｷ｀ﾟДﾟ´)!!，评论不小心走丢了...");
                    apiNotDone(aj);
                }
            }

            @Override
            public void complete() {
            }
        }, 0);
    }

    /**
     * Public hook that repeats the whole fetch, which replaces the list contents.
     */
    public void refreshData() {
        getData();
    }

    /**
     * Splits the flat comment list into top-level comments (no "replyUser") and replies, then
     * attaches to each comment the replies whose commentId matches its id as a string. Example:
     * [c(id=5), r(replyUser set, commentId=5), c(id=7)] becomes [{comment: c5, rs: [r]}, {comment:
     * c7, rs: []}]. A reply whose commentId matches no top-level comment is left out. A null input
     * returns early and leaves the list unchanged.
     */
    private void setData(List data) {
        if (data == null) {
            return;
        }
        List cs = new ArrayList();
        List cComments = new ArrayList();
        List cReplys = new ArrayList();
        for (int i = 0; i < data.size(); i++) {
            Map c = (Map) data.get(i);
            Map replyUser = (Map) c.get("replyUser");
            if (replyUser == null) {
                cComments.add(c);
            } else {
                cReplys.add(c);
            }
        }
        for (int i = 0; i < cComments.size(); i++) {
            Map comment = (Map) cComments.get(i);
            // "gid" records the top-level comment id on the comment and on each of its replies, so
            // the group id is available from either map.
            comment.put("gid", "" + comment.get("id"));
            Map g = new HashMap();
            List rs = new ArrayList();
            String gid = "" + comment.get("id");
            for (int j = 0; j < cReplys.size(); j++) {
                Map r = (java.util.Map) cReplys.get(j);
                // Both sides are turned into strings before comparing, so a numeric id and its
                // text form count as equal.
                if (gid.equals("" + r.get("commentId"))) {
                    r.put("gid", "" + comment.get("id"));
                    rs.add(r);
                }
            }
            g.put("comment", comment);
            g.put("rs", rs);
            cs.add(g);
        }
        // The list is refilled in place rather than replaced, because the adapter holds this same
        // instance.
        list.clear();
        list.addAll(cs);
        adapterComment.notifyDataSetChanged();
        // The empty-state tip is shown only when the grouped list is empty; otherwise it is
        // hidden, which clears any earlier error tip.
        if (list.size() == 0) {
            fragment_comment_tip.setVisibility(View.VISIBLE);
            fragment_comment_tip.setText("暂时还没有人评论呢");
        } else {
            fragment_comment_tip.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the fragment with its arguments, replaces the contents of the given container with
     * it and commits at once. It returns the instance so the caller can set the item map, the
     * listener and the comment view.
     */
    public static FragmentComment show(FragmentActivity activity, int R_id_container, String type
            , String collegeId, String id, String commentNum) {
        OperateFragments tu = new OperateFragments(activity);
        FragmentComment fragment = new FragmentComment();
        Bundle b = new Bundle();
        b.putString("type", type);
        b.putString("collegeId", collegeId);
        b.putString("id", id);
        b.putString("commentNum", commentNum);
        fragment.setArguments(b);
        tu.replace(R_id_container, fragment, "");
        tu.commit();
        return fragment;
    }

    //设置回复信息
    public void replay(Map comment) {
        // Does nothing until setCommentView has supplied a view.
        if (commentView != null) {
            commentView.setReplay(comment);
        }
    }

    //点赞或者取消点赞
    public void zan(Map comment, int posi, boolean isCommentP, int rPosi, AdapterHuifu adapterReplay) {
        if (comment == null) {
            return;
        }
        boolean isCancel = false;
        String url = "";
        String type = getArguments().getString("type", "");
        // isLiked must be "0" or "1" as text; any other value, including a missing one, shows a
        // toast and sends nothing.
        if (("" + comment.get("isLiked")).equals("0")) {
            isCancel = false;
        } else if (("" + comment.get("isLiked")).equals("1")) {
            isCancel = true;
        } else {
            ToastUtil.showToast("数据异常");
            return;
        }
        Map map = new HashMap();
        map.putAll(askServer.getPostInfo());
        map.put("fangleId", getArguments().getString("id", ""));
        map.put("postId", getArguments().getString("id", ""));
        map.put("fangleCommentId", "" + comment.get("id"));
        map.put("commentId", "" + comment.get("id"));
        map.put("fleaMarketId", "" + comment.get("id"));
        // A cancel is normally sent as a DELETE with a body, and a like as a POST. The "toupiao"
        // cancel below switches back to POST.
        String requestType = isCancel ? "DELETE_CONTENT" : "POST_CONTENT";
        switch (type) {
            case "biaobai":
                url = isCancel ? "/social/lovewalls/comment/cancleLike" : "/social/lovewalls/comment/like";
                break;
            case "ershou":
                url = isCancel ? "/app/flea/action/cancleLikeComment" : "/app/flea/action/likeComment";
                break;
            case "tongzhi":
                url = isCancel ? "/social/fangles/action/cancleLikeComment" : "/social/fangles/action/likeComment";
                break;
            case "youhuashuo":
                url = isCancel ? "/social/moment/comment/like/delete" : "/social/moment/comment/like/create";
                break;
            case "huodong":
                url = isCancel ? "/social/activity/comment/like/delete" : "/social/activity/comment/like/create";
                break;
            case "dashiji":
                url = isCancel ? "/social/memorabilia/comment/like/delete" : "/social/memorabilia/comment/like/create";
                break;
            case "wenhajingguan":
                url = isCancel ? "/social/compustours/comments/cancleLikeComment" : "/social/compustours/comments/likeComment";
                break;
            case "toupiao":
                if (isCancel) {
                    url = "/social/votes/comment/cancleLike";
                    requestType = "POST_CONTENT";
                } else {
                    url = "/social/votes/comment/like";
                }
                break;
            case "suishoupai":
                url = isCancel ? "/wanwutech/conveniently/action/cancleLikeComment" : "/wanwutech/conveniently/action/likeComment";
                break;
            case "caipingxiangqing":
                // This type and "yijianxiangqing" rebuild the parameters from the comment's own
                // recipeId or suggestId and its id, plus the base post info.
                map.clear();
                map.put("recipeId", "" + comment.get("recipeId"));
                map.put("commentId", "" + comment.get("id"));
                map.putAll(askServer.getPostInfo());
                url = isCancel ? "/app/repast/window/recipe/comment/cancelLike" : "/app/repast/window/recipe/comment/like";
                break;
            case "yijianxiangqing":
                map.clear();
                map.put("suggestId", "" + comment.get("suggestId"));
                map.put("commentId", "" + comment.get("id"));
                map.putAll(askServer.getPostInfo());
                url = isCancel ? "/app/repast/suggest/comment/cancelLike" : "/app/repast/suggest/comment/like";
                break;

        }
        // Only the two cancel-like URLs for suggestions and recipes go through the activity's
        // requestPostData helpers. Every other case, including liking those two types, uses
        // request_content below.
        if (url.equals("/app/repast/suggest/comment/cancelLike")) {
            // A copy is needed because isCancel is reassigned above, and the anonymous callback
            // can only capture an effectively final variable.
            boolean finalIsCancel1 = isCancel;
            activity.requestPostData(map, url, new RequestData() {
                @Override
                public void onObject(Object obj) {
                    int i = 0;
                    try {
                        // A missing or unparsable likeCount counts as 0. Example: "3" with a
                        // cancel becomes 2 and isLiked "0"; a like on 0 becomes 1 and isLiked "1".
                        i = Integer.parseInt("" + comment.get("likeCount"));
                    } catch (Exception e) {
                    }
                    if (finalIsCancel1) {
                        i--;
                        comment.put("isLiked", "0");
                    } else {
                        i++;
                        comment.put("isLiked", "1");
                    }
                    comment.put("likeCount", i);
                    if (isCommentP) {
                        adapterComment.notifyItemChanged(posi);
                    } else {
                        adapterReplay.notifyItemChanged(rPosi);
                    }
                }
            });
        } else if (url.equals("/app/repast/window/recipe/comment/cancelLike")) {
            boolean finalIsCancel = isCancel;
            // Unlike the suggestion branch, this call passes an extra empty map ahead of the URL.
            activity.requestPostData(map, new HashMap(), url, new RequestData() {
                @Override
                public void onObject(Object obj) {
                    int i = 0;
                    try {
                        i = Integer.parseInt("" + comment.get("likeCount"));
                    } catch (Exception e) {
                    }
                    if (finalIsCancel) {
                        i--;
                        comment.put("isLiked", "0");
                    } else {
                        i++;
                        comment.put("isLiked", "1");
                    }
                    comment.put("likeCount", i);
                    if (isCommentP) {
                        adapterComment.notifyItemChanged(posi);
                    } else {
                        adapterReplay.notifyItemChanged(rPosi);
                    }
                }
            });
        } else {
            boolean finalIsCancel2 = isCancel;
            // The same map is passed twice, once in the header slot and once as the body.
            askServer.request_content(activity, requestType, "api", AskServer.url_pro + url, map, map, new AskServer.OnResult() {
                @Override
                public void fail(Call call, IOException e, Response response) {
                    onFailer(call, e, response);
                }

                @Override
                public void success(Object obj) {
                    ApiResultEntity aj = (ApiResultEntity) obj;
                    // The like count and isLiked change only on code 200; other codes go to
                    // apiNotDone and leave the row as it was.
                    if (aj.getCode() == 200) {
                        int i = 0;
                        try {
                            i = Integer.parseInt("" + comment.get("likeCount"));
                        } catch (Exception e) {
                        }
                        if (finalIsCancel2) {
                            i--;
                            comment.put("isLiked", "0");
                        } else {
                            i++;
                            comment.put("isLiked", "1");
                        }
                        comment.put("likeCount", i);
                        if (isCommentP) {
                            adapterComment.notifyItemChanged(posi);
                        } else {
                            adapterReplay.notifyItemChanged(rPosi);
                        }
                    } else {
                        apiNotDone(aj);
                    }
                }

                @Override
                public void complete() {
                }
            }, 0);
        }
    }

    //删除评论,删除回复
    public void delComment(boolean isCommentP, Map comment, int posi, int rPosi, List rs, AdapterHuifu adapterReplay) {
        String type = getArguments().getString("type", "");
        String url = "";
        String requestType = "";
        HashMap head = new HashMap();
        Map map = new HashMap();
        switch (type) {
            case "biaobai":
                map.putAll(askServer.getPostInfo());
                map.put("commentId", "" + comment.get("id"));
                url = "/social/lovewalls/comment/delete";
                requestType = "DELETE_CONTENT";
                break;
            case "tongzhi":
                // "tongzhi" and "ershou" send userId and tokenId from stored preferences instead
                // of the base post info, together with ids read from the comment map.
                map.put("userId", spUtil.getValue("userId", ""));
                map.put("commentId", "" + comment.get("id"));
                map.put("fangleId", "" + comment.get("fangleId"));
                map.put("tokenId", spUtil.getValue("tokenId", ""));
                map.put("collegeId", "" + comment.get("collegeId"));
                url = "/social/fangles/comment/delete";
                requestType = "DELETE_CONTENT";
                break;
            case "ershou":
                map.put("userId", spUtil.getValue("userId", ""));
                map.put("commentId", "" + comment.get("id"));
                map.put("tokenId", spUtil.getValue("tokenId", ""));
                map.put("collegeId", "" + comment.get("collegeId"));
                url = "/app/flea/comment/delete";
                requestType = "DELETE_CONTENT";
                break;
            case "youhuashuo":
                map.put("commentId", "" + comment.get("id"));
                map.putAll(askServer.getPostInfo());
                url = "/social/moment/comment/delete";
                requestType = "DELETE_CONTENT";
                break;
            case "huodong":
                map.put("commentId", "" + comment.get("id"));
                map.putAll(askServer.getPostInfo());
                url = "/social/activity/comment/delete";
                requestType = "DELETE_CONTENT";
                break;
            case "dashiji":
                map.put("commentId", "" + comment.get("id"));
                map.putAll(askServer.getPostInfo());
                map.put("conId", getArguments().getString("id", ""));
                url = "/social/memorabilia/comment/delete";
                requestType = "DELETE_CONTENT";
                break;
            case "wenhajingguan":
                map.put("commentId", "" + comment.get("id"));
                map.putAll(askServer.getPostInfo());
                map.put("conId", getArguments().getString("id", ""));
                url = "/social/compustours/comments/deleteCommentById";
                requestType = "DELETE_CONTENT";
                break;
            case "toupiao":
                map.put("commentId", "" + comment.get("id"));
                map.putAll(askServer.getPostInfo());
                map.put("conId", getArguments().getString("id", ""));
                url = "/social/votes/comment/delete";
                requestType = "DELETE_CONTENT";
                break;
            case "suishoupai":
                map.put("commentId", "" + comment.get("id"));
                map.putAll(askServer.getPostInfo());
                map.put("conId", getArguments().getString("id", ""));
                url = "/wanwutech/conveniently/comment/delete";
                requestType = "DELETE_CONTENT";
                break;
            case "caipingxiangqing":
                map.put("commentId", "" + comment.get("id"));
                map.putAll(askServer.getPostInfo());
                map.put("recipeId", comment.get("recipeId"));
                url = "/app/repast/window/recipe/comment/delete";
                requestType = "DELETE_CONTENT";
                break;
            case "yijianxiangqing":
                map.put("commentId", "" + comment.get("id"));
                map.putAll(askServer.getPostInfo());
                map.put("suggestId", comment.get("suggestId"));
                url = "/app/repast/suggest/comment/delete";
                requestType = "DELETE_CONTENT";
                break;
            case "shiwu":
                map.putAll(askServer.getPostInfo());
                map.put("commentId", "" + comment.get("id"));
                // Unlike every other type, lost-item comments are deleted with POST rather than
                // DELETE.
                requestType = "POST_CONTENT";
                url = "/app/losts/comments/deleteById";
                break;
        }
        askServer.request_content(activity, requestType, "api", AskServer.url_pro + url, head, map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object obj) {
                ApiResultEntity aj = (ApiResultEntity) obj;
                if (aj.getCode() == 200) {
                    if (isCommentP) {
                        // Only the row is removed locally, with no reload. Removing a top-level
                        // comment drops its group, replies included, because they live in that
                        // group's "rs" list.
                        list.remove(posi);
                        adapterComment.notifyItemRemoved(posi);
                    } else {
                        rs.remove(rPosi);
                        adapterReplay.notifyItemRemoved(rPosi);
                    }
                    try{
                        // The reply body is read as the new total. If it cannot be parsed,
                        // commentNum keeps its old value and is not decremented.
                        commentNum = Integer.parseInt(""+aj.getBody());
                    }catch (Exception e){
                    }

                    // The header label, the host's item map and the listener all get the same
                    // count, so the host can update its own display.
                    data.put("commentCount", commentNum);
                    fragment_comment_info.setText("评论(" + commentNum + ")");
                    if (listener != null) {
                        listener.onDelete(commentNum);
                    }
                } else {
                    apiNotDone(aj);
                }
            }

            @Override
            public void complete() {
            }
        }, 0);
    }

    /**
     * Called after a comment is posted. The pre-increment stores the new value, for example 4
     * becomes 5, in the item map and the label, and passes it to the listener.
     */
    public void addCommentCount() {
        data.put("commentCount", ++commentNum);
        fragment_comment_info.setText("评论(" + commentNum + ")");
        if (listener != null) {
            listener.onAdd(commentNum);
        }
    }

    public void setListener(OnChangeCommentListener listener) {
        this.listener = listener;
    }

    /**
     * Lets the host follow count changes; each callback receives the updated total.
     */
    public interface OnChangeCommentListener {
        void onDelete(int commentNum);

        void onAdd(int commentNum);
    }
}
