/*
 * Shows one wall post and lets the viewer like, share, comment on, follow, edit, delete or hide
 * it. The post arrives either by fetching the "id" intent extra from the lovewalls endpoint or by
 * parsing a JSON "data" extra. The post is kept in the map field data, which setData renders into
 * the views and which the click handlers, the share bus subscription and the edit result all read
 * or update. setData depends on the views bound in initView. Leaving through back or the title bar
 * returns the current map as JSON with RESULT_OK, so the caller can refresh its copy.
 */
package com.pribetro.school.view.rebang;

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

public class ActivityBiaoBaiDetail extends BaseActivity {
    private RelativeLayout back,right;
    private LinearLayout activity_biaobai_zannumll,item_biaobai_msgnumll;
    private BaseTextView activity_biaobai_zannum,activity_biaobai_msgnum,item_biaobai_zanicon;
    private TextView activity_biaobai_zanicon;

    private CommentView activity_biaobai_cv;//评论容器View
    private RelativeLayout activity_biaobai_container;//评论详情容器
    private BaseTextView activity_biaobai_detail_colleng,activity_biaobai_detail_name,activity_biaobai_detail_time,activity_biaobai_detail_to,activity_biaobai_detail_des;
    private ImageView activity_biaobai_detail_icon;
    private MediaContainer activity_biaobai_detail_mc;

