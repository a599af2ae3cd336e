/*
 * Displays a list of entries as rows with a round logo and a name, each entry read as a map
 * through JsonHelper. The adapter keeps the caller's list by reference, so after changing that
 * list the caller must call a notify method for RecyclerView to redraw. Row taps are resolved to a
 * position and an entry.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterDanweiSearch extends RecyclerView.Adapter {
    private Context context;
    private List list;
    public AdapterDanweiSearch(Context context, List list){
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the root's layout_ attributes in item_danwei_search are not applied
        // by a parent.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_danwei_search, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH viewHolder = (VH)holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));

        // A missing name becomes the text "null" through the "" prefix before formatNullTo_
        // handles it.
        viewHolder.item_danweisearch_name.setText(StringUtil.formatNullTo_(""+map.get("name")));

        // The logo value is stringified the same way; default_head is passed for both drawable
        // arguments.
        GlideUtil.setRoundBmp_centerCrop(context, ""+map.get("logo"), R.drawable.default_head, R.drawable.default_head, viewHolder.item_danweisearch_icon, true);
    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list, so the list must not be null.
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        ImageView item_danweisearch_icon;
        BaseTextView item_danweisearch_name;

        public VH(View itemView) {
            super(itemView);
            item_danweisearch_icon = (ImageView)itemView.findViewById(R.id.item_danweisearch_icon);
            item_danweisearch_name = (BaseTextView)itemView.findViewById(R.id.item_danweisearch_name);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder currently has no adapter position.
                    if (position == RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map = (Map) list.get(position);
                }
            });
        }
    }
}
