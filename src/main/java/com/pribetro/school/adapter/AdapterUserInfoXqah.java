/*
 * Renders each tag map's "name" into a single text view and gives every tag the same green text
 * and outlined background. The list is kept by reference, and a null list yields no rows.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * Interest tags of a user: each item is a map whose "name" is shown.
 */
public class AdapterUserInfoXqah extends RecyclerView.Adapter {
    private Activity activity;
    private List list;

    public AdapterUserInfoXqah(Activity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(activity).inflate(R.layout.item_userinfotag, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;
        // A missing name shows as the text "null", because the value is concatenated with "".
        vh.item_userinfotag_name.setText(map.get("name") + "");
        // The colour and background are set on every bind, so all tags look alike whatever their
        // data, and a recycled row cannot keep another style.
        vh.item_userinfotag_name.setTextColor(Color.parseColor("#00B76E"));
        vh.item_userinfotag_name.setBackgroundResource(R.drawable.bg_greentag_line);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_userinfotag_name;

        public VH(View itemView) {
            super(itemView);
            item_userinfotag_name = itemView.findViewById(R.id.item_userinfotag_name);
        }
    }
}
