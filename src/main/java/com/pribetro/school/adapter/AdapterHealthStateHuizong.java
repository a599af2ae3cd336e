/*
 * Renders a summary table in a RecyclerView from a list of maps, with a header row at position 0
 * and a data row for every later position. Each element is read as a Map, and its "t" entry picks
 * one of three display modes ("all", "part", "dui"). The mode decides which column groups and
 * marker views are shown and which map keys fill the cells. A stored preference value,
 * unitTypeTwo, decides whether two extra column groups stay visible. Taps on data rows and on the
 * yichang cell go to the fragment given through setFragmentHealthStateHuizong, and the context
 * must be an Activity because the header reads its launching intent.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.sudent.FragmentHealthStateHuizong;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * Position 0 always binds a VH_Lable header and every other position binds a VH row. The same list
 * backs both, so list.get(0) is the header's own data map and must also be a Map.
 */
public class AdapterHealthStateHuizong extends RecyclerView.Adapter {
    /**
     * Used to inflate rows and read colors, and cast to Activity when binding the header, so it
     * must be an Activity instance.
     */
    private Context context;
    /**
     * Raw list whose elements are cast to Map on every bind and every click. The constructor
     * stores the list as given, so the size and contents seen are whatever the list holds at that
     * moment.
     */
    private List list;
    /**
     * Receives row and yichang clicks from VH. It stays null until the setter is called, and both
     * click handlers call it directly.
     */
    private FragmentHealthStateHuizong fragmentHealthStateHuizong;

