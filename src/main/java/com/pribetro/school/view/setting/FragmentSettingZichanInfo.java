/*
 * Shows a paged list of asset names, 20 per request, filtered by a category picked from a popup
 * and by the search box text. A refresh resets the page to 1 and sets isRefresh, so setData
 * replaces the rows; load more raises the page and appends. Swipe-to-delete posts the row's id and
 * removes the row once the server answers. Adding, editing and opening details start other screens
 * with request code 1, and an OK result from any of them triggers a refresh, as does each return
 * to visibility.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterSettingZichanInfo;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.popup.PopupSelectPicker;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.lx.ActivitySettingZichanInfoDetails;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentSettingZichanInfo extends BaseFragment {


    /**
     * Sent as pageNum; refresh resets it to 1 and load more raises it before the request.
     */
    private int page=1;
    /**
     * Rows shown by the adapter, each a Map from the server; the adapter holds this same list, so
     * it must be changed in place rather than reassigned.
     */
    private List list;
    private AdapterSettingZichanInfo adapterSettingZichanInfo;
    private BaseSwipRecyclerView fragment_setting_zichaninfo_rv;
    private BaseTextView btv_typeId;
    /**
     * Categories for the popup: null until the first tap, then one "all categories" entry followed
     * by the server's categories.
     */
    private List typeList;
    private PopupSelectPicker popupSelectPicker;
    private BaseEditText bet_search;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_setting_zichaninfo, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private ImageView iv_add;

    @Override
    protected void initView(Bundle savedInstanceState) {
        btv_typeId=(BaseTextView)mView.findViewById(R.id.btv_typeId);
        iv_add=(ImageView)mView.findViewById(R.id.iv_add);
        fragment_setting_zichaninfo_rv=(BaseSwipRecyclerView)mView.findViewById(R.id.fragment_setting_zichaninfo_rv);
        fragment_setting_zichaninfo_rv.setLayoutManager(new LinearLayoutManager(activity));
        bet_search=(BaseEditText)mView.findViewById(R.id.bet_search);
        refreshLoadmoreLayout=(RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_typeId,true);
        setClickListener(iv_add,true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh=true;
                // Refresh restarts at page 1 and, through isRefresh, makes setData clear the old
                // rows.
                page=1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh=false;
                // The page is raised before the request, so getData sends the next page number.
                page++;
                getData();
            }
        });
        SwipeRvHelper.setDel(activity, fragment_setting_zichaninfo_rv, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                del(posi);
            }
        });
        bet_search.showSearchOnKeyboard();
        bet_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled; autoRefresh runs the refresh
                // listener above, which reads the search text again in getData.
                if(i== EditorInfo.IME_ACTION_SEARCH){
                    refreshLoadmoreLayout.autoRefresh();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list=new ArrayList();
        adapterSettingZichanInfo=new AdapterSettingZichanInfo(activity,list,this);
        fragment_setting_zichaninfo_rv.setAdapter(adapterSettingZichanInfo);
    }


    @Override
    public void onVisible() {
        super.onVisible();
        // Reloads from page 1 each time the fragment becomes visible.
        refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btv_typeId:
                getType();
                break;
            case R.id.iv_add:
                add();
                break;
        }
    }

    private void getData(){

        Map params = askServer.getPostInfo();
        params.put("pageNum", page);
        params.put("pageSize", 20);
        // The tag holds the chosen category's id; before any choice no tag is set, and the
        // all-categories entry has no id, so choosing it stores the formatted null id.
        params.put("typeId", StringUtil.formatNullTo_(btv_typeId.getTag()));
        // Trimmed, so a box of only spaces sends the same as an empty one.
        params.put("search", bet_search.getText().toString().trim());
        requestGetData(params, "/app/assetName/getAssetNameList", new RequestData() {
            @Override
            public void onObject(Object object) {
                // The response's "list" field holds this page's rows; setData decides between
                // replacing and appending.
                setData(objToList(objToMap(object).get("list")));
            }
        });
    }

    private  void setData(List _list) {
        // A null list leaves the rows unchanged.
        if (_list == null) {
            return;
        }

        // Example: after a refresh the 20 old rows are cleared and replaced; on load more, page
        // 2's 20 rows are added after page 1's to make 40.
        if (isRefresh) {
            list.clear();
        }

        list.addAll(_list);
        adapterSettingZichanInfo.notifyDataSetChanged();
    }

    /**
     * 选择类型
     */
    private void getType(){
        // Once loaded, the categories and popup are reused without a new request.
        if(typeList!=null&&typeList.size()!=0){
            seleteType();
            return;
        }
        // Assigned before the request, so a second tap while it runs finds an empty list and
        // requests again.
        typeList=new ArrayList<>();
        requestGetData(askServer.getPostInfo(), "/app/assetType/getAssetType", new RequestData() {
            @Override
            public void onObject(Object object) {
                // If two requests were started, the later response finds the list filled and
                // returns, so the entries and popup are built once.
                if(typeList.size()!=0){
                    return;
                }
                typeList.clear();
                Map map_all=new HashMap();
                // First entry has a name but no id and clears the category filter.
                map_all.put("name","全部类别");
                typeList.add(map_all);
                typeList.addAll(objToList(object));
                // The picker gets the label key "name" and the child key "assetTypeList", the same
                // nested shape the category editor works with.
                popupSelectPicker =new PopupSelectPicker(activity,typeList,"name","assetTypeList","name");
                popupSelectPicker.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, Map item) {
                        btv_typeId.setText(StringUtil.formatNullTo_(item.get("name")));
                        btv_typeId.setTag(StringUtil.formatNullTo_(item.get("id")));
                        // Refresh so getData reads the new tag from page 1.
                        refreshLoadmoreLayout.autoRefresh();
                    }
                });
                seleteType();
            }
        });
    }
    private void seleteType(){
        popupSelectPicker.toShow();
    }

    /**
     * 添加
     */
    public void add(){
        // No map means a new asset; the add screen gets no "data" extra.
        add(null);
    }
    /**
     * 打开编辑
     */
    public void add(Map _map){
        Intent intent=new Intent(activity,ActivitySettingAddZichanInfo.class);
        if(_map!=null) {
            // Editing passes the whole row as JSON under "data".
            intent.putExtra("data", JsonHelper.getInstance().mapToJson(_map));
        }
        // Request code 1 is shared with the details screen, so onActivityResult refreshes after
        // either.
        startActivityForResult(intent,1);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 1 reloads; a cancelled screen leaves the list as it
        // is.
        if(requestCode==1&&resultCode==Activity.RESULT_OK){
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    /**
     * 删除
     * @param posi
     */
    private void del(int posi){
        // The id is read now, but the row is removed only after the server responds, at the
        // position the same row holds at that time.
        Map item = (Map) list.get(posi);
        // Empty body map; the id travels in the params.
        Map new_map = new HashMap();
        Map params = askServer.getPostInfo();
        params.put("id", item.get("id"));
        requestPostData(params, new_map, "/app/assetName/deleteAssetNameById", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Looked up again because an earlier delete or a refresh may have moved or removed
                // the row; -1 means it is gone, so nothing changes.
                int idx = list.indexOf(item);
                if (idx >= 0) {
                    list.remove(idx);
                    adapterSettingZichanInfo.notifyItemRemoved(idx);
                }
            }
        });
    }

    /**
     * Called by the adapter, which was given this fragment; opens the details screen with the
     * row's id formatted as text.
     */
    public void onItemClick(Map map) {
        Intent intent=new Intent();
        intent.setClass(activity,ActivitySettingZichanInfoDetails.class);
        intent.putExtra("id",StringUtil.formatNullTo_(map.get("id")));
        startActivityForResult(intent,1);
    }


}
