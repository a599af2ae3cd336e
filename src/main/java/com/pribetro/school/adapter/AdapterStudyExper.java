/*
 * Displays study-experience records, one per row, showing start and end dates, school, type,
 * program, session, class and master name. A tapped record is handed back to the hosting
 * ActivityStudyExperenceList through its add method. Binding turns each element into a Map with
 * JsonHelper.objToMap, whereas the click casts the raw element to Map, so tapping works only when
 * elements are Map instances. The context passed in must be that activity, because the click casts
 * it.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.ActivityStudyExperenceList;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterStudyExper extends RecyclerView.Adapter {

    private Context context;
    private List list;

    public AdapterStudyExper(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_studyexper, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;
        // The dates are shown as the strings the map holds, with no parsing or reformatting. A
        // missing key reaches formatNullTo_ as the text "null".
        String startTime = StringUtil.formatNullTo_("" + map.get("startDate"));
        String endTime = StringUtil.formatNullTo_("" + map.get("endDate"));
        vh.item_studyexper_startTime.setText(startTime);
        vh.item_studyexper_endTime.setText(endTime);
        vh.item_studyexper_schoolName.setText(StringUtil.formatNullTo_("" + map.get("collegeName")));
        // xueduan shows type, zhuanye shows program, rxnj shows sessionName, banji shows className
        // and banzhuren shows masterName.
        vh.item_studyexper_xueduan.setText(StringUtil.formatNullTo_("" + map.get("type")));
        vh.item_studyexper_zhuanye.setText(StringUtil.formatNullTo_("" + map.get("program")));
        vh.item_studyexper_rxnj.setText(StringUtil.formatNullTo_("" + map.get("sessionName")));
        vh.item_studyexper_banji.setText(StringUtil.formatNullTo_("" + map.get("className")));
        vh.item_studyexper_banzhuren.setText(StringUtil.formatNullTo_("" + map.get("masterName")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {

        BaseTextView item_studyexper_startTime;
        BaseTextView item_studyexper_endTime;
        BaseTextView item_studyexper_schoolName;
        BaseTextView item_studyexper_xueduan;
        BaseTextView item_studyexper_zhuanye;
        BaseTextView item_studyexper_rxnj;
        BaseTextView item_studyexper_banji;
        BaseTextView item_studyexper_banzhuren;

        /**
         * Runs once per holder, so each holder gets exactly one click listener. That listener
         * serves every row the holder is later bound to.
         */
        public VH(View itemView) {
            super(itemView);
            item_studyexper_startTime = (BaseTextView) itemView.findViewById(R.id.item_studyexper_startTime);
            item_studyexper_endTime = (BaseTextView) itemView.findViewById(R.id.item_studyexper_endTime);
            item_studyexper_schoolName = (BaseTextView) itemView.findViewById(R.id.item_studyexper_schoolName);
            item_studyexper_xueduan = (BaseTextView) itemView.findViewById(R.id.item_studyexper_xueduan);
            item_studyexper_zhuanye = (BaseTextView) itemView.findViewById(R.id.item_studyexper_zhuanye);
            item_studyexper_rxnj = (BaseTextView) itemView.findViewById(R.id.item_studyexper_rxnj);
            item_studyexper_banji = (BaseTextView) itemView.findViewById(R.id.item_studyexper_banji);
            item_studyexper_banzhuren = (BaseTextView) itemView.findViewById(R.id.item_studyexper_banzhuren);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the holder has no current adapter position, so there is no row to
                    // pass on.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The whole row map, not just an id, goes to the activity's add. The context
                    // cast that follows throws ClassCastException if the adapter was built with
                    // any other Context.
                    Map map = (Map) list.get(position);
                    ((ActivityStudyExperenceList) context).add(map);
                }
            });
        }
    }
}
