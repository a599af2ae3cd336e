/*
 * Shows annotation records as rows: the member's name joined to the creation time, the postil
 * text, and, depending on the adapter-wide type, the annotation text and a delete icon. Tapping a
 * row opens ActivityWorkAnnotationEdit with the record's id, forwarding the host activity's extras
 * and using request code 1. Tapping the delete icon hands the row map to the listener set through
 * setmOnItemClickListener. Both setters return the adapter so calls can be chained, for example
 * setType(2).setmOnItemClickListener(l).
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.lx.ActivityWorkAnnotationEdit;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterWorkAnnotation extends RecyclerView.Adapter{
    private Context context;
    private List list;
    private int type;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Returns this so it can be chained straight after the constructor.
     */
    public AdapterWorkAnnotation setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
        return this;
    }

    public int getType() {
        return type;
    }

    public AdapterWorkAnnotation setType(int type) {
        this.type = type;
        return this;
    }

    public AdapterWorkAnnotation(Context context, List list){
        this.context=context;
        this.list=list;
    }

    @androidx.annotation.NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_work_annotation,null);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position) {
        Map map= (Map) list.get(position);
        VH vh= (VH) holder;
        // Each element needs a nested "member" map. A missing one throws NullPointerException on
        // get, and a member of another type throws ClassCastException.
        vh.btv_name_time.setText(StringUtil.formatNullTo_(((Map)map.get("member")).get("name")+"")+StringUtil.formatNullTo_(map.get("createTime")+""));

        // Only type 1 makes btv_text visible and fills it; for other types its visibility and text
        // are left as the layout gives them.
        if(type==1){
            vh.btv_text.setVisibility(View.VISIBLE);
            vh.btv_text.setText(StringUtil.formatNullTo_(map.get("text")+""));
        }
        vh.btv_postil.setText(StringUtil.formatNullTo_(map.get("postil")+""));

        // Type 2 hides the delete icon, so its listener can only be reached with other type
        // values.
        if(type==2){
            vh.iv_delete.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_name_time;
        BaseTextView btv_text;
        BaseTextView btv_postil;
        ImageView iv_delete;

        public VH(View itemView) {
            super(itemView);
            btv_name_time=itemView.findViewById(R.id.btv_name_time);
            btv_text=itemView.findViewById(R.id.btv_text);
            btv_postil=itemView.findViewById(R.id.btv_postil);
            iv_delete=itemView.findViewById(R.id.iv_delete);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos=getAdapterPosition();
                    if(pos==RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map= (Map) list.get(pos) ;
                    Intent intent=new Intent();
                    intent.putExtras(((Activity)context).getIntent());
                    intent.setClass(context, ActivityWorkAnnotationEdit.class);
                    // With a null element the edit screen still starts, just without an "id"
                    // extra.
                    if(map!=null){
                        intent.putExtra("id",""+map.get("id"));
                    }
                    ((Activity) context).startActivityForResult(intent,1);
                }
            });
            //删除
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos=getAdapterPosition();
                    if(pos==RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map= (Map) list.get(pos) ;
                    // The listener gets the delete icon view and the row's map, and any removal is
                    // left to it.
                    mOnItemClickListener.onItemClick(v,map);
                }
            });
        }
    }
}
