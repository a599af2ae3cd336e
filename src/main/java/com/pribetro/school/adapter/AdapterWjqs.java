/*
 * Lists goods with brand, model, current price, base price and cpi, and opens ActivityWjqsDetail
 * for a tapped row. onBindViewHolder converts each element with JsonHelper.objToMap and writes six
 * text views cached by VH. A tap serializes the raw element to JSON and starts the detail screen
 * with it. The start and end times come from the FragmentWjqs passed in, so the adapter reads them
 * from that fragment at the moment of the tap.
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
import com.pribetro.school.view.yihaopin.ActivityWjqsDetail;
import com.pribetro.school.view.yihaopin.FragmentWjqs;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterWjqs extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * Read only when a row is tapped, so the detail screen gets whatever time range the fragment
     * holds at that moment.
     */
    private FragmentWjqs fragmentWjqs;
    public AdapterWjqs(Context context, List list,FragmentWjqs fragmentWjqs) {
        this.context = context;
        this.list = list;
        this.fragmentWjqs = fragmentWjqs;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the XML root's layout params while
        // leaving the attaching to the RecyclerView.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_wjqs, parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // Values are joined to an empty string, so a missing key such as cpi reaches formatNullTo_
        // as the text "null".
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.btv_goodsName.setText(StringUtil.formatNullTo_(""+map.get("goodsName")));
        vh.btv_brandName.setText(StringUtil.formatNullTo_(""+map.get("brandName")));
        vh.btv_modelName.setText(StringUtil.formatNullTo_(""+map.get("modelName")));
        vh.item_wjqs_dqj.setText(StringUtil.formatNullTo_(""+map.get("currentPrice")));
        vh.item_wjqs_jijia.setText(StringUtil.formatNullTo_(""+map.get("basePrice")));
        vh.item_wjqs_cpi.setText(StringUtil.formatNullTo_(""+map.get("cpi")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_goodsName;BaseTextView btv_brandName;BaseTextView btv_modelName;
        BaseTextView item_wjqs_dqj;BaseTextView item_wjqs_jijia;BaseTextView item_wjqs_cpi;
        public VH(View itemView) {
            super(itemView);
            btv_goodsName = (BaseTextView) itemView.findViewById(R.id.btv_goodsName);
            btv_brandName = (BaseTextView) itemView.findViewById(R.id.btv_brandName);
            btv_modelName = (BaseTextView) itemView.findViewById(R.id.btv_modelName);

            item_wjqs_dqj = (BaseTextView) itemView.findViewById(R.id.item_wjqs_dqj);
            item_wjqs_jijia = (BaseTextView) itemView.findViewById(R.id.item_wjqs_jijia);
            item_wjqs_cpi = (BaseTextView) itemView.findViewById(R.id.item_wjqs_cpi);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder has no row, e.g. during a pending removal, so no detail
                    // is opened.
                    if(position==RecyclerView.NO_POSITION){
                        return;
                    }
                    // The cast requires elements that are Map instances, unlike binding, which
                    // goes through objToMap.
                    Map map = (Map) list.get(position);

                    Intent intent = new Intent(context, ActivityWjqsDetail.class);
                    // The entry goes into the Intent as a JSON string under "data", so the
                    // receiver gets text rather than the Map object.
                    intent.putExtra("data",JsonHelper.getInstance().mapToJson(map));
                    // The "st" and "et" extras carry the fragment's current start and end times
                    // with the entry.
                    intent.putExtra("st",fragmentWjqs.getStartTime());
                    intent.putExtra("et",fragmentWjqs.getEndTime());
                    context.startActivity(intent);
                }
            });
        }
    }
}
