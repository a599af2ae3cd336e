/*
 * Lists suppliers with a chosen or unchosen icon and lets the user toggle the choice by tapping a
 * row while editing is on. The selection lives in each item Map under "status", where only "1"
 * counts as chosen. The click handler flips that value and calls notifyItemChanged, so
 * onBindViewHolder redraws the icon. isEdit is checked on every tap, so setEdit takes effect at
 * once without a rebind.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;

import java.util.List;
import java.util.Map;

//选择供应商
public class AdapterZhaoBiaoSelectGys extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * False by default, so taps do nothing until setEdit(true) is called.
     */
    private boolean isEdit;

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public AdapterZhaoBiaoSelectGys(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_zhaobiao_selectgys, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);
        // Any status other than "1", including a missing one, shows the unchosen icon.
        if ("1".equals(StringUtil.formatNullTo_(map.get("status")))) {
            vh.iv_checked.setImageResource(R.mipmap.office_file_choosen);
        } else {
            vh.iv_checked.setImageResource(R.mipmap.office_file_unchoosen);
        }
        vh.tv_supplierName.setText(StringUtil.formatNullTo_(map.get("supplierName")));
        vh.tv_location.setText(StringUtil.formatNullTo_(map.get("location")));
        vh.tv_responseTypeCount.setText(StringUtil.formatNullTo_(map.get("responseTypeCount")));
        vh.tv_principal.setText(StringUtil.formatNullTo_(map.get("principal")));
        vh.tv_principalPhone.setText(StringUtil.formatNullTo_(map.get("principalPhone")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row views once and installs the tap toggle, which reads the list at click time
     * and so acts on the row's current item.
     */
    private class VH extends RecyclerView.ViewHolder {
        private ImageView iv_checked;
        TextView tv_supplierName, tv_location, tv_responseTypeCount, tv_principal, tv_principalPhone;

        public VH(View itemView) {
            super(itemView);
            tv_principalPhone = itemView.findViewById(R.id.tv_principalPhone);
            tv_principal = itemView.findViewById(R.id.tv_principal);
            iv_checked = itemView.findViewById(R.id.iv_checked);
            tv_supplierName = itemView.findViewById(R.id.tv_supplierName);
            tv_location = itemView.findViewById(R.id.tv_location);
            tv_responseTypeCount = itemView.findViewById(R.id.tv_responseTypeCount);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isEdit) {
                        int position = getAdapterPosition();
                        // NO_POSITION means the row is no longer in the adapter.
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        Map map = (Map) list.get(position);
                        // Uses the same "1" test as onBindViewHolder; for example, status "1" is
                        // replaced by 0 and anything else by 1, and the new value is stored as an
                        // Integer rather than a String.
                        if ("1".equals(StringUtil.formatNullTo_(map.get("status")))) {
                            map.put("status", 0);
                        } else {
                            map.put("status", 1);
                        }
                        // Rebinds only this row so that its icon matches the new status.
                        notifyItemChanged(position);
                    }
                }
            });
        }
    }
}
