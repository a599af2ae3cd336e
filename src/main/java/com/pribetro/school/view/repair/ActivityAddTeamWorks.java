/*
 * Lets the user assign a labor type and level to each team member passed in as JSON, then returns
 * the edited list as JSON. initData parses the "json" extra into the shared list that feeds
 * AdapterAddTeamWorks. getWorkType fetches the options from the server, shows a one-column wheel
 * picker and writes the choice into the map it was given. The title-bar submit button checks every
 * row for laborName before handing the list back in the "data" extra with RESULT_OK.
 */
package com.pribetro.school.view.repair;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterAddTeamWorks;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 设置队员或班组负责的工种和级别
 */
public class ActivityAddTeamWorks extends BaseActivity {
    private BaseTextView btv_jibie;
    private BaseRecyclerView bsrv_year_semester;
    /**
     * Rows parsed from the incoming JSON and shown by the adapter; this same list is serialized on
     * submit.
     */
    private List list;
    private AdapterAddTeamWorks adapterFaceEquipment;


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_team_works);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("批量添加维修工", "提交", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isChecked is removed before the laborName test, so when a row without laborName
                // stops the loop, that row and every row before it have already lost isChecked,
                // and no result is set.
                for (Object o : list) {
                    objToMap(o).remove("isChecked");//删除isChecked参数，发送给服务器
                    if (objToMap(o).get("laborName") == null) {//未选择工种/级别
                        ToastUtil.showToast("请选择");
                        return;
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("data", JsonHelper.getInstance().listToJson(list));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        bsrv_year_semester = findViewById(R.id.bsrv_year_semester);
        btv_jibie = findViewById(R.id.btv_jibie);

        bsrv_year_semester.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        list.addAll(JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("json")));
        adapterFaceEquipment = new AdapterAddTeamWorks(activity, list);
        bsrv_year_semester.setAdapter(adapterFaceEquipment);
    }

    //获取级别-工种
    public void getWorkType(final Map map) {
        // The map argument receives laborName, workType, laborLevelName and laborId from the
        // picked option, and then the whole adapter is redrawn rather than a single row.
        Map<String, Object> postInfo = askServer.getPostInfo();
        requestGetData(postInfo, "/app/repair/setting/labor/get", new RequestData() {
            @Override
            public void onObject(Object object) {
                // This local list holds the server options and shadows the field of the same name,
                // so options1 indexes the options, not the rows.
                final List list = objToList(object);
                if (list == null || list.size() == 0) {
                    ToastUtil.showToast("无工种/级别");
                    return;
                }
                final List strList = new ArrayList<>();
                for (Object o :list){
                    // Each label is workType and name joined by a slash, e.g. workType A and name
                    // B give "A/B"; the same string is stored as laborName when picked.
                    strList.add(StringUtil.formatNullTo_(objToMap(o).get("workType")) + "/" + StringUtil.formatNullTo_(objToMap(o).get("name")));
                }
                new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        map.put("laborName", strList.get(options1));
                        map.put("workType", StringUtil.formatNullTo_(objToMap(list.get(options1)).get("workType")));
                        map.put("laborLevelName", StringUtil.formatNullTo_(objToMap(list.get(options1)).get("name")));
                        map.put("laborId", StringUtil.formatNullTo_(objToMap(list.get(options1)).get("id")));
                        adapterFaceEquipment.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
