/*
 * Shows a tree of school counts as nested RecyclerViews. Each row binds a total and seven category
 * counts from its map, then gives its inner list a new adapter of this same class over the row's
 * "countVoList", with type one higher. Type therefore acts as the nesting depth, starting at 1,
 * and showText uses it to pick weight and colour for each level. Tapping a nonzero category count
 * builds a query map and a title and passes them to getCollegeLevelStuCount on the host
 * ActivityStatisticsAffiliatedSchools, so the Context has to be that activity.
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
import com.pribetro.school.util.StringUtil_LX;
import com.pribetro.school.view.setting.lx.ActivityStatisticsAffiliatedSchools;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterStatisticsAffiliatedSchools extends RecyclerView.Adapter {
    private Context context;
    private List list;

    /**
     * Nesting depth of this adapter: 1 for the outermost list. onBindViewHolder sets it to the
     * parent's depth + 1 for each child list.
     */
    private int type = 1;

    public AdapterStatisticsAffiliatedSchools(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Returns this so the call can be chained on construction, as onBindViewHolder does for child
     * lists.
     */
    public AdapterStatisticsAffiliatedSchools setType(int type) {
        this.type = type;
        return this;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_statistics_affiliated_schools, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH viewHolder = (VH) holder;
        Map objToMap = JsonHelper.getInstance().objToMap(list.get(position));
        // Styling depends only on this adapter's depth, so every cell of every row in one list
        // looks the same.
        showText(viewHolder.tv_totalCount);
        showText(viewHolder.tv_aCount);
        showText(viewHolder.tv_bCount);
        showText(viewHolder.tv_cCount);
        showText(viewHolder.tv_dCount);
        showText(viewHolder.tv_eCount);
        showText(viewHolder.tv_fCount);
        showText(viewHolder.tv_gCount);
        viewHolder.tv_totalCount.setText(StringUtil_LX.toNull(objToMap.get("totalCount")));
        viewHolder.tv_aCount.setText(StringUtil_LX.toNull(objToMap.get("aCount")));
        viewHolder.tv_bCount.setText(StringUtil_LX.toNull(objToMap.get("bCount")));
        viewHolder.tv_cCount.setText(StringUtil_LX.toNull(objToMap.get("cCount")));
        viewHolder.tv_dCount.setText(StringUtil_LX.toNull(objToMap.get("dCount")));
        viewHolder.tv_eCount.setText(StringUtil_LX.toNull(objToMap.get("eCount")));
        viewHolder.tv_fCount.setText(StringUtil_LX.toNull(objToMap.get("fCount")));
        viewHolder.tv_gCount.setText(StringUtil_LX.toNull(objToMap.get("gCount")));
        // A fresh child adapter is built on every bind, so rebinding a row rebuilds its whole
        // subtree. For example, a row in the top list (type 1) gives its children type 2, and they
        // give theirs type 3.
        viewHolder.brv_list.setAdapter(new AdapterStatisticsAffiliatedSchools(context, JsonHelper.getInstance().objToList(objToMap.get("countVoList"))).setType(type + 1));
    }

    /**
     * Resets the typeface to normal first so that only depth 1 is bold. Depths 1 and 2 are black,
     * 3 is gray and 4 is the lighter gray. Depth 5 and deeper keep the normal weight and whatever
     * colour the view already had.
     */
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

    private class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private BaseRecyclerView brv_list;
        private TextView tv_totalCount;
        private TextView tv_aCount;
        private TextView tv_bCount;
        private TextView tv_cCount;
        private TextView tv_dCount;
        private TextView tv_eCount;
        private TextView tv_fCount;
        private TextView tv_gCount;

        public VH(View itemView) {
            super(itemView);

            brv_list = itemView.findViewById(R.id.brv_list);
            brv_list.setLayoutManager(new LinearLayoutManager(context));

            tv_totalCount = itemView.findViewById(R.id.tv_totalCount);
            tv_aCount = itemView.findViewById(R.id.tv_aCount);
            tv_bCount = itemView.findViewById(R.id.tv_bCount);
            tv_cCount = itemView.findViewById(R.id.tv_cCount);
            tv_dCount = itemView.findViewById(R.id.tv_dCount);
            tv_eCount = itemView.findViewById(R.id.tv_eCount);
            tv_fCount = itemView.findViewById(R.id.tv_fCount);
            tv_gCount = itemView.findViewById(R.id.tv_gCount);

            // Only the seven category cells react to taps. The total cell has no listener, so the
            // switch in onClick always meets one of these seven ids.
            tv_aCount.setOnClickListener(this);
            tv_bCount.setOnClickListener(this);
            tv_cCount.setOnClickListener(this);
            tv_dCount.setOnClickListener(this);
            tv_eCount.setOnClickListener(this);
            tv_fCount.setOnClickListener(this);
            tv_gCount.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // NO_POSITION means the holder is not bound to a row, so the tap is ignored.
            if (position == RecyclerView.NO_POSITION) return;

            // 顶层的第一行不响应点击
            if (type == 1 && position == 0) {
                return;
            }

            Map objToMap = (Map) list.get(position);
            Map<String, Object> params = new HashMap<>();
            params.put("unitType", StringUtil.formatNullTo_(objToMap.get("unitType")));
            // Top-level rows query by unitType alone. Nested rows also pass their collegeId, put
            // in as the raw object rather than formatted as a string.
            if (type != 1) {
                params.put("collegeId", objToMap.get("collegeId"));
            }
            // The title starts as collegeName and gets the category label and count appended. For
            // example, collegeName "X" with bCount 12, tapped on the second cell, gives
            // "X-专科院校(12)" and type 2.
            String title = StringUtil.formatNullTo_(objToMap.get("collegeName"));
            switch (v.getId()) {
                case R.id.tv_aCount:
                    // A count of "0" has nothing to list, so the tap returns without calling the
                    // activity. The seven cells map in order to type 1 (aCount) through 7
                    // (gCount).
                    if ("0".equals(StringUtil.formatNullTo_(objToMap.get("aCount")))) return;
                    title += "-本科院校(" + StringUtil.formatNullTo_(objToMap.get("aCount")) + ")";
                    params.put("type", 1);
                    break;
                case R.id.tv_bCount:
                    if ("0".equals(StringUtil.formatNullTo_(objToMap.get("bCount")))) return;
                    title += "-专科院校(" + StringUtil.formatNullTo_(objToMap.get("bCount")) + ")";
                    params.put("type", 2);
                    break;
                case R.id.tv_cCount:
                    if ("0".equals(StringUtil.formatNullTo_(objToMap.get("cCount")))) return;
                    title += "-高中(" + StringUtil.formatNullTo_(objToMap.get("cCount")) + ")";
                    params.put("type", 3);
                    break;
                case R.id.tv_dCount:
                    if ("0".equals(StringUtil.formatNullTo_(objToMap.get("dCount")))) return;
                    title += "-职高(" + StringUtil.formatNullTo_(objToMap.get("dCount")) + ")";
                    params.put("type", 4);
                    break;
                case R.id.tv_eCount:
                    if ("0".equals(StringUtil.formatNullTo_(objToMap.get("eCount")))) return;
                    title += "-初中(" + StringUtil.formatNullTo_(objToMap.get("eCount")) + ")";
                    params.put("type", 5);
                    break;
                case R.id.tv_fCount:
                    if ("0".equals(StringUtil.formatNullTo_(objToMap.get("fCount")))) return;
                    title += "-小学(" + StringUtil.formatNullTo_(objToMap.get("fCount")) + ")";
                    params.put("type", 6);
                    break;
                case R.id.tv_gCount:
                    if ("0".equals(StringUtil.formatNullTo_(objToMap.get("gCount")))) return;
                    title += "-幼儿园(" + StringUtil.formatNullTo_(objToMap.get("gCount")) + ")";
                    params.put("type", 7);
                    break;
            }

            ((ActivityStatisticsAffiliatedSchools)context).getCollegeLevelStuCount(params, title);
        }
    }
}
