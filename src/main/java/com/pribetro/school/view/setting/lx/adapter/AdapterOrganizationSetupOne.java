/*
 * Lists the top level of an editable organization tree. Each row has a name field, an expand arrow
 * and a nested swipe list of its "organList" children, driven by AdapterOrganizationSetupTwo.
 * Edits go straight into the row maps: typing writes "name", tapping flips "isChecked" and rebinds
 * the row, and dragging or swiping in a nested list swaps or removes child entries. Focusing or
 * tapping a row reports its index to ActivityOrganizationSetup through setItemType, with -1 for
 * both lower levels, so the context must be that activity.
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

public class AdapterOrganizationSetupOne extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterOrganizationSetupOne(Context context, List list) {
        this.context = context;
        this.list = list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_organization_setup, parent, false));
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
        // A missing "organList" becomes an empty list, which hides the arrow and gives the nested
        // adapter something to bind. That new list is not put back into the row map.
        if(listChildren == null){
            listChildren = new ArrayList();
        }
        if(listChildren.size() == 0){
            vh.iv_open.setVisibility(View.GONE);
        }else{
            vh.iv_open.setVisibility(View.VISIBLE);
        }
        // The holder keeps the child list and its adapter because the move and dismiss listeners,
        // set once in the constructor, act on whichever pair was bound last.
        vh.listData2 = listChildren;
        // Gives the child adapter this row's index at bind time. The touch listener refreshes it
        // because the row can move after binding.
        vh.adapterSettingZclb2 = new AdapterOrganizationSetupTwo(context, vh.listData2).setPosition(position);
        vh.bsrv_list.setAdapter(vh.adapterSettingZclb2);
    }
    @Override
    public int getItemCount() {
        return list.size();
    }
    private class VH extends RecyclerView.ViewHolder {
        EditText et_name;
        BaseSwipRecyclerView bsrv_list;
        List listData2;
        AdapterOrganizationSetupTwo adapterSettingZclb2;
        private ImageView iv_open;
        public VH(View itemView) {
            super(itemView);
            et_name = (EditText) itemView.findViewById(R.id.et_name);
            iv_open = (ImageView) itemView.findViewById(R.id.iv_open);
            bsrv_list = (BaseSwipRecyclerView) itemView.findViewById(R.id.bsrv_list);
            bsrv_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            // Long-press dragging reorders children within this one row only, since each row has
            // its own nested list and its own listener.
            bsrv_list.setLongPressDragEnabled(true);
            OnItemMoveListener onItemMoveListener = new OnItemMoveListener() {
                @Override
                public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                    int fromPosition = srcHolder.getAdapterPosition();
                    int toPosition = targetHolder.getAdapterPosition();
                    // A drag reports one step at a time, so swapping the two indices walks the
                    // dragged entry along. For example, dragging the first child below the second
                    // swaps indices 0 and 1. Returning true accepts the move.
                    Collections.swap(listData2, fromPosition, toPosition);
                    adapterSettingZclb2.notifyItemMoved(fromPosition, toPosition);
                    return true;
                }
                @Override
                public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
                    int position = srcHolder.getAdapterPosition();
                    // Removes the swiped child from the holder's list, then notifies, so the
                    // adapter's count matches the data.
                    listData2.remove(position);
                    adapterSettingZclb2.notifyItemRemoved(position);
                }
            };
            bsrv_list.setOnItemMoveListener(onItemMoveListener);
            // Before a child row handles a touch, give the child adapter this row's current index.
            bsrv_list.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                    int position = getAdapterPosition();
                    if (adapterSettingZclb2 != null && position != RecyclerView.NO_POSITION) {
                        adapterSettingZclb2.setPosition(position);
                    }
                    // Returning false never claims the gesture, so the child rows still receive
                    // it.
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
                    // position at that moment; a holder being removed is skipped.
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
                    // Only gaining focus reports the row to the activity; losing focus does
                    // nothing.
                    if (hasFocus) {
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        ((ActivityOrganizationSetup)context).setItemType(position, -1, -1);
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
                    // The activity is then told this top-level row is the current one.
                    AdapterOrganizationSetupOne.this.notifyItemChanged(position);
                    ((ActivityOrganizationSetup)context).setItemType(position, -1, -1);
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
