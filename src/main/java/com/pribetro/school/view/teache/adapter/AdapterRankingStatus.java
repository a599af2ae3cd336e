/*
 * Shows a ranking table as a vertical list whose rows each hold a horizontal list of cells.
 * onBindViewHolder turns one entry of list into a map and builds an ordered list of cell strings.
 * The rank comes first, then columns picked by the fragment's getType() value (1 to 5),
 * isPageTypel() and isXiaoJi(). It hands that list to a new AdapterRankingStatusItem along with
 * the row index. Tapping a row copies the host activity's intent extras, adds the row's ids and
 * names, and opens a detail screen chosen by the same type.
 */
package com.pribetro.school.view.teache.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.util.StringUtil_LX;
import com.pribetro.school.view.teache.lx.ActivityTeachingEvaluation;
import com.pribetro.school.view.teache.lx.ActivityTeachingEvaluationClass;
import com.pribetro.school.view.teache.lx.ActivityTeachingEvaluationStudent;
import com.pribetro.school.view.teache.lx.ActivityTeachingEvaluationTeacher;
import com.pribetro.school.view.teache.lx.FragmentRankingStatus;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.List;
import java.util.Map;

public class AdapterRankingStatus extends RecyclerView.Adapter {
    /**
     * Source of the table type and page flags read on every bind and click, and of the host
     * activity whose intent extras are forwarded when a row is tapped.
     */
    private FragmentRankingStatus fragment;
    private Context context;
    /**
     * Rows shown one per item; the click handler casts entries straight to Map, so every entry
     * must be a Map for taps to work.
     */
    private List list;

