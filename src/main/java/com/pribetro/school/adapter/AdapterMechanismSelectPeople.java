/*
 * Lists organization rows, each a Map, as a numbered RecyclerView and drives a level-by-level
 * picker over them. Binding fills the name and two counts from keys chosen by type. Tapping the
 * sub-count opens another level of ActivitySelectMechanismPeople, and tapping the total opens
 * ActivitySelectPeople. Both are started for result with request code 1 and carry every extra of
 * the hosting Activity's Intent. When that Intent has isOrganization set to 1, the total is hidden
 * and a tap on the row returns the row's fields to the caller instead. The Context must be the
 * hosting Activity, since every handler casts it.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
import com.pribetro.school.view.oa.ActivitySelectPeople;

import java.util.List;
import java.util.Map;

public class AdapterMechanismSelectPeople  extends RecyclerView.Adapter {
    /**
     * Defaults to 0 until setType is called, which selects the childOrgCount/empCount keys, so set
     * it before the first bind for lists that need the type 2 keys.
     */
    private int type;
    private Context context;
    /**
     * Rows are held by reference as untyped Maps and read by adapter position, so changes the
     * owner makes to this list show after a notify call.
     */
    private List list;

    public void setType(int type) {
        this.type = type;
    }

    public AdapterMechanismSelectPeople(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VH holder = new VH(LayoutInflater.from(context).inflate(R.layout.item_mechanism_select_people, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map =(Map) list.get(position);
        // Arithmetic runs before the string concatenation, so the index is 1-based: position 0
        // displays "1".
        vh.tv_num.setText(position + 1 + "");
        // A missing value concatenates to the text "null" rather than an empty string.
        vh.tv_name.setText(map.get("name")+"");
        //type为2时数量取自totalDepartment和totalEmpl
        if(type==2){
            vh.tv_childOrgCount.setText(map.get("totalDepartment")+"");
            vh.tv_total.setText(map.get("totalEmpl")+"");
        }else {
            vh.tv_childOrgCount.setText(map.get("childOrgCount")+"");
            vh.tv_total.setText(map.get("empCount")+"");
        }

        // The flag comes from the Activity's Intent, so it is the same for every row and hides the
        // total column for the whole list in organization mode.
        if(((Activity)context).getIntent().getIntExtra("isOrganization",0)==1){
            vh.tv_total.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        TextView tv_num;
        TextView tv_name;
        TextView tv_childOrgCount;
        TextView tv_total;

        public VH(View itemView) {
            super(itemView);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_childOrgCount = itemView.findViewById(R.id.tv_childOrgCount);
            tv_total = itemView.findViewById(R.id.tv_total);

            // Drill-down into the row's sub-level, or a toast when there is nothing below it.
            tv_childOrgCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the row is being removed or not laid out yet, so
                    // the click is dropped.
                    int position=getAdapterPosition();
                    if(position==RecyclerView.NO_POSITION){
                        return;
                    }
                    // A "0" under either key stops the drill-down, so a zero totalDepartment
                    // blocks it even when type is not 2. A missing childOrgCount reads as "null",
                    // not "0", and does not block.
                    Map map=(Map)list.get(position);
                    //下级机构数量或部门数量为0时只提示
                    if ((""+map.get("childOrgCount")).equals("0")||"0".equals(StringUtil.formatNullTo_(map.get("totalDepartment")))){
                        ToastUtil.showToast("当前机构无下级机构了");
                    }else {
                        //跳转下级页面
                        Intent intent = new Intent();
                        // Copying the current Intent's extras first lets flags such as
                        // isOrganization reach every deeper level. The puts after it then replace
                        // organizationId and sessionName with this row's values.
                        intent.putExtras(((Activity) context).getIntent());
                        intent.setClass(context, ActivitySelectMechanismPeople.class);
                        intent.putExtra("organizationId", map.get("id")+"");
                        intent.putExtra("sessionName", map.get("name")+"");
                        intent.putExtra("name2", StringUtil.formatNullTo_(map.get("name")));
                        ((Activity)context).startActivityForResult(intent, 1);
                    }
                }
            });

            // Opens the person picker scoped to the organization in this row.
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
                        // With no sessionName on the row, the row name doubles as sessionName and
                        // className is empty; otherwise the row name becomes className. Example:
                        // {name: Class 3, sessionName: Grade 1} sends sessionName Grade 1 and
                        // className Class 3.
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

            // Checked once when the holder is built, so the row-click handler that ends the picker
            // is only attached in organization mode.
            if(((Activity)context).getIntent().getIntExtra("isOrganization",0)==1){
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        final Map map = (Map) list.get(position);
                        Log.e("==========<>", "onClick: "+map );
                        // Sends the row back with RESULT_OK and closes this screen.
                        Intent intent = new Intent();
                        // orgId/orgName and organizationId/name carry the same id and name, so a
                        // caller reading either pair gets the row. The other extras pass further
                        // row fields through StringUtil.formatNullTo_.
                        intent.putExtra("orgId", StringUtil.formatNullTo_( map.get("id")));
                        intent.putExtra("orgName", StringUtil.formatNullTo_( map.get("name")));
                        intent.putExtra("organizationId", StringUtil.formatNullTo_( map.get("id")));
                        intent.putExtra("name", StringUtil.formatNullTo_( map.get("name")));
                        intent.putExtra("nativePlace", StringUtil.formatNullTo_( map.get("nativePlace")));
                        intent.putExtra("graduatedSchool", StringUtil.formatNullTo_( map.get("graduatedSchool")));
                        intent.putExtra("professionalEmphasis", StringUtil.formatNullTo_( map.get("professionalEmphasis")));
                        intent.putExtra("address", StringUtil.formatNullTo_( map.get("address")));
                        intent.putExtra("birthday", StringUtil.formatNullTo_( map.get("birthday")));
                        intent.putExtra("jobTitle", StringUtil.formatNullTo_( map.get("jobTitle")));
                        intent.putExtra("jobName", StringUtil.formatNullTo_( map.get("jobName")));
                        // Same sessionName/className rule as in the total column's handler.
                        if ("".equals(StringUtil.formatNullTo_( map.get("sessionName")))) {
                            intent.putExtra("sessionName", StringUtil.formatNullTo_( map.get("name")));
                            intent.putExtra("className", "");
                        } else {
                            intent.putExtra("sessionName", StringUtil.formatNullTo_( map.get("sessionName")));
                            intent.putExtra("className", StringUtil.formatNullTo_( map.get("name")));
                        }
                        ((Activity) context).setResult(Activity.RESULT_OK,intent);
                        ((Activity) context).finish();
                    }
                });
            }
        }
    }
}
