/*
 * Lets the user pick one or more exams from a list passed in as JSON, then returns the chosen
 * ones. initView parses the "data" extra and sets up the Save button. initData then sets each
 * item's "c" flag from the comma-separated "ids" extra and hands the same list to
 * AdapterExamSelect. The adapter and the Save handler share those maps, and Save reads the "c"
 * flags on them.
 */
package com.pribetro.school.view.teache;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterExamSelect;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 考试名称选择
 */
public class ActivityExamSelect extends BaseActivity {
    private BaseRecyclerView activity_exam_select_rv;
    /**
     * Parsed exam maps, shared with the adapter; each one carries a boolean "c" once initData has
     * run.
     */
    private List data;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_exam_select);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        data = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("data"));
        activity_exam_select_rv = findViewById(R.id.activity_exam_select_rv);
        activity_exam_select_rv.setLayoutManager(new LinearLayoutManager(activity));
        setTitleParams("考试名称选择", "保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List list = new ArrayList();
                for (int i = 0; i < data.size(); i++) {
                    Map item = (Map) data.get(i);
                    // The unboxing cast expects "c" on every item. initData puts true or false on
                    // each item, so this holds once initData has run.
                    if ((boolean)item.get("c")) {
                        list.add(item);
                    }
                }
                // If nothing is checked, the screen stays open with a toast instead of returning
                // an empty list.
                if(list.size()==0){
                    ToastUtil.showToast("请选择考试");
                }else{
                    Intent intent = new Intent();
                    intent.putExtra("data", JsonHelper.getInstance().listToJson(list));
                    // The caller receives only the checked items, as a JSON list
                    // under "data".
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without a "data" extra no adapter is set and the list stays empty.
        if (data != null) {
            String ids = getIntent().getStringExtra("ids");
            String[] split = null;
            if (ids != null) {
                split = ids.split(",");
            }

            List<String> splitList = new ArrayList<>();
            if (split != null) {
                for (int i = 0; i < split.length; i++) {
                    splitList.add(split[i]);
                }
            }
            for (int i = 0; i < data.size(); i++) {
                Map item = (Map) data.get(i);
                // Ids are compared as strings. With ids "3,7", an item whose id prints as "7" is
                // pre-checked, and every other item is set to false, so no flag is left unset.
                if (splitList.contains("" + item.get("id"))) {
                    item.put("c", true);
                } else {
                    item.put("c", false);
                }
            }
            AdapterExamSelect adapterExamSelect = new AdapterExamSelect(activity, data);
            activity_exam_select_rv.setAdapter(adapterExamSelect);
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
