/*
 * Shows one row per date for a single person's attendance: the date text plus a horizontal strip
 * of sign-in cells. It works like the per-person attendance adapter, but the quarter-width column
 * holds the date instead of a photo and name. On every bind, each entry's signStatistics value is
 * converted to a list and given to a new AdapterAttendanceRecordItem.
 */
package com.pribetro.school.view.oa.adapter;

import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;

import java.util.List;
import java.util.Map;

public class AdapterAttendanceRecordPersonal extends RecyclerView.Adapter {
    private List list;
    private Context context;

    public AdapterAttendanceRecordPersonal(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Non-static inner class, so the constructor can use the adapter's context for the layout
     * manager and the window service.
     */
    private class VH extends RecyclerView.ViewHolder {

        private TextView tv_date;
        private RecyclerView brv_list;

        public VH(View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_date);
            brv_list = itemView.findViewById(R.id.brv_list);
            brv_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            int width = display.getWidth();
            // The date gets a quarter of the screen width, matching the 3/16-wide inner cells, so
            // four cells fill the remaining three quarters.
            tv_date.getLayoutParams().width = width / 4;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_attendance_record_personal_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);
        vh.tv_date.setText(StringUtil.formatNullTo_(map.get("date")));
        // Building the inner adapter on each bind replaces whatever a recycled holder showed for
        // another date.
        List list1 = JsonHelper.getInstance().objToList(map.get("signStatistics"));
        AdapterAttendanceRecordItem adapterAttendanceRecordItem = new AdapterAttendanceRecordItem(context, list1);
        vh.brv_list.setAdapter(adapterAttendanceRecordItem);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
