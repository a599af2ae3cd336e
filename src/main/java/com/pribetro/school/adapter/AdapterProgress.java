/*
 * Renders a work order's progress history as a vertical timeline, one row per entry, where each
 * entry in the list is a Map<String, Object>. Binding fills the row's times and operation text,
 * and highlights the worker's phone number in green so that tapping the text opens the dialler. It
 * maps operatType to a status label and draws the timeline's dot and connectors from the row's
 * position. Tapping a row's ll_open area passes the entry, serialised to JSON, to a sign-in or
 * completion screen, and only for those two types.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.weixiu.ActivitySignAddress;
import com.pribetro.school.view.weixiu.ActivityWxWangong;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterProgress extends RecyclerView.Adapter {

    private Context context;
    private List list;

    public AdapterProgress(Context context, List list){
        this.context = context;
        this.list = list;
    }

    /**
     * Views are looked up once per holder. The click listener is attached here, not in
     * onBindViewHolder, so it reads the position when the click happens, because a holder is
     * rebound to other rows as it is recycled.
     */
    private class VH extends RecyclerView.ViewHolder{

        BaseTextView item_wxd_progress_timeb, item_wxd_progress_status, item_wxd_progress_time_pass, item_wxd_progress_des, btv_dian, btv_shang, btv_xia, btv_takeTimeStr;
        LinearLayout ll_open;
        ImageView iv_img;

        public VH(View itemView) {
            super(itemView);

            ll_open = itemView.findViewById(R.id.ll_open);
            iv_img = itemView.findViewById(R.id.iv_img);
            btv_takeTimeStr = itemView.findViewById(R.id.btv_takeTimeStr);

            item_wxd_progress_timeb = itemView.findViewById(R.id.item_wxd_progress_timeb);
            item_wxd_progress_status = itemView.findViewById(R.id.item_wxd_progress_status);
            item_wxd_progress_time_pass = itemView.findViewById(R.id.item_wxd_progress_time_pass);
            item_wxd_progress_des = itemView.findViewById(R.id.item_wxd_progress_des);
            btv_dian = itemView.findViewById(R.id.btv_dian);
            btv_shang = itemView.findViewById(R.id.btv_shang);
            btv_xia = itemView.findViewById(R.id.btv_xia);



            ll_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the row is being removed or is not laid out
                    // yet, so there is no item to open.
                    int position = getAdapterPosition();
                    if(position==RecyclerView.NO_POSITION){
                        return;
                    }
                    // Every list element must be a Map<String, Object> or this cast throws. The
                    // whole entry goes to the next screen as JSON under "infoMap", with "page" set
                    // to 1.
                    Map<String, Object> map = (Map<String, Object>) list.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("page", 1);
                    intent.putExtra("infoMap", JsonHelper.getInstance().mapToJson(map));
                    // Only "signIn" and "complete" start an activity. For any other operatType the
                    // intent is built and then dropped, so the tap does nothing.
                    switch (StringUtil.formatNullTo_(map.get("operatType"))){
                        case "signIn":
                            intent.setClass(context, ActivitySignAddress.class);
                            context.startActivity(intent);
                            break;
                        case "complete":
                            intent.setClass(context, ActivityWxWangong.class);
                            context.startActivity(intent);
                            break;
                    }

                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_wxd_progress, null);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map<String, Object> map = (Map<String, Object>) list.get(position);

        // The create time, stay duration and take time are copied as they are, with no date
        // parsing or formatting.
        vh.item_wxd_progress_timeb.setText(StringUtil.formatNullTo_(map.get("createTime")));
        vh.item_wxd_progress_time_pass.setText(StringUtil.formatNullTo_(map.get("stayDurationStr"))); //停留时间
        vh.btv_takeTimeStr.setText(StringUtil.formatNullTo_(map.get("takeTimeStr")));

        // With no worker phone, the description is plain text. Clearing the click listener removes
        // a dial handler that a recycled holder may still carry from an earlier row.
        if(StringUtil.formatNullTo_(map.get("workerPhone")).equals("")){
            vh.item_wxd_progress_des.setText(StringUtil.formatNullTo_(map.get("operatStr")));
            vh.item_wxd_progress_des.setOnClickListener(null);
        } else {

            // The green span starts at the first occurrence of workerPhone inside operatStr and
            // covers up to 11 characters, stopping at the end of the text. For example, index 6
            // colours characters 6 to 16. If workerPhone is not found, no span is set.
            int index = StringUtil.formatNullTo_(map.get("operatStr")).indexOf(StringUtil.formatNullTo_(map.get("workerPhone"))); //下标
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(StringUtil.formatNullTo_(map.get("operatStr")));
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#00A17A"));
            if(index >= 0){
                spannableStringBuilder.setSpan(foregroundColorSpan, index, Math.min(index+11, spannableStringBuilder.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            vh.item_wxd_progress_des.setText(spannableStringBuilder);

            // The listener captures this row's map. ACTION_DIAL opens the dialler with the number
            // filled in and does not place the call.
            vh.item_wxd_progress_des.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + StringUtil.formatNullTo_(map.get("workerPhone"))));
                    context.startActivity(intent);
                }
            });
        }

        // Reset on every bind because holders are reused. Only "signIn" and "complete" show the
        // image, and these are the same types whose row tap opens a screen.
        vh.iv_img.setVisibility(View.GONE);
        switch (StringUtil.formatNullTo_(map.get("operatType"))){
            case "dispatch":
                vh.item_wxd_progress_status.setText("派工");
                break;
            case "upload":
                vh.item_wxd_progress_status.setText("上传");
                break;
            case "receiveOrder":
                vh.item_wxd_progress_status.setText("接单");
                break;
            case "startRepair":
                vh.item_wxd_progress_status.setText("报修");
                break;
            case "signIn":
                vh.item_wxd_progress_status.setText("签到");
                vh.iv_img.setVisibility(View.VISIBLE);
                break;
            case "evaluate":
                vh.item_wxd_progress_status.setText("评价");
                break;
            case "complete":
                vh.item_wxd_progress_status.setText("完工");
                vh.iv_img.setVisibility(View.VISIBLE);
                break;
            case "cancel":
                vh.item_wxd_progress_status.setText("取消");
                break;
            case "close":
                vh.item_wxd_progress_status.setText("关闭");
                break;
            // An unknown type gets an empty label, so a recycled row does not keep its previous
            // status text.
            default:
                vh.item_wxd_progress_status.setText("");
                break;
        }

        // Position 0 hides the upper connector and gets the highlighted dot, the last row hides
        // the lower connector, and middle rows show both. With 3 items, row 0 is the top, row 2 is
        // the bottom and row 1 is a middle row. A single-item list matches position 0 first, so
        // its lower connector stays visible.
        if(position == 0){
            vh.btv_shang.setVisibility(View.INVISIBLE);
            vh.btv_xia.setVisibility(View.VISIBLE);
            vh.btv_dian.setBackgroundResource(R.drawable.shape_circular_liang);
        } else if(position == list.size() - 1){
            vh.btv_shang.setVisibility(View.VISIBLE);
            vh.btv_xia.setVisibility(View.INVISIBLE);
            vh.btv_dian.setBackgroundResource(R.drawable.shape_circular_hui);
        } else {
            vh.btv_shang.setVisibility(View.VISIBLE);
            vh.btv_xia.setVisibility(View.VISIBLE);
            vh.btv_dian.setBackgroundResource(R.drawable.shape_circular_hui);
        }
    }

    @Override
    public int getItemCount() {
        // The count is read live from the shared list, so the caller must notify the adapter after
        // it changes that list.
        return list.size();
    }


}
