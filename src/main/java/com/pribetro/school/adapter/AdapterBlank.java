/*
 * Binds a list of map rows into a picker list hosted by ActivityShowJSR, and each row shows its
 * handlerName. Every row except the last is a selectable entry with a delete area. Tapping the row
 * hands its map to the activity's choose method, and tapping the delete area hands it to del. The
 * last row is styled as a centred action with its delete area hidden, and tapping it opens
 * ActivityAddJSR for a result with request code 1. Both handlers cast the activity passed in, so
 * it must be an ActivityShowJSR. The list is read live, so the caller owns it and must notify the
 * adapter after changing it.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.view.note.ActivityAddJSR;
import com.pribetro.school.view.note.ActivityShowJSR;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterBlank extends RecyclerView.Adapter{
    private Activity activity;
    private List list;

        public AdapterBlank(Activity activity,List list) {
        this.activity = activity;
        this.list = list;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(activity).inflate(R.layout.item_blank,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // Items must be Map instances, or the cast fails. A missing handlerName renders as the
        // text null, because string concatenation turns a null value into that word.
        Map<Object,Object> map = (Map<Object, Object>) list.get(position);
        vh.item_blank_tv.setText(""+map.get("handlerName"));

        // Both branches set visibility, colour and gravity, so a recycled holder never keeps the
        // other row's style. With three rows, positions 0 and 1 get the normal style and position
        // 2 gets the action style.
        if (position != list.size() - 1){
            vh.item_blank_delrl.setVisibility(View.VISIBLE);
            vh.item_blank_tv.setTextColor(activity.getResources().getColor(R.color.text_black));
            vh.item_blank_tv.setGravity(Gravity.CENTER_VERTICAL);
        }else {
            vh.item_blank_delrl.setVisibility(View.GONE);
            vh.item_blank_tv.setTextColor(activity.getResources().getColor(R.color.qing));
            vh.item_blank_tv.setGravity(Gravity.CENTER);
        }




    }

    @Override
    public int getItemCount() {
        return list.size();
    }




    private class VH extends RecyclerView.ViewHolder{
        BaseTextView item_blank_tv;

        RelativeLayout item_blank_delrl;




        public VH(View itemView) {
            super(itemView);
            item_blank_tv = (BaseTextView) itemView.findViewById(R.id.item_blank_tv);

            item_blank_delrl = (RelativeLayout) itemView.findViewById(R.id.item_blank_delrl);
            item_blank_delrl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder is no longer bound to an adapter position, for example
                    // during a removal, so the click is ignored.
                    if (position == RecyclerView.NO_POSITION) return;

                    Map<Object, Object> data = (Map<Object, Object>) list.get(position);

                    ((ActivityShowJSR)activity).del(data);
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;

                    Map<Object, Object> data = (Map<Object, Object>) list.get(position);
                    if (position != list.size() - 1){ //不等于最后一个
                        ((ActivityShowJSR)activity).choose(data);
                    } else {
                        Intent intent = new Intent(activity, ActivityAddJSR.class);
                        activity.startActivityForResult(intent,1);
                    }

                }
            });
        }
    }
}
