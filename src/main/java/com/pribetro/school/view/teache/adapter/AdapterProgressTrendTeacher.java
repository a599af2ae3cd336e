/*
 * Lists one ranking record per row in five text views, reading each field from a Map element of
 * the list. The constructor's isPageTypel flag chooses which pair of score and rank keys fills the
 * class and school-level views. The other three views always show schoolYear, typeName and
 * interscholasticRank.
 */
package com.pribetro.school.view.teache.adapter;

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

public class AdapterProgressTrendTeacher extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private String status;
    private boolean isPageTypel;

    public void setStatus(String status) {
        this.status = status;
    }

    public AdapterProgressTrendTeacher(Context context, List list, boolean isPageTypel) {
        this.context = context;
        this.list = list;
        this.isPageTypel = isPageTypel;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_progress_trend_teacher, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh= (VH) holder;
        // Each list element must be a Map; any other element type makes this cast throw.
        Map map= (Map) list.get(position);
        vh.tv_schoolYear.setText(StringUtil.formatNullTo_(map.get("schoolYear")));
        vh.tv_typeName.setText(StringUtil.formatNullTo_(map.get("typeName")));
        // When isPageTypel is true, the school-level score and rank are shown; when it is false,
        // the interscholastic score and rank are shown.
        if(isPageTypel){
            vh.tv_className.setText(StringUtil.formatNullTo_(map.get("schoolLevelRankScore")));
            vh.tv_schoolLevelRank.setText(StringUtil.formatNullTo_(map.get("schoolLevelRank")));
        }else{
            vh.tv_className.setText(StringUtil.formatNullTo_(map.get("interscholasticRankScore")));
            vh.tv_schoolLevelRank.setText(StringUtil.formatNullTo_(map.get("interscholasticRank")));
        }

        // Filled from the same key in both modes, so when isPageTypel is false this view repeats
        // the value shown in tv_schoolLevelRank.
        vh.tv_interscholasticRank.setText(StringUtil.formatNullTo_(map.get("interscholasticRank")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    private class VH extends RecyclerView.ViewHolder{
        private TextView tv_schoolYear, tv_typeName, tv_className, tv_schoolLevelRank, tv_interscholasticRank;

        public VH(View itemView) {
            super(itemView);
            tv_className=itemView.findViewById(R.id.tv_className);
            tv_schoolYear=itemView.findViewById(R.id.tv_schoolYear);
            tv_typeName=itemView.findViewById(R.id.tv_typeName);
            tv_schoolLevelRank=itemView.findViewById(R.id.tv_schoolLevelRank);
            tv_interscholasticRank=itemView.findViewById(R.id.tv_interscholasticRank);
        }
    }
}
