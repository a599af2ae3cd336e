/*
 * Shows a vertical list of groups in which each row holds its own horizontal BaseRecyclerView,
 * driven by an AdapterTeacheJbfDetail. onBindViewHolder turns each list element into a Map through
 * JsonHelper and takes its "list" entry as the child items. It then gives the child adapter that
 * map, the type string, mSw, mDensity, the row position and this adapter. The first row gets its
 * own background and is reported as a separate view type.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdapterTeache_Jbf extends RecyclerView.Adapter {

    private Context context;
    private List list;

    private int mSw;
    private float mDensity;

    /**
     * mSw, mDensity and type are only stored here and are passed unchanged to every detail adapter
     * created on bind.
     */
    public AdapterTeache_Jbf(Context context, List list,String type,int mSw,float mDensity) {
        this.context = context;
        this.list = list;
        this.type=type;
        this.mSw=mSw;
        this.mDensity=mDensity;
    }

    /**
     * The int parameter receives the view type from getItemViewType, not a position, and types 0
     * and 1 both inflate the same item_teache_jbf layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {

        VH vh = null;
        View view = LayoutInflater.from(context).inflate(R.layout.item_teache_jbf, null);
        vh = new VH(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        final Map map=JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) viewHolder;
        // Both branches set a color because holders are recycled: a holder that showed position 0
        // and is reused at position 5 would otherwise keep the lightgreen background.
        if (position==0){
            vh.itemView.setBackgroundColor(context.getResources().getColor(R.color.lightgreen));
        }else {
            vh.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        List childList= (List) map.get("list");
        // A row map without a "list" entry gets an empty child list, so the detail adapter is
        // never given null.
        if (childList==null){
            childList=new ArrayList();
        }
        // A new detail adapter is built on every bind, so the nested list reflects the current
        // row's map and position rather than whatever row the recycled holder showed before.
        vh.adapterTeacheJbfDetail=new AdapterTeacheJbfDetail(context,childList,type,map,this);
        vh.adapterTeacheJbfDetail.setmSw(mSw);
        vh.adapterTeacheJbfDetail.setmDensity(mDensity);
        vh.adapterTeacheJbfDetail.setParentPosi(position);
        vh.item_jbf_rv.setAdapter(vh.adapterTeacheJbfDetail);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(Map map, int position);
    }

    public OnItemClickListener getListener() {
        return listener;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private String type="";
    @Override
    public int getItemViewType(int position) {
        // first row is the title row
        if (position==0){
            return 0;
        }else {
            return 1;
        }
    }

    /**
     * Declared as an inner class because its constructor reads the adapter's context to build the
     * layout manager. The horizontal layout manager is set once per holder, while the adapter on
     * item_jbf_rv is replaced on each bind.
     */
    private class VH extends RecyclerView.ViewHolder {
        FrameLayout item_jbf_fl;
        BaseRecyclerView item_jbf_rv;
        AdapterTeacheJbfDetail adapterTeacheJbfDetail;

        public VH(View itemView) {
            super(itemView);
            item_jbf_fl=itemView.findViewById(R.id.item_jbf_fl);
            item_jbf_rv=itemView.findViewById(R.id.item_jbf_rv);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false);
            item_jbf_rv.setLayoutManager(layoutManager);
            // With nested scrolling off, the inner horizontal list does not take part in the
            // parent's nested scroll handling.
            item_jbf_rv.setNestedScrollingEnabled(false);
        }
    }
}
