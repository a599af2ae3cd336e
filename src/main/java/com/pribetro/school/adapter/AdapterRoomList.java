/*
 * Lists rooms as one-line HTML labels and opens ActivityHousingRoomDetails for the tapped room.
 * Each label shows the room number followed by the area and premises names in grey brackets. The
 * context is cast to Activity on click, so the constructor must be given an Activity.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.zhuzhai.ActivityHousingRoomDetails;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterRoomList extends RecyclerView.Adapter {

    private Context context;
    private List list;
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AdapterRoomList(Context context, List list) {
        this.context = context;
        this.list = list;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_textview, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Map map = (Map) list.get(position);
        VH vh = (VH) holder;
        // roomNum "101", collegeAreaName "North" and premisesName "B2" give "101(NorthB2)", with
        // the bracketed part drawn in #666666 grey. The two names are joined with no separator
        // between them.
        String htmlString = StringUtil.formatNullTo_(map.get("roomNum")) + "<font color='#666666'>"+"("+StringUtil.formatNullTo_(map.get("collegeAreaName"))+StringUtil.formatNullTo_(map.get("premisesName"))+")"+"</font>";
        vh.btv_reviews.setText(Html.fromHtml(htmlString));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_reviews;

        public VH(View itemView) {
            super(itemView);
            btv_reviews = (BaseTextView) itemView.findViewById(R.id.btv_reviews);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // NO_POSITION means the holder has no adapter position, for example during removal.
                    // Reading list with it would throw.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    // Only the room id is passed to the details screen. Request code 1 lets the
                    // hosting Activity handle the result in onActivityResult.
                    Intent intent=new Intent();
                    intent.putExtra("id",StringUtil.formatNullTo_(map.get("id")));
                    intent.setClass(context, ActivityHousingRoomDetails.class);
                    ((Activity) context).startActivityForResult(intent, 1);
                }
            });

        }
    }
}
