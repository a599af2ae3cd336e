/*
 * Browses an organization tree level by level and returns either a chosen organization or hands
 * off to a person picker. The first screen, with no organizationId, loads all grades. Each deeper
 * level is a new instance of this activity, started by toNext with request code 1 for the chosen
 * organization's children. A result from a deeper level is copied into this level's result before
 * finishing, so it travels back up the whole chain. Person picking goes to ActivitySelectPerson
 * with request code 2, and its success just closes this level. The selectType and type extras
 * decide whether searching and person picking are offered and which title is shown.
 */
package com.pribetro.school.view.weixiu;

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
import com.pribetro.school.adapter.AdapterJiGou;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivitySelectOrg extends BaseActivity {
    private AdapterJiGou adapterJiGou;
    private List list;
    private List selected;
    private RecyclerView activity_selectmanager_rv;
    private BaseEditText activity_selectorg_searchet;
    private RelativeLayout activity_selectorg_searchrl;
    private RelativeLayout activity_selectorg_zrsrl;
    private BaseTextView title;
    private BaseTextView btv_menu;
    /**
     * Replaced in initData by the intent extra. A missing extra becomes the text "null", which is
     * not "1", so the screen falls into organization-only mode.
     */
    private String selectType = "1";//1可选机构和人员，其他只选机构
    /**
     * Null on the first level, which switches getData to the all-grades endpoint. Otherwise it
     * holds the parent whose children are listed.
     */
    private String organizationId;
    /**
     * Set in initData from the extra plus "". An absent extra therefore becomes "null", which
     * getData filters out.
     */
    private String collegeId = "";
    private String type;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_selectorg);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("找人");
        btv_menu = findViewById(R.id.btv_menu);
        activity_selectorg_zrsrl = findViewById(R.id.activity_selectorg_zrsrl);
        activity_selectorg_searchet = findViewById(R.id.activity_selectorg_searchet);
        activity_selectmanager_rv = findViewById(R.id.activity_selectmanager_rv);
        activity_selectmanager_rv.setLayoutManager(new LinearLayoutManager(activity));
        title = ((BaseTextView) findViewById(R.id.btv_header_title1));
        refreshLoadmoreLayout = ((RefreshLoadmoreLayout) findViewById(R.id.refreshLayout));
        activity_selectorg_searchrl = ((RelativeLayout) findViewById(R.id.activity_selectorg_searchrl));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // With isAll equal to 1, the header menu offers an "all departments" shortcut, which
        // onClick answers with only an orgName.
        if (getIntent().getIntExtra("isAll", 0) == 1) {
            btv_menu.setText("所有部门");
            btv_menu.setVisibility(View.VISIBLE);
            setClickListener(btv_menu, true);
        }
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                getData();
            }
        });
        // There is no paging. Load-more only closes the footer indicator and never requests more
        // rows.
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                refreshLoadmoreLayout.finishLoadMore();
            }
        });
        activity_selectorg_searchet.showSearchOnKeyboard();
        activity_selectorg_searchet.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    inputManager.hideSoftInput();
                    String search = activity_selectorg_searchet.getText().toString();
                    // An empty query keeps the keyboard action consumed but opens nothing.
                    if (search.length() == 0) {
                        return true;
                    }
                    Intent intent = new Intent(activity, ActivitySelectPerson.class);
                    intent.putExtra("type", type + "");
                    intent.putExtra("collegeId", collegeId);
                    intent.putExtra("search", search);
                    intent.putExtra("name", "找人");
                    if (selected != null) {
                        // Forwards the original JSON string of the extra, not the parsed selected
                        // list. The parsed list is only used to check that something was given.
                        intent.putExtra("selected", getIntent().getStringExtra("selected"));
                    }
                    // Request code 2 marks a person-picker result. onActivityResult then just
                    // closes this level with RESULT_OK.
                    startActivityForResult(intent, 2);
                    return true;
                }
                return false;
            }
        });
    }

    private void getData() {
        Map map = new HashMap();
        String url;
        // The root level and child levels use different endpoints. Only the child request carries
        // organizationId.
        if (organizationId == null) {
            url = AskServer.url_pro + "/app/eduction/newjiankang/getAllGrade";
        } else {
            map.put("organizationId", organizationId);
            url = AskServer.url_pro + "/app/orgMember/getOrganizationByCollegeForAuth";
        }
        map.put("userType", "1");
        map.putAll(askServer.getPostInfo());
        // Both checks are needed because a missing extra arrives as the literal "null" after the
        // string concatenation in initData.
        if (!collegeId.equals("") && !collegeId.equals("null")) {
            map.put("collegeId", collegeId);
        }
        askServer.request_get(activity, "api", url, map, new AskServer.OnResult() {

            @Override
            public void success(Object data) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) data;
                if (apiResultEntity.getCode() == 200) {
                    setData(objToList(apiResultEntity.getBody()));
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void complete() {
                // Runs after both success and failure, so the pull and footer spinners always
                // stop.
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        }, 0);
    }

    private void setData(List objToList) {
        if (objToList == null) {
            return;
        }
        // A pull-to-refresh replaces the rows, while any other load appends. autoRefresh goes
        // through onRefresh, so the first load also clears.
        if (isRefresh) {
            list.clear();
        }
        list.addAll(objToList);
        adapterJiGou.notifyDataSetChanged();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Each extra is concatenated with "", so absent values become "null" rather than null. For
        // example, a missing type matches no case below and the title is left as set.
        collegeId = getIntent().getStringExtra("collegeId") + "";
        selected = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("selected"));
        selectType = getIntent().getStringExtra("selectType") + "";
        type = getIntent().getStringExtra("type") + "";
        // In mode "1", the find-person row and search bar are shown, and the title depends on the
        // role in type. In any other mode, only organizations can be picked, and type "6" selects
        // the faculty wording.
        if (selectType.equals("1")) {
            activity_selectorg_zrsrl.setVisibility(View.VISIBLE);
            activity_selectorg_searchrl.setVisibility(View.VISIBLE);
            switch (type) {
                case "0":
                    title.setText("选择人员");
                    break;
                case "1"://负责人
                    title.setText("选择负责人");
                    break;
                case "2"://受理人
                    title.setText("选择受理人");
                    break;
                case "3"://维修工
                    title.setText("选择维修工");
                    break;
                case "4"://导师
                    title.setText("选择导师");
                    break;
                case "5"://机构
                    title.setText("选择机构");
                    break;
                case "-1":
                    title.setText("选择人员");
                    break;
            }
        } else {
            activity_selectorg_zrsrl.setVisibility(View.GONE);
            if (type.equals("6")) {
                title.setText("选择院系");
            } else {
                title.setText("选择部门");
            }
            activity_selectorg_searchrl.setVisibility(View.GONE);
        }
        // Read before autoRefresh, so the first getData already knows whether it is the root
        // level.
        organizationId = getIntent().getStringExtra("organizationId");
        list = new ArrayList();
        adapterJiGou = new AdapterJiGou(activity, list);
        activity_selectmanager_rv.setAdapter(adapterJiGou);
        // The list and adapter must exist first, because the refresh callback ends in setData,
        // which writes into both.
        refreshLoadmoreLayout.autoRefresh();
    }

    /**
     * Accessors for the mode and role strings read from the intent.
     */
    public String getSelectType() {
        return selectType;
    }

    public void setSelectType(String selectType) {
        this.selectType = selectType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btv_menu) {
            Intent intent2 = new Intent();
            intent2.putExtra("orgName", "所有部门");
            setResult(RESULT_OK, intent2);
            finish();
        }
    }

    /**
     * Opens the next tree level for this row's id. It passes type, collegeId and selectType down
     * so the child behaves the same way, but it does not pass selected.
     */
    public void toNext(Map map) {
        Intent intent = new Intent(activity, ActivitySelectOrg.class);
        intent.putExtra("organizationId", map.get("id") + "");
        intent.putExtra("type", type + "");
        intent.putExtra("collegeId", collegeId);
        intent.putExtra("selectType", selectType + "");
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child level finished with a choice. Its five extras are copied into this level's
        // result, each with "" appended so a missing one becomes "null". Finishing here repeats
        // the hand-off at every level up to the first caller.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null) {
                Intent intent2 = new Intent();
                intent2.putExtra("orgId", data.getStringExtra("orgId") + "");
                intent2.putExtra("orgName", data.getStringExtra("orgName") + "");
                intent2.putExtra("orgIdAll", data.getStringExtra("orgIdAll") + "");
                intent2.putExtra("orgNameAll", data.getStringExtra("orgNameAll") + "");
                intent2.putExtra("id", data.getStringExtra("id") + "");
                setResult(RESULT_OK, intent2);
            } else {
                setResult(RESULT_OK);
            }
            finish();
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * For type "5", the organization itself is the answer and is returned at once. Any other type
     * opens the person list for this organization, forwarding the original selected JSON when it
     * was given.
     */
    public void allPerson(Map map) {
        if (type.equals("5")) {
            Intent intent2 = new Intent();
            intent2.putExtra("orgId", map.get("id") + "");
            intent2.putExtra("orgName", map.get("name") + "");
            intent2.putExtra("orgIdAll", map.get("parentIdAll") + "");
            intent2.putExtra("orgNameAll", map.get("parentNameAll") + "");
            intent2.putExtra("id", map.get("id") + "");
            setResult(RESULT_OK, intent2);
            finish();
        } else {
            Intent intent = new Intent(activity, ActivitySelectPerson.class);
            intent.putExtra("type", type + "");
            intent.putExtra("collegeId", collegeId);
            intent.putExtra("organizationId", map.get("id") + "");
            intent.putExtra("name", map.get("name") + "");
            if (selected != null) {
                intent.putExtra("selected", getIntent().getStringExtra("selected"));
            }
            startActivityForResult(intent, 2);
        }
    }

    /**
     * Returns the organization with its full path. When parentIdAll or parentNameAll is absent,
     * the concatenation yields "null", and the row's own id or name is used instead. For example,
     * {id: 12, name: "A"} gives orgIdAll "12" and orgNameAll "A".
     */
    public void onOrgSelected(Map map) {
        Intent intent2 = new Intent();
        String orgIdAll = map.get("parentIdAll") + "";
        if (orgIdAll.equals("null")) {
            orgIdAll = map.get("id") + "";
        }
        String orgNameAll = map.get("parentNameAll") + "";
        if (orgNameAll.equals("null")) {
            orgNameAll = map.get("name") + "";
        }
        intent2.putExtra("orgIdAll", orgIdAll);
        intent2.putExtra("orgNameAll", orgNameAll);
        intent2.putExtra("orgId", map.get("id") + "");
        intent2.putExtra("orgName", map.get("name") + "");
        intent2.putExtra("id", map.get("id") + "");
        setResult(RESULT_OK, intent2);
        finish();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
