/*
 * Searches staff by name and shows the matches as a paged list. Pressing the keyboard's search key
 * stores the typed text and triggers a refresh. The refresh and load-more listeners set `page` and
 * `isRefresh`, then call `getData`, which posts the query. `setData` either replaces or extends
 * the shared `list` behind the adapter. Tapping a result either hands the row back to the caller
 * or checks the person with the server before opening the employee details screen.
 */
package com.pribetro.school.view.person_mag;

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
import com.pribetro.school.adapter.AdapterPMSearch;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.BaseCallBack;
import com.pribetro.school.http.HttpUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @描述 人员管理-人员搜索
 */
public class ActivityPMSearch extends BaseActivity {
    private BaseEditText activity_pm_searchcontent_et;
    private RelativeLayout ui_header_titleBar_rightrl;
    private RecyclerView activity_pm_search_rv;
    private AdapterPMSearch adapterPMSearch;
    /**
     * Rows shown by `adapterPMSearch`. `setData` mutates this same instance in place, so it must
     * not be reassigned after `initData` hands it to the adapter.
     */
    private List list;
    private int page = 0;
    /**
     * Search text sent as "name". It is null until the search key has been pressed once, so a
     * pull-to-refresh before that sends a null name.
     */
    private String content;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pm_search);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_pm_searchcontent_et = (BaseEditText) findViewById(R.id.activity_pm_searchcontent_et);
        activity_pm_searchcontent_et.showSearchOnKeyboard();
        ui_header_titleBar_rightrl = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);

        activity_pm_search_rv = (RecyclerView) findViewById(R.id.activity_pm_search_rv);
        activity_pm_search_rv.setLayoutManager(new LinearLayoutManager(activity));

        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(ui_header_titleBar_rightrl, true);

        activity_pm_searchcontent_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. Returning false for any other action leaves
                // the editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    inputManager.hideSoftInput();
                    content = activity_pm_searchcontent_et.getText().toString();
                    refreshLoadmoreLayout.autoRefresh();
                    return true;
                }
                return false;
            }
        });

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page numbers sent to the server start at 1. A load-more before any refresh also
                // asks for page 1, since `page` goes from 0 to 1.
                page = 1;
                isRefresh = true;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                isRefresh = false;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapterPMSearch = new AdapterPMSearch(activity, list);
        activity_pm_search_rv.setAdapter(adapterPMSearch);
    }

    private void getData() {
        // `page` is captured so the callbacks can tell whether a later refresh or load-more has
        // changed it since this request was sent.
        final int requestPage = page;
        Map<String, Object> strParams = new HashMap<>();
        // The parameters start from the map returned by `getPostInfo`, and the paging and filter
        // values are added on top of it.
        strParams = askServer.getPostInfo();
        strParams.put("pageNo", page);
        strParams.put("name", content);
        strParams.put("employeeStatus", "-1");
        strParams.put("unitType", 0);
        String url = "/app/education/humen/queryEmplList";
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + url, "[]", strParams, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                // A failed load-more rolls the page back so the next load-more asks for the same
                // page again. For example, a failed request for page 3 sets `page` back to 2. A
                // failed refresh keeps page 1, and nothing is changed if another request has
                // already moved `page`.
                if (page == requestPage && requestPage > 1) page = requestPage - 1;
                onFailer(call, e, response);
            }

            @Override
            public void success(Object objc) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) objc;
                if (apiResultEntity.getCode() == 200) {
                    Map listInfo = objToMap(apiResultEntity.getBody());
                    setData(listInfo);
                } else {
                    if (page == requestPage && requestPage > 1) page = requestPage - 1;
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                // Both indicators are finished on every completion, because this one callback
                // serves both refresh and load-more.
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        }, 0);
    }

    /**
     * A null body or a body with no "list" leaves the current rows untouched. Otherwise a refresh
     * replaces the rows and a load-more appends to them.
     */
    private void setData(Map map) {
        if (map == null) return;
        List listValue = (List) map.get("list");
        if (listValue == null) return;
        if (isRefresh) {
            list.clear();
        }
        list.addAll(listValue);
        adapterPMSearch.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ui_header_titleBar_rightrl) {
            finish();
        }
    }

    /**
     * When the launching intent's "type" extra is "1", the tapped row is returned as JSON under
     * "data" with `RESULT_OK` and the screen closes, so no server call is made.
     */
    public void onItemClick(Map map) {
        if (StringUtil.formatNullTo_(getIntent().getStringExtra("type")).equals("1")) {
            Intent intent = new Intent();
            intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        // Otherwise the details screen opens only after getPersonInfo reports success. The
        // response body is not read, and onFailure shows the failure to the user.
        Map<String, Object> strParams = new HashMap<>();
        strParams = AskServer.getInstance(this).getPostInfo();
        // The id is sent under the key "employyeeId", spelled as it stands.
        strParams.put("employyeeId", map.get("id"));
        String url = AskServer.url_pro + "/app/humen/info/getPersonInfo";
        HttpUtil.getInstance().httpJsonPost(url, strParams, null, new BaseCallBack() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                ToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onSuccess(Response response, String rep) {
                Intent intent = new Intent(activity, ActivityEmpInfo.class);
                // String concatenation turns a missing map value into the text "null", so the
                // details screen always receives non-null extras.
                intent.putExtra("employyeeId", "" + map.get("id"));
                intent.putExtra("collegeId", "" + map.get("collegeId"));
                intent.putExtra("departMentId", "" + map.get("departMentId"));
                startActivity(intent);
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                showError(errorCode, e.getMessage());
            }
        });
    }
}
