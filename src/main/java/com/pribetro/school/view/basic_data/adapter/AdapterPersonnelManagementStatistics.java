/*
 * Shows one statistics row per Map in a RecyclerView and turns taps on its count cells into
 * navigation. onBindViewHolder reads each row's values under one of two key sets, chosen by type.
 * The nested VH uses issueIcCard, once per holder, to show either the sex columns or the card
 * bind/unbind columns. VH.onClick reads the same row again by adapter position and skips cells
 * whose count is "0". It then opens another statistics screen or the card-issuing screen, or hands
 * an Intent and the row to the owning fragment's onItemClick.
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
import com.pribetro.school.view.basic_data.FragmentPersonnelManagementStatistics;
import com.pribetro.school.view.person_mag.ActivityIssueIcCard;

import java.util.List;
import java.util.Map;

public class AdapterPersonnelManagementStatistics extends RecyclerView.Adapter {
    /**
     * Rows as raw Maps: every bind and every click casts the element at a position, so each
     * element must be a Map. The list is held by reference, so getItemCount follows later changes
     * to the caller's list.
     */
    private List list;
    private Context context;
    /**
     * A value of 3 switches to the childOrg/totalCount/menCount/womenCount keys and changes what
     * clicks send. Any other value uses the totalDepartment/totalEmpl/menTotal/womenTotal keys.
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

    private FragmentPersonnelManagementStatistics fragment;

    /**
     * Nothing is loaded here: the caller supplies the rows and the fragment that receives count
     * taps through onItemClick.
     */
    public AdapterPersonnelManagementStatistics(Context context, List list, FragmentPersonnelManagementStatistics fragment) {
        this.context = context;
        this.list = list;
        this.fragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdapterPersonnelManagementStatistics.VH(LayoutInflater.from(context).inflate(R.layout.item_personnel_management_statistics, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map map = (Map) list.get(position);

        VH vh = (VH) holder;
        // Position 0 gets the shaded colour and every other row gets white. Both branches are
        // needed because a recycled holder may arrive with either background.
        if (position == 0) vh.itemView.setBackgroundResource(R.color.cF6F6F6);
        else vh.itemView.setBackgroundResource(R.color.white);

        // Colour and typeface are applied again on every bind so a recycled holder never keeps
        // styling from an earlier row.
        vh.tv_totalDepartment.setTextColor(context.getResources().getColor(R.color.c00A17A));
        vh.tv_totalEmpl.setTextColor(context.getResources().getColor(R.color.c00A17A));
        vh.tv_menTotal.setTextColor(context.getResources().getColor(R.color.c00A17A));
        vh.tv_womenTotal.setTextColor(context.getResources().getColor(R.color.c00A17A));

        vh.tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        vh.tv_totalDepartment.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        vh.tv_totalEmpl.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        vh.tv_menTotal.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        vh.tv_womenTotal.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        vh.tv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        // The six cells are the same, but their source keys differ. With type 3, a row
        // {childOrg=2, totalCount=40} shows 2 in the department cell and 40 in the total cell.
        // Otherwise those cells come from totalDepartment and totalEmpl. Bind and unbind counts
        // use the same keys in both cases.
        if (type != 3) {
            vh.tv_totalDepartment.setText(StringUtil.formatNullTo_(map.get("totalDepartment")));
            vh.tv_totalEmpl.setText(StringUtil.formatNullTo_(map.get("totalEmpl")));
            vh.tv_menTotal.setText(StringUtil.formatNullTo_(map.get("menTotal")));
            vh.tv_womenTotal.setText(StringUtil.formatNullTo_(map.get("womenTotal")));
            vh.tv_bindCount.setText(StringUtil.formatNullTo_(map.get("bindCount")));
            vh.tv_unBindCount.setText(StringUtil.formatNullTo_(map.get("unBindCount")));
        } else {
            vh.tv_totalDepartment.setText(StringUtil.formatNullTo_(map.get("childOrg")));
            vh.tv_totalEmpl.setText(StringUtil.formatNullTo_(map.get("totalCount")));
            vh.tv_menTotal.setText(StringUtil.formatNullTo_(map.get("menCount")));
            vh.tv_womenTotal.setText(StringUtil.formatNullTo_(map.get("womenCount")));
            vh.tv_bindCount.setText(StringUtil.formatNullTo_(map.get("bindCount")));
            vh.tv_unBindCount.setText(StringUtil.formatNullTo_(map.get("unBindCount")));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_name;
        TextView tv_totalDepartment;
        TextView tv_totalEmpl;
        TextView tv_menTotal;
        TextView tv_womenTotal;

        TextView tv_bindCount;
        TextView tv_unBindCount;

        public VH(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_totalDepartment = (TextView) itemView.findViewById(R.id.tv_totalDepartment);
            tv_totalEmpl = (TextView) itemView.findViewById(R.id.tv_totalEmpl);
            tv_menTotal = (TextView) itemView.findViewById(R.id.tv_menTotal);
            tv_womenTotal = (TextView) itemView.findViewById(R.id.tv_womenTotal);

            tv_bindCount = (TextView) itemView.findViewById(R.id.tv_bindCount);
            tv_unBindCount = (TextView) itemView.findViewById(R.id.tv_unBindCount);

            // Visibility is fixed once per holder: card mode hides the sex columns and shows
            // bind/unbind, and the other mode does the reverse.
            if (issueIcCard) {
                tv_menTotal.setVisibility(View.GONE);
                tv_womenTotal.setVisibility(View.GONE);
                tv_bindCount.setVisibility(View.VISIBLE);
                tv_unBindCount.setVisibility(View.VISIBLE);
            } else {
                tv_menTotal.setVisibility(View.VISIBLE);
                tv_womenTotal.setVisibility(View.VISIBLE);
                tv_bindCount.setVisibility(View.GONE);
                tv_unBindCount.setVisibility(View.GONE);
            }

            // All six count cells share this holder as their listener; onClick tells them apart by
            // view id.
            tv_totalDepartment.setOnClickListener(this);
            tv_totalEmpl.setOnClickListener(this);
            tv_menTotal.setOnClickListener(this);
            tv_womenTotal.setOnClickListener(this);

            tv_bindCount.setOnClickListener(this);
            tv_unBindCount.setOnClickListener(this);
        }

        public void onClick(View v) {
            // NO_POSITION means the holder has no current adapter position, for example while it is being
            // removed, so no row can be read.
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            Map map = (Map) list.get(pos);
            Intent intent = new Intent();
            // Every tap sends the current card mode, whichever target finally receives the intent.
            intent.putExtra("issueIcCard", issueIcCard);
            switch (v.getId()) {
                case R.id.tv_totalDepartment:
                    // A cell showing exactly "0" does nothing, so no empty list is opened. Which
                    // key is checked follows the same type 3 split as binding.
                    if (type == 3) {
                        if ("0".equals(StringUtil.formatNullTo_(map.get("childOrg")))) return;
                    } else {
                        if ("0".equals(StringUtil.formatNullTo_(map.get("totalDepartment")))) return;
                    }
                    intent.putExtra("id", StringUtil.formatNullTo_(map.get("id")));
                    // The next screen's type is remapped: 3 becomes 2, 2 becomes 3, and any other
                    // value, for example 1, is passed on unchanged.
                    if (type == 3) {
                        intent.putExtra("type", 2);
                    } else {
                        if (type == 2) {
                            intent.putExtra("type", 3);
                        } else
                            intent.putExtra("type", type);
                    }
                    intent.putExtra("title", StringUtil.formatNullTo_(map.get("name")) + "名单");
                    intent.setClass(context, ActivityPersonnelManagementStatistics.class);
                    context.startActivity(intent);
                    break;
                case R.id.tv_totalEmpl:
                    // In card mode the total cell opens the card-issuing screen directly, passing
                    // 4 when type is 3, and "0" as the last argument. The bind and unbind cells
                    // below pass "1" and "2" in the same way.
                    if (issueIcCard) {
                        if (type == 3) {
                            ActivityIssueIcCard.startActivity(context, 4, StringUtil.formatNullTo_(map.get("id")), StringUtil.formatNullTo_(map.get("name")), "0");
                        } else
                            ActivityIssueIcCard.startActivity(context, type, StringUtil.formatNullTo_(map.get("id")), StringUtil.formatNullTo_(map.get("name")), "0");
                    } else {
                        if (type == 3) {
                            if ("0".equals(StringUtil.formatNullTo_(map.get("totalCount")))) return;
                        } else {
                            if ("0".equals(StringUtil.formatNullTo_(map.get("totalEmpl")))) return;
                        }
                        // Outside card mode the fragment decides what to open. It gets the row map
                        // alongside an intent that carries only the card flag and this title.
                        intent.putExtra("title", "全部员工名单");
                        fragment.onItemClick(intent, map);
                    }
                    break;
                case R.id.tv_menTotal:
                    if (type == 3) {
                        if ("0".equals(StringUtil.formatNullTo_(map.get("menCount")))) return;
                    } else {
                        if ("0".equals(StringUtil.formatNullTo_(map.get("menTotal")))) return;
                    }
                    intent.putExtra("title", "男员工名单");
                    // Men are sent as sex "0" and women below as "1"; the total path sends no sex
                    // extra.
                    intent.putExtra("sex", "0");
                    fragment.onItemClick(intent, map);
                    break;
                case R.id.tv_womenTotal:
                    if (type == 3) {
                        if ("0".equals(StringUtil.formatNullTo_(map.get("womenCount")))) return;
                    } else {
                        if ("0".equals(StringUtil.formatNullTo_(map.get("womenTotal")))) return;
                    }
                    intent.putExtra("title", "女员工名单");
                    intent.putExtra("sex", "1");
                    fragment.onItemClick(intent, map);
                    break;
                case R.id.tv_bindCount:
                    if (type == 3) {
                        ActivityIssueIcCard.startActivity(context, 4, StringUtil.formatNullTo_(map.get("id")), StringUtil.formatNullTo_(map.get("name")), "1");
                    } else {
                        ActivityIssueIcCard.startActivity(context, type, StringUtil.formatNullTo_(map.get("id")), StringUtil.formatNullTo_(map.get("name")), "1");
                    }
                    break;
                case R.id.tv_unBindCount:
                    if (type == 3) {
                        ActivityIssueIcCard.startActivity(context, 4, StringUtil.formatNullTo_(map.get("id")), StringUtil.formatNullTo_(map.get("name")), "2");
                    } else {
                        ActivityIssueIcCard.startActivity(context, type, StringUtil.formatNullTo_(map.get("id")), StringUtil.formatNullTo_(map.get("name")), "2");
                    }
                    break;
            }
        }
    }
}
