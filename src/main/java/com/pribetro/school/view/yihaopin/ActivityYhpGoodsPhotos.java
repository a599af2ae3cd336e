/*
 * Shows the pictures of one goods item as a vertical list. initView wires the RecyclerView, and
 * initData builds the adapter over an empty list and posts the goods id, read from the "data"
 * intent extra, to the picture-detail endpoint. A 200 response body is turned into a list and
 * copied into that same list by setData. initView has to run before initData, because initData
 * sets the adapter on the RecyclerView that initView looks up. The back header finishes the
 * screen.
 */
package com.pribetro.school.view.yihaopin;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterYhpGoodsPhotos;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.keyboard.KeyBoardUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityYhpGoodsPhotos extends BaseActivity {
    private RelativeLayout back, right;
    private RecyclerView activity_yhp_goodsphotos_rv;
    private AdapterYhpGoodsPhotos adapterYhpGoodsPhotos;
    /**
     * Created in initData and given to the adapter's constructor; setData only refills it, so this
     * field never points at another list.
     */
    private List list;//主要数据

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_yhp_goodsphotos);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_yhp_goodsphotos_rv = findViewById(R.id.activity_yhp_goodsphotos_rv);
        activity_yhp_goodsphotos_rv.setLayoutManager(new LinearLayoutManager(activity));
        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        list = new ArrayList();
        adapterYhpGoodsPhotos = new AdapterYhpGoodsPhotos(activity, list);
        activity_yhp_goodsphotos_rv.setAdapter(adapterYhpGoodsPhotos);
        Map params = new HashMap();
        Map extraParams = new HashMap();
        // The shared post info is copied first, so the goodsId put next overrides any key of the
        // same name it may hold.
        extraParams.putAll(askServer.getPostInfo());
        extraParams.put("goodsId", getIntent().getStringExtra("data"));
        // The loading indicator is shown before the request and hidden again in the complete
        // callback.
        showLoading();
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/lv/store/getPictureDetail", params, extraParams, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) object;
                // Only code 200 fills the list; any other code goes to apiNotDone and the rows
                // stay as they were.
                if (apiResultEntity.getCode() == 200) {
                    setData(objToList(apiResultEntity.getBody()));
                } else {
                    apiNotDone(apiResultEntity);
                }
            }
            @Override
            public void complete() {
                stopLoading();
            }
        }, 0);
    }

    /**
     * 设置数据
     */
    private void setData(List listTemp) {
        // A null result from objToList leaves the current rows untouched instead of clearing them.
        if (listTemp == null) {
            return;
        }
        // Clearing and re-adding keeps the same list object that was given to the adapter's
        // constructor, and notifyDataSetChanged then redraws from the new rows.
        list.clear();
        list.addAll(listTemp);
        adapterYhpGoodsPhotos.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
        }
    }
}
