/*
 * Lists work-experience records as rows that expand and collapse, showing dates, company,
 * industry, description, an overseas-work label, achievements and a duty / title line. Each row's
 * expanded state lives in its data Map under the key "c". Tapping the header flips that flag and
 * calls notifyItemChanged, which rebinds the row and shows or hides the detail section. Taps on
 * the detail section or anywhere else on the row pass the row's Map to the hosting
 * ActivityWorkExperenceList through its onItemClick. The adapter therefore only works when it is
 * created with that activity as its Context.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.ActivityWorkExperenceList;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterWorkExper extends RecyclerView.Adapter {

    private List list;
    private Context context;

    public AdapterWorkExper(Context context, List list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View adapter = LayoutInflater.from(context).inflate(R.layout.item_workexper, null);
        return new VH(adapter);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Entries are converted with objToMap here, while the click handlers below cast list
        // entries straight to Map, so entries must be Maps for taps to work.
        JsonHelper jsonHelper = JsonHelper.getInstance();
        Map map = jsonHelper.objToMap(list.get(position));
        VH vh = (VH) holder;
        // Both dates are formatted once and reused for the header time and the second time line,
        // joined as start - end; for example, start 2018 and end 2020 show as "2018 - 2020".
        String startDate= StringUtil.formatNullTo_(""+map.get("startDate"));
        String endDate= StringUtil.formatNullTo_(""+map.get("endDate"));
        vh.item_exper_time.setText(startDate+" - "+endDate);
        vh.item_exper_dw.setText(StringUtil.formatNullTo_(""+map.get("companyName")));
        vh.item_exper_hangye.setText(StringUtil.formatNullTo_(""+map.get("industry")));
        vh.item_exper_miaoshu.setText(StringUtil.formatNullTo_(""+map.get("dutyDesc")));
        // Only "0" and "1" are handled. Any other value clears the text.
        String hw=""+map.get("returnees");
        if (hw.equals("0")){
            vh.item_exper_haiwai.setText("无");
        }else if (hw.equals("1")){
            vh.item_exper_haiwai.setText("有海外工作经历");
        }else {
            vh.item_exper_haiwai.setText("");
        }
        vh.item_exper_chengjiu.setText(StringUtil.formatNullTo_(""+map.get("workAchievement")));
        // "c" marks whether the item is expanded
        boolean isC=false;
        // A missing flag counts as collapsed, and a present one must be a Boolean or the cast
        // throws.
        if (map.get("c")!=null){
            isC=(boolean)map.get("c");
        }

        if (isC){
            vh.item_exper_down.setVisibility(View.VISIBLE);
        }else {
            vh.item_exper_down.setVisibility(View.GONE);
        }

        vh.item_workexper_timenew.setText(startDate+" - "+endDate);
        vh.item_workexper_danweinew.setText(StringUtil.formatNullTo_(""+map.get("companyName")));

        // Duty and title are joined with a slash, so duty A and title B show as "A / B".
        vh.item_workexper_zwzcnew.setText(StringUtil.formatNullTo_(""+map.get("duty"))+" / "+StringUtil.formatNullTo_(""+map.get("jobTitleName")));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_exper_time;
        BaseTextView item_exper_dw;
        BaseTextView item_exper_hangye;
        BaseTextView item_exper_miaoshu;
        BaseTextView item_exper_haiwai;
        BaseTextView item_exper_chengjiu;
        LinearLayout item_exper_up;
        LinearLayout item_exper_down;

        BaseTextView item_workexper_timenew;
        BaseTextView item_workexper_danweinew;
        BaseTextView item_workexper_zwzcnew;

        LinearLayout item_workexper_llnew;
        public VH(View itemView) {
            super(itemView);
            item_exper_time = (BaseTextView) itemView.findViewById(R.id.item_exper_time);
            item_exper_dw = (BaseTextView) itemView.findViewById(R.id.item_exper_dw);
            item_exper_hangye = (BaseTextView) itemView.findViewById(R.id.item_exper_hangye);
            item_exper_miaoshu = (BaseTextView) itemView.findViewById(R.id.item_exper_miaoshu);
            item_exper_haiwai = (BaseTextView) itemView.findViewById(R.id.item_exper_haiwai);
            item_exper_chengjiu = (BaseTextView) itemView.findViewById(R.id.item_exper_chengjiu);
            item_exper_up = (LinearLayout) itemView.findViewById(R.id.item_exper_up);
            item_exper_down = (LinearLayout) itemView.findViewById(R.id.item_exper_down);

            item_workexper_timenew = (BaseTextView) itemView.findViewById(R.id.item_workexper_timenew);
            item_workexper_danweinew = (BaseTextView) itemView.findViewById(R.id.item_workexper_danweinew);
            item_workexper_zwzcnew = (BaseTextView) itemView.findViewById(R.id.item_workexper_zwzcnew);

            item_workexper_llnew = (LinearLayout) itemView.findViewById(R.id.item_workexper_llnew);
            // Flips the stored flag and rebinds only this row. Here the flag must already hold a
            // Boolean, unlike in onBindViewHolder, where a missing one counts as collapsed.
            item_exper_up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    map.put("c", !(boolean) map.get("c"));
                    notifyItemChanged(position);

                }
            });

            // Does the same as the whole-row listener below, and the cast requires context to be
            // an ActivityWorkExperenceList.
            item_exper_down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    ((ActivityWorkExperenceList) context).onItemClick(map);
                }
            });

            // Catches taps outside the header and detail section and passes the same row Map to
            // the activity.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    ((ActivityWorkExperenceList) context).onItemClick(map);

                }
            });
        }

    }

}
