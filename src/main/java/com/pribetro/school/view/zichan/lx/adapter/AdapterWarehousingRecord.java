/*
 * Shows one warehousing record row for each element of the caller's list, and opens
 * ActivityRegisterWarehousingDetail for the row that is tapped. The constructor keeps the caller's
 * list reference, so the caller must notify the adapter after changing it. onBindViewHolder
 * converts each element to a Map through JsonHelper and shows its asset number, name, brand,
 * model, creation time and approver name. The click listener in VH reads the same element by
 * position at tap time and passes its id, asset number and asset name. The result returns to the
 * hosting Activity with request code 1.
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
import com.pribetro.school.view.zichan.lx.ActivityRegisterWarehousingDetail;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterWarehousingRecord extends RecyclerView.Adapter {
    private Context context;
    /**
     * Held by reference, not copied; binding and clicks both index into it by adapter position.
     */
    private List list;
    private int type =1;

    public AdapterWarehousingRecord(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public void setType(int type) {
        this.type = type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_warehousing_record,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // Rows are labelled by the element's assetNum value, not by a computed row number.
        vh.btv_assetNum.setText(StringUtil.formatNullTo_(map.get("assetNum")));
        vh.btv_assetName.setText(StringUtil.formatNullTo_(map.get("assetName")));
        vh.btv_brandName.setText(StringUtil.formatNullTo_(map.get("brandName")));
        vh.btv_modelName.setText(StringUtil.formatNullTo_(map.get("modelName")));
        vh.btv_createTime.setText(StringUtil.formatNullTo_(map.get("createTime")));
        // The approve-status view is filled from the approveUserName value.
        vh.btv_approveStatus.setText(StringUtil.formatNullTo_( map.get("approveUserName") ));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the six views once per inflated row; the listener resolves its row only when
     * tapped, so a recycled holder opens the row it currently shows.
     */
    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_assetNum,btv_assetName,btv_brandName,btv_modelName,btv_createTime,btv_approveStatus;
        public VH(@NonNull View itemView) {
            super(itemView);
            btv_assetName = itemView.findViewById(R.id.btv_assetName);
            btv_assetNum = itemView.findViewById(R.id.btv_assetNum);
            btv_brandName = itemView.findViewById(R.id.btv_brandName);
            btv_modelName = itemView.findViewById(R.id.btv_modelName);
            btv_createTime = itemView.findViewById(R.id.btv_createTime);
            btv_approveStatus = itemView.findViewById(R.id.btv_approveStatus);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the row is being removed or is not yet laid out. The
                    // tap is dropped so list.get is never called with -1.
                    if(position==RecyclerView.NO_POSITION) return;
                    // Unlike binding, this casts the element straight to Map, so a tap works only
                    // when the list holds Map instances.
                    Map map = (Map) list.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("id",StringUtil.formatNullTo_(map.get("id")));
                    // The asset number and name are passed along with id, each formatted by
                    // formatNullTo_ like the displayed text.
                    intent.putExtra("assetNum",StringUtil.formatNullTo_(map.get("assetNum")));
                    intent.putExtra("assetName",StringUtil.formatNullTo_(map.get("assetName")));
                    intent.putExtra("page",1);
                    // The context is cast to Activity, so the adapter must be built with an
                    // Activity, whose onActivityResult receives request code 1.
                    intent.setClass(context,ActivityRegisterWarehousingDetail.class);
                    ((Activity)context).startActivityForResult(intent,1);
                }
            });
        }
    }
}
