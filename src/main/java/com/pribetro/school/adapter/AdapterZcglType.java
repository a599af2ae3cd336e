/*
 * Shows a flat list of maps as a three-level collapsible tree. Each map carries a "grade" of 1, 2
 * or 3, "group1"/"group2" keys that tie children to parents, a Boolean "show", and the selection
 * flags "c1" (grade 1) and "c" (grade 3). A tap dispatches on grade to one of three handlers. Each
 * handler edits the shared maps in place and then calls notifyDataSetChanged, and onBindViewHolder
 * restyles every row from those flags alone.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterZcglType extends RecyclerView.Adapter{

    private Context context;
    /**
     * The click handlers mutate these same Map objects in place. click3 and showOrHide2 recognise
     * the tapped row by reference identity, not by content.
     */
    private List list;
    private float mDensity;
    public AdapterZcglType(Context context, List list,float mDensity){
        this.context=context;
        this.list=list;
        this.mDensity=mDensity;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every grade uses item_zcgl_type; indentation, fonts and colours come from
            // setGradeStyle.
            return new VH(LayoutInflater.from(context).inflate(R.layout.item_zcgl_type,null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh=(VH)holder;

        Map map= JsonHelper.getInstance().objToMap(list.get(position));
        // Grade is compared as text, so an Integer 1 and a String "1" both match case "1". A value
        // whose text is anything else, such as "1.0", matches no case and keeps the styling of
        // whatever row the holder showed before.
        String level =""+map.get("grade");
        // Hidden rows are set to GONE, so they take no space and the tree collapses visually. The
        // Boolean cast and unboxing require "show" to be present on every map; a missing value
        // throws NullPointerException.
        if((Boolean)map.get("show")){//显示  隐藏
            vh.item_zcgl_type_rl.setVisibility(View.VISIBLE);
        }else{
            vh.item_zcgl_type_rl.setVisibility(View.GONE);
        }

        // Styling runs before setText and touches only appearance, so the order between the two
        // does not change the result.
        setGradeStyle(level,vh.item_zcgl_type_name,map,vh);
        vh.item_zcgl_type_name.setText(""+map.get("name"));
    }

    protected float dp2dx(int dp){
        return dp*mDensity;
    }

    /**
     * 设置不同等级的样式
     */
    private void setGradeStyle(String grage,BaseTextView view,Map map,VH vh){
        switch (grage){
            case "1":
                view.setPadding((int)dp2dx(15),view.getPaddingTop(),view.getPaddingRight(),view.getPaddingBottom());
                view.setTextColor(context.getResources().getColor(R.color.text_black));
                view.setTypeface(null, Typeface.BOLD);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                // A "c1" flag is required on every grade-1 map. showOrHide2 writes it to all rows,
                // but before the first grade-1 tap it must already be present in the data.
                if((Boolean)map.get("c1")){
                    vh.item_zcgl_type_green.setVisibility(View.VISIBLE);
                    vh.item_zcgl_type_name.setBackgroundColor(Color.parseColor("#FAFAFA"));
                }else{
                    vh.item_zcgl_type_green.setVisibility(View.GONE);
                    vh.item_zcgl_type_name.setBackgroundColor(0);
                }
                break;
            case "2":
                view.setPadding((int)dp2dx(40),view.getPaddingTop(),view.getPaddingRight(),view.getPaddingBottom());
                view.setTextColor(context.getResources().getColor(R.color.text_black));
                view.setTypeface(null, Typeface.NORMAL);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                vh.item_zcgl_type_name.setBackgroundColor(Color.parseColor("#FAFAFA"));
                vh.item_zcgl_type_green.setVisibility(View.GONE);
                break;
            case "3":
                // This case sets no text colour before the branch; both branches below set text
                // and background colour, so nothing carries over from a recycled holder.
                view.setPadding((int)dp2dx(60),view.getPaddingTop(),view.getPaddingRight(),view.getPaddingBottom());
                view.setTypeface(null, Typeface.NORMAL);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                vh.item_zcgl_type_green.setVisibility(View.GONE);
                // Grade-3 maps must carry a Boolean "c". click3 sets it on every row, but the
                // first bind depends on the data providing it.
                if((Boolean)map.get("c")){
                    vh.item_zcgl_type_name.setTextColor(context.getResources().getColor(R.color.green_s));
                    vh.item_zcgl_type_name.setBackgroundColor(context.getResources().getColor(R.color.white));
                }else{
                    vh.item_zcgl_type_name.setTextColor(context.getResources().getColor(R.color.text_gray));
                    vh.item_zcgl_type_name.setBackgroundColor(Color.parseColor("#FAFAFA"));
                }
                break;
        }
    }
    @Override
    public int getItemCount() {
        return list.size();
    }


    private class VH extends RecyclerView.ViewHolder{
        BaseTextView item_zcgl_type_name;
        RelativeLayout item_zcgl_type_rl;
        TextView item_zcgl_type_green;
        public VH(View itemView) {
            super(itemView);
            item_zcgl_type_name=(BaseTextView)itemView.findViewById(R.id.item_zcgl_type_name);
            item_zcgl_type_rl=(RelativeLayout) itemView.findViewById(R.id.item_zcgl_type_rl);
            item_zcgl_type_green=(TextView)itemView.findViewById(R.id.item_zcgl_type_green);

            // The listener covers the whole row and chooses the handler from the tapped map's
            // grade at tap time. A grade that matches no case does nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position=getAdapterPosition();
                    if(position==RecyclerView.NO_POSITION)return;
                    Map map=(Map)list.get(position);
                    String grade =""+map.get("grade");

                    switch (grade){
                        case "1":
                            showOrHide2(map);
                        break;
                        case "2":
                            showOrHide3(map);
                            break;
                        case "3":
                            click3(map);
                            break;
                    }
                }
            });
        }
    }
    //点击3级菜单
    private void click3(Map map){
        // The check is by identity, so exactly one row ends with "c" true when the tapped map is
        // in the list, and all others, of every grade, are set to false.
        for(int i=0;i<list.size();i++){
            Map in=(Map)list.get(i);
            if(in==map){//点中
                in.put("c",true);
            }else{
                in.put("c",false);
            }
            list.set(i,in);
        }
        // A full refresh is used because the previously selected leaf can be anywhere in the list.
        notifyDataSetChanged();
    }
    //点击 2级菜单 显示或隐藏所有的 3级菜单
    private void showOrHide3(Map _2Group){
        // Flips "show" only on grade-3 rows that share both group1 and group2 with the tapped row.
        // For example, tapping a row with A/B toggles the A/B leaves and leaves A/C leaves
        // untouched. Each leaf flips on its own, so leaves already in mixed states stay mixed.
        for(int i=0;i<list.size();i++){
            Map map=(Map)list.get(i);

            String topGroup=""+_2Group.get("group1");
            String twoGroup=""+_2Group.get("group2");
            String grade  = ""+map.get("grade");

            String group1 = "" + map.get("group1");
            String group2 = "" + map.get("group2");
            if(group1.equals(topGroup)){//本级是 3级   且 二级分类与所点 2级一样
                if(grade.equals("3")){
                    if(group2.equals(twoGroup))
                    map.put("show",!(Boolean)map.get("show"));
                }
                list.set(i,map);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 显示或隐藏所有的 二级菜单
     */
    private void showOrHide2(Map topGroup){
        // Every row's "c1" is rewritten, so only the tapped grade-1 row stays marked.
        for(int i=0;i<list.size();i++){
            Map map=(Map)list.get(i);
            if(map==topGroup){//已被点击的 1级菜单样式修改
                map.put("c1",true);
            }else{
                map.put("c1",false);
            }

            String taGroup=""+topGroup.get("group1");
            String taTopGroup=""+topGroup.get("group2");

            String grade  = ""+map.get("grade");
            String group = "" + map.get("group1");
            // Within the tapped row's group1, grade-2 rows flip visibility and grade-3 rows are
            // forced hidden. Reopening a top-level entry therefore shows its second level with
            // every third level collapsed. The tapped grade-1 row itself matches neither grade and
            // keeps its own "show".
            if(group.equals(taGroup)){//1级 分类一样
                if(grade.equals("2")){//2级别
                    map.put("show",!(Boolean)map.get("show"));
                }else if(grade.equals("3")){//不显示这一级的 三级分类
                    map.put("show",false);
                }
                list.set(i,map);
            }
        }
        notifyDataSetChanged();
    }
}
