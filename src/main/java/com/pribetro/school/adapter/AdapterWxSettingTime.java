/*
 * Lists time ranges as start/end pairs, converts stored minute counts to HH:mm for display, and
 * sends taps back to the hosting ActivityWxSettingTime. Binding reads "startTime" and "endTime"
 * from each element through JsonHelper and formats them with minitesToString. Each tap passes the
 * element from the list to onStartTimeClick or onEndTimeClick. The Context must be that activity
 * and each element a Map, or the casts throw.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.view.weixiu.ActivityWxSettingTime;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterWxSettingTime extends RecyclerView.Adapter
{
    private Context context;
    private List list;

    public AdapterWxSettingTime(Context context, List list)
    {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_wxsetting_time, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        VH vh = (VH) holder;
        final Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.item_wxsetting_time_startTime.setText(minitesToString("" + map.get("startTime")));
        // Both values go through String concatenation first, so a number, a numeric string or a
        // missing key (which becomes "null") reach minitesToString as text.
        vh.item_wxsetting_time_endTime.setText(minitesToString("" + map.get("endTime")));

    }

    // Minutes since midnight -> "HH:mm"
    private String minitesToString(String minTime)
    {
        // Any text that fails to parse, including "null" from a missing key, leaves time at 0 and
        // shows "00:00".
        int time = 0;
        try
        {
            time = Integer.parseInt(minTime);
        } catch (Exception e)
        {
        }
        // Worked example: "605" gives h = 10 and m = 5, padded to "10:05"; "75" gives "01:15".
        // Hours are not wrapped at 24, so "1500" gives "25:00".
        int h = time / 60;
        String _h = h < 10 ? "0" + h : "" + h;

        int m = time % 60;
        String _m = m < 10 ? "0" + m : "" + m;

        return _h + ":" + _m;
    }

    @Override
    public int getItemCount()
    {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder
    {
        BaseTextView item_wxsetting_time_startTime, item_wxsetting_time_endTime;

        public VH(View itemView)
        {
            super(itemView);

            item_wxsetting_time_startTime = itemView.findViewById(R.id.item_wxsetting_time_startTime);
            item_wxsetting_time_endTime = itemView.findViewById(R.id.item_wxsetting_time_endTime);

            item_wxsetting_time_startTime.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    int position = getAdapterPosition();
                    // The click is dropped for a holder not bound to a row.
                    if (position == RecyclerView.NO_POSITION)
                    {
                        return;
                    }

                    // The list's own element is handed over, so changes the activity makes to it
                    // show on the next bind once the adapter is notified.
                    Map map = (Map) list.get(position);
                    ((ActivityWxSettingTime) context).onStartTimeClick(map);
                }
            });

            item_wxsetting_time_endTime.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION)
                    {
                        return;
                    }

                    Map map = (Map) list.get(position);
                    ((ActivityWxSettingTime) context).onEndTimeClick(map);
                }
            });
        }
    }


}
