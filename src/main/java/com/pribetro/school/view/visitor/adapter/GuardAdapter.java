/*
 * Binds two row kinds chosen by type. Type 0 is a department row showing name, child count and
 * guard count, and type 1 is a guard person's details. On a type 0 row, tapping the guard count
 * opens GuardPepManagerActivity with that row's id as departmentId. Tapping the child count asks
 * GuardManagerActivity to reload for that id. Rows named 合计 ignore both taps.
 */
package com.pribetro.school.view.visitor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.visitor.activity.GuardManagerActivity;
import com.pribetro.school.view.visitor.activity.GuardPepManagerActivity;

import java.util.HashMap;
import java.util.List;

public class GuardAdapter extends BaseQuickAdapter<HashMap, BaseViewHolder> {

    private int type = 0;

    /**
     * Used to start activities and cast to GuardManagerActivity in type 0 taps, so those rows need
     * the three-argument constructor. The child-count tap also needs the context to be a
     * GuardManagerActivity.
     */
    private Context context;

    public GuardAdapter(int layoutResId, @Nullable List<HashMap> data) {
        super(layoutResId, data);
    }

    public GuardAdapter(int layoutResId, @Nullable List<HashMap> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap item) {
        switch (type) {
            case 0:
                helper.setText(R.id.btv_door_lock_name, StringUtil.formatNullTo_(item.get("name")));
                // The child count goes into btv_install_address and the guard count into xitong;
                // both views are the tap targets below.
                helper.setText(R.id.btv_install_address, StringUtil.formatNullTo_(item.get("childCount")));
                helper.setText(R.id.xitong, StringUtil.formatNullTo_(item.get("guardCount")));
                helper.getView(R.id.xitong).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The 合计 row is a totals line, so it opens no guard list.
                        if (StringUtil.formatNullTo_(item.get("name")).equals("合计")) {
                            return;
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(context, GuardPepManagerActivity.class);
                            intent.putExtra("departmentId", StringUtil.formatNullTo_(item.get("id")));
                            context.startActivity(intent);
                        }
                    }
                });
                helper.getView(R.id.btv_install_address).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The count is parsed before the name is checked. Example: childCount "0"
                        // returns at once, while "3" on a row not named 合计 reloads with that row's
                        // id. A value that is not an integer string makes parseInt throw.
                        if (Integer.parseInt(StringUtil.formatNullTo_(item.get("childCount"))) < 1) {
                            return;
                        } else if (StringUtil.formatNullTo_(item.get("name")).equals("合计")) {
                            return;
                        } else {
                            ((GuardManagerActivity) context).getData(StringUtil.formatNullTo_(item.get("id")));
                        }
                    }
                });

                break;
            // The guard person row; it has no tap handlers.
            case 1:
                helper.setText(R.id.btv_name, StringUtil.formatNullTo_(item.get("name")));
                // sex "0" shows 男 and any other value, including a missing one, shows 女. Example:
                // sex "1" with age 35 shows "女/35".
                helper.setText(R.id.btv_sex_age, (StringUtil.formatNullTo_(item.get("sex")).equals("0") ? "男" : "女") + "/" + StringUtil.formatNullTo_(item.get("age")));
                helper.setText(R.id.btv_identity_code, StringUtil.formatNullTo_(item.get("identityNo")));
                helper.setText(R.id.btv_telephone, StringUtil.formatNullTo_(item.get("telephone")));
                helper.setText(R.id.type_address, StringUtil.formatNullTo_(item.get("address")));
                break;
        }

    }


}
