/*
 * Shows a list of maps in item_zhaobiao_xqd_detail rows and fills six text views by key with
 * values passed through StringUtil.formatNullTo_; num also goes through StringUtil.remove0.
 * Tapping a row serializes that row's map with JsonHelper and starts ActivityViewGoodsInfo, with a
 * "type" extra of "0" and the JSON under "data". Apart from the list, which is held by reference,
 * the adapter keeps no state.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.zhaobiao.ActivityViewGoodsInfo;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterZhaoBiaoXqdDetail extends RecyclerView.Adapter {

    private Context context;
    private List list;

    public AdapterZhaoBiaoXqdDetail(Context context, List list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, and RecyclerView attaches the view when it places
        // the row.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_zhaobiao_xqd_detail, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH viewHolder = (VH) holder;
        // Elements must be Maps. A missing key reaches formatNullTo_ as the text "null", because
        // "" + null yields "null".
        Map map = (Map) list.get(position);
        viewHolder.item_zhaobiao_xqd_detail_name.setText(StringUtil.formatNullTo_("" + map.get("name")));
        viewHolder.item_zhaobiao_xqd_detail_xinghao.setText(StringUtil.formatNullTo_("" + map.get("model")));
        viewHolder.item_zhaobiao_xqd_detail_guige.setText(StringUtil.formatNullTo_("" + map.get("specs")));
        String num = StringUtil.formatNullTo_("" + map.get("num"));
        viewHolder.item_zhaobiao_xqd_detail_num.setText(StringUtil.remove0(num));
        viewHolder.item_zhaobiao_xqd_detail_numunit.setText(StringUtil.formatNullTo_("" + map.get("unit")));
        viewHolder.item_zhaobiao_xqd_detail_beizhu.setText(StringUtil.formatNullTo_("" + map.get("remark")));

    }

    @Override
    public int getItemCount() {

        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_zhaobiao_xqd_detail_name, item_zhaobiao_xqd_detail_xinghao, item_zhaobiao_xqd_detail_guige, item_zhaobiao_xqd_detail_num, item_zhaobiao_xqd_detail_beizhu,
                item_zhaobiao_xqd_detail_numunit;

        public VH(View itemview) {
            super(itemview);
            item_zhaobiao_xqd_detail_name = itemview.findViewById(R.id.item_zhaobiao_xqd_detail_name);
            item_zhaobiao_xqd_detail_xinghao = itemview.findViewById(R.id.item_zhaobiao_xqd_detail_xinghao);
            item_zhaobiao_xqd_detail_guige = itemview.findViewById(R.id.item_zhaobiao_xqd_detail_guige);
            item_zhaobiao_xqd_detail_num = itemview.findViewById(R.id.item_zhaobiao_xqd_detail_num);
            item_zhaobiao_xqd_detail_beizhu = itemview.findViewById(R.id.item_zhaobiao_xqd_detail_beizhu);
            item_zhaobiao_xqd_detail_numunit = itemview.findViewById(R.id.item_zhaobiao_xqd_detail_numunit);
            // The listener is set once per holder, and the tapped row is looked up again on each
            // tap, so the holder can be reused for other rows.
            itemview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder has no current position, so list.get is skipped.
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    Intent intent = new Intent(context, ActivityViewGoodsInfo.class);
                    // The "type" extra is the String "0", not an int, so the receiver has to read
                    // it with getStringExtra.
                    intent.putExtra("type","0");
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                    // This is a plain startActivity, so no result comes back to this list.
                    context.startActivity(intent);
                }
            });

        }
    }
}
