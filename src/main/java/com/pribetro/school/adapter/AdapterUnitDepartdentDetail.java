/*
 * Shows the colleges of one unit as rows with a round logo and a name, and serves as the nested
 * list inside AdapterUnitDependent. A tap hands the row's map to the FragmentUnitDependent set on
 * this adapter; with no fragment set, taps are ignored. setList only swaps the reference, so a
 * caller replacing the list must notify the adapter itself.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.view.setting.FragmentUnitDependent;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterUnitDepartdentDetail extends RecyclerView.Adapter {

    private Context context;
    private List list;
    /**
     * Receives row taps and may be null. AdapterUnitDependent sets it right after building this
     * adapter on each bind.
     */
    private FragmentUnitDependent fragmentUnitDependent;

    public AdapterUnitDepartdentDetail(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_unit_dependent_d,null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        Map map= JsonHelper.getInstance().objToMap(list.get(i));
        VH vh= (VH)viewHolder;
        GlideUtil.setRoundBmp_centerCrop(context,map.get("logo"),R.drawable.default_head,R.drawable.default_head,vh.item_unit_dependent_d_icon,true);
        // The string concatenation shows a missing collegeName as the text "null".
        vh.item_unit_dependent_d_name.setText(""+map.get("collegeName"));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public FragmentUnitDependent getFragmentUnitDependent() {
        return fragmentUnitDependent;
    }

    public void setFragmentUnitDependent(FragmentUnitDependent fragmentUnitDependent) {
        this.fragmentUnitDependent = fragmentUnitDependent;
    }

    public List getList() {
        return list;
    }

    public void setList(List list) {
        this.list = list;
    }

    private class VH extends RecyclerView.ViewHolder {
        ImageView item_unit_dependent_d_icon;
        BaseTextView item_unit_dependent_d_name;

        public VH(@NonNull View itemView) {
            super(itemView);
            item_unit_dependent_d_icon=itemView.findViewById(R.id.item_unit_dependent_d_icon);
            item_unit_dependent_d_name=itemView.findViewById(R.id.item_unit_dependent_d_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position=getAdapterPosition();
                    // NO_POSITION means the holder is no longer tied to a row, for example
                    // during removal.
                    if(position==RecyclerView.NO_POSITION){
                        return;
                    }
                    // The entry is cast straight to Map and passed on, so the fragment gets the
                    // list's own object rather than a converted one.
                    Map map= (Map) list.get(position);
                    if(fragmentUnitDependent!=null){
                        fragmentUnitDependent.onItemClick(map);
                    }
                }
            });
        }
    }
}
