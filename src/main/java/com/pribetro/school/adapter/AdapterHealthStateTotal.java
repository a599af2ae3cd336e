/*
 * Shows one row per person in a daily health sheet, each row a Map of string flags that drives
 * tick marks, a temperature field and a remark. onBindViewHolder draws the map through isShow, and
 * the holder's listeners write edits straight back into that same Map. Tapping a symptom cell runs
 * canEdit, then rev to toggle the flag, then notifyItemChanged so the row is redrawn from the
 * updated map. The context must be an ActivityHealthStateTotal, because rev and the remark click
 * cast it to call back into the screen.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.sudent.ActivityHealthStateTotal;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterHealthStateTotal extends RecyclerView.Adapter {
    private Context context;
    /**
     * Rows are Maps that the adapter changes in place, so the caller's list holds every edit made
     * through this adapter.
     */
    private List list;

    public AdapterHealthStateTotal(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_healthstate_total, null);
        VH vh = new VH(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        final VH vh = (VH) viewHolder;
        final Map map = (Map) list.get(i);
        // The saved unitTypeTwo setting is read for every row; unless it is "4" or "9", the
        // rl_szpz and rl_sbzd blocks are hidden, and in those two cases they keep the visibility
        // the layout gives them.
        if (!"4".equals(SPUtil.getInstance().getValue("unitTypeTwo", "")) &&
                !"9".equals(SPUtil.getInstance().getValue("unitTypeTwo", ""))) {
            vh.rl_szpz.setVisibility(View.GONE);
            vh.rl_sbzd.setVisibility(View.GONE);
        }
        // Concatenating with "" turns a missing or null value into the text "null" before the
        // formatter sees it.
        vh.item_healthstate_total_num.setText(StringUtil.formatNullTo_("" + map.get("studentNo")));
        vh.item_healthstate_total_name.setText(StringUtil.formatNullTo_("" + map.get("name")));
        // Each key is paired with its own view, so "isNose" drives liuti and "isNasal" drives
        // bisai; the click handlers use the same pairing.
        isShow("isNormal", vh.item_healthstate_total_zhengchang, map);
        isShow("isHeadache", vh.item_healthstate_total_touteng, map);
        isShow("isCough", vh.item_healthstate_total_kesou, map);
        isShow("isThroat", vh.item_healthstate_total_yanteng, map);
        isShow("isNose", vh.item_healthstate_total_liuti, map);
        isShow("isNasal", vh.item_healthstate_total_bisai, map);
        isShow("isBody", vh.item_healthstate_total_quanshen, map);
        isShow("remark", vh.item_healthstate_total_shuoming, map);
        // Calling setText here fires the holder's TextWatcher, which writes the shown text back
        // into this row's map under "isHot".
        vh.item_healthstate_total_fare.setText(StringUtil.formatNullTo_("" + map.get("isHot")));
    }

    /**
     * Chooses among three cases by key. For "remark", the view is visible when the value is
     * neither empty nor "null". For "isHot", the value becomes the view's text and the text colour
     * is red when the type is "0", blue otherwise. For any other key, the view is visible only
     * when the value is exactly "1". Example: isCough "1" with isCoughType "0" shows the
     * student_gou background, while any other type, including a missing one read as "null", shows
     * gou_blue.
     */
    public void isShow(String s, TextView v, Map map) {
        String value = "" + map.get(s);
        if (s.equals("remark")) {
            // Both checks are needed because a missing key arrives here as the string "null", not
            // as an empty string.
            if (value.equals("") || value.equals("null")) {
                v.setVisibility(View.GONE);
            } else {
                v.setVisibility(View.VISIBLE);
            }
        } else {
            // "<key>Type" of "0" marks a value reported by the person themselves
            String type = "" + map.get(s + "Type");
            if (s.equals("isHot")) {
                if (!value.equals("") && !value.equals("null")) {
                    v.setVisibility(View.VISIBLE);
                    v.setText(value);
                } else {
                    v.setVisibility(View.GONE);
                }
                if (type.equals("0")) {
                    v.setTextColor(context.getResources().getColor(R.color.red));
                } else {
                    v.setTextColor(context.getResources().getColor(R.color.blue));
                }
            } else {
                // Only the exact string "1" shows the tick; "0", "null" or any other text hides
                // it.
                if (value.equals("1")) {
                    v.setVisibility(View.VISIBLE);
                } else {
                    v.setVisibility(View.GONE);
                }
                if (type.equals("0")) {
                    v.setBackgroundResource(R.mipmap.student_gou);
                } else {
                    v.setBackgroundResource(R.mipmap.gou_blue);
                }
            }
        }
    }

    /**
     * A row is editable only while map.get("send") returns null. Otherwise a toast says the record
     * was already submitted and false is returned, and each caller stops before touching the map.
     */
    private boolean canEdit(Map map) {
        if (map.get("send") == null) {
            return true;
        } else {
            ToastUtil.showToast("该数据已经申报过，无法修改");
            return false;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Toggles one flag in the row map and keeps "isNormal" consistent with the symptoms. Only the
     * values "0" and "1" change anything, so a missing key, read as "null", is left as it is.
     * Every value it writes marks its type as "1".
     */
    private void rev(String s, Map map) {
        String type = ("" + map.get(s + "Type"));
        String value = ("" + map.get(s));
        if (s.equals("isNormal")) {
            // The activity decides whether the normal flag may change, and a refusal shows a toast
            // saying the person has self-reported abnormal data. Switching normal on from "0" is
            // left to the activity's setNormal, while switching it off just stores "0".
            if (((ActivityHealthStateTotal) context).canChangeToZhengchang(map)) {
                if (value.equals("0")) {
                    ((ActivityHealthStateTotal) context).setNormal(map);
                } else if (value.equals("1")) {
                    map.put(s, "0");
                    map.put("isNormalType", "1");
                }
            } else {
                ToastUtil.showToast("该人员已有自报非正常数据,不可修改");
            }
        } else {
            // A symptom the person ticked themselves (type "0", value "1") cannot be cleared here,
            // but a self-reported "0" can still be switched on.
            if (type.equals("0") && value.equals("1")) {
                ToastUtil.showToast("个人已经申报，不可修改");
            } else {
                // Example: isCough "0" becomes isCough "1" with isCoughType "1", and isNormal
                // drops to "0" with isNormalType "1", so a ticked symptom and the normal tick
                // never stay on together. Switching a symptom off does not turn isNormal back on.
                if (value.equals("0")) {
                    map.put(s, "1");
                    map.put(s + "Type", "1");
                    map.put("isNormal", "0");
                    map.put("isNormalType", "1");
                } else if (value.equals("1")) {
                    map.put(s, "0");
                    map.put(s + "Type", "1");

                }
            }
        }
    }

    /**
     * Finds the row's views and registers all listeners once per holder. Each listener looks up
     * its row through getAdapterPosition when the event happens instead of keeping a map, so a
     * recycled holder edits the row it currently shows.
     */
    private class VH extends RecyclerView.ViewHolder {
        private RelativeLayout rl_szpz, rl_sbzd;
        BaseTextView item_healthstate_total_num, item_healthstate_total_name, item_healthstate_total_zhengchang, item_healthstate_total_touteng,
                item_healthstate_total_kesou, item_healthstate_total_yanteng, item_healthstate_total_liuti,
                item_healthstate_total_bisai, item_healthstate_total_quanshen, item_healthstate_total_guanjie, item_healthstate_total_shuoming;
        BaseEditText item_healthstate_total_fare;

        public VH(@NonNull View itemView) {
            super(itemView);
            this.rl_szpz = itemView.findViewById(R.id.rl_szpz);
            this.rl_sbzd = itemView.findViewById(R.id.rl_sbzd);
            item_healthstate_total_num = itemView.findViewById(R.id.item_healthstate_total_num);
            item_healthstate_total_name = itemView.findViewById(R.id.item_healthstate_total_name);
            item_healthstate_total_zhengchang = itemView.findViewById(R.id.item_healthstate_total_zhengchang);
            item_healthstate_total_fare = itemView.findViewById(R.id.item_healthstate_total_fare);
            // Lets a touch give the temperature field focus and open the keyboard.
            item_healthstate_total_fare.setFocusableInTouchMode(true);
            item_healthstate_total_touteng = itemView.findViewById(R.id.item_healthstate_total_touteng);
            item_healthstate_total_kesou = itemView.findViewById(R.id.item_healthstate_total_kesou);
            item_healthstate_total_yanteng = itemView.findViewById(R.id.item_healthstate_total_yanteng);
            item_healthstate_total_bisai = itemView.findViewById(R.id.item_healthstate_total_bisai);
            item_healthstate_total_liuti = itemView.findViewById(R.id.item_healthstate_total_liuti);
            item_healthstate_total_guanjie = itemView.findViewById(R.id.item_healthstate_total_guanjie);
            item_healthstate_total_quanshen = itemView.findViewById(R.id.item_healthstate_total_quanshen);
            item_healthstate_total_shuoming = itemView.findViewById(R.id.item_healthstate_total_shuoming);
            // Runs before the field handles the touch. A locked row returns true to consume the
            // event, so the field never gets focus. An editable row is marked not normal and its
            // normal tick hidden, then false lets the field take the touch. Only isNormal changes
            // here; isNormalType is left untouched.
            item_healthstate_total_fare.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder has no current row, for
                    // example during removal or a pending layout.
                    if (position == RecyclerView.NO_POSITION) {
                        return false;
                    }
                    Map map = (Map) list.get(position);
                    if (!canEdit(map)) {
                        return true;
                    }
                    map.put("isNormal", "0");
                    item_healthstate_total_zhengchang.setVisibility(View.GONE);
                    return false;
                }
            });
            item_healthstate_total_fare.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each text change stores the field's full current text under "isHot" for the
                    // row this holder shows, including the change caused by setText during
                    // binding.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    map.put("isHot", item_healthstate_total_fare.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            ((ViewGroup) item_healthstate_total_shuoming.getParent()).setOnClickListener(new View.OnClickListener() {
                // Listeners sit on the parent of each indicator view, so the whole cell takes the
                // tap even while the tick itself is GONE.
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The remark cell passes the row map and true to the activity's onRemarkClick
                    // and, unlike the tick cells, does not check canEdit first.
                    Map map = (Map) list.get(position);
                    ((ActivityHealthStateTotal) context).onRemarkClick(map, true);
                }
            });
            ((ViewGroup) item_healthstate_total_zhengchang.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    if (!canEdit(map)) {
                        return;
                    }
                    // Focus leaves the temperature field before the map changes and the row is
                    // redrawn.
                    item_healthstate_total_fare.clearFocus();
                    rev("isNormal", map);
                    // Rebinding runs onBindViewHolder again, so isShow redraws every tick from the
                    // updated map, including isNormal when rev cleared it.
                    notifyItemChanged(position);
                }
            });
            ((ViewGroup) item_healthstate_total_touteng.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    if (!canEdit(map)) {
                        return;
                    }
                    item_healthstate_total_fare.clearFocus();
                    // Each tick cell repeats the same sequence: position check, canEdit,
                    // clearFocus, rev with its own key, then rebind.
                    rev("isHeadache", map);
                    notifyItemChanged(position);
                }
            });
            ((ViewGroup) item_healthstate_total_kesou.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    if (!canEdit(map)) {
                        return;
                    }
                    item_healthstate_total_fare.clearFocus();
                    rev("isCough", map);
                    notifyItemChanged(position);
                }
            });
            ((ViewGroup) item_healthstate_total_yanteng.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    if (!canEdit(map)) {
                        return;
                    }
                    item_healthstate_total_fare.clearFocus();
                    rev("isThroat", map);
                    notifyItemChanged(position);
                }
            });
            ((ViewGroup) item_healthstate_total_bisai.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    if (!canEdit(map)) {
                        return;
                    }
                    item_healthstate_total_fare.clearFocus();
                    rev("isNasal", map);
                    notifyItemChanged(position);
                }
            });
            ((ViewGroup) item_healthstate_total_liuti.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    if (!canEdit(map)) {
                        return;
                    }
                    item_healthstate_total_fare.clearFocus();
                    rev("isNose", map);
                    notifyItemChanged(position);
                }
            });
            ((ViewGroup) item_healthstate_total_quanshen.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    if (!canEdit(map)) {
                        return;
                    }
                    item_healthstate_total_fare.clearFocus();
                    // Last tick cell; "isBody" drives the quanshen view, as in onBindViewHolder.
                    rev("isBody", map);
                    notifyItemChanged(position);
                }
            });
        }
    }
}
