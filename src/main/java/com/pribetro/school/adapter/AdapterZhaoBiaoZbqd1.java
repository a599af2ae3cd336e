/*
 * Lists entries by name with a running number and opens ActivityZhaoBiaoZbqdDetail_Gys for a
 * tapped entry, passing its map as JSON in the "data" extra.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil_LX;
import com.pribetro.school.view.zhaobiao.ActivityZhaoBiaoZbqdDetail_Gys;

import java.util.List;
import java.util.Map;

public class AdapterZhaoBiaoZbqd1 extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterZhaoBiaoZbqd1(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdapterZhaoBiaoZbqd1.VH(LayoutInflater.from(context).inflate(R.layout.item_jiangchengtijiao1, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AdapterZhaoBiaoZbqd1.VH vh = (AdapterZhaoBiaoZbqd1.VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // The raw value goes to StringUtil_LX.toNull, not through "" + value, so a missing name is
        // not first turned into "null".
        vh.mTvName.setText(StringUtil_LX.toNull(map.get("name")));
        // The number is the 1-based position, e.g. position 0 shows "1"; it comes from the bind
        // position, not from the data.
        vh.mTvId.setText("" +(position+1));


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        TextView mTvName;
        TextView mTvId;
        public VH(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvId = itemView.findViewById(R.id.tv_id);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder has no adapter position.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Cast to Map directly, so this click relies on entries being Map instances
                    // even though binding goes through objToMap.
                    Map map = (Map) list.get(position);
                    Intent intent = new Intent(context, ActivityZhaoBiaoZbqdDetail_Gys.class);
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                    context.startActivity(intent);
                }
            });
        }
    }
}
