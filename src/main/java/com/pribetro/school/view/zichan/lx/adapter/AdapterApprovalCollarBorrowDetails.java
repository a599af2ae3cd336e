/*
 * Lists approval steps, each held as a map, showing the approver, time, remark, a pass or reject
 * label and the approver's role. Tapping the label shows or hides the remark. That choice is
 * stored in descVisibility, keyed by the item object, and onBindViewHolder reapplies it. When an
 * item has no stored choice, the row uses the visibility the remark had in the inflated layout.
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

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * 领借确认--审批记录
 */
public class AdapterApprovalCollarBorrowDetails extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private int type = 1;
    /**
     * Keyed by object identity, so two items that are equal still keep separate states. States
     * only match while the list holds the same objects. If the list is refilled with new objects,
     * every row falls back to the layout default.
     */
    private Map<Object, Integer> descVisibility = new IdentityHashMap<>();

    public AdapterApprovalCollarBorrowDetails(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VH vh = new VH(LayoutInflater.from(context).inflate(R.layout.item_approval_collar_borrow_details, parent, false));
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map item = JsonHelper.getInstance().objToMap(list.get(position));
        /*"approveUserName"  （审批人）
            "approveTime"  （审批时间）
            "approveStatus"  （审批状态 ）1：通过 2：驳回
            "approveRole"  （审批角色）1库管领导 2部门管理员 3部门领导*/
        vh.btv_approveUserName.setText(StringUtil.formatNullTo_(item.get("approveUserName")));
        vh.btv_approveTime.setText(StringUtil.formatNullTo_(item.get("approveTime")));
        vh.btv_approveDesc.setText(StringUtil.formatNullTo_(item.get("approveDesc")));
        // Looks up by the raw list element, the same object the click handler stores under, and
        // not by the converted map.
        Integer descVis = descVisibility.get(list.get(position));
        vh.btv_approveDesc.setVisibility(descVis != null ? descVis : vh.defaultDescVisibility);
        // Only "1" shows the grey 通过 label. Every other value, including an empty one, shows the
        // red 驳回 label.
        if ("1".equals(StringUtil.formatNullTo_(item.get("approveStatus")))) {
            vh.btv_approveType.setText("通过");
            vh.btv_approveType.setTextColor(context.getResources().getColor(R.color.gray));
        } else {
            vh.btv_approveType.setText("驳回");
            vh.btv_approveType.setTextColor(context.getResources().getColor(R.color.cF15A4A));
        }
        // Roles other than 1 to 3 leave the role text from the row this recycled view last showed.
        switch (StringUtil.formatNullTo_(item.get("approveRole"))) {
            case "1":
                vh.btv_approveRole.setText("库管领导");
                break;
            case "2":
                vh.btv_approveRole.setText("部门管理员");
                break;
            case "3":
                vh.btv_approveRole.setText("部门领导");
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_approveUserName, btv_approveTime, btv_approveType, btv_approveDesc, btv_approveRole;
        /**
         * Read once when the holder is created, before any tap, so it holds the visibility set in
         * the layout.
         */
        int defaultDescVisibility;

        public VH(View itemView) {
            super(itemView);
            btv_approveRole = itemView.findViewById(R.id.btv_approveRole);//角色
            btv_approveUserName = itemView.findViewById(R.id.btv_approveUserName);//审批人
            btv_approveTime = itemView.findViewById(R.id.btv_approveTime);//审批时间
            btv_approveType = itemView.findViewById(R.id.btv_approveType);//通过/驳回
            btv_approveDesc = itemView.findViewById(R.id.btv_approveDesc);//审批说明
            defaultDescVisibility = btv_approveDesc.getVisibility();

            // Tapping the 通过/驳回 label shows or hides the remark. This visibility is recorded per
            // item and applied in onBindViewHolder, so it follows the item rather than the
            // recycled view.
            btv_approveType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // GONE becomes VISIBLE. Both VISIBLE and INVISIBLE become GONE, so a second
                    // tap always hides the remark.
                    if (btv_approveDesc.getVisibility() == View.GONE) {
                        btv_approveDesc.setVisibility(View.VISIBLE);
                    } else {
                        btv_approveDesc.setVisibility(View.GONE);
                    }
                    int pos = getAdapterPosition();
                    // If the position is unknown, the view still toggles, but the change is not
                    // stored and the next bind undoes it.
                    if (pos != RecyclerView.NO_POSITION) {
                        descVisibility.put(list.get(pos), btv_approveDesc.getVisibility());
                    }
                }
            });
        }
    }
}
