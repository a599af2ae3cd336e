/*
 * Binds a list of equipment maps to rows that show a number, brand, MAC address, location and an
 * in/out label, each row with a checkbox. The checkbox state lives in the row's own map under
 * "isChecked". The click listener writes it and every bind reads it back, so a recycled row shows
 * the state of the map it is now bound to. The checkbox area is visible only when the hosting
 * Activity was started with the int extra "page" equal to 1, which makes an Activity context a
 * precondition.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterChoiceFaceEquipment extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterChoiceFaceEquipment(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_choice_face_equipment, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // Each list element must be a Map, or this cast throws.
        Map map = (Map) list.get(position);
        // Concatenating with "" turns each value into a String before formatting; the same pattern
        // repeats for the next fields.
        vh.item_num.setText(StringUtil.formatNullTo_(map.get("num") + ""));
        vh.item_brand.setText(StringUtil.formatNullTo_(map.get("brand") + ""));
        vh.item_mac.setText(StringUtil.formatNullTo_(map.get("macAddress") + ""));
        vh.item_address.setText(StringUtil.formatNullTo_(map.get("location") + ""));
        // Only an inout of "0" shows "入"; every other value shows "出".
        vh.item_inout.setText(StringUtil.formatNullTo_(map.get("inout") + "").equals("0") ? "入" : "出");
        // 记住是否选中
        if (!"".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
            // The stored value may be the Boolean written by the click listener or a value from
            // the data. Either way it is read through its text, so anything other than "true"
            // (case-insensitive) leaves the box unchecked.
            vh.cb_isChecked.setChecked(Boolean.parseBoolean(StringUtil.formatNullTo_(map.get("isChecked"))));
        } else {
            // The box is set explicitly in both branches because holders are reused and would
            // otherwise keep the previous row's state.
            vh.cb_isChecked.setChecked(false);
        }
        // The intent is read on every bind, so the context passed to the constructor must be an
        // Activity.
        if (((Activity) context).getIntent().getIntExtra("page", 0) == 1) {
            vh.ll_checked.setVisibility(View.VISIBLE);
        } else {
            vh.ll_checked.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {

        BaseTextView item_num;

        BaseTextView item_brand, item_mac, item_address, item_inout;
        LinearLayout ll_checked;
        CheckBox cb_isChecked;

        public VH(View itemView) {
            super(itemView);
            item_num = itemView.findViewById(R.id.item_num);
            ll_checked =itemView.findViewById(R.id.ll_checked);
            item_brand = itemView.findViewById(R.id.item_brand);
            item_mac = itemView.findViewById(R.id.item_mac);
            item_address = itemView.findViewById(R.id.item_address);
            item_inout = itemView.findViewById(R.id.item_inout);
            cb_isChecked = (CheckBox) itemView.findViewById(R.id.cb_isChecked);
            cb_isChecked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guards against a click landing while the item is being removed or the
                    // adapter is mid-update.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The map is updated in place and no notify is needed, because the checkbox on
                    // screen already shows the new state.
                    Map map = (Map) list.get(position);
                    // 做选中记录
                    map.put("isChecked", cb_isChecked.isChecked());
                }
            });
        }
    }

}
