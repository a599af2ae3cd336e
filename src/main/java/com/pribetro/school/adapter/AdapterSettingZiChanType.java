/*
 * Shows category maps as collapsible rows, each holding a long-press drag list of the category's
 * "assetTypeList" entries drawn by AdapterSettingZiChanTypeItem. Tapping a row toggles its
 * "isChecked" value between 1 and 0, and onBindViewHolder turns that value into an expanded icon
 * with the nested list shown, or a collapsed icon with the list gone. Edits to a row's name are
 * written into that row's map. Focusing the name or tapping the row calls the fragment's delete
 * with the row index and -1. The nested adapter makes the same call with the parent index and its
 * own entry index.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.FragmentSettingZichanInfoCategroy;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AdapterSettingZiChanType extends RecyclerView.Adapter {

    private Context context;
    private List list;
    private FragmentSettingZichanInfoCategroy fragmentSettingZichanInfoCategroy;

    public AdapterSettingZiChanType(Context context, List list, FragmentSettingZichanInfoCategroy fragmentSettingZichanInfoCategroy) {
        this.context = context;
        this.list = list;
        this.fragmentSettingZichanInfoCategroy = fragmentSettingZichanInfoCategroy;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attach set to false applies the XML layout parameters
        // and leaves attaching to RecyclerView.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_setting_zc_type, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);
        vh.bet_name.setText(StringUtil.formatNullTo_(map.get("name")));

        // The toggle stores the integers 0 and 1, and this check compares their formatNullTo_ text
        // with "1".
        if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
            vh.iv_open.setImageResource(R.drawable.zhankai);
            vh.bsrv_list.setVisibility(View.VISIBLE);
        } else {
            vh.bsrv_list.setVisibility(View.GONE);
            vh.iv_open.setImageResource(R.drawable.zhedie);
        }

        // The count label shows the size of the nested list: four entries give "(4)", and a null
        // list gives "(0)".
        List list = JsonHelper.getInstance().objToList(map.get("assetTypeList"));
        vh.btv_number.setText("(" + (list == null ? 0 : list.size()) + ")");
        // listData2 is the list the drag callbacks swap and remove in. A fresh empty list stands
        // in when objToList returns null.
        vh.listData2 = list == null ? new ArrayList() : list;
        // A new nested adapter is built on every bind and replaces the holder's previous one.
        // setPosition stores this row's index, so the entry callbacks can tell the fragment which
        // category they belong to.
        vh.adapterSettingZclb2 = new AdapterSettingZiChanTypeItem(context, vh.listData2, fragmentSettingZichanInfoCategroy).setPosition(position);
        vh.bsrv_list.setAdapter(vh.adapterSettingZclb2);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseEditText bet_name;
        BaseTextView btv_number;
        LinearLayout item_setting_zclb1_ll;
        AdapterSettingZiChanTypeItem adapterSettingZclb2;
        List listData2;
        private ImageView iv_open;//是否展开
        BaseSwipRecyclerView bsrv_list;

        public VH(@NonNull View itemView) {
            super(itemView);
            btv_number = itemView.findViewById(R.id.btv_number);
            item_setting_zclb1_ll = itemView.findViewById(R.id.item_setting_zclb1_ll);
            bet_name = itemView.findViewById(R.id.bet_name);
            iv_open = itemView.findViewById(R.id.iv_open);
            bsrv_list = itemView.findViewById(R.id.bsrv_list);
            // Layout manager, drag support and the move listener are set up once per holder. The
            // listener always reaches the current listData2 and adapter through the holder fields.
            bsrv_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            bsrv_list.setLongPressDragEnabled(true);
            OnItemMoveListener onItemMoveListener = new OnItemMoveListener() {
                @Override
                public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                    // Before swapping, every entry of the nested list is marked with updateFlag 1,
                    // not only the two that move. Dragging A onto B in A,B,C flags all three and
                    // leaves B,A,C with notifyItemMoved(0,1).
                    int fromPosition = srcHolder.getAdapterPosition();
                    for (int i = 0; i < listData2.size(); i++) {
                        Map m = (Map) listData2.get(i);
                        m.put("updateFlag", 1);
                    }
                    int toPosition = targetHolder.getAdapterPosition();
                    Collections.swap(listData2, fromPosition, toPosition);
                    adapterSettingZclb2.notifyItemMoved(fromPosition, toPosition);
                    // Returning true tells the swipe list that the move was accepted.
                    return true;
                }

                @Override
                public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
                    // Removes the entry at the dismissed holder's position from listData2, then
                    // animates only that removal.
                    int position = srcHolder.getAdapterPosition();
                    listData2.remove(position);
                    adapterSettingZclb2.notifyItemRemoved(position);
                }
            };
            bsrv_list.setOnItemMoveListener(onItemMoveListener);
            bet_name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION)
                        return;
                    // Writes into the parent category map in the outer list, not into the nested
                    // listData2.
                    Map map = (Map) AdapterSettingZiChanType.this.list.get(position);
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
                        // Passing -1 as the second argument marks a category-level event, where
                        // the nested adapter passes an entry index instead.
                        fragmentSettingZichanInfoCategroy.delete(position, -1);
                    }
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION)
                        return;

                    Map map = (Map) AdapterSettingZiChanType.this.list.get(position);
                    if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                        // Flips the expand state of the tapped row. notifyItemChanged then rebinds
                        // only this row, which also rebuilds its nested adapter.
                        map.put("isChecked", 0);
                    } else {
                        map.put("isChecked", 1);
                    }
                    notifyItemChanged(position);
                    fragmentSettingZichanInfoCategroy.delete(position, -1);
                }
            });
        }
    }
}
