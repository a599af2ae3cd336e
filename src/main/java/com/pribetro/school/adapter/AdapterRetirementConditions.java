/*
 * Edits a table of retirement conditions, one row per level, with a level name picked from a fixed
 * list and editable male and female ages. Edits flow back into the row maps as they happen: each
 * age field's TextWatcher writes its trimmed text under "maleAge" or "femaleAge", and the picker
 * callback writes "levelName", so the caller reads the edited values from the list rather than
 * from the views. Binding reads each element through JsonHelper.objToMap, while the listeners cast
 * it to Map for writing, so elements must be Maps for edits to be stored.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdapterRetirementConditions extends RecyclerView.Adapter{

    private Context context;
    private List list;

    /**
     * The list is held by reference; the caller reads the edits back from the same objects.
     */
    public AdapterRetirementConditions(Context context, List list) {
        this.context=context;
        this.list=list;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_retirement_conditions,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh= (VH) holder;
        // Setting the age text below also fires the watchers added in the constructor, which store
        // the trimmed text under the same key of the row at the holder's adapter position.
        Map map=JsonHelper.getInstance().objToMap(list.get(position));
        // Rows are numbered from 1, from position plus one.
        vh.btv_levelNum.setText(StringUtil.formatNullTo_(position+1));//序号
        vh.btv_levelName.setText(StringUtil.formatNullTo_(map.get("levelName")));//级别
        vh.bet_maleAge.setText(StringUtil.formatNullTo_(map.get("maleAge")));//男岁数
        vh.bet_femaleAge.setText(StringUtil.formatNullTo_(map.get("femaleAge")));//女岁数
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    private class VH extends RecyclerView.ViewHolder {

        BaseTextView btv_levelNum;//序号
        BaseTextView btv_levelName;//级别名称
        BaseEditText bet_maleAge;//男岁数

        BaseEditText bet_femaleAge;//女岁数

        /**
         * Listeners are attached once per holder and find their row by getAdapterPosition at event
         * time, so a recycled holder writes into whichever row it currently shows.
         */
        public VH(View itemView) {
            super(itemView);
            btv_levelNum = itemView.findViewById(R.id.btv_levelNum);
            btv_levelName = itemView.findViewById(R.id.btv_levelName);
            bet_maleAge = itemView.findViewById(R.id.bet_maleAge);
            bet_femaleAge = itemView.findViewById(R.id.bet_femaleAge);
            // Tapping the level name opens the picker rather than allowing free text.
            btv_levelName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getJiaQi(btv_levelName);
                }
            });
            bet_maleAge.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Looked up on every change since holders are recycled; NO_POSITION means the
                    // holder no longer maps to an adapter row, and the edit is then not stored.
                    int itemPosition = getAdapterPosition();
                    if (itemPosition== RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map= (Map) list.get(itemPosition);
                    // Reads the field rather than s and trims it, so leading and trailing spaces
                    // never reach the map; clearing the field stores an empty string.
                    map.put("maleAge",bet_maleAge.getText().toString().trim());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            bet_femaleAge.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int itemPosition = getAdapterPosition();
                    if (itemPosition== RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map= (Map) list.get(itemPosition);
                    // Same rule as the male field: trimmed text of the female field, stored on
                    // each change.
                    map.put("femaleAge",bet_femaleAge.getText().toString().trim());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
        /**
         * Builds the five fixed level names on each call and shows a single-column wheel picker;
         * on selection the chosen name goes into textView and, if the holder still has a position,
         * into the row map under levelName. For example, picking index 2 shows 中级 and stores 中级.
         */
        private void getJiaQi(BaseTextView textView) {
            //职称
            List strList=new ArrayList();
            strList.add("正高级");
            strList.add("副高级");
            strList.add("中级");
            strList.add("初级");
            strList.add("其他");
            new WheelPickerHelper().showOnePicker(context, strList, false, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // The text is set before the position check, so a holder without a position
                    // still shows the pick while the map is left unchanged.
                    textView.setText(StringUtil.formatNullTo_(strList.get(options1)));
                    int itemPosition = getAdapterPosition();
                    if (itemPosition== RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map= (Map) list.get(itemPosition);
                    map.put("levelName",StringUtil.formatNullTo_(strList.get(options1)));
                }
            });


        }
    }
}
