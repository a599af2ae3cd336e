/*
 * Edits a salary setting for each person. Each Map row shows name, work-type name and salary-type
 * name, plus an editable amount. Typed amounts go straight back into the row map's salary key
 * after trimming. Tapping the salary type hands the row position to
 * ActivityPersonalSalarySetting.selectSalaryType, so the context must be that activity. Rows whose
 * salaryType code is "2" are forced to show 0 and can't be edited.
 */
package com.pribetro.school.view.cleaning_greening.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.cleaning_greening.ActivityPersonalSalarySetting;

import java.util.List;
import java.util.Map;

public class AdapterPersonalSalarySetting extends RecyclerView.Adapter {
    private Context context;
    private List list;

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AdapterPersonalSalarySetting(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_personal_salary_setting, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every element must be a Map, or the cast throws.
        Map map = (Map) list.get(position);

        VH vh = (VH) holder;

        vh.tv_num.setText(StringUtil.formatNullTo_(position+1));                // 序号
        vh.tv_name.setText(StringUtil.formatNullTo_(map.get("name")));          // 姓名
        vh.tv_workType.setText(StringUtil.formatNullTo_(map.get("workTypeName")));      // 用工性质
        vh.tv_salaryType.setText(StringUtil.formatNullTo_(map.get("salaryTypeName")));  // 薪酬类型
        // setText also fires the TextWatcher in VH, which writes the shown text back into this
        // row's salary.
        vh.et_salary.setText(StringUtil.formatNullTo_(map.get("salary")));              // 金额

        // 薪酬类型为2时金额置0且不可编辑
        if ("2".equals(StringUtil.formatNullTo_(map.get("salaryType")))) {
            // Because of the TextWatcher, this also stores "0" as the row's salary whenever the
            // holder has a position.
            vh.et_salary.setText("0");
            vh.et_salary.setEnabled(false);
            vh.et_salary.setTextColor(context.getResources().getColor(R.color.text_gray999));
        } else {
            // The field must be re-enabled and recoloured here because a recycled holder may still
            // be disabled from an earlier type-2 row.
            vh.et_salary.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.et_salary.setEnabled(true);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        TextView tv_num;            // 序号
        TextView tv_name;           // 姓名
        TextView tv_workType;       // 用工性质
        TextView tv_salaryType;     // 薪酬类型
        EditText et_salary;         // 金额

        public VH(View itemView) {
            super(itemView);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_workType = itemView.findViewById(R.id.tv_workType);
            tv_salaryType = itemView.findViewById(R.id.tv_salaryType);
            et_salary = itemView.findViewById(R.id.et_salary);

            // Added once per holder. It finds the row through the current adapter position, so it
            // follows whichever row the holder is bound to.
            et_salary.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int posi = getAdapterPosition();
                    if (posi == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(posi);
                    // Whitespace is trimmed before storing; for example, " 1200 " is saved as
                    // "1200".
                    map.put("salary", et_salary.getText().toString().trim());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            tv_salaryType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int posi = getAdapterPosition();
                    if (posi == RecyclerView.NO_POSITION) {
                        return;
                    }
                    ((ActivityPersonalSalarySetting) context).selectSalaryType(posi);
                }
            });
        }
    }
}
