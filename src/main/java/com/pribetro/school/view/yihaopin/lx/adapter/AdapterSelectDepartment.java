/*
 * Lists organizations from a list of Maps, each row with a one-based index, name,
 * child-organization count and a check icon. Tapping a row flips that Map's isChecked flag and
 * redraws the row, so the selection lives in the caller's list rather than in the adapter. Tapping
 * the count opens another ActivitySelectDepartment for that entry's children with request code 1,
 * unless the count is 0.
 */
package com.pribetro.school.view.yihaopin.lx.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.yihaopin.lx.ActivitySelectDepartment;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterSelectDepartment extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterSelectDepartment(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_select_department, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);
        // The index is the position plus one turned into text, so the first row shows "1".
        vh.btv_num.setText(position + 1 + "");
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        vh.btv_childOrgCount.setText(StringUtil.formatNullTo_(map.get("childOrgCount")));
        // The icon follows the stored flag on every bind, so rows keep their checked state across
        // recycling and scrolling.
        if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
            vh.iv_checked.setImageResource(R.mipmap.office_file_choosen);
        } else {
            vh.iv_checked.setImageResource(R.mipmap.office_file_unchoosen);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        private BaseTextView btv_num;
        private BaseTextView btv_name;
        private BaseTextView btv_childOrgCount;
        private ImageView iv_checked;

        public VH(@NonNull View itemView) {
            super(itemView);
            btv_num = itemView.findViewById(R.id.btv_num);
            btv_name = itemView.findViewById(R.id.btv_name);
            btv_childOrgCount = itemView.findViewById(R.id.btv_childOrgCount);
            iv_checked = itemView.findViewById(R.id.iv_checked);
            btv_childOrgCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    // NO_POSITION means the holder has no current row; returning avoids reading a
                    // wrong or out-of-range entry.
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(adapterPosition);
                    // The count is compared by its string form. An Integer 0 or the String "0"
                    // matches, so a toast shows and nothing opens. A null count becomes "null", so
                    // the next screen still opens.
                    if (("" + map.get("childOrgCount")).equals("0")) {
                        ToastUtil.showToast("当前机构无下级机构了");
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setClass(context, ActivitySelectDepartment.class);
                    // The entry's id becomes the organizationId extra of the next screen. The
                    // context must be an Activity for the cast that starts it.
                    intent.putExtra("organizationId", StringUtil.formatNullTo_(map.get("id")));
                    ((Activity) context).startActivityForResult(intent, 1);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(adapterPosition);
                    // Flips between 1 and 0, stored as Integers: a stored 1 becomes 0 and any
                    // other value becomes 1.
                    if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                        map.put("isChecked", 0);
                    } else {
                        map.put("isChecked", 1);
                    }
                    // Rebinding only this row redraws its check icon from the new flag without
                    // refreshing the rest of the list.
                    notifyItemChanged(adapterPosition);
                }
            });
        }
    }
}
