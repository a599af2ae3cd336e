/*
 * Shows a list of selectable project rows driven by two flags on each map: "isCanSet" and "isSet".
 * A row whose "isCanSet" is "0" is drawn grey and has "isSet" forced to 0 during binding. The
 * checkbox appears only in edit mode on rows whose "isCanSet" is "1". Tapping such a row flips
 * "isSet" and rebinds it; the add icon shows only while the row is set.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;

import java.util.List;
import java.util.Map;

public class AdapterAcceptanceItemRepair extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private int isEdit;
    public AdapterAcceptanceItemRepair setEdit(int edit){
        this.isEdit=edit;
        return this;
    }

    public AdapterAcceptanceItemRepair(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_acceptance_repair, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh= (VH) holder;
        Map map= (Map) list.get(position);
        if(isEdit==1){
            if("1".equals(StringUtil.formatNullTo_(map.get("isCanSet")))){
                vh.iv_checked.setVisibility(View.VISIBLE);
            }else{
                vh.iv_checked.setVisibility(View.GONE);
            }
        }else vh.iv_checked.setVisibility(View.GONE);
        // Binding writes back into the data here. A row that cannot be set is cleared every time
        // it is bound, whatever "isSet" it arrived with.
        if("0".equals(StringUtil.formatNullTo_(map.get("isCanSet")))){
            vh.itemView.setBackgroundResource(R.color.cF6F6F6);
            map.put("isSet",0);
        }else{
            vh.itemView.setBackgroundResource(R.color.white);
        }

        if("1".equals(StringUtil.formatNullTo_(map.get("isSet")))){
            vh.iv_add.setVisibility(View.VISIBLE);
            vh.iv_checked.setImageResource(R.mipmap.office_file_choosen);
        }else{
            vh.iv_checked.setImageResource(R.mipmap.office_file_unchoosen);
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
            // when "isSet" changes.
            vh.iv_add.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();

    }

    private class VH extends RecyclerView.ViewHolder {
        private ImageView iv_add,iv_checked;

        public VH(View itemView) {
            super(itemView);
            iv_add = itemView.findViewById(R.id.iv_add);
            iv_checked = itemView.findViewById(R.id.iv_checked);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position=getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    // A tap changes nothing unless the adapter is in edit mode and the row's
                    // "isCanSet" is "1". Both values are compared as strings, so the Integer
                    // written here must format to "1" for the bind to show it as set.
                    if(isEdit==1&&"1".equals(StringUtil.formatNullTo_(map.get("isCanSet")))){
                        if("1".equals(StringUtil.formatNullTo_(map.get("isSet")))){
                            map.put("isSet",0);
                        }else{
                            map.put("isSet",1);
                        }
                        notifyItemChanged(position);
                    }
                }
            });
        }
    }
}
