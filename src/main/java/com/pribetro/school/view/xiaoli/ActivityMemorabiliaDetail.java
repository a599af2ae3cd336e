/*
 * Shows one memorabilia record, fetched by the "id" intent extra from /social/memorabilia/getById,
 * and lets the user like, share and comment on it; the creator or a super manager can also edit or
 * delete it. getData loads the record into the data field and setData renders it: header, rich
 * content list, author details, counters, attachments and a comment fragment. The click handlers,
 * the edit and delete actions and the share subscription all read or update that same data map, so
 * they only act once a load has succeeded. Returning from the edit screen with request code 1 and
 * RESULT_OK reloads the record, and the RxBus share subscription is released in onDestroy.
 */
package com.pribetro.school.view.xiaoli;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterRichShow;
import com.pribetro.school.app.App;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.entity.event.NameListBean;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.RegexUtil;
import com.pribetro.school.util.RxBus;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.rebang.FragmentComment;
import com.pribetro.school.view.rebang.ZanUtil;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.ChooseMedia;
import com.pribetro.school.widget.CommentView;
import com.pribetro.school.widget.PopUtil;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import rx.Subscription;
import rx.functions.Action1;

public class ActivityMemorabiliaDetail extends BaseActivity {

    private BaseTextView btv_title;
    private BaseTextView btv_date;
    private BaseTextView btv_range_type;
    private BaseTextView btv_event;
    private ImageView activity_yhs_detail_icon;
    private BaseTextView activity_yhs_detail_name;
    private BaseTextView activity_yhs_detail_colleng;
    private BaseTextView activity_yhs_detail_time;
    private MediaContainer activity_yhs_detail_mc;
    private BaseTextView activity_yhs_detail_content;
    private RelativeLayout right;
    private LinearLayout activity_yhs_detail_zanll;
    private TextView activity_yhs_detail_zanxin;
    private BaseTextView activity_yhs_detail_zannum;
    private LinearLayout activity_yhs_detail_msgll;
    private BaseTextView activity_yhs_detail_msgnum;
    private LinearLayout activity_yhs_detail_sharell;
    private BaseTextView activity_yhs_detail_sharenum;
    private CommentView activity_yhs_cv;
    private RelativeLayout activity_yhs_container;
    private RecyclerView activity_xxd_rv;
    private AdapterRichShow adapterRichShow;
    private Map data;
    private FragmentComment fragmentComment;
    /**
     * One PopUtil is reused for every menu display, and each menu entry dismisses its current
     * window through getmPopWindow().
     */
    private PopUtil popUtil=new PopUtil();
    private ChooseMedia cm;
    /**
     * Holds the like state as the string "0" or "1"; setZanStyle only changes the heart icon for
     * those two values.
     */
    private String isLiked="0";
    /**
     * Kept so onDestroy can unsubscribe, which stops share events from reaching this activity's
     * views after it is destroyed.
     */
    private Subscription shareSubscription;
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_memorabilia_detail);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("大事记详情",null,null);
        btv_title=(BaseTextView) findViewById(R.id.btv_title);
        btv_date=(BaseTextView) findViewById(R.id.btv_date);
        btv_range_type=(BaseTextView) findViewById(R.id.btv_range_type);
        btv_event=(BaseTextView) findViewById(R.id.btv_event);

        activity_yhs_detail_icon=(ImageView) findViewById(R.id.activity_yhs_detail_icon);
        activity_yhs_detail_name=(BaseTextView) findViewById(R.id.activity_yhs_detail_name);
        activity_yhs_detail_colleng=(BaseTextView) findViewById(R.id.activity_yhs_detail_colleng);
        activity_yhs_detail_time=(BaseTextView) findViewById(R.id.activity_yhs_detail_time);
        activity_yhs_detail_mc=(MediaContainer) findViewById(R.id.activity_yhs_detail_mc);
        activity_yhs_detail_mc.setShowAdd(false);
        activity_yhs_detail_content=(BaseTextView) findViewById(R.id.activity_yhs_detail_content);
        right=(RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);
        activity_yhs_detail_zanll=(LinearLayout) findViewById(R.id.activity_yhs_detail_zanll);
        activity_yhs_detail_zanxin=(TextView) findViewById(R.id.activity_yhs_detail_zanxin);
        activity_yhs_detail_zannum=(BaseTextView) findViewById(R.id.activity_yhs_detail_zannum);
        activity_yhs_detail_msgll=(LinearLayout) findViewById(R.id.activity_yhs_detail_msgll);
        activity_yhs_detail_msgnum=(BaseTextView) findViewById(R.id.activity_yhs_detail_msgnum);
        activity_yhs_detail_sharell=(LinearLayout) findViewById(R.id.activity_yhs_detail_sharell);
        activity_yhs_detail_sharenum=(BaseTextView) findViewById(R.id.activity_yhs_detail_sharenum);
        activity_yhs_cv=(CommentView) findViewById(R.id.activity_yhs_cv);
        activity_yhs_container=(RelativeLayout) findViewById(R.id.activity_yhs_container);
        activity_xxd_rv=(RecyclerView) findViewById(R.id.activity_xxd_rv);
        // Nested scrolling is turned off so the rich content list scrolls together with the rest
        // of the page instead of on its own.
        activity_xxd_rv.setNestedScrollingEnabled(false);
        // The layout manager uses a vertical, non-reversed layout.
        activity_xxd_rv.setLayoutManager(new LinearLayoutManager(activity,RecyclerView.VERTICAL, false));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Each of these views is routed to onClick below, which picks the action by view id.
        setClickListener(right,true);
        setClickListener(activity_yhs_detail_zanll,true);
        setClickListener(activity_yhs_detail_msgll,true);
        setClickListener(activity_yhs_detail_sharell,true);
        activity_yhs_detail_mc.setShowDelIcon(false);//不让显示图片的删除按钮
        activity_yhs_detail_mc.setDelResId(R.drawable.rc_cs_delete);//设置删除按钮的图标
        activity_yhs_detail_mc.setShowAdd(false);
        // Tapping an attachment opens the media viewer at the tapped position. The delete callback
        // forwards to delMedia, although delete icons are hidden on this read-only page.
        activity_yhs_detail_mc.init(activity, 10, 3, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(final MediaContainer mc, List list, int position, Map item) {
                mc.showMedia(list,position,item);
            }
            @Override
            public void onDelete(final MediaContainer mc, List list, Map item) {
                mc.delMedia(list,item);
            }
        });
        //1.订阅
        shareSubscription=RxBus.getInstance().toObserverable(NameListBean.class).subscribe(new Action1<NameListBean>() {
            @Override
            public void call(NameListBean message) {
                if(message.getName().equals("分享成功后刷新")){
                    // Each share-success event adds one to the loaded shareCount and stores it
                    // back. Only a message named exactly "分享成功后刷新" triggers it.
                    if(data!=null){
                        // For example, a loaded shareCount of 4 becomes 5 and the label shows "5".
                        int shareCount=((int)data.get("shareCount"))+1;
                        data.put("shareCount",shareCount);
                        activity_yhs_detail_sharenum.setText(""+ shareCount);
                    }
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Loading starts here and every view update happens in getData's callback.
        getData();
    }

    /**
     * Builds the request from askServer's base post info plus the record id. On success it stores
     * the converted map in data and renders it. It is called again after a successful edit.
     */
    private void getData() {
        Map postInfo = askServer.getPostInfo();
        postInfo.put("id",getIntent().getStringExtra("id"));
        requestGetData(postInfo, "/social/memorabilia/getById", new RequestData() {
            @Override
            public void onObject(Object o) {
                // RESULT_OK is set on every successful load, so the caller gets OK even if the
                // user only viewed the record.
                setResult(RESULT_OK);
                data=objToMap(o);
                setData(data);
            }
        });
    }

    /**
     * A null map returns early and leaves every view as it was.
     */
    private void setData(Map data) {
        if(data==null)
            return;
        btv_title.setText(StringUtil.formatNullTo_(data.get("title")));
        btv_date.setText("时间："+StringUtil.formatNullTo_(data.get("date")));
        btv_range_type.setText("关键字：" + StringUtil.formatNullTo_(data.get("eRange")) +"、"+ StringUtil.formatNullTo_(data.get("eType")));
        // The content field has one layer stripped by disloadLayerOfList before it is parsed as a
        // JSON list. If parsing yields null, no adapter is set and the list stays empty.
        List<Map> lists = JsonHelper.getInstance().jsonToList(StringUtil.disloadLayerOfList(data.get("content") + ""));
        if(lists!=null){
            adapterRichShow = new AdapterRichShow(activity, R.layout.item_tongzhi_show, activity_xxd_rv, lists, null, null).setCollegeName(data.get("collegeName")+"");
            activity_xxd_rv.setAdapter(adapterRichShow);
        }
        // Values other than "0", "1" or "2" leave the event label unchanged.
        switch (StringUtil.formatNullTo_(data.get("isCollegeEvent"))){
            case "0":
                btv_event.setText("单位大事记");
                break;
            case "1":
                btv_event.setText("历史大事记");
                break;
            case "2":
                btv_event.setText("行业大事记");
                break;
        }
        // 创建者本人或超级管理员才显示菜单
        if (LoginStateHelper.isSelf(data.get("userId")+"") || LoginStateHelper.isSuperManager())
        {
            right.setVisibility(View.VISIBLE);
        } else {
            right.setVisibility(View.GONE);
        }
        // Concatenating with "" turns a null value into the text "null", so both "" and "null" are
        // treated as no portrait, and the icon view is left unchanged.
        String icon=data.get("smallPortrait")+"";
        if(!icon.equals("")&&!icon.equals("null")){
            GlideUtil.setRoundBmp_centerCrop(activity,icon,activity_yhs_detail_icon,true);
        }
        activity_yhs_detail_name.setText(data.get("nickName")+"");
        activity_yhs_detail_colleng.setText(data.get("collegeName")+"");
        activity_yhs_detail_time.setText(data.get("createTime")+"");
        activity_yhs_detail_zannum.setText(data.get("likeCount")+"");
        activity_yhs_detail_msgnum.setText(data.get("commentCount")+"");
        activity_yhs_detail_sharenum.setText(data.get("shareCount")+"");
        //0代表未赞，1代表赞
        isLiked=data.get("isLiked")+"";
        setZanStyle();
        // The same "" and "null" check is used here: when text is missing, the raw content string
        // is shown instead, and links found in it become clickable.
        String text=data.get("text")+"";
        //设置文章内容
        RegexUtil.showUrlOnTextView(text.equals("")||text.equals("null")?data.get("content")+"":text,data.get("collegeName") + "", activity_yhs_detail_content, new RegexUtil.OnUrlClickListener() {
            @Override
            public void onUrlClick(String url) {
                // A tapped link is opened with an ACTION_VIEW intent, so whichever app handles
                // that URI shows it.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
            }
        });
        // The comment fragment is placed in the container using the "dashiji" type, the stored
        // collegeIdTwo preference, the record id and its comment count. The comment view is then
        // bound to that fragment, and cm is kept for onActivityResult.
        fragmentComment=FragmentComment.show(this, R.id.activity_yhs_container,"dashiji", "" + spUtil.getValue("collegeIdTwo", ""),data.get("id")+"",data.get("commentCount")+"");
        cm=activity_yhs_cv.init(this,fragmentComment,askServer,data,"dashiji");
        fragmentComment.setCommentView(activity_yhs_cv);
        fragmentComment.setData(data);
        // Keeps the comment counter label equal to the new total reported after each add or
        // delete.
        fragmentComment.setListener(new FragmentComment.OnChangeCommentListener() {
            @Override
            public void onAdd(int newCommentNum) {
                activity_yhs_detail_msgnum.setText(""+newCommentNum);
            }

            @Override
            public void onDelete(int newCommentNum) {
                activity_yhs_detail_msgnum.setText(""+newCommentNum);
            }
        });
        //1.1设置视频和图片
        List<Map> annexList = JsonHelper.getInstance().jsonToList(StringUtil.formatNullTo_(data.get("annex")));
        if(annexList!=null && annexList.size()!=0){
            // Clearing first means a reload after editing replaces the attachments instead of
            // appending to them.
            activity_yhs_detail_mc.clearData();
            activity_yhs_detail_mc.setVisibility(View.VISIBLE);
            activity_yhs_detail_mc.addAll(annexList);
            activity_yhs_detail_mc.getAdapterImgVideo().notifyDataSetChanged();
        }else{
            // With no attachments the media container is hidden entirely.
            activity_yhs_detail_mc.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // The subscription is released before super.onDestroy. The isUnsubscribed check skips a
        // subscription that has already ended.
        if (shareSubscription != null && !shareSubscription.isUnsubscribed())
            shareSubscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (cm != null)
            cm.handOnActivityResult((MediaContainer) activity_yhs_cv.findViewById(R.id.view_comment_mc), requestCode, resultCode, data, (BaseActivity) activity, new ChooseMedia.CallBack() {
                @Override
                public void onComplete(List<Map> filePathList) {
                }
            });
        if (requestCode == 1 && resultCode == RESULT_OK) {
            getData();
            setResult(RESULT_OK);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_rightrl:
                showMenuPop();
                break;
            case R.id.activity_yhs_detail_zanll:
                // ZanUtil toggles the like for this record. Its callback returns the new state and
                // total, and both are shown here.
                ZanUtil.zan("dashiji", data, (BaseActivity) activity, new ZanUtil.ZanResultListener() {
                    @Override
                    public void onResult(String isLiked, String newZanSum) {
                        activity_yhs_detail_zannum.setText(newZanSum);
                        // The outer-class qualifier is needed because the callback parameter
                        // isLiked shadows the field.
                        ActivityMemorabiliaDetail.this.isLiked=isLiked;
                        setZanStyle();
                    }
                });
                break;
                case R.id.activity_yhs_detail_msgll:
                // Tapping the message area clears the comment view's reply state.
                activity_yhs_cv.clearReplay();
                break;
                case R.id.activity_yhs_detail_sharell:
                // Sharing is skipped until the record has loaded. The counter is updated
                // separately, through the RxBus subscription set up in bindListener.
                if (data != null)
                    App.shareOpen(activity, data, StringUtil.formatNullTo_(data.get("id")), StringUtil.formatNullTo_("dashiji"));
                break;
            default:
                break;
        }
    }
    /**
     * 设置赞的状态
     */
    private void setZanStyle() {
        // String equals is used because the value comes from concatenating a map entry, not from a
        // boolean.
        if(isLiked.equals("0"))
            activity_yhs_detail_zanxin.setBackgroundResource(R.drawable.zan_nor);
        else if(isLiked.equals("1"))
            activity_yhs_detail_zanxin.setBackgroundResource(R.drawable.xin);
    }
    /**
     * Sends the current record as JSON in the "json" extra to ActivityAddMemorabilia. Request code
     * 1 is the one onActivityResult checks to trigger a reload.
     */
    private void edit(Map data) {
        if (data == null)
            return;
        Intent intent = new Intent(activity, ActivityAddMemorabilia.class);
        intent.putExtra("json", JsonHelper.getInstance().mapToJson(data));
        startActivityForResult(intent, 1);
    }

    /**
     * Shows the edit and delete menu anchored below the title bar's right area. Each entry
     * dismisses the popup first, and pop_setting_m only dismisses it.
     */
    private void showMenuPop() {
        popUtil.showAsDropDown(activity,R.layout.pop_rvdetail_menu,right, 0, 0,new PopUtil.OnGetPopViewListener() {
            @Override
            public void onGetPopView(View v){
                final BaseTextView btvEdit = (BaseTextView)v.findViewById(R.id.pop_rvdetail_edit);
                final BaseTextView btvDel= (BaseTextView)v.findViewById(R.id.pop_rvdetail_del);
                btvEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popUtil.getmPopWindow().dismiss();
                        edit(data);
                    }
                });
                btvDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popUtil.getmPopWindow().dismiss();
                        delInfo();
                    }
                });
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
     * Asks for confirmation before deleting. Only the positive button sends the request;
     * cancelling just closes the dialog.
     */
    private void delInfo() {
        new AlertDialog.Builder(activity).setTitle("确认删除吗？")
                .setMessage("删除后不可恢复，请慎重操作")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Map postInfo=askServer.getPostInfo();
                        postInfo.put("id",data.get("id"));
                        // showLoading is paired with stopLoading in complete(), so the loading
                        // indicator is stopped by that callback on both success and failure.
                        showLoading();
                        askServer.request_content(activity, "DELETE_CONTENT", "api", AskServer.url_pro + "/social/memorabilia/delete", postInfo, postInfo, new AskServer.OnResult() {
                            @Override
                            public void success(Object result) {
                                ApiResultEntity entity = ((ApiResultEntity) result);
                                // Only code 200 counts as deleted: the caller gets RESULT_OK and
                                // this screen closes. Any other code is passed to apiNotDone and
                                // the screen stays open.
                                if (entity.getCode() == 200) {
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    apiNotDone(entity);
                                }
                            }

                            @Override
                            public void fail(Call call, IOException e, Response response) {
                                // Network failures are handed to the shared onFailer handler.
                                onFailer(call,e,response);
                            }

                            @Override
                            public void complete() {
                                stopLoading();
                            }
                        }, 0);
                    }
                })
                .show();
    }
}
