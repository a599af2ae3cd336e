/*
 * Binds one faculty row inside a department card built by AdapterOrganizationView, reading one Map
 * per faculty from list. Faculty name, faculty, employee count and student count come from the map
 * through StringUtil.formatNullTo_. The rows have no click listener, so this inner list is
 * display-only.
 */
package com.pribetro.school.view.setting.lx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;

import java.util.List;
import java.util.Map;

public class AdapterOrganizationViewItem extends RecyclerView.Adapter {

    private Context context;
    /**
     * Faculty maps for one department, as passed in by AdapterOrganizationView; the list is held
     * by reference, not copied.
     */
    private List list;


    public AdapterOrganizationViewItem(Context context, List list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_organization_view_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VH vh = (VH) holder;
        // Each element must be a Map, or the cast throws ClassCastException.
        Map<String, Object> itemData = (Map<String, Object>) list.get(position);
        vh.tv_facultyName.setText(StringUtil.formatNullTo_(itemData.get("facultyName")));
        vh.tv_faculty.setText(StringUtil.formatNullTo_(itemData.get("faculty")));

        // These two columns take nothing from the map. Each is set from
        // StringUtil.formatNullTo_(""), so every faculty row shows the same text there regardless
        // of its data.
        vh.tv_childOrgCount.setText(StringUtil.formatNullTo_(""));
        vh.tv_facultyCount.setText(StringUtil.formatNullTo_(""));
        vh.tv_empCount.setText(StringUtil.formatNullTo_(itemData.get("empCount")));
        vh.tv_stuCount.setText(StringUtil.formatNullTo_(itemData.get("stuCount")));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {

        private TextView tv_childOrgCount;
        private TextView tv_facultyName;
        private TextView tv_faculty;

        private TextView tv_empCount;
        private TextView tv_stuCount;
        private TextView tv_facultyCount;


        public VH(View itemView) {
            super(itemView);
            tv_childOrgCount = (TextView) itemView.findViewById(R.id.tv_childOrgCount);
            tv_facultyName = (TextView) itemView.findViewById(R.id.tv_facultyName);
            tv_faculty = (TextView) itemView.findViewById(R.id.tv_faculty);
            tv_empCount = (TextView) itemView.findViewById(R.id.tv_empCount);
            tv_stuCount = (TextView) itemView.findViewById(R.id.tv_stuCount);
            tv_facultyCount = (TextView) itemView.findViewById(R.id.tv_facultyCount);

        }
    }
}
