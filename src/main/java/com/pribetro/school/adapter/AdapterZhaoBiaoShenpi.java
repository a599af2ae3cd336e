/*
 * Binds a list of maps into item_zhaobiao_shenpi rows of a RecyclerView, reading each field by
 * string key and passing it through StringUtil helpers before display. Rows alternate light gray
 * and white, and the applicant name is bold when the row's status prints as "0". A tap serializes
 * the tapped row's map to JSON with JsonHelper and starts ActivityZhaoBiaoShenPiDetail for a
 * result with request code 1. The context given to the constructor must therefore be an
 * ActivityZhaoBiaoShenPi.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.util.TimeTo2;
import com.pribetro.school.view.zhaobiao.ActivityZhaoBiaoShenPi;
import com.pribetro.school.view.zhaobiao.ActivityZhaoBiaoShenPiDetail;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * A raw adapter with no holder type parameter, so each callback receives the base ViewHolder and
 * casts it to VH.
 */
public class AdapterZhaoBiaoShenpi extends RecyclerView.Adapter {

    private Context context;
    /**
     * Each element must be a Map, because binding and clicks cast list.get(position) to Map. The
     * list is kept by reference, not copied, and getItemCount reads its size, so it must not be
     * null.
     */
    private List list;

    public AdapterZhaoBiaoShenpi(Context context, List list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against parent with attachToRoot false, so it gets LayoutParams
        // suited to the RecyclerView while RecyclerView adds the view itself when it places the
        // row.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_zhaobiao_shenpi, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH viewHolder = (VH) holder;
        Map map = (Map) list.get(position);
        //使item颜色交替  即偶数位置浅灰 奇数位置白色
        if (position % 2 == 0) {
            //浅灰
            viewHolder.item_zhaobiao_shenpi_ll.setBackgroundColor(context.getResources().getColor(R.color.lightgray));
        } else {
            //白色
            viewHolder.item_zhaobiao_shenpi_ll.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        //状态为0时，名字加粗
        String status = "" + map.get("status");
        // Both branches set the typeface because holders are reused; without the else, a row bound
        // after a status-0 row would stay bold. The test is on the string form, so a null status
        // becomes "null" and the name shows normal.
        if (status.equals("0")) {
            viewHolder.item_zhaobiao_shenpi_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            viewHolder.item_zhaobiao_shenpi_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // Concatenating with "" turns a missing key or null value into the text "null" rather than
        // throwing. TimeTo2.timeTo2 must return at least two elements: index 0 fills the main time
        // view and index 1 fills the small one.
        String createTime = StringUtil.formatNullTo_("" + map.get("createTime"));
        viewHolder.item_zhaobiao_shenpi_time.setText(StringUtil.formatNullTo_(TimeTo2.timeTo2(createTime)[0]));
        viewHolder.item_zhaobiao_shenpi_timeSmall.setText(StringUtil.formatNullTo_(TimeTo2.timeTo2(createTime)[1]));
        viewHolder.item_zhaobiao_shenpi_name.setText(StringUtil.formatNullTo_(("" + map.get("applyerName"))));
        viewHolder.item_zhaobiao_shenpi_zbname.setText(StringUtil.formatNullTo_("" + map.get("name")));
        String passNum = StringUtil.formatNullTo_("" + map.get("passNum"));
        viewHolder.item_zhaobiao_shenpi_num.setText(StringUtil.remove0(passNum));
        viewHolder.item_zhaobiao_shenpi_shenpi.setText(StringUtil.formatNullTo_("" + map.get("approveName")));
        String approveTime = StringUtil.formatNullTo_("" + map.get("approveTime"));
        viewHolder.item_zhaobiao_shenpi_shenpiTime.setText(StringUtil.formatNullTo_(TimeTo2.timeTo2(approveTime)[0]));
        viewHolder.item_zhaobiao_shenpi_shenpiTimeSmall.setText(StringUtil.formatNullTo_(TimeTo2.timeTo2(approveTime)[1]));
        String approveNum = StringUtil.formatNullTo_("" + map.get("approveNum"));
        viewHolder.item_zhaobiao_shenpi_shenpiNum.setText(StringUtil.remove0(approveNum));
    }

    @Override
    public int getItemCount() {

        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_zhaobiao_shenpi_time, item_zhaobiao_shenpi_timeSmall, item_zhaobiao_shenpi_name, item_zhaobiao_shenpi_num, item_zhaobiao_shenpi_shenpi,
                item_zhaobiao_shenpi_shenpiNum, item_zhaobiao_shenpi_shenpiTime, item_zhaobiao_shenpi_shenpiTimeSmall, item_zhaobiao_shenpi_zbname;
        LinearLayout item_zhaobiao_shenpi_ll;

        public VH(View itemview) {
            super(itemview);
            item_zhaobiao_shenpi_time = itemview.findViewById(R.id.item_zhaobiao_shenpi_time);
            item_zhaobiao_shenpi_timeSmall = itemview.findViewById(R.id.item_zhaobiao_shenpi_timeSmall);
            item_zhaobiao_shenpi_name = itemview.findViewById(R.id.item_zhaobiao_shenpi_name);
            item_zhaobiao_shenpi_num = itemview.findViewById(R.id.item_zhaobiao_shenpi_num);
            item_zhaobiao_shenpi_shenpi = itemview.findViewById(R.id.item_zhaobiao_shenpi_shenpi);
            item_zhaobiao_shenpi_shenpiNum = itemview.findViewById(R.id.item_zhaobiao_shenpi_shenpiNum);
            item_zhaobiao_shenpi_shenpiTime = itemview.findViewById(R.id.item_zhaobiao_shenpi_shenpiTime);
            item_zhaobiao_shenpi_shenpiTimeSmall = itemview.findViewById(R.id.item_zhaobiao_shenpi_shenpiTimeSmall);
            item_zhaobiao_shenpi_zbname = itemview.findViewById(R.id.item_zhaobiao_shenpi_zbname);
            item_zhaobiao_shenpi_ll = itemview.findViewById(R.id.item_zhaobiao_shenpi_ll);
            // The listener is set once per holder at creation, not on each bind, so rebinding a
            // recycled holder does not stack listeners.
            itemview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time and not captured at bind time, so it stays
                    // correct after rows above are inserted or removed. NO_POSITION means the holder has no
                    // current position, and list.get(-1) would throw.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    Intent intent = new Intent(context, ActivityZhaoBiaoShenPiDetail.class);
                    // The row map goes to the detail screen as a JSON string under "data". The
                    // cast that follows throws ClassCastException unless the adapter was built
                    // with an ActivityZhaoBiaoShenPi, whose onActivityResult then receives request
                    // code 1.
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                    ((ActivityZhaoBiaoShenPi) context).startActivityForResult(intent, 1);
                }
            });

        }
    }
}
