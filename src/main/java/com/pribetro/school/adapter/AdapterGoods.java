/*
 * Lists goods with their name, category, specs and model, and highlights the search string inside
 * each name. Taps are reported through an optional OnItemClickListener. Bind converts each element
 * to a map through JsonHelper, while the click path casts the raw element to Map, so elements are
 * expected to be maps. The search field is read on every bind, so setSearch only affects rows
 * bound after the call.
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

public class AdapterGoods extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private String search;

    public AdapterGoods(Context context, List list, String search) {
        this.context = context;
        this.list = list;
        this.search = search;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_goods,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map data = JsonHelper.getInstance().objToMap(list.get(position));

        vh.item_goods_name.setText(data.get("name") + "");
        // The highlight is applied after setText, using the current search value and a colour
        // given as a hex string.
        TVHelper.setTextColor(vh.item_goods_name, search, "#00B388");
        // A missing category appears as "null" here, unlike specs and model, which go through
        // formatNullTo_.
        vh.item_goods_leibie.setText("" + data.get("categoryName"));
        vh.item_goods_guige.setText(StringUtil.formatNullTo_(data.get("specs") + ""));
        vh.item_goods_xinghao.setText(StringUtil.formatNullTo_(data.get("model") + ""));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_goods_name;
        BaseTextView item_goods_leibie;
        BaseTextView item_goods_guige;
        BaseTextView item_goods_xinghao;
        public VH(View itemView) {
            super(itemView);
            item_goods_name = itemView.findViewById(R.id.item_goods_name);
            item_goods_leibie = itemView.findViewById(R.id.item_goods_leibie);
            item_goods_guige = itemView.findViewById(R.id.item_goods_guige);
            item_goods_xinghao = itemView.findViewById(R.id.item_goods_xinghao);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map data = (Map) list.get(position);
                    // Taps are ignored when no listener has been set.
                    if(null!=onItemClickListener){
                        onItemClickListener.onItemClick(data);
                    }
                }
            });
        }
    }


    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    /**
     * This stays null until setOnItemClickListener is called.
     */
    private OnItemClickListener onItemClickListener;
    public interface OnItemClickListener{
        void onItemClick(Map data);
    }

    public String getSearch() {
        return search;
    }

    /**
     * This does not refresh any rows; the caller must notify the adapter for visible names to be
     * highlighted again.
     */
    public void setSearch(String search) {
        this.search = search;
    }
}
