/*
 * Shows a student list in one of two modes, chosen by the "page" extra. With page 1 it fetches a
 * class's students from the server for viewing only. Otherwise it starts from the JSON list passed
 * in "json" and lets rows be swiped away. Unless "isEdit" is 1, it also offers an add button that
 * opens a student picker with request code 1. Each edit writes the whole current list into
 * DataTransfer under "list" and sets RESULT_OK, so the caller reads the edited list from
 * DataTransfer rather than from the intent.
 */
package com.pribetro.school.view.kebiao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterStudent;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.view.oa.lx.ActivityAddWorkApplication;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*学生列表*/
public class ActivityStudent extends BaseActivity {


    private BaseSwipRecyclerView activity_apply_rv;
    private AdapterStudent adapterFaceEquipment;
    /**
     * Raw list shared with the adapter. It is reassigned from JSON only before the adapter is
     * built and is changed in place after that.
     */
    private List list = new ArrayList();

    /**
     * Result intent reported on each swipe delete; it is replaced by the picker's returned intent
     * after a successful pick.
     */
    private Intent intent = new Intent();

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_coure_student);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_apply_rv = (BaseSwipRecyclerView) findViewById(R.id.activity_apply_rv);
        activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));
        // Swipe-to-delete exists only outside view mode. A delete removes the row, refreshes the
        // adapter and publishes the shortened list as the result.
        if (getIntent().getIntExtra("page", 0) == 0) {
            SwipeRvHelper.setDel(activity, activity_apply_rv, "删除", new SwipeRvHelper.OnDelListener() {
                @Override
                public void onDel(int positon) {
                    list.remove(positon);
                    adapterFaceEquipment.notifyDataSetChanged();
                    Map map = new HashMap();
                    map.put("list", list);
                    DataTransfer.setData(map);
                    setResult(RESULT_OK, intent);
                }
            });
        }
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {


    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        if (getIntent().getIntExtra("page", 0) == 1) {
            getData();
            setTitleHeader("查看学生");
        } else {
            if (getIntent().getIntExtra("isEdit", 0) == 1) {
                setTitleHeader("学生列表");
            } else {
                setTitleHeader("学生列表", "添加", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = getIntent();
                        startActivityForResult(ActivityChoosingStudents.class, 1, intent,false);
                    }
                });

            }
            // When jsonToList gives null, the empty list created with the field is kept and the
            // screen opens with no rows.
            if (JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("json")) != null) {
                list = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("json"));
            }
        }
        adapterFaceEquipment = new AdapterStudent(activity, list);
        activity_apply_rv.setAdapter(adapterFaceEquipment);
    }

    private void getData() {
        Map<String, Object> map = askServer.getPostInfo();
        if (activity.getIntent().getStringExtra("collegeId") != null) {
            map.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
        }
        map.put("id", getIntent().getStringExtra("id"));
        if (getIntent().getStringExtra("className") != null) {
            map.put("className", getIntent().getStringExtra("className"));
        }

        requestGetData(map, "/timetable/course/getClassRoomStudents", new RequestData() {
            @Override
            public void onObject(Object resultBean) {
                // A missing or empty result leaves the current rows untouched and only shows a
                // toast.
                List<Map> result = objToList(resultBean);
                if (result == null || result.size() == 0) {
                    ToastUtil.showToast("无学生信息");
                    return;
                }
                list.clear();
                list.addAll(result);
                adapterFaceEquipment.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.activity_add) {
            startActivityForResult(ActivityAddWorkApplication.class, getIntent(), false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            intent = data;
            Map map = (Map) DataTransfer.getData();
            if (map == null) {
                return;
            }
            List<Map> beans = objToList(map.get("list"));
            if (beans == null || beans.size() == 0) {
                return;
            }
            // Drops picked students whose studentId is already in the list, then appends the rest.
            // Ids are compared as strings, so 5 and "5" count as the same student.
            for (int i = 0; i < this.list.size(); i++) {
                for (int j = 0; j < beans.size(); j++) {
                    Map bean = objToMap(beans.get(j));
                    Map list1 = objToMap(this.list.get(i));
                    if ((list1.get("studentId") + "").equals(bean.get("studentId") + "")) {
                        beans.remove(j);
                    }
                }
            }
            this.list.addAll(beans);
            adapterFaceEquipment.notifyDataSetChanged();
            // Publishes the merged list the same way a delete does and passes the picker's intent
            // back as the result.
            Map map1 = new HashMap();
            map1.put("list", this.list);
            DataTransfer.setData(map1);
            setResult(RESULT_OK, data);
        }
    }
}
