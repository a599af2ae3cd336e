/*
 * Binds a list of people into rows showing name, sex with age, phone and an editable weight field,
 * and writes each weight edit back into the row's map under "weight". Binding reads a row through
 * JsonHelper.objToMap, but the edit listener casts the same list element straight to Map, so
 * elements must already be Map instances for edits to land. The adapter keeps the caller's list by
 * reference, so edited maps are the caller's own objects.
 */
package com.pribetro.school.view.cleaning_greening.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterManagementPprotectionGradeAuthorizationManagement extends RecyclerView.Adapter{
    private List list;
    private Context context;
    private int type = 1;

    public void setType(int type) {
        this.type = type;
    }

    public AdapterManagementPprotectionGradeAuthorizationManagement(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_management_pprotection_grade_authorization_management, viewGroup, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        VH holder = (VH) viewHolder;
        Map map = JsonHelper.getInstance().objToMap(list.get(i));
        holder.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        // Sex "0" shows 男 and any other value shows 女; for sex "0" and age 35 the cell reads
        // "男/35".
        holder.btv_sex_age.setText(("0".equals(StringUtil.formatNullTo_(map.get("sex"))) ? "男" : "女") + "/" + StringUtil.formatNullTo_(map.get("age")));
        holder.btv_phone.setText(StringUtil.formatNullTo_(map.get("phone")));
        // setText fires the watcher added in VH, so when the holder already has a position,
        // binding also stores the shown text back under "weight".
        holder.et_weight.setText(StringUtil.formatNullTo_(map.get("weight")));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {

        BaseTextView btv_name,btv_sex_age,btv_phone;
        EditText et_weight;

        public VH(@NonNull View itemView) {
            super(itemView);
            btv_name = itemView.findViewById(R.id.btv_name);
            btv_sex_age = itemView.findViewById(R.id.btv_sex_age);
            btv_phone = itemView.findViewById(R.id.btv_phone);
            et_weight = itemView.findViewById(R.id.et_weight);

            // The watcher is attached once per holder and reads the position on each change, so a
            // reused holder writes into whichever row it shows at that moment.
            et_weight.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder is not tied to a row at that
                    // moment, so there is nothing to write to.
                    if(position ==RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map = (Map) list.get(position);
                    // The whole field text is stored as a String, so an empty field stores empty
                    // text and nothing here checks that it is a number.
                    map.put("weight",et_weight.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

        }
    }
}
