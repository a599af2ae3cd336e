/*
 * Shows one culture-scenery post fetched by the "id" intent extra and lets the viewer like,
 * comment on, share, edit or delete it. initData calls getData, whose response is stored in the
 * shared data map and rendered by setData; the like, share, edit and delete handlers all read that
 * same map afterwards. setData also creates the comment fragment, wires it to the comment view and
 * fills the attachment container. Editing opens the editor with request code 1, and a successful
 * result reloads the post and passes RESULT_OK back to the caller.
 */
package com.pribetro.school.view.culture_scenery;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterRichShow;
import com.pribetro.school.app.App;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.RegexUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.rebang.FragmentComment;
import com.pribetro.school.view.rebang.ZanUtil;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.ChooseMedia;
import com.pribetro.school.widget.CommentView;
import com.pribetro.school.widget.PopUtil;

import java.util.List;
import java.util.Map;

public class ActivityCultureSceneryDetails extends BaseActivity {

    /**
     * Comment input bar; setData links it with the comment fragment, and onActivityResult hands
     * media-picker results to the ChooseMedia it returns.
     */
    private CommentView activity_yhs_cv;
    private TextView activity_yhs_detail_zanxin;
    private LinearLayout activity_yhs_detail_zanll, activity_yhs_detail_msgll, activity_yhs_detail_sharell;
    private BaseTextView activity_yhs_detail_zannum, activity_yhs_detail_msgnum, activity_yhs_detail_sharenum;
    private BaseTextView btv_title, btv_type, btv_address, btv_nickName, btv_collegeName, btv_createTime;
    private RecyclerView activity_xxd_rv;
    private MediaContainer activity_yhs_detail_mc;
    private ImageView activity_yhs_detail_icon;
    private BaseTextView activity_yhs_detail_name, activity_yhs_detail_colleng, activity_yhs_detail_time, activity_yhs_detail_content;
    private RelativeLayout activity_yhs_container;
    private FragmentComment fragmentComment;
    private AdapterRichShow adapterRichShow;
    /**
     * Kept as a field so the popup's own click listeners can close the window through
     * getmPopWindow.
     */
    private PopUtil popUtil = new PopUtil();
    /**
     * Stays null until the first response arrives; the like, share, edit and delete paths all read
     * from it.
     */
    private Map data;
    private ChooseMedia cm;
    /**
     * Like state as text from the server: "0" means not liked and "1" means liked, and setZanStyle
     * maps it to an icon.
     */
    private String isLiked = "0";

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_culture_scenery_detail);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The header action opens the edit/delete popup anchored on iv_menu; setData hides that
        // icon for users who may not use it.
        setTitleHeader("文化景观详情", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMenuPop();
            }
        });
        btv_title = findViewById(R.id.btv_title);
        btv_type = findViewById(R.id.btv_type);
        btv_address = findViewById(R.id.btv_address);
        btv_nickName = findViewById(R.id.btv_nickName);
        btv_collegeName = findViewById(R.id.btv_collegeName);
        btv_createTime = findViewById(R.id.btv_createTime);
        activity_yhs_detail_icon = findViewById(R.id.activity_yhs_detail_icon);
        activity_yhs_detail_name = findViewById(R.id.activity_yhs_detail_name);
        activity_yhs_detail_colleng = findViewById(R.id.activity_yhs_detail_colleng);
        activity_yhs_detail_time = findViewById(R.id.activity_yhs_detail_time);
        activity_yhs_detail_mc = findViewById(R.id.activity_yhs_detail_mc);
        activity_yhs_detail_mc.setShowAdd(false);
        activity_yhs_detail_content = findViewById(R.id.activity_yhs_detail_content);
        activity_yhs_detail_zanll = findViewById(R.id.activity_yhs_detail_zanll);
        activity_yhs_detail_zanxin = findViewById(R.id.activity_yhs_detail_zanxin);
        activity_yhs_detail_zannum = findViewById(R.id.activity_yhs_detail_zannum);
        activity_yhs_detail_msgll = findViewById(R.id.activity_yhs_detail_msgll);
        activity_yhs_detail_msgnum = findViewById(R.id.activity_yhs_detail_msgnum);
        activity_yhs_detail_sharell = findViewById(R.id.activity_yhs_detail_sharell);
        activity_yhs_detail_sharenum = findViewById(R.id.activity_yhs_detail_sharenum);
        activity_yhs_cv = findViewById(R.id.activity_yhs_cv);
        activity_yhs_container = findViewById(R.id.activity_yhs_container);
        activity_xxd_rv = findViewById(R.id.activity_xxd_rv);
        // Nested scrolling is off so the rich-content list scrolls with the surrounding page
        // instead of on its own.
        activity_xxd_rv.setNestedScrollingEnabled(false);
        activity_xxd_rv.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_yhs_detail_zanll, true);
        setClickListener(activity_yhs_detail_msgll, true);
        setClickListener(activity_yhs_detail_sharell, true);
        activity_yhs_detail_mc.setShowDelIcon(false);
        activity_yhs_detail_mc.setDelResId(R.drawable.rc_cs_delete);
        activity_yhs_detail_mc.setShowAdd(false);
        activity_yhs_detail_mc.setScaleWhenOneImage(true);
        // Item clicks open the media viewer at the tapped position; the delete callback only
        // applies if deletion is ever enabled, since the delete icon and add button are turned off
        // above.
        activity_yhs_detail_mc.init(activity, 10, 3, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer view, List data, int position, Map item) {
                view.showMedia(data, position, item);
            }

            @Override
            public void onDelete(MediaContainer view, List data, Map deleteHouseMap) {
                view.delMedia(data, deleteHouseMap);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getData();
    }

    /**
     * The post id comes from the intent and is appended to the path; the callback stores the
     * parsed map and renders it. Runs once from initData and again after a successful edit.
     */
    private void getData() {
        requestGetData(askServer.getPostInfo(), "/social/compustours/" + StringUtil.formatNullTo_(getIntent().getStringExtra("id")), new RequestData() {
            @Override
            public void onObject(Object object) {
                data = objToMap(object);
                setData(data);
            }
        });
    }

    private void setData(Map data) {
        if (data == null) {
            return;
        }
        // The "content" field holds a JSON list of rich-content items; if it cannot be parsed into
        // a list, no adapter is set and that section stays empty.
        String s = StringUtil.disloadLayerOfList(data.get("content") + "");
        List list = JsonHelper.getInstance().jsonToList(s);
        if (list != null) {
            adapterRichShow = new AdapterRichShow(activity, R.layout.item_tongzhi_show, activity_xxd_rv, list, null, null);
            adapterRichShow.setCollegeName(data.get("collegeName") + "");
            activity_xxd_rv.setAdapter(adapterRichShow);
        }

        btv_title.setText(StringUtil.formatNullTo_(data.get("name")));
        btv_type.setText(StringUtil.formatNullTo_(data.get("typeName")));
        btv_address.setText(StringUtil.formatNullTo_(data.get("address")));
        btv_nickName.setText(StringUtil.formatNullTo_(data.get("nickName")));
        btv_createTime.setText(StringUtil.formatNullTo_(data.get("createTime")));
        btv_collegeName.setText("(" + StringUtil.formatNullTo_(data.get("collegeName")) + ")");

        // The menu is only offered to the author and to super managers
        boolean notSelf = !LoginStateHelper.isSelf(data.get("userId") + "");
        if (notSelf && !LoginStateHelper.isSuperManager()) {
            findViewById(R.id.iv_menu).setVisibility(View.GONE);
        } else {
            findViewById(R.id.iv_menu).setVisibility(View.VISIBLE);
        }

        // Concatenating a missing value with "" gives the text "null", so both "" and "null" are
        // treated as no portrait and the image view keeps its layout default.
        String portraitUrl = data.get("smallPortrait") + "";
        if (!portraitUrl.equals("") && !portraitUrl.equals("null")) {
            GlideUtil.setRoundBmp_centerCrop(activity, portraitUrl, activity_yhs_detail_icon, true);
        }
        activity_yhs_detail_name.setText(StringUtil.formatNullTo_(data.get("nickName")));
        activity_yhs_detail_colleng.setText(StringUtil.formatNullTo_(data.get("collegeName")));
        activity_yhs_detail_time.setText(StringUtil.formatNullTo_(data.get("createTime")));
        activity_yhs_detail_zannum.setText(StringUtil.formatNullTo_(data.get("likeCount")));
        activity_yhs_detail_msgnum.setText(StringUtil.formatNullTo_(data.get("commentCount")));
        activity_yhs_detail_sharenum.setText(StringUtil.formatNullTo_(data.get("shareCount")));
        // Restores the server's like state before styling the heart, so a reload after an edit
        // shows the current value.
        isLiked = StringUtil.formatNullTo_(data.get("isLiked"));
        setZanStyle();
        // The description is shown when present; when it is empty or the text "null", the raw
        // content string is shown instead, with its links made clickable.
        String d = StringUtil.formatNullTo_(data.get("description"));
        RegexUtil.showUrlOnTextView((d.equals("") || d.equals("null") ? data.get("content") + "" : d), data.get("collegeName") + "", activity_yhs_detail_content, new RegexUtil.OnUrlClickListener() {
            @Override
            public void onUrlClick(String url) {
                // Tapped links open through a generic VIEW intent, so whatever app handles the URL
                // scheme receives it.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                activity.startActivity(intent);
            }
        });
        // The comment list is placed in the container for this post, keyed by the "wenhajingguan"
        // module tag, the college id saved in preferences, and the post's id and comment count.
        fragmentComment = FragmentComment.show(this, R.id.activity_yhs_container, "wenhajingguan", spUtil.getValue("collegeIdTwo", "") + "", data.get("id") + "", data.get("commentCount") + "");
        // The comment view and the fragment get references to each other, so new comments and
        // replies reach the list and the fragment can drive the input bar.
        cm = activity_yhs_cv.init(this, fragmentComment, askServer, data, "wenhajingguan");
        fragmentComment.setCommentView(activity_yhs_cv);
        fragmentComment.setData(data);
        // Both callbacks receive the new total comment count, so adding or deleting a comment just
        // overwrites the counter shown beside the comment icon.
        fragmentComment.setListener(new FragmentComment.OnChangeCommentListener() {
            @Override
            public void onAdd(int completedNo) {
                activity_yhs_detail_msgnum.setText(completedNo + "");
            }

            @Override
            public void onDelete(int completedNo) {
                activity_yhs_detail_msgnum.setText(completedNo + "");
            }
        });

        // Attachments arrive as a JSON list in "attached". Clearing before addAll keeps a reload
        // from doubling the media; an empty or unparseable list hides the container.
        List list1 = JsonHelper.getInstance().jsonToList(StringUtil.formatNullTo_(data.get("attached")));
        if (list1 != null && list1.size() != 0) {
            activity_yhs_detail_mc.clearData();
            activity_yhs_detail_mc.setVisibility(View.VISIBLE);
            activity_yhs_detail_mc.addAll(list1);
            activity_yhs_detail_mc.getAdapterImgVideo().notifyDataSetChanged();
        } else {
            activity_yhs_detail_mc.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Code 1 is the request started by edit(). On success the post is fetched again and
            // RESULT_OK is passed up so the screen that opened this one can refresh too.
            if (requestCode == 1) {
                showLoading();
                getData();
                setResult(RESULT_OK);
            } else if (cm != null) {
                cm.handOnActivityResult((MediaContainer) activity_yhs_cv.findViewById(R.id.view_comment_mc), requestCode, resultCode, data, (BaseActivity) activity, new ChooseMedia.CallBack() {
                    @Override
                    public void onComplete(List<Map> result) {

                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_yhs_detail_zanll://点赞
                // ZanUtil sends the like toggle for this post; its result returns the new state
                // and count, which replace the stored isLiked and the counter before the heart is
                // restyled.
                ZanUtil.zan("wenhajingguan", data, (BaseActivity) activity, new ZanUtil.ZanResultListener() {
                    @Override
                    public void onResult(String isLiked, String likeCount) {
                        activity_yhs_detail_zannum.setText(likeCount);
                        ActivityCultureSceneryDetails.this.isLiked = isLiked;
                        setZanStyle();
                    }
                });
                break;
            case R.id.activity_yhs_detail_msgll://评论
                // Tapping the comment icon clears any pending reply target, so the next comment
                // goes to the post itself.
                activity_yhs_cv.clearReplay();
                break;
            case R.id.activity_yhs_detail_sharell://分享
                // Sharing needs the loaded post, so a tap before the response arrives does
                // nothing.
                if (data == null) {
                    break;
                }
                App.shareOpen(activity, data, StringUtil.formatNullTo_(data.get("id")), StringUtil.formatNullTo_(data.get("identification")));
                break;
        }
    }

    private void setZanStyle() {
        // Values other than "0" and "1" leave the icon unchanged.
        if (isLiked.equals("0")) {
            activity_yhs_detail_zanxin.setBackgroundResource(R.drawable.zan_nor);
        } else if (isLiked.equals("1")) {
            activity_yhs_detail_zanxin.setBackgroundResource(R.drawable.xin);
        }
    }

    /**
     * Sends the current post as JSON plus the original id to the editor; request code 1 is what
     * onActivityResult checks for to reload.
     */
    private void edit(Map data) {
        if (data == null) {
            return;
        }
        Intent in = new Intent(activity, ActivityAddCultureScenery.class);
        in.putExtra("json", JsonHelper.getInstance().mapToJson(data));
        in.putExtra("id", getIntent().getStringExtra("id"));
        startActivityForResult(in, 1);
    }

    private void showMenuPop() {
        popUtil.showAsDropDown(activity, R.layout.pop_rvdetail_menu, findViewById(R.id.iv_menu), 0, 0, new PopUtil.OnGetPopViewListener() {
            @Override
            public void onGetPopView(View popView) {
                BaseTextView btv_edit = popView.findViewById(R.id.pop_rvdetail_edit),
                        btv_del = popView.findViewById(R.id.pop_rvdetail_del);
                btv_edit.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each popup entry closes the window before acting, so it is gone
                                // before the editor or the confirmation dialog appears.
                                popUtil.getmPopWindow().dismiss();
                                edit(data);
                            }
                        }
                );
                btv_del.setOnClickListener(new View.OnClickListener() {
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

    private void delInfo() {
        // Deletion only runs after the user confirms in the dialog; cancelling just closes it.
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("是否删除景观")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Map m = askServer.getPostInfo();
                        // The server deletes by the id of the loaded post.
                        m.put("id", data.get("id"));
                        showLoading();
                        requestDeleteData(m, "/social/compustours/deleteById", new RequestData() {
                            @Override
                            public void onObject(Object object) {
                                ToastUtil.showToast("删除成功");
                                // RESULT_OK before finish tells the opening screen the post is
                                // gone so it can refresh.
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                    }
                }).show();
    }
}
