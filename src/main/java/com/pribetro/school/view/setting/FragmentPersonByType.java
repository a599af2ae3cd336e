/*
 * Lists organisation members of one employee type, with pull-to-refresh, load-more paging and
 * keyboard search. It also lets the user tick members and move them to another type. `type` 1, 2
 * and 3 map to the server `employeeType` codes "2", "0" and "1", both when fetching and when
 * posting to `updateEmployeeType`. The row maps in `list` are shared with `AdapterPersonByType`
 * and each carries a boolean "c" tick flag. `showCheck` and `unShowCheck` toggle the check mode
 * and its bottom action bar. `setType` must run before `initData`, because `initData` reads `type`
 * to decide which move buttons to show.
 */
package com.pribetro.school.view.setting;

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
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterPersonByType;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.widget.BaseEditText;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FragmentPersonByType extends BaseFragment {
    private BaseEditText fragment_personbytype_et;
    private LinearLayout fragment_personbytype_bottomll;
    private RelativeLayout fragment_personbytype_selectall;
    private RelativeLayout fragment_personbytype_movetowfz;
    private RelativeLayout fragment_personbytype_movetobz;
    private RelativeLayout fragment_personbytype_movetofbz;
    private RecyclerView fragment_personbytype_rv;

    /**
     * Sent as `curPage`. Load-more increments it before the request, and a failed load-more
     * decrements it again.
     */
    private int page = 1;
    private AdapterPersonByType adapterPersonByType;
    private List list;
    /**
     * Exposed through `isShowCheck`. `showCheck`, `unShowCheck` and a successful move change it,
     * each together with the bottom bar's visibility.
     */
    private boolean showCheck;
    /**
     * The current tab: 1, 2 or 3. It selects the fetch filter code and which move button is
     * hidden.
     */
    private int type = 1;
    private Map cData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_personbytype, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragment_personbytype_et = (BaseEditText) mView.findViewById(R.id.fragment_personbytype_et);
        fragment_personbytype_et.showSearchOnKeyboard();
        fragment_personbytype_bottomll = (LinearLayout) mView.findViewById(R.id.fragment_personbytype_bottomll);
        fragment_personbytype_selectall = (RelativeLayout) mView.findViewById(R.id.fragment_personbytype_selectall);
        fragment_personbytype_movetowfz = (RelativeLayout) mView.findViewById(R.id.fragment_personbytype_movetowfz);
        fragment_personbytype_movetobz = (RelativeLayout) mView.findViewById(R.id.fragment_personbytype_movetobz);
        fragment_personbytype_movetofbz = (RelativeLayout) mView.findViewById(R.id.fragment_personbytype_movetofbz);
        fragment_personbytype_rv = (RecyclerView) mView.findViewById(R.id.fragment_personbytype_rv);
        fragment_personbytype_rv.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        fragment_personbytype_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputManager im = new InputManager(activity);
                    im.hideSoftInput(100);
                    // `autoRefresh` fires the refresh listener, which restarts at page 1 with the
                    // current search text.
                    refreshLoadmoreLayout.autoRefresh();
                    return true;
                }

                return false;
            }
        });
        setClickListener(fragment_personbytype_selectall, true);
        setClickListener(fragment_personbytype_movetowfz, true);
        setClickListener(fragment_personbytype_movetobz, true);
        setClickListener(fragment_personbytype_movetofbz, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Clearing `isRefresh` makes `setData` append instead of replace.
                isRefresh = false;
                page++;
                getData();
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fragment_personbytype_selectall:
                selectAll();
                break;
            case R.id.fragment_personbytype_movetowfz:
                // The numbers passed to `move` are target tab types, not the current `type`.
                move(1);
                break;
            case R.id.fragment_personbytype_movetobz:
                move(2);
                break;
            case R.id.fragment_personbytype_movetofbz:
                move(3);
                break;
        }
    }

    /**
     * The `type` parameter is the target tab and shadows the field. It is mapped to a server code
     * the same way `getData` maps the current tab.
     */
    private void move(int type) {
        List ids = getChecked();
        // Nothing is posted when no row is ticked.
        if(ids.size()==0){
            ToastUtil.showToast("请选择人员");
            return;
        }
        List<String> idList = new ArrayList<>();
        for(int i = 0; i < ids.size();i++){
            // Ids are converted to strings with + "", so a missing id becomes "null".
            idList.add(((Map)ids.get(i)).get("id")+"");
        }
        // target tab type -> server employeeType code
        String t = "";
        switch (type) {
            case 1:
                t = "2";
                break;
            case 2:
                t = "0";
                break;
            case 3:
                t = "1";
                break;
        }
        // The id list goes in the request body, while the college and target code go in the
        // parameters.
        Map<String, Object> map = new HashMap<>();
        map.put("empList", idList);
        Map<String, Object> params = new HashMap<>();
        params.putAll(askServer.getPostInfo());
        if(cData!=null){
            params.put("collegeId", cData.get("id"));
        }
        params.put("employeeType", t);
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/orgMember/updateEmployeeType", map, params, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object body) {
                ApiResultEntity entity = (ApiResultEntity) body;
                // On code 200 the fragment leaves check mode and reloads the current tab. Other
                // codes go to `apiNotDone`.
                if (entity.getCode() == 200) {
                    fragment_personbytype_bottomll.setVisibility(View.GONE);
                    showCheck = false;
                    refreshLoadmoreLayout.autoRefresh();
                }else{
                    apiNotDone(entity);
                }
            }

            @Override
            public void complete() {

            }
        }, 0);

    }

    private void selectAll() {
        // Only sets ticks; it never clears them.
        for(int i = 0; i < list.size();i++){
            ((Map)list.get(i)).put("c",true);
        }
        adapterPersonByType.notifyDataSetChanged();
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        String t = "";
        switch (type) {
            case 1:
                t = "2";
                break;
            case 2:
                t = "0";
                break;
            case 3:
                t = "1";
                break;
        }
        map.putAll(askServer.getPostInfo());
        if( cData!=null) {
            map.put("collegeId", cData.get("id"));
        }
        map.put("curPage", page);
        map.put("employeeType", t);
        // The search key is omitted entirely when the box is empty.
        if(!fragment_personbytype_et.getText().toString().equals("")){
            map.put("search", fragment_personbytype_et.getText().toString());
        }
        askServer.request_get(activity, "api", AskServer.url_pro + "/app/orgMember/getEmployeeByType", map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                // Undoes the load-more increment so the next load-more retries the same page. For
                // example, a failed page 3 sets `page` back to 2, and the next attempt asks for 3
                // again.
                if (!isRefresh && page > 1) page--;
                onFailer(call, e, response);
            }

            @Override
            public void success(Object body) {
                ApiResultEntity entity = (ApiResultEntity) body;
                if (entity.getCode() == 200) {
                    setData(objToMap(entity.getBody()));
                }else{
                    if (!isRefresh && page > 1) page--;
                    apiNotDone(entity);
                }
            }

            @Override
            public void complete() {
                // Runs on success and on failure alike, so the refresh and load-more spinners
                // always stop.
                refreshLoadmoreLayout.finishRefresh();
                refreshLoadmoreLayout.finishLoadMore();
            }
        }, 0);
    }

    private void setData(Map mapdata) {
        // An empty map, or one without "list", leaves the current rows unchanged.
        if(mapdata.isEmpty()){
            return;
        }
        List data = (List) mapdata.get("list");
        if(data==null){
            return;
        }
        for(int i = 0; i < data.size();i++){
            ((Map)data.get(i)).put("c",false);
        }
        // A refresh replaces the rows and load-more appends to them; either way new rows start
        // unticked.
        if(isRefresh){
            list.clear();
        }
        list.addAll(data);
        adapterPersonByType.notifyDataSetChanged();

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if(getArguments()!=null){
            // When there are no arguments, `cData` stays null and requests omit `collegeId`.
            cData = JsonHelper.getInstance().jsonToMap(getArguments().getString("cData"));
        }
        list = new ArrayList();
        // The adapter shares `list`, which is only ever changed in place.
        adapterPersonByType = new AdapterPersonByType(activity,list,this);
        fragment_personbytype_rv.setAdapter(adapterPersonByType);
        // Hides the button for the tab's own type, so members can only be moved to one of the
        // other two types.
        switch (type){
            case 1:
                fragment_personbytype_movetowfz.setVisibility(View.GONE);
                fragment_personbytype_movetobz.setVisibility(View.VISIBLE);
                fragment_personbytype_movetofbz.setVisibility(View.VISIBLE);
                break;
            case 2:
                fragment_personbytype_movetowfz.setVisibility(View.VISIBLE);
                fragment_personbytype_movetobz.setVisibility(View.GONE);
                fragment_personbytype_movetofbz.setVisibility(View.VISIBLE);
                break;
            case 3:
                fragment_personbytype_movetowfz.setVisibility(View.VISIBLE);
                fragment_personbytype_movetobz.setVisibility(View.VISIBLE);
                fragment_personbytype_movetofbz.setVisibility(View.GONE);
                break;
        }
    }
    public void showCheck(){
        showCheck = true;
        adapterPersonByType.notifyDataSetChanged();
        fragment_personbytype_bottomll.setVisibility(View.VISIBLE);
    }
    public void unShowCheck(){
        showCheck = false;
        adapterPersonByType.notifyDataSetChanged();
        fragment_personbytype_bottomll.setVisibility(View.GONE);
    }

    /**
     * Returns the ticked row maps themselves, not their ids. The `Boolean` cast needs every row's
     * "c" flag, which `setData` sets.
     */
    public List getChecked(){
        List list1 = new ArrayList();
        for(int i = 0; i < list.size();i++){
            Map map = (Map) list.get(i);
            if((Boolean)map.get("c")){
                list1.add(map);
            }
        }
        return list1;
    }

    public void setType(int type){
        this.type = type;
    }
    public int getType(){
        return type;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        refreshLoadmoreLayout.autoRefresh();
    }

    public boolean isShowCheck() {
       return showCheck;
    }
}
