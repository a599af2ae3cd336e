/*
 * Binds grid cells from a list of elements, showing a class name for type 1, a teacher name for
 * type 2, or a room number and name for other types. Cells whose isHaveTimeTable is "1" get a blue
 * background with white text; the rest get white with gray text. Clicks copy the host Activity's
 * intent extras forward. Types 1 and 2 open ActivityTimetable for that class or teacher. The room
 * branch either opens the room's timetable, when the host intent has isInput 1, or returns the
 * chosen roomNum and roomId with RESULT_OK and finishes the host. The context must therefore be an
 * Activity.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.kebiao.ActivityTimetable;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterClassroomItemGrid extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private int type;

    public int getType() {
        return type;
    }

    /**
     * Returns this so the type can be chained onto construction, as AdapterClassroomItem does.
     */
    public AdapterClassroomItemGrid setType(int type) {
        this.type = type;
        return this;
    }

    public AdapterClassroomItemGrid(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_classroom_item_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // Binding converts each element through objToMap.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        if (type == 1) {
            vh.btv_roomNum.setText(StringUtil.formatNullTo_(map.get("classRealName")));
        } else if (type == 2) {
            vh.btv_roomNum.setText(StringUtil.formatNullTo_(map.get("name")));
        } else {
            vh.btv_roomNum.setText(StringUtil.formatNullTo_(map.get("roomNum")));
            vh.btv_roomName.setText(StringUtil.formatNullTo_(map.get("roomName")));
            // The name line is hidden when empty so the room number alone fills the cell.
            if (StringUtil.formatNullTo_(map.get("roomName")).equals("")) {
                vh.btv_roomName.setVisibility(View.GONE);
            } else {
                vh.btv_roomName.setVisibility(View.VISIBLE);
            }
        }

        // Only the exact text "1" counts as having a timetable; a missing or any other value gets
        // the plain style.
        if ("1".equals(StringUtil.formatNullTo_(map.get("isHaveTimeTable")))) {
            vh.ll_item_layout.setBackgroundResource(R.drawable.bg_lan_yuan2);
            vh.btv_roomNum.setTextColor(context.getResources().getColor(R.color.white));
            vh.btv_roomName.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            // Colours and background are set in both branches because recycled holders would
            // otherwise keep the previous cell's style.
            vh.btv_roomNum.setTextColor(context.getResources().getColor(R.color.text_gray));
            vh.btv_roomName.setTextColor(context.getResources().getColor(R.color.text_gray));
            vh.ll_item_layout.setBackgroundResource(R.drawable.bg_bai_bai2);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_roomNum, btv_roomName;
        LinearLayout ll_item_layout;

        public VH(View itemView) {
            super(itemView);
            btv_roomNum = itemView.findViewById(R.id.btv_roomNum);
            btv_roomName = itemView.findViewById(R.id.btv_roomName);
            ll_item_layout = itemView.findViewById(R.id.ll_item_layout);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The click path casts the element to Map directly, so clicks need elements
                    // that already are Map instances.
                    Map map = (Map) list.get(position);
                    if (type == 1) {
                        Intent intent = new Intent();
                        // Copying all of the host's extras first carries its context to the next
                        // screen; the putExtra calls that follow overwrite any keys they share.
                        intent.putExtras(((Activity) context).getIntent());
                        intent.putExtra("calendarId",((Activity)context).getIntent().getStringExtra("calendarId"));
                        intent.putExtra("id", StringUtil.formatNullTo_(map.get("id")));
                        // The title joins session and class names with a suffix; for example,
                        // sessionName "A" and className "B" give "AB课表".
                        intent.putExtra("title", StringUtil.formatNullTo_(map.get("sessionName")) + StringUtil.formatNullTo_(map.get("className")) + "课表");
                        intent.putExtra("sessionName", StringUtil.formatNullTo_(map.get("sessionName")));
                        intent.putExtra("className", StringUtil.formatNullTo_(map.get("className")));
                        intent.putExtra("faculty", StringUtil.formatNullTo_(map.get("faculty")));
                        intent.putExtra("stage", StringUtil.formatNullTo_(map.get("stage")));
                        intent.putExtra("majorId", StringUtil.formatNullTo_(map.get("majorId")));
                        intent.putExtra("type", type);
                        intent.setClass(context, ActivityTimetable.class);
                        ((Activity) context).startActivityForResult(intent, 1);
                    } else if (type == 2) {
                        Intent intent = new Intent();
                        intent.putExtras(((Activity) context).getIntent());
                        intent.putExtra("calendarId",((Activity)context).getIntent().getStringExtra("calendarId"));
                        // For example, a teacher named "T" gets the title "T老师课表".
                        intent.putExtra("title", StringUtil.formatNullTo_(map.get("name")) + "老师课表");
                        intent.putExtra("id", StringUtil.formatNullTo_(map.get("id")));
                        intent.putExtra("name", StringUtil.formatNullTo_(map.get("name")));
                        intent.putExtra("type", type);
                        intent.setClass(context, ActivityTimetable.class);
                        ((Activity) context).startActivityForResult(intent, 1);
                    } else {
                        // The host's isInput extra decides whether a room tap browses its
                        // timetable (value 1) or picks the room and returns it (any other value,
                        // including absent).
                        if (((Activity) context).getIntent().getIntExtra("isInput", 0) == 1) {
                            Intent intent = new Intent();
                            intent.putExtras(((Activity) context).getIntent());
                            intent.putExtra("calendarId",((Activity)context).getIntent().getStringExtra("calendarId"));
                            intent.putExtra("title", StringUtil.formatNullTo_(map.get("roomNum")) + "教室课表");
                            intent.putExtra("roomNum", StringUtil.formatNullTo_(map.get("roomNum")));
                            intent.putExtra("roomId", StringUtil.formatNullTo_(map.get("id")));
                            // The room timetable is always opened with type 0, whatever this
                            // adapter's type field holds.
                            intent.putExtra("type", 0);
                            intent.setClass(context, ActivityTimetable.class);
                            ((Activity) context).startActivityForResult(intent, 1);
                        } else {
                            Intent intent = new Intent();
                            intent.putExtras(((Activity) context).getIntent());
                            intent.putExtra("calendarId",((Activity)context).getIntent().getStringExtra("calendarId"));
                            intent.putExtras(((Activity) context).getIntent());
                            // The result intent carries the host's extras plus the chosen roomNum
                            // and the room's id under "roomId" for the calling screen.
                            intent.putExtra("roomNum", StringUtil.formatNullTo_(map.get("roomNum")));
                            intent.putExtra("roomId", StringUtil.formatNullTo_(map.get("id")));
                            ((Activity) context).setResult(Activity.RESULT_OK, intent);
                            ((Activity) context).finish();
                        }
                    }
                }
            });
        }
    }
}
