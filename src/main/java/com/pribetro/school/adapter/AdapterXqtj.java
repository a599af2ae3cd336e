/*
 * Builds one row of five text fields per list entry and opens a detail screen when a row is
 * tapped. Binding turns each entry into a map through JsonHelper and reads the keys goodsName,
 * brandName, modelName, applyCount and applyQuantity. The tap handler casts the entry straight to
 * a Map, serialises it back to JSON and sends it along with the fragment's start time.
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
import com.pribetro.school.view.yihaopin.ActivityXqtjDetail;
import com.pribetro.school.view.yihaopin.FragmentXqtj;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterXqtj extends RecyclerView.Adapter {

    private Context context;
    private List list;
    /**
     * Asked for its start time on every tap, so the detail screen gets the value current at click
     * time, not the value at construction.
     */
    private FragmentXqtj fragmentXqtj;

    public AdapterXqtj(Context context, List list, FragmentXqtj fragmentXqtj) {
        this.context = context;
        this.list = list;
        this.fragmentXqtj=fragmentXqtj;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false keeps the layout_* attributes of the item's
        // root view and leaves attaching to RecyclerView.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_xqtj, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        VH vh = (VH) viewHolder;

        Map map = JsonHelper.getInstance().objToMap(list.get(i));
        // String concatenation turns a missing key into the text "null" before formatNullTo_ gets
        // it. The two count fields below pass the raw value instead.
        vh.btv_goodsName.setText(StringUtil.formatNullTo_(map.get("goodsName")+""));
        vh.btv_brandName.setText(StringUtil.formatNullTo_(map.get("brandName")+""));
        vh.btv_modelName.setText(StringUtil.formatNullTo_(map.get("modelName")+""));
        vh.btv_applyCount.setText(StringUtil.formatNullTo_(map.get("applyCount")));
        vh.btv_applyQuantity.setText(StringUtil.formatNullTo_(map.get("applyQuantity")));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {

        BaseTextView btv_goodsName;
        BaseTextView btv_brandName;
        BaseTextView btv_modelName;
        BaseTextView btv_applyCount;
        BaseTextView btv_applyQuantity;

        public VH(View itemView) {
            super(itemView);

            btv_goodsName = itemView.findViewById(R.id.btv_goodsName);
            btv_brandName = itemView.findViewById(R.id.btv_brandName);
            btv_modelName = itemView.findViewById(R.id.btv_modelName);
            btv_applyCount = itemView.findViewById(R.id.btv_applyCount);
            btv_applyQuantity = itemView.findViewById(R.id.btv_applyQuantity);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION is returned while the row is being removed or
                    // before a pending layout. In that case there is no row to open.
                    int posi = getAdapterPosition();
                    if(posi==RecyclerView.NO_POSITION){
                        return;
                    }
                    // The entry is cast directly, not converted through objToMap, so this tap path
                    // needs the entry itself to be a Map.
                    Map map = (Map) list.get(posi);
                    Intent intent=new Intent(context,ActivityXqtjDetail.class);
                    // The extras keyed "st" and "data" carry the fragment's start time and the
                    // tapped row serialised back to JSON.
                    intent.putExtra("st",fragmentXqtj.getStartTime());
                    intent.putExtra("data",JsonHelper.getInstance().mapToJson(map));
                    context.startActivity(intent);
                }
            });

        }
    }

}
