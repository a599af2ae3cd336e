/*
 * Lists parents with a check icon and an HTML label built from the session, class and student
 * name. The hosting Activity's intent extra "single" picks the mode for both drawing and tapping.
 * In single mode a tap clears every entry, checks the tapped one and redraws all rows. In multi
 * mode a tap flips one entry, redraws that row and asks the
 * ActivityCommunicationSelectPeopleSchool host to recount through getStatistics.
 */
package com.pribetro.school.view.jiaxiaotong.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.jiaxiaotong.ActivityCommunicationSelectPeopleSchool;

import java.util.List;
import java.util.Map;

public class AdapterCommunicationSelectPeopleMenuStudent extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private int position;

    public AdapterCommunicationSelectPeopleMenuStudent setPosition(int position) {
        this.position = position;
        return this;
    }

    public AdapterCommunicationSelectPeopleMenuStudent(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_communication_select_people_menu_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.tv_name.setText(StringUtil.formatNullTo_(map.get("parentName")));
        // The label reads "(", then sessionName and className, then "-", the student name in blue,
        // the parent suffix and ")". For example, sessionName "S", className "C" and name "N" give
        // "(SC-N" with N coloured, then the suffix.
        vh.tv_sessionName_parentName.setText(Html.fromHtml("("+StringUtil.formatNullTo_(map.get("sessionName"))+StringUtil.formatNullTo_(map.get("className"))+"-<font color='#438FE2'>"+StringUtil.formatNullTo_(map.get("name"))+"</font>家长"+")"));
        // The mode is read from the intent on every bind, so drawing and clicking always use the
        // same mode.
        if(((Activity)context).getIntent().getIntExtra("single",0)==1){
            //单选
            if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
                vh.iv_checked.setImageResource(R.mipmap.choosen_yellow);
            }else{
                vh.iv_checked.setImageResource(R.mipmap.unchoosen_gray);
            }
        }else{
            //多选
            if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
                vh.iv_checked.setImageResource(R.mipmap.unchoosen_gray);
            }else{
                vh.iv_checked.setImageResource(R.mipmap.choosen_yellow);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {

        TextView tv_sessionName_parentName;
        TextView tv_name;
        ImageView iv_checked;

        public VH(View itemView) {
            super(itemView);
            tv_sessionName_parentName=itemView.findViewById(R.id.tv_sessionName_parentName);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_checked = itemView.findViewById(R.id.iv_checked);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if(adapterPosition == RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map =(Map) list.get(adapterPosition);
                    if(((Activity)context).getIntent().getIntExtra("single",0)==1){
                        //单选
                        for(Object obj:list){
                            JsonHelper.getInstance().objToMap(obj).put("isChecked",0);
                        }
                        map.put("isChecked",1);

                        // Every row may have changed, so the whole list is redrawn.
                        notifyDataSetChanged();
                    }else {
                        //多选
                        if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
                            map.put("isChecked",0);
                        }else {
                            map.put("isChecked",1);
                        }
                        notifyItemChanged(adapterPosition);
                        ((ActivityCommunicationSelectPeopleSchool)context).getStatistics();
                    }

                }
            });
        }
    }
}
