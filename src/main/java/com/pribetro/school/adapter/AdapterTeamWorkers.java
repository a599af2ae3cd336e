/*
 * Shows workers as rows with a running number, name, phone value, work type, labor level and a
 * chosen/unchosen icon, and lets the user toggle that icon. Each bind reads the item through
 * JsonHelper.objToMap. A tap on the icon writes isChecked into the list entry itself, reports the
 * change to the hosting ActivityAddRepairGroup and redraws that row, so the flag survives
 * rebinding.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.kebiao.pickerview.OnItemClickListener;
import com.pribetro.school.view.repair.ActivityAddRepairGroup;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterTeamWorkers extends RecyclerView.Adapter {
    /**
     * Shared with the caller; icon taps write isChecked straight into these entries.
     */
    private List list;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public AdapterTeamWorkers(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false keeps the row's XML layout params and leaves
        // attaching to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_team_officers, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // Numbering is one-based: position 0 shows "1", position 4 shows "5".
        vh.btv_num.setText(position + 1 + "");
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        // Falls back to the telephone value when the formatted phone value equals the empty
        // string.
        if ("".equals(StringUtil.formatNullTo_(map.get("phone")))) {
            vh.btv_picPhone.setText(StringUtil.formatNullTo_(map.get("telephone")));
        } else {
            vh.btv_picPhone.setText(StringUtil.formatNullTo_(map.get("phone")));
        }
        vh.btv_laborId.setText(StringUtil.formatNullTo_(map.get("workType")));
        vh.btv_laborLevelName.setText(StringUtil.formatNullTo_(map.get("laborLevelName")));
        // The click handler stores the flag as an Integer, so it is compared through formatNullTo_
        // against "1"; any other value shows the unchosen icon.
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
        BaseTextView btv_num, btv_name, btv_picPhone, btv_laborId, btv_laborLevelName;
        ImageView iv_checked;

        public VH(View itemView) {
            super(itemView);
            btv_laborLevelName = itemView.findViewById(R.id.btv_laborLevelName);
            btv_num = itemView.findViewById(R.id.btv_num);
            btv_name = itemView.findViewById(R.id.btv_name);
            btv_picPhone = itemView.findViewById(R.id.btv_picPhone);
            btv_laborId = itemView.findViewById(R.id.btv_laborId);
            iv_checked = itemView.findViewById(R.id.iv_checked);
            iv_checked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION means the holder is no longer tied to an adapter slot, for
                    // example during removal, so the tap is ignored.
                    int postion = getAdapterPosition();
                    if (postion == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The entry is cast rather than converted, so toggling needs Map items, and
                    // the context must be an ActivityAddRepairGroup for the setOfficers calls.
                    Map map0 = (Map) list.get(postion);
                    if ("1".equals(StringUtil.formatNullTo_(map0.get("isChecked")))) {
                        map0.put("isChecked", 0);
                        ((ActivityAddRepairGroup) context).setOfficers(map0, 0);
                    } else {
                        map0.put("isChecked", 1);
                        ((ActivityAddRepairGroup) context).setOfficers(map0, 1);
                    }
                    // Rebinds only this row so the icon matches the new flag.
                    notifyItemChanged(postion);
                }
            });
        }
    }
}
