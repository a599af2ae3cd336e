/*
 * Shows one row per person in an attendance record list: a round photo, a name and a horizontal
 * strip of sign-in cells. Rows come from a raw List whose entries are cast to Map in
 * onBindViewHolder. Each entry's signStatistics value is turned into a list by JsonHelper and
 * given to a new AdapterAttendanceRecordItem for the row's inner RecyclerView. The name column
 * takes a quarter of the display width, so it lines up with the inner cells, which are 3/16 of the
 * width each.
 */
package com.pribetro.school.view.oa.adapter;

import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;

import java.util.List;
import java.util.Map;

public class AdapterAttendanceRecord extends RecyclerView.Adapter {
    private List list;
    private Context context;

    public AdapterAttendanceRecord(Context context, List list) {
        this.context = context;
        this.list=list;
    }
    /**
     * Non-static inner class, so it can use the adapter's context; the inner layout manager and
     * the column width are set once per holder here, not on every bind.
     */
    private class VH extends RecyclerView.ViewHolder {

        private ImageView iv_photo;
        private TextView tv_name;
        private RecyclerView brv_list;
        private LinearLayout ll_name;

        public VH(View itemView) {
            super(itemView);
            ll_name=itemView.findViewById(R.id.ll_name);
            iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            brv_list = (RecyclerView) itemView.findViewById(R.id.brv_list);
            brv_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            int width = display.getWidth();
            // A quarter of the screen: on a 1080 px wide display the name column gets 270 px,
            // which leaves room for four inner cells of 202 px.
            ll_name.getLayoutParams().width=width/4;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_attendance_record_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map= (Map) list.get(position);
        GlideUtil.setRoundBmp_fitCenter(context,StringUtil.formatNullTo_(map.get("photo")),R.drawable.default_head,R.drawable.default_head, vh.iv_photo,true);
        vh.tv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        // A new inner adapter is built on each bind, so a recycled holder never keeps the previous
        // person's sign-in cells.
        List list1=JsonHelper.getInstance().objToList(map.get("signStatistics"));
        AdapterAttendanceRecordItem adapterAttendanceRecordItem=new AdapterAttendanceRecordItem(context, list1);
        vh.brv_list.setAdapter(adapterAttendanceRecordItem);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
