/*
 * Shows one warehousing row for each element of a list supplied by the caller, and opens
 * ActivityRegisterWarehousing for the row that is tapped. The constructor keeps the caller's list
 * reference, so binding and getItemCount always read its current contents, and the caller must
 * notify the adapter after changing it. onBindViewHolder converts each element to a Map through
 * JsonHelper and fills six text views. The click listener in VH reads the same element by its
 * position at tap time and forwards its id with fixed extras. The result returns to the hosting
 * Activity with request code 1.
 */
package com.pribetro.school.view.zichan.lx.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.zichan.lx.ActivityRegisterWarehousing;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterWarehousingAdmin extends RecyclerView.Adapter {
    private Context context;
    /**
     * Held by reference, not copied; binding and clicks both index into it by adapter position.
     */
    private List list;
    private int type =1;

    public AdapterWarehousingAdmin(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public void setType(int type) {
        this.type = type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_warehousing_admin,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // Elements may be of any type JsonHelper can turn into a Map; the keys read below must
        // match that map's keys exactly.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // Row numbers start at 1: position 0 shows 1 and position 4 shows 5.
        vh.btv_num.setText(StringUtil.formatNullTo_(position+1));
        vh.btv_assetName.setText(StringUtil.formatNullTo_(map.get("assetName")));
        vh.btv_brandName.setText(StringUtil.formatNullTo_(map.get("brandName")));
        vh.btv_modelName.setText(StringUtil.formatNullTo_(map.get("modelName")));
        vh.btv_createTime.setText(StringUtil.formatNullTo_(map.get("createTime")));
        // The approve-status view is filled from the applyUserName value.
        vh.btv_approveStatus.setText(StringUtil.formatNullTo_( map.get("applyUserName") ));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the six views once per inflated row and installs one listener that resolves its row
     * only when tapped, so a recycled holder opens the row it currently shows.
     */
    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_num,btv_assetName,btv_brandName,btv_modelName,btv_createTime,btv_approveStatus;
        public VH(@NonNull View itemView) {
            super(itemView);
            btv_assetName = itemView.findViewById(R.id.btv_assetName);
            btv_num = itemView.findViewById(R.id.btv_num);
            btv_brandName = itemView.findViewById(R.id.btv_brandName);
            btv_modelName = itemView.findViewById(R.id.btv_modelName);
            btv_createTime = itemView.findViewById(R.id.btv_createTime);
            btv_approveStatus = itemView.findViewById(R.id.btv_approveStatus);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION is seen while a row is being removed or is not
                    // yet laid out. The tap is ignored then, so list.get never receives -1.
                    if(position==RecyclerView.NO_POSITION) return;
                    // Unlike binding, this casts the element straight to Map, so a tap works only
                    // when the list holds Map instances.
                    Map map = (Map) list.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("id",StringUtil.formatNullTo_(map.get("id")));
                    // isUserApply 1, page 1 and type "4" are the same for every row; only id
                    // varies.
                    intent.putExtra("isUserApply",1);
                    intent.putExtra("page",1);
                    intent.putExtra("type","4");
                    // The context is cast to Activity, so the adapter must be built with an
                    // Activity, whose onActivityResult receives request code 1.
                    intent.setClass(context,ActivityRegisterWarehousing.class);
                    ((Activity)context).startActivityForResult(intent,1);
                }
            });
        }
    }
}
