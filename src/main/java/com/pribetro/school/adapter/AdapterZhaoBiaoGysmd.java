/*
 * Shows supplier rows, each a Map, by filling five text views from its "name", "unitTypeName",
 * "principal", "principalPhone" and "address" keys. The short constructor uses the standard row
 * layout with no drag or swipe listeners, and the long one hands its listeners to the base
 * adapter.
 */
package com.pribetro.school.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * 招标供应商名单：名称、单位类型、负责人、电话、地址。左滑删除由 SwipeRvHelper 处理。
 */
public class AdapterZhaoBiaoGysmd extends BaseItemDraggableAdapter<Map, BaseViewHolder> {
    public AdapterZhaoBiaoGysmd(Context context, List list) {
        // Passes null for the recycler view and both listeners, so a list built this way sets no
        // drag or swipe callbacks.
        this(context, R.layout.item_zhaobiao_gysmd, null, list, null, null);
    }

    public AdapterZhaoBiaoGysmd(Context context, int layoutResId, BaseSwipRecyclerView recyclerView, List list, OnItemDragListener onItemDragListener, OnItemSwipeListener onItemSwipeListener) {
        super(layoutResId, list);
        setOnItemDragListener(onItemDragListener);
        setOnItemSwipeListener(onItemSwipeListener);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map map) {
        // The views are looked up again for each bind, so a reused holder always shows the current
        // map's values.
        BaseTextView item_zhaobiao_gysmd_name = helper.getView(R.id.item_zhaobiao_gysmd_name);
        BaseTextView item_zhaobiao_gysmd_type = helper.getView(R.id.item_zhaobiao_gysmd_type);
        BaseTextView item_zhaobiao_gysmd_person = helper.getView(R.id.item_zhaobiao_gysmd_person);
        BaseTextView item_zhaobiao_gysmd_tel = helper.getView(R.id.item_zhaobiao_gysmd_tel);
        BaseTextView item_zhaobiao_gysmd_address = helper.getView(R.id.item_zhaobiao_gysmd_address);

        // Every value goes through StringUtil.formatNullTo_ before display, so a key missing from
        // the map is left to that helper.
        item_zhaobiao_gysmd_name.setText(StringUtil.formatNullTo_(map.get("name")));
        item_zhaobiao_gysmd_type.setText(StringUtil.formatNullTo_(map.get("unitTypeName")));
        item_zhaobiao_gysmd_person.setText(StringUtil.formatNullTo_(map.get("principal")));
        item_zhaobiao_gysmd_tel.setText(StringUtil.formatNullTo_(map.get("principalPhone")));
        item_zhaobiao_gysmd_address.setText(StringUtil.formatNullTo_(map.get("address")));
    }
}