    /**
     * Stores both references without copying. The click target is set separately through
     * setFragmentHealthStateHuizong.
     */
    public AdapterHealthStateHuizong(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 0 comes only from getItemViewType for position 0, so exactly one header is
        // inflated per list.
        if (viewType == 0) {
            return new VH_Lable(LayoutInflater.from(context).inflate(R.layout.item_student_huizonglable, null));
        }
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_healthstate_huizong, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every element is cast to Map here, for header and data rows alike.
        Map map = (Map) list.get(position);
        // String concatenation turns a missing or null "t" into the text "null". That value
        // matches none of the three modes, so the branches below leave the affected views exactly
        // as the layout or an earlier bind left them.
        String s = "" + map.get("t");
        if (holder instanceof VH_Lable) {
            VH_Lable vh = (VH_Lable) holder;
            // The header title is the "mc" extra of the Activity's launching intent, not a value
            // from the list.
            vh.btv_name.setText(((Activity) context).getIntent().getStringExtra("mc"));
            // The four szpz and four sbzd header views are hidden unless the preference equals "4"
            // or "9". For example, "4" keeps them and "" hides them. This test matches the one on
            // data rows, so header and cells agree.
            if (!"4".equals(SPUtil.getInstance().getValue("unitTypeTwo", "")) && !"9".equals(SPUtil.getInstance().getValue("unitTypeTwo", ""))) {
                vh.btv_sbzd.setVisibility(View.GONE);
                vh.btv_sbzd2.setVisibility(View.GONE);
                vh.btv_szpz.setVisibility(View.GONE);
                vh.btv_szpz2.setVisibility(View.GONE);
                vh.tv_sbzd.setVisibility(View.GONE);
                vh.tv_sbzd2.setVisibility(View.GONE);
                vh.tv_szpz.setVisibility(View.GONE);
                vh.tv_szpz2.setVisibility(View.GONE);
            }

            // In "all" mode the header shows the number column and the total column and hides the
            // icon frame.
            if (s.equals("all")) {
                vh.item_student_huizonglable_num.setVisibility(View.VISIBLE);
                vh.item_student_huizonglable_icon.setVisibility(View.GONE);
                vh.item_student_huizonglable_total.setVisibility(View.VISIBLE);
            } else if (s.equals("part")) {
                vh.item_student_huizonglable_num.setVisibility(View.VISIBLE);
                vh.item_student_huizonglable_icon.setVisibility(View.GONE);
                vh.item_student_huizonglable_total.setVisibility(View.GONE);
            } else if (s.equals("dui")) {
                vh.item_student_huizonglable_num.setVisibility(View.GONE);
                vh.item_student_huizonglable_icon.setVisibility(View.VISIBLE);
                vh.item_student_huizonglable_total.setVisibility(View.GONE);
            }
        } else if (holder instanceof VH) {
            VH vh = (VH) holder;

            // hide the szpz/sbzd columns unless unitTypeTwo is "4" or "9"
            if (!"4".equals(SPUtil.getInstance().getValue("unitTypeTwo", "")) && !"9".equals(SPUtil.getInstance().getValue("unitTypeTwo", ""))) {
                vh.rl_szpz.setVisibility(View.GONE);
                vh.rl_sbzd.setVisibility(View.GONE);
            }

            // The name cell is filled the same way in every mode.
            vh.item_healthstate_huizong_jigou.setText(StringUtil.formatNullTo_("" + map.get("name")));
            // The background is reset to white on each bind, so a recycled row never carries
            // another row's background.
            vh.item_healthstate_huizong_ll.setBackgroundColor(context.getResources().getColor(R.color.white));

            // Text colors are reset here on every bind before is0 runs. is0 keeps whatever color
            // is current unless the text is "0", so this reset is what lets a recycled cell that
            // was greyed regain red or black.
            vh.item_healthstate_huizong_weishenbao.setTextColor(context.getResources().getColor(R.color.red));
            vh.item_healthstate_huizong_zhengchang.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.item_healthstate_huizong_fare.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.item_healthstate_huizong_touteng.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.item_healthstate_huizong_kesou.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.item_healthstate_huizong_yanteng.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.item_healthstate_huizong_liuti.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.item_healthstate_huizong_bise.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.item_healthstate_huizong_guanjieteng.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.item_healthstate_huizong_qsbs.setTextColor(context.getResources().getColor(R.color.text_black));

            // In "all" mode the weishenbao group is hidden and the total and yichang groups are
            // shown. Every count cell is filled from its *Count key, and the listed marker views
            // are hidden.
            if (s.equals("all")) {
                ((ViewGroup) vh.item_healthstate_huizong_weishenbao.getParent()).setVisibility(View.GONE);
                ((ViewGroup) vh.item_healthstate_huizong_total.getParent()).setVisibility(View.VISIBLE);
                ((ViewGroup) vh.item_healthstate_huizong_yichang.getParent()).setVisibility(View.VISIBLE);

                vh.item_healthstate_huizong_weishenbao.setText(StringUtil.formatNullTo_("" + map.get("isNoShenbao")));
                vh.item_healthstate_huizong_zhengchang.setText(StringUtil.formatNullTo_("" + map.get("isNormalCount")));
                vh.item_healthstate_huizong_fare.setText(StringUtil.formatNullTo_("" + map.get("isHotCount")));
                vh.item_healthstate_huizong_touteng.setText(StringUtil.formatNullTo_("" + map.get("isHeadacheCount")));
                vh.item_healthstate_huizong_kesou.setText(StringUtil.formatNullTo_("" + map.get("isCoughCount")));
                vh.item_healthstate_huizong_yanteng.setText(StringUtil.formatNullTo_("" + map.get("isThroatCount")));
                vh.item_healthstate_huizong_liuti.setText(StringUtil.formatNullTo_("" + map.get("isNoseCount")));
                vh.item_healthstate_huizong_bise.setText(StringUtil.formatNullTo_("" + map.get("isNasalCount")));
                vh.item_healthstate_huizong_qsbs.setText(StringUtil.formatNullTo_("" + map.get("isBodyCount")));
                vh.item_healthstate_huizong_shuoming.setText(StringUtil.formatNullTo_("" + map.get("remarkCount")));

                vh.item_healthstate_huizong_total.setText(StringUtil.formatNullTo_("" + map.get("totalStudent")));
                vh.item_healthstate_huizong_yichang.setText(StringUtil.formatNullTo_("" + map.get("totalNoNormal")));

                vh.item_healthstate_huizong_weishenbao_dh.setVisibility(View.GONE);
                vh.item_healthstate_huizong_zhengchang_dh.setVisibility(View.GONE);
                vh.item_healthstate_huizong_touteng_dh.setVisibility(View.GONE);
                vh.item_healthstate_huizong_kesou_dh.setVisibility(View.GONE);
                vh.item_healthstate_huizong_yanteng_dh.setVisibility(View.GONE);
                vh.item_healthstate_huizong_liuti_dh.setVisibility(View.GONE);
                vh.item_healthstate_huizong_bise_dh.setVisibility(View.GONE);
                vh.item_healthstate_huizong_qsbs_dh.setVisibility(View.GONE);
                vh.item_healthstate_huizong_shuoming_dh.setVisibility(View.GONE);
            } else if (s.equals("part")) {
                ((ViewGroup) vh.item_healthstate_huizong_weishenbao.getParent()).setVisibility(View.GONE);
                ((ViewGroup) vh.item_healthstate_huizong_total.getParent()).setVisibility(View.VISIBLE);
                ((ViewGroup) vh.item_healthstate_huizong_yichang.getParent()).setVisibility(View.VISIBLE);

                vh.item_healthstate_huizong_weishenbao.setText(StringUtil.formatNullTo_("" + map.get("isNoShenbao")));
                vh.item_healthstate_huizong_zhengchang.setText(StringUtil.formatNullTo_("" + map.get("isNormalCount")));
                vh.item_healthstate_huizong_fare.setText(StringUtil.formatNullTo_("" + map.get("isHotCount")));
                vh.item_healthstate_huizong_touteng.setText(StringUtil.formatNullTo_("" + map.get("isHeadacheCount")));
                vh.item_healthstate_huizong_kesou.setText(StringUtil.formatNullTo_("" + map.get("isCoughCount")));
                vh.item_healthstate_huizong_yanteng.setText(StringUtil.formatNullTo_("" + map.get("isThroatCount")));
                vh.item_healthstate_huizong_liuti.setText(StringUtil.formatNullTo_("" + map.get("isNoseCount")));
                vh.item_healthstate_huizong_bise.setText(StringUtil.formatNullTo_("" + map.get("isNasalCount")));
                vh.item_healthstate_huizong_qsbs.setText(StringUtil.formatNullTo_("" + map.get("isBodyCount")));
                vh.item_healthstate_huizong_shuoming.setText(StringUtil.formatNullTo_("" + map.get("remarkCount")));

                vh.item_healthstate_huizong_total.setText(StringUtil.formatNullTo_("" + map.get("totalStudent")));
                vh.item_healthstate_huizong_yichang.setText(StringUtil.formatNullTo_("" + map.get("totalNoNormal")));

                vh.item_healthstate_huizong_weishenbao_dh.setVisibility(View.GONE);
                vh.item_healthstate_huizong_zhengchang_dh.setVisibility(View.GONE);
                vh.item_healthstate_huizong_touteng_dh.setVisibility(View.GONE);
                vh.item_healthstate_huizong_kesou_dh.setVisibility(View.GONE);
                vh.item_healthstate_huizong_yanteng_dh.setVisibility(View.GONE);
                vh.item_healthstate_huizong_liuti_dh.setVisibility(View.GONE);
                vh.item_healthstate_huizong_bise_dh.setVisibility(View.GONE);
                vh.item_healthstate_huizong_qsbs_dh.setVisibility(View.GONE);
                vh.item_healthstate_huizong_shuoming_dh.setVisibility(View.GONE);

            } else if (s.equals("dui")) {
                ((ViewGroup) vh.item_healthstate_huizong_weishenbao.getParent()).setVisibility(View.GONE);
                ((ViewGroup) vh.item_healthstate_huizong_total.getParent()).setVisibility(View.GONE);
                ((ViewGroup) vh.item_healthstate_huizong_yichang.getParent()).setVisibility(View.GONE);

                // Position 1 is the first row after the header. It alone shows the *Count totals
                // in "dui" mode. For example, with isCoughCount 3 the kesou cell reads whatever
                // formatNullTo_ returns for "3".
                if (position == 1) {
                    vh.item_healthstate_huizong_weishenbao.setText(StringUtil.formatNullTo_("" + map.get("isNoShenbao")));
                    vh.item_healthstate_huizong_zhengchang.setText(StringUtil.formatNullTo_("" + map.get("isNormalCount")));
                    vh.item_healthstate_huizong_fare.setText(StringUtil.formatNullTo_("" + map.get("isHotCount")));
                    vh.item_healthstate_huizong_touteng.setText(StringUtil.formatNullTo_("" + map.get("isHeadacheCount")));
                    vh.item_healthstate_huizong_kesou.setText(StringUtil.formatNullTo_("" + map.get("isCoughCount")));
                    vh.item_healthstate_huizong_yanteng.setText(StringUtil.formatNullTo_("" + map.get("isThroatCount")));
                    vh.item_healthstate_huizong_liuti.setText(StringUtil.formatNullTo_("" + map.get("isNoseCount")));
                    vh.item_healthstate_huizong_bise.setText(StringUtil.formatNullTo_("" + map.get("isNasalCount")));
                    vh.item_healthstate_huizong_qsbs.setText(StringUtil.formatNullTo_("" + map.get("isBodyCount")));
                    vh.item_healthstate_huizong_shuoming.setText(StringUtil.formatNullTo_("" + map.get("remarkCount")));

                    vh.item_healthstate_huizong_total.setText(StringUtil.formatNullTo_("" + map.get("totalStudent")));
                    vh.item_healthstate_huizong_yichang.setText(StringUtil.formatNullTo_("" + map.get("totalNoNormal")));
                } else {
                    vh.item_healthstate_huizong_weishenbao.setText("");
                    vh.item_healthstate_huizong_zhengchang.setText("");
                    vh.item_healthstate_huizong_fare.setText(StringUtil.formatNullTo_("" + map.get("isHot")));
                    vh.item_healthstate_huizong_touteng.setText("");
                    vh.item_healthstate_huizong_kesou.setText("");
                    vh.item_healthstate_huizong_yanteng.setText("");
                    vh.item_healthstate_huizong_liuti.setText("");
                    vh.item_healthstate_huizong_bise.setText("");
                    vh.item_healthstate_huizong_qsbs.setText("");
                    vh.item_healthstate_huizong_shuoming.setText("");
                    vh.item_healthstate_huizong_yichang.setText("");
                    vh.item_healthstate_huizong_total.setText("");
                }
                // These calls run for every "dui" row, position 1 included, so each marker follows
                // its key in that row's map. For example, isCough "1" shows kesou_dh.
                isShow(vh.item_healthstate_huizong_zhengchang_dh, "isNormal", map);
                isShow(vh.item_healthstate_huizong_touteng_dh, "isHeadache", map);
                isShow(vh.item_healthstate_huizong_kesou_dh, "isCough", map);
                isShow(vh.item_healthstate_huizong_yanteng_dh, "isThroat", map);
                isShow(vh.item_healthstate_huizong_liuti_dh, "isNose", map);
                isShow(vh.item_healthstate_huizong_bise_dh, "isNasal", map);
                isShow(vh.item_healthstate_huizong_qsbs_dh, "isBody", map);
                isShow(vh.item_healthstate_huizong_shuoming_dh, "remark", map);
            }

            // grey out zero values
            is0(vh.item_healthstate_huizong_weishenbao);
            // These calls run after every branch has written its text, so they see the final
            // value. In "dui" rows other than position 1 the cells are empty, so they keep the
            // colors set above.
            is0(vh.item_healthstate_huizong_zhengchang);
            is0(vh.item_healthstate_huizong_fare);
            is0(vh.item_healthstate_huizong_touteng);
            is0(vh.item_healthstate_huizong_kesou);
            is0(vh.item_healthstate_huizong_yanteng);
            is0(vh.item_healthstate_huizong_liuti);
            is0(vh.item_healthstate_huizong_bise);
            is0(vh.item_healthstate_huizong_qsbs);
            is0(vh.item_healthstate_huizong_shuoming);
        }

    }