    private FragmentComment fragmentComment;
    /**
     * The post being shown, with server field names as keys; null until initData has a map, which
     * is why the like, share and follow paths return early on null.
     */
    private Map data;
    /**
     * Like state as text, "0" or "1", copied from the map or from a like response and drawn by
     * setZanStyle.
     */
    private String isLiked ="0";
    /**
     * One popup helper reused for the menu; each menu action dismisses its window through
     * getmPopWindow before acting.
     */
    private PopUtil popUtil=new PopUtil();
    LinearLayout item_xiaoxi_sharenumll;
    ImageView item_zan_icon;
    /**
     * Media chooser returned by CommentView.init in setData; it stays null until then, so
     * onActivityResult forwards results to it only once a post has been rendered.
     */
    private ChooseMedia cm;
    /**
     * Kept so that onDestroy can end the bus subscription made in bindListener.
     */
    private Subscription shareSubscription;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_biaobai_detail);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        item_biaobai_zanicon=findViewById(R.id.item_biaobai_zanicon);
        item_zan_icon=findViewById(R.id.item_zan_icon);
        item_xiaoxi_sharenumll=findViewById(R.id.item_xiaoxi_sharenumll);
        activity_biaobai_container = findViewById(R.id.activity_biaobai_container);
        activity_biaobai_cv = findViewById(R.id.activity_biaobai_cv);
        activity_biaobai_detail_icon = findViewById(R.id.activity_biaobai_detail_icon);
        activity_biaobai_detail_name = findViewById(R.id.activity_biaobai_detail_name);
        activity_biaobai_detail_colleng = findViewById(R.id.activity_biaobai_detail_colleng);
        activity_biaobai_detail_time = findViewById(R.id.activity_biaobai_detail_time);
        activity_biaobai_detail_to = findViewById(R.id.activity_biaobai_detail_to);
        activity_biaobai_detail_des = findViewById(R.id.activity_biaobai_detail_des);
        activity_biaobai_detail_mc = findViewById(R.id.activity_biaobai_detail_mc);
        activity_biaobai_detail_mc.setShowAdd(false);

        back = findViewById(R.id.ui_header_titleBar_leftrl);
        right = findViewById(R.id.ui_header_titleBar_rightrl);

        // The like and comment counter fields are bound from item_* ids; activity_biaobai_zanicon
        // and item_biaobai_zanicon are bound to the same id.
        activity_biaobai_zannumll = findViewById(R.id.item_biaobai_zannumll);
        activity_biaobai_zanicon =  findViewById(R.id.item_biaobai_zanicon);
        activity_biaobai_zannum = findViewById(R.id.item_biaobai_zannum);
        item_biaobai_msgnumll =  findViewById(R.id.item_biaobai_msgnumll);
        activity_biaobai_msgnum = findViewById(R.id.item_biaobai_msgnum);

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // The follow button works on its own listener rather than through onClick.
        findViewById(R.id.tv_gz).setOnClickListener(v->{
            follow();
        });

        // onClick below handles these five views by switching on their ids.
        setClickListener(back, true);
        setClickListener(right, true);
        setClickListener( activity_biaobai_zannumll, true);
        setClickListener( item_xiaoxi_sharenumll, true);
        setClickListener( item_biaobai_msgnumll, true);

        // The view item_biaobai_zanicon holds the share count (see setData). After a share
        // broadcast the stored shareCount is raised by one and shown.
        shareSubscription = RxBus.getInstance().toObserverable(NameListBean.class).subscribe(new Action1<NameListBean>() {
            @Override
            public void call(NameListBean message) {
                // Only this exact event name is handled. The cast needs the stored shareCount to
                // be an Integer; the incremented value is written back so a later event adds to
                // it, for example 4 becomes 5.
                if(message.getName().equals("分享成功后刷新")){
                    data.put("shareCount",(int)(data.get("shareCount"))+1);
                    item_biaobai_zanicon.setText(""+data.get("shareCount"));

                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Ending the subscription here stops bus events from updating views after the activity is
        // gone.
        if (shareSubscription != null && !shareSubscription.isUnsubscribed()) {
            shareSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        activity_biaobai_detail_mc.setShowAdd(false);
        activity_biaobai_detail_mc.setShowDelIcon(false);

        // With an "id" extra the post is fetched, and data stays null until the reply arrives;
        // RESULT_OK is set so that even a finish without returnResult reports success.
        if (getIntent().getStringExtra("id") != null) {
            Map<String, Object> map = askServer.getPostInfo();
            map.put("id", getIntent().getStringExtra("id"));
            requestGetData(map, "/social/lovewalls/getById", new RequestData() {
                @Override
                public void onObject(Object object) {
                    setResult(RESULT_OK);
                    data = objToMap(object);
                    setData(data);
                }
            });

        } else {
            // Without an id the caller passes the whole post as JSON; setData ignores a null map.
            data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
            setData(data);
        }
    }

    /**
     * 设置展示内容
     */
    private void setData(Map data) {
        // Every field is read below with +"", so a missing key shows as the text "null" rather
        // than failing.
        if(data==null)return;
        // The menu button is only made visible here, for the post's author or a super manager, and
        // is never hidden again in this class.
        if(LoginStateHelper.isSelf(data.get("userId")+"")||LoginStateHelper.isSuperManager()){
            right.setVisibility(RelativeLayout.VISIBLE);
        }

        // When isAnon is "1" the nickname and portrait are shown; any other value, including a
        // missing one, shows "匿名" with the default head.
        if((data.get("isAnon")+"").equals("1")){
            activity_biaobai_detail_name.setText(data.get("nickName")+"");
            String img=data.get("smallPortrait")+"";
            // An empty or missing portrait URL (the string "null") falls back to the bundled
            // default head.
            if(img.equals("")||img.equals("null")){
                GlideUtil.setRoundBmp_centerCrop(activity, R.drawable.default_head,activity_biaobai_detail_icon,true);
            }else{
                GlideUtil.setRoundBmp_centerCrop(activity, img,activity_biaobai_detail_icon,true);
            }
        }else{
            activity_biaobai_detail_name.setText("匿名");
            GlideUtil.setRoundBmp_centerCrop(activity, R.drawable.default_head,activity_biaobai_detail_icon,true);
        }
        activity_biaobai_detail_colleng.setText(data.get("collegeName")+"");
        activity_biaobai_detail_time.setText(data.get("createTime")+"");
        // A missing receiver is shown as "TO:null".
        activity_biaobai_detail_to.setText("TO:"+data.get("receivedName"));
        activity_biaobai_zannum.setText(data.get("likeCount") +"");
        item_biaobai_zanicon.setText(data.get("shareCount") +"");
        isLiked = data.get("isLiked") + "";
        setZanStyle();

        // The body prefers "text" and falls back to "content" when text is empty or missing; the
        // edit result writes both keys so either path shows the new body.
        String content = data.get("text")+"";
        if(content.equals("")||content.equals("null")){
            content = data.get("content")+"";
        }

        // Links found in the body become clickable, and each click opens the URL through the
        // system VIEW intent.
        RegexUtil.showUrlOnTextView(content, data.get("collegeName")+"", activity_biaobai_detail_des, new RegexUtil.OnUrlClickListener() {
            @Override
            public void onUrlClick(String url) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                activity.startActivity(intent);
            }
        });
        // imageUrl is a string that passes through disloadLayerOfList and is then parsed as a JSON
        // list; a null list leaves the media container untouched.
        List items = JsonHelper.getInstance().jsonToList(StringUtil.disloadLayerOfList(data.get("imageUrl")+""));
        if (items != null) {
            int nums;
            // A single item is shown in one uncropped column; any other count uses three
            // center-cropped columns, so four images give nums = 3.
            if (items.size() == 1) {
                nums = 1;
                activity_biaobai_detail_mc.setCenterCrop(false);
            } else {
                nums = 3;
                activity_biaobai_detail_mc.setCenterCrop(true);
            }
            activity_biaobai_detail_mc.init(activity, 10, nums, new MediaContainer.MediaContainerListener() {
                @Override
                public void onItemClick(MediaContainer mediaContainer, List items, int position, Map data) {
                    mediaContainer.showMedia(items, position, data);
                }

                @Override
                public void onDelete(MediaContainer mediaContainer, List items, Map data) {
                    mediaContainer.delMedia(items, data);
                }

            });
            // Clearing before adding keeps a second setData call, such as after an edit, from
            // duplicating images.
            activity_biaobai_detail_mc.clearData();
            activity_biaobai_detail_mc.addAll(items);
            activity_biaobai_detail_mc.getAdapterImgVideo().notifyDataSetChanged();
        }

        // The comment fragment is placed in the container on every setData call, with the stored
        // collegeId preference, the post id and its comment count.
        fragmentComment = FragmentComment.show(this, R.id.activity_biaobai_container, "biaobai", spUtil.getValue("collegeId", "") + ""
                , data.get("id") + "", data.get("commentCount") + "");
        // The comment view and the fragment are linked both ways. The returned chooser is kept for
        // onActivityResult, where media picked for a comment arrives.
        cm=activity_biaobai_cv.init(this, fragmentComment, askServer, data,"biaobai");
        fragmentComment.setCommentView(activity_biaobai_cv);
        fragmentComment.setData(data);
        // Both add and delete show the fragment's new total, so the counter follows the list
        // instead of the server's commentCount.
        fragmentComment.setListener(new FragmentComment.OnChangeCommentListener() {
            @Override
            public void onAdd(int totalItems) {
                activity_biaobai_msgnum.setText(totalItems + "");
            }

            @Override
            public void onDelete(int totalItems) {
                activity_biaobai_msgnum.setText(totalItems + "");
            }
        });
        //1：显示评论 2：关闭评论
        if ((data.get("allowComment")+"").equals("2")) {
            activity_biaobai_cv.setVisibility(View.GONE);
            activity_biaobai_container.setVisibility(View.GONE);
        } else if ((data.get("allowComment")+"").equals("1")) {
            activity_biaobai_cv.setVisibility(View.VISIBLE);
            activity_biaobai_container.setVisibility(View.VISIBLE);

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result first goes to the comment chooser along with the comment view's own media
        // container; its completion callback does nothing here.
        if (cm!=null){
            cm.handOnActivityResult((MediaContainer) activity_biaobai_cv.findViewById(R.id.view_comment_mc), requestCode, resultCode, data, (BaseActivity) activity, new ChooseMedia.CallBack() {
                @Override
                public void onComplete(List<Map> mediaItems) {

                }
            });
        }


        // Request code 1 is the edit screen started by edit(). Its returned fields are copied into
        // the existing map as strings, and the page is rendered again without a new fetch.
        if (requestCode == 1
                && resultCode == RESULT_OK && data != null) {
            Map map = JsonHelper.getInstance().jsonToMap(data.getStringExtra("data"));
            this.data.put("isAnon",map.get("isAnon")+"");
            this.data.put("content",map.get("text")+"");
            this.data.put("text",map.get("text")+"");
            this.data.put("receivedName",map.get("receivedName")+"");
            this.data.put("isNotify",map.get("isNotify")+"");
            this.data.put("allowComment",map.get("allowComment")+"");
            this.data.put("receivedUserId",map.get("receivedUserId")+"");
            this.data.put("imageUrl",map.get("imageUrl")+"");
            setData(this.data);
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ui_header_titleBar_leftrl://返回
                returnResult();
                break;
            case R.id.ui_header_titleBar_rightrl://菜单
                showMenuPop();
                break;
            case R.id.item_biaobai_zannumll:
                // Like is ignored until the post map exists, for example while the fetch by id is
                // still pending.
                if (data == null) break;
                // ZanUtil reports the new like state and count, which replace the shown count and
                // the heart icon.
                ZanUtil.zan("biaobai", data, (BaseActivity) activity, new ZanUtil.ZanResultListener() {
                    @Override
                    public void onResult(String isLiked, String likeCount) {
                        activity_biaobai_zannum.setText(likeCount);
                        ActivityBiaoBaiDetail.this.isLiked =isLiked ;
                        setZanStyle();
                    }
                });
                break;
            case R.id.item_xiaoxi_sharenumll://分享
                if (data == null) break;
                // Sharing does not change the counter here; the count rises only when the share
                // bus event from bindListener arrives.
                App.shareOpen(activity,data, StringUtil.formatNullTo_(data.get("id")),"10");
                break;
            case R.id.item_biaobai_msgnumll://评论
                activity_biaobai_cv.clearReplay();
                break;
        }
    }

    private void setZanStyle() {
        // A value other than "0" or "1" leaves the icon as it was.
        if (isLiked.equals("0")) { // 0无 1有
            item_zan_icon.setImageResource(R.drawable.zan_nor);

        } else if (isLiked.equals("1")) {
            item_zan_icon.setImageResource(R.drawable.xin);
        }
    }


    /**
     * 处理 编辑/删除弹窗
     */
    private void showMenuPop() {
        // The menu drops down under the right title-bar button; the pop_setting_m view only closes
        // it.
        popUtil.showAsDropDown(activity,R.layout.pop_rvdetail_menu1,right,0,0,new PopUtil.OnGetPopViewListener(){
            @Override
            public void onGetPopView(View popView) {
                BaseTextView edit = popView.findViewById(R.id.pop_rvdetail_edit);
                BaseTextView del = popView.findViewById(R.id.pop_rvdetail_del);
                BaseTextView pingbi = popView.findViewById(R.id.pop_rvdetail_pingbi_ren);
                BaseTextView pingbidongtai = popView.findViewById(R.id.pop_rvdetail_pingbi_dongtai);
                edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popUtil.getmPopWindow().dismiss();
                        edit(data);
                    }
                });
                pingbi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popUtil.getmPopWindow().dismiss();
                        pingbiRen();
                    }
                });
                pingbidongtai.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popUtil.getmPopWindow().dismiss();
                        pingbiDongTai();
                    }
                });
                del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popUtil.getmPopWindow().dismiss();
                        delInfo();
                    }
                });
                popView.findViewById(R.id.pop_setting_m).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popUtil.getmPopWindow().dismiss();
                    }
                });

            }
        });
    }
    /**
     * 编辑
     *
     * @param d
     */
    private void edit(Map d) {
        // The whole post goes to the publish screen as JSON; request code 1 is what
        // onActivityResult matches to apply the edited fields.
        if(d==null)return;
        Intent intent = new Intent(activity, ActivityReBangFaBu.class);
        intent.putExtra("data",JsonHelper.getInstance().mapToJson(d));
        intent.putExtra("item","biaobai");
        startActivityForResult(intent, 1);
    }
    /**
     * 删除
     */
    private void delInfo() {
        // Nothing is sent unless the user confirms in this dialog.
        new AlertDialog.Builder(activity).setTitle("确认删除吗？").setMessage("删除后不可恢复，请慎重操作")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Map params=new HashMap();
                        params.putAll(askServer.getPostInfo());
                        showLoading();
                        String url="";
                        // The author deletes through the sent/{id} path and a super manager
                        // through admin/{id}; when both hold, the author path is used.
                        if(LoginStateHelper.isSelf(data.get("userId")+"")){
                            url="/social/lovewalls/sent/"+data.get("id");
                        }else if(LoginStateHelper.isSuperManager()){
                            url="/social/lovewalls/admin/"+data.get("id");
                        }
                        askServer.request_content(activity, "DELETE_CONTENT", "api", AskServer.url_pro+url, params,params, new AskServer.OnResult() {
                            @Override
                            public void fail(Call call, IOException e, Response response){
                                onFailer(call,e,response);
                            }

                            @Override
                            public void success(Object result) {
                                ApiResultEntity entity=(ApiResultEntity)result;
                                // Only code 200 counts as deleted: the id goes back to the caller
                                // with RESULT_OK and the page closes. Other codes are passed to
                                // apiNotDone, and complete always ends the loading state.
                                if(entity.getCode()==200){
                                    Intent intent = new Intent();
                                    intent.putExtra("id", data.get("id") + "");
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }else{
                                    apiNotDone(entity);
                                }
                            }

                            @Override
                            public void complete() {
                                stopLoading();
                            }
                        },0);

                    }
                }).show();
    }
    @Override
    public void onBackPressed() {
        // Back goes through returnResult so the caller receives the current map, including likes
        // and edits made here.
        returnResult();
    }
    private void returnResult() {
        Intent intent = new Intent();
        // Without a post map the intent carries no extras, but RESULT_OK is still set.
        if (data != null) {
            intent.putExtra("data", JsonHelper.getInstance().mapToJson(data));
            intent.putExtra("id", data.get("id") + "");
        }
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * Blacklists the post's author by userId; on success the page closes with RESULT_OK and shows
     * a toast.
     */
    private void pingbiRen() {
        Map<String,Object> params=askServer.getPostInfo();
        params.put("targetUserId",data.get("userId")+"");
        requestPostData(params, "/app/user/blacklist/add", new RequestData() {
            @Override
            public void onObject(Object object) {
                setResult(RESULT_OK);
                finish();
                ToastUtil.showToast("已屏蔽");
            }
        });
    }

    /**
     * Hides only this post, sending its id and its identification value as the type, then closes
     * like pingbiRen.
     */
    private void pingbiDongTai() {
        Map<String,Object> params=askServer.getPostInfo();
        params.put("postId",data.get("id")+"");
        params.put("type", StringUtil.formatNullTo_(data.get("identification")));
        requestPostData(params, "/wanwutech/AppHome/shieldPost", new RequestData() {
            @Override
            public void onObject(Object object) {
                setResult(RESULT_OK);
                finish();
                ToastUtil.showToast("已屏蔽");
            }
        });
    }
    /**
     * Follows the author by userId as a JSON POST with an empty header map; loading starts in
     * onRequestBefore and each of the three outcome callbacks ends it.
     */
    private void follow() {
        if (data == null) return;
        String url = AskServer.url_pro + "/app/info/follow/followUser";
        Map<String,Object>params = askServer.getPostInfo();
        HashMap<String, String> heads = new HashMap<String, String>(2);
        params.put("followUserId",data.get("userId"));
        HttpUtil.getInstance().httpJsonPost(url, params, heads, new BaseCallBack() {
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
            public void onError(Response response, int code, Exception e) {
                stopLoading();
                showError(code, e.getMessage());
            }

        });
    }
}
