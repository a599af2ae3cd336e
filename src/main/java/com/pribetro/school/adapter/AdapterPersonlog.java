/*
 * Shows health check log entries, each with a split time, the reporter, the operator, a symptom
 * summary, a remark and a handling opinion. onBindViewHolder casts each element straight to Map
 * and formats createTime through TimeTo2. It builds the symptom text with getZhengZhuang, whose
 * output also depends on the unitTypeTwo value kept in SPUtil.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.util.TimeTo2;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterPersonlog extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterPersonlog(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_person_log, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);
        // Every ".0" in the string is removed, so a trailing fractional second such as
        // "12:30:00.0" becomes "12:30:00"; a missing createTime becomes "null".
        String timedata = (map.get("createTime") + "").replace(".0", "");
        // Only the first two entries are used: one for the main time text and one for the smaller
        // time text.
        String[] times = TimeTo2.timeTo2(timedata);
        String time = times[0];
        String timeSmall = times[1];
        String sbr = StringUtil.formatNullTo_(map.get("name") + ""); //申报人
        vh.item_personlog_time.setText(time);
        vh.item_personlog_timeSmall.setText(timeSmall);
        vh.item_personlog_sbr.setText(sbr);
        vh.item_personlog_czr.setText(StringUtil.formatNullTo_(map.get("handleUserName") + ""));//填报人(操作人)
        String zengzhuang = getZhengZhuang(map);//体征症状
        vh.item_personlog_zengzhuang.setText(StringUtil.formatNullTo_(zengzhuang));//体征症状
        vh.item_personlog_shuoming.setText(StringUtil.formatNullTo_(map.get("remark") + ""));//说明
        vh.item_personlog_yijian.setText(StringUtil.formatNullTo_(map.get("handle") + ""));//处理意见

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView
                item_personlog_time, item_personlog_timeSmall,
                item_personlog_sbr, item_personlog_czr, item_personlog_zengzhuang, item_personlog_shuoming,
                item_personlog_yijian;

        public VH(View itemView) {
            super(itemView);
            item_personlog_time = itemView.findViewById(R.id.item_personlog_time);
            item_personlog_timeSmall = itemView.findViewById(R.id.item_personlog_timeSmall);
            item_personlog_sbr = itemView.findViewById(R.id.item_personlog_sbr);
            item_personlog_czr = itemView.findViewById(R.id.item_personlog_czr);
            item_personlog_zengzhuang = itemView.findViewById(R.id.item_personlog_zengzhuang);
            item_personlog_shuoming = itemView.findViewById(R.id.item_personlog_shuoming);
            item_personlog_yijian = itemView.findViewById(R.id.item_personlog_yijian);
        }
    }

    /**
     * Builds one line per present symptom in a fixed order, then drops the final newline. A flag
     * counts only when its text is exactly "1". isHot counts for any value other than empty or
     * "null" and shows that value. Example: isNormal "1" and isCough "1" give 正常, a newline, then
     * 咳嗽; no flags give an empty string.
     */
    private String getZhengZhuang(Map map) {
        StringBuilder symptoms = new StringBuilder();
        if (("" + map.get("isNormal")).equals("1")) {
            symptoms.append("正常\n");
        }
        if (!("" + map.get("isHot")).equals("") && !("" + map.get("isHot")).equals("null")) {
            symptoms.append("发烧(" + map.get("isHot") + "度)\n");
        }
        if (("" + map.get("isHeadache")).equals("1")) {
            symptoms.append("头痛\n");
        }
        if (("" + map.get("isCough")).equals("1")) {
            symptoms.append("咳嗽\n");
        }
        if (("" + map.get("isThroat")).equals("1")) {
            symptoms.append("咽红\n");
        }
        if (("" + map.get("isNose")).equals("1")) {
            symptoms.append("流涕\n");
        }
        // Units whose unitTypeTwo is "4" or "9" skip the isNasal and isBody lines; the preference
        // is read once for each comparison.
        if ("4".equals(SPUtil.getInstance().getValue("unitTypeTwo", "")) || "9".equals(SPUtil.getInstance().getValue("unitTypeTwo", ""))) {//这两类单位不显示以下症状

        } else {
            // A single isNasal flag adds two lines.
            if (("" + map.get("isNasal")).equals("1")) {
                symptoms.append("湿疹\n");
                symptoms.append("疱疹\n");
            }
            if (("" + map.get("isBody")).equals("1")) {
                symptoms.append("腮部肿大\n");
            }
        }
        String string;
        // This check keeps an empty builder from being cut to a negative length.
        if (symptoms.length() != 0) {
            string = symptoms.substring(0, symptoms.length() - 1);
        } else {
            string = symptoms.toString();
        }
        return string;
    }
}
