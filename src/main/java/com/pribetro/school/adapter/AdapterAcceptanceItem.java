/*
 * Shows one row per acceptance item, with up to two assignee chips taken from the item's
 * "projects" list. Assignees with type "2" are workers; any other type is a team. A row with one
 * assignee also shows an add icon, and a row with none shows a checkbox in edit mode. Tapping a
 * chip opens ActivityAcceptanceSettingRepair for that assignee. Tapping the add icon, or the row
 * outside edit mode, opens ActivityRepairGroup through getOpenWorkerTeam. Both use
 * startActivityForResult with request code 1, so the context must be an Activity, and the request
 * code alone does not tell which screen returned.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.repair.ActivityAcceptanceSettingRepair;
import com.pribetro.school.view.repair.ActivityRepairGroup;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterAcceptanceItem extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private int isEdit;//是否可以选择
    public AdapterAcceptanceItem setEdit(int edit){
        this.isEdit=edit;
        return this;
    }


    public AdapterAcceptanceItem(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_acceptance, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh= (VH) holder;
        // The row is cast directly, so elements of the list must be Map instances.
        Map map= (Map) list.get(position);
        // Shadows the adapter's field and holds only this row's assignees.
        List list=JsonHelper.getInstance().objToList(map.get("projects"));
        // With one project, chip 1 and the add icon show and chip 2 is hidden. With two, both
        // chips show and the add icon is hidden. With three or more, only the first two are
        // displayed.
        if(list.size()>0){
            Map map1=JsonHelper.getInstance().objToMap(list.get(0));
            vh.btv_list1.setVisibility(View.VISIBLE);
            // Type "2" shows workerName on a blue background. Any other type, including a missing
            // one, shows teamName on a green background.
            if("2".equals(StringUtil.formatNullTo_(map1.get("type")))){
                vh.btv_list1.setText(StringUtil.formatNullTo_(map1.get("workerName")));
                vh.btv_list1.setBackgroundResource(R.drawable.bg_lan_yuan2);
            }else{
                vh.btv_list1.setBackgroundResource(R.drawable.bg_lv_yuan2);
                vh.btv_list1.setText(StringUtil.formatNullTo_(map1.get("teamName")));
            }

            if(list.size()>1){
                Map map2=JsonHelper.getInstance().objToMap(list.get(1));
                vh.btv_list2.setVisibility(View.VISIBLE);
                if("2".equals(StringUtil.formatNullTo_(map2.get("type")))){
                    vh.btv_list2.setText(StringUtil.formatNullTo_(map2.get("workerName")));
                    vh.btv_list2.setBackgroundResource(R.drawable.bg_lan_yuan2);
                }else{
                    vh.btv_list2.setBackgroundResource(R.drawable.bg_lv_yuan2);
                    vh.btv_list2.setText(StringUtil.formatNullTo_(map2.get("teamName")));
                }
                vh.iv_add.setVisibility(View.GONE);
            }else{
                vh.iv_add.setVisibility(View.VISIBLE);
                vh.btv_list2.setVisibility(View.GONE);
            }

            // Rows that already have assignees cannot be checked. Their "isChecked" is reset to 0
            // on every bind, so such a row drops out of any selection built from these flags.
            vh.iv_checked.setVisibility(View.GONE);
            map.put("isChecked",0);
        }else{
            // Views hidden here are made visible again by the branch above once the row has
            // assignees.
            vh.btv_list1.setVisibility(View.GONE);
            vh.btv_list2.setVisibility(View.GONE);
            vh.iv_add.setVisibility(View.GONE);
            if(isEdit==1){
                vh.iv_checked.setVisibility(View.VISIBLE);
            }else{
                vh.iv_checked.setVisibility(View.GONE);
            }
            // The checkbox image follows "isChecked" even when the checkbox is hidden outside edit
            // mode.
            if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
                vh.iv_checked.setImageResource(R.mipmap.office_file_choosen);
            }else{
                vh.iv_checked.setImageResource(R.mipmap.office_file_unchoosen);
            }
        }

    }

    /**
     * The id is simply the position, so it changes whenever rows are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position as the view type gives each position its own type. RecyclerView pools
     * holders per type, so a holder is never reused for a different position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    private class VH extends RecyclerView.ViewHolder {
        private BaseTextView btv_list1,btv_list2;
        private ImageView iv_add,iv_checked;


        public VH(View itemView) {
            super(itemView);
            btv_list1 = itemView.findViewById(R.id.btv_list1);
            btv_list2 = itemView.findViewById(R.id.btv_list2);
            iv_add = itemView.findViewById(R.id.iv_add);
            iv_checked = itemView.findViewById(R.id.iv_checked);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position=getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    // In edit mode any row toggles "isChecked". On a row with assignees the rebind
                    // below resets it to 0 at once, so only empty rows stay checked.
                    if(isEdit==1){
                        if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
                            map.put("isChecked",0);
                        }else{
                            map.put("isChecked",1);
                        }
                        notifyItemChanged(position);
                    }else{
                        List list2=JsonHelper.getInstance().objToList(map.get("projects"));
                        // Outside edit mode, a row tap does what the add icon does, but only while
                        // the row has fewer than two assignees.
                        if(list2.size()<2) getOpenWorkerTeam(map);
                    }
                }
            });

            iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position=getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    List list2=JsonHelper.getInstance().objToList(map.get("projects"));
                    // The check is repeated here because the icon's listener does not depend on
                    // visibility state. A row already holding two assignees opens nothing.
                    if(list2.size()<2) getOpenWorkerTeam(map);
                }
            });


            btv_list1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position=getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    List list2=JsonHelper.getInstance().objToList(map.get("projects"));
                    // Chip 1 is only visible when "projects" has at least one entry, so taps reach
                    // this lookup only in that case.
                    Map map1=JsonHelper.getInstance().objToMap(list2.get(0));
                    Intent intent=new Intent(context, ActivityAcceptanceSettingRepair.class);
                    if("2".equals(StringUtil.formatNullTo_(map1.get("type")))){
                        intent.putExtra("title","受理设置-维修工" );
                        intent.putExtra("name",StringUtil.formatNullTo_(map1.get("workerName")));
                        intent.putExtra("id",StringUtil.formatNullTo_(map1.get("workerId")));
                    }else{
                        intent.putExtra("title","受理设置-维修组" );
                        intent.putExtra("name",StringUtil.formatNullTo_(map1.get("teamName")));
                        intent.putExtra("id",StringUtil.formatNullTo_(map1.get("teamId")));
                    }
                    // The raw type is passed along with the title, name and id, so the opened
                    // screen gets worker and team data under the same keys.
                    intent.putExtra("type",StringUtil.formatNullTo_(map1.get("type")));
                    ((Activity)context).startActivityForResult(intent,1);
                }
            });

            btv_list2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position=getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    List list2=JsonHelper.getInstance().objToList(map.get("projects"));
                    // Chip 2 is only shown when the row has at least two projects, matching the
                    // index used here.
                    Map map1=JsonHelper.getInstance().objToMap(list2.get(1));
                    Intent intent=new Intent(context, ActivityAcceptanceSettingRepair.class);
                    if("2".equals(StringUtil.formatNullTo_(map1.get("type")))){
                        intent.putExtra("title","受理设置-维修工" );
                        intent.putExtra("name",StringUtil.formatNullTo_(map1.get("workerName")));
                        intent.putExtra("id",StringUtil.formatNullTo_(map1.get("workerId")));
                    }else{
                        intent.putExtra("title","受理设置-维修组" );
                        intent.putExtra("name",StringUtil.formatNullTo_(map1.get("teamName")));
                        intent.putExtra("id",StringUtil.formatNullTo_(map1.get("teamId")));
                    }
                    intent.putExtra("type",StringUtil.formatNullTo_(map1.get("type")));
                    ((Activity)context).startActivityForResult(intent,1);
                }
            });
        }
    }



    //打开组或工人列表
    private void getOpenWorkerTeam(Map dataMap) {
        // Builds one-element lists from the tapped row: a map of its premisesId, areaId and
        // categoryId, and its categoryId alone. Both are sent as JSON strings to the group picker.
        List chooselist = new ArrayList();
        List categorylist = new ArrayList();

        Map items=new HashMap();
        items.put("premisesId",StringUtil.formatNullTo_(dataMap.get("premisesId")));
        items.put("areaId",StringUtil.formatNullTo_(dataMap.get("areaId")));
        items.put("categoryId",StringUtil.formatNullTo_(dataMap.get("categoryId")));

        categorylist.add(StringUtil.formatNullTo_(dataMap.get("categoryId")));
        chooselist.add(items);
        if(chooselist.size()==0){
            ToastUtil.showToast("请选择！");
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, ActivityRepairGroup.class);
        // The picker is opened with "select" set to 1 and request code 1, the same request code
        // the chip taps use.
        intent.putExtra("select", 1);
        intent.putExtra("json", JsonHelper.getInstance().listToJson(chooselist));
        intent.putExtra("categoryIds", JsonHelper.getInstance().listToJson(categorylist));
        ((Activity)context).startActivityForResult(intent, 1);
    }
}
