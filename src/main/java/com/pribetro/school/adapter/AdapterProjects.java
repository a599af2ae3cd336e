/*
 * Shows each item as a single centred label with black text on the bg_hui_xian background, with
 * the label text taken from the item's "name" field. Items are turned into maps by JsonHelper when
 * bound, so the list may hold any object that helper can convert, not only maps. The listener set
 * through setOnItemClickListener is only stored on the adapter.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.kebiao.pickerview.OnItemClickListener;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterProjects extends RecyclerView.Adapter {

    private Context context;
    private List list;

    public AdapterProjects(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    private class VH extends RecyclerView.ViewHolder {

        BaseTextView btv_btv5;

        public VH(View itemView) {
            super(itemView);

            btv_btv5 = itemView.findViewById(R.id.btv_btv5);

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_team_type, parent,false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // The element is converted on every bind instead of being cast, so lists of model objects
        // work as well as lists of maps.
        Map<String, Object> map = JsonHelper.getInstance().objToMap(list.get(position));

        // A space on each side pads the name inside its background shape. The colour, gravity and
        // background are set again on every bind, so recycled rows always share one look.
        vh.btv_btv5.setText(" " + StringUtil.formatNullTo_(map.get("name")) + " ");
        vh.btv_btv5.setTextColor(context.getResources().getColor(R.color.text_black));
        vh.btv_btv5.setGravity(Gravity.CENTER);
        vh.btv_btv5.setBackgroundResource(R.drawable.bg_hui_xian);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
