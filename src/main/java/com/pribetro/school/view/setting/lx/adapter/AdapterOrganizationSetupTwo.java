/*
 * Lists the second level of the organization tree inside one top-level row, with the same editing
 * behaviour as the first level. Name fields write into the row maps, taps flip "isChecked", and
 * each row hosts a draggable, swipeable nested list of its "organList" children, driven by
 * AdapterOrganizationSetupThree. The position field holds the parent row's index. It is paired
 * with each row's own index both when calling setItemType on ActivityOrganizationSetup and when
 * calling setPosition on the third-level adapter.
 */
package com.pribetro.school.view.setting.lx.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.lx.ActivityOrganizationSetup;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AdapterOrganizationSetupTwo extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * Index of the top-level row this list belongs to. The first-level adapter sets it at bind and
     * again on touch, because that row can move. It is separate from the position parameters and
     * locals below, which are this list's own rows.
     */
    private int position;
    /**
     * Returns this so the call can be chained right after the constructor.
     */
    public AdapterOrganizationSetupTwo setPosition(int position){
        this.position = position;
        return this;
    }
    public AdapterOrganizationSetupTwo(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_organization_setup_two, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // Elements are cast to Map directly, so the list must hold Maps. The setText below also
        // fires the TextWatcher attached in VH.
        Map item = (Map) list.get(position);
        vh.et_name.setText(StringUtil.formatNullTo_(item.get("name")));

        if("1".equals(StringUtil.formatNullTo_(item.get("isChecked")))){//展开
            vh.iv_open.setImageResource(R.drawable.zhankai);
            vh.bsrv_list.setVisibility(View.VISIBLE);
        }else{
            vh.bsrv_list.setVisibility(View.GONE);
            vh.iv_open.setImageResource(R.drawable.zhedie);
        }
        //子菜单
        List listChildren = JsonHelper.getInstance().objToList(item.get("organList"));
        // A missing "organList" becomes an empty list, which hides the arrow. That new list is not
        // put back into the row map.
        if(listChildren == null){
            listChildren = new ArrayList();
        }
        if(listChildren.size() == 0){
            vh.iv_open.setVisibility(View.GONE);
        }else{
            vh.iv_open.setVisibility(View.VISIBLE);
        }
        vh.listData2 = listChildren;
        // The grandchild adapter receives both indices: parent row 2 and this row 0 give
        // setPosition(2, 0).
        vh.adapterSettingZclb2 = new AdapterOrganizationSetupThree(context, vh.listData2).setPosition(this.position,position);
        vh.bsrv_list.setAdapter(vh.adapterSettingZclb2);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        EditText et_name;
        BaseSwipRecyclerView bsrv_list;
        /**
         * Child list and adapter of the row bound last, which the move and dismiss listeners below
         * act on.
         */
        List listData2;
        AdapterOrganizationSetupThree adapterSettingZclb2;
        private ImageView iv_open;
        public VH(View itemView) {
            super(itemView);
            et_name = (EditText) itemView.findViewById(R.id.et_name);
            iv_open = (ImageView) itemView.findViewById(R.id.iv_open);
            bsrv_list = (BaseSwipRecyclerView) itemView.findViewById(R.id.bsrv_list);
            bsrv_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            bsrv_list.setLongPressDragEnabled(true);
            OnItemMoveListener onItemMoveListener = new OnItemMoveListener() {
                @Override
                public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                    int fromPosition = srcHolder.getAdapterPosition();
                    int toPosition = targetHolder.getAdapterPosition();
                    // A drag reports one step at a time, so swapping the two indices walks the
                    // dragged entry along; for example, indices 1 and 2 swap as it passes.
                    // Returning true accepts the move.
                    Collections.swap(listData2, fromPosition, toPosition);
                    adapterSettingZclb2.notifyItemMoved(fromPosition, toPosition);
                    return true;
                }

                @Override
                public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
                    int position = srcHolder.getAdapterPosition();
                    // Removes the swiped child from the holder's list, then notifies, so the count
                    // matches the data.
                    listData2.remove(position);
                    adapterSettingZclb2.notifyItemRemoved(position);
                }
            };
            bsrv_list.setOnItemMoveListener(onItemMoveListener);
            // Before a child row handles a touch, give the child adapter this row's current index.
            bsrv_list.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                    // The parent index is sent together with this row's current index, so the
                    // third-level adapter holds an up-to-date pair even after either level was
                    // reordered.
                    int position = getAdapterPosition();
                    if (adapterSettingZclb2 != null && position != RecyclerView.NO_POSITION) {
                        adapterSettingZclb2.setPosition(AdapterOrganizationSetupTwo.this.position, position);
                    }
                    // Returning false never claims the gesture, so the grandchild rows still
                    // receive it.
                    return false;
                }
            });

            et_name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every keystroke writes the whole current text into the map at the row's
                    // position at that moment.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map p = (Map) list.get(position);
                    p.put("name", et_name.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            et_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // On gaining focus, reports the parent row, this row and -1 to the activity,
                    // matching the first level's use of -1 for the slots below it.
                    if (hasFocus) {
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        ((ActivityOrganizationSetup)context).setItemType(AdapterOrganizationSetupTwo.this.position, position, -1);
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map p = ((Map) list.get(position));
                    if("1".equals(StringUtil.formatNullTo_(p.get("isChecked")))){
                        p.put("isChecked", 0);
                    }else {
                        p.put("isChecked", 1);
                    }
                    // The rebind redraws the arrow and nested list from the new "isChecked" value.
                    // The activity then gets the parent and row indices.
                    AdapterOrganizationSetupTwo.this.notifyItemChanged(position);
                    ((ActivityOrganizationSetup)context).setItemType(AdapterOrganizationSetupTwo.this.position, position, -1);
                }
            });

            itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Making the row focusable and requesting focus on touch moves focus off any
                    // name field being edited. Returning false lets the click listener still fire.
                    v.setFocusable(true);
                    v.setFocusableInTouchMode(true);
                    // 触摸条目时让条目获取焦点
                    v.requestFocus();
                    return false;
                }
            });
        }
    }
}
