/*
 * Shows the names of third-level entries as editable rows and writes each edit back into that
 * row's map in the caller's list, so the caller reads the edited names from the same list.
 * Focusing the field or tapping the row calls setItemType on the hosting ActivityOrganizationSetup
 * with the two indexes from setPosition plus the row index. The context must therefore be that
 * activity, and setPosition should run before rows are used, else both indexes stay 0.
 */
package com.pribetro.school.view.setting.lx.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.lx.ActivityOrganizationSetup;

import java.util.List;
import java.util.Map;

/**
 * Third (last) level of the org tree. The name is edited in place in the row's map, and focusing
 * or tapping a row reports (first level, second level, row) to ActivityOrganizationSetup.
 */
public class AdapterOrganizationSetupThree extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private int positionOne;
    private int positionTwo;

    public AdapterOrganizationSetupThree(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Index of the first-level row and of the second-level row this list belongs to.
     */
    public AdapterOrganizationSetupThree setPosition(int positionOne, int positionTwo) {
        this.positionOne = positionOne;
        this.positionTwo = positionTwo;
        return this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_organization_setup_three, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // Items are cast straight to Map, so every element must be a map that also accepts put, as
        // the text watcher writes into it.
        Map item = (Map) list.get(position);
        // setText also runs the watcher added in VH, which can write the shown text back into the
        // map under "name".
        vh.et_name.setText(StringUtil.formatNullTo_(item.get("name")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        EditText et_name;

        public VH(View itemView) {
            super(itemView);
            et_name = (EditText) itemView.findViewById(R.id.et_name);
            et_name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The position is read at each change because a recycled holder serves
                    // different rows over time. With NO_POSITION the row is leaving the list, so
                    // the edit is not stored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    ((Map) list.get(position)).put("name", et_name.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            et_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        report();
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    report();
                }
            });
            // Taking focus on touch pulls it out of the name field; false lets the click run.
            itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    v.setFocusable(true);
                    v.setFocusableInTouchMode(true);
                    v.requestFocus();
                    return false;
                }
            });
        }

        /**
         * Both the focus path and the click path call this, so either way of picking a row reports
         * the same three indexes. The cast ties this adapter to ActivityOrganizationSetup as its
         * context.
         */
        private void report() {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            ((ActivityOrganizationSetup) context).setItemType(positionOne, positionTwo, position);
        }
    }
}
