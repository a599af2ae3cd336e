/*
 * Shows guard counts per department in a list. initView wires a GuardAdapter in mode 0 to the
 * shared mListData list. getData posts departmentId to the count endpoint and swaps the response
 * rows into that list and the adapter. The list is loaded once in initData and again whenever a
 * screen started with request code 1 returns RESULT_OK.
 */
package com.pribetro.school.view.visitor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.view.visitor.adapter.GuardAdapter;
import com.pribetro.school.widget.BaseSwipRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*门卫管理*/
public class GuardManagerActivity extends BaseActivity {
    private ImageView activity_add;
    private BaseSwipRecyclerView brv_vistor;
    private GuardAdapter mGuardAdapter;
    private List<HashMap> mListData = new ArrayList<>();
    /**
     * Only this initial value is ever sent, since no code in this class assigns the field.
     */
    private String departmentId="";


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guard_list);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        String collage = showCollageName();
        setTitleHeader("门卫授权",collage);
        activity_add=findViewById(R.id.activity_add);
        brv_vistor = findViewById(R.id.brv_vistor);
        brv_vistor.setLayoutManager(new LinearLayoutManager(this));
        mGuardAdapter = new GuardAdapter(R.layout.item_guard_list, mListData, this);
        mGuardAdapter.setType(0);
        brv_vistor.setAdapter(mGuardAdapter);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_add,true);
        
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getData(departmentId);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.activity_add:
                break;
            
        }
    }

    public void getData(String departmentId) {
        Map<String, Object> info = askServer.getPostInfo();
        info.put("departmentId",departmentId);
        requestGetData(info, "/app/visitor/guard/getCountByDepartment", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Clearing before adding makes each response replace the rows rather than add to
                // them, so a reload from onActivityResult shows no duplicates.
                mListData.clear();
                mListData.addAll(objToList(object));
                // mListData is the same list the adapter was built with, and passing it to
                // replaceData makes the adapter redraw from the new contents.
                mGuardAdapter.replaceData(mListData);

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK reloads; a cancelled or other result leaves the list
        // as it is.
        if (requestCode==1&&resultCode==RESULT_OK){
            getData(departmentId);
        }
    }
}
