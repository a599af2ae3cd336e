/*
 * Toggles the like state of one item. The type string picks the endpoint and request body, and the
 * item's current "isLiked" value picks like or unlike. After a successful reply the item map is
 * updated in place: "isLiked" flips between "0" and "1" and "likeCount" moves by one, then the
 * listener receives both values as strings. Most types go through AskServer.request_content.
 * "canyinjianyi" goes through request_content when liking and through the activity's
 * requestPostData when unliking.
 */
package com.pribetro.school.view.rebang;

import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ZanUtil {
    public static void zan(String type, Map infoMap, BaseActivity mActivity,ZanResultListener zanResultListener){
        // The item id is written under several key names so that one body fits the differing
        // endpoints. Cases that need a narrower body clear the map and rebuild it.
        Map paramsMap = new HashMap();
        paramsMap.put("tokenId", SPUtil.getInstance().getValue("tokenId",""));
        paramsMap.put("userId",SPUtil.getInstance().getValue("userId",""));
        paramsMap.put("postId", infoMap.get("id"));
        paramsMap.put("fleaMarketId", infoMap.get("id"));
        paramsMap.put("fangleId", infoMap.get("id"));
        paramsMap.put("commentId", infoMap.get("id"));
        paramsMap.put("collegeId",SPUtil.getInstance().getValue("collegeId", ""));
        paramsMap.put("conId", infoMap.get("id"));
        String url = "";
        String contentType = "POST_CONTENT";
        // "isLiked" equal to "0" means the item is not yet liked, so a like request is prepared
        // and sent with POST_CONTENT.
        if((infoMap.get("isLiked")+"").equals("0")){//点赞
            switch (type) {
                case "suishoupai":
                    url = "/wanwutech/conveniently/action/like";
                    break;
                case "toupiao":
                    // Votes use the session's post info plus "id" instead of the shared body.
                    paramsMap.clear();
                    paramsMap.putAll(AskServer.getInstance(mActivity).getPostInfo());
                    paramsMap.put("id", infoMap.get("id"));
                    url = "/social/votes/like";
                    break;
                case "huodong":
                    url = "/social/activity/like/create";
                    break;
                case "canyinjianyi":
                    // The user and college entries rewritten here match the shared body, and "id"
                    // is added alongside it.
                    paramsMap.put("userId",SPUtil.getInstance().getValue("userId",""));
                    paramsMap.put("collegeId",SPUtil.getInstance().getValue("collegeId",""));
                    paramsMap.put("id", infoMap.get("id"));
                    url = "/app/repast/suggest/like";
                    break;
                case "ershou":
                    url = "/app/flea/action/like";
                    break;
                case "wenhajingguan":
                    paramsMap.put("userId",SPUtil.getInstance().getValue("userId",""));
                    paramsMap.put("collegeId",SPUtil.getInstance().getValue("collegeId",""));
                    paramsMap.put("id", infoMap.get("id"));
                    url = "/social/compustours/like";
                    break;
                case "dashiji":
                    url = "/social/memorabilia/like/create";
                    break;
                case "tongzhi":
                    url = "/social/fangles/action/likeFangle";
                    break;
                case "biaobai":
                    url = "/social/lovewalls/" + infoMap.get("id") + "/like";
                    break;
                case "youhuashuo":
                    url = "/social/moment/like/create";
                    break;
            }
        }else{//取消点赞
            // Any "isLiked" value other than "0" or "1", including a missing key that reads as
            // "null", shows a toast and stops before any request is made.
            if(!(infoMap.get("isLiked")+"").equals("1")){
                ToastUtil.showToast("数据异常");
                return;
            }
            // Unlike requests default to DELETE_CONTENT. Only the vote case switches back, as its
            // own comment notes.
            contentType = "DELETE_CONTENT";
            switch (type) {
                case "suishoupai":
                    url = "/wanwutech/conveniently/action/cancleLike";
                    break;
                case "toupiao":
                    // 投票取消点赞仍以 POST_CONTENT 提交
                    contentType = "POST_CONTENT";
                    paramsMap.clear();
                    paramsMap.putAll(AskServer.getInstance(mActivity).getPostInfo());
                    paramsMap.put("id", infoMap.get("id"));
                    url = "/social/votes/cancleLike";
                    break;
                case "huodong":
                    url = "/social/activity/like/delete";
                    break;
                case "canyinjianyi":
                    // When unliking this type, the request is sent right here with a minimal body
                    // through the activity. The two request blocks further down both skip this
                    // type when "isLiked" is "1".
                    paramsMap.clear();
                    paramsMap.put("userId",SPUtil.getInstance().getValue("userId",""));
                    paramsMap.put("tokenId", SPUtil.getInstance().getValue("tokenId",""));
                    paramsMap.put("collegeId",SPUtil.getInstance().getValue("collegeId",""));
                    paramsMap.put("id", infoMap.get("id"));
                    url = "/app/repast/suggest/cancelLike";

                    mActivity.requestPostData(paramsMap,url, new RequestData() {
                        @Override
                        public void onObject(Object object) {
                            // likeCount is parsed with Integer.parseInt, so a missing or
                            // non-numeric count throws NumberFormatException before the toggle.
                            int likeCount = Integer.parseInt(infoMap.get("likeCount") + "");
                            if((infoMap.get("isLiked") + "").equals("0")){
                                infoMap.put("isLiked", "1");
                                infoMap.put("likeCount", likeCount + 1);
                            }else if((infoMap.get("isLiked") + "").equals("1")){
                                infoMap.put("isLiked", "0");
                                infoMap.put("likeCount", likeCount - 1);
                            }
                            zanResultListener.onResult(infoMap.get("isLiked") + "", infoMap.get("likeCount") + "");
                        }
                    });
                    break;
                case "ershou":
                    url = "/app/flea/action/cancleLike";
                    break;
                case "wenhajingguan":
                    paramsMap.clear();
                    paramsMap.put("userId",SPUtil.getInstance().getValue("userId",""));
                    paramsMap.put("collegeId",SPUtil.getInstance().getValue("collegeId", ""));
                    paramsMap.put("id", infoMap.get("id"));
                    url = "/social/compustours/cancleLike";
                    break;
                case "dashiji":
                    url = "/social/memorabilia/like/delete";
                    break;
                case "tongzhi":
                    url = "/social/fangles/action/cancleLikeFangle";
                    break;
                case "biaobai":
                    url = "/social/lovewalls/" + infoMap.get("id") + "/cancleLike";
                    break;
                case "youhuashuo":
                    url = "/social/moment/like/delete";
                    break;
            }
        }

        // This block only sends the "canyinjianyi" like request. Its unlike request was already
        // sent inside the switch.
        if((infoMap.get("isLiked") + "").equals("0") && type.equals("canyinjianyi")){
            AskServer.getInstance(mActivity).request_content(mActivity, contentType,"api", AskServer.url_pro+url, paramsMap, paramsMap, new AskServer.OnResult() {
                @Override
                public void fail(Call call, IOException e, Response response) {
                    mActivity.onFailer(call, e, response);
                }

                @Override
                public void success(Object result) {
                    ApiResultEntity resultMap = (ApiResultEntity) result;
                    // Only code 200 updates the map. For example, isLiked "0" and likeCount "4"
                    // become "1" and 5, and the listener gets ("1", "5"). Any other code goes to
                    // apiNotDone with no change to the map.
                    if(resultMap.getCode() == 200){
                        int likeCount = Integer.parseInt(infoMap.get("likeCount") + "");
                        if((infoMap.get("isLiked") + "").equals("0")){
                            infoMap.put("isLiked", "1");
                            infoMap.put("likeCount", likeCount + 1);
                        }else if((infoMap.get("isLiked") + "").equals("1")){
                            infoMap.put("isLiked", "0");
                            infoMap.put("likeCount", likeCount - 1);
                        }
                        zanResultListener.onResult(infoMap.get("isLiked") + "", infoMap.get("likeCount") + "");
                    }else{
                        mActivity.apiNotDone(resultMap);
                    }
                }

                @Override
                public void complete() {

                }
            },0);
        }

        // Every other type, liked or unliked, is sent here with the content type and url chosen
        // above. A type matching no case keeps the empty url.
        if(!type.equals("canyinjianyi")){
            AskServer.getInstance(mActivity).request_content(mActivity, contentType,"api", AskServer.url_pro+url, paramsMap, paramsMap, new AskServer.OnResult() {
                @Override
                public void fail(Call call, IOException e, Response response) {
                    mActivity.onFailer(call, e, response);
                }

                @Override
                public void success(Object result) {
                    ApiResultEntity resultMap = (ApiResultEntity) result;
                    if(resultMap.getCode() == 200){
                        // The toggle reads "isLiked" again when the reply arrives, so it flips
                        // whatever value the map holds at that moment.
                        int likeCount = Integer.parseInt(infoMap.get("likeCount") + "");
                        if((infoMap.get("isLiked") + "").equals("0")){
                            infoMap.put("isLiked", "1");
                            infoMap.put("likeCount", likeCount + 1);
                        }else if((infoMap.get("isLiked") + "").equals("1")){
                            infoMap.put("isLiked", "0");
                            infoMap.put("likeCount", likeCount - 1);
                        }
                        zanResultListener.onResult(infoMap.get("isLiked") + "", infoMap.get("likeCount") + "");
                    }else{
                        mActivity.apiNotDone(resultMap);
                    }
                }

                @Override
                public void complete() {

                }
            },0);
        }
    }

    /**
     * Receives the new "isLiked" value and like count as strings once a toggle has been applied to
     * the item map.
     */
    public interface ZanResultListener{
        void onResult(String isLiked,String likeCount);
    }
}
