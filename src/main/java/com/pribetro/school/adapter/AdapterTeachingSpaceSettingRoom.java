/*
 * Renders the rooms of one floor as cells inside the floor row of
 * AdapterTeachingSpaceSettingFloor. Binding depends on the edit flag and each room's isChecked. In
 * edit mode a checked room shows editable number and name fields; unchecked rooms, and all rooms
 * outside edit mode, show disabled fields with a type label. Checkbox clicks and text edits write
 * straight into the room maps in list. Each checkbox click also reports the floor position held in
 * count to the registered listener, so the floor can recompute its own selection.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.kebiao.pickerview.OnItemClickListener;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterTeachingSpaceSettingRoom extends RecyclerView.Adapter {
    private Context context;
    /**
     * Room maps keyed by roomNum, roomName, useType and isChecked.
     */
    private List list;
    private boolean isEdit = false;
    private OnItemClickListener onItemClickListener;
    /**
     * Position of the parent floor row, not a number of rooms; it is the argument passed to
     * onItemClick.
     */
    private int count;

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Must be set before any checkbox click, since the click handler calls it with no null check.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public AdapterTeachingSpaceSettingRoom(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Triggers a full rebind so every cell switches between the edit and read-only looks.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_teching_space_setting_room, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);
        // These setText calls also fire the TextWatchers added in VH, so binding writes the shown
        // values back through them.
        vh.bet_roomNum.setText(StringUtil.formatNullTo_(map.get("roomNum")));
        vh.bet_roomName.setText(StringUtil.formatNullTo_(map.get("roomName")));
        if (isEdit) {
            vh.cb_selece.setVisibility(View.VISIBLE);
            // Checked room in edit mode: outlined number field with black text, and the name field
            // shown, both enabled for typing.
            if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                vh.cb_selece.setChecked(true);
                vh.bet_roomNum.setBackgroundResource(R.drawable.bg_hui_xian);
                vh.bet_roomNum.setTextColor(context.getResources().getColor(R.color.text_black));
                vh.bet_roomName.setVisibility(View.VISIBLE);
                vh.bet_roomNum.setEnabled(true);
                vh.bet_roomName.setEnabled(true);
                // useType "2" selects the teaching-room label; any other value, including a
                // missing one, selects the vacant-room label.
                if ("2".equals(StringUtil.formatNullTo_(map.get("useType")))) {
                    vh.btv_roomType.setText("教学用房");
                } else {
                    vh.btv_roomType.setText("待用空房");
                }
            } else {
                // Unchecked in edit mode: fields disabled and the name field hidden, so the name
                // is shown inside the type label instead, followed by a green suffix.
                vh.cb_selece.setChecked(false);
                vh.bet_roomNum.setBackgroundResource(R.drawable.bg_lv_yuan2);
                vh.bet_roomNum.setTextColor(context.getResources().getColor(R.color.white));
                vh.bet_roomName.setVisibility(View.GONE);
                vh.bet_roomNum.setEnabled(false);
                vh.bet_roomName.setEnabled(false);
                if ("2".equals(StringUtil.formatNullTo_(map.get("useType")))) {
                    vh.btv_roomType.setText(TextUtils.concat(StringUtil.formatNullTo_(map.get("roomName")), Html.fromHtml("<font color='#00A17A'>" + "(教学用房)" + "</font>")));
                } else {
                    vh.btv_roomType.setText(TextUtils.concat(StringUtil.formatNullTo_(map.get("roomName")), Html.fromHtml("<font color='#00A17A'>" + "(待用空房)" + "</font>")));
                }
            }
        } else {
            // Outside edit mode every room gets the same read-only look as an unchecked edit-mode
            // room, with the checkbox cleared and hidden.
            vh.bet_roomNum.setEnabled(false);
            vh.bet_roomName.setEnabled(false);
            vh.cb_selece.setVisibility(View.GONE);
            vh.cb_selece.setChecked(false);
            vh.bet_roomNum.setBackgroundResource(R.drawable.bg_lv_yuan2);
            vh.bet_roomNum.setTextColor(context.getResources().getColor(R.color.white));
            vh.bet_roomName.setVisibility(View.GONE);
            if ("2".equals(StringUtil.formatNullTo_(map.get("useType")))) {
                vh.btv_roomType.setText(TextUtils.concat(StringUtil.formatNullTo_(map.get("roomName")), Html.fromHtml("<font color='#00A17A'>" + "(教学用房)" + "</font>")));
            } else {
                vh.btv_roomType.setText(TextUtils.concat(StringUtil.formatNullTo_(map.get("roomName")), Html.fromHtml("<font color='#00A17A'>" + "(待用空房)" + "</font>")));
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseEditText bet_roomNum, bet_roomName;
        CheckBox cb_selece;
        BaseTextView btv_roomType;

        public VH(View itemView) {
            super(itemView);
            bet_roomNum = itemView.findViewById(R.id.bet_roomNum);
            btv_roomType = itemView.findViewById(R.id.btv_roomType);
            bet_roomName = itemView.findViewById(R.id.bet_roomName);
            cb_selece = itemView.findViewById(R.id.cb_selece);
            cb_selece.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the holder no longer matches a room row, so the click is
                    // ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    ((Map) list.get(position)).put("isChecked", cb_selece.isChecked() ? 1 : 0);
                    // Rebinds this cell; the listener call below then makes the floor adapter
                    // recount its rooms and rebind the floor row.
                    notifyItemChanged(position);
                    //通知所在楼层重新计算选中状态
                    onItemClickListener.onItemClick(count);
                }
            });
            bet_roomName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Runs on every keystroke and on setText during binding, skipping holders
                    // detached from the list.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    // Stores the trimmed text, so "  101 " is kept as "101" while the field still
                    // shows the spaces.
                    map.put("roomName", bet_roomName.getText().toString().trim());
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            bet_roomNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Same write-back as the name field, for roomNum, with the same NO_POSITION
                    // guard.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    ((Map) list.get(position)).put("roomNum", bet_roomNum.getText().toString().trim());
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }
}
