/*
 * Renders the entries of one category's nested list, each with an editable name and a status label
 * picked from the entry's "status" code. The position field holds the parent category's index, set
 * through the chainable setPosition by AdapterSettingZiChanType. Every focus or tap on an entry
 * sends that index and the entry's own index to the fragment's delete. Name edits are written back
 * into the entry map. onMove swaps two entries in the backing list and animates the move, and
 * getSortedDataList returns that list so callers read the current order.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.FragmentSettingZichanInfoCategroy;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AdapterSettingZiChanTypeItem extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private FragmentSettingZichanInfoCategroy fragmentSettingZichanInfoCategroy;
    /**
     * Index of the parent category row. It stays 0 if setPosition is never called.
     */
    private int position;

    /**
     * Returns this so that it can be chained directly after the constructor.
     */
    public AdapterSettingZiChanTypeItem setPosition(int position) {
        this.position = position;
        return this;
    }

    public AdapterSettingZiChanTypeItem(Context context, List list, FragmentSettingZichanInfoCategroy fragmentSettingZichanInfoCategroy) {
        this.context = context;
        this.list = list;
        this.fragmentSettingZichanInfoCategroy = fragmentSettingZichanInfoCategroy;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_setting_zc_type_item, parent, false));
    }


    /**
     * Returns the field itself, so the order reflects any onMove or drag swaps already made.
     */
    public List getSortedDataList() {
        return list;
    }

    /**
     * For entries A,B,C, onMove(0,1) swaps the list to B,A,C and animates the item at 0 moving to
     * 1.
     */
    public void onMove(int fromPosition, int toPosition) {
        // 交换数据源中的元素位置
        Collections.swap(list, fromPosition, toPosition);
        // 通知Adapter数据发生了变化
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);
        vh.bet_name.setText(StringUtil.formatNullTo_(map.get("name")));
        // The status is read as text through formatNullTo_, so the switch compares strings whether
        // the map holds a number or a string.
        String status = StringUtil.formatNullTo_(map.get("status"));
        // Status codes map to views. "0" shows a label with a left icon, "1" shows a blank label,
        // "2" shows a label with a right icon, "3" shows a label only. Any other value shows a
        // blank label with no icons, like "1".
        switch (status) {
            case "0":
                vh.btv_status.setText("待通过");
                Drawable drawable = context.getResources().getDrawable(R.mipmap.asset_name_stayby);
                // setCompoundDrawables draws nothing without bounds, so the drawable is sized to
                // its minimum width and height first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                vh.btv_status.setCompoundDrawables(drawable, null, null, null);
                break;
            case "1":
            default:
                vh.btv_status.setText("");
                // Clearing the icons here matters because a recycled view that last showed status
                // "0" or "2" would otherwise keep that icon.
                vh.btv_status.setCompoundDrawables(null, null, null, null);
                break;
            case "2":
                vh.btv_status.setText("通过");
                Drawable drawable2 = context.getResources().getDrawable(R.mipmap.asset_name_detail);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                vh.btv_status.setCompoundDrawables(null, null, drawable2, null);
                break;
            case "3":
                vh.btv_status.setText("未通过");
                // Clears the icons for the same recycling reason as the blank case.
                vh.btv_status.setCompoundDrawables(null, null, null, null);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        private BaseTextView btv_status;
        private BaseEditText bet_name;

        public VH(@NonNull View itemView) {
            super(itemView);
            bet_name = itemView.findViewById(R.id.bet_name);
            btv_status = itemView.findViewById(R.id.btv_status);
            bet_name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Skips updates while the holder has no current position, so the entry map is
                    // only written for a bound row.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION)
                        return;
                    Map map = (Map) AdapterSettingZiChanTypeItem.this.list.get(position);
                    map.put("name", bet_name.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            bet_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION)
                            return;
                        // The first argument is the parent category's index and the second is this
                        // entry's index within the nested list.
                        fragmentSettingZichanInfoCategroy.delete(AdapterSettingZiChanTypeItem.this.position, position);
                    }
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION)
                        return;

                    // A tap on the entry makes the same parent-and-entry call to the fragment as
                    // gaining focus on the name.
                    fragmentSettingZichanInfoCategroy.delete(AdapterSettingZiChanTypeItem.this.position, position);
                }
            });
        }
    }
}
