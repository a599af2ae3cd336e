/*
 * Lists roles with name, permission count and description on alternating row colours. Tapping a
 * row opens ActivityYhpJsSetting with the role as JSON. Tapping the count opens
 * ActivityYhpPermissionSetting with the role's current modelList. Both start for a result from the
 * host, which must be an ActivityYiHaoPinSetting.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.yihaopin.ActivityYhpJsSetting;
import com.pribetro.school.view.yihaopin.ActivityYhpPermissionSetting;
import com.pribetro.school.view.yihaopin.ActivityYiHaoPinSetting;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterYhpJsList extends RecyclerView.Adapter {
    private List list;
    private Context context;
    public AdapterYhpJsList(Context context, List list){
        this.list=list;
        this.context=context;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent means the item root's layout_* attributes are not applied.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_yhp_jslist,null));
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh=(VH)holder;
        Map item=JsonHelper.getInstance().objToMap(list.get(position));
        // Even positions get light gray and odd positions white, so position 0 is gray and
        // position 1 white; both branches set a colour because holders are reused.
        if(position%2==0){
            vh.item_yhp_jslist_ll.setBackgroundColor(context.getResources().getColor(R.color.lightgray));
        }else{
            vh.item_yhp_jslist_ll.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        vh.item_yhp_jslist_name.setText(StringUtil.formatNullTo_(""+item.get("name")));
        // Adds the unit suffix "项" to the permission count before formatting, so a count of 3
        // shows "3项".
        vh.item_yhp_jslist_perNum.setText(StringUtil.formatNullTo_(item.get("permissionCount")+"项"));
        vh.item_yhp_jslist_beizhu.setText(StringUtil.formatNullTo_(""+item.get("description")));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    private class VH extends RecyclerView.ViewHolder{
        BaseTextView item_yhp_jslist_name;
        BaseTextView item_yhp_jslist_perNum;
        BaseTextView item_yhp_jslist_beizhu;
        LinearLayout item_yhp_jslist_ll;
        public VH(View itemView) {
            super(itemView);
            item_yhp_jslist_name=(BaseTextView)itemView.findViewById(R.id.item_yhp_jslist_name);
            item_yhp_jslist_perNum=(BaseTextView)itemView.findViewById(R.id.item_yhp_jslist_perNum);
            item_yhp_jslist_beizhu=(BaseTextView)itemView.findViewById(R.id.item_yhp_jslist_beizhu);
            item_yhp_jslist_ll=(LinearLayout)itemView.findViewById(R.id.item_yhp_jslist_ll);
            // A tap on the count view is handled by that view's own listener below and does not
            // reach this row listener.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position=getAdapterPosition();
                    if(position==RecyclerView.NO_POSITION){
                        return;
                    }
                    // The raw element is cast to Map here, while binding went through objToMap, so
                    // elements must already be maps.
                    Map item=(Map)list.get(position);
                    Intent intent=new Intent(context, ActivityYhpJsSetting.class);
                    // The whole role map goes to the settings screen as JSON under the key "data".
                    intent.putExtra("data",JsonHelper.getInstance().mapToJson(item));
                    ((ActivityYiHaoPinSetting)context).startActivityForResult(intent,1);
                }
            });

            // Both click paths use request code 1, so the host cannot tell them apart by the
            // request code.
            item_yhp_jslist_perNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position=getAdapterPosition();
                    if(position==RecyclerView.NO_POSITION){
                        return;
                    }
                    Map item=(Map)list.get(position);
                    // modelList is passed as selectedList only when present; without it the
                    // permission screen receives only type "2".
                    List selectedList=(List)item.get("modelList");
                    Intent intent=new Intent(context, ActivityYhpPermissionSetting.class);
                    if(selectedList!=null){
                        intent.putExtra("selectedList",JsonHelper.getInstance().listToJson(selectedList));
                    }
                    intent.putExtra("type","2");
                    ((ActivityYiHaoPinSetting)context).startActivityForResult(intent,1);
                }
            });
        }
    }
}
