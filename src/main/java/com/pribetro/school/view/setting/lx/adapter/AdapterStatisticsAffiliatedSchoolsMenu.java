/*
 * Builds the name column of the same kind of tree. Each row shows its collegeName, indented and
 * styled by depth, and nests a new adapter of this class over its "countVoList" with type one
 * higher. Depth starts at 1, and showText picks weight and colour from it the same way the count
 * table adapter does. Rows have no click handling.
 */
package com.pribetro.school.view.setting.lx.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.List;
import java.util.Map;

public class AdapterStatisticsAffiliatedSchoolsMenu extends RecyclerView.Adapter {
    private Context context;
    private List list;

    /**
     * Nesting depth: 1 for the outermost list. onBindViewHolder gives each child list depth + 1.
     */
    private int type = 1;

    public AdapterStatisticsAffiliatedSchoolsMenu(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public AdapterStatisticsAffiliatedSchoolsMenu setType(int type) {
        this.type = type;
        return this;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_statistics_affiliated_schools_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH viewHolder = (VH) holder;
        Map objToMap = JsonHelper.getInstance().objToMap(list.get(position));
        // Depth sets the indent: none for depth 1 or any unlisted value, one space for 2, five for
        // 3 and nine for 4. The sub-college count is appended in brackets unless it is "0". For
        // example, depth 3 with name "A" and subCollegeCount 2 gives "     A(2)".
        switch (type) {
            // Although default is listed first, it still catches only values without their own
            // case, so depth 1 and depths above 4 share it.
            default:
                if ("0".equals(StringUtil.formatNullTo_(objToMap.get("subCollegeCount")))) {
                    viewHolder.tv_collegeName.setText(StringUtil.formatNullTo_(objToMap.get("collegeName")));
                } else {
                    viewHolder.tv_collegeName.setText(StringUtil.formatNullTo_(objToMap.get("collegeName")) + "(" + StringUtil.formatNullTo_(objToMap.get("subCollegeCount")) + ")");
                }
                break;
            case 2:
                if ("0".equals(StringUtil.formatNullTo_(objToMap.get("subCollegeCount")))) {
                    viewHolder.tv_collegeName.setText(" " + StringUtil.formatNullTo_(objToMap.get("collegeName")));
                } else {
                    viewHolder.tv_collegeName.setText(" " + StringUtil.formatNullTo_(objToMap.get("collegeName")) + "(" + StringUtil.formatNullTo_(objToMap.get("subCollegeCount")) + ")");
                }
                break;
            case 3:
                if ("0".equals(StringUtil.formatNullTo_(objToMap.get("subCollegeCount")))) {
                    viewHolder.tv_collegeName.setText("     " + StringUtil.formatNullTo_(objToMap.get("collegeName")));
                } else {
                    viewHolder.tv_collegeName.setText("     " + StringUtil.formatNullTo_(objToMap.get("collegeName")) + "(" + StringUtil.formatNullTo_(objToMap.get("subCollegeCount")) + ")");
                }
                break;
            case 4:
                if ("0".equals(StringUtil.formatNullTo_(objToMap.get("subCollegeCount")))) {
                    viewHolder.tv_collegeName.setText("         " + StringUtil.formatNullTo_(objToMap.get("collegeName")));
                } else {
                    viewHolder.tv_collegeName.setText("         " + StringUtil.formatNullTo_(objToMap.get("collegeName")) + "(" + StringUtil.formatNullTo_(objToMap.get("subCollegeCount")) + ")");
                }
                break;
        }

        // Same depth styling as the count table: depth 1 is bold black, and depth 5 onward keeps
        // the normal weight with the colour the view already had.
        showText(viewHolder.tv_collegeName);
        // A new child adapter is made on each bind, so the whole subtree under a row is rebuilt
        // whenever that row is rebound.
        viewHolder.brv_list.setAdapter(new AdapterStatisticsAffiliatedSchoolsMenu(context, JsonHelper.getInstance().objToList(objToMap.get("countVoList"))).setType(type + 1));
    }

    private void showText(TextView textView) {
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        switch (type) {
            case 1:
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView.setTextColor(context.getResources().getColor(R.color.text_black));
                break;
            case 2:
                textView.setTextColor(context.getResources().getColor(R.color.text_black));
                break;
            case 3:
                textView.setTextColor(context.getResources().getColor(R.color.text_gray));
                break;
            case 4:
                textView.setTextColor(context.getResources().getColor(R.color.text_gray999));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        private BaseRecyclerView brv_list;
        private TextView tv_collegeName;

        public VH(View itemView) {
            super(itemView);

            brv_list = itemView.findViewById(R.id.brv_list);
            // Each inflated row gets its own layout manager for its inner list, which that list
            // needs before it can show the child adapter set in onBindViewHolder.
            brv_list.setLayoutManager(new LinearLayoutManager(context));

            tv_collegeName = itemView.findViewById(R.id.tv_collegeName);
        }
    }
}
