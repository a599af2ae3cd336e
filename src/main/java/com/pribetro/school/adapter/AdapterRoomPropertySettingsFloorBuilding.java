/*
 * Shows the rooms of a floor or building as tiles with a room number, a name and a type label.
 * setEdit switches all tiles between a read-only view and an edit mode. In edit mode a checkbox
 * marks each room, and the checked state, room number and room name are written straight into the
 * row maps in list, so the caller reads the edits back from that same list. Checking a box rebinds
 * that row and calls the listener with the value given to setCount. The type label for checked
 * rows depends on the hosting Activity's "useType" intent extra, so the context must be an
 * Activity.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.Html;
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

public class AdapterRoomPropertySettingsFloorBuilding extends RecyclerView.Adapter {

    private Context context;
    private List list;
    /**
     * When false, every row is read-only and its checkbox is hidden. It changes only through
     * setEdit, which rebinds all rows.
     */
    private boolean isEdit = false;
/**
 * Passed unchanged to the listener on each checkbox click, so the callback receives this value,
 * not the row position.
 */
private int count;
    private OnItemClickListener onItemClickListener;
    public AdapterRoomPropertySettingsFloorBuilding(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_teching_space_setting_room, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);
        vh.bet_roomNum.setText(StringUtil.formatNullTo_(map.get("roomNum")));
        vh.bet_roomName.setText(StringUtil.formatNullTo_(map.get("roomName")));
        if (isEdit) {
            vh.cb_selece.setVisibility(View.VISIBLE);
            // The checkbox writes isChecked as the integer 1 or 0, and it is read back here
            // through StringUtil.formatNullTo_ and compared with "1". Any other value, including a
            // missing key, takes the unchecked branch.
            if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                vh.cb_selece.setChecked(true);
                vh.bet_roomNum.setBackgroundResource(R.drawable.bg_hui_xian);
                vh.bet_roomNum.setTextColor(context.getResources().getColor(R.color.text_black));
                // Made visible here and then hidden again by every switch case except 2, so only
                // useType 2 shows the name field.
                vh.bet_roomName.setVisibility(View.VISIBLE);
                vh.bet_roomNum.setEnabled(true);
                vh.bet_roomName.setEnabled(true);
                // useType is read from the hosting Activity's intent, defaulting to 0, and picks a
                // fixed type label. 0 and any value outside 1 to 4 fall into the default case.
                int type = ((Activity) context).getIntent().getIntExtra("useType", 0);
                switch (type) {
                    case 1:
                        vh.bet_roomName.setVisibility(View.GONE);
                        vh.btv_roomType.setText("办公用房");
                        break;
                    case 2:
                        vh.bet_roomName.setVisibility(View.VISIBLE);
                        vh.btv_roomType.setText("教学用房");
                        break;
                    case 3:
                        vh.btv_roomType.setText("住宅用房");
                        vh.bet_roomName.setVisibility(View.GONE);
                        break;
                    case 4:
                        vh.bet_roomName.setVisibility(View.GONE);
                        vh.btv_roomType.setText("学生公寓");
                        break;

                    default:
                        vh.bet_roomName.setVisibility(View.GONE);
                        vh.btv_roomType.setText("代用空房");
                        break;
                }
            } else {
                // Unchecked rows in edit mode lock both fields and show the row's own
                // spaceTypeName instead of a useType label.
                vh.cb_selece.setChecked(false);
                vh.bet_roomNum.setBackgroundResource(R.drawable.bg_lv_yuan2);
                vh.bet_roomNum.setTextColor(context.getResources().getColor(R.color.white));
                vh.bet_roomName.setVisibility(View.GONE);
                vh.bet_roomNum.setEnabled(false);
                vh.bet_roomName.setEnabled(false);
                vh.btv_roomType.setText(StringUtil.formatNullTo_(map.get("spaceTypeName")));
            }
        } else {
            // Outside edit mode, every property the edit branches change is reset, because a
            // recycled holder may still carry edit-mode state.
            vh.bet_roomNum.setEnabled(false);
            vh.bet_roomName.setEnabled(false);
            vh.cb_selece.setVisibility(View.GONE);
            vh.cb_selece.setChecked(false);
            vh.bet_roomNum.setBackgroundResource(R.drawable.bg_lv_yuan2);
            vh.bet_roomNum.setTextColor(context.getResources().getColor(R.color.white));
            vh.bet_roomName.setVisibility(View.GONE);
            // For example, "Lab" and "Teaching" give "Lab(Teaching)", the bracketed part in green.
            vh.btv_roomType.setText(Html.fromHtml(StringUtil.formatNullTo_(map.get("roomName"))+ "<font color='#00A17A'>"+"("+StringUtil.formatNullTo_(map.get("spaceTypeName"))+")"+"</font>"));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {

        CheckBox cb_selece;
        BaseTextView btv_roomType;
        BaseEditText bet_roomNum;
        BaseEditText bet_roomName;

        public VH(View itemView) {
            super(itemView);
            bet_roomNum = itemView.findViewById(R.id.bet_roomNum);
            btv_roomType = itemView.findViewById(R.id.btv_roomType);
            bet_roomName = itemView.findViewById(R.id.bet_roomName);
            cb_selece = itemView.findViewById(R.id.cb_selece);
            cb_selece.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The checkbox has already toggled by the time this runs, so isChecked()
                    // returns the new state.
                    int postion = getAdapterPosition();
                    if (postion == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(postion);
                    // notifyItemChanged rebinds this row so its background, text colour, enabled
                    // fields and label follow the new state. The listener is called with no null
                    // check, so setOnItemClickListener must be called before any checkbox can be
                    // clicked.
                    map.put("isChecked", cb_selece.isChecked() ? 1 : 0);
                    notifyItemChanged(postion);
                    onItemClickListener.onItemClick(count);
                }
            });
            bet_roomName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    // Each change stores the trimmed text in the row map, so edits survive holder
                    // recycling and list always holds what was typed. setText during binding fires
                    // this watcher too, which writes the bound value back in trimmed form.
                    map.put("roomName", bet_roomName.getText().toString().trim());

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            bet_roomNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    // Same write-back as the name field, here for the room number under "roomNum".
                    map.put("roomNum", bet_roomNum.getText().toString().trim());

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }
    }
}
