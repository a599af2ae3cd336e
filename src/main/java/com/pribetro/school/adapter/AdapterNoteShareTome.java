/*
 * Lists entries by nickName, and tapping one replaces the current ActivityMyNote with a new
 * ActivityMyNote for that entry's id. The host activity must be an ActivityMyNote, because it is
 * cast and finished on tap.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.view.note.ActivityMyNote;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterNoteShareTome extends RecyclerView.Adapter {
    private Activity activity;
    private List list;

    public AdapterNoteShareTome(Activity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(activity).inflate(R.layout.item_nstm, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);
        vh.item_nstm_name.setText(map.get("nickName") + "");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_nstm_name;

        public VH(View itemView) {
            super(itemView);
            item_nstm_name = (BaseTextView) itemView.findViewById(R.id.item_nstm_name);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    ((ActivityMyNote) activity).finish();
                    activity.overridePendingTransition(0, 0);
                    Intent intent = new Intent(activity, ActivityMyNote.class);
                    // fromOther is true when the entry has no type key or a null type; for
                    // example, an entry holding only nickName and id opens with fromOther=true.
                    if (map.get("type") == null) {
                        intent.putExtra("fromOther", true);
                    } else {
                        intent.putExtra("fromOther", false);
                    }
                    intent.putExtra("nickName", map.get("nickName") + "");
                    // Both extras are strings, so a missing nickName or id arrives as "null".
                    intent.putExtra("id", map.get("id") + "");
                    activity.startActivity(intent);
                    activity.overridePendingTransition(0, 0);
                }
            });
        }


    }

}
