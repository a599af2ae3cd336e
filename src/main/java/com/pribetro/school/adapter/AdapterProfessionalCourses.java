/*
 * Lists subjects by name and shows a check mark on each entry whose map has c set to true. The
 * adapter only reads c, and an entry without it shows unchecked. Whatever fills the list therefore
 * decides which subjects appear checked. Each element is converted with JsonHelper.objToMap before
 * binding.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterProfessionalCourses extends RecyclerView.Adapter {

    private Context context;
    private List list;

    public AdapterProfessionalCourses(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_professional_courses, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;
        // formatNullTo_ receives the raw value, so a missing subjectName is passed as null rather
        // than as text.
        vh.item_setting_ywfw_detail_name.setText(StringUtil.formatNullTo_(map.get("subjectName")));
        // A missing c counts as false; a present one must be a Boolean, because it is cast
        // directly.
        Boolean c=false;
        if (map.get("c")!=null){
            c=(Boolean) map.get("c");
        }
        // Visibility is set in both branches, since holders are recycled and would otherwise show
        // another subject's check.
        if (c){
            vh.item_setting_ywfw_detail_check.setVisibility(View.VISIBLE);
        }else{
            vh.item_setting_ywfw_detail_check.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_setting_ywfw_detail_name;
        TextView item_setting_ywfw_detail_check;

        public VH(View itemView) {
            super(itemView);
            item_setting_ywfw_detail_check = (TextView) itemView.findViewById(R.id.item_setting_ywfw_detail_check);
            item_setting_ywfw_detail_name = (BaseTextView) itemView.findViewById(R.id.item_setting_ywfw_detail_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }
}
