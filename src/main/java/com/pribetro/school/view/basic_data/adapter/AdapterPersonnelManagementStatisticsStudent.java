/*
 * Shows one student statistics row per Map and turns taps on its count cells into navigation.
 * onBindViewHolder fills every cell from fixed keys and hides the child-count cell when the
 * fragment's current level is "4". The nested VH uses issueIcCard at creation time to show either
 * the sex and nation columns or the card bind/unbind columns. VH.onClick reads the row again by
 * adapter position and, unless the tapped count is "0", opens another statistics screen, the
 * nation screen or the card-issuing screen. Otherwise it passes an Intent and the row to the
 * fragment's onItemClick.
 */
package com.pribetro.school.view.basic_data.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.basic_data.ActivityPersonnelManagementStatistics;
import com.pribetro.school.view.basic_data.ActivityStudentNation;
import com.pribetro.school.view.basic_data.FragmentPersonnelManagementStatisticsStudent;
import com.pribetro.school.view.person_mag.ActivityIssueIcCard;

import java.util.List;
import java.util.Map;

public class AdapterPersonnelManagementStatisticsStudent extends RecyclerView.Adapter {
    /**
     * Rows as raw Maps, each cast at its position on bind and on click. The list is held by
     * reference, so getItemCount follows later changes to the caller's list.
     */
    private List list;
    private Context context;
    /**
     * Not read while binding; it is only forwarded unchanged to the screens opened by taps.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Read in the VH constructor, so it shapes column visibility only for holders created after it
     * is set; onClick reads its current value on each tap.
     */
    private boolean issueIcCard;

    public boolean isIssueIcCard() {
        return issueIcCard;
    }

    public void setIssueIcCard(boolean issueIcCard) {
        this.issueIcCard = issueIcCard;
    }

    /**
     * Its current and next fields steer binding and the child-count tap, and its onItemClick
     * receives the taps that open a list.
     */
    private FragmentPersonnelManagementStatisticsStudent fragment;

