/*
 * Lets the user pick images, compresses and uploads them, and keeps each uploaded image as a map
 * in a two-column staggered grid, where it can be described, viewed or swiped away. Save then
 * posts the whole list as a JSON array to the photo create endpoint. When the intent carries a
 * "data" JSON string, the screen edits that single photo instead, and save sends an update built
 * from the original record plus the edited order number, share flag and description. The activity
 * and the adapter share one list of maps. Order numbers for new uploads continue from a server
 * maximum that is fetched before the first picker result is handled.
 */
package com.pribetro.school.view.photos;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterUploadPhotos;
import com.pribetro.school.aliupload.ALiUploadHelper;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.compress.img_compress.ImgCompressHelper;
import com.pribetro.school.entity.event.NameListBean;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.imgselector.ImgSelector;
import com.pribetro.school.media_scan.ActivityScanMedia;
import com.pribetro.school.util.RxBus;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.ActivityText;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.SwipeRvHelper;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityUploadMyPhotos extends BaseActivity {
    private AdapterUploadPhotos adapterUploadPhotos;
    private BaseSwipRecyclerView activity_uploadmyphotos_rv;
    private BaseTextView activity_uploadmyphotos_save;
    private RelativeLayout back;
    private RelativeLayout right;
    /**
     * Raw list of entry maps, the same instance handed to the adapter, so changing it and then
     * calling a notify method is what updates the grid. Entries use the keys url, des and
     * paixunma, and new uploads also carry isShare and sometimes isShow.
     */
    private List list;
    /**
     * Entry whose description is being edited; onDesClick sets it, and the result for request code
     * 2 writes into it.
     */
    private Map clickMap;
    private TextView ui_header_titleBar_midtv;
    /**
     * Photo limit from the max extra, 0 when absent; the add button asks the picker for max minus
     * the current list size, so with max 9 and three entries it allows six more.
     */
    private int max;
    /**
     * Last order number handed out. It holds the server maximum after getMoRenZhi succeeds and
     * otherwise keeps its previous value; each uploaded photo advances it by one.
     */
    private long paixunma;
    /**
     * Set when the max-order request has completed, whether it succeeded or not, so later picks
     * skip that request.
     */
    private boolean maxFetched;
    /**
     * Picker result held while the max-order request is running; that request's complete callback
     * replays it and clears it.
     */
    private Intent pendingData;
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_uploadmyphotos);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);
        ui_header_titleBar_midtv = (TextView) findViewById(R.id.ui_header_titleBar_midtv);
        activity_uploadmyphotos_rv = (BaseSwipRecyclerView) findViewById(R.id.activity_uploadmyphotos_rv);
        activity_uploadmyphotos_rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        activity_uploadmyphotos_save = (BaseTextView) findViewById(R.id.activity_uploadmyphotos_save);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(right, true);
        setClickListener(activity_uploadmyphotos_save, true);
        // Swipe-to-delete removes the entry from the shared list and reports only that position as
        // removed, so later entries shift down by one.
        SwipeRvHelper.setDel(activity, activity_uploadmyphotos_rv, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                list.remove(posi);
                adapterUploadPhotos.notifyItemRemoved(posi);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        max = getIntent().getIntExtra("max", 0);
        list = new ArrayList();
        adapterUploadPhotos = new AdapterUploadPhotos(activity, list);
        activity_uploadmyphotos_rv.setAdapter(adapterUploadPhotos);
        // A "type" extra opens the picker at once, with a limit of 1000 rather than max.
        if (getIntent().getStringExtra("type") != null) {
            addPhoto(1000);
        }
        // Edit mode: the first element of the "data" JSON array becomes the only entry, with its
        // server keys copied to the keys the adapter and save read (largeImageUrl to url, orderNum
        // to paixunma, describes to des). The add button is hidden, so no more photos can be
        // picked from it.
        if (getIntent().getStringExtra("data") != null) {
            right.setVisibility(View.GONE);
            ui_header_titleBar_midtv.setText("编辑图片");
            Map map = (HashMap) JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("data")).get(0);
            map.put("url",map.get("largeImageUrl"));
            map.put("paixunma",StringUtil.formatNullTo_(map.get("orderNum")));
            map.put("des",StringUtil.formatNullTo_(map.get("describes")));
            list.add(map);
            adapterUploadPhotos.notifyDataSetChanged();
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    // Fetches the current maximum order number from the server
    private void getMoRenZhi(){
        Map<String, Object> postInfo = askServer.getPostInfo();
        // personId is added to the request only when the intent carries it; save does the same.
        if (getIntent().getStringExtra("personId") != null) {
            postInfo.put("personId", getIntent().getStringExtra("personId"));
        }
        askServer.request_get(activity, "api", AskServer.url_pro + "/social/photo/getMaxOrderNum", postInfo, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity data = (ApiResultEntity) object;
                if (data.getCode() == 200) {
                    // The body is turned into a string by formatNullTo_ and parsed as a long; any
                    // code other than 200 leaves paixunma unchanged.
                    paixunma = Long.parseLong(StringUtil.formatNullTo_(data.getBody()));
                }
            }

            @Override
            public void complete() {
                if (refreshLoadmoreLayout != null){
                    refreshLoadmoreLayout.finishLoadMore();
                    refreshLoadmoreLayout.finishRefresh();
                }
                stopLoading();
                // maxFetched is set here and not in success, so a failed request still releases
                // the held pick, and numbering then starts from the current paixunma, which is 0
                // on a fresh screen.
                maxFetched = true;
                if (pendingData != null) {
                    Intent pending = pendingData;
                    pendingData = null;
                    // The held result is cleared before the replay, and because maxFetched is now
                    // true the replay goes on to compress and upload instead of fetching again.
                    onActivityResult(1, RESULT_OK, pending);
                }
            }
        }, 0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.activity_uploadmyphotos_save) {
            // In edit mode the original record is parsed again from the intent so setData can copy
            // its untouched fields; otherwise all entries are posted as new photos.
            if (getIntent().getStringExtra("data") != null) {
                setData((HashMap) JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("data")).get(0));
            } else {
                save();
            }
        }else if(id == R.id.ui_header_titleBar_leftrl){
            finish();
        }else if(id == R.id.ui_header_titleBar_rightrl){
            addPhoto(max-list.size());
        }
    }

    /**
     * The parameter shadows the field max, so each caller passes the count the picker should allow
     * for this pick.
     */
    private void addPhoto(int max) {
        ImgSelector.select(activity, MimeType.ofImage(), true, true, false, max, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // A missing result intent ends here, before any state changes.
            if (data == null)
                return;
            // Before the first pick, the current maximum order number is fetched. The picked
            // result is held until that request completes, so the numbering below starts from it.
            if (!maxFetched){
                pendingData = data;
                getMoRenZhi();
                return;
            }
            List<String> pathResult = Matisse.obtainPathResult(data);
            // No paths means there is nothing to compress or upload.
            if (pathResult == null || pathResult.size() == 0)
                return;
            ImgCompressHelper.compressImgs(activity, pathResult, new ImgCompressHelper.OnCompressCompleteListener() {
                @Override
                public void OnCompressComplete(List<File> files) {
                    // Loading is shown only after compression finishes, and onCompleted stops it.
                    showLoading();
                    ALiUploadHelper.getInstance().asyncUpload(activity, files, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                        @Override
                        public void onSuccess(List<Map> successed) {
                            for (int i = 0; i < successed.size(); i++) {
                                Map map = successed.get(i);
                                // Concatenating with an empty string turns the url into text, so a
                                // null url becomes "null".
                                map.put("url", map.get("url") + "");
                                map.put("des", "");
                                // Pre-increment bumps the value and then assigns it. Starting at
                                // 0, three uploads get 1, 2 and 3 and leave paixunma at 3.
                                // Starting at 5, they get 6, 7 and 8 and leave it at 8.
                                map.put("paixunma", ++paixunma);
                                // isShow is set to "1" only when a personId extra is present;
                                // otherwise the key is left out.
                                if (getIntent().getStringExtra("personId") != null) {
                                    map.put("isShow","1");
                                }
                                map.put("isShare","0");
                                list.add(map);
                            }
                            adapterUploadPhotos.notifyDataSetChanged();
                        }

                        @Override
                        public void onFail(List<Map> successed, List<Map> failed) {
                            // Only a toast is shown; the maps in successed are not added to the
                            // list on this path.
                            ToastUtil.showToast("上传失败");
                        }

                        @Override
                        public void onCompleted() {
                            stopLoading();
                        }
                    });
                }
            });
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // The returned text replaces des in the map that onDesClick chose. That map is an
            // element of the shared list, so a full refresh shows the change. A missing extra is
            // stored as the text "null".
            String des = data.getStringExtra("data") + "";
           clickMap.put("des", des);
            adapterUploadPhotos.notifyDataSetChanged();
        }
    }

    /**
     * Remembers the tapped entry and opens the text editor with its current description under
     * request code 2; a null map does nothing.
     */
    public void onDesClick(Map map) {
        if (map == null) {
            return;
        }
        clickMap = map;
        ActivityText.show(activity, "照片描述", map.get("des") + "", 2);
    }

    /**
     * Builds the viewer list from the non-null entries and adds the type and img_url keys to each
     * map in place, so the entries in the passed list keep those keys. Null entries are skipped,
     * so posi counts positions in the original list while the viewer list can be shorter.
     */
    public void onImgClick(int posi, List list) {
        List<Map> lists = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Map map = (Map) list.get(i);
            if (map != null) {
                map.put("type", "type_img");
                map.put("img_url", map.get("url") + "");
                lists.add(map);
            }
        }
        ActivityScanMedia.show(activity, lists, posi);
    }

    /**
     * Each entry becomes a record with the server's keys, and every value is sent as a string, so
     * a missing des or paixunma becomes the text "null". With a personId extra every record gets
     * isShare "1"; otherwise the entry's own flag is used, which is "0" for new uploads.
     */
    private void save(){
        List<Map> saveList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Map map = (Map) list.get(i);
            Map saveMap = new HashMap();
            saveMap.put("largeImageUrl", map.get("url") + "");
            saveMap.put("describes", map.get("des") + "");
            if (getIntent().getStringExtra("personId") != null) {
                saveMap.put("isShare", "1");
            } else {
                saveMap.put("isShare", map.get("isShare") + "");
            }
            saveMap.put("orderNum", "" + map.get("paixunma"));
            saveList.add(saveMap);
        }
        // The JSON array goes as the request body, while postInfo carries the other parameters.
        String size = JsonHelper.getInstance().listToJson(saveList);
        Map<String, Object> postInfo = askServer.getPostInfo();
        if (getIntent().getStringExtra("personId") != null) {
            postInfo.put("personId", getIntent().getStringExtra("personId"));
        }
        showLoading();
        askServer.request_content(activity,"POST_CONTENT", "api", AskServer.url_pro + "/social/photo/create",size, postInfo, new AskServer.OnResult() {

            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity data = (ApiResultEntity) object;
                if (data.getCode() == 200) {
                    ToastUtil.showToast("保存成功");
                    setResult(RESULT_OK);
                    // After a 200 the result is set and a NameListBean event is posted on RxBus
                    // before the screen finishes; any other code goes to apiNotDone and the screen
                    // stays open.
                    RxBus.getInstance().post(new NameListBean("1", "个人空间相册界面通知刷新"));
                    finish();
                } else {
                    apiNotDone(data);
                }
            }

            @Override
            public void complete() {
                stopLoading();
            }
        }, 0);
    }
    /**
     * Builds the update from the original record for the fields this screen cannot change, passing
     * each through formatNullTo_. It takes the order number, share flag and description from list
     * entry 0, the entry edited here.
     */
    private void setData(HashMap map) {
        Map<String, Object> postInfo = askServer.getPostInfo();
        Map updata = new HashMap();
        updata.put("id", StringUtil.formatNullTo_(map.get("id")));
        updata.put("largeImageUrl", StringUtil.formatNullTo_(map.get("largeImageUrl")));
        updata.put("smallImageUrl", StringUtil.formatNullTo_(map.get("smallImageUrl")));
        updata.put("createTime", StringUtil.formatNullTo_(map.get("createTime")));
        updata.put("likeCount", StringUtil.formatNullTo_(map.get("likeCount")));
        updata.put("status", StringUtil.formatNullTo_(map.get("status")));
        updata.put("isLiked", StringUtil.formatNullTo_(map.get("isLiked")));
        updata.put("status", StringUtil.formatNullTo_(map.get("status")));
        updata.put("isLiked", StringUtil.formatNullTo_(map.get("isLiked")));
        updata.put("width",StringUtil.formatNullTo_(map.get("width")));
        updata.put("height",StringUtil.formatNullTo_(map.get("height")));
        HashMap listMap = (HashMap) list.get(0);
        updata.put("orderNum","" +listMap.get("paixunma"));
        updata.put("isShare",StringUtil.formatNullTo_(listMap.get("isShare")));
        updata.put("describes","" +StringUtil.formatNullTo_(listMap.get("des")));
        // The screen closes when requestPostData reports an object, and no result is set for the
        // caller.
        requestPostData(postInfo,updata,"/social/photo/update", new RequestData() {
            @Override
            public void onObject(Object object) {
              finish();
            }
        });
    }
}
