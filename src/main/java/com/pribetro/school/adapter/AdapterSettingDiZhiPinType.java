/*
 * Shows editable top-level categories, each a Map holding name, isChecked and an lvCategories list
 * of sub-categories. Tapping a row flips isChecked, and on rebind that shows or hides a nested,
 * drag-sortable list of the sub-categories driven by AdapterSettingDiZiPinTypeItem. Name edits go
 * straight into the row Map. Both tapping the row and focusing its name call the fragment's delete
 * with the row index and -1, in the slot where the nested rows pass their own index. Each bind
 * builds a fresh nested adapter and gives it the outer position, so the nested callbacks can
 * report both indexes.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.FragmentSettingGoodsInfoCategroy;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AdapterSettingDiZhiPinType extends RecyclerView.Adapter {

    private Context context;
    private List list;
    private FragmentSettingGoodsInfoCategroy fragmentSettingZichanInfoCategroy;

    public AdapterSettingDiZhiPinType(Context context, List list, FragmentSettingGoodsInfoCategroy fragmentSettingZichanInfoCategroy) {
        this.context = context;
        this.list = list;
        this.fragmentSettingZichanInfoCategroy = fragmentSettingZichanInfoCategroy;
    }

    private class VH extends RecyclerView.ViewHolder {
        /**
         * Both the nested adapter and listData2 are replaced on each bind. The move listener reads
         * them when it fires, so it always acts on the sub-list of the row currently bound.
         */
        AdapterSettingDiZiPinTypeItem adapterSettingZclb2;
        LinearLayout item_setting_zclb1_ll;
        BaseTextView btv_number;
        BaseEditText bet_name;
        BaseSwipRecyclerView bsrv_list;
        private ImageView iv_open;
        List listData2;

        public VH(View itemView) {
            super(itemView);
            btv_number = itemView.findViewById(R.id.btv_number);
            item_setting_zclb1_ll = itemView.findViewById(R.id.item_setting_zclb1_ll);
            bet_name = itemView.findViewById(R.id.bet_name);
            iv_open = itemView.findViewById(R.id.iv_open);
            bsrv_list = itemView.findViewById(R.id.bsrv_list);
            // The layout manager and drag support are set once per holder; only the nested adapter
            // changes from bind to bind.
            bsrv_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            bsrv_list.setLongPressDragEnabled(true);
            OnItemMoveListener mItemMoveListener = new OnItemMoveListener() {
                @Override
                public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                    int fromPosition = srcHolder.getAdapterPosition();
                    // flag every sub item as updated before swapping
                    for (int i = 0; i < listData2.size(); i++) {
                        ((Map) listData2.get(i)).put("updateFlag", 1);
                    }
                    int toPosition = targetHolder.getAdapterPosition();
                    // The data is swapped before the nested adapter is notified, so the animation
                    // matches the new order, which stays in listData2.
                    Collections.swap(listData2, fromPosition, toPosition);
                    adapterSettingZclb2.notifyItemMoved(fromPosition, toPosition);
                    return true;
                }

                @Override
                public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
                    // The swiped entry is removed from the data first and the nested adapter is
                    // told afterwards, so the count it reports already matches.
                    int position = srcHolder.getAdapterPosition();
                    listData2.remove(position);
                    adapterSettingZclb2.notifyItemRemoved(position);
                }
            };
            bsrv_list.setOnItemMoveListener(mItemMoveListener);


            bet_name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // The text is stored as typed, without trimming, so leading and trailing
                    // spaces reach the Map.
                    int position = getAdapterPosition();
                    if(position == RecyclerView.NO_POSITION) return;
                    ((Map)list.get(position)).put("name",bet_name.getText().toString());

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            bet_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Only gaining focus reports to the fragment; losing focus does nothing.
                    if(hasFocus){
                        int position = getAdapterPosition();
                        if(position == RecyclerView.NO_POSITION) return;
                        fragmentSettingZichanInfoCategroy.delete(position ,-1);

                    }
                }
            });


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;

                    Map data = (Map) list.get(position);

                    // The flag is tested by its formatted text. A value formatting as "1" becomes
                    // 0, and any other value, including a missing one, becomes 1, so the first tap
                    // on a new row expands it.
                    if("1".equals(StringUtil.formatNullTo_(data.get("isChecked")))){
                        data.put("isChecked",0);
                    }else{
                        data.put("isChecked",1);
                    }

                    // Rebinding this row applies the new flag and swaps the icon. Because
                    // onBindViewHolder builds a new nested adapter, it also reloads the sub-list.
                    notifyItemChanged(position);
                    fragmentSettingZichanInfoCategroy.delete(position ,-1);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_setting_zc_type, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);

        vh.bet_name.setText(StringUtil.formatNullTo_(map.get("name")));

        // Uses the same test as the tap handler, so only a value formatting as "1" shows the
        // sub-list.
        if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
            vh.iv_open.setImageResource(R.drawable.zhankai);
            vh.bsrv_list.setVisibility(View.VISIBLE);
        }else{
            vh.bsrv_list.setVisibility(View.GONE);
            vh.iv_open.setImageResource(R.drawable.zhedie);
        }

        // This local list hides the adapter's list field for the rest of the method and holds the
        // sub-categories. Three entries show "(3)", and null shows "(0)".
        List list = JsonHelper.getInstance().objToList(map.get("lvCategories"));

        vh.btv_number.setText("("+(list == null ? 0 : list.size())+")");

        // A null sub-list is replaced with a new empty ArrayList so drag and dismiss always have a
        // list to work on; that list is not put back into the row Map.
        vh.listData2 = list == null ? new ArrayList() : list;
        // setPosition passes this row's index, so nested callbacks can name both the row and the
        // sub-item.
        vh.adapterSettingZclb2 = new AdapterSettingDiZiPinTypeItem(context, vh.listData2,fragmentSettingZichanInfoCategroy).setPosition(position);
        vh.bsrv_list.setAdapter(vh.adapterSettingZclb2);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
