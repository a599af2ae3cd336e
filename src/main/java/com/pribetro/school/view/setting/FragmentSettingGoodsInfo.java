/*
 * Shows a paged, pull-to-refresh list of goods names that can be filtered by category and search
 * text. Swiping a row deletes it; add and detail screens open for result. Becoming visible, a
 * search key press or a category pick all call autoRefresh. Its refresh handler resets page to 1
 * before getData, while load-more advances page instead; setData clears the shared list only when
 * refreshing. Both the add screen and the detail screen use request code 1, and a RESULT_OK return
 * reloads from the first page.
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
import com.pribetro.school.adapter.AdapterSettingDiZhiPinInfo;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.popup.PopupSelectPicker;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.lx.ActivitySettingDiZhiPinInfoDetails;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentSettingGoodsInfo extends BaseFragment {

    /**
     * The same list object is given to the adapter, so changes here appear after a notify call.
     */
    private List list;
    private BaseSwipRecyclerView fragment_setting_zichaninfo_rv;
    private ImageView iv_add;
    private AdapterSettingDiZhiPinInfo adapterSettingZichanInfo;
    private BaseEditText bet_search;
    private PopupSelectPicker popupSelectPicker;
    private List typeList;
    private BaseTextView btv_typeId;
    /**
     * One-based page number sent as pageNum.
     */
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_setting_goodsinfo, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        btv_typeId = mView.findViewById(R.id.btv_typeId);
        iv_add = mView.findViewById(R.id.iv_add);
        fragment_setting_zichaninfo_rv = mView.findViewById(R.id.fragment_setting_zichaninfo_rv);
        fragment_setting_zichaninfo_rv.setLayoutManager(new LinearLayoutManager(activity));
        bet_search = mView.findViewById(R.id.bet_search);
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

        setClickListener(btv_typeId, true);
        setClickListener(iv_add, true);

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isRefresh is set before the request so that setData knows whether to clear the
                // existing rows or append to them.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // The page is advanced before the request and is not rolled back if the reply
                // carries no list.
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
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Going through autoRefresh runs onRefresh, so a new search always starts
                    // again from page 1.
                    refreshLoadmoreLayout.autoRefresh();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapterSettingZichanInfo = new AdapterSettingDiZhiPinInfo(activity, list, this);
        fragment_setting_zichaninfo_rv.setAdapter(adapterSettingZichanInfo);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Every time the fragment becomes visible, the list reloads from the first page.
        refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btv_typeId:
                getType();
                break;
            case R.id.iv_add:
                add();
                break;
        }

    }

    private void getData() {
        Map obj = askServer.getPostInfo();

        obj.put("pageNum", page);

        // With 20 rows per page, page 3 asks for the third block of 20.
        obj.put("pageSize", 20);

        // The category id is stored in the view's tag by the picker. The first "全部类别" entry
        // carries no id.
        obj.put("categoryId", StringUtil.formatNullTo_(btv_typeId.getTag()));

        obj.put("search", bet_search.getText().toString().trim());

        requestGetData(obj, "/app/lv/goods/getGoodsNameList", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                setData(objToList(map.get("list")));
            }
        });
    }

    private void setData(List list1) {
        // A null list leaves the rows already shown untouched.
        if (list1 == null) {
            return;
        }
        if (isRefresh) {
            list.clear();
        }
        list.addAll(list1);
        adapterSettingZichanInfo.notifyDataSetChanged();


    }

    /**
     * 类别的获取
     */
    private void getType() {
        // The types are fetched only once; after that the cached popup is reused.
        if (typeList != null && typeList.size() != 0) {
            seleteType();
        } else {
            // The list is assigned before the request, so a second tap during the request still
            // finds it empty and requests again.
            typeList = new ArrayList();
            requestGetData(askServer.getPostInfo(), "/app/lv/category/getLvType", new RequestData() {
                @Override
                public void onObject(Object object) {
                    typeList.clear();
                    // A name-only entry is placed first so the picker offers a choice with no
                    // category id.
                    Map map = new HashMap();
                    map.put("name", "全部类别");
                    typeList.add(map);
                    typeList.addAll(objToList(object));
                    // The popup is built only after the types arrive, which is why seleteType is
                    // called from this callback on the first fetch.
                    popupSelectPicker = new PopupSelectPicker(activity, typeList, "name", "lvCategories", "name");
                    popupSelectPicker.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, Map item) {
                            btv_typeId.setText(StringUtil.formatNullTo_(item.get("name")));
                            btv_typeId.setTag(StringUtil.formatNullTo_(item.get("id")));
                            refreshLoadmoreLayout.autoRefresh();
                        }
                    });
                    seleteType();
                }
            });

        }

    }

    private void seleteType() {
        popupSelectPicker.toShow();
    }

    public void add() {
        add(null);

    }

    /**
     * A null item opens an empty add form; otherwise the row is passed as JSON under "data".
     */
    public void add(Map item) {
        Intent intent = new Intent(activity, ActivitySettingAddGoodsInfo.class);
        if (item != null) {
            intent.putExtra("data", JsonHelper.getInstance().mapToJson(item));
        }
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    /**
     * The id travels in the post info and the body is an empty map. The row is removed locally
     * only after the server replies, at the row's current position in the list.
     */
    private void del(int posi) {
        Map map = (Map) list.get(posi);
        Map obj = new HashMap();
        Map postInfo = askServer.getPostInfo();
        postInfo.put("id", map.get("id"));
        requestPostData(postInfo, obj, "/app/lv/goods/deleteLvNameById", new RequestData() {
            @Override
            public void onObject(Object object) {
                // indexOf compares maps by equality. If a refresh has replaced the rows and no
                // equal map remains, nothing is removed.
                int idx = list.indexOf(map);
                if (idx >= 0) {
                    list.remove(idx);
                    adapterSettingZichanInfo.notifyItemRemoved(idx);
                }
            }
        });
    }

    /**
     * The detail screen gets the id as a string, and on return it shares request code 1 with add.
     */
    public void onItemClick(Map map) {
        Intent intent = new Intent();
        intent.setClass(activity, ActivitySettingDiZhiPinInfoDetails.class);
        intent.putExtra("id", StringUtil.formatNullTo_(map.get("id")));
        startActivityForResult(intent, 1);

    }


    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }


}
