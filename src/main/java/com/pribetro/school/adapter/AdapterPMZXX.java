/*
 * Binds a list of Map rows into item_pm rows that show a name, one unit-count column and four
 * totals, and forwards taps on any of the seven text views to one or both FragmentPMZXX listeners.
 * onBindViewHolder reads each map by key and chooses the second column's key from fragmentPM2 and
 * unitType. It then colours the numeric columns through setTextColor, which must run after the
 * text is set because it reads that text back. VH maps each tapped view id to a code from 1 to 7
 * and passes it with the row map to fragmentPM, then to fragmentPM2, whichever are non-null. The
 * list is held by reference and is read again on every bind and every tap.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.student2.FragmentPMZXX;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterPMZXX extends RecyclerView.Adapter{
    private Context context;
    /**
     * Each element must be a Map: onBindViewHolder and onClick cast it without a check, and
     * getItemCount uses the list's size.
     */
    private List list;
    /**
     * Set through setFragmentPM; while it is null, taps reach only fragmentPM2, if that is set.
     */
    private FragmentPMZXX fragmentPM;
    /**
     * When non-null, it also receives every tap after fragmentPM, and it makes onBindViewHolder
     * choose the second column by unitType.
     */
    private FragmentPMZXX fragmentPM2;

    public AdapterPMZXX(List list,  Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the item layout's own layout_width and layout_height
        // attributes are not used to build its LayoutParams.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_pm,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        VH vh = (VH) viewHolder;
        Map map = (Map) list.get(position);
        // Appending "" turns any value into a String before formatting, including null, which
        // becomes "null" when the key is missing.
        vh.item_pm_name.setText(StringUtil.formatNullTo_(map.get("name")+""));

        // Example: with fragmentPM2 set and unitType 5, the column shows subSchool; with unitType
        // 3, or with fragmentPM2 null, it shows totalDepartment.
        if(fragmentPM2!=null){
            if((map.get("unitType")+"").equals("5")){//办学点
                vh.item_pm_zjg.setText(StringUtil.formatNullTo_(map.get("subSchool")+""));
            }else{
                vh.item_pm_zjg.setText(StringUtil.formatNullTo_(map.get("totalDepartment")+""));
            }
        }else{
            vh.item_pm_zjg.setText(StringUtil.formatNullTo_(map.get("totalDepartment")+""));
        }

        vh.item_pm_totalnum.setText(StringUtil.formatNullTo_(map.get("totalEmpl")+""));
        vh.item_pm_boynum.setText(StringUtil.formatNullTo_(map.get("menTotal")+""));
        vh.item_pm_girlnum.setText(StringUtil.formatNullTo_(map.get("womenTotal")+""));
        vh.item_pm_nationnum.setText(StringUtil.formatNullTo_(map.get("nationTotal")+""));

        // These calls must follow the setText calls above, since setTextColor picks the colour
        // from the text already in the view.
        setTextColor(position,vh.item_pm_zjg);
        setTextColor(position,vh.item_pm_totalnum);
        setTextColor(position,vh.item_pm_boynum);
        setTextColor(position,vh.item_pm_girlnum);
        setTextColor(position,vh.item_pm_nationnum);


        if((map.get("isBub")+"").equals("1")){
            vh.item_pm_xiashu.setVisibility(View.VISIBLE);
        }else{
            vh.item_pm_xiashu.setVisibility(View.GONE);
        }
        // After these lines, only item_pm_name and item_pm_zjg stay visible in a bound row.
        vh.item_pm_xiashu.setVisibility(View.GONE);
        vh.item_pm_totalnum.setVisibility(View.GONE);
        vh.item_pm_boynum.setVisibility(View.GONE);
        vh.item_pm_girlnum.setVisibility(View.GONE);
        vh.item_pm_nationnum.setVisibility(View.GONE);
    }

    /**
     * Row 0 is always black; in any other row, text reading "0" is gray and anything else is
     * green. Example: position 3 with "12" is green, position 3 with "0" is gray, and position 0
     * with "0" is black.
     */
    private void setTextColor(int position, TextView tv) {
        if(position==0){
            tv.setTextColor(context.getResources().getColor(R.color.text_black));
        }else{
            if(tv.getText().equals("0")){
                tv.setTextColor(context.getResources().getColor(R.color.text_gray));
            }else{
                tv.setTextColor(context.getResources().getColor(R.color.green_s));
            }

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds a row's seven text views and is itself the click listener for all of them, so one
     * onClick tells the taps apart by view id.
     */
    private class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        BaseTextView item_pm_name;
        BaseTextView item_pm_xiashu;
        BaseTextView item_pm_zjg;
        BaseTextView item_pm_totalnum;
        BaseTextView item_pm_boynum;
        BaseTextView item_pm_girlnum;
        BaseTextView item_pm_nationnum;

        public VH(View itemView) {
            super(itemView);
            item_pm_name = itemView.findViewById(R.id.item_pm_name);
            item_pm_xiashu = itemView.findViewById(R.id.item_pm_xiashu);
            item_pm_zjg = itemView.findViewById(R.id.item_pm_zjg);
            item_pm_totalnum = itemView.findViewById(R.id.item_pm_totalnum);
            item_pm_boynum = itemView.findViewById(R.id.item_pm_boynum);
            item_pm_girlnum = itemView.findViewById(R.id.item_pm_girlnum);
            item_pm_nationnum = itemView.findViewById(R.id.item_pm_nationnum);
            item_pm_name.setOnClickListener(this);
            item_pm_xiashu.setOnClickListener(this);
            item_pm_zjg.setOnClickListener(this);
            item_pm_totalnum.setOnClickListener(this);
            item_pm_boynum.setOnClickListener(this);
            item_pm_girlnum.setOnClickListener(this);
            item_pm_nationnum.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // NO_POSITION is returned e.g. for a click while the row is being removed, so
            // there is no list entry to read.
            if(position==RecyclerView.NO_POSITION)return;
            Map map = (Map) list.get(position);
            // Codes: name 1, item_pm_zjg 2, totalnum 3, boynum 4, girlnum 5, nationnum 6,
            // item_pm_xiashu 7.
            if(fragmentPM!=null){
                switch (v.getId()) {
                    case R.id.item_pm_name:
                        fragmentPM.onItemClick(1,map);
                        break;
                    case R.id.item_pm_zjg:
                        fragmentPM.onItemClick(2,map);
                        break;
                    case R.id.item_pm_totalnum:
                        fragmentPM.onItemClick(3,map);
                        break;
                    case R.id.item_pm_boynum:
                        fragmentPM.onItemClick(4,map);
                        break;
                    case R.id.item_pm_girlnum:
                        fragmentPM.onItemClick(5,map);
                        break;
                    case R.id.item_pm_nationnum:
                        fragmentPM.onItemClick(6,map);
                        break;
                    case R.id.item_pm_xiashu:
                        fragmentPM.onItemClick(7,map);
                        break;
                }
            }


            // This is not an else branch: with both listeners set, one tap reaches each of them,
            // fragmentPM first.
            if(fragmentPM2!=null){
                switch (v.getId()) {
                    case R.id.item_pm_name:
                        fragmentPM2.onItemClick(1,map);
                        break;
                    case R.id.item_pm_zjg:
                        fragmentPM2.onItemClick(2,map);
                        break;
                    case R.id.item_pm_totalnum:
                        fragmentPM2.onItemClick(3,map);
                        break;
                    case R.id.item_pm_boynum:
                        fragmentPM2.onItemClick(4,map);
                        break;
                    case R.id.item_pm_girlnum:
                        fragmentPM2.onItemClick(5,map);
                        break;
                    case R.id.item_pm_nationnum:
                        fragmentPM2.onItemClick(6,map);
                        break;
                    case R.id.item_pm_xiashu:
                        fragmentPM2.onItemClick(7,map);
                        break;
                }
            }

        }
    }

    public FragmentPMZXX getFragmentPM() {
        return fragmentPM;
    }

    /**
     * Takes effect from the next tap; nothing is rebound here.
     */
    public void setFragmentPM(FragmentPMZXX fragmentPM) {
        this.fragmentPM = fragmentPM;
    }
    public FragmentPMZXX getFragmentPM2() {
        return fragmentPM2;
    }

    /**
     * Changes the second column only for rows bound after this call, since the setter does not
     * notify the adapter.
     */
    public void setFragmentPM2(FragmentPMZXX fragmentPM2) {
        this.fragmentPM2 = fragmentPM2;
    }
}
