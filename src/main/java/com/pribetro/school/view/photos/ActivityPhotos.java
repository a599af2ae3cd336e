/*
 * Shows a user's photos in a two-column staggered grid, loaded from /social/photo/getAll for the
 * otherUserId passed to show(). Setup is split across the BaseActivity overrides: initView builds
 * the grid and header, bindListener wires back and add, and initData decides whether the add
 * button shows, creates AdapterPhotos over the images list and fetches. getData refills images in
 * place through setData. onZanClick toggles a photo's like on the server, then patches that Map
 * and redraws its row. Returning from the upload screen with RESULT_OK triggers a reload.
 */
package com.pribetro.school.view.photos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterPhotos;
import com.pribetro.school.adapter.SpacesItemDecoration;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.NumFormat;
import com.pribetro.school.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 说明：照片
 */
public class ActivityPhotos extends BaseActivity {

    private RecyclerView activity_photos_rv;
    private RelativeLayout back;
    private TextView title;
    private RelativeLayout right;//添加
    private AdapterPhotos adapterPhotos;
    private List images;
    private ImageView activity_photos_bg;
    /**
     * Empty until initData reads the intent extra; it is sent with every fetch and decides whether
     * the add button shows.
     */
    private String otherUserId = "";

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_photos);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_photos_rv = (RecyclerView) findViewById(R.id.activity_photos_rv);
        // Two columns, scrolling vertically, with SpacesItemDecoration(5) spacing the tiles.
        activity_photos_rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        activity_photos_rv.addItemDecoration(new SpacesItemDecoration(5));

        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);
        title = (TextView) findViewById(R.id.ui_header_titleBar_midtv);
        activity_photos_bg = (ImageView) findViewById(R.id.activity_photos_bg);

        ViewGroup.LayoutParams layoutParams = activity_photos_bg.getLayoutParams();
        // The header background height is the status bar height plus dp2dx(45); the same sum is
        // passed to AdapterPhotos in initData.
        layoutParams.height = (int) (statusBarHeight + dp2dx(45));
        activity_photos_bg.setLayoutParams(layoutParams);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(right, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Appending "" turns a missing extra into the text "null" rather than a null reference, so
        // later uses always get a String.
        otherUserId = getIntent().getStringExtra("otherUserId") + "";
        // The add button is visible only when LoginStateHelper.isSelf accepts otherUserId.
        // Otherwise it is GONE, so its branch in onClick cannot be reached.
        if (LoginStateHelper.isSelf(otherUserId)) {
            right.setVisibility(View.VISIBLE);
        } else {
            right.setVisibility(View.GONE);
        }

        // images is created once and handed to AdapterPhotos; later loads change its contents, not
        // the reference.
        images = new ArrayList();
        adapterPhotos = new AdapterPhotos(activity, images, mScreenWidth, (int) (statusBarHeight + dp2dx(45)));
        activity_photos_rv.setAdapter(adapterPhotos);
        getData(true);
    }

    public String getOtherUserId() {
        return otherUserId;
    }

    public void setOtherUserId(String otherUserId) {
        this.otherUserId = otherUserId;
    }

    public static void show(Context context,String otherUserId){
        Intent intent = new Intent(context,ActivityPhotos.class);
        intent.putExtra("otherUserId",otherUserId);
        context.startActivity(intent);
    }

    private void getData(boolean loading) {
        if (loading)
            showLoading();
        Map pars = new HashMap();
        pars.put("userId", spUtil.getValue("userId", ""));
        pars.put("otherUserId", otherUserId);
        // On code 200 the body is converted with objToList and shown via setData, and other codes
        // go to apiNotDone. complete() calls stopLoading even when loading was false.
        askServer.request_get(activity, "api", AskServer.url_pro + "/social/photo/getAll", pars, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object obj) {
                ApiResultEntity resultEntity = (ApiResultEntity) obj;
                if (resultEntity.getCode() == 200) {
                    List newList = objToList(resultEntity.getBody());
                    setData(newList);
                } else {
                    apiNotDone(resultEntity);
                }
            }

            @Override
            public void complete() {
                stopLoading();
            }
        }, 0);
    }


    private void setData(List newList) {
        // A null list leaves the photos already on screen untouched.
        if (null == newList)
            return;
        // Clearing and refilling the same list, then calling notifyDataSetChanged, replaces every
        // row at once.
        images.clear();
        images.addAll(newList);
        adapterPhotos.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.ui_header_titleBar_rightrl:
                // The upload screen receives how many more photos fit under 10000; for example,
                // with 12 loaded it gets 9988.
                addPhoto(10000 - images.size());
                break;
        }
    }

    /**
     * 上传照片
     **/
    private void addPhoto(int max) {
        Intent intent = new Intent(activity, ActivityUploadMyPhotos.class);
        intent.putExtra("max", max);
        intent.putExtra("type", "1");
        // onActivityResult matches request code 2 to reload after an upload.
        startActivityForResult(intent, 2);
    }


    /**
     * 点赞
     *
     * @param map
     */
    public void onZanClick(final Map map) {
        if (null == map)
            return;
        HashMap headers = new HashMap();
        Map params = new HashMap();
        params.putAll(askServer.getPostInfo());
        String url = "";
        String type = "";
        // id and isLiked are turned into text with String.valueOf and "" concatenation, so numeric
        // and string values compare alike.
        String id1 = String.valueOf(map.get("id"));
        params.put("id", "" + id1);
        String isLiked = "" + map.get("isLiked");
        // isLiked "0" sends a POST_CONTENT request to create the like, and "1" sends a
        // DELETE_CONTENT request to remove it.
        if (isLiked.equals("0")) {//点赞
            url = "/social/photo/like/create";
            type = "POST_CONTENT";
        } else if (isLiked.equals("1")) {//取消点赞
            url = "/social/photo/like/delete";
            type = "DELETE_CONTENT";
        }
        askServer.request_content(activity, type, "api", AskServer.url_pro + url, headers, params, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object obj) {
                ApiResultEntity resultEntity = (ApiResultEntity) obj;
                if (resultEntity.getCode() == 200) {
                    // Local state changes only after the server answers 200. For example, isLiked
                    // "0" with likeCount "5" becomes "1" and 6, and a second toggle takes it back
                    // to "0" and 5.
                    String likeStr = "" + map.get("isLiked");
                    int likeCount = NumFormat.str2Int(StringUtil.formatNullTo_(map.get("likeCount")));
                    if ("0".equals(likeStr)) {//状态值0未点赞，1已点赞
                        likeCount++;
                        likeStr = "1";
                    } else if ("1".equals(likeStr)) {
                        likeCount--;
                        likeStr = "0";
                    }
                    map.put("isLiked", likeStr);
                    // The count is stored back as an Integer, which the next toggle reads again
                    // through formatNullTo_ and str2Int.
                    map.put("likeCount", likeCount);
                    // indexOf matches by Map equality, so it finds this Map even after its values
                    // changed, and only that row is redrawn.
                    int position = images.indexOf(map);
                    adapterPhotos.notifyItemChanged(position);
                } else {
                    apiNotDone(resultEntity);
                }
            }

            @Override
            public void complete() {
            }
        }, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent dataIntent) {
        super.onActivityResult(requestCode, resultCode, dataIntent);
        // Request code 1 closes this screen on RESULT_OK and otherwise reloads without the loading
        // indicator. Code 2 reloads with the indicator, but only after a successful upload.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                finish();
            } else {
                getData(false);
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                getData(true);
            }
        }
    }
}
