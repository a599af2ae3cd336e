/*
 * Turns a list of maps into numbered memorabilia rows that show a date, a title and a colored
 * comment count, and opens a detail screen for the tapped row. onBindViewHolder reads the "date",
 * "title" and "commentCount" keys, while the click listener, set up once per holder, looks up the
 * holder's current position and passes that row's "id" on. The constructor's context must be an
 * Activity, because a click casts it to start the detail screen for a result.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.xiaoli.ActivityMemorabiliaDetail;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterMemorabilia extends RecyclerView.Adapter {
    /**
     * Rows are expected to be Map instances; the list is kept by reference as given and is read by
     * binding, counting and clicks.
     */
    private List list;
    private Context context;
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int i) {
        this.type = i;
    }

    public AdapterMemorabilia(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the RecyclerView does not apply layout parameters declared
        // on the item's root element.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_memorabilia,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Map map = (Map) list.get(i);
        VH vh = (VH) viewHolder;
        // Row numbers are one-based: the item at index 0 shows "1" and index 9 shows "10".
        vh.btv_num.setText(i + 1 + "");
        vh.btv_date.setText(StringUtil.formatNullTo_(map.get("date")));
        vh.btv_title.setText(StringUtil.formatNullTo_(map.get("title")));

        // Only the count sits inside the colored font tag, so the suffix character after it keeps
        // the view's own text color.
        vh.btv_commentCount.setText(Html.fromHtml("<font color='#00A17A'>" + StringUtil.formatNullTo_(map.get("commentCount")) + "</font>" + "评"));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_title;
        BaseTextView btv_num;
        BaseTextView btv_date;
        BaseTextView btv_commentCount;

        public VH(View itemView) {
            super(itemView);
            btv_title = itemView.findViewById(R.id.btv_title);
            btv_num = itemView.findViewById(R.id.btv_num);
            btv_date = itemView.findViewById(R.id.btv_date);
            btv_commentCount = itemView.findViewById(R.id.btv_commentCount);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION means the holder is no longer bound to a position, for example while it
                    // is being removed. Such clicks are ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // 触发被点击的函数
                    Map map = (Map) list.get(position);
                    Intent intent = new Intent();
                    // A null row skips navigation entirely; otherwise the id is sent as text, so a
                    // missing id becomes the string "null" rather than null.
                    if (map != null) {
                        intent.putExtra("id",""+map.get("id"));
                        // Request code 1 lets the calling Activity's result handler recognize a
                        // return from the detail screen; the cast fails for any context that is
                        // not an Activity.
                        intent.setClass(context, ActivityMemorabiliaDetail.class);
                        ((Activity) context).startActivityForResult(intent, 1);
                    }
                }
            });
        }
    }
}
