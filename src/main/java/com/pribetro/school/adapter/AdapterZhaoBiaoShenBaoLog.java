/*
 * Shows a caller-owned List of Map log rows. Each row has the creation time split over two views
 * by TimeTo2, the "categoryCount", "varietieCount" and "num" counts, and a marker view that is
 * visible only when "status" is "1". Rows alternate gray and white by position. Tapping a row
 * whose status is "0" or "1" turns its map into JSON and opens ActivityZhaoBiaoShenbao with it in
 * "data", using request code 1, so the context must be an ActivityZhaoBiaoShenBaoLog. Any other
 * status ignores the tap. Status is compared as text made with + "", both in the click handler and
 * in binding.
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
import com.pribetro.school.view.zhaobiao.ActivityZhaoBiaoShenBaoLog;
import com.pribetro.school.view.zhaobiao.ActivityZhaoBiaoShenbao;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterZhaoBiaoShenBaoLog extends RecyclerView.Adapter {
    private Context context;
    /**
     * Kept by reference and only read here.
     */
    private List list;

    public AdapterZhaoBiaoShenBaoLog(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    private class VH extends RecyclerView.ViewHolder {
        LinearLayout item_zhaobiao_shenbaolog_ll;
        BaseTextView item_zhaobiao_shenbaolog_time;
        BaseTextView item_zhaobiao_shenbaolog_timeSmall;
        BaseTextView item_zhaobiao_shenbaolog_leibieNum;
        BaseTextView item_zhaobiao_shenbaolog_pinzhongNum;
        BaseTextView item_zhaobiao_shenbaolog_xuqiuNum;
        BaseTextView item_zhaobiao_shenbaolog_jiena;

        public VH(View view) {
            super(view);
            item_zhaobiao_shenbaolog_ll = view.findViewById(R.id.item_zhaobiao_shenbaolog_ll);
            item_zhaobiao_shenbaolog_time = view.findViewById(R.id.item_zhaobiao_shenbaolog_time);
            item_zhaobiao_shenbaolog_timeSmall = view.findViewById(R.id.item_zhaobiao_shenbaolog_timeSmall);
            item_zhaobiao_shenbaolog_leibieNum = view.findViewById(R.id.item_zhaobiao_shenbaolog_leibieNum);
            item_zhaobiao_shenbaolog_pinzhongNum = view.findViewById(R.id.item_zhaobiao_shenbaolog_pinzhongNum);
            item_zhaobiao_shenbaolog_xuqiuNum = view.findViewById(R.id.item_zhaobiao_shenbaolog_xuqiuNum);
            item_zhaobiao_shenbaolog_jiena = view.findViewById(R.id.item_zhaobiao_shenbaolog_jiena);
            // The whole-row listener is set once per holder, and the row is found by position at
            // tap time, so a recycled holder opens the row it currently shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means no current position, for example after the row was
                    // removed. list.get would then throw or pick the wrong row.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    // Built with + "", so an Integer 0 gives "0" and a missing key gives "null".
                    // Only an exact "0" or "1" opens the screen; a value printed as "1.0", or a
                    // missing status, leaves the tap with no effect.
                    String stauts = map.get("status") + "";
                    // Statuses "0" and "1" lead to the same screen, extra and request code 1. The
                    // result comes back to the host activity's onActivityResult.
                    if (stauts.equals("0")) {
                        Intent intent = new Intent(context, ActivityZhaoBiaoShenbao.class);
                        intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                        ((ActivityZhaoBiaoShenBaoLog) context).startActivityForResult(intent, 1);
                    } else if (stauts.equals("1")) {
                        Intent intent = new Intent(context, ActivityZhaoBiaoShenbao.class);
                        intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                        ((ActivityZhaoBiaoShenBaoLog) context).startActivityForResult(intent, 1);
                    }

                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent with attachToRoot false. The row's root gets layout params built
        // by the RecyclerView, and the RecyclerView does the attaching itself.
        VH holder = new VH(LayoutInflater.from(context).inflate(R.layout.item_zhaobiao_shenbaolog, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AdapterZhaoBiaoShenBaoLog.VH vh = (AdapterZhaoBiaoShenBaoLog.VH) holder;
        Map map = (Map) list.get(position);
        // The colour is set in both branches on every bind because holders are recycled. Row 0 is
        // lightgray, row 1 white, row 2 lightgray again.
        if (position % 2 == 0) {
            vh.item_zhaobiao_shenbaolog_ll.setBackgroundColor(context.getResources().getColor(R.color.lightgray));
        } else {
            vh.item_zhaobiao_shenbaolog_ll.setBackgroundColor(context.getResources().getColor(R.color.white));

        }
        // A missing "createTime" reaches formatNullTo_ as "null". Element [0] of timeTo2's result
        // fills the main time view and element [1] the small one.
        String time = StringUtil.formatNullTo_(map.get("createTime") + "");
        vh.item_zhaobiao_shenbaolog_time.setText(StringUtil.formatNullTo_(TimeTo2.timeTo2(time)[0]));
        vh.item_zhaobiao_shenbaolog_timeSmall.setText(StringUtil.formatNullTo_(TimeTo2.timeTo2(time)[1]));
        // Each count passes formatNullTo_ and then remove0 before display, the same treatment
        // "num" gets below.
        String leibienum = StringUtil.formatNullTo_(map.get("categoryCount") + "");
        vh.item_zhaobiao_shenbaolog_leibieNum.setText(StringUtil.remove0(leibienum));
        // The key is read exactly as "varietieCount". A map that spells it another way reaches
        // formatNullTo_ with "null", the same as a missing key.
        String pinzhongnum = StringUtil.formatNullTo_(map.get("varietieCount") + "");
        vh.item_zhaobiao_shenbaolog_pinzhongNum.setText(StringUtil.remove0(pinzhongnum));
        String num = StringUtil.formatNullTo_(map.get("num") + "");
        vh.item_zhaobiao_shenbaolog_xuqiuNum.setText(StringUtil.remove0(num));
        // Every branch sets the marker's visibility because holders are recycled. Without the
        // final else, a holder reused from a status "1" row would keep the marker showing for,
        // say, status "2". INVISIBLE rather than GONE keeps the view's space, so the rest of the
        // row lays out the same for every status.
        String stauts = map.get("status") + "";
        if (stauts.equals("0")) {
            vh.item_zhaobiao_shenbaolog_jiena.setVisibility(View.INVISIBLE);
        } else if (stauts.equals("1")) {
            vh.item_zhaobiao_shenbaolog_jiena.setVisibility(View.VISIBLE);
        } else {
            vh.item_zhaobiao_shenbaolog_jiena.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // The list must not be null. Its size is read on each call.
        return list.size();
    }
}
