/*
 * Lets the user view and edit the salary settings listed for a chosen work type. The type label
 * keeps the selected filter index (0 to 3) as its tag, which getData and the save action both send
 * as type; getData replaces the shared list the adapter renders. selectSalaryType writes a picked
 * salary type into a row map in place, and the header's save action later reads those same maps,
 * posts each row that has a salary type, then reports RESULT_OK and reloads.
 */
package com.pribetro.school.view.cleaning_greening;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.cleaning_greening.adapter.AdapterPersonalSalarySetting;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//个人薪资设置
public class ActivityPersonalSalarySetting extends BaseActivity
{
    private AdapterPersonalSalarySetting adapter;
    /**
     * Row maps shared with the adapter; selectSalaryType edits them in place and the save action
     * reads them back, so this instance must not be replaced.
     */
    private List list;
    private BaseRecyclerView brv_list;

    private TextView tv_type;

    @Override
    protected void setView(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_personal_salary_setting);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState)
    {
    }

    @Override
    protected void initView(Bundle savedInstanceState)
    {
        setTitleHeader("个人薪资设置", "保存", new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Only rows whose salaryType is not empty after null formatting are sent; for
                // example, of three rows where one was never given a type, two entries go out,
                // each carrying just id, salaryType, salaryTypeName and salary.
                List salarySets = new ArrayList();
                for (Object o : list)
                {
                    Map map = objToMap(o);
                    if (!"".equals(StringUtil.formatNullTo_(map.get("salaryType"))))
                    {
                        Map salarySet = new HashMap();
                        salarySet.put("id", map.get("id"));
                        salarySet.put("salaryType", map.get("salaryType"));
                        salarySet.put("salaryTypeName", map.get("salaryTypeName"));
                        salarySet.put("salary", map.get("salary"));
                        salarySets.add(salarySet);
                    }
                }

                Map map = askServer.getPostInfo();
                // Same tag getData sends, so the save request carries the filter the list was
                // loaded with.
                map.put("type", tv_type.getTag());//工作类型 0.全部 1.保洁 2.绿化 3.保洁+绿化

                Map bodyMap = new HashMap();
                bodyMap.put("salarySets", salarySets);//保存列表 [{"id":"","salaryType":"2","salary":""}]

                requestPostData(map, bodyMap, "/app/cg/set/setManagerSalary", new RequestData()
                {
                    @Override
                    public void onObject(Object object)
                    {
                        ToastUtil.showToast("保存成功");
                        // Reports the save to the opening screen, then shows the loading indicator
                        // and refetches so the rows match what the server now holds.
                        setResult(RESULT_OK);

                        showLoading();

                        getData();
                    }
                });
            }
        });

        tv_type = findViewById(R.id.tv_type);
        // The tag starts at 0, the all-types index, and is what the requests send; the label text
        // itself is never read.
        tv_type.setTag(0);
        brv_list = findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        // Load-more is off, so only pull-to-refresh and autoRefresh trigger a fetch.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState)
    {
        setClickListener(tv_type, true);

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh(RefreshLayout refreshLayout)
            {
                // getData here sends no page number, so the page value does not affect this
                // request.
                isRefresh = true;
                page = 1;
                getData();
            }
        });

        brv_list.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                brv_list.setFocusable(true);
                brv_list.setFocusableInTouchMode(true);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState)
    {
        list = new ArrayList<>();
        adapter = new AdapterPersonalSalarySetting(activity, list);
        brv_list.setAdapter(adapter);

        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData()
    {
        Map<String, Object> map = askServer.getPostInfo();
        map.put("type", tv_type.getTag());//工作类型 0.全部 1.保洁 2.绿化 3.保洁+绿化

        requestGetData(map, "/app/cg/set/getManagerSalarySet", new RequestData()
        {
            @Override
            public void onObject(Object object)
            {
                list.clear();
                // The response object itself is treated as the row list, with no wrapping key.
                list.addAll(objToList(object));

                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);

        switch (v.getId())
        {
            case R.id.tv_type:
                seleteTepe();
                break;
        }
    }

    //【1.选择工种】
    private void seleteTepe()
    {
        // The selected index is stored directly as the type tag, so this order must stay in step
        // with the codes 0 to 3 listed where type is sent.
        List<String> strList = new ArrayList<>();
        strList.add("全部工种");
        strList.add("保洁");
        strList.add("绿化");
        strList.add("保洁+绿化");
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showOnePicker(activity, strList, false, new OnOptionsSelectListener()
        {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v)
            {
                tv_type.setText(StringUtil.formatNullTo_((Object) strList.get(options1)));
                // Storing the index as the tag and auto-refreshing reloads the rows for the new
                // type.
                tv_type.setTag(options1);
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }

    /**
     * Opens a salary-type picker for the row at position; position must still be a valid index
     * into list when a choice is made.
     */
    public void selectSalaryType(int position)
    {
        inputManager.hideSoftInput(100);

        List<String> strList = new ArrayList<>();
        strList.add("固定工资");
        strList.add("管护量计薪");
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showOnePicker(activity, strList, false, new OnOptionsSelectListener()
        {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v)
            {
                Map map = (Map) list.get(position);
                // The picker index is shifted by one to the type code, e.g. choosing the second
                // entry (index 1) stores salaryType 2; a set type also makes this row count in the
                // save action.
                map.put("salaryType", options1 + 1);//薪资类型 1.固定工资 2.管护量计薪
                map.put("salaryTypeName", StringUtil.formatNullTo_((Object) strList.get(options1)));

                // Only this row is redrawn, since only its map changed.
                adapter.notifyItemChanged(position);
            }
        });
    }
}
