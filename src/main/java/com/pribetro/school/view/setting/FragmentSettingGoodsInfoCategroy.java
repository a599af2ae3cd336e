/*
 * Edits a two-level list of item categories, where each top-level row is a map holding a name, an
 * id and an "lvCategories" list of child maps. Pull-to-refresh loads the rows from the server into
 * one list object that the adapter was built with. Long-press drag reorders rows and swipe removes
 * them. The add-row, add-child and delete buttons act on a selection held in listSize (the row
 * index) and itemPosition (the child index, or -1 for the whole row), which delete(i, j) also
 * sets. save() checks every name and posts the whole tree in one batch.
 */
package com.pribetro.school.view.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterSettingDiZhiPinType;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//物品信息类别
public class FragmentSettingGoodsInfoCategroy extends BaseFragment implements View.OnTouchListener {

    private BaseSwipRecyclerView activity_setting_zichaninfo_rv;
    private AdapterSettingDiZhiPinType adapterSettingZclb1;
    /**
     * Top-level rows as raw maps; this same object is handed to the adapter in initData, so every
     * change is made on it in place and followed by a notify call.
     */
    private List list;
    /**
     * Despite the name, this is the index of the selected top-level row, not a size; it starts at
     * 0 and the button branches keep it in range.
     */
    private int listSize = 0;
    /**
     * Index of the selected child inside that row's lvCategories list; -1 means the whole row is
     * selected, which changes what the delete button removes.
     */
    private int itemPosition = -1;
    private BaseTextView btv_bx, btv_zx, btv_sc;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_setting_goodsinfo_categroy, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
        
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        btv_bx = (BaseTextView) mView.findViewById(R.id.btv_bx);
        btv_zx = (BaseTextView) mView.findViewById(R.id.btv_zx);
        btv_sc = (BaseTextView) mView.findViewById(R.id.btv_sc);
        activity_setting_zichaninfo_rv = (BaseSwipRecyclerView) mView.findViewById(R.id.activity_setting_zichaninfo_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        activity_setting_zichaninfo_rv.setLayoutManager(layoutManager);
        // The moves produced by long-press drag arrive in the OnItemMoveListener set in
        // bindListener.
        activity_setting_zichaninfo_rv.setLongPressDragEnabled(true);
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
        // getData asks for no page, so only pull-to-refresh is used and load-more is switched off.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_bx, true);
        setClickListener(btv_zx, true);
        setClickListener(btv_sc, true);
        // Each button also gets the touch listener, which moves focus onto the button before the
        // click is handled.
        btv_bx.setOnTouchListener(this);
        btv_zx.setOnTouchListener(this);
        btv_sc.setOnTouchListener(this);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                getData();
            }
        });
        OnItemMoveListener mItemMoveListener = new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                int oldPosition = srcHolder.getAdapterPosition();
                for (int i = 0; i < list.size(); i++) {
                    Map mapNew = ((Map) list.get(i));
                    mapNew.put("updateFlag", 1);
                }
                int toPosition = targetHolder.getAdapterPosition();
                // Swap then notify: dragging row 0 onto row 1 swaps them in the list and the
                // adapter animates the move; returning true accepts the move so the drag can
                // continue.
                Collections.swap(list, oldPosition, toPosition);
                adapterSettingZclb1.notifyItemMoved(oldPosition, toPosition);
                return true;
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
                int position = srcHolder.getAdapterPosition();
                // Swiping removes the row from the list only; the server sees the change when
                // save() posts the remaining rows.
                list.remove(position);
                adapterSettingZclb1.notifyItemRemoved(position);
            }
        };
        activity_setting_zichaninfo_rv.setOnItemMoveListener(mItemMoveListener);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        list = new ArrayList();
        adapterSettingZclb1 = new AdapterSettingDiZhiPinType(activity, list, this);
        activity_setting_zichaninfo_rv.setAdapter(adapterSettingZclb1);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // autoRefresh shows the spinner and fires the OnRefreshListener, which calls getData.
        if (needRefresh) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btv_bx:
                // The new row goes right after the selected one and then becomes the selection.
                // With row 2 selected, an empty map is inserted at index 3, or appended when that
                // index is past the end of the list.
                listSize = Math.min(listSize + 1, list.size());
                itemPosition = -1;
                list.add(listSize, new HashMap());
                adapterSettingZclb1.notifyDataSetChanged();
                break;
            case R.id.btv_zx:
                // A child needs a selected row to go into, so an empty list is left alone.
                if (list.isEmpty()) {
                    break;
                }
                Map item = objToMap(list.get(listSize));
                // The child list is written back onto the row so the new empty child stays
                // attached to it, and the row is marked with isChecked = 1.
                List lvCategories = objToList(item.get("lvCategories"));
                lvCategories.add(new HashMap());
                item.put("lvCategories", lvCategories);
                item.put("isChecked", 1);
                // The new child becomes the selection: with two children already, it is appended
                // at index 2 and itemPosition becomes 2.
                itemPosition = lvCategories.size() - 1;
                adapterSettingZclb1.notifyItemChanged(listSize);
                break;
            case R.id.btv_sc://删除
                if (list.isEmpty()) {
                    break;
                }
                // itemPosition -1 removes the whole selected row; any other value removes only the
                // selected child.
                if (itemPosition == -1) {
                    list.remove(listSize);
                    adapterSettingZclb1.notifyItemRemoved(listSize);
                    // Keeps the selection in range: deleting row 2 of 3 leaves 2 rows, so listSize
                    // moves back to 1, and emptying the list leaves it at 0.
                    if (listSize >= list.size()) {
                        listSize = Math.max(0, list.size() - 1);
                    }
                } else {
                    Map item1 = objToMap(list.get(listSize));
                    List lvCategories1 = objToList(item1.get("lvCategories"));
                    lvCategories1.remove(itemPosition);
                    // Back to row-level selection, so a second press deletes the row itself.
                    itemPosition = -1;
                    adapterSettingZclb1.notifyItemChanged(listSize);
                }
                break;
        }
    }

    private void getData() {
        String url = "/app/lv/category/getLvType";
        Map<String, Object> mData = askServer.getPostInfo();
        requestGetData(mData, url, new RequestData() {
            @Override
            public void onObject(Object object) {
                List list1 = objToList(object);
                // The contents are swapped in place instead of assigning a new list, because the
                // adapter was given this list object.
                list.clear();
                list.addAll(list1);
                adapterSettingZclb1.notifyDataSetChanged();
            }
        });
    }

    /**
     * Sets the selection used by the add-child and delete buttons: i is the row index, and j is
     * the child index or -1 for the row itself.
     */
    public void delete(int i, int j) {
        listSize = i;
        itemPosition = j;
    }

    public void save() {
        Map<String, Object> mData = askServer.getPostInfo();
        Map mapNew = new HashMap();
        List listNew = new ArrayList();
        // Checking and copying happen in one pass, so at the first row or child whose name formats
        // to an empty string a toast is shown and nothing is sent.
        for (Object item : list) {
            Map mapNoObtain = objToMap(item);
            if ("".equals(StringUtil.formatNullTo_(mapNoObtain.get("name")))) {
                ToastUtil.showToast("请输入内容");
                return;
            }
            // Only name and id are copied, so local flags such as updateFlag and isChecked do not
            // reach the server; rows added locally carry a null id.
            Map mapNoObtainNew = new HashMap();
            mapNoObtainNew.put("name", mapNoObtain.get("name"));
            mapNoObtainNew.put("id", mapNoObtain.get("id"));
            List lvCategories = new ArrayList();
            for (Object itemLv : objToList(mapNoObtain.get("lvCategories"))) {
                Map mapNoObtainLvCategories = objToMap(itemLv);
                if ("".equals(StringUtil.formatNullTo_(mapNoObtainLvCategories.get("name")))) {
                    ToastUtil.showToast("请输入内容");
                    return;
                }
                Map mapNoObtainLvCategoriesLvCategoriesNew = new HashMap();
                mapNoObtainLvCategoriesLvCategoriesNew.put("name", mapNoObtainLvCategories.get("name"));
                mapNoObtainLvCategoriesLvCategoriesNew.put("id", mapNoObtainLvCategories.get("id"));
                lvCategories.add(mapNoObtainLvCategoriesLvCategoriesNew);
            }
            mapNoObtainNew.put("lvCategories", lvCategories);
            listNew.add(mapNoObtainNew);
        }
        // Body shape: {lvCategories: [{name, id, lvCategories: [{name, id}, ...]}, ...]}, in the
        // current list order after any drags.
        mapNew.put("lvCategories", listNew);
        String url = "/app/lv/category/insertLvTypeBatch";
        requestPostData(mData, mapNew, url, new RequestData() {
            @Override
            public void onObject(Object object) {
                ToastUtil.showToast("提交成功");
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Making the button focusable in touch mode and requesting focus pulls focus from the view
        // that held it; returning false lets the click listener still run.
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        return false;
    }
}
