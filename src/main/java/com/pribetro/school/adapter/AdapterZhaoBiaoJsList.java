/*
 * Lists entries, each showing a name, a permission count with a 项 suffix and a description, on
 * alternating backgrounds. Each row has two tap targets. The whole row opens
 * ActivityZhaoBiaoJsSetting with the row map as JSON. The count cell opens
 * ActivityZhaoBiaoPermissionSetting with the row's "modelList" as JSON and type "2". Both start
 * for result with request code 1 through a cast to ActivityZhaoBiaoSetting, so the host must be
 * that activity to receive the results.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.zhaobiao.ActivityZhaoBiaoJsSetting;
import com.pribetro.school.view.zhaobiao.ActivityZhaoBiaoPermissionSetting;
import com.pribetro.school.view.zhaobiao.lx.ActivityZhaoBiaoSetting;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterZhaoBiaoJsList extends RecyclerView.Adapter{

    private Context context;
    private List list;
    public AdapterZhaoBiaoJsList(Context context, List list){
        this.context=context;
        this.list=list;

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the RecyclerView's layout
        // params without adding it to the parent.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_zhaobiao_jslist,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh=(VH)holder;
        Map map= JsonHelper.getInstance().objToMap(list.get(position));

        // Even positions are lightgray and odd ones white; setting both keeps recycled rows from
        // showing a stale colour.
        if(position%2==0){
            vh.item_zhaobiao_jslist_ll.setBackgroundColor(context.getResources().getColor(R.color.lightgray));
        }else{
            vh.item_zhaobiao_jslist_ll.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        vh.item_zhaobiao_jslist_name.setText(StringUtil.formatNullTo_(""+map.get("name")));
        // The suffix is added before formatting, so a missing count shows as "null项".
        vh.item_zhaobiao_jslist_perNum.setText(StringUtil.formatNullTo_(map.get("permissionCount")+"项"));
        vh.item_zhaobiao_jslist_beizhu.setText(StringUtil.formatNullTo_(""+map.get("description")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        BaseTextView item_zhaobiao_jslist_name,item_zhaobiao_jslist_perNum,item_zhaobiao_jslist_beizhu;
        LinearLayout item_zhaobiao_jslist_ll;
        public VH(View itemView) {
            super(itemView);
            item_zhaobiao_jslist_name=(BaseTextView)itemView.findViewById(R.id.item_zhaobiao_jslist_name);
            item_zhaobiao_jslist_perNum=(BaseTextView)itemView.findViewById(R.id.item_zhaobiao_jslist_perNum);
            item_zhaobiao_jslist_beizhu=(BaseTextView)itemView.findViewById(R.id.item_zhaobiao_jslist_beizhu);
            item_zhaobiao_jslist_ll=(LinearLayout)itemView.findViewById(R.id.item_zhaobiao_jslist_ll);

            // The row map is sent whole as JSON, so the setting screen receives every field of the
            // entry, modelList included.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position=getAdapterPosition();
                    if(position==RecyclerView.NO_POSITION)return;

                    Map map=(Map)list.get(position);

                    Intent intent=new Intent(context, ActivityZhaoBiaoJsSetting.class);
                    intent.putExtra("data",JsonHelper.getInstance().mapToJson(map));
                    ((ActivityZhaoBiaoSetting)context).startActivityForResult(intent,1);
                }
            });

            // This cell has its own listener, so taps on the count go here and not to the row's
            // listener.
            item_zhaobiao_jslist_perNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position=getAdapterPosition();
                    if(position==RecyclerView.NO_POSITION)return;

                    Map map=(Map)list.get(position);
                    // A missing "modelList" leaves out the selectedList extra entirely rather than
                    // sending an empty list. A non-List value would fail the cast.
                    List perList=(List)map.get("modelList");

                    Intent intent=new Intent(context, ActivityZhaoBiaoPermissionSetting.class);
                    if(perList!=null){
                        intent.putExtra("selectedList",JsonHelper.getInstance().listToJson(perList));
                    }
                    // Type "2" is sent on every launch from this list.
                    intent.putExtra("type","2");
                    ((ActivityZhaoBiaoSetting)context).startActivityForResult(intent,1);
                }
            });
        }
    }
}
