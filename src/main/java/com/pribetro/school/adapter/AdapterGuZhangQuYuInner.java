/*
 * Renders the area entries of one expanded outer row as a plain list of names. A tapped entry's
 * map is passed to the hosting ActivityGuZhangQuYu through onAreaChoosed. The list is owned by the
 * outer adapter's holder, which refills it and calls notifyDataSetChanged, so this adapter only
 * reads what it holds. The context must be an ActivityGuZhangQuYu for clicks to be delivered.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.view.weixiu.ActivityGuZhangQuYu;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterGuZhangQuYuInner extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterGuZhangQuYuInner(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_gzqyinner,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map data = JsonHelper.getInstance().objToMap(list.get(position));

        // A missing name appears as "null" because of the string concatenation.
        vh.item_gzqyinner_tv.setText(data.get("name") + "");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        BaseTextView item_gzqyinner_tv;
        public VH(View itemView) {
            super(itemView);

            item_gzqyinner_tv = itemView.findViewById(R.id.item_gzqyinner_tv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the holder is no longer bound to a row, so the click is ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Bind converts the element through JsonHelper, but this path casts it
                    // directly, so the element must be a map for clicks to work.
                    Map data = (Map) list.get(position);

                    ((ActivityGuZhangQuYu) context).onAreaChoosed(data);

                }
            });
        }
    }
}
