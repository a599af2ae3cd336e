/*
 * Shows a paged, pull-to-refresh list of approval records for the team id carried in the launching
 * Intent, filtered by a type picked in a radio group. initData creates the row list and adapter,
 * then starts a refresh that leads to getData. getData posts teamId, type, pageNum and a page size
 * of 20. On success, setData replaces or appends rows; on failure or a non-200 code, a load-more
 * page number is rolled back. When a launched screen returns RESULT_OK, the list reloads and
 * RESULT_OK is passed on to this screen's own caller.
 */
package com.pribetro.school.view.oa.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterWorkApplicationApprovalList;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.oa.lx.rep.MuenValue;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.pop.PopWindowHelp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityWorkApplicationApprovalList extends BaseActivity {
    private AdapterWorkApplicationApprovalList adapterFaceEquipment;
    /**
     * One-based page number sent as pageNum; it starts at 1 and is reset to 1 on every refresh.
     */
    private int page=1;
    private ImageView activity_add;
    private BaseRecyclerView activity_apply_rv;
    /**
     * Raw row list shared by reference with the adapter, so it must be mutated in place and
     * followed by notifyDataSetChanged rather than reassigned.
     */
    private List list;
    private BaseTextView fragment_oa_flow_startTime;
    private BaseTextView fragment_oa_flow_endTime;
    private RadioGroup rg_type;
    /**
     * Filter value 0 to 4, taken from rb_1 to rb_5 and sent as "type"; the default 0 matches rb_1.
     */
    private int type=0;
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_work_application_approval_list);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener((v)->finish());
        findViewById(R.id.iv_muen).setOnClickListener((v)->showMuen(v));
        // Stored in the inherited field that the refresh callbacks, getData and onActivityResult
        // all use; initData relies on this and on the recycler view being set here.
        refreshLoadmoreLayout= (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);

        fragment_oa_flow_startTime = (BaseTextView) findViewById(R.id.fragment_oa_flow_startTime);
        fragment_oa_flow_endTime = (BaseTextView) findViewById(R.id.fragment_oa_flow_endTime);
        activity_add= (ImageView) findViewById(R.id.activity_add);
        activity_apply_rv= (BaseRecyclerView) findViewById(R.id.activity_apply_rv);
        activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));
        rg_type= (RadioGroup) findViewById(R.id.rg_type);
    }

    /**
     * Popup one third of the screen wide with two entries. Id 1 opens ActivityWorkApplication,
     * forwarding this screen's Intent; any other id opens ActivityAddManager with the same teamId.
     */
    private void showMuen(View v) {
        List<MuenValue> list=new ArrayList<>();
        list.add(new MuenValue(1,"我的"));
        list.add(new MuenValue(2,"管理者添加"));
        new PopWindowHelp.PopupWindowBuilder()
                .width(mScreenWidth/3)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .outsideTouchable(true)
                .offsetX(0)
                .offsetY(0)
                .alpha(0.5f)
                .build()
                .showAsDropDown(this, v,list, (value)->{
                    if(value.getId()==1) {
                        startActivityForResult(ActivityWorkApplication.class, getIntent(), false);
                    }else{
                        ActivityAddManager.startActivity(this,getIntent().getStringExtra("teamId"));
                    }
                });
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_add,true);
        setClickListener(fragment_oa_flow_startTime,true);
        setClickListener(fragment_oa_flow_endTime,true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Marks refresh mode so setData replaces rows and a failure keeps page at 1.
                isRefresh = true;
                page = 1;
                // Clears rows at once so stale records vanish while the first page loads.
                list.clear();
                adapterFaceEquipment.notifyDataSetChanged();
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // Advanced before the request; fail and non-200 undo it. For example, if page 3
                // fails, page drops back to 2, so the next load-more asks for 3 again.
                page++;
                getData();
            }
        });
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An unmatched id leaves type as it was, but the list is still refreshed.
                switch (checkedId){
                    case R.id.rb_1:
                        type = 0;
                        break;
                    case R.id.rb_2:
                        type = 1;
                        break;
                    case R.id.rb_3:
                        type = 2;
                        break;
                    case R.id.rb_4:
                        type = 3;
                        break;
                    case R.id.rb_5:
                        type = 4;
                        break;
                }
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapterFaceEquipment = new AdapterWorkApplicationApprovalList(activity, list);
        activity_apply_rv.setAdapter(adapterFaceEquipment);
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map params = new HashMap<>();
        // The shared post map from askServer is filled in and sent as the request body.
        Map postInfo = askServer.getPostInfo();
        postInfo.put("teamId",getIntent().getStringExtra("teamId"));
        postInfo.put("type",type);
        postInfo.put("pageNum",page);
        postInfo.put("pageSize",20);
        askServer.request_content(activity, "POST_CONTENT","api", AskServer.url_pro + "/smartoffice/mobilesign/getMyApproveRecord", postInfo, postInfo, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                // Rolled back only for load-more, since a refresh already sits on page 1.
                if (!isRefresh) page--;
                onFailer(call,e,response);
            }

            @Override
            public void success(Object o) {
                ApiResultEntity resultEntity = (ApiResultEntity) o;
                if (resultEntity.getCode() == 200) {
                    // The body is converted to a Map before its "list" entry is read.
                    setData(objToMap(resultEntity.getBody()));
                }else {
                    if (!isRefresh) page--;
                    apiNotDone(resultEntity);
                }
            }

            @Override
            public void complete() {
                // Ends both indicators, because this callback does not know which mode started the
                // request.
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        }, 0);
    }

    private void setData(Map body) {
        // A null body or a missing "list" leaves the rows untouched.
        if(body==null)return;
        List<Map> list2 = (List)body.get("list");
        if(list2==null) return;
        // On refresh, rows are cleared again before adding, so a refresh replaces the list while
        // load-more appends the new page to what is shown.
        if(isRefresh){
            list.clear();
        }
        list.addAll(list2);
        adapterFaceEquipment.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_add:
                // Forwards this screen's Intent, so the add screen receives the same extras, such
                // as teamId.
                startActivityForResult(ActivityAddWorkApplication.class, getIntent(), false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK reloads from page one and reports success upward;
        // other results are ignored.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
            setResult(RESULT_OK);
        }
    }
}
