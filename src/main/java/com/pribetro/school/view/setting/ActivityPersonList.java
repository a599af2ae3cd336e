/*
 * Shows a paged, searchable list of organisation members, either students or staff depending on
 * the "type" extra, for the orgId passed in the launching intent. Pull-to-refresh, load-more and
 * the keyboard search action all lead into getData, which sends the current page and search text
 * to the server and hands the returned member array to setData. The page counter, the inherited
 * isRefresh flag and the shared list are kept in step across these paths. The header's right
 * button opens one of two follow-up screens, and a RESULT_OK return from either triggers a fresh
 * reload.
 */
package com.pribetro.school.view.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterPersonList;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityPersonList extends BaseActivity {


    /**
     * Holds "1" for students or "2" for staff; it decides the titles, the request's type parameter
     * and which body key the members are read from. Any other value, including the text "null"
     * when the extra is absent, sets no title and never fills the list.
     */
    private String type = "";
    private RelativeLayout back,right;
    /**
     * 1-based page number sent as pageNo; reset to 1 on refresh, raised before each load-more and
     * stepped back if that load fails.
     */
    private int page = 1;
    /**
     * The adapter is built over this list and setData changes it in place, so it must stay the
     * same instance.
     */
    private List list;
    private RecyclerView activity_personlist_rv;
    private BaseEditText activity_personlist_searchet;
    private AdapterPersonList adapterPersonList;
    private BaseTextView activity_personlist_num;
    private TextView title;
    private TextView ui_header_titleBar_righttv;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_personlist);
    }
    /**
     * College record parsed from the "cData" JSON extra; its id becomes the collegeId filter, and
     * the whole map is passed on as JSON when importing people.
     */
    private Map cData;

    @Override
    protected void initView(Bundle savedInstanceState) {
        title = findViewById(R.id.ui_header_titleBar_midtv);
        ui_header_titleBar_righttv = findViewById(R.id.ui_header_titleBar_righttv);
        right = findViewById(R.id.ui_header_titleBar_rightrl);
        // The right-hand header button is labelled for department staffing only when orgId is
        // "-1"; onClick compares against this exact label to choose its target.
        if ("-1".equals(getIntent().getStringExtra("orgId"))) {
            ui_header_titleBar_righttv.setText("人员配置部门");
        }else {
            right.setVisibility(View.GONE);
        }
        activity_personlist_num = findViewById(R.id.activity_personlist_num);
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        activity_personlist_searchet = (BaseEditText) findViewById(R.id.activity_personlist_searchet);
        activity_personlist_rv = (RecyclerView) findViewById(R.id.activity_personlist_rv);
        activity_personlist_rv.setLayoutManager(new LinearLayoutManager(activity));
        back = findViewById(R.id.ui_header_titleBar_leftrl);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(right, true);
        activity_personlist_searchet.showSearchOnKeyboard();
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts from page 1 and marks the result as a replacement, so setData
                // clears the old rows.
                page = 1;
                isRefresh = true;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more advances the page first and appends; the failure branches undo this
                // increment so the same page is requested again next time.
                page++;
                isRefresh = false;
                getData();
            }
        });

        //点击键盘上的搜索按钮
        activity_personlist_searchet.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard's search action is consumed; it closes the keyboard and starts
                // a refresh, which resets the page and reads the search text afresh in getData.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    inputManager.hideSoftInput();
                    refreshLoadmoreLayout.autoRefresh();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // Prefixing with "" turns a missing extra into the text "null" instead of passing null to
        // jsonToMap.
        cData = JsonHelper.getInstance().jsonToMap("" + getIntent().getStringExtra("cData"));
        type = "" + getIntent().getStringExtra("type");
        switch (type) {
            case "1":
                title.setText("学生列表");
                activity_personlist_num.setText("学号");
                right.setVisibility(View.GONE);

                break;
            case "2":
                title.setText("职工列表");
                activity_personlist_num.setText("工号");
                right.setVisibility(View.VISIBLE);

                break;
        }
        list = new ArrayList();
        adapterPersonList = new AdapterPersonList(activity, list);
        activity_personlist_rv.setAdapter(adapterPersonList);
        // Fires the refresh listener, so the first load takes the same path as pull-to-refresh.
        refreshLoadmoreLayout.autoRefresh();//自动刷新
        // This runs after the type switch, so non-super-managers never see the right button, even
        // on the staff list.
        if(!LoginStateHelper.isSuperManager()){
            right.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    /**
     * Builds the query from intent extras, the shared post info, the search box and the current
     * page, then requests one page of members.
     */
    private void getData() {
        Map m = new HashMap();
        m.put("orgId", getIntent().getStringExtra("orgId"));
        m.putAll(askServer.getPostInfo());
        if (cData != null)
            m.put("collegeId", cData.get("id")+"");
        m.put("search", activity_personlist_searchet.getText().toString());
        m.put("containSub", "true");
        m.put("pageNo", page);
        // For staff the header button state is applied again on every request, matching what
        // initView sets up.
        if(type.equals("2")){
            m.put("type","2");
            if ("-1".equals(getIntent().getStringExtra("orgId"))) {
                ui_header_titleBar_righttv.setText("人员配置部门");
            }else {
                right.setVisibility(View.GONE);
            }
        }else if(type.equals("1")){
            m.put("type","1");
        }



        askServer.request_get(activity, "api", AskServer.url_pro + "/app/orgMember/getAllMemberByOrgId", m, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                // Rolls back a failed load-more, e.g. a failed page 3 leaves page at 2; page 1 and
                // refreshes are left as they are.
                if (!isRefresh && page > 1) page--;
                onFailer(call, e, response);
            }

            @Override
            public void success(Object obj) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) obj;
                if (apiResultEntity.getCode() == 200) {
                    Map m = (Map) apiResultEntity.getBody();
                    // A 200 reply with no body stops here without touching the list.
                    if (m == null) {
                        return;
                    }
                    // The member array is read from a key chosen by type and converted with
                    // objToList before setData.
                    if (type.equals("2")) {
                        setData(objToList(m.get("employeeMember")));
                    } else if (type.equals("1")) {
                        setData(objToList(m.get("studetMember")));
                    }
                } else {
                    if (!isRefresh && page > 1) page--;
                    apiNotDone(apiResultEntity);
                }

            }

            @Override
            public void complete() {
                // Both finishers are called because this callback does not know whether a refresh
                // or a load-more started the request.
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        }, 0);
    }

    /**
     * Ignores null data; in refresh mode it replaces the rows, otherwise appends them, then
     * redraws the whole list.
     */
    private void setData(List data) {
        if (data == null) {
            return;
        }
        if (isRefresh) {//刷新模式
            list.clear();
        }
        list.addAll(data);
        adapterPersonList.notifyDataSetChanged();
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.ui_header_titleBar_rightrl:
                // The button's visible label picks the screen: the department-staffing label opens
                // staffing for this orgId, any other text opens the person import.
                if("人员配置部门".equals(ui_header_titleBar_righttv.getText().toString().trim())){
                    Intent intent = new Intent();
                    intent.putExtra("orgId",getIntent().getStringExtra("orgId"));
                    intent.setClass(activity, ActivityStaffingDepartment.class);
                    startActivityForResult(intent,1);
                }else{
                   daoru();
                }
                break;
        }
    }

    private void daoru() {
        Intent intent  = new Intent(activity, ActivitySelectPersonByOrg.class);
        // Passes the college data on as JSON, the same form initData reads it in.
        intent.putExtra("cData",JsonHelper.getInstance().mapToJson(cData));
        startActivityForResult(intent,1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both follow-up screens use request code 1, so a successful return from either reloads
        // from page 1.
        if(requestCode == 1&&resultCode == Activity.RESULT_OK){
            refreshLoadmoreLayout.autoRefresh();
        }
    }
}
