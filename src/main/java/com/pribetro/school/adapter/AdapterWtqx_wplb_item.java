/*
 * Renders cells from a list of Maps in one of two modes, chosen by the posi field that the caller
 * sets and that applies to every cell alike. With posi 0 each cell shows its map's "name" text.
 * With any other value each cell shows a check icon when its "c" flag is true. Tapping a cell
 * flips its "c" flag in the caller's list and rebinds that cell. A nonzero posi also sets the
 * background: an even value paints light gray and an odd value paints white.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.L;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterWtqx_wplb_item extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * Starts at -1, so until setPosi is called the adapter uses check-icon mode with a white
     * background, because -1 % 2 is -1 in Java, not 0.
     */
    private int posi = -1;

    public AdapterWtqx_wplb_item(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_wtqx_wplb_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // This tests the adapter-wide posi field, not the bound position, so every cell uses the
        // same mode.
        if (posi == 0) {
            vh.item_wtqx_wplb_item_icon.setVisibility(View.GONE);
            vh.item_wtqx_wplb_item_name.setVisibility(View.VISIBLE);
            vh.item_wtqx_wplb_item_name.setText("" + map.get("name"));
        } else {
            // A missing "c" reads as false, so cells without the flag show no icon.
            boolean b = map.get("c") != null ? (boolean) map.get("c") : false;
            if (b) {
                vh.item_wtqx_wplb_item_icon.setVisibility(View.VISIBLE);
            } else {
                vh.item_wtqx_wplb_item_icon.setVisibility(View.GONE);
            }
            vh.item_wtqx_wplb_item_name.setVisibility(View.GONE);
        }
        //设置背景色
        if (posi != 0) {
            // For example, posi 2 gives light gray and posi 3 gives white.
            if (posi % 2 == 0) {
                vh.item_wtqx_wplb_itemrl.setBackgroundColor(context.getResources().getColor(R.color.lightgray));
            } else {
                vh.item_wtqx_wplb_itemrl.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
        }
    }

    public int getPosi() {
        return posi;
    }

    /**
     * Only stores the value. Cells that are already bound change only after the caller notifies
     * the adapter and they are rebound.
     */
    public void setPosi(int posi) {
        this.posi = posi;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        TextView item_wtqx_wplb_item_icon;
        BaseTextView item_wtqx_wplb_item_name;
        RelativeLayout item_wtqx_wplb_itemrl;

        public VH(View itemView) {
            super(itemView);
            item_wtqx_wplb_item_icon = itemView.findViewById(R.id.item_wtqx_wplb_item_icon);
            item_wtqx_wplb_item_name = itemView.findViewById(R.id.item_wtqx_wplb_item_name);
            item_wtqx_wplb_itemrl = itemView.findViewById(R.id.item_wtqx_wplb_itemrl);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int posi = getAdapterPosition();
                    if (posi == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(posi);
                    // Logs the flag before it is flipped.
                    L.i(map.get("c") + "///////////////");
                    // a missing "c" counts as unchecked, as in onBindViewHolder
                    Object checked = map.get("c");
                    map.put("c", !(checked != null && (boolean) checked));
                    notifyItemChanged(posi);
                }
            });
        }
    }
}
