/*
 * Lists maps in item_zhaobiao_xuqiudan rows with an alternating background, a time split in two by
 * TimeTo2.timeTo2, a name and three counts. Each map also carries a selection flag under the key
 * "c". Binding reads the flag to choose the yellow or gray check image, and a tap on the check
 * area flips it in the map itself and rebinds that row. Because the list is held by reference, the
 * caller can read which maps have "c" set to true. A tap elsewhere on the row opens
 * ActivityZhaoBiaoXqdDetail with the row's map as JSON under "data".
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.util.TimeTo2;
import com.pribetro.school.view.zhaobiao.ActivityZhaoBiaoXqdDetail;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterZhaoBiaoXuqiudan extends RecyclerView.Adapter {

    private Context context;
    private List list;

    public AdapterZhaoBiaoXuqiudan(Context context, List list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_zhaobiao_xuqiudan, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH viewHolder = (VH) holder;
        Map map = (Map) list.get(position);
        //使item颜色交替  即偶数位置浅灰 奇数位置白色
        if (position % 2 == 0) {
            //浅灰
            viewHolder.item_zhaobiao_xuqiudan_ll.setBackgroundColor(context.getResources().getColor(R.color.lightgray));
        } else {
            //白色
            viewHolder.item_zhaobiao_xuqiudan_ll.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        // The null check short-circuits before the Boolean cast, so a missing "c" reads as
        // unchecked instead of failing on unboxing; a value of another type would throw
        // ClassCastException. Both branches set the image because a reused holder would otherwise
        // keep the previous row's check.
        if (map.get("c") != null && (Boolean) map.get("c")) {
            viewHolder.item_zhaobiao_xuqiudan_check.setBackgroundResource(R.mipmap.choosen_yellow);
        } else {
            viewHolder.item_zhaobiao_xuqiudan_check.setBackgroundResource(R.mipmap.unchoosen_gray);
        }
        // createTime goes straight to TimeTo2.timeTo2, which receives the text "null" when the key
        // is missing. The result must hold at least two elements: index 0 fills the main time view
        // and index 1 fills the small one.
        String createTime = "" + map.get("createTime");
        viewHolder.item_zhaobiao_xuqiudan_time.setText(TimeTo2.timeTo2(createTime)[0]);
        viewHolder.item_zhaobiao_xuqiudan_timeSmall.setText(TimeTo2.timeTo2(createTime)[1]);
        viewHolder.item_zhaobiao_xuqiudan_name.setText(StringUtil.formatNullTo_("" + map.get("demandName")));
        String categoryCount = StringUtil.formatNullTo_("" + map.get("categoryCount"));
        viewHolder.item_zhaobiao_xuqiudan_leibieNum.setText(StringUtil.remove0(categoryCount));
        String varietieCount = StringUtil.formatNullTo_("" + map.get("varietieCount"));
        viewHolder.item_zhaobiao_xuqiudan_pinzhongNum.setText(StringUtil.remove0(varietieCount));
        String num = StringUtil.formatNullTo_("" + map.get("num"));
        viewHolder.item_zhaobiao_xuqiudan_xuqiuNum.setText(StringUtil.remove0(num));

    }

    @Override
    public int getItemCount() {

        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        LinearLayout item_zhaobiao_xuqiudan_ll;

        BaseTextView item_zhaobiao_xuqiudan_time, item_zhaobiao_xuqiudan_timeSmall, item_zhaobiao_xuqiudan_name, item_zhaobiao_xuqiudan_leibieNum,
                item_zhaobiao_xuqiudan_pinzhongNum, item_zhaobiao_xuqiudan_xuqiuNum, item_zhaobiao_xuqiudan_check;
        /**
         * This view is the separate touch target for toggling the check;
         * item_zhaobiao_xuqiudan_check only displays the state.
         */
        RelativeLayout item_zhaobiao_xuqiudan_checkrl;

        public VH(View itemview) {
            super(itemview);
            item_zhaobiao_xuqiudan_ll = itemview.findViewById(R.id.item_zhaobiao_xuqiudan_ll);

            item_zhaobiao_xuqiudan_timeSmall = itemview.findViewById(R.id.item_zhaobiao_xuqiudan_timeSmall);
            item_zhaobiao_xuqiudan_time = itemview.findViewById(R.id.item_zhaobiao_xuqiudan_time);
            item_zhaobiao_xuqiudan_checkrl = itemview.findViewById(R.id.item_zhaobiao_xuqiudan_checkrl);
            item_zhaobiao_xuqiudan_check = itemview.findViewById(R.id.item_zhaobiao_xuqiudan_check);
            item_zhaobiao_xuqiudan_name = itemview.findViewById(R.id.item_zhaobiao_xuqiudan_name);
            item_zhaobiao_xuqiudan_leibieNum = itemview.findViewById(R.id.item_zhaobiao_xuqiudan_leibieNum);
            item_zhaobiao_xuqiudan_pinzhongNum = itemview.findViewById(R.id.item_zhaobiao_xuqiudan_pinzhongNum);
            item_zhaobiao_xuqiudan_xuqiuNum = itemview.findViewById(R.id.item_zhaobiao_xuqiudan_xuqiuNum);
            itemview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time so the index matches the current list.
                    // NO_POSITION means the holder has no row, and the tap is ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    Intent intent = new Intent(context, ActivityZhaoBiaoXqdDetail.class);
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                    context.startActivity(intent);
                }
            });
            // This view has its own listener, so it handles taps on itself and toggling does not
            // also open the detail screen.
            item_zhaobiao_xuqiudan_checkrl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    // Null or false becomes true, and true becomes false. For example, with "c"
                    // absent, b is !(false) = true, so the row shows choosen_yellow after the
                    // rebind.
                    Boolean b = !(map.get("c") != null && (Boolean) map.get("c"));
                    map.put("c", b);
                    // The map was changed in place, so only a rebind of this position redraws the
                    // row; without it the icon stays stale until the holder is bound again.
                    notifyItemChanged(position);
                }
            });

        }
    }
}
