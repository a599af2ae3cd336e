/*
 * Shows a caller-owned List of Map rows. Each row has name, specs, model, a read-only "num" and an
 * editable "passNum" field. Every edit of that field is written back into the row's map under
 * "passNum" as a String, so the list itself carries the user's input for the host to read later.
 * Taps on the name go to the hosting ActivityZhaoBiaoHuizong through onNameClick(position), so the
 * context passed in must be that activity or the cast throws. Both listeners are attached once per
 * holder and find their row through getAdapterPosition when the event happens.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.zhaobiao.ActivityZhaoBiaoHuizong;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterZhaoBiaoHuizong extends RecyclerView.Adapter {
    private Context context;
    /**
     * The caller's list is kept by reference, not copied. Edits made here land in the caller's
     * maps, and rows the caller adds or removes show up once it notifies this adapter.
     */
    private List list;

    public AdapterZhaoBiaoHuizong(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_zhaobiao_huizong_name;
        BaseTextView item_zhaobiao_huizong_guige;
        BaseTextView item_zhaobiao_huizong_xinghao;
        BaseTextView item_zhaobiao_huizong_xuqiuNum;
        BaseEditText item_zhaobiao_huizong_jihuaNum;

        public VH(View view) {
            super(view);
            item_zhaobiao_huizong_name = view.findViewById(R.id.item_zhaobiao_huizong_name);
            item_zhaobiao_huizong_guige = view.findViewById(R.id.item_zhaobiao_huizong_guige);
            item_zhaobiao_huizong_xinghao = view.findViewById(R.id.item_zhaobiao_huizong_xinghao);
            item_zhaobiao_huizong_xuqiuNum = view.findViewById(R.id.item_zhaobiao_huizong_xuqiuNum);
            item_zhaobiao_huizong_jihuaNum = view.findViewById(R.id.item_zhaobiao_huizong_jihuaNum);
            // The row layout is shared with the other screen's adapter: only the field rows this one reads show.
            ((View) item_zhaobiao_huizong_jihuaNum.getParent()).setVisibility(View.VISIBLE);
            item_zhaobiao_huizong_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder has no current adapter position, for example after its
                    // row was removed. list.get would then fail or hit the wrong row.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    ((ActivityZhaoBiaoHuizong) context).onNameClick(position);
                }
            });
            // This watcher is added once per holder and keeps firing for whichever row the holder
            // is later bound to. That is why the position is read on each change rather than
            // captured here.
            item_zhaobiao_huizong_jihuaNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    // Stores the whole current text, not just the changed range. Typing "1" then
                    // "2" leaves "12" in the map, and a cleared field stores "".
                    map.put("passNum", "" + item_zhaobiao_huizong_jihuaNum.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Listeners are wired in the VH constructor, so each inflated row is set up once and
        // onBindViewHolder only has to refresh the text.
        VH holder = new VH(LayoutInflater.from(context).inflate(R.layout.item_zhaobiao_huizong, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AdapterZhaoBiaoHuizong.VH vh = (AdapterZhaoBiaoHuizong.VH) holder;
        Map map = (Map) list.get(position);
        // Each value is turned into a String with + "" first. A missing key or null value
        // therefore reaches StringUtil.formatNullTo_ as the four-letter string "null", not as
        // null.
        String name = StringUtil.formatNullTo_(map.get("name") + "");
        String guige = StringUtil.formatNullTo_(map.get("specs") + "");
        String xinghao = StringUtil.formatNullTo_(map.get("model") + "");
        vh.item_zhaobiao_huizong_name.setText(name);
        vh.item_zhaobiao_huizong_guige.setText(guige);
        vh.item_zhaobiao_huizong_xinghao.setText(xinghao);
        // For a row without "num", the value handed on to remove0 starts out as "null". If the
        // result is empty, the dash below is shown so the cell is not left empty.
        String xuqiunum = StringUtil.remove0(StringUtil.formatNullTo_(map.get("num") + ""));//需求计划数量
        if (xuqiunum.equals("")) {
            xuqiunum = "-";
        }
        vh.item_zhaobiao_huizong_xuqiuNum.setText(xuqiunum);
        // Unlike "num" above, "passNum" gets no dash fallback, so an empty result leaves the
        // editable field empty.
        String jihuanum = StringUtil.formatNullTo_(map.get("passNum") + "");
        // This setText also fires the watcher added in VH. That watcher can write the shown text
        // back into the map's "passNum", replacing the original value with the formatted string.
        vh.item_zhaobiao_huizong_jihuaNum.setText(StringUtil.remove0(jihuanum));

    }

    @Override
    public int getItemCount() {
        // The list must not be null. Its size is read on each call, so caller changes show after a
        // notify.
        return list.size();
    }
}
