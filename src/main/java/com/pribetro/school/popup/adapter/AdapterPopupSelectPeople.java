/*
 * Shows a list of people, each row a name with a checked or unchecked icon, and lets the user
 * toggle rows in place. Selection is kept in each row's map under "isChecked": binding reads it to
 * pick the icon, and a tap flips it and asks RecyclerView to rebind that row. The list field is
 * the very list handed to the constructor, so the caller sees the flags change on its own maps.
 */
package com.pribetro.school.popup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterPopupSelectPeople extends RecyclerView.Adapter {
    private Context context;
    /**
     * Each element must be a Map, since the click handler casts it directly.
     */
    private List list;


    public AdapterPopupSelectPeople(Context context, List list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = new VH(LayoutInflater.from(context).inflate(R.layout.item_popup_select, parent, false));

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap( list.get(position));
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));

        // A row shows the chosen icon only when the value reads "1"; any other value shows the
        // unchosen one.
        if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
            vh.iv_checked.setImageResource(R.mipmap.office_file_choosen);
        }else{
            vh.iv_checked.setImageResource(R.mipmap.office_file_unchoosen);
        }

    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    private class VH extends RecyclerView.ViewHolder {

        private BaseTextView btv_name;//人名
        private ImageView iv_checked;//是否选中

        public VH(View itemView) {
            super(itemView);
            btv_name = (BaseTextView) itemView.findViewById(R.id.btv_name);
            iv_checked = (ImageView) itemView.findViewById(R.id.iv_checked);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is NO_POSITION when the row is no longer in the adapter;
                    // list.get would then throw.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
                        // The Integer written here is read back through formatNullTo_ and compared
                        // with "1" in onBindViewHolder, so tapping an unchecked row writes 1 and
                        // its next bind shows the chosen icon.
                        map.put("isChecked",0);
                    }else{
                        map.put("isChecked",1);
                    }

                    // Rebinding only this row refreshes its icon without redrawing the rest of the
                    // list.
                    notifyItemChanged(position);
                }
            });
        }

    }
}
