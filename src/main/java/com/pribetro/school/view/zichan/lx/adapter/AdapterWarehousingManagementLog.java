/*
 * Lists operation log entries for warehoused assets, one row per element of the caller's list,
 * with no click handling. onBindViewHolder converts each element to a Map through JsonHelper and
 * shows a row number starting at 1, the time, the user and the operator. Two switch statements
 * turn the operateType and logStatus codes into fixed labels. Codes are compared as the strings
 * returned by StringUtil.formatNullTo_, so a value reaches a case only when it formats to exactly
 * that text. VH looks up the six text views once per inflated row.
 */
package com.pribetro.school.view.zichan.lx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterWarehousingManagementLog extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private int type =1;

    public AdapterWarehousingManagementLog(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public void setType(int type) {
        this.type = type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_warehousing_management_log,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // Each element is converted again on every bind, so the keys read below must match the map
        // that JsonHelper produces.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // Row numbers start at 1: position 2 shows 3.
        vh.btv_num.setText(StringUtil.formatNullTo_(position+1));
        vh.btv_time.setText(StringUtil.formatNullTo_(map.get("operateTime")));
        vh.btv_usePeople.setText(StringUtil.formatNullTo_(map.get("usePeople")));
        vh.btv_operatorName.setText(StringUtil.formatNullTo_(map.get("operatorName")));
        // Codes "1" to "7" each pick one fixed label. Any other value takes the default branch and
        // clears the text, which matters because holders are reused: without it, a row with an
        // unknown code would keep the previous row's label.
        switch (StringUtil.formatNullTo_(map.get("operateType"))){
            case "1":
                vh.btv_operateType.setText("借用");
                break;
            case "2":
                vh.btv_operateType.setText("领用");
                break;
            case "3":
                vh.btv_operateType.setText("归还");
                break;
            case "4":
                vh.btv_operateType.setText("退还");
                break;
            case "5":
                vh.btv_operateType.setText("维护维修");
                break;
            case "6":
                vh.btv_operateType.setText("报废");
                break;
            case "7":
                vh.btv_operateType.setText("核对");
                break;
            default:
                vh.btv_operateType.setText("");
                break;
        }

        // Only statuses "2", "3" and "4" have labels. Every other status, "1" included, leaves the
        // return-status view empty for the same reuse reason.
        switch (StringUtil.formatNullTo_(map.get("logStatus"))){
            case "2":
                vh.btv_returnStatus.setText("待维修");
                break;
            case "3":
                vh.btv_returnStatus.setText("待报废");
                break;
            case "4":
                vh.btv_returnStatus.setText("报废");
                break;
            default:
                vh.btv_returnStatus.setText("");
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_num,btv_time,btv_operateType,btv_returnStatus,btv_usePeople,btv_operatorName;
        public VH(@NonNull View itemView) {
            super(itemView);
            btv_time = itemView.findViewById(R.id.btv_time);
            btv_operateType = itemView.findViewById(R.id.btv_operateType);
            btv_num = itemView.findViewById(R.id.btv_num);
            btv_usePeople = itemView.findViewById(R.id.btv_usePeople);
            btv_operatorName = itemView.findViewById(R.id.btv_operatorName);
            btv_returnStatus = itemView.findViewById(R.id.btv_returnStatus);
        }
    }
}
