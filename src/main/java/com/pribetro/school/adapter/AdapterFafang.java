/*
 * Lists records in rows with alternating shading: creation time, applicant, approver, approval
 * time and approved quantity. The receiver name and give time are filled only when a row's status
 * is "2". Tapping a row serialises that row's map to JSON and starts ActivityFaFangDetail for
 * result with request code 1 from the hosting ActivityFaFang. The adapter holds no state beyond
 * the context and the caller's list.
 */
package com.pribetro.school.adapter;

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
import com.pribetro.school.util.TimeTo2;
import com.pribetro.school.view.yihaopin.ActivityFaFang;
import com.pribetro.school.view.yihaopin.ActivityFaFangDetail;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterFafang extends RecyclerView.Adapter{
    private Context context;
    /**
     * Elements must be Maps; the keys read are createTime, applyerName, approverName, approveTime,
     * numPass, status and giveTime.
     */
    private List list;

    public AdapterFafang(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    // 引入布局文件
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_fafang, null));
    }

    // 绑定数据
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map data = (Map) list.get(position);

        // Rows 0, 2, 4 get lightgray and rows 1, 3, 5 white; both branches set a colour because
        // recycled holders would otherwise keep the previous row's shade.
        if (position % 2 == 0) {
            vh.item_fafang_ll.setBackgroundColor(context.getResources().getColor(R.color.lightgray));
        } else {
            vh.item_fafang_ll.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        // timeTo2 runs twice on the same text, once for each entry of its result, and each entry
        // is passed through formatNullTo_ again before display.
        String createTime = StringUtil.formatNullTo_(""+data.get("createTime"));
        vh.item_fafang_time.setText(StringUtil.formatNullTo_(TimeTo2.timeTo2(createTime)[0]));
        vh.item_fafang_timeSmall.setText(StringUtil.formatNullTo_(TimeTo2.timeTo2(createTime)[1]));

        vh.item_fafang_applyPerson.setText(StringUtil.formatNullTo_(""+data.get("applyerName")));
        vh.item_fafang_shenpi.setText(StringUtil.formatNullTo_(""+data.get("approverName")));


        String approveTime = StringUtil.formatNullTo_(""+data.get("approveTime"));
        vh.item_fafang_shenpiTime.setText(StringUtil.formatNullTo_(TimeTo2.timeTo2(approveTime)[0]));
        vh.item_fafang_shenpiTimeSmall.setText(StringUtil.formatNullTo_(TimeTo2.timeTo2(approveTime)[1]));

        String numPass = StringUtil.formatNullTo_(""+data.get("numPass"));
        vh.item_fafang_shenpiNum.setText(StringUtil.remove0(numPass));
        // status is compared as text: an Integer 2 or a String "2" both become "2", while a Double
        // 2.0 becomes "2.0" and takes the else branch.
        String status = ""+data.get("status");
        if (status.equals("2")) {
            // For status "2" the receiver column repeats the applicant name, and its time comes
            // from giveTime.
            vh.item_fafang_lingyong.setText(StringUtil.formatNullTo_(""+data.get("applyerName")));
            String giveTime = StringUtil.formatNullTo_(""+data.get("giveTime"));
            vh.item_fafang_lingyongTime.setText(StringUtil.formatNullTo_(TimeTo2.timeTo2(giveTime)[0]));
            vh.item_fafang_lingyongTimeSmall.setText(StringUtil.formatNullTo_(TimeTo2.timeTo2(giveTime)[1]));
        }else {
            // All three receiver views are reset here so that a holder reused from a status-2 row
            // does not keep that row's name and time.
            vh.item_fafang_lingyong.setText(StringUtil.formatNullTo_(""+data.get("")));
            vh.item_fafang_lingyongTime.setText(StringUtil.formatNullTo_(""));
            vh.item_fafang_lingyongTimeSmall.setText(StringUtil.formatNullTo_(""));
        }
    }

    // 多少条数据
    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        BaseTextView item_fafang_time;
        BaseTextView item_fafang_timeSmall;
        BaseTextView item_fafang_applyPerson;
        BaseTextView item_fafang_shenpi;
        BaseTextView item_fafang_shenpiNum;
        BaseTextView item_fafang_lingyong;
        BaseTextView item_fafang_shenpiTime;
        BaseTextView item_fafang_shenpiTimeSmall;
        BaseTextView item_fafang_lingyongTime;
        BaseTextView item_fafang_lingyongTimeSmall;
        LinearLayout item_fafang_ll;
        public VH(View inflate) {
            super(inflate);
            item_fafang_ll = inflate.findViewById(R.id.item_fafang_ll);

            item_fafang_time = inflate.findViewById(R.id.item_fafang_time);
            item_fafang_timeSmall = inflate.findViewById(R.id.item_fafang_timeSmall);
            item_fafang_applyPerson = inflate.findViewById(R.id.item_fafang_applyPerson);
            item_fafang_shenpi= inflate.findViewById(R.id.item_fafang_shenpi);
            item_fafang_shenpiNum = inflate.findViewById(R.id.item_fafang_shenpiNum);
            item_fafang_lingyong = inflate.findViewById(R.id.item_fafang_lingyong);
            item_fafang_shenpiTime = inflate.findViewById(R.id.item_fafang_shenpiTime);
            item_fafang_shenpiTimeSmall = inflate.findViewById(R.id.item_fafang_shenpiTimeSmall);
            item_fafang_lingyongTime = inflate.findViewById(R.id.item_fafang_lingyongTime);
            item_fafang_lingyongTimeSmall = inflate.findViewById(R.id.item_fafang_lingyongTimeSmall);

            // The listener is set once per holder, so the tapped row is resolved at click time
            // through getAdapterPosition.
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position==RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map = (Map) list.get(position);
                    Intent intent = new Intent(context, ActivityFaFangDetail.class);
                    // The row travels as a JSON string extra named "data". Request code 1
                    // identifies this result in the host's onActivityResult, and the context must
                    // be an ActivityFaFang for the cast to succeed.
                    intent.putExtra("data",JsonHelper.getInstance().mapToJson(map));
                    ((ActivityFaFang)context).startActivityForResult(intent,1);
                }
            });
        }
    }

}
