/*
 * Shows one posted record whose fields include lostName, lostTime, address and imageUrl, either
 * fetched from the server by an "id" extra or parsed from a JSON "data" extra, and renders it
 * through setData, which also fills the media grid and attaches the comment fragment. The map held
 * in the data field is the shared state: follow, edit, delete, blacklisting the author and
 * shielding the post all read it, and onActivityResult merges edited fields back into it before
 * rendering again. Leaving by the back key or the header back button hands the current record back
 * as JSON plus its id with RESULT_OK.
 */
package com.pribetro.school.view.rebang;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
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
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.ChooseMedia;
import com.pribetro.school.widget.CommentView;
import com.pribetro.school.widget.PopUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ActivityShiWuDetail extends BaseActivity {

    /**
     * Comment bar for this record; its init in setData returns the ChooseMedia kept in cm, which
     * onActivityResult needs.
     */
    private CommentView activity_shiwu_detail_cv;
    private ImageView activity_shiwu_detail_icon;
    private BaseTextView activity_shiwu_detail_name;
    private BaseTextView activity_shiwu_detail_colleng;
    private BaseTextView activity_shiwu_detail_time;
    private BaseTextView activity_shiwu_detail_title;
    private MediaContainer activity_shiwu_detail_mc;
    private BaseTextView activity_shiwu_detail_startTime;
    private BaseTextView activity_shiwu_detail_address;
    private BaseTextView activity_shiwu_detail_des;
    private RelativeLayout activity_yhs_container;


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shiwu_detail);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_shiwu_detail_cv = (CommentView) findViewById(R.id.activity_shiwu_detail_cv);
        activity_shiwu_detail_icon = (ImageView) findViewById(R.id.activity_shiwu_detail_icon);
        activity_shiwu_detail_name = (BaseTextView) findViewById(R.id.activity_shiwu_detail_name);
        activity_shiwu_detail_colleng = (BaseTextView) findViewById(R.id.activity_shiwu_detail_colleng);
        activity_shiwu_detail_time = (BaseTextView) findViewById(R.id.activity_shiwu_detail_time);
        activity_shiwu_detail_title = (BaseTextView) findViewById(R.id.activity_shiwu_detail_title);
        activity_shiwu_detail_mc = (MediaContainer) findViewById(R.id.activity_shiwu_detail_mc);
        activity_shiwu_detail_startTime = (BaseTextView) findViewById(R.id.activity_shiwu_detail_startTime);
        activity_shiwu_detail_address = (BaseTextView) findViewById(R.id.activity_shiwu_detail_address);
        activity_shiwu_detail_des = (BaseTextView) findViewById(R.id.activity_shiwu_detail_des);
        // back and right are declared further down; right is only ever made visible, by setData,
        // for the record's author or a super manager.
        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // follow returns early while data is still null, so a tap before the record loads does
        // nothing.
        findViewById(R.id.tv_gz).setOnClickListener(v -> {
            follow();
        });
        // Both header buttons are dispatched by id in onClick below.
        setClickListener(back, true);
        setClickListener(right, true);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // The grid only displays media here: no add tile and no delete icons.
        activity_shiwu_detail_mc.setShowAdd(false);
        activity_shiwu_detail_mc.setShowDelIcon(false);
        // With an "id" extra the record is fetched; otherwise the "data" extra is parsed, and if
        // that yields null, setData returns without rendering.
        if (getIntent().getStringExtra("id") != null) {
            Map info = askServer.getPostInfo();
            info.put("id", getIntent().getStringExtra("id"));
            requestGetData(info, "/app/losts/getById", new RequestData() {
                @Override
                public void onObject(Object data) {
                    // Sets an OK result as soon as the record loads; returnResult later replaces
                    // it with one that carries the record.
                    setResult(Activity.RESULT_OK);
                    // Stored in the field before rendering so menu actions and follow see the same
                    // map.
                    ActivityShiWuDetail.this.data = objToMap(data);
                    setData(ActivityShiWuDetail.this.data);
                }
            });
        } else {
            data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
            setData(data);
        }
    }

    private void setData(Map data) {
        if (data == null) return;
        // Concatenating with "" turns a missing userId into the string "null", which then goes to
        // isSelf.
        if (LoginStateHelper.isSelf("" + data.get("userId")) || LoginStateHelper.isSuperManager()) {
            right.setVisibility(View.VISIBLE);
        }
        String headImgUrl = "" + data.get("smallPortrait");
        // Both "" and "null" are rejected because a missing key becomes the text "null" after
        // concatenation.
        if (!headImgUrl.equals("") && !headImgUrl.equals("null")) {
            GlideUtil.setRoundBmp_centerCrop(activity, headImgUrl, activity_shiwu_detail_icon, true);
        }
        activity_shiwu_detail_startTime.setText("时间：" + data.get("lostTime"));
        activity_shiwu_detail_address.setText("地点：" + data.get("address"));
        activity_shiwu_detail_title.setText("" + data.get("lostName"));
        activity_shiwu_detail_name.setText("" + data.get("nickName"));
        activity_shiwu_detail_colleng.setText("" + data.get("collegeName"));
        activity_shiwu_detail_time.setText("" + data.get("createTime"));
        String content = "" + data.get("content");
        // Records without content fall back to description: a map lacking "content" gives "null"
        // here, so the description text is shown instead.
        if (content.equals("null")) content = "" + data.get("description");
        RegexUtil.showUrlOnTextView(content, "" + data.get("collegeName"), activity_shiwu_detail_des, new RegexUtil.OnUrlClickListener() {
            @Override
            public void onUrlClick(String urlClick) {
                Uri uri = Uri.parse(urlClick);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
            }
        });
        String mediaList = "" + data.get("imageUrl");
        // imageUrl is passed through disloadLayerOfList and then parsed as a list of maps; a null
        // result leaves the media grid untouched.
        List<Map> mediaListS = JsonHelper.getInstance().jsonToList(StringUtil.disloadLayerOfList(mediaList));
        if (mediaListS != null) {
            int columnNum;
            // A single item gets one column without centre crop; two or more, e.g. 4 images, get 3
            // columns with centre crop.
            if (mediaListS.size() == 1) {
                activity_shiwu_detail_mc.setCenterCrop(false);
                columnNum = 1;
            } else {
                activity_shiwu_detail_mc.setCenterCrop(true);
                columnNum = 3;
            }
            activity_shiwu_detail_mc.init(activity, 10, columnNum, new MediaContainer.MediaContainerListener() {
                @Override
                public void onItemClick(MediaContainer mediaContainer, List dataLocal, int position, Map item) {
                    mediaContainer.showMedia(dataLocal, position, item);
                }

                @Override
                public void onDelete(MediaContainer mediaContainer, List dataLocal, Map item) {
                    mediaContainer.delMedia(dataLocal, item);
                }
            });
            // Clearing first matters because setData runs again after an edit; without it the
            // edited media would be appended to the old set.
            activity_shiwu_detail_mc.clearData();
            activity_shiwu_detail_mc.addAll(mediaListS);
            activity_shiwu_detail_mc.getAdapterImgVideo().notifyDataSetChanged();
        }
        // The comment fragment is keyed by the "shiwu" type, the collegeId from preferences, the
        // record id and its comment count, and is shown again on each call to setData.
        fragmentComment = FragmentComment.show(this, R.id.activity_shiwu_container,
                "shiwu", "" + spUtil.getValue("collegeId", ""), "" + data.get("id"), "" + data.get("commentCount"));
        cm = activity_shiwu_detail_cv.init(this, fragmentComment, askServer, data, "shiwu");
        fragmentComment.setCommentView(activity_shiwu_detail_cv);
        fragmentComment.setShowZan(false);
        fragmentComment.setData(data);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Media-picker results belonging to the comment bar are handed to cm first; its completion
        // callback does nothing here.
        if (cm != null)
            cm.handOnActivityResult((MediaContainer) activity_shiwu_detail_cv.findViewById(R.id.view_comment_mc), requestCode, resultCode, data, (BaseActivity) activity, new ChooseMedia.CallBack() {

                @Override
                public void onComplete(List<Map> list) {

                }
            });
        //编辑
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            Map map = JsonHelper.getInstance().jsonToMap(data.getStringExtra("data"));
            this.data.put("lostName", "" + map.get("lostName"));
            this.data.put("address", "" + map.get("address"));
            this.data.put("lostTime", "" + map.get("lostTime"));
            this.data.put("content", "" + map.get("content"));
            this.data.put("type", "" + map.get("type"));
            this.data.put("imageUrl", "" + map.get("imageUrl"));
            // Renders again so the edited title, time, place, text and media replace the old ones.
            setData(this.data);
        }
    }

    private RelativeLayout back;
    private RelativeLayout right;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Header back gives the same result as the system back key.
            case R.id.ui_header_titleBar_leftrl:
                returnResult();
                break;
            case R.id.ui_header_titleBar_rightrl:
                showMenuPop();
                break;
        }
    }

    /**
     * Kept as a field so each menu item's listener can reach the open popup and dismiss it.
     */
    private PopUtil popUtil = new PopUtil();

    private void showMenuPop() {
        // Every menu item first dismisses the popup, then runs its action against the current
        // data.
        popUtil.showAsDropDown(activity, R.layout.pop_rvdetail_menu1, right, 0, 0, new PopUtil.OnGetPopViewListener() {
            @Override
            public void onGetPopView(View contentView) {
                // Going by the ids, activity_guanzhuHuoQu_del is the edit item and
                // activity_pingbi_activity the delete item.
                BaseTextView activity_guanzhuHuoQu_del = contentView.findViewById(R.id.pop_rvdetail_edit);
                BaseTextView activity_pingbi_activity = contentView.findViewById(R.id.pop_rvdetail_del);
                BaseTextView pingbiren = contentView.findViewById(R.id.pop_rvdetail_pingbi_ren);
                contentView.findViewById(R.id.pop_rvdetail_pingbi_dongtai).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popUtil.getmPopWindow().dismiss();
                        pingbiDongTai();
                    }
                });
                pingbiren.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popUtil.getmPopWindow().dismiss();
                        pingbiRen();
                    }
                });
                //编辑
                activity_guanzhuHuoQu_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popUtil.getmPopWindow().dismiss();
                        edit(data);
                    }
                });
                //删除
                activity_pingbi_activity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popUtil.getmPopWindow().dismiss();
                        delInfo();
                    }
                });
                // This item only closes the menu.
                contentView.findViewById(R.id.pop_setting_m).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popUtil.getmPopWindow().dismiss();
                    }
                });
            }
        });
    }

    /**
     * 编辑记录
     *
     * @param record
     */
    private void edit(Map record) {
        // Request code 1 routes the editor's returned JSON into the merge in onActivityResult.
        if (record == null) return;
        Intent intent = new Intent(activity, ActivityReBangFaBu.class);
        intent.putExtra("data", JsonHelper.getInstance().mapToJson(record));
        intent.putExtra("item", "shiwu");
        startActivityForResult(intent, 1);
    }

    /**
     * 删除该记录
     */
    private void delInfo() {
        // The DELETE request is only sent after the user confirms in this dialog; cancel dismisses
        // it without a request.
        new AlertDialog.Builder(activity).setTitle("确认删除吗？").setMessage("删除后不可恢复，请慎重操作").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The id is added to a fresh map, not to the map getPostInfo returned.
                Map info = new HashMap();
                info.putAll(askServer.getPostInfo());
                info.put("id", data.get("id"));
                showLoading();
                // The record id goes both into the URL path and into the parameter map.
                askServer.request_content(activity, "DELETE_CONTENT", "api", AskServer.url_pro + "/app/losts/" + data.get("id") + "/delete", info, info, new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object object) {
                        ApiResultEntity entity = (ApiResultEntity) object;
                        // Success is judged by the body's code matching 200; the deleted id is
                        // then returned so the caller can drop the record, while any other code
                        // goes to apiNotDone.
                        if (entity.getCode() == HttpURLConnection.HTTP_OK) {
                            Intent intent = new Intent();
                            intent.putExtra("id", "" + data.get("id"));
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            apiNotDone(entity);
                        }
                    }

                    @Override
                    public void complete() {
                        // Ends the loading indicator that was started before the request.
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

    private void returnResult() {
        Intent intent = new Intent();
        // If the record never loaded, the result is still RESULT_OK but the intent carries no
        // extras.
        if (data != null) {
            intent.putExtra("data", JsonHelper.getInstance().mapToJson(data));
            intent.putExtra("id", "" + data.get("id"));
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    private ChooseMedia cm;
    private Map data;
    private FragmentComment fragmentComment;

    /**
     * Blacklists the record's author by userId, then closes with an OK result so the caller can
     * refresh.
     */
    private void pingbiRen() {
        Map params = askServer.getPostInfo();
        params.put("targetUserId", data.get("userId") + "");

        requestPostData(params, "/app/user/blacklist/add", new RequestData() {
            @Override
            public void onObject(Object data) {
                setResult(Activity.RESULT_OK);
                finish();
                ToastUtil.showToast("已屏蔽");
            }
        });
    }

    /**
     * Shields this post by its id; the type comes from the record's identification field after
     * formatNullTo_.
     */
    private void pingbiDongTai() {
        Map params = askServer.getPostInfo();
        params.put("postId", data.get("id") + "");
        params.put("type", StringUtil.formatNullTo_(data.get("identification")));
        requestPostData(params, "/wanwutech/AppHome/shieldPost", new RequestData() {
            @Override
            public void onObject(Object data) {
                setResult(Activity.RESULT_OK);
                finish();
                ToastUtil.showToast("已屏蔽");
            }
        });
    }

    private void follow() {
        // data is null until the record has loaded.
        if (data == null) return;
        String url = AskServer.url_pro + "/app/info/follow/followUser";

        Map params = askServer.getPostInfo();
        // The header map is sent empty.
        Map<String, String> headMap = new HashMap<>(2);
        // userId goes in as the raw map value, unlike pingbiRen, which converts it to a string.
        params.put("followUserId", data.get("userId"));

        HttpUtil.getInstance().httpJsonPost(url, params, headMap, new BaseCallBack() {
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
                // The response body is not inspected; any call that reaches onSuccess shows the
                // follow toast.
                stopLoading();
                ToastUtil.showToast("关注成功");
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                // onError hides the loader and reports the error code and exception message
                // through showError.
                stopLoading();
                showError(errorCode, e.getMessage());
            }

        });
    }

}
