/*
 * Shows organization rows as a RecyclerView with a check mark per row and drives a level-by-level
 * picker through ActivitySelectMechanismPeople1. Binding draws the mark from ischeck and the two
 * counts from keys picked by type. Tapping the sub-count opens the next level and tapping the
 * total opens ActivitySelectPeople; both are started for result with request code 1 and copy all
 * extras of the hosting Activity's Intent. In organization mode (isOrganization 1 on that Intent)
 * the total is hidden, and a row tap only reports its position to the onClickMyTextView listener.
 * The Context must be an Activity.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople1;
import com.pribetro.school.view.oa.ActivitySelectPeople;

import java.util.List;
import java.util.Map;

public class AdapterMechanismSelectPeople1 extends RecyclerView.Adapter {
    /**
     * The value 2 switches the counts to totalDepartment/totalEmpl; the default 0 uses
     * childOrgCount/empCount.
     */
    private int type;
    private Context context;
    private List list;

    public void setType(int type) {
        this.type = type;
    }

    public AdapterMechanismSelectPeople1(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VH holder = new VH(LayoutInflater.from(context).inflate(R.layout.item_mechanism_select_people1, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map =(Map) list.get(position);
        // ischeck must be present and must be a String, since it is cast and compared directly.
        // Only "1" shows the chosen icon; any other value shows the unchosen one.
        if (((String) map.get("ischeck")).equals("1"))vh.iv_checked.setImageResource(R.mipmap.office_file_choosen);else vh.iv_checked.setImageResource(R.mipmap.office_file_unchoosen);
        vh.tv_name.setText(map.get("name")+"");
        //type为2时数量取自totalDepartment和totalEmpl
        if(type==2){
            vh.tv_childOrgCount.setText(map.get("totalDepartment")+"");
            vh.tv_total.setText(map.get("totalEmpl")+"");
        }else {
            vh.tv_childOrgCount.setText(map.get("childOrgCount")+"");
            vh.tv_total.setText(map.get("empCount")+"");
        }
        // The flag is read from the Activity's Intent, so it hides the total column for every row
        // alike.
        if(((Activity)context).getIntent().getIntExtra("isOrganization",0)==1){
            vh.tv_total.setVisibility(View.GONE);
        }
    }


    /**
     * Receives row taps in organization mode. It is called without a null check, so set it through
     * setOnClickMyTextView before the list can be tapped in that mode.
     */
    private onClickMyTextView onClickMyTextView;

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        TextView tv_num;
        TextView tv_name;
        TextView tv_childOrgCount;
        TextView tv_total;
        ImageView iv_checked;

        public VH(View itemView) {
            super(itemView);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_childOrgCount = itemView.findViewById(R.id.tv_childOrgCount);
            tv_total = itemView.findViewById(R.id.tv_total);
            iv_checked = itemView.findViewById(R.id.iv_checked);

            tv_childOrgCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on a row being removed is ignored.
                    int position=getAdapterPosition();
                    if(position==RecyclerView.NO_POSITION){
                        return;
                    }
                    // A "0" under childOrgCount or totalDepartment ends the drill-down with a
                    // toast. A missing childOrgCount reads as "null" and does not count as zero.
                    Map map=(Map)list.get(position);
                    //下级机构数量或部门数量为0时只提示
                    if ((""+map.get("childOrgCount")).equals("0")||"0".equals(StringUtil.formatNullTo_(map.get("totalDepartment")))){
                        ToastUtil.showToast("当前机构无下级机构了");
                    }else {
                        //跳转下级页面
                        Intent intent = new Intent();
                        // The copied extras carry flags like isOrganization to the deeper level.
                        // Then organizationId and sessionName are replaced with this row's values.
                        intent.putExtras(((Activity) context).getIntent());
                        intent.setClass(context, ActivitySelectMechanismPeople1.class);
                        intent.putExtra("organizationId", map.get("id")+"");
                        intent.putExtra("sessionName", map.get("name")+"");
                        ((Activity)context).startActivityForResult(intent, 1);
                    }
                }
            });
            tv_total.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position=getAdapterPosition();
                    if(position==RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map=(Map)list.get(position);
                        //选择当前机构的人员
                        Intent intent = new Intent();
                        intent.putExtras(((Activity) context).getIntent());
                        intent.setClass(context, ActivitySelectPeople.class);
                        intent.putExtra("organizationId", StringUtil.formatNullTo_(map.get("id")));
                        intent.putExtra("name", StringUtil.formatNullTo_(map.get("name")));
                        // A row without sessionName sends its name as sessionName and an empty
                        // className. Otherwise, e.g. {name: Class 3, sessionName: Grade 1}, it
                        // sends sessionName Grade 1 and className Class 3.
                        if("".equals(StringUtil.formatNullTo_(map.get("sessionName")))){
                            intent.putExtra("sessionName", StringUtil.formatNullTo_(map.get("name")));
                            intent.putExtra("className","");
                        }else {
                            intent.putExtra("sessionName", StringUtil.formatNullTo_(map.get("sessionName")));
                            intent.putExtra("className", StringUtil.formatNullTo_(map.get("name")));
                        }
                        ((Activity)context).startActivityForResult(intent, 1);
                }
            });

            // Decided once per holder when it is created, so the row-tap handler exists only in
            // organization mode.
            if(((Activity)context).getIntent().getIntExtra("isOrganization",0)==1){
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // Only the position is passed, so the listener must resolve it against the
                        // same list given to this adapter.
                        onClickMyTextView.myTextViewClick(position);
                    }
                });
            }
        }
    }
    public void setOnClickMyTextView(onClickMyTextView onClickMyTextView) {
        this.onClickMyTextView = onClickMyTextView;
    }

    public interface onClickMyTextView {
        void myTextViewClick(int position);
    }
}
