/*
 * Shows staff records in a RecyclerView, one row per list element, and opens an employee detail
 * screen when a row is tapped. onBindViewHolder turns each element into a Map through JsonHelper
 * and fills the row's text views from its keys, while VH looks those views up once and installs
 * the tap handler. Both binding and tapping read the same list by position, so the list must stay
 * in step with the notify calls given to the RecyclerView.
 */
package com.pribetro.school.adapter;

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
import com.pribetro.school.view.person_mag.ActivityEmpInfo;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterRetirementTable extends RecyclerView.Adapter {

    private Context context;
    /**
     * The caller's list is kept by reference, not copied, so later changes to it show up after a
     * notify call.
     */
    private List list;

    public AdapterRetirementTable(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_retirement_table,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // The row number is one-based: position 0 shows 1.
        vh.btv_num.setText(StringUtil.formatNullTo_(position+1));
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        // Only a sex value whose formatted text is exactly 0 picks the first label; every other
        // value picks the second. For example, sex 0 and age 62 give the first label followed by
        // /62.
        vh.btv_sex_age.setText(("0".equals(StringUtil.formatNullTo_(map.get("sex"))) ? "男" : "女")+"/"+StringUtil.formatNullTo_(map.get("age")));
        // The slash is left out only when both parts are empty. If just one part is present, the
        // other side stays blank: a title with no job name shows the title followed by a lone
        // slash.
        if ("".equals(StringUtil.formatNullTo_(map.get("jobTitleStr"))) && "".equals(StringUtil.formatNullTo_(map.get("jobNameStr")))){
            vh.btv_jobTitleName.setText("");
        }else {
            vh.btv_jobTitleName.setText(StringUtil.formatNullTo_(map.get("jobTitleStr"))+"/"+StringUtil.formatNullTo_(map.get("jobNameStr")));
        }
        vh.btv_collegeName.setText(StringUtil.formatNullTo_(map.get("collegeName")));
        vh.btv_departmentName.setText(StringUtil.formatNullTo_(map.get("departmentName")));
        // Both branches set visibility because rows are recycled. Without the VISIBLE branch, a
        // row that once hid this field would stay hidden for a later record that has a value.
        if ("".equals(StringUtil.formatNullTo_(map.get("professionalEmphasis")))){
            vh.btv_professionalEmphasis.setVisibility(View.GONE);
        }else {
            vh.btv_professionalEmphasis.setVisibility(View.VISIBLE);
        }
        if ("".equals(StringUtil.formatNullTo_(map.get("departmentName")))){
            vh.btv_departmentName.setVisibility(View.GONE);
        }else {
            vh.btv_departmentName.setVisibility(View.VISIBLE);
        }
        vh.btv_professionalEmphasis.setText(StringUtil.formatNullTo_(map.get("professionalEmphasis")));
        // The colour is also reset in both branches for recycling. Only a status equal to the
        // literal in the check gets c438FE2; every other status gets text_black.
        if ("退休".equals(StringUtil.formatNullTo_(map.get("employeeStatusStr")))){
            vh.btv_employeeStatusStr.setTextColor(context.getResources().getColor(R.color.c438FE2));
        }else {
            vh.btv_employeeStatusStr.setTextColor(context.getResources().getColor(R.color.text_black));
        }
        vh.btv_employeeStatusStr.setText(StringUtil.formatNullTo_(map.get("employeeStatusStr")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the row's eight text views, found once per inflated row so that binding does no
     * lookups.
     */
    private class VH extends RecyclerView.ViewHolder{
        BaseTextView btv_num,btv_name,btv_sex_age,btv_jobTitleName,btv_collegeName,btv_employeeStatusStr,btv_departmentName,btv_professionalEmphasis;

        public VH(@NonNull View itemView) {
            super(itemView);
            btv_professionalEmphasis = itemView.findViewById(R.id.btv_professionalEmphasis);
            btv_departmentName = itemView.findViewById(R.id.btv_departmentName);
            btv_num = itemView.findViewById(R.id.btv_num);
            btv_name = itemView.findViewById(R.id.btv_name);
            btv_sex_age = itemView.findViewById(R.id.btv_sex_age);
            btv_jobTitleName = itemView.findViewById(R.id.btv_jobTitleName);
            btv_collegeName = itemView.findViewById(R.id.btv_collegeName);
            btv_employeeStatusStr = itemView.findViewById(R.id.btv_employeeStatusStr);
            // The listener is set once per holder, so it reads the position at tap time rather
            // than keeping the position it was first bound with.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION is returned, for example, while the item is being removed.
                    // The tap is ignored.
                    if (position == RecyclerView.NO_POSITION) return;

                    // Unlike binding, this casts the element straight to Map, so tapping expects
                    // the list to hold Map objects.
                    Map map = (Map)list.get(position);
                    Intent intent = new Intent(context, ActivityEmpInfo.class);
                    // Concatenation turns a missing id or collegeId into the text null rather than
                    // passing null. departMentId is always -1 from this list. The receiving
                    // activity must read these exact key spellings.
                    intent.putExtra("employyeeId",""+map.get("id"));
                    intent.putExtra("collegeId",""+map.get("collegeId"));
                    intent.putExtra("departMentId",-1);
                    context.startActivity(intent);
                }
            });
        }
    }
}
