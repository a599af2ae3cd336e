/*
 * Two-pane major picker: the left list holds category rows whose code is exactly four characters
 * long, and the right list shows the sub-majors of the tapped category. getData fetches all rows
 * filtered by specialtyType and the searched name, setData groups the longer codes under the
 * category code they start with, and onMenuClick installs a new detail adapter for the tapped
 * group. The host activity must be an ActivitySelectMajor: it supplies codes that are already
 * selected so they can be hidden, and it decides between a single pick, which returns the row as
 * JSON and finishes, and a multi pick, which is read back through getCheckedMajor.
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
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterMajor;
import com.pribetro.school.base.BaseFragment;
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

public class FragmentMajor extends BaseFragment {

    private RecyclerView fragment_major_menu_rv;
    private RecyclerView fragment_major_detail_rv;
    /**
     * Sent on every load, so it must be set before the first refresh.
     */
    private String specialtyType = "";
    private AdapterMajor adapterMajor_menu;
    private List list_menu;
    private BaseEditText fragment_major_et;
    /**
     * Changes only when the search action fires, so text typed without searching does not affect a
     * reload.
     */
    private String name="";

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_major,null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
        // Only the refresh listener loads data; every load therefore replaces the menu.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        fragment_major_detail_rv = (RecyclerView) mView.findViewById(R.id.fragment_major_detail_rv);
        fragment_major_detail_rv.setLayoutManager(new LinearLayoutManager(activity));
        fragment_major_menu_rv = (RecyclerView) mView.findViewById(R.id.fragment_major_menu_rv);
        fragment_major_menu_rv.setLayoutManager(new LinearLayoutManager(activity));

        fragment_major_et = (BaseEditText) mView.findViewById(R.id.fragment_major_et);
        fragment_major_et.showSearchOnKeyboard();
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                getData();
            }
        });

        fragment_major_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean b=false;
                if(actionId== EditorInfo.IME_ACTION_SEARCH){
                    InputManager inputManager=new InputManager(activity);
                    inputManager.hideSoftInput(100);
                    b=true;
                    // The query is captured at search time and kept for later refreshes.
                    name = fragment_major_et.getText().toString();
                    refreshLoadmoreLayout.autoRefresh();
                }
                return b;
            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list_menu = new ArrayList();
        adapterMajor_menu = new AdapterMajor(activity,list_menu,true,FragmentMajor.this);
        fragment_major_menu_rv.setAdapter(adapterMajor_menu);
    }

    public String getSpecialtyType() {
        return specialtyType;
    }

    public void setSpecialtyType(String specialtyType) {
        this.specialtyType = specialtyType;
    }

    private void getData(){
        Map map = new HashMap();
        map.putAll(askServer.getPostInfo());
        map.put("specialtyType", specialtyType);
        map.put("name", name);
        askServer.request_get(activity, "api",  AskServer.url_pro + "/social/college/faculty/getFaculty", map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e,  Response response) {
                onFailer(call,e,response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity entity = (ApiResultEntity) object;
                if (entity.getCode() == 200) {
                    // Clearing the flag makes onVisible skip the reload while it stays false, so
                    // switching back to this fragment keeps the loaded rows and their checks.
                    setNeedRefresh(false);
                    setData(objToList(entity.getBody()));
                } else {
                    apiNotDone(entity);
                }
            }
            @Override
            public void complete() {
                // Both spinner states are ended whether the load succeeded or failed.
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        }, 0);
    }


    private void setData( List list) {
        if(list == null) {
            return;
        }
        if(isRefresh) {
            list_menu.clear();
            // The detail pane is emptied because its rows belonged to the menu that was just
            // cleared.
            fragment_major_detail_rv.setAdapter(null);
        }
        // Codes already selected in the host activity; rows whose code is among them are left out
        // of every category.
        List old_data =((ActivitySelectMajor)getActivity()).getSelectedIds();
        for(int i = 0, len = list.size(); i < len; i++) {
            Map data = (Map) list.get(i);
            // Exactly four characters marks a category, e.g. rows "0401", "040101", "040102" and
            // "0402" give the menu "0401" and "0402".
            if((""+data.get("code")).length()==4) {
                list_menu.add(data);
            }
        }
        // Each category gets a fresh child list under "list" and an unchecked flag; with "040102"
        // already selected, "0401" ends up holding only "040101".
        for(int i = 0; i < list_menu.size(); i++){
            Map m = (Map) list_menu.get(i);
            String code = ""+ m.get("code");         //比如 0401
            List l = new ArrayList();
            m.put("list", l);
            m.put("c", false);
            for(int j = 0 ; j < list.size(); j ++){
                Map d = (Map)list.get(j);
                String code_d = ""+d.get("code");
                if(old_data != null) {
                    if(old_data.contains(code_d)){
                        continue;
                    }
                    // The match is a prefix test, so "040102" falls under "0401" only when the
                    // longer code starts with the category code.
                    if(code_d.length() != 4 && code_d.startsWith(code)){ //是这个大类下的二级专业
                        l.add(d);
                    }
                }else {
                    // With no selected codes every longer code that matches a category prefix is
                    // kept.
                    if(code_d.length() != 4 && code_d.startsWith(code)){ //是这个大类下的二级专业
                        l.add(d);
                    }
                }

            }
        }
        adapterMajor_menu.notifyDataSetChanged();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Reloads only while needRefresh is set; a successful load clears it.
        if(needRefresh) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    public void onMenuClick(Map m) {
        List list = (List) m.get("list");
        if(list == null) {
            return;
        }
        // "c" is set only where missing, so checks made earlier survive switching between
        // categories.
        for(int i = 0; i < list.size(); i++){
            Map m1 = (Map) list.get(i);
            if(m1.get("c") == null) {
                m1.put("c", false);
            }
        }
        // A new detail adapter is built on each tap, bound to the tapped category's own child
        // list.
        AdapterMajor adapterMajor_detail = new AdapterMajor(activity,list,false,FragmentMajor.this);
        fragment_major_detail_rv.setAdapter(adapterMajor_detail);
    }

    public void onDetailClick(Map m ,int posi,List list,AdapterMajor adapterMajor) {
        // In multi-select mode the tap flips the row's check, relying on onMenuClick having set
        // "c"; otherwise the row is returned at once as JSON under "data" and the activity
        // finishes.
        if(((ActivitySelectMajor)getActivity()).isCanMultiSelect()) {
            m.put("c", !(boolean)m.get("c"));
            adapterMajor.notifyItemChanged(posi);
        }else {
            Intent intent = new Intent();
            intent.putExtra("data", JsonHelper.getInstance().mapToJson(m));
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    /**
     * Walks every category's child list and collects the checked rows; rows in categories never
     * opened have no "c" and are skipped by the null check.
     */
    public List getCheckedMajor() {
        List result = new ArrayList();
        for(int i = 0; i < list_menu.size(); i++){
            List list = (List) ((Map)list_menu.get(i)).get("list");
            if(list!=null){
                for(int j = 0; j < list.size(); j++) {
                    Map m = (Map) list.get(j);
                    if(m.get("c") != null) {
                        if((boolean)m.get("c")) {
                            result.add(m);
                        }
                    }
                }
            }
        }
        return result;
    }
}
