/*
 * Lists the major entries of one college, each a map with a faculty code and name, a department
 * and a specialty type. The entries are loaded page by page from the getByCollege endpoint and can
 * be filtered on the client by a department chosen from a picker. The department list comes from
 * the same endpoint and gets an all-departments entry at index 0, which turns filtering off. The
 * arguments decide the mode: in edit mode rows can be swiped away (unsaved rows locally, saved
 * ones through a delete request) and a row's department can be reassigned through an organization
 * chooser; otherwise tapping a row returns it as JSON to the calling activity and closes it.
 * Majors picked on another screen come back through onActivityResult and are prepended unsaved.
 */
package com.pribetro.school.view.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterSettingMajor;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FragmentSettingMajor extends BaseFragment {

    private LinearLayout fragment_setting_major_yuanxill;
    private BaseTextView fragment_setting_major_yuanxitv;
    private BaseSwipRecyclerView fragment_setting_major_rv;
    private AdapterSettingMajor adapterSettingMajor;
    private List list;
    /**
     * Departments for the picker; this stays null until getYuanxiData succeeds, and the picker
     * will not open before then.
     */
    private List list_yx;
    /**
     * The page to request next; it is reset to 1 on refresh and incremented on load-more.
     */
    private int page = 1;
    /**
     * Sent as specialtyType in both requests, so setType must be called before a refresh for it to
     * take effect.
     */
    private String type = "";
    /**
     * True while the all-departments entry is chosen; false makes setData keep only rows of the
     * chosen department and gives new rows that department.
     */
    private boolean showAll = true;
    private boolean isEdit = false;
    /**
     * College map parsed from the "data" argument; its id is sent as collegeId and stamped on new
     * rows.
     */
    private Map data;
    private String departmentId = "";
    private String departmentName = "";
    /**
     * The row whose department is being reassigned, held from onYuanXiClick until the request-2
     * result arrives.
     */
    private Map selectedMap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_setting_major, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragment_setting_major_yuanxill = (LinearLayout) mView.findViewById(R.id.fragment_setting_major_yuanxill);
        fragment_setting_major_yuanxitv = (BaseTextView) mView.findViewById(R.id.fragment_setting_major_yuanxitv);
        fragment_setting_major_rv = (BaseSwipRecyclerView) mView.findViewById(R.id.fragment_setting_major_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        fragment_setting_major_rv.setLayoutManager(layoutManager);
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);

        // getArguments() must not be null here. Concatenating with "" turns a missing string into
        // "null", which is why departmentId is compared with "null" instead of being checked for
        // null.
        if (getArguments().getString("data") != null) {
             data = JsonHelper.getInstance().jsonToMap(""+getArguments().getString("data"));
             isEdit = getArguments().getBoolean("isEdit",false);
             departmentId = ""+getArguments().getString("departmentId");
             departmentName = ""+getArguments().getString("departmentName");
            if (!departmentId.equals("null")){
                String name = departmentName;
                // Here both the text and the tag take the department name, while the picker later
                // stores the department id as the tag.
                fragment_setting_major_yuanxitv.setText(name);
                fragment_setting_major_yuanxitv.setTag(name);
            }
        }
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(fragment_setting_major_yuanxill, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                // A refresh restarts at page 1 and sets isRefresh so that setData clears the list;
                // load-more clears isRefresh so the next page is appended.
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh = false;
                page++;
                getData();
            }
        });
        // Swipe-to-delete is attached only in edit mode; isEdit has already been read from the
        // arguments in initView.
        if (isEdit){
            SwipeRvHelper.setDel(activity, fragment_setting_major_rv, new SwipeRvHelper.OnDelListener() {
                @Override
                public void onDel(int posi) {
                    del(posi);
                }
            });
        }
    }

    private void del(int posi){
        Map item= (Map) list.get(posi);
        // A row without an id was added from onActivityResult and never saved, so it is dropped
        // locally with no request.
        if (item.get("id")==null){
            list.remove(posi);
            adapterSettingMajor.notifyItemRemoved(posi);
            return;
        }
        // requestMap stays empty; the id and collegeId travel in mapNew together with the fields
        // from getPostInfo.
        HashMap requestMap = new HashMap();
        Map mapNew = askServer.getPostInfo();
        mapNew.put("id",""+item.get("id"));
        if (data != null){
            mapNew.put("collegeId",""+data.get("id"));
        }
        askServer.request_content(activity, "DELETE_CONTENT", "api", AskServer.url_pro + "/social/college/faculty/delete", requestMap, mapNew, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity entity = (ApiResultEntity) object;
                if (entity.getCode() == 200) {
                    // The row is looked up again with indexOf because the list may have changed
                    // while the request was running; if the row is gone, nothing is removed.
                    int index = list.indexOf(item);
                    if (index >= 0) {
                        list.remove(index);
                        adapterSettingMajor.notifyItemRemoved(index);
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
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapterSettingMajor = new AdapterSettingMajor(activity, list, this);
        fragment_setting_major_rv.setAdapter(adapterSettingMajor);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fragment_setting_major_yuanxill:
                showYuanxiPicker();
                break;
        }
    }

    private void showYuanxiPicker() {
        if (list_yx == null) {
            ToastUtil.showToast("院系数据获取中...");
            return;
        }
        // The labels are the departmentName of each entry in list order, so the chosen option
        // index maps straight back into list_yx.
        List listNew = new ArrayList();
        for (int j = 0; j < list_yx.size(); j++) {
            listNew.add(((Map) list_yx.get(j)).get("departmentName") + "");
        }
        new WheelPickerHelper().showOnePicker(activity, listNew, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                Map itemMap = (Map) list_yx.get(options1);
                // Index 0 is the all-departments entry that setYuanxiData prepends, with an empty
                // departmentId.
                if (options1 == 0) {
                    showAll = true;
                } else {
                    showAll = false;
                }
                fragment_setting_major_yuanxitv.setText(itemMap.get("departmentName") + "");
                // The tag keeps the department id that setData filters on; autoRefresh then
                // reloads page 1 with the new filter.
                fragment_setting_major_yuanxitv.setTag(itemMap.get("departmentId") + "");
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Both loads depend on needRefresh, which getData clears after a successful response, so
        // coming back to the fragment later reloads neither.
        if (needRefresh) {
            refreshLoadmoreLayout.autoRefresh();
            getYuanxiData();
        }
    }

    private void getData() {
        Map mapNew = new HashMap();
        mapNew.putAll(askServer.getPostInfo());
        if (data != null){
            mapNew.put("collegeId",""+data.get("id"));
        }
        // Same endpoint as getYuanxiData, which differs by contain = "true" and asks no page.
        mapNew.put("contain","false");
        mapNew.put("specialtyType", "" + type);
        mapNew.put("pageNo", page);
        askServer.request_get(activity, "api", AskServer.url_pro + "/social/college/faculty/getByCollege", mapNew, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity entity = (ApiResultEntity) object;
                if (entity.getCode() == 200) {
                    setNeedRefresh(false);
                    setData(objToList(entity.getBody()));
                } else {
                    apiNotDone(entity);
                }
            }

            @Override
            public void complete() {
                // Both indicators are closed whatever the outcome, because either one may be the
                // one running.
                refreshLoadmoreLayout.finishRefresh();
                refreshLoadmoreLayout.finishLoadMore();
            }
        }, 0);
    }

    private void getYuanxiData() {
        Map mapNew = new HashMap();
        mapNew.putAll(askServer.getPostInfo());
        if (data != null){
            mapNew.put("collegeId",""+data.get("id"));
        }
        mapNew.put("contain","true");
        mapNew.put("specialtyType", "" + type);
        askServer.request_get(activity, "api", AskServer.url_pro + "/social/college/faculty/getByCollege", mapNew, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity entity = (ApiResultEntity) object;
                if (entity.getCode() == 200) {
                    setYuanxiData(objToList(entity.getBody()));
                } else {
                    apiNotDone(entity);
                }
            }

            @Override
            public void complete() {
            }
        }, 0);
    }

    private void setData(List list1) {
        if (list1 == null) {
            return;
        }
        // Filtering happens on the client, one page at a time. With tag "12", a row whose
        // departmentId is 12 is kept because both sides are compared as strings, while a row with
        // no departmentId becomes "null" and is dropped. A filtered page can therefore add fewer
        // rows than the server sent.
        if (!showAll) {
            List listNew = new ArrayList();
            for (int i = 0; i < list1.size(); i++) {
                Map itemNoObtain = (Map) list1.get(i);
                if (("" + itemNoObtain.get("departmentId")).equals("" + fragment_setting_major_yuanxitv.getTag())) {
                    listNew.add(itemNoObtain);
                }
            }
            if (isRefresh){
                list.clear();
            }
            list.addAll(listNew);
            adapterSettingMajor.notifyDataSetChanged();
        } else {
            if (isRefresh){
                list.clear();
            }
            list.addAll(list1);
            adapterSettingMajor.notifyDataSetChanged();
        }

    }

    /**
     * The parameter shadows the field list, so the entry is added to the department list and not
     * to the rows shown.
     */
    private void setYuanxiData(List list) {
        if (list == null) {
            return;
        }
        Map mapNew = new HashMap();
        // The empty departmentId marks the all-departments choice, and the picker relies on this
        // entry being at index 0.
        mapNew.put("departmentId", "");
        mapNew.put("departmentName", "全部院系");
        list.add(0, mapNew);
        list_yx = list;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            List listMajor = JsonHelper.getInstance().jsonToList(data.getStringExtra("data"));//选择返回的专业数据
            if (listMajor == null) {
                return;
            }
            for (int i = 0; i < listMajor.size(); i++) {
                Map itemMajor = (Map) listMajor.get(i);
                Map mapNew = new HashMap();
                mapNew.put("faculty", "" + itemMajor.get("code"));
                mapNew.put("facultyName", "" + itemMajor.get("name"));
                mapNew.put("departmentName", "未分配");
                // collegeId defaults to the stored preference and is overridden by the college
                // from the arguments when one was given.
                mapNew.put("collegeId", spUtil.getValue("collegeId", ""));

                if (this.data != null){
                    mapNew.put("collegeId", ""+this.data.get("id"));
                }
                String codeType = "" + itemMajor.get("codeType");
                // codeType D.0 to D.3 map to specialtyType 1 to 4; any other value leaves
                // specialtyType unset on the new row.
                if (codeType.equals("D.0")) {
                    mapNew.put("specialtyType", "1");
                } else if (codeType.equals("D.1")) {
                    mapNew.put("specialtyType", "2");
                } else if (codeType.equals("D.2")) {
                    mapNew.put("specialtyType", "3");
                } else if (codeType.equals("D.3")) {
                    mapNew.put("specialtyType", "4");
                }
                // When a department filter is active, the new rows take that department's name and
                // id from the text view and its tag; otherwise they keep 未分配 with no departmentId.
                if (!showAll) {
                    mapNew.put("departmentName", fragment_setting_major_yuanxitv.getText().toString());
                    mapNew.put("departmentId", "" + fragment_setting_major_yuanxitv.getTag());
                }
                // Each row is inserted at index 0, so picks A then B end up as B, A at the top;
                // none has an id, so swiping one away needs no request.
                list.add(0, mapNew);
            }
            adapterSettingMajor.notifyDataSetChanged();
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // Updates the remembered row in place, and indexOf finds it again for the row
            // notification.
            selectedMap.put("departmentName",""+data.getStringExtra("orgName"));
            selectedMap.put("departmentId",""+data.getStringExtra("orgId"));
            adapterSettingMajor.notifyItemChanged(list.indexOf(selectedMap));
        }
    }

    public void onYuanXiClick(Map itemMap) {
        // Edit mode reassigns the department only while no filter is active; in filtered edit mode
        // the click does nothing.
        if (isEdit) {
            if (showAll) {
                this.selectedMap = itemMap;
                Intent intent = new Intent(activity, ActivitySelectMechanismPeople.class);
                intent.putExtra("isOrganization", 1);
                startActivityForResult(intent, 2);
            }
        }else {
            // Outside edit mode the clicked row is returned as JSON under "data" and the host
            // activity closes.
            Intent intent = new Intent();
            intent.putExtra("data", JsonHelper.getInstance().mapToJson(itemMap));
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    public void onItemClick(Map itemMap) {
        // This is the same return as in onYuanXiClick, but a row click in edit mode does nothing.
        if (!isEdit) {
            Intent intent = new Intent();
            intent.putExtra("data", JsonHelper.getInstance().mapToJson(itemMap));
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    /**
     * Returns the field itself, so a caller reads and changes the same list object that was given
     * to the adapter.
     */
    public List getListData(){
        return list;
    }
}
