/*
 * Backs a list of rows whose layout holds year, xian, shi and sheng text fields. Taps are
 * forwarded to the FragmentTeacheGrade set through setFragmentTeacheGrade, which receives the
 * tapped element as a Map; until that setter is called, taps do nothing. List elements must be Map
 * instances, because the click handler casts them.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.view.teache.grade.FragmentTeacheGrade;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterTeacheGradeDetail extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public FragmentTeacheGrade getFragmentTeacheGrade() {
        return fragmentTeacheGrade;
    }

    public void setFragmentTeacheGrade(FragmentTeacheGrade fragmentTeacheGrade) {
        this.fragmentTeacheGrade = fragmentTeacheGrade;
    }

    /**
     * Null until setFragmentTeacheGrade is called, and checked before each tap is forwarded.
     */
    private FragmentTeacheGrade fragmentTeacheGrade;

    public AdapterTeacheGradeDetail(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the root layout's own params are dropped, and the LayoutManager's
        // defaults apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_teache_graded, null);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_teache_graded_year, item_teache_graded_xian, item_teache_graded_shi, item_teache_graded_sheng;
        public VH(View itemView) {
            super(itemView);
            item_teache_graded_year = (BaseTextView) itemView.findViewById(R.id.item_teache_graded_year);
            item_teache_graded_xian = (BaseTextView) itemView.findViewById(R.id.item_teache_graded_xian);
            item_teache_graded_shi = (BaseTextView) itemView.findViewById(R.id.item_teache_graded_shi);
            item_teache_graded_sheng = (BaseTextView) itemView.findViewById(R.id.item_teache_graded_sheng);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the row no longer has an adapter position, for example during
                    // removal, so the tap is ignored.
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return;
                    // The element is cast, not converted, so it must already be a Map, and the
                    // fragment receives the same instance that is held in the list.
                    Map map = (Map) list.get(adapterPosition);
                    if(fragmentTeacheGrade!=null){
                        // Click callbacks run on the main thread, so the fragment can update its
                        // views directly from here.
                        fragmentTeacheGrade.onItemClick(map);
                    }
                }
            });
        }
    }
}
