/*
 * Lists attendance records, one row per element of the given list, each row holding a nested grid
 * of that record's sign-in entries. onBindViewHolder turns the element into a Map with JsonHelper,
 * reads its "mobileSignInVos" list and hands it to an AdapterEmployeeAttendanceRecordItem inside
 * the row's brv_list.
 */
package com.pribetro.school.view.wode.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;

import java.util.List;
import java.util.Map;

public class AdapterStudentAttendanceRecord extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public AdapterStudentAttendanceRecord(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        VH vh = new VH(LayoutInflater.from(context).inflate(R.layout.item_student_attendance_record, parent, false));
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        VH holder = ((VH) vh);
        // An element may be any object JsonHelper can turn into a Map. Its "mobileSignInVos" entry
        // must be a non-null List, because its size is read below.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // This local list shadows the field of the same name; from here on, list means the inner
        // sign-in entries.
        List list = (List) map.get("mobileSignInVos");
        // The column count equals the entry count, so all entries sit on one line. An empty list
        // still gets one column, since GridLayoutManager needs at least one.
        holder.brv_list.setLayoutManager(new GridLayoutManager(context, Math.max(1, list.size())));
        // A fresh layout manager and inner adapter are set on every bind, so a recycled row never
        // keeps the previous record's entries.
        holder.brv_list.setAdapter(new AdapterEmployeeAttendanceRecordItem(context, list));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        private RecyclerView brv_list;

        public VH(View itemView) {
            super(itemView);
            brv_list = itemView.findViewById(R.id.brv_list);
        }
    }
}
