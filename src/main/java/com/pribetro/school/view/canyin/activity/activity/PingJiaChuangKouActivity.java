/*
 * Shows the window evaluations in a plain vertical list. initView creates the adapter over
 * mListData and attaches it, and only after that does initData run getData. getData sends only the
 * base request parameters to the evaluate endpoint and puts the response into the list the adapter
 * holds.
 */
package com.pribetro.school.view.canyin.activity.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.view.canyin.activity.adapter.ChuangKouPingJiaAdapter;
import com.pribetro.school.widget.BaseSwipRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PingJiaChuangKouActivity extends BaseActivity {
    /**
     * The adapter is built over this same list instance, so it is refilled in place rather than
     * reassigned.
     */
    private List<HashMap> mListData = new ArrayList<>();
    private ChuangKouPingJiaAdapter mAdapter;
    private BaseSwipRecyclerView mRecycler;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ping_jia_chuang_kou);//界面
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {


    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mRecycler = (BaseSwipRecyclerView) findViewById(R.id.rv_recyclerview);
        // The title line also carries the name returned by showCollageName.
        setTitleHeader("窗口评价", showCollageName());
        mAdapter = new ChuangKouPingJiaAdapter(R.layout.item_chuangkoupingjia, mListData);

        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getData();
    }

    private void getData() {
        //下载数据
        Map map = askServer.getPostInfo();

        requestGetData(map, "/app/repast/window/evaluate/get", new RequestData() {
            @Override
            public void onObject(Object object) {
                List datas = objToList(object);
                // Clearing first makes each response replace the rows instead of appending;
                // replaceData is then handed the same refilled list.
                mListData.clear();
                mListData.addAll(datas);
                mAdapter.replaceData(mListData);

            }
        });
    }
}
