/*
 * Shows rows of records, each with its createTime and a set of labels whose visibility and look
 * come from paired keys in the row map, such as isHot with isHotType. A stored unitTypeTwo
 * preference other than "4" or "9" hides two extra rows. The remark label appears only when remark
 * holds text. Row taps go to the host ActivityHealthState.onItemClick, while the
 * FragmentPersonHistory reference is only kept for its getter and setter.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.sudent.ActivityHealthState;
import com.pribetro.school.view.sudent.FragmentPersonHistory;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterHealthState extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private FragmentPersonHistory fragmentPersonHistory;

    public AdapterHealthState(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_healthstate, null);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // Stringifying before formatNullTo_ turns a missing createTime into the text "null" first.
        vh.item_healthstate_time.setText(StringUtil.formatNullTo_(map.get("createTime") + ""));
        // Any stored value other than "4" or "9", including the "" default used when nothing is
        // stored, hides both rows.
        if(!("4".equals(SPUtil.getInstance().getValue("unitTypeTwo",""))) && !("9".equals(SPUtil.getInstance().getValue("unitTypeTwo",""))) ){
           vh.rl_szpz.setVisibility(View.GONE);
           vh.rl_sbzd.setVisibility(View.GONE);
        }

        // Each call pairs a label with a show key and a type key; isHot is the only pair treated
        // as text, and the rest are shown or hidden with a background image, as traced in isShow.
        isShow(vh.item_healthstate_zhengchang, "isNormal", "isNormalType", map);
        isShow(vh.item_healthstate_fare, "isHot", "isHotType", map);
        isShow(vh.item_healthstate_touteng, "isHeadache", "isHeadacheType", map);
        isShow(vh.item_healthstate_kesou, "isCough", "isCoughType", map);
        isShow(vh.item_healthstate_yanteng, "isThroat", "isThroatType", map);
        isShow(vh.item_healthstate_liuti, "isNose", "isNoseType", map);
        isShow(vh.item_healthstate_bisai, "isNasal", "isNasalType", map);
        isShow(vh.item_healthstate_quanshen, "isBody", "isBodyType", map);
        // Stringifying turns a missing remark into "null", which is why "null" is tested alongside
        // the empty string.
        String remark = map.get("remark") + "";
        if (remark.equals("") || remark.equals("null")) {
            vh.item_healthstate_shuoming.setVisibility(View.GONE);
        } else {
            vh.item_healthstate_shuoming.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public FragmentPersonHistory getFragmentPersonHistory() {
        return fragmentPersonHistory;
    }

    public void setFragmentPersonHistory(FragmentPersonHistory fragmentPersonHistory) {
        this.fragmentPersonHistory = fragmentPersonHistory;
    }

    /**
     * Derives one label's state from two map entries, both stringified so a missing entry reads as
     * "null". typelabel names the entry that sets visibility or text, and typevalue the entry that
     * sets color or background.
     */
    public void isShow(TextView textView, String typelabel, String typevalue, Map map) {
        String typelabels = map.get(typelabel) + "";
        String typevalues = map.get(typevalue) + "";
        // Only "isHot" carries its own text, which is shown unless it is empty or "null". Its type
        // picks red text for "0" and blue for anything else, so with both entries missing the
        // label is hidden and colored blue.
        if (typelabel.equals("isHot")) {
            if (typelabels.equals("") || typelabels.equals("null")) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(typelabels);
            }

            if (typevalues.equals("0")) {
                textView.setTextColor(context.getResources().getColor(R.color.red));
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.blue));
            }

        } else {
            // Every other pair works as a flag: the label shows only for exactly "1", so "01" or a
            // missing entry hides it. The type picks student_gou for "0" and gou_blue otherwise;
            // for example, isCough "1" with isCoughType "0" shows the label on student_gou.
            if (typelabels.equals("1")) {
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }

            if (typevalues.equals("0")) {
                textView.setBackgroundResource(R.mipmap.student_gou);
            } else {
                textView.setBackgroundResource(R.mipmap.gou_blue);
            }
        }
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_healthstate_time;
        BaseTextView item_healthstate_zhengchang;
        BaseTextView item_healthstate_fare;
        BaseTextView item_healthstate_touteng;
        BaseTextView item_healthstate_kesou;
        BaseTextView item_healthstate_yanteng;
        BaseTextView item_healthstate_bisai;
        BaseTextView item_healthstate_liuti;
        BaseTextView item_healthstate_guanjie;
        BaseTextView item_healthstate_quanshen;
        BaseTextView item_healthstate_shuoming;
        private RelativeLayout rl_szpz;
        private RelativeLayout rl_sbzd;

        public VH(View itemView) {
            super(itemView);
            rl_szpz = (RelativeLayout) itemView.findViewById(R.id.rl_szpz);
            rl_sbzd = (RelativeLayout) itemView.findViewById(R.id.rl_sbzd);
            item_healthstate_time = (BaseTextView) itemView.findViewById(R.id.item_healthstate_time);
            item_healthstate_zhengchang = (BaseTextView) itemView.findViewById(R.id.item_healthstate_zhengchang);
            item_healthstate_fare = (BaseTextView) itemView.findViewById(R.id.item_healthstate_fare);
            item_healthstate_touteng = (BaseTextView) itemView.findViewById(R.id.item_healthstate_touteng);
            item_healthstate_kesou = (BaseTextView) itemView.findViewById(R.id.item_healthstate_kesou);
            item_healthstate_yanteng = (BaseTextView) itemView.findViewById(R.id.item_healthstate_yanteng);
            item_healthstate_bisai = (BaseTextView) itemView.findViewById(R.id.item_healthstate_bisai);
            item_healthstate_liuti = (BaseTextView) itemView.findViewById(R.id.item_healthstate_liuti);
            item_healthstate_guanjie = (BaseTextView) itemView.findViewById(R.id.item_healthstate_guanjie);
            item_healthstate_quanshen = (BaseTextView) itemView.findViewById(R.id.item_healthstate_quanshen);
            item_healthstate_shuoming = (BaseTextView) itemView.findViewById(R.id.item_healthstate_shuoming);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    // The click is ignored while the holder is
                    // unbound.
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The element is cast straight to Map rather than converted through
                    // JsonHelper. The cast that follows throws ClassCastException unless context
                    // is an ActivityHealthState.
                    Map map = (Map) list.get(adapterPosition);
                    ((ActivityHealthState) context).onItemClick(map);
                }
            });
        }

    }

}
