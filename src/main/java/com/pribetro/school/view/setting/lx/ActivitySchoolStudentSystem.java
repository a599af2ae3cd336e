/*
 * Edits a college's student-organisation parameters as one list. initData loads the list from
 * getCollegeOrgSystemParam into the rows the adapter shows. The header's save button posts that
 * whole list back to setCollegeOrgSystemParam, then sets RESULT_OK and reloads.
 */
package com.pribetro.school.view.setting.lx;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.view.setting.lx.adapter.AdapterSchoolStudentSystem;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivitySchoolStudentSystem extends BaseActivity {

    private BaseRecyclerView brv_list;
    private List list;
    private AdapterSchoolStudentSystem adapter;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_schoo_student_system);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The save handler reads list when it is clicked, so it sends exactly the row objects the
        // adapter currently holds.
        setTitleHeader("学校的学生组织机构体系参数表", "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> postInfo = askServer.getPostInfo();
                Map map = new HashMap();
                // The list itself is the request body, with no map wrapped around it.
                requestPostData(postInfo, list, "/common/config/setCollegeOrgSystemParam", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        ToastUtil.showToast("保存成功");
                        // RESULT_OK lets the caller know the settings changed, and the reload then
                        // shows what the server stored.
                        setResult(Activity.RESULT_OK);
                        showLoading();
                        getData();

                    }
                });
            }
        });
        brv_list = (BaseRecyclerView) findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The list is assigned here and shared with the adapter, so getData and the save handler
        // work on the same instance.
        adapter = new AdapterSchoolStudentSystem(activity, list = new ArrayList());
        brv_list.setAdapter(adapter);
        showLoading();
        getData();
    }

    private void getData() {

        Map<String, Object> postInfo = askServer.getPostInfo();
        requestGetData(postInfo, "/common/config/getCollegeOrgSystemParam", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Cleared and refilled in place so the adapter's reference stays valid.
                list.clear();
                list.addAll(objToList(object));
                adapter.notifyDataSetChanged();
            }
        });
    }
    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
