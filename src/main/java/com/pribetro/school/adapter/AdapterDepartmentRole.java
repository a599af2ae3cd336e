/*
 * Lists department role records as numbered rows showing the department, manager and leader names
 * read from each entry's map. An entry whose "departmenId" reads as "-1" shows the fixed label 未分配
 * instead of a department name. When LoginStateHelper reports a super manager at the moment a
 * holder is created, tapping that row opens PopupAddDepartmentRole for the entry. Otherwise rows
 * have no click handling at all.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.popup.PopupAddDepartmentRole;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.zichan.lx.FragmentDepartmentRole;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterDepartmentRole extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private FragmentDepartmentRole fragmentDepartmentRole;
    /**
     * Popup that row taps open; it must be non-null whenever a super manager can tap rows.
     */
    private PopupAddDepartmentRole popupAddDepartmentRole;

    public AdapterDepartmentRole(Context context, List list, FragmentDepartmentRole fragmentDepartmentRole, PopupAddDepartmentRole popupAddDepartmentRole) {
        this.context = context;
        this.list = list;
        this.fragmentDepartmentRole = fragmentDepartmentRole;
        this.popupAddDepartmentRole = popupAddDepartmentRole;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and false applies the RecyclerView's layout params while
        // leaving attachment to RecyclerView.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_department_role, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH viewHolder = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));

        // Numbering is 1-based: position 0 shows 1, position 4 shows 5.
        viewHolder.btv_num.setText(StringUtil.formatNullTo_(position + 1));
        // The key is read as spelled, "departmenId", and compared as text, so the label is picked
        // per entry on every bind.
        if("-1".equals(StringUtil.formatNullTo_(map.get("departmenId")))){
            viewHolder.btv_departmentName.setText("未分配");
        }else {
            viewHolder.btv_departmentName.setText(StringUtil.formatNullTo_(map.get("departmentName")));
        }
        viewHolder.btv_managerName.setText(StringUtil.formatNullTo_(map.get("managerName")));
        viewHolder.btv_leaderName.setText(StringUtil.formatNullTo_(map.get("leaderName")));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {

        BaseTextView btv_num, btv_departmentName, btv_managerName, btv_leaderName;

        public VH(View itemView) {
            super(itemView);
            btv_num = (BaseTextView)itemView.findViewById(R.id.btv_num);
            btv_departmentName = (BaseTextView)itemView.findViewById(R.id.btv_departmentName);
            btv_managerName = (BaseTextView)itemView.findViewById(R.id.btv_managerName);
            btv_leaderName = (BaseTextView)itemView.findViewById(R.id.btv_leaderName);

            // Checked once per holder, so a holder keeps or lacks its listener even if the login
            // state changes later.
            if(LoginStateHelper.isSuperManager()) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION){
                            return;
                        }
                        Map map = (Map) list.get(position);
                        // The popup gets the entry as stored in the list plus its "id" formatted
                        // as text.
                        popupAddDepartmentRole.toShow(map, StringUtil.formatNullTo_(map.get("id")));
                    }
                });
            }
        }
    }

}
