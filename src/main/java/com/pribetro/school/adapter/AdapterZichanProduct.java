/*
 * Lists asset products by name, category (propertyParamName) and model. The current search string
 * and the colour #00B388 are applied to the name view on each bind. For binding, each entry goes
 * through JsonHelper.objToMap, while a tap casts the entry directly to Map and passes it to the
 * registered listener. The search string is read only during binding.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.util.TVHelper;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterZichanProduct extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * Read only in onBindViewHolder; changing it through setSearch affects rows only after they
     * are bound again.
     */
    private String search;
    private OnZichanItemClickListener onItemClickListener;

    public interface OnZichanItemClickListener {
        void onItemClick(Map map);
    }

    public AdapterZichanProduct(Context context, List list, String search) {
        this.context = context;
        this.list = list;
        this.search = search;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root layout params from item_zichan_product are not
        // applied.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_zichan_product, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.item_zichan_product_name.setText(map.get("name")+"");
        // Runs after setText, so it acts on the name just set for this row.
        TVHelper.setTextColor(vh.item_zichan_product_name,search,"#00B388");
        vh.item_zichan_product_leibie.setText(map.get("propertyParamName")+"");
        vh.item_zichan_product_guige.setText(StringUtil.formatNullTo_(""+map.get("model")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
                BaseTextView item_zichan_product_name;
                BaseTextView item_zichan_product_leibie;
                BaseTextView item_zichan_product_guige;

        public VH(View itemView) {
            super(itemView);
            item_zichan_product_name = itemView.findViewById(R.id.item_zichan_product_name);
            item_zichan_product_leibie = itemView.findViewById(R.id.item_zichan_product_leibie);
            item_zichan_product_guige = itemView.findViewById(R.id.item_zichan_product_guige);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    // NO_POSITION means the holder is no longer tied to a list entry, so there is no map to
                    // report.
                    if (pos == RecyclerView.NO_POSITION)
                        return;
                    // Uses a direct cast, so tapping needs entries that are already Map instances.
                    Map map=(Map)list.get(pos);
                    // With no listener set, taps are ignored.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(map);
                    }
                }
            });
        }
    }

    public OnZichanItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnZichanItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public String getSearch() {
        return search;
    }

    /**
     * Does not refresh the list itself; the caller must notify the adapter for visible rows to
     * pick up the new search string.
     */
    public void setSearch(String search) {
        this.search = search;
    }
}
