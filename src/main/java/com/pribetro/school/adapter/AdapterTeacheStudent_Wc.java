/*
 * Renders table rows whose "name" and the values under keys "1", "2" and "3" fill the type, banji,
 * xiaoji and quxian columns. The shi and sheng columns always show "-". A tap forwards the row's
 * map to the FragmentTeacheStudent_wc registered through setFragmentTeacheStudent_wc. If none is
 * registered, taps do nothing.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.teache.student.FragmentTeacheStudent_wc;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterTeacheStudent_Wc extends RecyclerView.Adapter{
    private Context context;
    private List list;

    public AdapterTeacheStudent_Wc(Context context, List list){
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_teache_student_wc, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh=(VH)holder;

        vh.item_teache_student_wc_type.setText(StringUtil.formatNullTo_(""+map.get("name")));
        // The string keys "1", "2" and "3" feed banji, xiaoji and quxian in that order. Swapping
        // them moves values between columns.
        vh.item_teache_student_wc_banji.setText(StringUtil.formatNullTo_(""+map.get("1")));
        vh.item_teache_student_wc_xiaoji.setText(StringUtil.formatNullTo_(""+map.get("2")));
        vh.item_teache_student_wc_quxian.setText(StringUtil.formatNullTo_(""+map.get("3")));
        // These two columns are fixed to "-" regardless of what the row holds.
        vh.item_teache_student_wc_shi.setText("-");
        vh.item_teache_student_wc_sheng.setText("-");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_teache_student_wc_type,item_teache_student_wc_banji,item_teache_student_wc_xiaoji
                ,item_teache_student_wc_quxian,item_teache_student_wc_shi,item_teache_student_wc_sheng;

        public VH(View itemView) {
            super(itemView);
            item_teache_student_wc_type=(BaseTextView)itemView.findViewById(R.id.item_teache_student_wc_type);
            item_teache_student_wc_banji=(BaseTextView)itemView.findViewById(R.id.item_teache_student_wc_banji);
            item_teache_student_wc_xiaoji=(BaseTextView)itemView.findViewById(R.id.item_teache_student_wc_xiaoji);
            item_teache_student_wc_quxian=(BaseTextView)itemView.findViewById(R.id.item_teache_student_wc_quxian);
            item_teache_student_wc_shi=(BaseTextView)itemView.findViewById(R.id.item_teache_student_wc_shi);
            item_teache_student_wc_sheng=(BaseTextView)itemView.findViewById(R.id.item_teache_student_wc_sheng);
           itemView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   int position = getAdapterPosition();
                   // NO_POSITION is reported while the row is being removed or
                   // laid out again.
                   if (position == RecyclerView.NO_POSITION) return;
                   // Unlike binding, which goes through objToMap, the raw element is cast to Map
                   // here, so clicks require Map elements.
                   final Map map = (Map) list.get(position);
                   if(fragmentTeacheStudent_wc!=null){
                       fragmentTeacheStudent_wc.onItemClick(map);
                   }
               }
           });
        }


    }

    /**
     * The listener is read by the inner VH at tap time, so setting it after the list is shown
     * still takes effect.
     */
    private FragmentTeacheStudent_wc fragmentTeacheStudent_wc;

    public FragmentTeacheStudent_wc getFragmentTeacheStudent_wc() {
        return fragmentTeacheStudent_wc;
    }

    public void setFragmentTeacheStudent_wc(FragmentTeacheStudent_wc fragmentTeacheStudent_wc) {
        this.fragmentTeacheStudent_wc = fragmentTeacheStudent_wc;
    }
}
