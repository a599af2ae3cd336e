/*
 * Binds door-lock rows: an enable checkbox driven by isEnable, plus device name, install address
 * and resourceName. Toggling the checkbox writes "1" or "0" back into that row's own map, so the
 * list passed in carries the user's edits. Only type 0 binds anything.
 */
package com.pribetro.school.view.visitor.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DoorLockAdapter extends BaseQuickAdapter<HashMap, BaseViewHolder> {

    /**
     * Selects the binding branch in convert; any value other than 0 leaves rows unbound.
     */
    private int type = 0;

    private Context context;
    /**
     * Holds the list given to the three-argument constructor; the two-argument constructor leaves
     * it as a new empty list.
     */
    private List<HashMap> dataList = new ArrayList<>();

    public DoorLockAdapter(int layoutResId, @Nullable List<HashMap> data) {
        super(layoutResId, data);
    }

    public DoorLockAdapter(int layoutResId, @Nullable List<HashMap> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        this.dataList = data;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap item) {
        switch (type) {
            case 0:
                CheckBox checkBox = helper.getView(R.id.cb_select);
                // Removes the recycled view's previous listener first, so setChecked below cannot
                // write into the map of the row the view showed before.
                checkBox.setOnCheckedChangeListener(null);
                // Only the exact string "0" unchecks the box; "1", an empty value or any other
                // value shows it checked.
                checkBox.setChecked(StringUtil.formatNullTo_(item.get("isEnable")).equals("0") ? false : true);
                helper.setText(R.id.btv_door_lock_name, StringUtil.formatNullTo_(item.get("deviceName")));
                helper.setText(R.id.btv_install_address, StringUtil.formatNullTo_(item.get("address")));
                helper.setText(R.id.xitong, StringUtil.formatNullTo_(item.get("resourceName")));
                // The listener captures this row's item, so later toggles update the map that was
                // bound here.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            item.put("isEnable", "1");
                        } else {
                            item.put("isEnable", "0");
                        }
                    }
                });
                break;
        }
    }


}
