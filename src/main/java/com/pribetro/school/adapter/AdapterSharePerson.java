/*
 * Lists share recipients by "nickName" and treats the last list entry as an add row rather than a
 * person. Every other row shows a cancel control that hands its map to the host's cancleShare, so
 * the Activity passed in must be an ActivityShareNote. Tapping the last row starts
 * ActivityAddShare for a result with request code 1, and taps on other rows do nothing.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.view.note.ActivityAddShare;
import com.pribetro.school.view.note.ActivityShareNote;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterSharePerson extends RecyclerView.Adapter {

    private Activity activity;
    private List list;

    public AdapterSharePerson(Activity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the root layout parameters from the XML are not applied.
        return new VH(LayoutInflater.from(activity).inflate(R.layout.item_shareperson, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        VH vh = (VH) viewHolder;
        Map map = (Map) list.get(i);
        // The add row shows its own "nickName" too, so the last entry needs to carry the label
        // text.
        vh.item_shareperson_tv.setText("" + map.get("nickName"));
        // With three entries, rows 0 and 1 are people and row 2 is the add row; a single-entry
        // list shows only the add row. Both branches set colour and gravity so a recycled holder
        // does not keep the other style.
        if (i != list.size() - 1) {
            vh.item_shareperson_cancle.setVisibility(View.VISIBLE);
            vh.item_shareperson_tv.setTextColor(activity.getResources().getColor(R.color.text_black));
            vh.item_shareperson_tv.setGravity(Gravity.CENTER_VERTICAL);
        } else {
            // INVISIBLE keeps the cancel control's space in the layout, and an invisible view
            // receives no clicks.
            vh.item_shareperson_cancle.setVisibility(View.INVISIBLE);
            vh.item_shareperson_tv.setTextColor(activity.getResources().getColor(R.color.qing));
            vh.item_shareperson_tv.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_shareperson_tv;
        BaseTextView item_shareperson_cancle;

        public VH(@NonNull View itemView) {
            super(itemView);
            item_shareperson_tv = itemView.findViewById(R.id.item_shareperson_tv);
            item_shareperson_cancle = itemView.findViewById(R.id.item_shareperson_cancle);
            item_shareperson_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION)
                        return;
                    // The cast throws if the Activity given to the constructor is not an
                    // ActivityShareNote.
                    Map map = (Map) list.get(position);
                    ((ActivityShareNote) activity).cancleShare(map);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION)
                        return;
                    // Only the last row reacts to a tap. The result comes back to the Activity's
                    // onActivityResult with request code 1.
                    if (position == list.size() - 1) {
                        Intent intent = new Intent(activity, ActivityAddShare.class);
                        activity.startActivityForResult(intent, 1);
                    }
                }
            });
        }
    }
}
