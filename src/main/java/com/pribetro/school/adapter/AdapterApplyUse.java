/*
 * Shows one editable row per item Map: the name as plain text, and model, specs, count and remark
 * as edit fields. onBindViewHolder copies the map's values into the views. Four TextWatchers set
 * up in VH copy each edit back into the same map under "model", "specs", "num" and "remark". The
 * maps in the given list are thus the live store of what the user typed, found by position at the
 * moment of each change.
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
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterApplyUse extends RecyclerView.Adapter {
    private List list;
    private Context context;

    /**
     * The list is kept by reference and its maps are changed in place by the watchers, so whoever
     * passed it in sees the edits without any callback.
     */
    public AdapterApplyUse(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_applyuse, null);

        return new VH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;

        Map map = (Map) list.get(position);

        vh.item_applyuse_name.setText(StringUtil.formatNullTo_("" + map.get("goodsName")));

        // setText on each edit field also fires its TextWatcher. When the position resolves, the
        // map is overwritten with the shown text, so "num" ends up holding the remove0 form, and a
        // missing key holds whatever formatNullTo_ made of "null".
        vh.item_applyuse_xinghao.setText(StringUtil.formatNullTo_("" + map.get("model")));

        vh.item_applyuse_guige.setText(StringUtil.formatNullTo_("" + map.get("specs")));

        String num = StringUtil.formatNullTo_("" + map.get("num"));
        vh.item_applyuse_shuliang.setText(StringUtil.remove0(num));

        vh.item_applyuse_beizhu.setText(StringUtil.formatNullTo_("" + map.get("remark")));


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        /**
         * Only the name is a BaseTextView and has no watcher; the other four are edit fields whose
         * text is written back to the map.
         */
        BaseTextView item_applyuse_name;
        BaseEditText item_applyuse_xinghao;
        BaseEditText item_applyuse_guige;
        BaseEditText item_applyuse_shuliang;
        BaseEditText item_applyuse_beizhu;

        public VH(View itemView) {
            super(itemView);
            item_applyuse_name = itemView.findViewById(R.id.item_applyuse_name);
            item_applyuse_xinghao = itemView.findViewById(R.id.item_applyuse_xinghao);
            item_applyuse_guige = itemView.findViewById(R.id.item_applyuse_guige);
            item_applyuse_shuliang = itemView.findViewById(R.id.item_applyuse_shuliang);
            item_applyuse_beizhu = itemView.findViewById(R.id.item_applyuse_beizhu);
            itemView.findViewById(R.id.ll_applyNum).setVisibility(View.GONE);// the lx apply screen's part of the shared row; not read here


            // Watchers are added once per holder, not per bind, so they never stack on a recycled
            // row. Each looks up the position when the text changes, so it writes to the map the
            // row shows now.
            item_applyuse_xinghao.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int adapterPosition = getAdapterPosition();
                    // NO_POSITION means the row is gone or pending an update. Without the
                    // return, list.get(-1) would throw.
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(adapterPosition);

                    // Values are stored as the field's String, so a number in the map becomes text
                    // after the first change; for example, 5 becomes "5".
                    map.put("model", item_applyuse_xinghao.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            item_applyuse_guige.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(adapterPosition);

                    map.put("specs", item_applyuse_guige.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            item_applyuse_shuliang.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(adapterPosition);

                    // The count is stored exactly as typed, with no number check, so an emptied
                    // field stores "" under "num".
                    map.put("num", item_applyuse_shuliang.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // As with the other fields, the remark is saved on every change, so the map holds each
            // partial text while the user types.
            item_applyuse_beizhu.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(adapterPosition);

                    map.put("remark", item_applyuse_beizhu.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

    }

}
