/*
 * Binds each row of a list of count maps into a statistics row and turns taps on the counts into
 * navigation. onBindViewHolder copies the name and counts into the cells, and the holder's
 * constructor fixes which columns show, based on issueIcCard. A tap on a count opens the next
 * level down, a nationality screen or the IC card screen, or passes the row to the fragment's
 * onItemClick. The fragment's current and next strings decide whether the child column shows and
 * whether drilling down is allowed. The adapter's type field is passed on to the screens it opens.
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
import com.pribetro.school.view.basic_data.ActivityPersonnelManagementStudentAlumnusStatistics;
import com.pribetro.school.view.basic_data.ActivityStudentNation;
import com.pribetro.school.view.basic_data.FragmentPersonnelManagementStudentAlumnusStatistics;
import com.pribetro.school.view.person_mag.ActivityIssueIcCard;

import java.util.List;
import java.util.Map;

//学生校友统计列表适配器
public class AdapterPersonnelManagementStudentAlumnusStatistics extends RecyclerView.Adapter {

    private Context context;
    /**
     * Rows are read by position and cast straight to Map, and getItemCount returns its size, so
     * every entry must be a Map. The constructor keeps the reference itself, so later changes to
     * this list show up on the next notify.
     */
    private List list;
    /**
     * Read in the VH constructor to choose columns and in the total-count tap, so it must be set
     * before the first holders are created; holders that already exist keep the columns they were
     * built with.
     */
    private boolean issueIcCard;
    /**
     * Passed unchanged to the drill-down screen and to ActivityIssueIcCard.startActivity.
     */
    private int type;
    /**
     * Supplies the current and next level strings and handles taps on total and gender counts
     * through onItemClick.
     */
    private FragmentPersonnelManagementStudentAlumnusStatistics fragment;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isIssueIcCard() {
        return issueIcCard;
    }

    public void setIssueIcCard(boolean issueIcCard) {
        this.issueIcCard = issueIcCard;
    }


    public AdapterPersonnelManagementStudentAlumnusStatistics(Context context, List list, FragmentPersonnelManagementStudentAlumnusStatistics fragment) {
        this.context = context;
        this.list = list;
        this.fragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_personnel_management_statistics_student, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each row is a Map whose keys (name, childCount, totalCount, menCount, womenCount,
        // nationCount, bindCount, unBindCount) drive both the cells and the click filters.
        Map map = (Map) list.get(position);
        VH vh = (VH) holder;
        if (position == 0) {
            vh.itemView.setBackgroundResource(R.color.cF6F6F6);
        } else {
            vh.itemView.setBackgroundResource(R.color.white);
        }
        // Every bind resets all count cells to green text and normal weight, so a recycled holder
        // shows the same style whatever row it held before.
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
        // This second background step runs after the first, so it decides the result: row 0 ends
        // up transparent and every other row white.
        if (position == 0) {
            vh.itemView.setBackgroundResource(R.color.transparent);
        } else {
            vh.itemView.setBackgroundResource(R.color.white);
        }
        // When the fragment's current level is "4", the child-count column is hidden on this
        // holder.
        if ("4".equals(fragment.current)){
            vh.tv_childCount.setVisibility(View.GONE);
        }
        vh.tv_childCount.setText(StringUtil.formatNullTo_(map.get("childCount")));
        vh.tv_totalEmpl.setText(StringUtil.formatNullTo_(map.get("totalCount")));//已册学生总数
        vh.tv_menTotal.setText(StringUtil.formatNullTo_(map.get("menCount")));//男
        vh.tv_womenTotal.setText(StringUtil.formatNullTo_(map.get("womenCount")));//女
        vh.tv_nationCount.setText(StringUtil.formatNullTo_(map.get("nationCount")));

        // The bound and unbound counts are filled on every bind, even when the holder was built
        // without IC card mode and these cells are GONE.
        vh.tv_bindCount.setText(StringUtil.formatNullTo_(map.get("bindCount")));
        vh.tv_unBindCount.setText(StringUtil.formatNullTo_(map.get("unBindCount")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the cells of one row and is the single click listener for all count cells; onClick
     * tells them apart by view id.
     */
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
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_childCount = itemView.findViewById(R.id.tv_childCount);
            tv_nationCount = itemView.findViewById(R.id.tv_nationCount);
            tv_totalEmpl = itemView.findViewById(R.id.tv_totalEmpl);
            tv_menTotal = itemView.findViewById(R.id.tv_menTotal);
            tv_womenTotal = itemView.findViewById(R.id.tv_womenTotal);
            tv_bindCount = itemView.findViewById(R.id.tv_bindCount);
            tv_unBindCount = itemView.findViewById(R.id.tv_unBindCount);

            // Columns are fixed here, once per holder: in IC card mode the male and female cells
            // give way to the bound and unbound cells, and otherwise the reverse.
            if (issueIcCard){//发卡,只显示已册总人数，是否绑定ic卡
                tv_menTotal.setVisibility(View.GONE);
                tv_womenTotal.setVisibility(View.GONE);
                tv_bindCount.setVisibility(View.VISIBLE);
                tv_unBindCount.setVisibility(View.VISIBLE);
            }else {
                tv_menTotal.setVisibility(View.VISIBLE);
                tv_womenTotal.setVisibility(View.VISIBLE);
                tv_bindCount.setVisibility(View.GONE);
                tv_unBindCount.setVisibility(View.GONE);
            }

            tv_childCount.setOnClickListener(this);
            tv_totalEmpl.setOnClickListener(this);
            tv_menTotal.setOnClickListener(this);
            tv_womenTotal.setOnClickListener(this);
            tv_nationCount.setOnClickListener(this);

            tv_bindCount.setOnClickListener(this);//已绑定
            tv_unBindCount.setOnClickListener(this);//未绑定
        }

        @Override
        public void onClick(View v) {
            // The position is looked up at tap time, not at bind time, so the tap reads the row
            // that is there now.
            int position = getAdapterPosition();
            // NO_POSITION occurs when the row was removed or is not yet
            // laid out, so the click is ignored.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            Map map = (Map) list.get(position);
            // Starts empty: the drill-down and nationality taps fill it here, while the total and
            // gender taps hand it to the fragment with at most a sex extra.
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.tv_childCount:
                    // A zero count opens nothing: if childCount reads "0" the tap returns at once.
                    // Every other count below follows the same check.
                    if ("0".equals(StringUtil.formatNullTo_(map.get("childCount")))){
                        return;
                    }
                    // A next level of "0" means there is nothing below this one, so drilling down
                    // stops here.
                    if ("0".equals(fragment.next)) {//此 专业下  没有子级状态  不让点击
                        return;
                    }
                    //查询子级状态统计
                    intent.putExtra("stage", StringUtil.formatNullTo_(map.get("stage")));
                    intent.putExtra("majorId", StringUtil.formatNullTo_(map.get("majorId")));
                    intent.putExtra("sessionName", StringUtil.formatNullTo_(map.get("sessionName")));
                    intent.putExtra("className", StringUtil.formatNullTo_(map.get("className")));
                    intent.putExtra("nationId",StringUtil.formatNullTo_(map.get("nationId")));
                    intent.putExtra("id", StringUtil.formatNullTo_(map.get("id")));

                    // The key "type" is written twice; the extras keep the last value, which is
                    // the adapter's type field from the later putExtra.
                    intent.putExtra("type",3);//专业统计，查询下级(子级状态)统计
                    intent.putExtra("zg_xs",1);
                    // The opened screen's current level is this fragment's next level, so each
                    // drill-down moves one level lower.
                    intent.putExtra("current",fragment.next);
                    intent.putExtra("type", type);
                    // The title is the row name plus the list suffix; a row named "Class A" gives
                    // "Class A名单".
                    intent.putExtra("title", StringUtil.formatNullTo_(map.get("name")) + "名单");
                    intent.setClass(context, ActivityPersonnelManagementStudentAlumnusStatistics.class);
                    context.startActivity(intent);
                    break;
                case R.id.tv_totalEmpl:
                    // In IC card mode the total cell opens the card screen with a final argument
                    // of "0", where the bound and unbound cells pass "1" and "2"; the zero-count
                    // check below is skipped.
                    if (issueIcCard){
                        //查询是否绑定ic卡
                        //状态、专业、届别、班级、已绑卡=1 未绑卡=2
                        ActivityIssueIcCard.startActivity(context,type,StringUtil.formatNullTo_(map.get("stage")),StringUtil.formatNullTo_(map.get("majorId")),StringUtil.formatNullTo_(map.get("sessionName")),StringUtil.formatNullTo_(map.get("className")),StringUtil.formatNullTo_(map.get("name")),"0");
                        break;
                    }
                    if ("0".equals(StringUtil.formatNullTo_(map.get("totalCount")))){
                        return;
                    }
                    // Outside card mode the fragment builds and starts the list screen from the
                    // row map and the empty intent.
                    fragment.onItemClick(intent, map);
                    break;
                case R.id.tv_menTotal:
                    if ("0".equals(StringUtil.formatNullTo_(map.get("menCount")))){
                        return;
                    }
                    intent.putExtra("sex", "0");//0 男，1 女
                    fragment.onItemClick(intent, map);
                    break;
                case R.id.tv_womenTotal:
                    if ("0".equals(StringUtil.formatNullTo_(map.get("womenCount")))){
                        return;
                    }
                    intent.putExtra("sex", "1");//0 男，1 女
                    fragment.onItemClick(intent, map);
                    break;
                case R.id.tv_nationCount:
                    if ("0".equals(StringUtil.formatNullTo_(map.get("nationCount")))){
                        return;
                    }
                    //查询国籍统计
                    intent.putExtra("stage", StringUtil.formatNullTo_(map.get("stage")));
                    // The nationality screen gets only the filter keys (stage, major, session,
                    // class, nation); it gets no id, type or title.
                    intent.putExtra("majorId", StringUtil.formatNullTo_(map.get("majorId")));
                    intent.putExtra("sessionName", StringUtil.formatNullTo_(map.get("sessionName")));
                    intent.putExtra("className", StringUtil.formatNullTo_(map.get("className")));
                    intent.putExtra("nationId",StringUtil.formatNullTo_(map.get("nationId")));
                    intent.setClass(context, ActivityStudentNation.class);
                    context.startActivity(intent);
                    break;
                // The bound and unbound taps differ only in the final "1" or "2", following the
                // code legend above; both skip the zero-count check.
                case R.id.tv_bindCount:
                    //查询是否绑定ic卡
                    //状态、专业、届别、班级、已绑卡=1 未绑卡=2
                    ActivityIssueIcCard.startActivity(context,type,StringUtil.formatNullTo_(map.get("stage")),StringUtil.formatNullTo_(map.get("majorId")),StringUtil.formatNullTo_(map.get("sessionName")),StringUtil.formatNullTo_(map.get("className")),StringUtil.formatNullTo_(map.get("name")),"1");
                    break;
                case R.id.tv_unBindCount:
                    //查询是否绑定ic卡
                    //状态、专业、届别、班级、已绑卡=1 未绑卡=2
                    ActivityIssueIcCard.startActivity(context,type,StringUtil.formatNullTo_(map.get("stage")),StringUtil.formatNullTo_(map.get("majorId")),StringUtil.formatNullTo_(map.get("sessionName")),StringUtil.formatNullTo_(map.get("className")),StringUtil.formatNullTo_(map.get("name")),"2");
                    break;
            }
        }
    }
}
