/*
 * Binds licence rows from a list of elements, converting each through JsonHelper and filling four
 * text views in a fixed order. Row clicks go to an optional listener. Clicks are wired once per
 * holder in VH, while the text is set again on every bind. The listener may be set before or after
 * rows exist, because it is read only when a click happens.
 */
package com.pribetro.school.view.setting.lx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil_LX;

import java.util.List;
import java.util.Map;

/**
 * Licence/certificate rows (证照): typeName, name, getDate and expirationDate in tv_1 to tv_4. A row
 * click hands the row's map to the listener, which opens its details.
 */
public class ZhengZhaoAdapter extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * Optional; while it is null, row clicks are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public ZhengZhaoAdapter(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_zhengzhaoxinxi, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.tv_1.setText(StringUtil_LX.toNull(map.get("typeName")));
        vh.tv_2.setText(StringUtil_LX.toNull(map.get("name")));
        vh.tv_3.setText(StringUtil_LX.toNull(map.get("getDate")));
        vh.tv_4.setText(StringUtil_LX.toNull(map.get("expirationDate")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        private TextView tv_1, tv_2, tv_3, tv_4;

        public VH(View itemView) {
            super(itemView);
            tv_1 = itemView.findViewById(R.id.tv_1);
            tv_2 = itemView.findViewById(R.id.tv_2);
            tv_3 = itemView.findViewById(R.id.tv_3);
            tv_4 = itemView.findViewById(R.id.tv_4);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not captured at bind, so a row
                    // that has moved since binding still reports the element it now shows.
                    int adapterPosition = getAdapterPosition();
                    // NO_POSITION comes back while the holder is being removed or the data has
                    // changed and is not yet laid out. A click then does nothing rather than read
                    // a wrong index.
                    if (adapterPosition == RecyclerView.NO_POSITION || onItemClickListener == null) {
                        return;
                    }
                    // The listener gets the clicked view and a newly converted map of the element
                    // at the current position.
                    onItemClickListener.onItemClick(v, JsonHelper.getInstance().objToMap(list.get(adapterPosition)));
                }
            });
        }
    }
}