    public AdapterRankingStatus(Context context, List list, FragmentRankingStatus fragment) {
        this.context = context;
        this.list = list;
        this.fragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_ranking_status, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;

        // The cell list comes from the row's "values" field and is then emptied and refilled
        // below, so the column order is fixed by this method alone, not by what that field held.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        List listTemp = JsonHelper.getInstance().objToList(map.get("values"));
        listTemp.clear();

        // classRank: 班级内排名, interscholasticRank: 校际排名, schoolLevelRank: 校级排名
        if (fragment.getType() == 5)
            listTemp.add(StringUtil.formatNullTo_(map.get("classRank")));
        else {
            // The first cell is the rank: class rank for type 5, otherwise the interscholastic
            // rank when isPageTypel() is true and the school-level rank when it is not.
            if (fragment.isPageTypel())
                listTemp.add(StringUtil_LX.toNull(map.get("interscholasticRank")));
            else
                listTemp.add(StringUtil.formatNullTo_(map.get("schoolLevelRank")));
        }

        // Adds the remaining columns. AdapterRankingStatusItem sizes and colors cells by their
        // index, so reordering cells here changes which column gets which width. For example, type
        // 3 with isPageTypel() false and isXiaoJi() true gives [schoolLevelRank, name, sex label,
        // className, schoolLevelRankScore, schoolLevelRank], six cells. A type outside 1 to 5 adds
        // nothing, leaving only the rank cell.
        switch (fragment.getType()) {
            case 1: {
                listTemp.add(StringUtil.formatNullTo_(map.get("collegeName")));
                listTemp.add(StringUtil.formatNullTo_(map.get("singleSchoolClassCount")));
                listTemp.add(StringUtil.formatNullTo_(map.get("singleSchoolStuCount")));
                listTemp.add(StringUtil_LX.toNull(map.get("interscholasticRankScore")));
                // Fixed "-" placeholders fill the last two columns of this layout.
                listTemp.add("-");
                listTemp.add("-");
            }
            break;
            case 2: {
                if (fragment.isPageTypel()) {
                    listTemp.add(StringUtil.formatNullTo_(map.get("className")));
                    listTemp.add(StringUtil.formatNullTo_(map.get("collegeName")));
                    listTemp.add(StringUtil.formatNullTo_(map.get("classStuCount")));
                    listTemp.add(StringUtil_LX.toNull(map.get("interscholasticRankScore")));
                    listTemp.add("-");
                    listTemp.add("-");
                } else {
                    listTemp.add(StringUtil.formatNullTo_(map.get("className")));
                    listTemp.add(StringUtil.formatNullTo_(map.get("classStuCount")));
                    // isXiaoJi picks which score and rank pair fills the last two columns:
                    // school-level values when true, interscholastic ones when false.
                    if (fragment.isXiaoJi()) {
                        listTemp.add(StringUtil.formatNullTo_(map.get("schoolLevelRankScore")));
                        listTemp.add(StringUtil.formatNullTo_(map.get("schoolLevelRank")));
                    } else {
                        listTemp.add(StringUtil_LX.toNull(map.get("interscholasticRankScore")));
                        listTemp.add(StringUtil_LX.toNull(map.get("interscholasticRank")));
                    }
                }
            }
            break;
            case 3: {
                if (fragment.isPageTypel()) {
                    listTemp.add(StringUtil.formatNullTo_(map.get("name")));
                    listTemp.add(StringUtil.formatNullTo_(map.get("collegeName")));
                    listTemp.add(StringUtil.formatNullTo_(map.get("className")));
                    listTemp.add(StringUtil_LX.toNull(map.get("interscholasticRankScore")));
                    listTemp.add("-");
                    listTemp.add("-");
                } else {
                    listTemp.add(StringUtil.formatNullTo_(map.get("name")));
                    // Only a sex value that formats to "1" shows 女; any other formatted value
                    // shows 男.
                    listTemp.add("1".equals(StringUtil.formatNullTo_(map.get("sex"))) ? "女" : "男");
                    listTemp.add(StringUtil.formatNullTo_(map.get("className")));
                    if (fragment.isXiaoJi()) {
                        listTemp.add(StringUtil.formatNullTo_(map.get("schoolLevelRankScore")));
                        listTemp.add(StringUtil.formatNullTo_(map.get("schoolLevelRank")));
                    } else {
                        listTemp.add(StringUtil_LX.toNull(map.get("interscholasticRankScore")));
                        listTemp.add(StringUtil_LX.toNull(map.get("interscholasticRank")));
                    }
                }
            }
            break;
            // Counting the rank, type 4 yields eight cells in the isPageTypel branch and nine in
            // the other, both ending with two "-" placeholders.
            case 4: {
                if (fragment.isPageTypel()) {
                    listTemp.add(StringUtil.formatNullTo_(map.get("name")));
                    listTemp.add(StringUtil.formatNullTo_(map.get("collegeName")));
                    listTemp.add(StringUtil.formatNullTo_(map.get("score")));
                    listTemp.add(StringUtil.formatNullTo_(map.get("schoolLevelRank")));
                    listTemp.add(StringUtil_LX.toNull(map.get("interscholasticRankScore")));
                    listTemp.add("-");
                    listTemp.add("-");
                } else {
                    listTemp.add(StringUtil.formatNullTo_(map.get("name")));
                    listTemp.add("1".equals(StringUtil.formatNullTo_(map.get("sex"))) ? "女" : "男");
                    listTemp.add(StringUtil.formatNullTo_(map.get("className")));
                    listTemp.add(StringUtil.formatNullTo_(map.get("score")));

                    if (fragment.isXiaoJi()) {
                        listTemp.add(StringUtil.formatNullTo_(map.get("schoolLevelRankScore")));
                        listTemp.add(StringUtil.formatNullTo_(map.get("schoolLevelRank")));
                    } else {
                        listTemp.add(StringUtil_LX.toNull(map.get("interscholasticRankScore")));
                        listTemp.add(StringUtil_LX.toNull(map.get("interscholasticRank")));
                    }

                    listTemp.add("-");
                    listTemp.add("-");
                }
            }
            break;
            // Type 5 shows both the school-level and interscholastic ranks after the score
            // whatever isXiaoJi is; the flag only picks which score sits before them.
            case 5: {
                listTemp.add(StringUtil.formatNullTo_(map.get("name")));
                listTemp.add("1".equals(StringUtil.formatNullTo_(map.get("sex"))) ? "女" : "男");
                listTemp.add(StringUtil.formatNullTo_(map.get("score")));

                if (fragment.isXiaoJi()) {
                    listTemp.add(StringUtil.formatNullTo_(map.get("schoolLevelRankScore")));
                } else {
                    listTemp.add(StringUtil_LX.toNull(map.get("interscholasticRankScore")));
                }

                listTemp.add(StringUtil.formatNullTo_(map.get("schoolLevelRank")));
                listTemp.add(StringUtil_LX.toNull(map.get("interscholasticRank")));
                listTemp.add("-");
                listTemp.add("-");
            }
            break;
        }

        // A fresh inner adapter is built on every bind. The row index is passed so the inner
        // adapter can color the rank cell of the first three rows.
        vh.brv_list.setAdapter(new AdapterRankingStatusItem(context, listTemp, fragment, position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        /**
         * Horizontal list whose items are this row's cells, one per column.
         */
        private BaseRecyclerView brv_list;

        public VH(View itemView) {
            super(itemView);
            brv_list = (BaseRecyclerView) itemView.findViewById(R.id.brv_list);
            brv_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // Keeps the horizontal list from passing scroll deltas to the vertical parent list.
            brv_list.setNestedScrollingEnabled(false);

            // 将内部列表的触摸事件交给整行处理
            brv_list.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returns the row's own touch handling result, so a tap on the cells is
                    // handled by itemView and reaches the click listener set below.
                    return itemView.onTouchEvent(event);
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the row's index at click time, which can differ
                    // from the index it was bound with if the list changed since.
                    int position = getAdapterPosition();
                    // The row was removed or is not yet laid out,
                    // so there is no entry to open.
                    if (position == RecyclerView.NO_POSITION) return;

                    // Casts the entry directly, unlike onBindViewHolder which converts it through
                    // JsonHelper.
                    Map map = (Map) list.get(position);

                    Intent intent = new Intent();
                    // Starts from every extra of the host activity's intent. Later putExtra calls
                    // replace copied extras of the same name, so the row-specific values below
                    // win.
                    intent.putExtras(fragment.getActivity().getIntent());
                    intent.putExtra("unitType", fragment.getActivity().getIntent().getStringExtra("unitType"));
                    intent.putExtra("unitTypeId", fragment.getActivity().getIntent().getStringExtra("unitTypeId"));
                    intent.putExtra("isWCZKJBQS", 0);
                    // collegeId and collegeName go to every target screen; the other extras depend
                    // on the type.
                    intent.putExtra("collegeId", StringUtil.formatNullTo_(map.get("collegeId")));
                    intent.putExtra("collegeName", StringUtil.formatNullTo_(map.get("collegeName")));

                    // Type 1 opens ActivityTeachingEvaluation, 2 the class screen, 3 the teacher
                    // screen, and 4 and 5 the student screen; any other type starts nothing.
                    switch (fragment.getType()) {
                        case 1: {
                            String name = fragment.getActivity().getIntent().getStringExtra("sessionName");
                            intent.putExtra("sessionName", name);

                            name = fragment.getActivity().getIntent().getStringExtra("unitTypeName_sessionName");
                            intent.putExtra("unitTypeName_sessionName", name);

                            // The row's unitType is concatenated into a string, so a missing value
                            // becomes "null" and falls to "1"; only "5" gives "0".
                            // AdapterRankingStatusItem and AdapterRankingStatusMenu pick their
                            // layout from a pageType extra on their activity's intent, with "0"
                            // selecting showGovernment.
                            if (("" + map.get("unitType")).equals("5")) {
                                intent.putExtra("pageType", "0");//0:政府 1:校内
                            } else {
                                intent.putExtra("pageType", "1");
                            }

                            intent.setClass(context, ActivityTeachingEvaluation.class);
                            context.startActivity(intent);
                        }
                        break;
                        case 2: {
                            intent.setClass(context, ActivityTeachingEvaluationClass.class);
                            intent.putExtra("sessionName", StringUtil.formatNullTo_(map.get("sessionName")));
                            intent.putExtra("className", StringUtil.formatNullTo_(map.get("className")));
                            context.startActivity(intent);
                        }
                        break;
                        case 3: {
                            intent.setClass(context, ActivityTeachingEvaluationTeacher.class);
                            intent.putExtra("identityNo", StringUtil.formatNullTo_(map.get("identityNo")));
                            context.startActivity(intent);
                        }
                        break;
                        case 4: {
                            intent.putExtra("sessionName", StringUtil.formatNullTo_(map.get("sessionName")));
                            intent.putExtra("className", StringUtil.formatNullTo_(map.get("className")));
                            intent.setClass(context, ActivityTeachingEvaluationStudent.class);
                            intent.putExtra("identityNo", StringUtil.formatNullTo_(map.get("identityNo")));
                            context.startActivity(intent);
                        }
                        break;
                        case 5: {
                            intent.putExtra("sessionName", StringUtil.formatNullTo_(map.get("sessionName")));
                            // Type 5 replaces the forwarded unitType with the row's own value.
                            intent.putExtra("unitType", StringUtil.formatNullTo_(map.get("unitType")));
                            intent.putExtra("className", StringUtil.formatNullTo_(map.get("className")));

                            intent.setClass(context, ActivityTeachingEvaluationStudent.class);
                            intent.putExtra("identityNo", StringUtil.formatNullTo_(map.get("identityNo")));
                            context.startActivity(intent);
                        }
                        break;
                    }
                }
            });
        }
    }
}
