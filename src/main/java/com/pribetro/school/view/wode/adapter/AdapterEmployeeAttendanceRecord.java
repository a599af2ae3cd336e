/*
 * Lists each day of an employee's records and nests a grid inside every row. JsonHelper turns the
 * row's element into a map and its "mobileSignInVos" value into a list. That list feeds a fresh
 * AdapterEmployeeAttendanceRecordItem in a grid with one column per cell.
 */
package com.pribetro.school.view.wode.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One row per day of an employee's sign-in record: its "mobileSignInVos" entries sit in one line
 * of cells (the day's label first, then each sign-in).
 */
public class AdapterEmployeeAttendanceRecord extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterEmployeeAttendanceRecord(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_employee_attendance_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        VH holder = (VH) vh;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // A null result becomes an empty list, so the nested adapter always gets a list.
        List cells = JsonHelper.getInstance().objToList(map.get("mobileSignInVos"));
        if (cells == null) {
            cells = new ArrayList();
        }
        // The span count equals the cell count, so 4 cells give 4 columns on one line.
        // GridLayoutManager rejects a span count below 1, so an empty list uses 1.
        holder.brv_list.setLayoutManager(new GridLayoutManager(context, Math.max(1, cells.size())));
        // A new layout manager and adapter are built on every bind, so a recycled row never keeps
        // the previous day's cells.
        holder.brv_list.setAdapter(new AdapterEmployeeAttendanceRecordItem(context, cells));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        private RecyclerView brv_list;

        public VH(View itemView) {
            super(itemView);
            brv_list = itemView.findViewById(R.id.brv_list);
        }
    }
}
