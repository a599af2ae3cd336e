/*
 * Shows one suggestion entry passed in as JSON under the intent extra "data": its author, text,
 * counts, like state and attachments, with a comment list below. initView parses the JSON into map
 * before anything else reads it. initData then fills the views from map and links a
 * FragmentComment and the CommentView both ways, so that comment-count changes flow back to the
 * message counter. The header menu offers edit, which hands the same map to AddYiJianActivity and
 * closes this screen, and delete, which posts the entry id and closes with RESULT_OK on success.
 */
package com.pribetro.school.view.canyin.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.rebang.FragmentComment;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.ChooseMedia;
import com.pribetro.school.widget.CommentView;
import com.pribetro.school.widget.PopUtil;

import java.util.List;
import java.util.Map;

public class YiJianXaingQingActivity extends BaseActivity {
    private ImageView activity_yhs_detail_icon;
    private BaseTextView activity_yhs_detail_name,
            activity_yhs_detail_time, activity_yhs_detail_zannum,
            activity_yhs_detail_sharenum, activity_yhs_detail_content, activity_yhs_detail_msgnum;
    private TextView activity_yhs_detail_zanxin;
    private MediaContainer activity_yhs_detail_mc;
    /**
     * Parsed entry from the "data" extra; read by initData, passed to the comment views, turned
     * back into JSON for editing, and the source of the id used for deletion.
     */
    private Map map;
    private CommentView activity_yhs_cv;
    private FragmentComment fragmentComment;
    private RelativeLayout activity_yhs_container;
    /**
     * Media chooser returned by the comment view's init; it stays null until initData runs, which
     * is why onActivityResult checks it before use.
     */
    private ChooseMedia cm;
    /**
     * One pop-up helper reused for every menu open; each menu action dismisses its window before
     * doing anything else.
     */
    private PopUtil popUtil = new PopUtil();

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_yi_jian_xaing_qing);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Every later read of map depends on this parse, so initView must run before initData and
        // before any menu action.
        String data = getIntent().getStringExtra("data");
        map = JsonHelper.getInstance().jsonToMap(data);

        // The header's right-side button opens the edit/delete menu built in showMenuPop.
        setTitleHeader("意见与建议", "", 1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenuPop();
            }
        });
        activity_yhs_detail_icon = findViewById(R.id.activity_yhs_detail_icon);
        activity_yhs_detail_name = findViewById(R.id.activity_yhs_detail_name);
        activity_yhs_detail_time = findViewById(R.id.activity_yhs_detail_time);
        activity_yhs_detail_zannum = findViewById(R.id.activity_yhs_detail_zannum);
        activity_yhs_detail_sharenum = findViewById(R.id.activity_yhs_detail_sharenum);
        activity_yhs_detail_content = findViewById(R.id.activity_yhs_detail_content);
        activity_yhs_detail_zanxin = findViewById(R.id.activity_yhs_detail_zanxin);
        activity_yhs_detail_mc = findViewById(R.id.activity_yhs_detail_mc);
        // The attachment grid is display-only on this screen, so its add tile is turned off.
        activity_yhs_detail_mc.setShowAdd(false);
        activity_yhs_detail_msgnum = findViewById(R.id.activity_yhs_detail_msgnum);
        activity_yhs_cv = findViewById(R.id.activity_yhs_cv);
        activity_yhs_container = findViewById(R.id.activity_yhs_container);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        activity_yhs_detail_time.setText(StringUtil.formatNullTo_(map.get("createTime")));
        activity_yhs_detail_content.setText(StringUtil.formatNullTo_(map.get("content")));
        activity_yhs_detail_zannum.setText(StringUtil.formatNullTo_(map.get("likeCount")));
        // The view named for shares is filled with commentCount, not a share total.
        activity_yhs_detail_sharenum.setText(StringUtil.formatNullTo_(map.get("commentCount")));
        // Only the value "1" marks an entry as anonymous: it shows a fixed label and skips loading
        // the avatar. Any other value, including a missing one, shows nickName and loads photo
        // rounded, with default_head passed for both fallback images.
        if(StringUtil.formatNullTo_(map.get("isAnonymous")).equals("1")){
            activity_yhs_detail_name.setText("匿名用户");
        }else{
            activity_yhs_detail_name.setText(StringUtil.formatNullTo_(map.get("nickName")));
            GlideUtil.setRoundBmp_centerCrop(activity, StringUtil.formatNullTo_(map.get("photo")), R.drawable.default_head, R.drawable.default_head, activity_yhs_detail_icon, true);
        }
        // Only "1" counts as liked and shows the filled heart; anything else, including missing,
        // shows the unliked icon.
        if (StringUtil.formatNullTo_(map.get("isLiked")).equals("1")){
            activity_yhs_detail_zanxin.setBackgroundResource(R.drawable.xin);
        }else{
            activity_yhs_detail_zanxin.setBackgroundResource(R.drawable.zan_nor);
        }

        activity_yhs_detail_mc.setScaleWhenOneImage(true);
        // Both callbacks just delegate back to the MediaContainer: a tap shows the tapped media
        // and a delete removes it from the container.
        activity_yhs_detail_mc.init(activity, 5, 3, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer mediaContainer, List list, int index, Map map1) {
                mediaContainer.showMedia(list, index, map1);
            }

            @Override
            public void onDelete(MediaContainer mediaContainer, List list, Map map1) {
                mediaContainer.delMedia(list, map1);
            }
        });
        // attached arrives as a string; it is unwrapped and parsed into a list of attachment maps
        // before display.
        String json = StringUtil.disloadLayerOfList(StringUtil.formatNullTo_(map.get("attached")));
        List<Map> listAtt = JsonHelper.getInstance().jsonToList(json);
        // A null or empty list hides the grid. Otherwise old items are cleared first, so running
        // initData again does not duplicate attachments, and then the adapter is told to redraw.
        if (listAtt == null || listAtt.size() == 0) {
            activity_yhs_detail_mc.setVisibility(View.GONE);
        } else {
            activity_yhs_detail_mc.setVisibility(View.VISIBLE);
            activity_yhs_detail_mc.clearData();
            activity_yhs_detail_mc.addAll(listAtt);
            activity_yhs_detail_mc.getAdapter().notifyDataSetChanged();
        }

        // The comment list is placed into activity_yhs_container, keyed by "yijianxiangqing", the
        // stored collegeId, and the entry's id and comment count. Concatenating with "" turns a
        // missing id or count into the text "null" instead of throwing.
        fragmentComment = FragmentComment.show(this, R.id.activity_yhs_container,"yijianxiangqing",spUtil.getValue("collegeId","")+"","" + map.get("id"),"" + map.get("commentCount"));
        // The comment input gets the fragment here and the fragment gets the input on the next
        // line, so each side can reach the other.
        cm = activity_yhs_cv.init(this, fragmentComment, askServer, map, "yijianxiangqing");
        fragmentComment.setCommentView(activity_yhs_cv);
        fragmentComment.setData(map);
        // Each add or delete reports the new total, e.g. 4 after one add to 3 comments, and the
        // message counter shows that number as text.
        fragmentComment.setListener(new FragmentComment.OnChangeCommentListener() {
            @Override
            public void onAdd(int newNum) {
                activity_yhs_detail_msgnum.setText(newNum + "");
            }

            @Override
            public void onDelete(int newNum) {
                activity_yhs_detail_msgnum.setText(newNum + "");
            }
        });

    }

    private void showMenuPop() {
        // The menu drops down below the header's menu icon.
        ImageView view = findViewById(R.id.iv_menu);
        popUtil.showAsDropDown(activity, R.layout.pop_rvdetail_menu1, view, 0, 0, new PopUtil.OnGetPopViewListener() {
            @Override
            public void onGetPopView(View v) {
                BaseTextView editView = v.findViewById(R.id.pop_rvdetail_edit);
                BaseTextView delView = v.findViewById(R.id.pop_rvdetail_del);
                BaseTextView pingbiRenView = v.findViewById(R.id.pop_rvdetail_pingbi_ren);
                BaseTextView pingbiDongtaiView = v.findViewById(R.id.pop_rvdetail_pingbi_dongtai);

                // The two blocking rows of the shared menu layout are hidden on this screen.
                pingbiRenView.setVisibility(View.GONE);
                pingbiDongtaiView.setVisibility(View.GONE);

                editView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // After launching the editor with the current entry, this screen finishes,
                        // so the editor takes its place instead of returning to it.
                        popUtil.getmPopWindow().dismiss();
                        Intent intent = new Intent(activity, AddYiJianActivity.class);
                        intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                        startActivity(intent);
                        finish();
                    }
                });
                delView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popUtil.getmPopWindow().dismiss();
                        del();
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Media picked from the comment input returns here and is forwarded along with the comment
        // view's own media container. This only happens once initData has created cm; the
        // completion callback does nothing further.
        if (cm != null)
            cm.handOnActivityResult((MediaContainer) activity_yhs_cv.findViewById(R.id.view_comment_mc), requestCode, resultCode, data, (BaseActivity) activity, new ChooseMedia.CallBack() {
                @Override
                public void onComplete(List<Map> data) {

                }
            });
    }
    /**
     * Deletes the shown entry by its id. Nothing changes locally before the server answers; on
     * success the screen closes with RESULT_OK so the opener can tell that a deletion happened.
     */
    private void del() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("id", StringUtil.formatNullTo_(map.get("id")));
        requestDeleteData(postInfo, "/app/repast/suggest/delete", new RequestData() {
            @Override
            public void onObject(Object object) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

}
