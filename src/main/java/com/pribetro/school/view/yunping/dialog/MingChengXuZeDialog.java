/*
 * An activity used as a picker: it reads a "name" extra from its launching intent, sends it as
 * "search" to the college-by-name endpoint and lists the returned maps in a RecyclerView. Tapping
 * a row returns that row's "name" and "id" through setResult with RESULT_OK and closes the
 * activity. The back icon closes it without setting a result. The adapter and the click handler
 * share mListData, so a clicked position indexes straight into that list.
 */
package com.pribetro.school.view.yunping.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.yunping.adapter.NameSelectAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MingChengXuZeDialog extends BaseActivity {

    /**
     * Backing list shared with mAdapter; it is cleared and refilled in place, so adapter positions
     * always line up with indexes here.
     */
    private List<HashMap> mListData = new ArrayList<>();
    private NameSelectAdapter mAdapter;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_mingchengxuanze_yunping);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        RecyclerView view= findViewById(R.id.rv_recyclerview);
        mAdapter=new NameSelectAdapter(R.layout.item_nameselect,mListData);
        view.setLayoutManager(new LinearLayoutManager(activity));
        view.setAdapter(mAdapter);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Uses mAdapter created in initView, so initView must already have run or this call fails
        // on null.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HashMap map= mListData.get(position);
                Intent intent=new Intent();
                // Both extras go through formatNullTo_, so a row missing "name" or "id" still
                // returns a formatted value rather than a raw null.
                intent.putExtra("name",StringUtil.formatNullTo_(map.get("name")));
                intent.putExtra("id",StringUtil.formatNullTo_(map.get("id")));
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The search term comes only from the launching intent; nothing on this screen changes it
        // afterwards.
        getName(getIntent().getStringExtra("name"));
    }

    private void getName(String search){
        Map<String, Object> map = askServer.getPostInfo();
        map.put("search",search);
        List<HashMap> mlist=new ArrayList<>();

        requestGetData(map, "/app/info/college/searchCollegeByName", new RequestData() {

            @Override
            public void onObject(Object object) {

                // The list is cleared before adding, so each response replaces the rows instead of
                // appending to them; replaceData then redraws from the same list.
                mListData.clear();
                List list= objToList(object);
                mListData.addAll(list);
                mAdapter.replaceData(mListData);
            }
        });
    }
}
