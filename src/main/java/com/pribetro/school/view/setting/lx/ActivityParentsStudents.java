/*
 * Lists the parents of one student and lets the user add, edit or delete them. The student arrives
 * as JSON in the "data" extra; its "studentId" is used when non-empty, otherwise its "id", and
 * that same choice is repeated for loading, adding and editing. Pull-to-refresh, also started in
 * initData and after a successful add or edit, replaces the list with the server's result. Add and
 * edit both open ActivityParentsStudentsAdd with request code 1; edit also passes type 1 and the
 * parent as JSON.
 */
package com.pribetro.school.view.setting.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.lx.adapter.AdapterParentsStudents;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 家长
 */

public class ActivityParentsStudents extends BaseActivity {
    private ImageView iv_add;
    private BaseSwipRecyclerView brv_list;
    private AdapterParentsStudents adapterKuCun;
    private List list;
    /**
     * Student record parsed from the launching Intent; read by each load request and by both add
     * and edit.
     */
    private Map cMap;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_parents_students);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        iv_add = findViewById(R.id.iv_add);
        brv_list = findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        refreshLoadmoreLayout.setEnableLoadMore(false);
        SwipeRvHelper.setDel(activity, brv_list, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                Map<String, Object> postInfo = askServer.getPostInfo();
                // The item is captured so the callback can find it again by identity after any
                // reload; a negative index means it is already gone and nothing is removed
                // locally.
                final Object item = list.get(posi);
                postInfo.put("id", objToMap(item).get("id"));
                requestDeleteData(postInfo, "/app/orgMember/parent/deleteParentById", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        int index = list.indexOf(item);
                        if (index >= 0) {
                            list.remove(index);
                            adapterKuCun.notifyItemRemoved(index);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(iv_add, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets the paging state kept in the base activity; load-more is off, so each
                // refresh starts from page 1.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        cMap = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        // The title is built from the parsed name, so cMap must be assigned before this call.
        setTitleHeader(cMap.get("name") + "家长");
        list = new ArrayList();
        adapterKuCun = new AdapterParentsStudents(activity, list);
        brv_list.setAdapter(adapterKuCun);
        refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_add: {
                Intent intent = new Intent();
                // Records that carry a studentId are identified by it; otherwise their own id is
                // the student id. E.g. {id: 5, studentId: 12} sends 12, while {id: 5} sends 5.
                if(StringUtil.formatNullTo_(cMap.get("studentId")).equals("")){
                    intent.putExtra("id", StringUtil.formatNullTo_(cMap.get("id")));
                }else{
                    intent.putExtra("id", StringUtil.formatNullTo_(cMap.get("studentId")));
                }
                intent.setClass(activity, ActivityParentsStudentsAdd.class);
                startActivityForResult(intent, 1);
            }
            break;
        }
    }

    private void getData() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        if(StringUtil.formatNullTo_(cMap.get("studentId")).equals("")){
            postInfo.put("studentId", cMap.get("id"));
        }else{
            postInfo.put("studentId", cMap.get("studentId"));
        }
        requestGetData(postInfo, "/app/orgMember/parent/getParentListByStudentId", new RequestData() {
            @Override
            public void onObject(Object object) {
                list.clear();
                list.addAll(objToList(object));
                adapterKuCun.notifyDataSetChanged();
            }
        });
    }

    /**
     * Public entry for editing one parent row; type 1 together with the parent's JSON opens the
     * add screen for editing that parent.
     */
    public void onItemClick(Map map) {
        //跳转家长编辑
        Intent intent = new Intent(activity, ActivityParentsStudentsAdd.class);
        intent.putExtra("type", 1);
        if(StringUtil.formatNullTo_(cMap.get("studentId")).equals("")){
            intent.putExtra("id", StringUtil.formatNullTo_(cMap.get("id")));
        }else{
            intent.putExtra("id", StringUtil.formatNullTo_(cMap.get("studentId")));
        }
        intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Reloads through the refresh listener so added or edited parents show; other request
            // codes and non-OK results are ignored.
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
