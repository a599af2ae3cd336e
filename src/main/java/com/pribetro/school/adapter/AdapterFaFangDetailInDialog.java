/*
 * Shows one editable row per map in the given list: a time split across two views, then location,
 * price, remaining days, stock and an editable quantity. The adapter keeps the caller's list
 * reference, so the list is both what is drawn and where edits land. Typing in a row's field
 * writes the text into that row's map under "numf". The whole list is then handed to the hosting
 * ActivityFaFangDetail through onChangeNum.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.util.TimeTo2;
import com.pribetro.school.view.yihaopin.ActivityFaFangDetail;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterFaFangDetailInDialog extends RecyclerView.Adapter{
    private Context context;
    /**
     * Each element must be a Map, since it is cast at bind time and again in the text watcher.
     */
    private List list;

    public AdapterFaFangDetailInDialog(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    // 引入布局文件
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_fafangdetail_indialog, null));
    }

    // 绑定数据
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map data = (Map) list.get(position);

        // String concatenation turns a missing "inOutTime" into the text "null" instead of a null
        // reference, so timeTo2 always gets a String; the two entries of its result fill the large
        // and small time views.
        String time = ""+data.get("inOutTime");
        vh.item_fafangdetail_indialog_time.setText(TimeTo2.timeTo2(time)[0]);
        vh.item_fafangdetail_indialog_timeSmall.setText(TimeTo2.timeTo2(time)[1]);

        vh.item_fafangdetail_indialog_weizhi.setText(StringUtil.formatNullTo_(""+data.get("location")));
        vh.item_fafangdetail_indialog_price.setText(StringUtil.formatNullTo_(""+data.get("price")));

        String daysRemaining = StringUtil.formatNullTo_(""+data.get("daysRemaining"));
        vh.item_fafangdetail_indialog_syts.setText(StringUtil.remove0(daysRemaining));

        String num = StringUtil.formatNullTo_(""+data.get("num"));
        vh.item_fafangdetail_indialog_kucun.setText(StringUtil.remove0(num));

        // setText here also fires the watcher added in VH, so binding a row writes the displayed
        // text back into "numf" and calls onChangeNum as well.
        vh.item_fafangdetail_indialog_et.setText(StringUtil.formatNullTo_(""+data.get("numf")));
    }

    // 多少条数据
    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        BaseTextView item_fafangdetail_indialog_time;
        BaseTextView item_fafangdetail_indialog_timeSmall;
        BaseTextView item_fafangdetail_indialog_weizhi;
        BaseTextView item_fafangdetail_indialog_price;
        BaseTextView item_fafangdetail_indialog_syts;
        BaseTextView item_fafangdetail_indialog_kucun;
        BaseEditText item_fafangdetail_indialog_et;
        public VH(View inflate) {
            super(inflate);
            item_fafangdetail_indialog_time = inflate.findViewById(R.id.item_fafangdetail_indialog_time);
            item_fafangdetail_indialog_timeSmall = inflate.findViewById(R.id.item_fafangdetail_indialog_timeSmall);
            item_fafangdetail_indialog_weizhi = inflate.findViewById(R.id.item_fafangdetail_indialog_weizhi);
            item_fafangdetail_indialog_price = inflate.findViewById(R.id.item_fafangdetail_indialog_price);
            item_fafangdetail_indialog_syts = inflate.findViewById(R.id.item_fafangdetail_indialog_syts);
            item_fafangdetail_indialog_kucun = inflate.findViewById(R.id.item_fafangdetail_indialog_kucun);
            item_fafangdetail_indialog_et = inflate.findViewById(R.id.item_fafangdetail_indialog_et);

            // The watcher is attached once per holder, not per bind, so it finds its row through
            // getAdapterPosition when text changes rather than capturing a position.
            item_fafangdetail_indialog_et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder has no current row, so there is
                    // no map to update.
                    if (position==RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map = (Map) list.get(position);
                    // The raw field text, possibly empty, is stored; the constructor's context
                    // must be an ActivityFaFangDetail or the following cast throws
                    // ClassCastException.
                    map.put("numf",item_fafangdetail_indialog_et.getText().toString());

                    ((ActivityFaFangDetail)context).onChangeNum(list);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

}
