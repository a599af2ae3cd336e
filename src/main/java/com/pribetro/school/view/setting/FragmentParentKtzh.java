/*
 * Shows a list of parent accounts, lets the user tick rows, and applies one bulk action to the
 * ticked rows. The fragment's arguments, the search text and `type` (sent as `isOpen`) filter the
 * list, which is fetched from `getParentAuthList`. The action button then posts the ticked ids to
 * the open, close or reopen endpoint chosen by the same `type`. The row maps in `list` are shared
 * with `AdapterParentKtzh`, and each row carries a boolean "c" tick flag that `setData`,
 * `onClick`, `save` and `add` all read or write. `setType` must be called before `initView` for
 * the button label to match.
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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterParentKtzh;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseSwipRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentParentKtzh extends BaseFragment {
    private RelativeLayout fragment_zhigong_reset;
    private BaseEditText fragment_zhigong_et;
    private BaseSwipRecyclerView fragment_zhigong_rv;
    /**
     * Sent as `pageNum` and reset to 1 on every refresh. Nothing in this class increments it, and
     * load-more is switched off, so the request always asks for the first page.
     */
    private int page = 1;
    private AdapterParentKtzh adapterRyglPerson;
    /**
     * This is the same list instance handed to the adapter, so it is changed in place and never
     * replaced. `initData` creates it.
     */
    private List list;
    private TextView activity_rygl_addmulit;

    private LinearLayout activity_rygl_allll;
    private TextView activity_rygl_allcheck;
    private TextView activity_rygl_allnum;
    /**
     * Tracks the select-all toggle. `onClick` flips it, and a refreshing `setData` resets it to
     * false.
     */
    private boolean all;
    private String zhigong;
    /**
     * The values 1, 2 and 4 pick the button label in `initView` and the endpoint in `save`, and
     * the value is also sent as the `isOpen` filter. With any other value the label keeps its
     * layout text and `save` posts to an empty path.
     */
    private int type = 1;
    private Map cData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_ktzh, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
        // With load-more disabled, the list only changes through a full refresh.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        fragment_zhigong_rv = (BaseSwipRecyclerView) mView.findViewById(R.id.fragment_zhigong_rv);
        fragment_zhigong_rv.setLayoutManager(new LinearLayoutManager(activity));
        fragment_zhigong_et = (BaseEditText) mView.findViewById(R.id.fragment_zhigong_et);
        fragment_zhigong_et.showSearchOnKeyboard();
        fragment_zhigong_reset = (RelativeLayout) mView.findViewById(R.id.fragment_zhigong_reset);
        activity_rygl_allll = (LinearLayout) mView.findViewById(R.id.activity_rygl_allll);
        activity_rygl_allcheck = (TextView) mView.findViewById(R.id.activity_rygl_allcheck);
        activity_rygl_allnum = (TextView) mView.findViewById(R.id.activity_rygl_allnum);
        activity_rygl_addmulit = (TextView) mView.findViewById(R.id.activity_rygl_addmulit);
        // The label is read only once, here; a later `setType` call does not relabel the button.
        switch (type){
            case 1:activity_rygl_addmulit.setText("开通");
                break;
            case 2:activity_rygl_addmulit.setText("关闭");
                break;
            case 4:activity_rygl_addmulit.setText("重新开通");
                break;
        }
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(fragment_zhigong_reset, true);
        setClickListener(activity_rygl_allll, true);
        setClickListener(activity_rygl_addmulit, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Setting `isRefresh` makes `setData` clear the old rows and the selection before
                // it adds the new page.
                isRefresh = true;
                page = 1;
                getData();
            }
        });

        fragment_zhigong_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag =false;
                // Only the keyboard's search action is consumed. Returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputManager im = new InputManager(activity);
                    im.hideSoftInput();
                    fragment_zhigong_reset.setVisibility(View.VISIBLE);
                    refreshLoadmoreLayout.autoRefresh();
                    flag=true;
                }
                return flag;
            }
        });
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
        if(fragment_zhigong_reset ==null){
            return;
        }
    }

    public void refresh(){
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.putAll(askServer.getPostInfo());
        // `getArguments()` must be non-null here. Each filter key is copied into the request only
        // when its string argument is present.
        if(getArguments().getString("collegeId") != null){
            map.put("collegeId",getArguments().getString("collegeId"));
        }
        if(getArguments().getString("departmentId") != null){
            map.put("departmentId",getArguments().getString("departmentId"));
        }
        if(getArguments().getString("stage") != null){
            map.put("stage",getArguments().getString("stage"));
        }
        if(getArguments().getString("majorId") != null){
            map.put("majorId",getArguments().getString("majorId"));
        }
        if(getArguments().getString("sessionName") != null){
            map.put("sessionName",getArguments().getString("sessionName"));
        }
        if(getArguments().getString("className") != null){
            map.put("className",getArguments().getString("className"));
        }
        // Because `isOpen` carries the same code that `save` uses to pick its endpoint, the listed
        // rows match the action the button performs.
        map.put("isOpen", type);
        map.put("search", fragment_zhigong_et.getText().toString());
        map.put("pageNum", page);
        map.put("pageSize", "20");
        requestGetData(map, "/app/authManage/parentAuth/getParentAuthList", new RequestData() {
            @Override
            public void onObject(Object body) {
                // The body is expected to be a map holding the rows under "list". `setData`
                // ignores a null list.
                Map mapData = objToMap(body);
                setData(objToList(mapData.get("list")));
            }
        });
    }

    private void setAragments(Bundle arguments, Map map, String s, String empId) {
        if (!(arguments.getString(empId) + "").equals("") && !(arguments.getString(empId) + "").equals("null")) {
            map.put(s, arguments.getString(empId));
        }
    }

    public void search() {
        refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_rygl_allll:
                // Toggles every row's "c" flag and updates the count text. For example, 15 loaded
                // rows show "15" when all are selected and "0" when they are cleared.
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
                    activity_rygl_allnum.setText("" + list.size());
                    for (int i = 0; i < list.size(); i++) {
                        ((Map) list.get(i)).put("c", true);
                    }
                    adapterRyglPerson.notifyDataSetChanged();
                    all = true;
                }
                break;
            case R.id.activity_rygl_addmulit:
                save();
                break;
        }
    }

    private void save() {
        // Stays empty for any `type` other than 1, 2 or 4.
        String url = "";
        switch (type) {
            case 1:
                url = "/app/education/authNewAccount/openParentAccount";
                break;
            case 2:
                url = "/app/education/authNewAccount/closeParentAccount";
                break;
            case 4:
                url = "/app/education/authNewAccount/reopenParentAccount";
                break;
        }
        Map<String, Object> map = askServer.getPostInfo();
        Map mm = new HashMap<>();
        List list1 = new ArrayList();
        // Collects the ids of rows whose "c" flag is true. The `Boolean` cast relies on `setData`
        // having set "c" on every row. For example, flags true, false, true give `parentIds` [id0,
        // id2].
        for (int i = 0; i < list.size(); i++) {
            Map map1 = (Map) list.get(i);
            if ((Boolean) map1.get("c")) {
                Map<String, String> m = new HashMap<>();
                list1.add(map1.get("id"));
            }
        }
        mm.put("parentIds", list1);
        requestPostData(map, mm, url, new RequestData() {
            @Override
            public void onObject(Object body) {
                // The server's message is shown when it is non-empty; otherwise the fixed success
                // text is shown.
                if(!"".equals(StringUtil.formatNullTo_(objToMap(body).get("message")))){
                    ToastUtil.showToast(StringUtil.formatNullTo_(objToMap(body).get("message")));
                }else {
                    ToastUtil.showToast("操作成功");
                }
                // Marks the host activity's result as OK so that whoever started it can tell the
                // accounts changed.
                activity.setResult(Activity.RESULT_OK);
                showLoading();
                // Reloads directly instead of through `autoRefresh`. `setData` replaces the rows
                // only if `isRefresh` is still set from the last pull-to-refresh.
                getData();
                activity_rygl_allnum.setText("0");
            }
        });

    }

    private String orgId = "";
    private String orgName = "";

    public String getOrgId() {
        return orgId;
    }

    /**
     * Shows the reset control when the view already exists, then reloads the list.
     */
    public void setOrgId(String orgId) {
        this.orgId = orgId;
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
        // Reloads every time the fragment becomes visible, so switching tabs always shows fresh
        // data.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void setData(List data) {
        // A null list leaves the current rows and selection untouched.
        if (data == null) {
            return;
        }
        // New rows start unticked, so the `Boolean` casts in `save` and `add` always find a value.
        for (int i = 0; i < data.size(); i++) {
            ((Map) data.get(i)).put("c", false);
        }
        // A refresh replaces the rows and clears select-all and the count. Otherwise the rows are
        // appended.
        if (isRefresh) {
            list.clear();
            all = false;
            activity_rygl_allcheck.setBackgroundResource(R.mipmap.unchoosen_gray);
            activity_rygl_allnum.setText("0");
        }
        list.addAll(data);
        adapterRyglPerson.notifyDataSetChanged();

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Appending "" turns a missing "data" argument into the string "null" before it is parsed.
        cData = JsonHelper.getInstance().jsonToMap(getArguments().getString("data") + "");
        list = new ArrayList();
        // The adapter shares `list`, so later `notifyDataSetChanged` calls after in-place edits
        // are enough to redraw it.
        adapterRyglPerson = new AdapterParentKtzh(activity, list, this);
        fragment_zhigong_rv.setAdapter(adapterRyglPerson);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 6 with an OK result triggers a reload.
        if (requestCode == 6 && resultCode == Activity.RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    /**
     * Recounts the ticked rows from scratch instead of adjusting a running total. For example, 3
     * ticked out of 10 shows "3".
     */
    public void add(Map person) {
        int k = 0;
        for (int i = 0; i < list.size(); i++) {
            if ((Boolean) ((Map) list.get(i)).get("c")) {
                k++;
            }
        }

        activity_rygl_allnum.setText("" + k);
    }
}
