/*
 * Shows the user's videos in a horizontal pager that moves one page at a time, built from a JSON
 * list and a start index passed in the intent. When autoPlay is on, GSY players start playing as
 * pages settle. The adapter calls back into onDelClick and onEditClick. A confirmed delete posts
 * the item id to the server and removes the entry locally, while edit opens ActivityAddMyVideo for
 * a result. Either path can close this screen with RESULT_OK: delete when the last video goes,
 * edit when the editor reports success. GSYVideoManager handles pause, resume, release and leaving
 * window full screen, following the activity lifecycle.
 */
package com.pribetro.school.view.wode;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterMyVideoScan;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.video.VideoConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityMyVideoScan extends BaseActivity {
    /**
     * Holds the auto-play and full-screen state shared by the scroll listener and
     * onConfigurationChanged.
     */
    private VideoConfig videoConfig = new VideoConfig();

    /**
     * Fixed to true here, so the manual-mode scroll branch in bindListener is only reached if this
     * value changes.
     */
    private boolean autoPlay = true;

    private AdapterMyVideoScan adapterMyVideoScan;
    /**
     * The list instance handed to the adapter; deletes remove from it and then notify the adapter.
     */
    private List list;
    /**
     * Entries parsed from the intent's data extra; when this is null the pager starts empty.
     */
    private List data;
    private int index;
    private RecyclerView activity_myvideo_scan_rv;
    private boolean isSelf = false;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_myvideo_scan);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("视频详情", "", null);
        activity_myvideo_scan_rv = findViewById(R.id.activity_myvideo_scan_rv);//对应的recyclerView
        activity_myvideo_scan_rv.setLayoutManager(new LinearLayoutManager(activity,  LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(activity_myvideo_scan_rv);//每次只滑动一个item
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        if (autoPlay) {
            // Prepares auto-play against the player view id inside each item, before any scroll
            // events arrive.
            videoConfig.autoMode_3_1_prepareAutoPlay(this, R.id.item_myvideo_playerview, false);
        }
        activity_myvideo_scan_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (autoPlay) {
                    videoConfig.autoMode_3_2_setIn_onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (autoPlay) {
                    // The cast relies on the LinearLayoutManager set in initView.
                    videoConfig.autoMode_3_3_setIn_onScrolled(recyclerView, (LinearLayoutManager) recyclerView.getLayoutManager());
                } else {
                    videoConfig.mMode_1_1_setIn_onScrolled(activity, recyclerView, "AdapterMyVideoScan");
                }
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        index = getIntent().getIntExtra("index", 0);
        data = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("data"));
        list = new ArrayList();
        // The first run creates the adapter around list; if initData runs again while an adapter
        // exists, it only triggers a refresh.
        if (adapterMyVideoScan == null) {
            adapterMyVideoScan = new AdapterMyVideoScan(activity, list);
            if (data != null) {
                list.addAll(data);
                if (list.size() != 0) {
                    // Ownership is decided from the first entry only; string concatenation turns a
                    // missing otherUserId into the text "null" instead of throwing.
                    isSelf = LoginStateHelper.isSelf("" + ((Map) list.get(0)).get("otherUserId"));
                    adapterMyVideoScan.setSelf(isSelf);
                    // Any personId extra, whatever its value, switches the adapter's personId flag
                    // on.
                    if (getIntent().getStringExtra("personId") != null) {
                        adapterMyVideoScan.setPersonId(true);
                    }
                }
            }
            adapterMyVideoScan.setmSw(mScreenWidth);
            activity_myvideo_scan_rv.scrollToPosition(index);
            activity_myvideo_scan_rv.setAdapter(adapterMyVideoScan);
        } else {
            adapterMyVideoScan.notifyDataSetChanged();
        }
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Every orientation other than landscape, including undefined, clears the full-screen
        // flag.
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            videoConfig.setmFull(false);
        } else {
            videoConfig.setmFull(true);
        }
    }

    public void onBackPressed() {
        // If the player is in window full screen, this call leaves it and consumes the press;
        // otherwise back closes the screen.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume(false);
    }

    protected void onDestroy() {
        super.onDestroy();
        // Releases every player managed by GSYVideoManager so none outlive this screen.
        GSYVideoManager.releaseAllVideos();

    }
    /**
     * Asks for confirmation, then posts the video id to the delete endpoint; data is the adapter's
     * entry and view is the control that was tapped.
     */
    public void onDelClick(final Map data, final View view) {
        new AlertDialog.Builder(activity)
                .setMessage("确定要删除这个视频吗？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Map headMap=new HashMap();
                        Map infoMap= askServer.getPostInfo();
                        infoMap.put("id",data.get("id"));
                        // The tapped view stays disabled while the request runs and is re-enabled
                        // in complete, which blocks repeated delete taps.
                        disabled(view);
                        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro +"/app/myinfo/video/deleteById",  headMap, infoMap, new AskServer.OnResult() {
                            @Override
                            public void fail(Call call, IOException e, Response response) {
                                onFailer(call, e, response);
                            }

                            @Override
                            public void success(Object dataAll) {
                                ApiResultEntity apiResultEntity = (ApiResultEntity) dataAll;
                                if(apiResultEntity.getCode()==200){
                                    // Removes the first entry equal to data by map equality; if
                                    // that empties the list, the caller gets RESULT_OK and the
                                    // screen closes.
                                    list.remove(data);
                                    adapterMyVideoScan.notifyDataSetChanged();
                                    if(list.size()==0){
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                }else{
                                    apiNotDone(apiResultEntity);
                                }
                            }

                            @Override
                            public void complete() {
                                enabled(view);
                            }
                        }, 0);
                    }
                })
                .create().show();
    }
    /**
     * Copies content, pageUrl and url into the des, videoImageUrl and videoUrl keys the editor
     * reads, then sends the map as JSON; the map is changed in place, and a null value becomes the
     * text "null".
     */
    public void onEditClick(Map map) {
        Intent intent=new Intent(activity,ActivityAddMyVideo.class);
        map.put("title",map.get("title")+"");
        map.put("des",map.get("content")+"");
        map.put("videoImageUrl",map.get("pageUrl")+"");
        map.put("videoUrl",map.get("url")+"");
        intent.putExtra("isShare", StringUtil.formatNullTo_(map.get("isShare")));
        intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
        startActivityForResult(intent,1);
    }
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful edit from request 1 closes this screen as well, passing RESULT_OK up so the
        // caller can reload.
        if(requestCode==1&&resultCode==RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }



}