    /**
     * Reads the current colors before the check and, for any text other than "0", reapplies those
     * same colors unchanged. The call only ever greys a zero and never picks a color of its own.
     * For example, weishenbao set to red with text "0" turns line_gray, while text "5" stays red.
     */
    public void is0(TextView tv) {
        // Captured first so the else branch can restore exactly the color set during bind,
        // including red for weishenbao.
        ColorStateList color = tv.getTextColors();
        if (tv.getText().equals("0")) {
            tv.setTextColor(context.getResources().getColor(R.color.line_gray));
        } else {
            tv.setTextColor(color);
        }
    }

    /**
     * Shows or hides a marker view from a single map key. The value is turned into text by
     * concatenation, so a missing key reads as "null".
     */
    public void isShow(TextView tv, String key, Map map) {
        String s = "" + map.get(key);
        // The remark marker uses a different rule from the others. It is shown for any non-empty
        // value other than "null", so a remark "cold" shows it and a missing remark hides it.
        if (key.equals("remark")) {
            if (s.equals("") || s.equals("null")) {
                tv.setVisibility(View.GONE);
            } else {
                tv.setVisibility(View.VISIBLE);
            }
        } else {
            // Other markers show only for the exact text "1". An Integer 1 concatenates to "1" and
            // shows; "true", "0" or a missing key hides.
            if (s.equals("1")) {
                tv.setVisibility(View.VISIBLE);
            } else {
                tv.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemCount() {
        // The count includes the header row, so a list holding only the header renders that header
        // alone.
        return list.size();
    }

    /**
     * Returns the click target, which is null if the setter was never called.
     */
    public FragmentHealthStateHuizong getFragmentHealthStateHuizong() {
        return fragmentHealthStateHuizong;
    }

    /**
     * Must be called before the rows can be tapped, since both VH click handlers call the stored
     * fragment.
     */
    public void setFragmentHealthStateHuizong(FragmentHealthStateHuizong fragmentHealthStateHuizong) {
        this.fragmentHealthStateHuizong = fragmentHealthStateHuizong;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header. Every other position, including position 1 that "dui"
        // mode treats as the totals row, uses the ordinary row layout.
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    /**
     * Holds references to one data row's cells, looked up once per inflated view and reused across
     * binds. It also installs the two click handlers that forward to the fragment.
     */
    private class VH extends RecyclerView.ViewHolder {
        /**
         * These wrap the szpz and sbzd cells as whole groups, so hiding them removes the cell and
         * its surroundings together.
         */
        private RelativeLayout rl_szpz;
        private RelativeLayout rl_sbzd;
        BaseTextView item_healthstate_huizong_jigou;
        BaseTextView item_healthstate_huizong_weishenbao;
        BaseTextView item_healthstate_huizong_zhengchang;
        BaseTextView item_healthstate_huizong_fare;
        BaseTextView item_healthstate_huizong_touteng;
        BaseTextView item_healthstate_huizong_kesou;
        BaseTextView item_healthstate_huizong_yanteng;
        BaseTextView item_healthstate_huizong_liuti;
        BaseTextView item_healthstate_huizong_bise;
        BaseTextView item_healthstate_huizong_guanjieteng;
        BaseTextView item_healthstate_huizong_qsbs;
        BaseTextView item_healthstate_huizong_shuoming;
        LinearLayout item_healthstate_huizong_ll;
        BaseTextView item_healthstate_huizong_total;
        BaseTextView item_healthstate_huizong_yichang;
        /**
         * The *_dh views are the per-symptom marker views. They are hidden in "all" and "part"
         * modes and toggled by isShow in "dui" mode.
         */
        TextView item_healthstate_huizong_weishenbao_dh;
        TextView item_healthstate_huizong_zhengchang_dh;
        TextView item_healthstate_huizong_fare_dh;
        TextView item_healthstate_huizong_touteng_dh;
        TextView item_healthstate_huizong_kesou_dh;
        TextView item_healthstate_huizong_yanteng_dh;
        TextView item_healthstate_huizong_liuti_dh;
        TextView item_healthstate_huizong_bise_dh;
        TextView item_healthstate_huizong_qsbs_dh;
        TextView item_healthstate_huizong_shuoming_dh;

        /**
         * The views are found once when the holder is created. Listeners read the position at
         * click time, so they stay correct after the holder is rebound to another position.
         */
        public VH(View itemView) {
            super(itemView);

            rl_szpz = itemView.findViewById(R.id.rl_szpz);
            rl_sbzd = itemView.findViewById(R.id.rl_sbzd);

            item_healthstate_huizong_weishenbao_dh = itemView.findViewById(R.id.item_healthstate_huizong_weishenbao_dh);
            item_healthstate_huizong_zhengchang_dh = itemView.findViewById(R.id.item_healthstate_huizong_zhengchang_dh);
            item_healthstate_huizong_fare_dh = itemView.findViewById(R.id.item_healthstate_huizong_fare_dh);
            item_healthstate_huizong_touteng_dh = itemView.findViewById(R.id.item_healthstate_huizong_touteng_dh);
            item_healthstate_huizong_kesou_dh = itemView.findViewById(R.id.item_healthstate_huizong_kesou_dh);
            item_healthstate_huizong_yanteng_dh = itemView.findViewById(R.id.item_healthstate_huizong_yanteng_dh);
            item_healthstate_huizong_liuti_dh = itemView.findViewById(R.id.item_healthstate_huizong_liuti_dh);
            item_healthstate_huizong_bise_dh = itemView.findViewById(R.id.item_healthstate_huizong_bise_dh);
            item_healthstate_huizong_qsbs_dh = itemView.findViewById(R.id.item_healthstate_huizong_qsbs_dh);
            item_healthstate_huizong_shuoming_dh = itemView.findViewById(R.id.item_healthstate_huizong_shuoming_dh);

            item_healthstate_huizong_ll = itemView.findViewById(R.id.item_healthstate_huizong_ll);
            item_healthstate_huizong_jigou = itemView.findViewById(R.id.item_healthstate_huizong_jigou);
            item_healthstate_huizong_weishenbao = itemView.findViewById(R.id.item_healthstate_huizong_weishenbao);
            item_healthstate_huizong_zhengchang = itemView.findViewById(R.id.item_healthstate_huizong_zhengchang);
            item_healthstate_huizong_fare = itemView.findViewById(R.id.item_healthstate_huizong_fare);
            item_healthstate_huizong_touteng = itemView.findViewById(R.id.item_healthstate_huizong_touteng);
            item_healthstate_huizong_kesou = itemView.findViewById(R.id.item_healthstate_huizong_kesou);
            item_healthstate_huizong_yanteng = itemView.findViewById(R.id.item_healthstate_huizong_yanteng);
            item_healthstate_huizong_liuti = itemView.findViewById(R.id.item_healthstate_huizong_liuti);
            item_healthstate_huizong_bise = itemView.findViewById(R.id.item_healthstate_huizong_bise);
            item_healthstate_huizong_guanjieteng = itemView.findViewById(R.id.item_healthstate_huizong_guanjieteng);
            item_healthstate_huizong_qsbs = itemView.findViewById(R.id.item_healthstate_huizong_qsbs);
            item_healthstate_huizong_shuoming = itemView.findViewById(R.id.item_healthstate_huizong_shuoming);

            item_healthstate_huizong_total = itemView.findViewById(R.id.item_healthstate_huizong_total);
            item_healthstate_huizong_yichang = itemView.findViewById(R.id.item_healthstate_huizong_yichang);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read on each click rather than captured at bind time,
                    // because the holder is reused for different positions.
                    int adapterPosition = getAdapterPosition();
                    // NO_POSITION is returned while the holder's item is being removed or laid
                    // out. Returning here avoids indexing the list with -1.
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(adapterPosition);
                    // A row whose name equals this fixed string does not forward whole-row taps.
                    // The lookup expects every tapped row to carry a "name" entry.
                    if (map.get("name").equals("合计")) {
                        return;
                    }
                    fragmentHealthStateHuizong.onItemClick(adapterPosition, map);
                }
            });

            // This handler takes taps on the yichang cell itself, so those taps do not reach the
            // row listener. Unlike the row handler it has no name check, so the fixed-name row
            // forwards here too.
            item_healthstate_huizong_yichang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(adapterPosition);
                    fragmentHealthStateHuizong.onYiChangClick(adapterPosition, map);
                }
            });
        }
    }

    /**
     * Header holder for position 0. Its views are toggled per mode and by the unitTypeTwo
     * preference in onBindViewHolder.
     */
    private class VH_Lable extends RecyclerView.ViewHolder {
        private TextView btv_name;
        /**
         * The szpz and sbzd header labels are hidden together with the matching data-row groups
         * when the preference is neither "4" nor "9".
         */
        private BaseTextView btv_szpz, btv_szpz2, btv_sbzd, btv_sbzd2;
        private TextView tv_szpz, tv_szpz2, tv_sbzd, tv_sbzd2;
        FrameLayout item_student_huizonglable_icon;
        FrameLayout item_student_huizonglable_num;
        BaseTextView item_student_huizonglable_total;

        /**
         * Looks up every header view once. The header has no click handling, so taps on it are
         * never forwarded to the fragment.
         */
        public VH_Lable(View itemView) {
            super(itemView);
            btv_szpz = itemView.findViewById(R.id.btv_szpz);
            btv_szpz2 = itemView.findViewById(R.id.btv_szpz2);
            tv_szpz = itemView.findViewById(R.id.tv_szpz);
            tv_szpz2 = itemView.findViewById(R.id.tv_szpz2);

            btv_sbzd = itemView.findViewById(R.id.btv_sbzd);
            btv_sbzd2 = itemView.findViewById(R.id.btv_sbzd2);
            tv_sbzd = itemView.findViewById(R.id.tv_sbzd);
            tv_sbzd2 = itemView.findViewById(R.id.tv_sbzd2);

            btv_name = itemView.findViewById(R.id.btv_name);
            item_student_huizonglable_icon = itemView.findViewById(R.id.item_student_huizonglable_icon);
            item_student_huizonglable_num = itemView.findViewById(R.id.item_student_huizonglable_num);
            item_student_huizonglable_total = itemView.findViewById(R.id.item_student_huizonglable_total);
        }
    }
}
