/*
 * Shows a list fetched from one of two getNationList endpoints, filtered by optional extras from
 * the launching Intent. The int extra named page chooses the endpoint and whether paging fields
 * are sent. Load-more is turned off in initView, so refreshes from page 1 fill the list, each
 * replacing the rows. As in the student list, a successful return from request code 1 reloads
 * everything.
 */
package com.pribetro.school.view.basic_data;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.setting.lx.adapter.AdapterPersonnelManagementStudentNation;
import com.pribetro.school.widget.BaseSwipRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityStudentNation extends BaseActivity {
    private List list;
    private Map cMap;
    private BaseSwipRecyclerView brv_list;
    private AdapterPersonnelManagementStudentNation adapterKuCun;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_student_nation);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("民族列表");
        brv_list = (BaseSwipRecyclerView) findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // With load-more off, only refreshes fill the list, each one starting again from page 1.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                page = 1;
                getData();
            }

        });
        // Kept alongside the refresh handler; it has no effect while load-more stays disabled by
        // initView.
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        cMap = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        list = new ArrayList();
        adapterKuCun = new AdapterPersonnelManagementStudentNation(activity, list);
        brv_list.setAdapter(adapterKuCun);
        refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    private void getData() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        // Each filter is sent only when its extra is present.
        if (getIntent().getStringExtra("collegeId") != null) {
            postInfo.put("collegeId", getIntent().getStringExtra("collegeId"));
        }
        if (getIntent().getStringExtra("stage") != null) {
            postInfo.put("stage", getIntent().getStringExtra("stage"));
        }
        if (getIntent().getStringExtra("majorId") != null) {
            postInfo.put("majorId", getIntent().getStringExtra("majorId"));
        }
        if (getIntent().getStringExtra("sessionName") != null) {
            postInfo.put("sessionName", getIntent().getStringExtra("sessionName"));
        }
        if (getIntent().getStringExtra("className") != null) {
            postInfo.put("className", getIntent().getStringExtra("className"));
        }
        // The default endpoint is used when the page extra is missing (read as 0) or holds any
        // value other than 1.
        String url = "/app/org/student/getNationList";
        // This page extra is a separate int from the inherited page counter; 1 selects the
        // stuManage endpoint, which is sent departmentId but not nationId, sex or paging fields.
        if (getIntent().getIntExtra("page", 0) == 1) {
            if (getIntent().getStringExtra("departmentId") != null) {
                postInfo.put("departmentId", getIntent().getStringExtra("departmentId"));
            }
            url = "/app/stuManage/stuInfo/getNationList";
        } else {
            if (getIntent().getStringExtra("nationId") != null) {
                postInfo.put("nationId", getIntent().getStringExtra("nationId"));
            }
            if (getIntent().getStringExtra("sex") != null) {
                postInfo.put("sex", getIntent().getStringExtra("sex"));
            }
            // Only the default endpoint gets paging, so a refresh there sends pageNum 1 with
            // pageSize 100.
            postInfo.put("pageNum", page);
            postInfo.put("pageSize", 100);
        }
        requestGetData(postInfo, url, new RequestData() {
            @Override
            public void onObject(Object object) {
                if (isRefresh) {
                    list.clear();
                }
                // Unlike the student list, the response itself is the array of rows, not a map
                // with a list key.
                list.addAll(objToList(object));
                adapterKuCun.notifyDataSetChanged();
            }

        });
    }

    /*******************************************************接收返回数据**********************************************************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // A successful return from a screen opened with code 1 reloads the list from page
                // 1.
                refreshLoadmoreLayout.autoRefresh();
            }
        }

    }
}
