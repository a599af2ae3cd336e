/*
 * Lists asset categories with a delete button on each row. Each row shows the entry's "name"
 * value. The delete button looks up the row's current entry and passes it to
 * ActivityZCTypeManager.del. The adapter therefore only works when it is created with that
 * activity.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.view.note.ActivityZCTypeManager;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * 资产分类
 */
public class AdapterZCType extends RecyclerView.Adapter {

    private Activity activity;
    /**
     * Entries are Maps holding at least "name". Removing an entry is left to the activity, which
     * must then notify the adapter.
     */
    private List list;

    public AdapterZCType(Activity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(activity).inflate(R.layout.item_zctype,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);
        // A missing "name" shows the text "null", because of string concatenation.
        vh.item_zctype_content.setText(""+map.get("name"));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        BaseTextView item_zctype_content;
        TextView item_zctype_del;

        public VH(View itemView) {
            super(itemView);
            item_zctype_content =(BaseTextView)itemView.findViewById(R.id.item_zctype_content);
            item_zctype_del =(TextView)itemView.findViewById(R.id.item_zctype_del);
            item_zctype_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not captured at bind time, so it stays
                    // correct after earlier rows move. NO_POSITION, during removal or before
                    // layout, is skipped.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    ((ActivityZCTypeManager)activity).del(map);
                }
            });
        }
    }
}
