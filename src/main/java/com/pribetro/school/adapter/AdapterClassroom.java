/*
 * Binds each room's building, number and name and makes the whole row clickable. A tap builds an
 * intent from the current row plus every extra of the host activity's intent. Depending on
 * isInput, it then opens the room's timetable for a result or returns the room to the caller.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.kebiao.ActivityTimetable;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * 教室列表（每行一个教室，带所在楼名premisesName）。
 * 页面intent的isInput为1时点击打开该教室的课表，否则把roomNum、roomId返回给上一页并关闭
 */
public class AdapterClassroom extends RecyclerView.Adapter {
    private Activity context;
    private List list;

    public AdapterClassroom(Activity context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_classroom, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.btv_premisesName.setText(StringUtil.formatNullTo_(map.get("premisesName")));
        vh.btv_roomNum.setText(StringUtil.formatNullTo_(map.get("roomNum")));
        vh.btv_roomName.setText(StringUtil.formatNullTo_(map.get("roomName")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_premisesName, btv_roomNum, btv_roomName;

        public VH(View itemView) {
            super(itemView);
            btv_premisesName = itemView.findViewById(R.id.btv_premisesName);
            btv_roomNum = itemView.findViewById(R.id.btv_roomNum);
            btv_roomName = itemView.findViewById(R.id.btv_roomName);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time; NO_POSITION means the row is being
                    // changed, and the tap is dropped.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = JsonHelper.getInstance().objToMap(list.get(position));
                    Intent intent = new Intent();
                    // Copies the page's incoming extras, so they go on to the timetable or back to
                    // the caller along with roomNum and roomId.
                    intent.putExtras(context.getIntent());
                    intent.putExtra("roomNum", StringUtil.formatNullTo_(map.get("roomNum")));
                    // The row's own key is id, which is passed on as roomId.
                    intent.putExtra("roomId", StringUtil.formatNullTo_(map.get("id")));
                    if (context.getIntent().getIntExtra("isInput", 0) == 1) {
                        // Example: roomNum 301 gives the title "301教室课表".
                        intent.putExtra("title", StringUtil.formatNullTo_(map.get("roomNum")) + "教室课表");
                        intent.putExtra("type", 0);
                        intent.setClass(context, ActivityTimetable.class);
                        context.startActivityForResult(intent, 1);
                    } else {
                        context.setResult(Activity.RESULT_OK, intent);
                        context.finish();
                    }
                }
            });
        }
    }
}
