/*
 * Shows the sub-categories of one top-level row. Each item Map supplies a name, which is edited in
 * place, and a status, which is shown as a label with an optional icon. Tapping an item, or
 * focusing its name field, calls the fragment's delete with the outer row index stored through
 * setPosition and the item's own index. The list is the one the outer adapter passes in, so the
 * outer drag callbacks and onMove here reorder the same instance that getSortedDataList returns.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.FragmentSettingGoodsInfoCategroy;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AdapterSettingDiZiPinTypeItem extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * Index of the owning top-level row. It stays 0 unless setPosition is called; the outer
     * adapter calls it right after construction.
     */
    private int position;
    private FragmentSettingGoodsInfoCategroy fragmentSettingZichanInfoCategroy;

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public AdapterSettingDiZiPinTypeItem setPosition(int position){
        this.position = position;
        return this;
    }


    public AdapterSettingDiZiPinTypeItem(Context context, List list, FragmentSettingGoodsInfoCategroy fragmentSettingZichanInfoCategroy) {
        this.context = context;
        this.list = list;
        this.fragmentSettingZichanInfoCategroy = fragmentSettingZichanInfoCategroy;
    }

    private class VH extends RecyclerView.ViewHolder {
        private BaseTextView btv_status;
        private BaseEditText bet_name;

        public VH(View itemView) {
            super(itemView);

            bet_name = itemView.findViewById(R.id.bet_name);
            btv_status = itemView.findViewById(R.id.btv_status);

            bet_name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // The untrimmed text is written into this item's Map on each change.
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
                    if(hasFocus){
                        // The local position is this item's index. The field of the same name,
                        // which holds the outer row index, is reached through
                        // AdapterSettingDiZiPinTypeItem.this.position.
                        int position = getAdapterPosition();
                        if(position == RecyclerView.NO_POSITION) return;
                        fragmentSettingZichanInfoCategroy.delete(AdapterSettingDiZiPinTypeItem.this.position ,position);
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if(position == RecyclerView.NO_POSITION) return;
                    // Makes the same call as on focus, so a tap and a focus both report the pair
                    // of outer row and item.
                    fragmentSettingZichanInfoCategroy.delete(AdapterSettingDiZiPinTypeItem.this.position ,position);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_setting_zc_type_item, parent, false));
    }

    /**
     * Returns the live list, not a copy, so it reflects every swap and removal made so far.
     */
    public List getSortedDataList(){
        return list;
    }

    /**
     * The data is swapped first and then the adapter is notified, so the row animates to where the
     * data now places it. Both indexes must lie within the list, or Collections.swap throws.
     */
    public void onMove(int fromPosition, int toPosition) {
        Collections.swap(list, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);
        vh.bet_name.setText(StringUtil.formatNullTo_(map.get("name")));

        // Status 1 clears the text and icon. 0 sets a label with an icon on the left, 2 a label
        // with an icon on the right, and 3 a label with no icon. Any other value clears the text
        // and icon as 1 does.
        switch (StringUtil.formatNullTo_(map.get("status"))){
            case "1":
            default:{
                vh.btv_status.setText("");
                vh.btv_status.setCompoundDrawables(null,null,null,null);
            }break;
            case "0":{
                vh.btv_status.setText("待通过");
                Drawable drawable=context.getResources().getDrawable(R.mipmap.asset_name_stayby);
                // setCompoundDrawables draws a drawable only within its bounds, so the bounds are
                // set to its minimum size first; without this the icon would not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                vh.btv_status.setCompoundDrawables(drawable,null,null,null);
            }break;
            case "2":{
                vh.btv_status.setText("通过");
                Drawable drawable=context.getResources().getDrawable( R.mipmap.asset_name_detail);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                vh.btv_status.setCompoundDrawables(null,null,drawable,null);
            }break;
            case "3":{
                vh.btv_status.setText("未通过");
                vh.btv_status.setCompoundDrawables(null,null,null,null);
            }break;
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
