/*
 * Shows a paged, searchable list of student account records and lets the user check rows and then
 * open, close or reopen the checked accounts in one request. The type field drives the status
 * filter sent as isOpen, the bulk-action button label and the endpoint save posts to, with 1, 2
 * and 4 as the handled values. Every row map carries a boolean under "c" as its check flag:
 * setData sets it to false on arrival, the select-all toggle and the adapter change it, add
 * recounts it and save reads it. Loads start from autoRefresh, which runs the refresh listener,
 * resets page to 1 and calls getData.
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
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterKtzh;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseSwipRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 开通账号
 */
public class FragmentKtzh extends BaseFragment {

    private BaseSwipRecyclerView fragment_zhigong_rv;
    private int page = 1;
    private BaseEditText fragment_zhigong_et;
    private RelativeLayout fragment_zhigong_reset;
    private LinearLayout activity_rygl_allll;
    private TextView activity_rygl_allcheck;
    private TextView activity_rygl_allnum;
    private TextView activity_rygl_addmulit;
    /**
     * True while select-all is on; every refresh result resets it to false along with the check
     * icon and the count text.
     */
    private boolean all;
    private AdapterKtzh adapterRyglPerson;
    /**
     * Row maps created in initData and handed to the adapter; setData, onClick, save and add all
     * read it, so initData must run before any of them.
     */
    private List list;
    private String zhigong;
    /**
     * Parsed from the "data" argument and possibly null, so save and del check it before reading
     * unitType or id.
     */
    private Map cData;
    /**
     * Defaults to 1; initView reads it once for the button label, so setType must be called before
     * the view is built for the label to match the action.
     */
    private int type = 1;
    private String orgId = "";
    private String orgName = "";

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_ktzh,null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
        // Load more is switched off here, so in practice rows reach the list only through the
        // refresh listener.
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
        // A type other than 1, 2 or 4 leaves the button with whatever text the layout gives it.
        switch (type){
            case 1:
                activity_rygl_addmulit.setText("开通");
            break;
            case 2:
                activity_rygl_addmulit.setText("关闭");
                break;
            case 4:
                activity_rygl_addmulit.setText("重新开通");
                break;
        }
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(fragment_zhigong_reset,true);
        setClickListener(activity_rygl_allll,true);
        setClickListener(activity_rygl_addmulit,true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh sets isRefresh so setData replaces the list rather than appending, and
                // starts again from page 1.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Appends the next page, e.g. going from page 1 to page 2 requests the second
                // block of 20 rows, and setData keeps the existing rows.
                isRefresh = false;
                page ++;
                getData();
            }
        });
        fragment_zhigong_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean b=false;
                // Only the keyboard search action triggers a reload; the typed text itself is read
                // by getData, and returning true consumes the action.
                if(actionId== EditorInfo.IME_ACTION_SEARCH){
                    InputManager inputManager=new InputManager(activity);
                    inputManager.hideSoftInput();
                    b=true;
                    fragment_zhigong_reset.setVisibility(View.VISIBLE);
                    refreshLoadmoreLayout.autoRefresh();
                }
                return b;
            }
        });

    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
        if(fragment_zhigong_reset == null) {

        }
    }

    /**
     * autoRefresh goes through the refresh listener, so this reloads from page 1 with the current
     * search text.
     */
    public void refresh() {
        refreshLoadmoreLayout.autoRefresh();
    }

    /**
     * Needs non-null fragment arguments; each filter is copied into the request only when its
     * argument string is present.
     */
    private void getData(){
        Map map = new HashMap();
        map.putAll(askServer.getPostInfo());
        if(getArguments().getString("collegeId")!=null) {
            map.put("collegeId", getArguments().getString("collegeId"));
        }
        if(getArguments().getString("departmentId")!=null){
            map.put("departmentId", getArguments().getString("departmentId"));
        }
        if(getArguments().getString("stage")!=null){
            map.put("stage", getArguments().getString("stage"));
        }
        if(getArguments().getString("majorId")!=null){
            map.put("majorId", getArguments().getString("majorId"));
        }
        if(getArguments().getString("sessionName")!=null){
            map.put("sessionName", getArguments().getString("sessionName"));
        }
        if(getArguments().getString("className")!=null){
            map.put("className", getArguments().getString("className"));
        }
        // isOpen carries the current type, so the list shows the records that match the chosen
        // bulk action.
        map.put("isOpen", type);
        map.put("search", fragment_zhigong_et.getText().toString());
        map.put("pageNum", page);
        map.put("pageSize", "20");
        requestGetData(map, "/app/authManage/stuAuth/getStuAuthList", new RequestData() {
            @Override
            public void onObject(Object object) {
                // The response object is turned into a map and its "list" entry into rows; a
                // missing list reaches setData as null and leaves the screen unchanged.
                Map map = objToMap(object);
                setData(objToList(map.get("list")));
            }
        });
    }

    private void setAragments(Bundle bundle, Map map, String param, String department) {
        // Concatenating with "" turns a missing value into "null", so absent, empty and literal
        // "null" values are all skipped; e.g. a bundle value of "12" under department is put as
        // "12" under param.
        if (!(""+bundle.getString(department)).equals("") && !(""+bundle.getString(department)).equals("null")) {
            map.put(param, bundle.getString(department));
        }
    }

    public void search() {
        refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick( View v) {
        super.onClick(v);
        int i = v.getId();
        // Toggles select-all: both branches rewrite every row's "c" flag, update the icon and the
        // count, then redraw the whole list.
        if (i == R.id.activity_rygl_allll) {
            if (all) {
                all = false;
                activity_rygl_allcheck.setBackgroundResource(R.mipmap.unchoosen_gray);
                activity_rygl_allnum.setText("0");
                for (int j = 0; j < list.size(); j++) {
                    ((Map)(list.get(j))).put("c", false);
                }
                adapterRyglPerson.notifyDataSetChanged();
            } else {
                activity_rygl_allcheck.setBackgroundResource(R.mipmap.choosen_yellow);
                // The count shows every loaded row, e.g. 20 after one page.
                activity_rygl_allnum.setText(""+list.size());
                for (int j = 0; j < list.size(); j++) {
                    ((Map)(list.get(j))).put("c", true);
                }
                adapterRyglPerson.notifyDataSetChanged();
                all = true;
            }
        } else if (i == R.id.activity_rygl_addmulit) {
            save();
        }
    }

    /**
     * Gathers id and telephone from every checked row into a list that is sent as JSON, together
     * with the post info map, to the endpoint chosen by type.
     */
    private void save() {
        Map map =new HashMap();
        map = askServer.getPostInfo();
        String url = "";
        if(cData != null) {
            // unitType is added only when the "data" argument parsed to a map.
            map.put("unitType", "" + cData.get("unitType"));
        }
        List list1 = new ArrayList();
        for(int i = 0 , len = list.size(); i < len; i ++) {
            Map m = (Map)list.get(i);
            // The cast requires every row to carry "c", which setData guarantees for loaded rows.
            if((boolean)m.get("c")) {
                Map param = new HashMap();
                param.put("id", StringUtil.formatNullTo_(m.get("id")));
                param.put("telephone", StringUtil.formatNullTo_(m.get("telephone")));
                list1.add(param);
            }
        }
        // With a type other than 1, 2 or 4, url stays empty and the request goes to
        // AskServer.url_pro with no path.
        switch (type){
            case 1: //开通账户
                url = "/app/education/authAccount/openUserAccount";
                break;
            case 2://关闭账户
                url = "/app/education/authAccount/closeUserAccount";
                break;
            case 4://重新开通账户
                url = "/app/education/authAccount/reopenUserAccount";
                break;
            default:
        }
        // The loading indicator shown here is closed in complete, which runs whether the call
        // succeeds or fails.
        showLoading();
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + url, JsonHelper.getInstance().listToJson(list1), map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e,  Response response) {
                onFailer(call,e,response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity entity = (ApiResultEntity) object;
                if (entity.getCode() == 200) {
                    ToastUtil.showToast("操作成功");
                    // Marks the host activity's result as OK so its caller can see that accounts
                    // changed, then reloads; the refresh path also clears the select-all state.
                    activity.setResult(Activity.RESULT_OK);
                    refreshLoadmoreLayout.autoRefresh();
                    activity_rygl_allnum.setText("0");
                } else {
                    apiNotDone(entity);
                }
            }
            @Override
            public void complete() {
                stopLoading();
            }
        }, 0);
    }

    public String getOrgId() {
        return orgId;
    }

    /**
     * The reset control exists only after initView, hence the null check, but autoRefresh needs
     * the refresh layout, so this must not be called before the view is built.
     */
    public void setOrgId(String orgId) {
        this.orgId = orgId;
        if(fragment_zhigong_reset != null) {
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
        refreshLoadmoreLayout.autoRefresh();
    }

    /**
     * New rows always arrive unchecked; on a refresh the old rows and the select-all state are
     * cleared first, otherwise the rows are appended.
     */
    private void setData( List list) {
        if(list == null) {
            return;
        }
        for(int i = 0; i < list.size(); i ++){
            ((Map)list.get(i)).put("c", false);
        }
        if(isRefresh) {
            this.list.clear();
            all = false;
            activity_rygl_allcheck.setBackgroundResource(R.mipmap.unchoosen_gray);
            activity_rygl_allnum.setText("0");
        }
        this.list.addAll(list);
        adapterRyglPerson.notifyDataSetChanged();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing "data" argument is passed to jsonToMap as the text "null".
        cData = JsonHelper.getInstance().jsonToMap(""+getArguments().getString("data"));
        list = new ArrayList();
        adapterRyglPerson = new AdapterKtzh(activity,list,FragmentKtzh.this);
        fragment_zhigong_rv.setAdapter(adapterRyglPerson);
    }

    /**
     * Deletes one row: the id key and endpoint depend on type, the post info is merged after the
     * id so its keys win on a clash, and collegeId from cData is applied last.
     */
    private void del(final int posi) {
        Map m = (Map) list.get(posi);
        Map map =new HashMap();
        String url = "";
        Map param = new HashMap();
        switch (type){
            case 1: //从职工
                url = "/app/orgMember/deleteEmployee";
                param.put("employeeId", m.get("id"));
                break;
            case 2://从学生
                url = "/app/orgMember/deleteStudent";
                param.put("studentId", m.get("id"));
                break;
            case 4://从校友
                url = "/app/orgMember/alumni/delete";
                param.put("alumniId", m.get("id"));
                break;
            default:
        }
        param.putAll(askServer.getPostInfo());
        if(cData != null) {
            param.put("collegeId", ""+cData.get("id"));
        }
        // The content map is empty; all values travel in param.
        askServer.request_content(activity, "DELETE_CONTENT", "api", AskServer.url_pro + url, map , param, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e,  Response response) {
                onFailer(call,e,response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity entity = (ApiResultEntity) object;
                if (entity.getCode() == 200) {
                    // Looks the row up again by the same map instead of using posi, so rows added
                    // or removed while the request was running do not shift which row is removed.
                    int index = list.indexOf(m);
                    if (index >= 0) {
                        list.remove(index);
                        adapterRyglPerson.notifyItemRemoved(index);
                    }
                } else {
                    apiNotDone(entity);
                }
            }
            @Override
            public void complete() {
            }
        }, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 6 triggers a reload.
        if(requestCode == 6 && resultCode == Activity.RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    /**
     * Called after a row's check flag changes; recounts checked rows over the whole list, e.g. 3
     * checked out of 20 shows 3.
     */
    public void add(Map map) {
        //检查选择个数
        int j = 0;
        for(int i = 0, len = list.size() ; i < len ; i ++) {
            if((boolean)(((Map)list.get(i))).get("c")) {
                j++;
            }
        }
        activity_rygl_allnum.setText(""+j);
    }

}
