/*
 * Lists application records as striped rows and opens a detail screen when one is tapped. Each
 * bind shows the applicant, count, approver and giver names, and splits the create, approve and
 * give times into two texts each through TimeTo2.timeTo2. A status of 0 makes the applicant name
 * bold. A tap serializes the row's whole map to JSON with JsonHelper and passes it to
 * ActivityShenPiDetail as the data extra. The hosting ActivityShenPi then starts that screen for a
 * result with request code 1.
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
import com.pribetro.school.view.yihaopin.ActivityShenPi;
import com.pribetro.school.view.yihaopin.ActivityShenPiDetail;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * 申请单
 */
public class AdapterShenpi extends RecyclerView.Adapter {

    private Context context;
    /**
     * Items must be Maps, read by position on each bind and each tap; the adapter keeps the
     * caller's list reference.
     */
    private List list;

    public AdapterShenpi(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_shenpi, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);


        // Even rows are lightgray and odd rows white; both branches are needed so a recycled view
        // does not keep another row's color.
        if (position % 2 == 0) {
            vh.item_shenpi_ll.setBackgroundColor(context.getResources().getColor(R.color.lightgray));
        } else {
            vh.item_shenpi_ll.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        // Concatenation makes a missing status the text null, which is not 0, so such rows are
        // drawn in the normal weight. Setting both weights keeps a recycled view from staying
        // bold.
        String status="" + map.get("status");
        if(status.equals("0")){
            vh.item_shenpi_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//加粗
        }else{
            vh.item_shenpi_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));//不加粗
        }

        // Each time is passed through formatNullTo_ before timeTo2. timeTo2's result must have at
        // least two elements, since indexes 0 and 1 are both read.
        String createTime = StringUtil.formatNullTo_("" + map.get("createTime"));
        vh.item_shenpi_time.setText(StringUtil.formatNullTo_(TimeTo2.timeTo2(createTime)[0]));
        vh.item_shenpi_timeSmall.setText(StringUtil.formatNullTo_(TimeTo2.timeTo2(createTime)[1]));

        vh.item_shenpi_name.setText(StringUtil.formatNullTo_("" + map.get("applyerName")));

        String num = StringUtil.formatNullTo_("" + map.get("num"));
        vh.item_shenpi_num.setText(StringUtil.remove0(num));

        vh.item_shenpi_shenpi.setText(StringUtil.formatNullTo_("" + map.get("approverName")));

        String approveTime = StringUtil.formatNullTo_("" + map.get("approveTime"));
        vh.item_shenpi_shenpiTime.setText(StringUtil.formatNullTo_(TimeTo2.timeTo2(approveTime)[0]));
        vh.item_shenpi_shenpiTimeSmall.setText(StringUtil.formatNullTo_(TimeTo2.timeTo2(approveTime)[1]));

        vh.item_shenpi_fafang.setText(StringUtil.formatNullTo_("" + map.get("giverName")));

        String giveTime = StringUtil.formatNullTo_("" + map.get("giveTime"));
        vh.item_shenpi_fafangTime.setText(StringUtil.formatNullTo_(TimeTo2.timeTo2(giveTime)[0]));
        vh.item_shenpi_fafangTimeSmall.setText(StringUtil.formatNullTo_(TimeTo2.timeTo2(giveTime)[1]));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {

        BaseTextView item_shenpi_time
                ,item_shenpi_timeSmall
                ,item_shenpi_name
                ,item_shenpi_num
                ,item_shenpi_shenpi
                ,item_shenpi_fafang
                ,item_shenpi_shenpiTime
                ,item_shenpi_shenpiTimeSmall
                ,item_shenpi_fafangTime
                ,item_shenpi_fafangTimeSmall;

        LinearLayout item_shenpi_ll;

        public VH(View view) {
            super(view);
            item_shenpi_time = view.findViewById(R.id.item_shenpi_time);
            item_shenpi_timeSmall = view.findViewById(R.id.item_shenpi_timeSmall);
            item_shenpi_name = view.findViewById(R.id.item_shenpi_name);
            item_shenpi_num = view.findViewById(R.id.item_shenpi_num);
            item_shenpi_shenpi = view.findViewById(R.id.item_shenpi_shenpi);
            item_shenpi_fafang = view.findViewById(R.id.item_shenpi_fafang);
            item_shenpi_shenpiTime = view.findViewById(R.id.item_shenpi_shenpiTime);
            item_shenpi_shenpiTimeSmall = view.findViewById(R.id.item_shenpi_shenpiTimeSmall);
            item_shenpi_fafangTime = view.findViewById(R.id.item_shenpi_fafangTime);
            item_shenpi_fafangTimeSmall = view.findViewById(R.id.item_shenpi_fafangTimeSmall);

            item_shenpi_ll = view.findViewById(R.id.item_shenpi_ll);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION)
                        return;
                    Map map= (Map) list.get(position);

                    // The context given to the constructor must be an ActivityShenPi, because the
                    // tap casts it to launch the detail screen; any other context throws
                    // ClassCastException on tap.
                    Intent intent=new Intent(context, ActivityShenPiDetail.class);
                    // The full row map travels as one JSON string, so the detail screen receives
                    // every key the list row had, not only the displayed ones.
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                    ((ActivityShenPi)context).startActivityForResult(intent,1);
                }
            });

        }
    }
}
