/*
 * Pages through a server list of account rows filtered by a status code and a search text, lets
 * the user tick rows one by one or all at once, and posts the ticked rows to one of three
 * endpoints. The type field decides three things: the button label in initView, the status that
 * getData sends and the URL that save posts to. The label is read only once, so setType must run
 * before initView for the label to match. Pull-to-refresh and load-more both go through getData,
 * and page and isRefresh then decide whether setData replaces the rows or appends to them. Every
 * row map carries a boolean under "c". setData sets it to false, the select-all toggle writes it,
 * and save and add read it.
 */
package com.pribetro.school.view.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterZGKtzh;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseSwipRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FragmentZGKtzh extends BaseFragment {
    /**
     * One-based. Load-more raises it before the request, and a failed load-more lowers it again,
     * so the next attempt asks for the same page.
     */
    private int page = 1;                 //当前页
    private AdapterZGKtzh adapterRyglPerson;
    /**
     * Row maps shared with the adapter, which gets this same instance in initData, so rows are
     * changed in place and then announced with notifyDataSetChanged.
     */
    private List list;
    private BaseSwipRecyclerView fragment_zhigong_rv;
    /**
     * Only 1, 2 and 3 match a case in the label, status and URL switches below.
     */
    private int type = 1;

    private boolean all;//false未全选，true已全选
    private LinearLayout activity_rygl_allll;
    private TextView activity_rygl_allcheck, activity_rygl_allnum, activity_rygl_addmulit;
    private String orgId = "", orgName = "";
    private BaseEditText fragment_zhigong_et;
    private RelativeLayout fragment_zhigong_reset;
    private String zhigong;
    /**
     * Parsed from the "data" argument in initData. save copies its id and unitType into the
     * request.
     */
    private Map cData;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_zgktzh, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
        fragment_zhigong_rv = mView.findViewById(R.id.fragment_zhigong_rv);
        fragment_zhigong_rv.setLayoutManager(new LinearLayoutManager(activity));
        fragment_zhigong_et = mView.findViewById(R.id.fragment_zhigong_et);
        fragment_zhigong_et.showSearchOnKeyboard();
        fragment_zhigong_reset = mView.findViewById(R.id.fragment_zhigong_reset);

        activity_rygl_allll = mView.findViewById(R.id.activity_rygl_allll);
        activity_rygl_allcheck = mView.findViewById(R.id.activity_rygl_allcheck);
        activity_rygl_allnum = mView.findViewById(R.id.activity_rygl_allnum);

        activity_rygl_addmulit = mView.findViewById(R.id.activity_rygl_addmulit);
        // The label is chosen once, when the view is built. A later setType does not change it.
        switch (type) {
            case 1:
                activity_rygl_addmulit.setText("开通");
                break;
            case 2:
                activity_rygl_addmulit.setText("关闭");
                break;
            case 3:
                activity_rygl_addmulit.setText("重新开通");
                break;
        }

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(fragment_zhigong_reset, true);
        setClickListener(activity_rygl_allll, true);
        setClickListener(activity_rygl_addmulit, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts at page 1. Setting isRefresh makes setData clear the
                // old rows instead of appending to them.
                isRefresh = true;
                page = 1;

                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is raised before the request. The fail and non-200 paths in getData
                // undo this only when isRefresh is false.
                isRefresh = false;
                page++;
                getData();
            }
        });


        fragment_zhigong_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean ret = false;
                // Only the search key is consumed. Returning false for other actions leaves them
                // to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    new InputManager(activity).hideSoftInput();
                    fragment_zhigong_reset.setVisibility(View.VISIBLE);
                    // The refresh restarts at page 1, and getData then reads the current search
                    // text.
                    refreshLoadmoreLayout.autoRefresh();
                    ret = true;
                }
                return ret;
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The "" + prefix turns a missing "data" argument into the string "null" instead of null.
        // getArguments() itself must not be null.
        cData = JsonHelper.getInstance().jsonToMap("" + getArguments().getString("data"));

        list = new ArrayList();
        // The adapter also receives this fragment, so it can call back into public methods such as
        // add.
        adapterRyglPerson = new AdapterZGKtzh(activity, list, this);
        fragment_zhigong_rv.setAdapter(adapterRyglPerson);
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
        if (fragment_zhigong_reset == null) {

        }
    }

    /**
     * Starts the refresh animation on the layout, which runs the onRefresh listener from
     * bindListener and so reloads from page 1.
     */
    public void refresh() {
        refreshLoadmoreLayout.autoRefresh();
    }


    private void getData() {
        Map map = new HashMap();
        map.putAll(askServer.getPostInfo());
        // pageNum is sent as an int while pageSize is the string "20". Each page holds at most 20
        // rows.
        map.put("pageNum", page);
        map.put("pageSize", "20");
        // The search text is read each time a request is built, so load-more keeps the filter
        // unless the field has been edited since.
        map.put("search", fragment_zhigong_et.getText().toString());
        // The id comes from the host activity's intent extra "id", not from this fragment's
        // arguments.
        map.put("id", getActivity().getIntent().getStringExtra("id"));
        // Type 1 sends status "1", type 2 sends "2" and type 3 sends "4".
        switch (type) {
            case 1:
                map.put("status", "1");
                break;
            case 2:
                map.put("status", "2");
                break;
            case 3:
                map.put("status", "4");
                break;
        }
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/education/authNewAccount/getAllEmpl", new HashMap(), map,
                new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        // Worked case: on page 2 a load-more raises page to 3. If that request
                        // fails, page drops back to 2, and the next load-more asks for 3 again.
                        if (!isRefresh) {
                            page--;
                        }
                        onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object object) {
                        ApiResultEntity c = (ApiResultEntity) object;
                        if (c.getCode() == 200) {
                            Map mapObj = objToMap(c.getBody());
                            // The rows are the "list" entry of the response body. If there is no
                            // list, setData returns and the shown rows stay as they are.
                            setData(((List) mapObj.get("list")));
                            setNeedRefresh(false);
                        } else {
                            if (!isRefresh) {
                                page--;
                            }
                            apiNotDone(c);
                        }
                    }

                    @Override
                    public void complete() {

                        // Both finish calls run after every outcome, so whichever indicator the
                        // gesture started is stopped.
                        refreshLoadmoreLayout.finishRefresh();
                        refreshLoadmoreLayout.finishLoadMore();
                    }

                }, 0);
    }

    private void setAragments(Bundle arg, Map map, String mapKey, String bundleKey) {
        if (!(arg.getString(bundleKey) + "").equals("") && !(arg.getString(bundleKey) + "").equals("null")) {
            map.put(mapKey, arg.getString(bundleKey));
        }
    }

    public void search() {
        refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_rygl_allll://全选
                // Toggles between two states. Ticked means every loaded row gets "c" true and the
                // count shows the row total. Unticked means every row gets false and the count
                // shows 0.
                if (all) {
                    all = false;
                    activity_rygl_allcheck.setBackgroundResource(R.mipmap.unchoosen_gray);
                    activity_rygl_allnum.setText("0");

                    for (int i = 0; i < list.size(); i++) {
                        ((Map) list.get(i)).put("c", false);
                    }
                    adapterRyglPerson.notifyDataSetChanged();
                } else {
                    activity_rygl_allcheck.setBackgroundResource(R.mipmap.choosen_yellow);
                    // The count is the number of rows loaded so far, not a server-side total.
                    activity_rygl_allnum.setText(list.size() + "");

                    for (int i = 0; i < list.size(); i++) {
                        ((Map) list.get(i)).put("c", true);
                    }
                    adapterRyglPerson.notifyDataSetChanged();
                    all = true;
                }

                break;
            case R.id.activity_rygl_addmulit://开通
                save();
                break;
        }
    }

    private void save() {
        Map map = new HashMap();
        Map postInfo = askServer.getPostInfo();
        // When the argument was parsed, collegeId and unitType are added to the shared post info.
        // The "" + prefix turns a missing value into "null".
        if (cData != null) {
            postInfo.put("collegeId", cData.get("id") + "");
            postInfo.put("unitType", cData.get("unitType") + "");
        }

        // Builds one entry of id and telephone per ticked row. The (boolean) cast below relies on
        // setData having put "c" on every row. If no row is ticked, the list is sent empty.
        List listip = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            Map mapip = (Map) list.get(i);
            if ((boolean) mapip.get("c")) {
                Map m = new HashMap();
                m.put("id", mapip.get("id"));
                m.put("telephone", mapip.get("telephone"));
                listip.add(m);
            }
        }


        String url = "";
        // The endpoint follows type in the same 1/2/3 order as the label and the status.
        switch (type) {
            case 1:
                url = "/app/education/authAccount/openEmplAccount";
                break;
            case 2:
                url = "/app/education/authAccount/closeEmplAccount";
                break;
            case 3:
                url = "/app/education/authAccount/reopenEmplAccount";
                break;
        }
        // The loading overlay shown here is removed in complete, whatever the outcome.
        showLoading();
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + url, JsonHelper.getInstance().listToJson(listip), postInfo,
                new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object object) {
                        ApiResultEntity c = (ApiResultEntity) object;
                        if (c.getCode() == 200) {
                            ToastUtil.showToast("操作成功");
                            // On success the list is reloaded from page 1, and setData then clears
                            // the selection and resets the count to 0.
                            refreshLoadmoreLayout.autoRefresh();
                        } else {
                            apiNotDone(c);
                        }
                    }

                    @Override
                    public void complete() {
                        stopLoading();
                    }

                }, 0);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 6 with RESULT_OK triggers a reload. Other results are ignored.
        switch (requestCode) {
            case 6:
                if (resultCode == Activity.RESULT_OK) {
                    refreshLoadmoreLayout.autoRefresh();
                }
                break;
        }
    }

    /**
     * Recounts the rows whose "c" is true and shows that number in the count label. The (boolean)
     * cast relies on setData having set "c" on every row.
     */
    public void add(Map data) {

        int n = 0;
        for (int i = 0; i < list.size(); i++) {
            Map map = (Map) list.get(i);
            if ((boolean) map.get("c")) {
                n++;
            }
        }
        activity_rygl_allnum.setText(n + "");
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
        // The reset view is shown only once initView has created it. refreshLoadmoreLayout is used
        // without a check, so this must not run before initView.
        if (fragment_zhigong_reset != null) {
            fragment_zhigong_reset.setVisibility(View.VISIBLE);
        }
        refreshLoadmoreLayout.autoRefresh();
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Each time the fragment becomes visible it reloads from page 1. This also discards the
        // current selection.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void setData(List _list) {
        // A null list changes nothing. On a refresh this means the old rows and the selection
        // stay.
        if (_list == null) {
            return;
        }
        for (int i = 0; i < _list.size(); i++) {
            Map map = (Map) _list.get(i);
            map.put("c", false);
        }
        // Worked case: with 20 rows shown, a load-more that returns 20 more leaves 40 rows, and
        // the new 20 are unticked. A refresh that returns 20 leaves exactly those 20 and sets the
        // count back to 0.
        if (isRefresh) {
            list.clear();
            all = false;
            activity_rygl_allcheck.setBackgroundResource(R.mipmap.unchoosen_gray);
            activity_rygl_allnum.setText("0");
        }
        list.addAll(_list);
        adapterRyglPerson.notifyDataSetChanged();
    }
}
