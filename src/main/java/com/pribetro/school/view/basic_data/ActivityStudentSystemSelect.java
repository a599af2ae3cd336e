/*
 * Lists the directors of the student system named by the "id" and "stage" extras, with
 * swipe-to-delete and an add button that opens ActivityStudentSystemAdd with this screen's extras.
 * The refresh listener calls getData, which refills the shared list and redraws the adapter.
 * initData starts it through autoRefresh, and onActivityResult starts it again after a successful
 * add. Both a delete and an add set RESULT_OK so the caller can see that the list changed.
 */
package com.pribetro.school.view.basic_data;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterNavigation;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.basic_data.adapter.AdapterStudentSystemSelect;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 学生体系负责人列表
 *
 */
public class ActivityStudentSystemSelect extends BaseActivity{
    /**
     * Breadcrumb labels from the "labels" extra, with "/"+name appended when non-empty; shown in
     * brv_navigation.
     */
    List labels;
    private BaseRecyclerView brv_navigation;
    private ImageView iv_add;
    private BaseSwipRecyclerView brv_list;
    /**
     * Rows shown by the adapter. getData clears and refills this same instance, then calls
     * notifyDataSetChanged.
     */
    private List list;
    private AdapterStudentSystemSelect adapter;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_student_system_select);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("学生体系负责人");
        iv_add = findViewById(R.id.iv_add);
        brv_list = findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        brv_navigation = findViewById(R.id.brv_navigation);
        brv_navigation.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL,false));
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        refreshLoadmoreLayout.setEnableLoadMore(false);
        // A row whose id formats to an empty string sends no request and stays in the list.
        SwipeRvHelper.setDel(activity, brv_list, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(final int posi) {
                // The row is captured before the request because posi may no longer point at it
                // when the response arrives.
                final Object item = list.get(posi);
                if (!"".equals(StringUtil.formatNullTo_(objToMap(list.get(posi)).get("id")))){
                    Map pMap = askServer.getPostInfo();
                    if (getIntent().getStringExtra("collegeId")!=null)
                        pMap.put("collegeId",getIntent().getStringExtra("collegeId"));
                    pMap.put("id",objToMap(list.get(posi)).get("id"));
                    requestDeleteData(pMap, "/app/baseData/stuSysDirector/deleteDirector", new RequestData() {
                        @Override
                        public void onObject(Object object) {
                            ToastUtil.showToast("删除成功");
                            // The swiped row is looked up again and removed only after the server
                            // confirms.
                            int index = list.indexOf(item);
                            if (index >= 0) {
                                list.remove(index);
                                adapter.notifyItemRemoved(index);
                            }
                            setResult(RESULT_OK);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(iv_add,false);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // Only a super manager sees the add button.
        if (!LoginStateHelper.isSuperManager())
            iv_add.setVisibility(View.GONE);
        labels = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("labels"));
        if (labels != null&&labels.size()!=0)
            labels.add("/"+getIntent().getStringExtra("name"));
        else
            labels = new ArrayList();
        // The navigation bar is shown only with more than one label, i.e. at least one inherited
        // label plus the appended name.
        if (labels.size() > 1)
            brv_navigation.setVisibility(View.VISIBLE);
        brv_navigation.setAdapter(new AdapterNavigation(activity,labels));
        list = new ArrayList();
        adapter = new AdapterStudentSystemSelect(activity,list);
        brv_list.setAdapter(adapter);
        // Fires onRefresh, which runs getData for the first load.
        refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_add:
            {
                Intent intent = new Intent();
                // Passes on all of this screen's extras, so the add screen gets collegeId, "id"
                // (sent as sysId), current, stage, sessionName, labels and name.
                intent.putExtras(getIntent());
                intent.setClass(activity,ActivityStudentSystemAdd.class);
                startActivityForResult(intent,1);
            }
        }
    }

    private void getData(){
        Map pMap = askServer.getPostInfo();
        if (getIntent().getStringExtra("collegeId")!=null)
            pMap.put("collegeId",getIntent().getStringExtra("collegeId"));
        // The system id, the same extra the add screen sends as sysId.
        pMap.put("id",getIntent().getStringExtra("id"));
        pMap.put("stage",getIntent().getStringExtra("stage"));
        requestGetData(pMap, "/app/baseData/stuSysDirector/getDirectorList", new RequestData() {
            @Override
            public void onObject(Object object) {
                List list1 = objToList(object);
                list.clear();
                list.addAll(list1);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the add screen saves, reload the list and pass RESULT_OK up to this screen's
        // caller.
        if (resultCode == RESULT_OK&&requestCode==1){
            refreshLoadmoreLayout.autoRefresh();
            setResult(RESULT_OK);
        }
    }
}
