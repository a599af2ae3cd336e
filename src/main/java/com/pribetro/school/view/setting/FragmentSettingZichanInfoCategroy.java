/*
 * Edits the two-level asset category tree in memory and sends the whole tree in one batch. Each
 * parent in list is a Map whose "assetTypeList" holds its child Maps; listSize and itemPosition
 * track the selected parent or child, set by the adapter through delete(). The add-parent,
 * add-child and delete buttons act on that selection, drag reorders parents and swipe removes
 * them, all without a request. save() checks that every name is filled and posts names and ids for
 * the whole tree, while a refresh replaces list with the server's tree.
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
import com.pribetro.school.adapter.AdapterSettingZiChanType;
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

public class FragmentSettingZichanInfoCategroy extends BaseFragment implements View.OnTouchListener {

    private BaseSwipRecyclerView activity_setting_zichaninfo_rv;
    private List list;
    private BaseTextView btv_bx;
    private BaseTextView btv_zx;
    private BaseTextView btv_sc;
    /**
     * Index of the selected parent, not a count; every button reads it and the add and delete
     * branches move it.
     */
    private int listSize = 0;//一级  父
    /**
     * -1 means the parent itself is selected; otherwise the index of the selected child inside
     * that parent's assetTypeList.
     */
    private int itemPosition = -1;//二级 子
    private AdapterSettingZiChanType adapterSettingZclb1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_setting_zichaninfo_category, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        btv_bx = (BaseTextView) mView.findViewById(R.id.btv_bx);
        btv_zx = (BaseTextView) mView.findViewById(R.id.btv_zx);
        btv_sc = (BaseTextView) mView.findViewById(R.id.btv_sc);
        activity_setting_zichaninfo_rv = (BaseSwipRecyclerView) mView.findViewById(R.id.activity_setting_zichaninfo_rv);
        activity_setting_zichaninfo_rv.setLayoutManager(new LinearLayoutManager(activity));
        // Long press starts a drag, handled by onItemMove below.
        activity_setting_zichaninfo_rv.setLongPressDragEnabled(true);
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
        refreshLoadmoreLayout.setEnableLoadMore(false);//设置是否支持上拉加载更多
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_bx, true);
        setClickListener(btv_zx, true);
        setClickListener(btv_sc, true);
        // Touch listeners move focus to the button before the click runs; see onTouch.
        btv_bx.setOnTouchListener(this);
        btv_zx.setOnTouchListener(this);
        btv_sc.setOnTouchListener(this);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Only refresh exists since load more is off; getData replaces the whole list.
                isRefresh = true;
                getData();
            }
        });

        OnItemMoveListener onItemMoveListener = new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {

                /**
                 * 当Item被拖拽的时候。
                 */
                int srcPosition = srcHolder.getAdapterPosition();
                for (int i = 0; i < list.size(); i++) {
                    Map map = (Map) list.get(i);
                    // Every parent gets updateFlag 1 on any move, not only the two swapped.
                    map.put("updateFlag", 1);
                }
                int targetPosition = targetHolder.getAdapterPosition();
                // The data is swapped before notifying, so the adapter's positions match the list
                // when it redraws.
                Collections.swap(list, srcPosition, targetPosition);
                adapterSettingZclb1.notifyItemMoved(srcPosition, targetPosition);
                //是否可以拖动
                return true;
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
                /**
                 * 当Item侧滑删除时。
                 */
                int adapterPosition = srcHolder.getAdapterPosition();

                // The parent leaves only the local list; the next save() no longer includes it.
                list.remove(adapterPosition);

                adapterSettingZclb1.notifyItemRemoved(adapterPosition);
            }
        };

        activity_setting_zichaninfo_rv.setOnItemMoveListener(onItemMoveListener);// 监听拖拽，更新UI。

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        list = new ArrayList();
        adapterSettingZclb1 = new AdapterSettingZiChanType(activity, list, this);

        activity_setting_zichaninfo_rv.setAdapter(adapterSettingZclb1);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // needRefresh comes from the base class; when false, the edited tree is kept on returning
        // to this fragment.
        if (needRefresh) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btv_bx:
                // Inserts a blank parent directly after the selected one (first in an empty list) and selects it.
                listSize = Math.min(listSize + 1, list.size());
                // A new parent is selected as a whole, so the child selection is cleared.
                itemPosition = -1;
                // Example: with 3 parents and parent 0 selected, listSize becomes min(1,3)=1 and
                // the blank map goes in at index 1; with an empty list it becomes min(1,0)=0.
                list.add(listSize, new HashMap());

                adapterSettingZclb1.notifyDataSetChanged();
                break;
            case R.id.btv_zx:
                // With no parents there is nothing to attach a child to.
                if (list.isEmpty()) {
                    break;
                }
                Map map = objToMap(list.get(listSize));//父
                List list1 = objToList(map.get("assetTypeList"));//子
                list1.add(new HashMap());
                // Put back so the parent holds the list that received the blank child, whatever
                // objToList returned.
                map.put("assetTypeList", list1);
                map.put("isChecked", 1);
                // The new child becomes the selection, so a following delete removes it.
                itemPosition = list1.size() - 1;
                // Only the parent row is redrawn; its children live inside that row's map.
                adapterSettingZclb1.notifyItemChanged(listSize);
                break;

            case R.id.btv_sc:
                if (itemPosition == -1) {//删除父级
                    // Guards an empty list and an index past the end.
                    if (listSize >= list.size()) {
                        break;
                    }
                    list.remove(listSize);
                    adapterSettingZclb1.notifyItemRemoved(listSize);
                    // Example: with 3 parents and index 2 removed, the selection moves to
                    // min(2,1)=1; removing the only parent gives max(0,-1)=0.
                    listSize = Math.max(0, Math.min(listSize, list.size() - 1));
                } else {//删除子集
                    Map map1 = objToMap(list.get(listSize));
                    List list2 = objToList(map1.get("assetTypeList"));//子
                    list2.remove(itemPosition);
                    // remove(int) removed by index; resetting to -1 makes the next delete target
                    // the parent.
                    itemPosition = -1;
                    adapterSettingZclb1.notifyItemChanged(listSize);
                }
                break;
        }
    }


    private void getData() {
        Map params = askServer.getPostInfo();
        requestGetData(params, "/app/assetType/getAssetType", new RequestData() {
            @Override
            public void onObject(Object object) {
                List list1 = objToList(object);
                // The server's tree replaces the current rows completely, dropping unsaved edits.
                list.clear();
                list.addAll(list1);
                adapterSettingZclb1.notifyDataSetChanged();

            }
        });
    }


    public void delete(int listPosition, int childPosition) {
        // Only records the selection; the row is removed when the delete button is clicked.
        listSize = listPosition;
        itemPosition = childPosition;
    }


    /**
     * Builds {"assetTypes":[{name, id, assetTypeList:[{name, id}]}]} from list, copying only name
     * and id, so updateFlag and isChecked stay local and rows added here are sent with a null id.
     * The first blank parent or child name shows a toast and returns before any request, so
     * nothing is sent.
     */
    public void save() {
        Map params = askServer.getPostInfo();
        Map new_map = new HashMap();
        List assetTypes = new ArrayList();
        for (Object o : list) {//类别
            Map item = objToMap(o);
            if ("".equals(StringUtil.formatNullTo_(item.get("name")))) {
                ToastUtil.showToast("请输入内容");
                return;
            }
            Map new_map1 = new HashMap();
            new_map1.put("name", item.get("name"));
            new_map1.put("id", item.get("id"));
            List assetTypeList = new ArrayList();
            List typeList = objToList(item.get("assetTypeList"));
            for (Object o1 : typeList) {
                Map item1 = objToMap(o1);
                if ("".equals(StringUtil.formatNullTo_(item1.get("name")))) {
                    ToastUtil.showToast("请输入内容");
                    return;
                }

                Map new_map2 = new HashMap();
                new_map2.put("name", item1.get("name"));
                new_map2.put("id", item1.get("id"));
                assetTypeList.add(new_map2);
            }
            new_map1.put("assetTypeList", assetTypeList);
            assetTypes.add(new_map1);
        }
        new_map.put("assetTypes", assetTypes);
        // The whole tree goes in one request; success only shows a toast and does not reload.
        requestPostData(params, new_map, "/app/assetType/insertAssetTypeBatch", new RequestData() {
            @Override
            public void onObject(Object object) {
                ToastUtil.showToast("提交成功");
            }
        });
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Making the button focusable and requesting focus takes focus away from the view that
        // held it.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        // Returning false leaves the touch unconsumed, so the click listener still runs.
        return false;

    }
}
