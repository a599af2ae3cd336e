/*
 * Shows and edits employee attendance time settings as a list of row maps that the fragment shares
 * with AdapterEmployeeAttendance. Each time the fragment becomes visible, the rows are reloaded
 * from the server, with an optional collegeId taken from the host activity's intent. A super
 * manager can add empty rows and swipe rows away: an unsaved row is dropped locally, and a saved
 * row is deleted on the server first. save() checks the times in every row, posts the whole list,
 * and then reloads it.
 */
package com.pribetro.school.view.basic_data;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.basic_data.adapter.AdapterEmployeeAttendance;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能:员工考勤
 */
public class FragmentEmployeeAttendance extends BaseFragment {
    private BaseSwipRecyclerView brv_list;
    private LinearLayout ll_add;
    /**
     * Raw list of row maps, and the same instance the adapter holds; every change to it is
     * followed by a notify call on the adapter.
     */
    private List list;
    private AdapterEmployeeAttendance adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_employee_attendance, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ll_add = mView.findViewById(R.id.ll_add);
        brv_list = mView.findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        // Only a super manager gets swipe-to-delete; everyone else also loses the add button
        // below, so their list cannot be changed through this screen.
        if (LoginStateHelper.isSuperManager()) {
            SwipeRvHelper.setDel(activity, brv_list, new SwipeRvHelper.OnDelListener() {
                @Override
                public void onDel(final int position) {
                    // A row whose id formats to an empty string counts as never saved, so it is
                    // removed without a request; for example, a row just added with the add
                    // button.
                    if ("".equals(StringUtil.formatNullTo_(objToMap(list.get(position)).get("id")))) {
                        list.remove(position);
                        adapter.notifyItemRemoved(position);
                    } else {
                        // Same parameter map as getData, so the delete is scoped to the same
                        // collegeId as the list.
                        Map<String, Object> map = askServer.getPostInfo();
                        if (activity.getIntent().getStringExtra("collegeId") != null)
                            map.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
                        map.put("id", objToMap(list.get(position)).get("id"));
                        final Object row = list.get(position);
                        // A saved row leaves the list only after the server confirms the delete.
                        // If the request fails, the row stays. The removal looks up the row's
                        // current position when the server answers.
                        requestDeleteData(map, "/app/sign/set/deleteEmpCommute", new RequestData() {
                            @Override
                            public void onObject(Object object) {
                                ToastUtil.showToast("删除成功");
                                // The index is -1 when the row is no longer in the list, for
                                // example after a reload cleared it while the delete was in
                                // flight; then nothing is removed.
                                int index = list.indexOf(row);
                                if (index >= 0) {
                                    list.remove(index);
                                    adapter.notifyItemRemoved(index);
                                }
                            }
                        });
                    }
                }
            });
        } else {
            ll_add.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(ll_add, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // Created here and handed to the adapter; getData and the add button mutate this same
        // instance instead of replacing it, so the adapter keeps seeing the current rows.
        list = new ArrayList();
        adapter = new AdapterEmployeeAttendance(activity, list);
        brv_list.setAdapter(adapter);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onVisible() {
        super.onVisible();
        showLoading();
        // The reload runs on every visit, so rows added but not saved are lost when the list is
        // cleared.
        getData();
    }

    private void getData() {
        Map<String, Object> map = askServer.getPostInfo();
        if (activity.getIntent().getStringExtra("collegeId") != null)
            map.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
        requestGetData(map, "/app/sign/set/getEmpCommute", new RequestData() {
            @Override
            public void onObject(Object object) {
                // clear plus addAll keeps the list instance the adapter holds; assigning a new
                // list to the field would leave the adapter showing old rows.
                list.clear();
                list.addAll(objToList(object));
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_add:
                // A new row starts as an empty map with no id, which is why the swipe handler can
                // drop it locally.
                list.add(new HashMap());
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Public so the host can trigger saving; nothing is sent unless every row passes the checks,
     * and only the first problem found is shown as a toast.
     */
    public void save() {
        Map<String, Object> map = askServer.getPostInfo();
        if (activity.getIntent().getStringExtra("collegeId") != null)
            map.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
        for (Object o : list) {
            Map m = objToMap(o);
            if ("".equals(StringUtil.formatNullTo_(m.get("toCommuteTime")))) {
                ToastUtil.showToast("上班时间不能为空");
                return;
            }
            if ("".equals(StringUtil.formatNullTo_(m.get("leaveCommuteTime")))) {
                ToastUtil.showToast("下班时间不能为空");
                return;
            }
            // The head-teacher times must both be filled or both be empty: an empty
            // masterToCommuteTime with a non-empty masterLeaveCommuteTime stops here, and the
            // reverse case stops at the next check.
            if ("".equals(StringUtil.formatNullTo_(m.get("masterToCommuteTime")))&&(!"".equals(StringUtil.formatNullTo_(m.get("masterLeaveCommuteTime"))))) {
                ToastUtil.showToast("班主任上班时间不能为空");
                return;
            }
            if ((!"".equals(StringUtil.formatNullTo_(m.get("masterToCommuteTime"))))&&"".equals(StringUtil.formatNullTo_(m.get("masterLeaveCommuteTime")))) {
                ToastUtil.showToast("班主任下班时间不能为空");
                return;
            }
        }
        // With an empty list, the loop checks nothing and an empty list is still posted.
        requestPostData(map, list, "/app/sign/set/setEmpCommute", new RequestData() {
            @Override
            public void onObject(Object object) {
                ToastUtil.showToast("保存成功");
                // The list is reloaded after saving so new rows get their ids, and the activity result is set.
                activity.setResult(Activity.RESULT_OK);
                getData();
            }
        });
    }
}
