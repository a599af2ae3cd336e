/*
 * Creates or edits a low-value goods storeroom record and posts it to the server. initData picks
 * the mode from the "page" extra: 1 means edit, which locks the department field and loads the
 * saved record through getDataInfo. The department comes back from ActivitySelectMechanismPeople
 * under request code 1 and is stored as the text and tag of btv_department. Extra service
 * departments arrive under request code 2 and go into a shared list whose last element is an empty
 * "+" placeholder. The title-bar save button reads the radio choice, the department tag and that
 * list to build the request body.
 */
package com.pribetro.school.view.yihaopin.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
import com.pribetro.school.view.yihaopin.lx.adapter.AdapterAddDZPKFDepartment;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityAddDZPKF extends BaseActivity {

    private TextView ui_header_titleBar_unit;
    private BaseRecyclerView brv_list;
    private RadioGroup rg_type;
    private BaseTextView btv_department;
    /**
     * Department entries shown in the grid, with the empty-string "+" placeholder kept as the last
     * element; the save handler and onActivityResult both rely on that position.
     */
    private List list;
    private AdapterAddDZPKFDepartment adapter;
    private BaseTextView btv_collegeName;


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_dzpkf);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("新建低值品库房", "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // serviceArea is always sent as 1. With rb_2 only the chosen department's id is
                // sent, taken from the tag set in onActivityResult or getDataInfo. With rb_3 the
                // extra departments are sent as well, and with any other choice neither is sent.
                Map<String, Object> postInfo = askServer.getPostInfo();
                Map map = new HashMap<>();
                map.put("serviceArea", 1);
                if (rg_type.getCheckedRadioButtonId() == R.id.rb_2) {
                    map.put("departmentId", btv_department.getTag());
                } else if (rg_type.getCheckedRadioButtonId() == R.id.rb_3) {
                    map.put("departmentId", btv_department.getTag());
                    // Collects the "id" of every grid entry, then drops the last value, which
                    // comes from the trailing placeholder; for example [A, B, ""] ends as [idA,
                    // idB].
                    List list_temp = new ArrayList();
                    for (Object o : list) {
                        list_temp.add(objToMap(o).get("id"));
                    }
                    if (list_temp.size() > 0) {
                        list_temp.remove(list_temp.size() - 1);
                    }
                    map.put("otherDeparts", list_temp);
                }
                String url = "";
                // In edit mode (page 1) the existing id is sent to the update endpoint; otherwise
                // the create endpoint is called without an id.
                if (getIntent().getIntExtra("page", 0) == 1) {
                    map.put("id", getIntent().getStringExtra("id"));
                    url = "/app/lowValue/base/updateLowValueBase";
                } else {
                    url = "/app/lowValue/base/createLowValueBase";
                }
                requestPostData(postInfo, map, url, new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        ToastUtil.showToast("保存成功");
                        // RESULT_OK reports the successful save to the activity that started this
                        // one for a result.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }
        });
        ui_header_titleBar_unit = (TextView) findViewById(R.id.ui_header_titleBar_unit);
        // Appending "" turns the stored value into a String for setText.
        ui_header_titleBar_unit.setText(spUtil.getValue("unitNameTwo", "") + "");
        brv_list = findViewById(R.id.brv_list);
        // Department cells are laid out three per row.
        brv_list.setLayoutManager(new GridLayoutManager(activity,3));
        rg_type = findViewById(R.id.rg_type);
        btv_department = findViewById(R.id.btv_department);

        btv_collegeName = findViewById(R.id.btv_collegeName);
        btv_collegeName.setText(spUtil.getValue("unitNameTwo", "") + "");
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_department, true);
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The department grid is visible only while rb_3 is checked. The check() calls in
                // getDataInfo and onActivityResult also trigger this listener, so they update the
                // grid's visibility too.
                if (checkedId == R.id.rb_3) {
                    brv_list.setVisibility(View.VISIBLE);
                } else {
                    brv_list.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // Edit mode locks the department: the field is disabled and its compound drawables are
        // removed.
        if (getIntent().getIntExtra("page", 0) == 1) {//修改库房
            btv_department.setEnabled(false);
            btv_department.setCompoundDrawables(null, null, null, null);
            getDataInfo();
        }
        // The list starts with only the placeholder, so the grid shows just the "+" cell.
        list = new ArrayList();
        list.add("");//+号
        adapter = new AdapterAddDZPKFDepartment(activity, list);
        brv_list.setAdapter(adapter);
    }

    private void getDataInfo() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("baseId", getIntent().getStringExtra("id"));
        requestGetData(postInfo, "/app/lowValue/base/getLowValueBaseDetail", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                // An empty department name is shown as "本单位" (this unit) and leaves the tag, the
                // radio choice and the grid unchanged.
                if ("".equals(StringUtil.formatNullTo_(map.get("departmentName")))) {
                    btv_department.setText("本单位");
                } else {
                    btv_department.setText(StringUtil.formatNullTo_(map.get("departmentName")));
                    btv_department.setTag(StringUtil.formatNullTo_(map.get("departmentId")));
                    rg_type.check(R.id.rb_2);
                    findViewById(R.id.rb_2).setVisibility(View.VISIBLE);
                    findViewById(R.id.rb_3).setVisibility(View.VISIBLE);
                    List list1 = objToList(map.get("serviceObjects"));
                    // The server's serviceObjects replace the list, followed by the "+" placeholder.
                    list.clear();
                    list.addAll(list1);
                    list.add("");//+号
                    // A non-empty serviceObjects list switches the choice to rb_3 and shows the
                    // grid; when the list is empty, rb_2 stays checked.
                    if (list1.size() > 0) {
                        rg_type.check(R.id.rb_3);
                        findViewById(R.id.rb_2).setVisibility(View.VISIBLE);
                        findViewById(R.id.rb_3).setVisibility(View.VISIBLE);
                        brv_list.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Request code 1 identifies the organisation picker result in onActivityResult;
        // isOrganization 1 is passed to the picker.
        if (v.getId() == R.id.btv_department) {
            Intent intent = new Intent();
            intent.setClass(activity, ActivitySelectMechanismPeople.class);
            intent.putExtra("isOrganization", 1);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) { //选择机构
                if (data == null) return;
                String orgId = StringUtil.formatNullTo_(data.getStringExtra("orgId"));
                String orgName = StringUtil.formatNullTo_(data.getStringExtra("orgName"));
                btv_department.setText(orgName);
                btv_department.setTag(orgId); //存入对应的code
                // Picking a department selects rb_2 and makes both the rb_2 and rb_3 options
                // visible.
                rg_type.check(R.id.rb_2);
                findViewById(R.id.rb_2).setVisibility(View.VISIBLE);
                findViewById(R.id.rb_3).setVisibility(View.VISIBLE);
            } else if (requestCode == 2) {
                if (data.getStringExtra("list") == null) return;
                List list1 = JsonHelper.getInstance().jsonToList(data.getStringExtra("list"));
                // New departments are inserted at size() - 1, ahead of the placeholder, so the
                // placeholder stays last; for example [A, ""] plus [B, C] becomes [A, B, C, ""].
                list.addAll(list.size() - 1, list1);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