    public AdapterPersonnelManagementStatisticsStudent(Context context, List list, FragmentPersonnelManagementStatisticsStudent fragment) {
        this.context = context;
        this.list = list;
        this.fragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdapterPersonnelManagementStatisticsStudent.VH(LayoutInflater.from(context).inflate(R.layout.item_personnel_management_statistics_student, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map map = (Map) list.get(position);
        VH vh = (VH) holder;
        if (position == 0) vh.itemView.setBackgroundResource(R.color.cF6F6F6);
        else vh.itemView.setBackgroundResource(R.color.white);

        // Colour and typeface are applied again on every bind so a recycled holder never keeps
        // styling from an earlier row.
        vh.tv_nationCount.setTextColor(context.getResources().getColor(R.color.c00A17A));
        vh.tv_childCount.setTextColor(context.getResources().getColor(R.color.c00A17A));
        vh.tv_totalEmpl.setTextColor(context.getResources().getColor(R.color.c00A17A));
        vh.tv_menTotal.setTextColor(context.getResources().getColor(R.color.c00A17A));
        vh.tv_womenTotal.setTextColor(context.getResources().getColor(R.color.c00A17A));

        vh.tv_nationCount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        vh.tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        vh.tv_childCount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        vh.tv_totalEmpl.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        vh.tv_menTotal.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        vh.tv_womenTotal.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        vh.tv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        // This second assignment runs after the one above and decides the result: row 0 ends up
        // transparent, and all other rows white.
        if (position == 0) vh.itemView.setBackgroundResource(R.color.transparent);
        else vh.itemView.setBackgroundResource(R.color.white);

        // When the fragment's current level is "4" the child-count cell is hidden; its text is
        // still set below.
        if ("4".equals(fragment.current)) vh.tv_childCount.setVisibility(View.GONE);
        // All values use fixed keys. For example, a row {totalCount=30, menCount=14,
        // womenCount=16} shows 30, 14 and 16 in the total, male and female cells.
        vh.tv_childCount.setText(StringUtil.formatNullTo_(map.get("childCount")));
        vh.tv_totalEmpl.setText(StringUtil.formatNullTo_(map.get("totalCount")));
        vh.tv_menTotal.setText(StringUtil.formatNullTo_(map.get("menCount")));
        vh.tv_womenTotal.setText(StringUtil.formatNullTo_(map.get("womenCount")));
        vh.tv_nationCount.setText(StringUtil.formatNullTo_(map.get("nationCount")));
        vh.tv_bindCount.setText(StringUtil.formatNullTo_(map.get("bindCount")));
        vh.tv_unBindCount.setText(StringUtil.formatNullTo_(map.get("unBindCount")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_name;
        TextView tv_childCount;
        TextView tv_nationCount;
        TextView tv_totalEmpl;
        TextView tv_menTotal;
        TextView tv_womenTotal;

        TextView tv_bindCount;
        TextView tv_unBindCount;

        public VH(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_childCount = (TextView) itemView.findViewById(R.id.tv_childCount);
            tv_nationCount = (TextView) itemView.findViewById(R.id.tv_nationCount);
            tv_totalEmpl = (TextView) itemView.findViewById(R.id.tv_totalEmpl);
            tv_menTotal = (TextView) itemView.findViewById(R.id.tv_menTotal);
            tv_womenTotal = (TextView) itemView.findViewById(R.id.tv_womenTotal);

            tv_bindCount = (TextView) itemView.findViewById(R.id.tv_bindCount);
            tv_unBindCount = (TextView) itemView.findViewById(R.id.tv_unBindCount);

            // Visibility is fixed once per holder: card mode hides the sex and nation columns and
            // shows bind/unbind, and the other mode does the reverse.
            if (issueIcCard) {
                tv_menTotal.setVisibility(View.GONE);
                tv_womenTotal.setVisibility(View.GONE);
                tv_nationCount.setVisibility(View.GONE);
                tv_bindCount.setVisibility(View.VISIBLE);
                tv_unBindCount.setVisibility(View.VISIBLE);
            } else {
                tv_menTotal.setVisibility(View.VISIBLE);
                tv_womenTotal.setVisibility(View.VISIBLE);
                tv_nationCount.setVisibility(View.VISIBLE);
                tv_bindCount.setVisibility(View.GONE);
                tv_unBindCount.setVisibility(View.GONE);
            }

            // All seven count cells share this holder as their listener; onClick tells them apart
            // by view id.
            tv_childCount.setOnClickListener(this);
            tv_totalEmpl.setOnClickListener(this);
            tv_menTotal.setOnClickListener(this);
            tv_womenTotal.setOnClickListener(this);
            tv_nationCount.setOnClickListener(this);

            tv_bindCount.setOnClickListener(this);
            tv_unBindCount.setOnClickListener(this);
        }

        public void onClick(View v) {
            int pos = getAdapterPosition();
            // NO_POSITION means the holder has no current adapter position, for example during removal, so
            // no row can be read.
            if (pos == RecyclerView.NO_POSITION) return;
            Map map = (Map) list.get(pos);
            Intent intent = new Intent();
            // Every tap sends the current card mode, whichever target finally receives the intent.
            intent.putExtra("issueIcCard", issueIcCard);
            switch (v.getId()) {
                case R.id.tv_childCount:
                    // No further screen opens when the row has no children or the fragment's next
                    // level is "0"; both checks are exact text comparisons.
                    if ("0".equals(StringUtil.formatNullTo_(map.get("childCount")))) return;
                    if ("0".equals(fragment.next)) return;
                    // The row's group filters, its id and type go to a new statistics screen,
                    // whose current level is the level this fragment names as next.
                    intent.putExtra("stage", StringUtil.formatNullTo_(map.get("stage")));
                    intent.putExtra("majorId", StringUtil.formatNullTo_(map.get("majorId")));
                    intent.putExtra("sessionName", StringUtil.formatNullTo_(map.get("sessionName")));
                    intent.putExtra("className", StringUtil.formatNullTo_(map.get("className")));
                    intent.putExtra("nationId", StringUtil.formatNullTo_(map.get("nationId")));
                    intent.putExtra("id", StringUtil.formatNullTo_(map.get("id")));
                    intent.putExtra("type", type);
                    intent.putExtra("current", fragment.next);
                    intent.putExtra("type", type);
                    intent.putExtra("title", StringUtil.formatNullTo_(map.get("name")) + "名单");
                    intent.setClass(context, ActivityPersonnelManagementStatistics.class);
                    context.startActivity(intent);
                    break;
                case R.id.tv_totalEmpl:
                    // In card mode the total cell opens the card-issuing screen for the row's
                    // group with "0" as the last argument. The bind and unbind cells below pass
                    // "1" and "2". Here type is passed as is.
                    if (issueIcCard) {
                        ActivityIssueIcCard.startActivity(context, type,StringUtil.formatNullTo_(map.get("stage")), StringUtil.formatNullTo_(map.get("majorId")), StringUtil.formatNullTo_(map.get("sessionName")), StringUtil.formatNullTo_(map.get("className")), StringUtil.formatNullTo_(map.get("name")), "0");
                    } else {
                        // Outside card mode a zero total is ignored, and the fragment chooses what
                        // to open from the intent and the row.
                        if ("0".equals(StringUtil.formatNullTo_(map.get("totalCount")))) return;
                        fragment.onItemClick(intent, map);
                    }
                    break;
                case R.id.tv_menTotal:
                    if ("0".equals(StringUtil.formatNullTo_(map.get("menCount")))) return;
                    // Male taps send sex "0" and female taps below send "1"; the total path sends
                    // no sex extra.
                    intent.putExtra("sex", "0");
                    fragment.onItemClick(intent, map);
                    break;
                case R.id.tv_womenTotal:
                    if ("0".equals(StringUtil.formatNullTo_(map.get("womenCount")))) return;
                    intent.putExtra("sex", "1");
                    fragment.onItemClick(intent, map);
                    break;
                case R.id.tv_nationCount:
                    // The nation screen gets the same group filters as the child-count tap, but no
                    // id, type or title.
                    if ("0".equals(StringUtil.formatNullTo_(map.get("nationCount")))) return;
                    intent.putExtra("stage", StringUtil.formatNullTo_(map.get("stage")));
                    intent.putExtra("majorId", StringUtil.formatNullTo_(map.get("majorId")));
                    intent.putExtra("sessionName", StringUtil.formatNullTo_(map.get("sessionName")));
                    intent.putExtra("className", StringUtil.formatNullTo_(map.get("className")));
                    intent.putExtra("nationId", StringUtil.formatNullTo_(map.get("nationId")));
                    intent.setClass(context, ActivityStudentNation.class);
                    context.startActivity(intent);
                    break;

                case R.id.tv_bindCount:
                    ActivityIssueIcCard.startActivity(context, type,StringUtil.formatNullTo_(map.get("stage")), StringUtil.formatNullTo_(map.get("majorId")), StringUtil.formatNullTo_(map.get("sessionName")), StringUtil.formatNullTo_(map.get("className")), StringUtil.formatNullTo_(map.get("name")), "1");
                    break;
                case R.id.tv_unBindCount:
                    ActivityIssueIcCard.startActivity(context, type,StringUtil.formatNullTo_(map.get("stage")), StringUtil.formatNullTo_(map.get("majorId")), StringUtil.formatNullTo_(map.get("sessionName")), StringUtil.formatNullTo_(map.get("className")), StringUtil.formatNullTo_(map.get("name")), "2");
                    break;
            }
        }
    }
}
