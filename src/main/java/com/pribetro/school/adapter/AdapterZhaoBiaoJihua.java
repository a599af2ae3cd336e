/*
 * Shows a caller-owned List of Map rows, read only. Each row has the creation time split over two
 * text views, the name, "passNum", the approver name, the approval time split the same way, and
 * "num", on alternating gray and white backgrounds. Tapping a row turns its whole map into JSON
 * with JsonHelper and opens ActivityZhaoBiaoShenBaoDetail with it in the "data" extra, using
 * request code 0. The context passed in must therefore be an ActivityZhaoBiaoJihua, which receives
 * the result. The click listener is set once per holder and finds its row by getAdapterPosition at
 * tap time.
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
import com.pribetro.school.view.zhaobiao.ActivityZhaoBiaoJihua;
import com.pribetro.school.view.zhaobiao.ActivityZhaoBiaoShenBaoDetail;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterZhaoBiaoJihua extends RecyclerView.Adapter {
    private Context context;
    /**
     * Kept by reference. The adapter only reads the list and the maps in it.
     */
    private List list;

    public AdapterZhaoBiaoJihua(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    private class VH extends RecyclerView.ViewHolder {
        LinearLayout item_zhaobiao_jihua_ll;
        BaseTextView item_zhaobiao_jihua_time;
        BaseTextView item_zhaobiao_jihua_timeSmall;
        BaseTextView item_zhaobiao_jihua_name;
        BaseTextView item_zhaobiao_jihua_jihuaNum;
        BaseTextView item_zhaobiao_jihua_shenpi;
        BaseTextView item_zhaobiao_jihua_shenpiTime;
        BaseTextView item_zhaobiao_jihua_shenpiTimeSmall;
        BaseTextView item_zhaobiao_jihua_shenpiNum;

        public VH(View view) {
            super(view);
            item_zhaobiao_jihua_ll = view.findViewById(R.id.item_zhaobiao_jihua_ll);
            item_zhaobiao_jihua_time = view.findViewById(R.id.item_zhaobiao_jihua_time);
            item_zhaobiao_jihua_timeSmall = view.findViewById(R.id.item_zhaobiao_jihua_timeSmall);
            item_zhaobiao_jihua_name = view.findViewById(R.id.item_zhaobiao_jihua_name);
            item_zhaobiao_jihua_jihuaNum = view.findViewById(R.id.item_zhaobiao_jihua_jihuaNum);
            item_zhaobiao_jihua_shenpi = view.findViewById(R.id.item_zhaobiao_jihua_shenpi);
            item_zhaobiao_jihua_shenpiTime = view.findViewById(R.id.item_zhaobiao_jihua_shenpiTime);
            item_zhaobiao_jihua_shenpiTimeSmall = view.findViewById(R.id.item_zhaobiao_jihua_shenpiTimeSmall);
            item_zhaobiao_jihua_shenpiNum = view.findViewById(R.id.item_zhaobiao_jihua_shenpiNum);
            // The listener covers the whole row view. It is set once here rather than in
            // onBindViewHolder, so rebinding a recycled holder does not stack another listener.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means no current position, for example after the row was removed.
                    // list.get would then throw or pick the wrong row.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);

                    Intent intent = new Intent(context, ActivityZhaoBiaoShenBaoDetail.class);
                    // The full map is sent, so the detail screen gets every key of the row,
                    // including keys this list does not display.
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                    ((ActivityZhaoBiaoJihua) context).startActivityForResult(intent, 0);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each new holder inflates its own item_zhaobiao_jihua row, with click handling already
        // wired by VH.
        VH holder = new VH(LayoutInflater.from(context).inflate(R.layout.item_zhaobiao_jihua, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AdapterZhaoBiaoJihua.VH vh = (AdapterZhaoBiaoJihua.VH) holder;
        Map map = (Map) list.get(position);
        // Both branches set a colour on every bind because holders are recycled. A holder that
        // showed row 0 (lightgray) and is rebound to row 3 must be reset to white. Positions 0, 2
        // and 4 are gray; 1, 3 and 5 are white.
        if (position % 2 == 0) {
            vh.item_zhaobiao_jihua_ll.setBackgroundColor(context.getResources().getColor(R.color.lightgray));
        } else {
            vh.item_zhaobiao_jihua_ll.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        // A missing "createTime" becomes the string "null" through + "" before formatNullTo_, and
        // the result is what TimeTo2.timeTo2 receives.
        String time = StringUtil.formatNullTo_(map.get("createTime") + "");
        // Element [0] of timeTo2's result fills the main time view and element [1] fills the small
        // one. Each element passes through formatNullTo_ again before display.
        vh.item_zhaobiao_jihua_time.setText(StringUtil.formatNullTo_(TimeTo2.timeTo2(time)[0]));
        vh.item_zhaobiao_jihua_timeSmall.setText(StringUtil.formatNullTo_(TimeTo2.timeTo2(time)[1]));
        vh.item_zhaobiao_jihua_name.setText(StringUtil.formatNullTo_(map.get("name") + ""));
        // "passNum" here and "num" below both go through formatNullTo_ and then remove0 before
        // display.
        String jihuanum = StringUtil.formatNullTo_(map.get("passNum") + "");
        vh.item_zhaobiao_jihua_jihuaNum.setText(StringUtil.remove0(jihuanum));
        vh.item_zhaobiao_jihua_shenpi.setText(StringUtil.formatNullTo_(map.get("approveName") + ""));
        // The approval time gets the same two-part treatment as createTime, feeding shenpiTime and
        // shenpiTimeSmall.
        String approveTime = StringUtil.formatNullTo_(map.get("approveTime") + "");
        vh.item_zhaobiao_jihua_shenpiTime.setText(StringUtil.formatNullTo_(TimeTo2.timeTo2(approveTime)[0]));
        vh.item_zhaobiao_jihua_shenpiTimeSmall.setText(StringUtil.formatNullTo_(TimeTo2.timeTo2(approveTime)[1]));
        String num = StringUtil.formatNullTo_(map.get("num") + "");
        vh.item_zhaobiao_jihua_shenpiNum.setText(StringUtil.remove0(num));
    }

    @Override
    public int getItemCount() {
        // The list must not be null. Its size is read fresh on each call.
        return list.size();
    }
}
