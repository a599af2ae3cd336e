/*
 * Edits a list of map rows, each showing a stage label, an editable system text and an isEnable
 * switch. Typed text and switch taps are written straight back into the row map at the holder's
 * current position, so the caller's list holds the edits. Editing is turned on only for a super
 * manager and only when type is not 1. type is read only when a holder is created, so setType
 * affects holders made after the call and not ones that already exist.
 */
package com.pribetro.school.view.basic_data.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.swh.SwitchHelper;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;

import java.util.List;
import java.util.Map;

public class AdapterLearningSectionEducationalSystem extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private int type = 0;//0 修改 1 查看

    public AdapterLearningSectionEducationalSystem(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_learning_section_educational_system, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast throws ClassCastException for any element that is not a Map.
        Map map = (Map) list.get(position);
        VH vh = (VH) holder;
        vh.tv_stage.setText(StringUtil.formatNullTo_(map.get("stage")));
        // Setting the text fires the TextWatcher added in the holder, which may put this same text
        // back into the row map.
        vh.et_system.setText(StringUtil.formatNullTo_(map.get("system")));
        // The switch is on only when the formatted isEnable value is exactly "1"; any other value,
        // including a missing one, shows it off.
        if ("1".equals(StringUtil.formatNullTo_(map.get("isEnable")))) {
            vh.sc_isEnable.setChecked(true);
        } else {
            vh.sc_isEnable.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        SwitchCompat sc_isEnable;
        TextView tv_stage;
        EditText et_system;

        public VH(View itemView) {
            super(itemView);
            sc_isEnable = itemView.findViewById(R.id.sc_isEnable);
            tv_stage = itemView.findViewById(R.id.tv_stage);
            et_system = itemView.findViewById(R.id.et_system);
            // Taken together these checks leave both controls enabled only for a super manager
            // with type not 1; for example a super manager with type 1 gets disabled controls, and
            // any other user is disabled whatever the type.
            if (!LoginStateHelper.isSuperManager()) {
                et_system.setEnabled(false);
                sc_isEnable.setEnabled(false);
            }
            if (type == 1) {
                et_system.setEnabled(false);
                sc_isEnable.setEnabled(false);
            } else if (LoginStateHelper.isSuperManager()) {
                et_system.setEnabled(true);
                sc_isEnable.setEnabled(true);
            }
            SwitchHelper sh = new SwitchHelper(sc_isEnable);
            sh.setClassicalStyle();
            et_system.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Skips the write when the holder is not bound.
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(adapterPosition);
                    map.put("system", et_system.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // A click listener is used instead of a checked-change listener, so setChecked during
            // bind writes nothing back; each tap flips the stored isEnable between the integers 1
            // and 0.
            sc_isEnable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(adapterPosition);
                    if ("1".equals(StringUtil.formatNullTo_(map.get("isEnable")))) {
                        map.put("isEnable", 0);
                    } else {
                        map.put("isEnable", 1);
                    }
                }
            });
        }

    }
}
