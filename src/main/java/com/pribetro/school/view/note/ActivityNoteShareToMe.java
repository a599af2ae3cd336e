/*
 * Lists the bookkeeping books that other people have shared with the current user. initData
 * creates the list and the adapter, then getData() asks for the whole set in one call, with no
 * paging. On a 200 reply setData() replaces the list contents with the reply, and other codes go
 * to apiNotDone. The back area in the header closes the screen.
 */
package com.pribetro.school.view.note;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterNoteShareTome;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityNoteShareToMe extends BaseActivity {
    private RelativeLayout back;
    private RecyclerView activity_nstm_rv;
    /**
     * The same list object the adapter holds. setData() refills it in place rather than swapping
     * in a new list.
     */
    private List list;
    private AdapterNoteShareTome adapterNoteShareTome;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_nstm);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back = findViewById(R.id.ui_header_titleBar_leftrl);
        activity_nstm_rv = findViewById(R.id.activity_nstm_rv);
        activity_nstm_rv.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));
        ((TextView)findViewById(R.id.ui_header_titleBar_midtv)).setText("分享给我的记账簿");
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back,true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapterNoteShareTome= new AdapterNoteShareTome(activity,list);
        activity_nstm_rv.setAdapter(adapterNoteShareTome);
        getData();
    }

    private void getData() {
        Map map = new HashMap();
        map.putAll(askServer.getPostInfo());
        showLoading();
        askServer.request_get(activity, "api", askServer.url_pro + "/wanwutech/bookkeeping/getAllMyShareFromPeople", map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) object;
                if (apiResultEntity.getCode() == 200) {
                    // This local list shadows the field and holds the parsed body.
                    List list = objToList(apiResultEntity.getBody());
                    setData(list);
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
     * A null argument leaves the current rows and the display as they were.
     */
    private void setData(List list1) {
        if(list1==null){
            return;
        }
        // Clearing before addAll replaces the rows completely, so a repeated load shows no
        // duplicates.
        list.clear();
        list.addAll(list1);
        // The same adapter is set again instead of calling a notify method. This makes the
        // RecyclerView recycle its views and bind every row again from the refilled list.
        activity_nstm_rv.setAdapter(adapterNoteShareTome);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.ui_header_titleBar_leftrl:{
                finish();
            }break;
        }
    }
}
