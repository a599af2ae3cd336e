/*
 * Shows recipients decoded from the JSON "data" extra and lets the user remove them by swiping.
 * Each swipe-delete moves the entry from the shown list into the delete list, and the back button
 * returns those removed entries as JSON under "list" with RESULT_OK.
 */
package com.pribetro.school.view.oa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.view.oa.adapter.JieShouRenAdapter;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JieShouRenActivity extends BaseActivity {
    private BaseSwipRecyclerView mRecycler;
    private JieShouRenAdapter mAdapter;
    /**
     * Collects removed recipient maps in swipe order; this, not the remaining list, is what the
     * caller receives.
     */
    private List<HashMap> delete = new ArrayList<>();
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_jie_shou_ren);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mRecycler = (BaseSwipRecyclerView) findViewById(R.id.rv_recyclerview);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setTitleHeader("接收人");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is set even when nothing was removed, so this button returns
                // RESULT_OK in every case.
                Intent intent =new Intent();
                intent.putExtra("list", JsonHelper.getInstance().listToJson(delete));
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String data = getIntent().getStringExtra("data");
        // The same list object goes to the adapter and is captured by the delete callback, so
        // removing from it changes what the adapter shows.
        final List list = JsonHelper.getInstance().jsonToList(data);
        mAdapter = new JieShouRenAdapter(R.layout.item_jieshouren, list);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        SwipeRvHelper.setDel(activity, mRecycler, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                // The entry is saved before removal because remove shifts later items down, and
                // posi would then point at the next one.
                delete.add((HashMap) list.get(posi));
                list.remove(posi);
                mAdapter.notifyDataSetChanged();
            }
        });
        mRecycler.setAdapter(mAdapter);
    }
}
