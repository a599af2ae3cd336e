/*
 * Lists one row per item, each holding a horizontal inner list of AdapterProgressTrendItem cells
 * built from the item's "values". A tap on a row opens a teaching evaluation screen for that row.
 * The screen opened and the extras it gets depend on the fragment's type. The new Intent starts as
 * a copy of every extra in the fragment's activity Intent, so screens further down inherit the
 * caller's context. Touches on the inner list are forwarded to the row, so tapping the cells also
 * counts as tapping the row.
 */
package com.pribetro.school.view.teache.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.teache.lx.ActivityTeachingEvaluation;
import com.pribetro.school.view.teache.lx.ActivityTeachingEvaluationClass;
import com.pribetro.school.view.teache.lx.ActivityTeachingEvaluationStudent;
import com.pribetro.school.view.teache.lx.ActivityTeachingEvaluationTeacher;
import com.pribetro.school.view.teache.lx.FragmentProgressTrend;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.List;
import java.util.Map;

/**
 * The fragment is passed to each inner adapter and, at click time, supplies its type and its
 * activity's Intent; getActivity() must return an activity when a row is tapped, or the click
 * throws.
 */
public class AdapterProgressTrend extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private FragmentProgressTrend fragment;

    public AdapterProgressTrend(Context context, List list, FragmentProgressTrend fragment) {
        this.context = context;
        this.list = list;
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_progress_trend, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AdapterProgressTrend.VH vh = (AdapterProgressTrend.VH) holder;
        // Items are turned into Maps by JsonHelper, and "values" into a List; this local list
        // hides the adapter's list field only inside this method.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        List list = JsonHelper.getInstance().objToList(map.get("values"));
        // A row whose values are empty gets no inner adapter. The outer position is passed so
        // inner cells know their row.
        if (list.size() > 0) {
            vh.brv_list.setAdapter(new AdapterProgressTrendItem(context, list, fragment, position));
        } else {
            // Holders are recycled, so a row with no values must drop the inner adapter left over
            // from the row the holder showed before.
            vh.brv_list.setAdapter(null);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        private BaseRecyclerView brv_list;

        public VH(View itemView) {
            super(itemView);
            brv_list = itemView.findViewById(R.id.brv_list);
            // The layout manager is set once per holder, and the inner adapter is swapped on each
            // bind.
            brv_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            brv_list.setNestedScrollingEnabled(false);

            // Touches on the inner list go to the row's onTouchEvent, and its result decides
            // whether the inner list treats the touch as used, so a tap on the cells can fire the
            // row's click listener below.
            brv_list.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return itemView.onTouchEvent(event);
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    // Here list is the adapter's field, not the local list in onBindViewHolder,
                    // and its item is cast straight to Map.
                    Map map = (Map) list.get(position);

                    Intent intent = new Intent();
                    // Copying all extras first means the ones put below replace copied values with
                    // the same key, while every other extra passes through unchanged.
                    intent.putExtras(fragment.getActivity().getIntent());

                    intent.putExtra("unitType", fragment.getActivity().getIntent().getStringExtra("unitType"));
                    intent.putExtra("unitTypeId", fragment.getActivity().getIntent().getStringExtra("unitTypeId"));
                    // This flag is an int 1, not a string, so the receiving screen must read it as
                    // an int.
                    intent.putExtra("isWCZKJBQS", 1);
                    intent.putExtra("collegeId", StringUtil.formatNullTo_(map.get("collegeId")));
                    intent.putExtra("collegeName", StringUtil.formatNullTo_(map.get("collegeName")));
                    // Types 1 to 5 each open a screen; any other type builds the Intent but starts
                    // nothing.
                    switch (fragment.getType()) {
                        case 1:
                            intent.putExtra("sessionName", fragment.getActivity().getIntent().getStringExtra("sessionName"));
                            intent.putExtra("unitTypeName_sessionName", fragment.getActivity().getIntent().getStringExtra("unitTypeName_sessionName"));
                            // Concatenating with "" turns any unitType into text, so an Integer 5
                            // and a String "5" both give pageType "0", while a missing unitType
                            // becomes "null" and gives "1".
                            if (("" + map.get("unitType")).equals("5")) {
                                intent.putExtra("pageType", "0");
                            } else {
                                intent.putExtra("pageType", "1");
                            }
                            intent.setClass(context, ActivityTeachingEvaluation.class);
                            context.startActivity(intent);
                            break;
                        case 2:
                            intent.setClass(context, ActivityTeachingEvaluationClass.class);
                            intent.putExtra("sessionName", StringUtil.formatNullTo_(map.get("sessionName")));
                            intent.putExtra("className", StringUtil.formatNullTo_(map.get("className")));
                            context.startActivity(intent);
                            break;
                        case 3:
                            // Type 3 adds only identityNo; session and class come only from the
                            // copied extras, if the caller had them.
                            intent.setClass(context, ActivityTeachingEvaluationTeacher.class);
                            intent.putExtra("identityNo", StringUtil.formatNullTo_(map.get("identityNo")));
                            context.startActivity(intent);
                            break;
                        case 4:
                            intent.putExtra("sessionName", StringUtil.formatNullTo_(map.get("sessionName")));
                            intent.putExtra("className", StringUtil.formatNullTo_(map.get("className")));
                            intent.setClass(context, ActivityTeachingEvaluationStudent.class);
                            intent.putExtra("identityNo", StringUtil.formatNullTo_(map.get("identityNo")));
                            context.startActivity(intent);
                            break;
                        case 5:
                            intent.putExtra("sessionName", StringUtil.formatNullTo_(map.get("sessionName")));
                            intent.putExtra("className", StringUtil.formatNullTo_(map.get("className")));
                            // Type 5 is type 4 plus the row's own unitType, which replaces the
                            // unitType taken from the activity's Intent above.
                            intent.putExtra("unitType", StringUtil.formatNullTo_(map.get("unitType")));
                            intent.setClass(context, ActivityTeachingEvaluationStudent.class);
                            intent.putExtra("identityNo", StringUtil.formatNullTo_(map.get("identityNo")));
                            context.startActivity(intent);
                            break;
                    }
                }
            });
        }
    }
}
