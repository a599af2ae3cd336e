/*
 * Draws each room of one floor as a tile and, in edit mode, lets the user select rooms and change
 * their number and name. Each bind picks one of two looks. The read-only look shows the room
 * number on a coloured badge and a "name(type)" label. The editing look is used only when edit
 * mode is on and the room is both not in use and checked, and it makes the number and name fields
 * editable. Typing in either field writes the text straight into the room's list entry. Toggling a
 * room's check icon rebinds that tile and asks the hosting ActivitySpaceUsageTypeSettingsFloor for
 * fresh statistics.
 */
package com.pribetro.school.view.setting.lx.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.lx.ActivitySpaceUsageTypeSettingsFloor;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterSpaceUsageTypeSettingsFloorItem extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * Set by the floor adapter from its own mode; 1 means edit mode.
     */
    private int isEdit = 0;

    public AdapterSpaceUsageTypeSettingsFloorItem(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Does not redraw; the floor adapter calls it before it attaches this adapter.
     */
    public AdapterSpaceUsageTypeSettingsFloorItem setType(int isEdit) {
        this.isEdit = isEdit;
        return this;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_space_usage_type_settings_floor_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));

        // Both fields are filled even in read-only mode; the name field is just hidden there.
        vh.bet_roomNum.setText(StringUtil.formatNullTo_(map.get("roomNum")));
        vh.bet_roomName.setText(StringUtil.formatNullTo_(map.get("roomName")));


        // The read-only look is used when any of these holds: the room is in use, edit mode is
        // off, or the room is not checked. Only a room that is not in use, in edit mode and
        // checked reaches the editing branch.
        if ("1".equals(StringUtil.formatNullTo_(map.get("isUse"))) == true || isEdit != 1 || "1".equals(StringUtil.formatNullTo_(map.get("isChecked"))) == false) {
            // 使能以及不修改|不是修改状态
            if ("1".equals(StringUtil.formatNullTo_(map.get("isUse")))) {
                vh.btv_isUse.setVisibility(View.VISIBLE);
            } else {
                vh.btv_isUse.setVisibility(View.GONE);
            }

            // Within the read-only look, the icon is hidden for rooms in use and whenever edit
            // mode is off.
            if("1".equals(StringUtil.formatNullTo_(map.get("isUse"))) == true || (isEdit != 1)) {
                vh.iv_checked.setVisibility(View.GONE);
            }else{
                // 没有使能 没有选中 修改状态
                if ("0".equals(StringUtil.formatNullTo_(map.get("useType"))) && !"0".equals(StringUtil.formatNullTo_(map.get("spaceType"))) && !"1".equals(StringUtil.formatNullTo_(map.get("spaceType")))) {
                    vh.iv_checked.setVisibility(View.GONE);
                } else {
                    vh.iv_checked.setVisibility(View.VISIBLE);
                }
            }

            // In this branch the room is either unchecked or its icon is hidden, so the unchosen
            // image is always the right one here.
            vh.iv_checked.setImageResource(R.mipmap.office_file_unchoosen);
            vh.bet_roomNum.setTextColor(context.getResources().getColor(R.color.white));
            // The number field is disabled, so it cannot be edited while the room is in the
            // read-only look.
            vh.bet_roomNum.setEnabled(false);

            vh.bet_roomName.setVisibility(View.GONE);

            // Label example: a roomName of "Lab" and a spaceTypeName of "Office" give
            // "Lab(Office)"; when the formatted roomName is empty, only the type name is shown.
            if (("").equals(StringUtil.formatNullTo_(map.get("roomName")))) {
                vh.btv_spaceTypeName.setText(StringUtil.formatNullTo_(map.get("spaceTypeName")));
            } else {
                vh.btv_spaceTypeName.setText(StringUtil.formatNullTo_(map.get("roomName")) + "(" + StringUtil.formatNullTo_(map.get("spaceTypeName")) + ")");
            }
            // The green badge and green label appear only for spaceType "1" with useType "0";
            // every other combination gets the grey badge and a black label.
            if ("1".equals(StringUtil.formatNullTo_(map.get("spaceType"))) && "0".equals(StringUtil.formatNullTo_(map.get("useType")))) {
                vh.bet_roomNum.setBackgroundResource(R.drawable.bg_lv_yuan2);
                vh.btv_spaceTypeName.setTextColor(context.getResources().getColor(R.color.c00A17A));
            } else {
                vh.bet_roomNum.setBackgroundResource(R.drawable.bg_hui_yuan2);
                vh.btv_spaceTypeName.setTextColor(context.getResources().getColor(R.color.text_black));
            }
        } else {
            // Editing branch: chosen icon, no in-use tag, visible name field, and an enabled
            // number field on an outlined background.
            vh.iv_checked.setImageResource(R.mipmap.office_file_choosen);

            vh.btv_isUse.setVisibility(View.GONE);

            vh.iv_checked.setVisibility(View.VISIBLE);
            vh.iv_checked.setVisibility(View.VISIBLE);

            vh.bet_roomName.setVisibility(View.VISIBLE);


            vh.bet_roomNum.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.bet_roomNum.setBackgroundResource(R.drawable.bg_hui_xian);
            vh.bet_roomNum.setEnabled(true);
            vh.btv_spaceTypeName.setTextColor(context.getResources().getColor(R.color.text_black));

            // The name now sits in the editable field, so the label shows only the type name.
            vh.btv_spaceTypeName.setText(StringUtil.formatNullTo_(map.get("spaceTypeName")));
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseEditText bet_roomNum, bet_roomName;
        BaseTextView btv_isUse, btv_spaceTypeName;
        private ImageView iv_checked;

        public VH(View itemView) {
            super(itemView);
            bet_roomNum = (BaseEditText) itemView.findViewById(R.id.bet_roomNum);
            btv_isUse = (BaseTextView) itemView.findViewById(R.id.btv_isUse);
            btv_spaceTypeName = (BaseTextView) itemView.findViewById(R.id.btv_spaceTypeName);

            //编辑
            bet_roomName = (BaseEditText) itemView.findViewById(R.id.bet_roomName);
            iv_checked = (ImageView) itemView.findViewById(R.id.iv_checked);

            // Each change copies the whole field text into the entry's "roomNum", so the list
            // entry always holds what was typed.
            bet_roomNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;

                    Map map = (Map) list.get(position);
                    map.put("roomNum", bet_roomNum.getText().toString());
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            // Same write-back as the number field, into "roomName".
            bet_roomName.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;

                    Map map = (Map) list.get(position);
                    map.put("roomName", bet_roomName.getText().toString());
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            iv_checked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggling switches the tile between the read-only and editing looks on the
                    // rebind below, and then the activity recounts its statistics.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;

                    // Only this room is toggled; the floor's own flag is left as it is.
                    Map map = (Map) list.get(position);
                    if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                        map.put("isChecked", 0);
                    } else {
                        map.put("isChecked", 1);
                    }
                    //局部刷新
                    notifyItemChanged(position);
                    ((ActivitySpaceUsageTypeSettingsFloor) context).getStatistics();
                }
            });
        }
    }
}
