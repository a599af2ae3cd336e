/*
 * Shows an organization tree as nested lists. Each row prints an organization's name and
 * principal, and holds its own RecyclerView whose adapter is a new instance of this class, built
 * over the row's "childOrgs" with type raised by one. Expand state lives in each row map under
 * "isChecked": tapping the arrow flips it and rebinds the row. Tapping the principal starts a
 * selection screen for a result, so the context must be an Activity.
 */
package com.pribetro.school.view.setting.lx.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
import com.pribetro.school.view.setting.lx.ActivityHeadOfOrganizationSelect;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterHeadOfOrganizaion extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * Nesting depth, starting at 1 for the top list. Each nested adapter gets its parent's value
     * plus one, and onBindViewHolder reads it to indent and style the name.
     */
    private int type=1;

    public AdapterHeadOfOrganizaion(Context context, List list) {
        this.context = context;
        this.list = list;
    }
    /**
     * Returns this so the call can be chained after the constructor, as onBindViewHolder does when
     * it builds the child adapters.
     */
    public AdapterHeadOfOrganizaion setType(int type){
        this.type = type;
        return this;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_head_of_organization, parent, false));
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // Binding reads the row through objToMap, but the click handlers cast the list element to
        // Map directly, so elements must already be Maps for toggling and launching to work.
        Map obj = JsonHelper.getInstance().objToMap(list.get(position));
        vh.btv_name.setText(StringUtil.formatNullTo_(obj.get("name")));
        vh.btv_principal.setText(StringUtil.formatNullTo_(obj.get("principal")));
        List data = JsonHelper.getInstance().objToList(obj.get("childOrgs"));
        // A fresh child adapter is built on every bind, so the nested list follows the row's
        // current "childOrgs": children of a type 1 row get type 2, and their children get type 3.
        vh.brv_list.setAdapter(new AdapterHeadOfOrganizaion(context, data).setType(type+1));
        // With no children the arrow is INVISIBLE rather than GONE, so it keeps its space and
        // names stay aligned with rows that do show an arrow.
        if(data.size() == 0){
            vh.iv_open.setVisibility(View.INVISIBLE);
            vh.brv_list.setVisibility(View.GONE);
        }else{
            vh.iv_open.setVisibility(View.VISIBLE);
        }
        // This check runs after the empty check, so a childless row whose "isChecked" is "1" still
        // sets its empty list VISIBLE.
        if("1".equals(StringUtil.formatNullTo_(obj.get("isChecked")))){
            vh.iv_open.setImageResource(R.drawable.zhankai);
            vh.brv_list.setVisibility(View.VISIBLE);
        }else{
            vh.brv_list.setVisibility(View.GONE);
            vh.iv_open.setImageResource(R.drawable.zhedie);
        }
        // Type 2 prefixes three spaces and sets a white background; type 3 and deeper replace the
        // prefix with seven spaces. Only type 1 is made bold.
        if(type>1){
            vh.btv_name.setText("   "+StringUtil.formatNullTo_(obj.get("name")));
            vh.itemView.setBackgroundResource(R.color.white);
           if(type>2){
               vh.btv_name.setText("       "+StringUtil.formatNullTo_(obj.get("name")));
           }
        }else{
            vh.btv_name.setTypeface(Typeface.defaultFromStyle (Typeface.BOLD));
        }
    }
    @Override
    public int getItemCount() {
        return list.size();
    }
    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_name;
        BaseTextView btv_principal;
        private ImageView iv_open;
        private BaseRecyclerView brv_list;
        public VH(View itemView) {
            super(itemView);
            brv_list = itemView.findViewById(R.id.brv_list);
            brv_list.setLayoutManager(new LinearLayoutManager(context));
            btv_name = itemView.findViewById(R.id.btv_name);
            btv_principal = itemView.findViewById(R.id.btv_principal);
            iv_open = itemView.findViewById(R.id.iv_open);
            iv_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map obj = (Map) list.get(position);
                    if("1".equals(StringUtil.formatNullTo_(obj.get("isChecked")))){
                        // The value is stored as the integer 0 or 1 and read back through
                        // formatNullTo_ against "1". notifyItemChanged then rebinds the row, so
                        // the icon and the nested list follow.
                        obj.put("isChecked",0);
                    }else {
                        obj.put("isChecked",1);
                    }
                    AdapterHeadOfOrganizaion.this.notifyItemChanged(position);
                }
            });
            btv_principal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map obj = (Map) list.get(position);
                    Intent intent = new Intent();
                    // With no principal, this opens the people picker with request code 2 and puts
                    // the row id on the hosting Activity's own intent, not on the launched one.
                    // Otherwise it opens the principal list with request code 1, passing the
                    // organization's name as the title and its id.
                    if("".equals(StringUtil.formatNullTo_(obj.get("principal")))){
                        intent.setClass(context, ActivitySelectMechanismPeople.class);
                        intent.putExtra("type", 6);
                        intent.putExtra("isUser", 1);
                        ((Activity)context).getIntent().putExtra("id",StringUtil.formatNullTo_(obj.get("id")));
                        ((Activity)context).startActivityForResult(intent,2);
                    }else{
                        intent.setClass(context, ActivityHeadOfOrganizationSelect.class);
                        intent.putExtra("title",StringUtil.formatNullTo_(obj.get("name")));
                        intent.putExtra("id",StringUtil.formatNullTo_(obj.get("id")));
                        ((Activity)context).startActivityForResult(intent,1);
                    }
                }
            });
        }
    }
}
