/*
 * Shows a server-loaded patient list where the user ticks patients one by one or all at once,
 * filters by a search term, and returns the ticked entries. initData creates the list and adapter,
 * sets the title from the userType extra and starts a refresh. The refresh listener calls getData,
 * which replaces the whole list with the server result. Selection lives as an "isChecked" key
 * inside each item map, and the header's confirm button collects the ticked items and passes them
 * back through DataTransfer with RESULT_OK.
 */
package com.pribetro.school.view.jjyy;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.jjyy.adapter.AdapterSelectPatient;
import com.pribetro.school.widget.BaseSwipRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//选择患者
public class ActivitySelecPatients extends BaseActivity {
    private EditText et_search;
    private TextView tv_reset;
    private CheckBox cb_all;
    private BaseSwipRecyclerView brv_list;
    private List list;
    private AdapterSelectPatient adapter;
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_patients);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("选择患者", showCollageName(), "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List selectedPatients=new ArrayList();
                for(Object o:list){
                    // An entry is returned only when its isChecked flag formats to "1". Select-all
                    // stores the Integer 1 or 0, so the value is compared as text.
                    if("1".equals(StringUtil.formatNullTo_(objToMap(o).get("isChecked")))){
                        // Strips the selection flag from the map objToMap gives for this entry
                        // before the entry is added to the result.
                        objToMap(o).remove("isChecked");
                        selectedPatients.add(o);
                    }
                }
                // The selection is handed over through DataTransfer, not an Intent extra;
                // setResult only tells the caller to read it.
                DataTransfer.setData(selectedPatients);
                setResult(RESULT_OK);
                finish();
            }
        });
        et_search=findViewById(R.id.et_search);
        tv_reset=findViewById(R.id.tv_reset);
        cb_all=findViewById(R.id.cb_all);
        brv_list=findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout)findViewById(R.id.refreshLayout);
        // Only pull-to-refresh is used, because getData fetches one unpaged list and replaces
        // everything.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh=true;
                // Page is reset for the shared refresh state, although getData does not send it.
                page=1;
                getData();
            }
        });
        cb_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for(Object o:list){
                    // Writes 1 or 0 into every loaded item to match the checkbox, so it overrides
                    // any individual ticks.
                    JsonHelper.getInstance().objToMap(o).put("isChecked",cb_all.isChecked()?1:0);
                }
                adapter.notifyDataSetChanged();
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    // autoRefresh fires onRefresh, which calls getData, and getData reads the
                    // current search text. Returning true consumes the search key.
                    refreshLoadmoreLayout.autoRefresh();
                    return true;
                }
                return false;
            }
        });
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text before refreshing makes getData send an empty search term and
                // reload the full list.
                et_search.setText("");
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // The userType extra defaults to 1. Only 2 shows the staff title, and every other value
        // shows the student title. getData sends the same value.
        if(getIntent().getIntExtra("userType",1)==2){
            btv_header_title1.setText("选择职工患者");
        }else {
            btv_header_title1.setText("选择学生患者");
        }
        // The list and adapter must exist before autoRefresh, since the refresh callback and
        // select-all both use them.
        list=new ArrayList();
        adapter=new AdapterSelectPatient(activity,list);
        brv_list.setAdapter(adapter);
        refreshLoadmoreLayout.autoRefresh();//刷新数据
    }

    private void getData() {
        Map postInfo = askServer.getPostInfo();
        postInfo.put("search", et_search.getText().toString().trim());
        postInfo.put("userType", getIntent().getIntExtra("userType",1));
        requestGetData(postInfo, "/app/homeCare/patient/getSelectPatientList", new RequestData() {
            @Override
            public void onObject(Object object) {
                list.clear();
                list.addAll(objToList(object));
                adapter.notifyDataSetChanged();
            }
        });
    }
}
