/*
 * Edits one tender plan: its name, its approver and its list of plan rows. The "data" extra is
 * parsed into cMap, and its id drives getData. Each load replaces cMap with the server's detail
 * and refills the shared row list the adapter draws from. The approver comes back from
 * ActivityZhaoBiaoSetting under request code 5. The submit button validates the rows, merges the
 * edits over cMap, posts the update and closes with RESULT_OK once it is saved.
 */
package com.pribetro.school.view.zhaobiao.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.zhaobiao.lx.adapter.AdapterZhaoBiaoShenbaoDetail;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityZhaoBiaoShenBaoDetail extends BaseActivity {


    private EditText et_name;
    private TextView mName1;

    private List list;
    private AdapterZhaoBiaoShenbaoDetail adapter;
    private BaseSwipRecyclerView brv_list;

    private Map cMap;
    private String id;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zhaobiao_shenbaodetail);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("申报详情","提交",new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // A name of only spaces counts as empty because it is trimmed before the check,
                // and the same trimmed text is what gets sent.
                if("".equals(et_name.getText().toString().trim())){
                    ToastUtil.showToast("请输入招标名称");
                    return;
                }
                Map postData = askServer.getPostInfo();
                Map<String,Object> map = new HashMap<>();
                // Starts from the last loaded plan map so fields not edited here are sent back
                // unchanged. Name and planDetails then overwrite their entries, and the approver
                // does too once one is picked here.
                map.putAll(cMap);

                // Rows are checked in list order, and the first blank field stops the submit
                // before any request is made. Within a row planCount is checked before planUnit,
                // so a row blank in both shows only the count message.
                for (Object object : list) {
                    Map map2=objToMap(object);
                    if("".equals(StringUtil.formatNullTo_(map2.get("planCount")))){
                        ToastUtil.showToast("计划数量不能为空");
                        return;
                    }
                    if("".equals(StringUtil.formatNullTo_(map2.get("planUnit")))){
                        ToastUtil.showToast("数量单位不能为空");
                        return;
                    }
                }
                map.put("name",et_name.getText().toString().trim());
                // id stays null until an approver is picked, since the "name" extra sets only the
                // shown text; the loaded plan's approver is then sent back as it was.
                if (id != null) {
                    map.put("approver",id);
                }
                // The list is sent as it stands, so rows removed by swiping are left out of
                // planDetails.
                map.put("planDetails",list);
                requestPostData(postData, map,"/app/bidPurchase/tenderPlan/updateTenderPlan", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        ToastUtil.showToast("保存成功");
                        // The caller gets RESULT_OK with no data intent, so it can only tell that
                        // a save happened, not what changed.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }
        });
        et_name = (EditText) findViewById(R.id.et_name);
        mName1 = (TextView) findViewById(R.id.et_name1);

        if(getIntent().getStringExtra("name")!=null){
            mName1.setText(getIntent().getStringExtra("name"));
        }

        brv_list = (BaseSwipRecyclerView) findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);

        // posi indexes the same list the adapter draws from, so removing from it and notifying
        // that position keeps rows and views aligned. A removal reaches the server only on the
        // next submit.
        SwipeRvHelper.setDel(activity, brv_list, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                list.remove(posi);
                adapter.notifyItemRemoved(posi);
            }
        });
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Both a pull and the first autoRefresh reload the plan. page and isRefresh are set as on
        // the list screens, but getData sends only the id.
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        mName1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityZhaoBiaoShenBaoDetail.this,ActivityZhaoBiaoSetting.class);
                intent.putExtra("name",mName1.getText().toString());
                // This is the exact title the setting screen checks for to keep its auditor
                // header; the result returns under request code 5.
                intent.putExtra("title","选择招标审核人");
                startActivityForResult(intent,5);
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {


    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // cMap must hold an "id" for getData to ask for the right plan. If jsonToMap returns null,
        // no load is started and the rows stay empty.
        cMap = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        list = new ArrayList();
        adapter = new AdapterZhaoBiaoShenbaoDetail(activity, list);
        brv_list.setAdapter(adapter);
        if(cMap!=null){
            refreshLoadmoreLayout.autoRefresh();
        }
    }
    private void getData() {
        Map postData = askServer.getPostInfo();
        postData.put("id",cMap.get("id"));
        requestGetData(postData, "/app/bidPurchase/tenderPlan/getTenderPlayDetail", new RequestData() {
            @Override
            public void onObject(Object object) {
                // From here on cMap is the server's copy rather than the intent's JSON.
                cMap = objToMap(object);
                et_name.setText(StringUtil.formatNullTo_(cMap.get("name")));
                // Clearing before adding makes each refresh replace the rows instead of appending
                // to them, which also brings back any rows that were swiped away.
                list.clear();
                list.addAll(objToList(cMap.get("planDetails")));
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 5:
                if (resultCode == RESULT_OK) {
                    // A cancelled pick skips this branch, leaving both the shown name and id
                    // unchanged.
                    mName1.setText(data.getStringExtra("name"));
                    id = data.getStringExtra("id");
                }
                break;
        }
    }

}
