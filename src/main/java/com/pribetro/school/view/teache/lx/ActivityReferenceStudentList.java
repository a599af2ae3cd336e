/*
 * Lists students for a simulated admission query, loaded 20 per page with pull-to-refresh and
 * load-more. The caller passes a title, a header text, a student count, the query as a JSON string
 * named postMap, and an int type code through the Intent. Each request builds its fields from the
 * base post info plus the paging values, and the type code picks one of two endpoints. Rows from
 * the response's list field are appended to the list, or replace it on refresh.
 */
package com.pribetro.school.view.teache.lx;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.view.teache.adapter.AdapterReferenceStudentList;
import com.pribetro.school.widget.BaseSwipRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityReferenceStudentList extends BaseActivity {
    private TextView tv_stuRank,tv_examination_information;
    private List list;
    private BaseSwipRecyclerView brv_list;
    private AdapterReferenceStudentList adapterKuCun;
    /**
     * Sent as pageNum; reset to 1 on refresh and raised by one on load-more.
     */
    private int page=1;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reference_student_list);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader(getIntent().getStringExtra("title"));
        tv_stuRank = findViewById(R.id.tv_stuRank);
        tv_examination_information = findViewById(R.id.tv_examination_information);
        brv_list = findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                page += 1;
                getData();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        tv_examination_information.setText(getIntent().getStringExtra("examination_information"));
        // Rank column header with the passed student count on a second line inside full-width
        // brackets, e.g. StuCoun "45" puts 45 in brackets under the label.
        tv_stuRank.setText("名次\n（"+getIntent().getStringExtra("StuCoun")+"人）");
        list=new ArrayList();
        adapterKuCun = new AdapterReferenceStudentList(activity,list);
        brv_list.setAdapter(adapterKuCun);
        // Starts the first load through the refresh listener, so page 1 is requested with
        // isRefresh true.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        // Paging and type fields are put into this map; the JSON query from the Intent is parsed
        // again on every call and passed alongside it.
        Map<String, Object> postInfo = askServer.getPostInfo();
        String postMap = getIntent().getStringExtra("postMap");
        String url;
        Map map =  JsonHelper.getInstance().jsonToMap(postMap) ;

        // Type 3 uses the by-stage endpoint and sends no type field. Any other value sends type,
        // and a missing extra reads as 0 here but as 1 below, so it posts type=1 to
        // getJoinExamStuList.
        if(getIntent().getIntExtra("type",0)==3){
            url = "/app/teachEvaluate/simulatedAdmission/getStuListByStage";
        }else {
            postInfo.put("type",getIntent().getIntExtra("type",1));
            url = "/app/teachEvaluate/simulatedAdmission/getJoinExamStuList";
        }
        postInfo.put("pageNum",page);
        postInfo.put("pageSize",20);


        requestPostData(postInfo,map,url,new RequestData(){
            @Override
            public void onObject(Object object) {
                // On refresh the old rows are dropped only when a response object arrives, so they
                // stay on screen while the request runs.
                if(isRefresh){
                    list.clear();
                }
                Map<String, Object> map = objToMap(object);
                // Rows are read from the list key of the response object.
                list.addAll(objToList(map.get("list")));
                adapterKuCun.notifyDataSetChanged();
            }
        });
        
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 1 and RESULT_OK reloads the list from page 1.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }
}
