/*
 * Fills a table of exactly ten rows. Each row shows its 1-based number followed by the same fixed
 * text in its five other cells.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;

public class AdapterJhqd extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterJhqd(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_jhqd,null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh= (VH) holder;
        // The position is 0-based, so the first row shows "1" and the last shows "10".
        vh.item_jhqd_key.setText(""+(position+1));
        vh.item_jhqd_name.setText("芝士蛋糕");
        vh.item_jhqd_num.setText("5000");
        vh.item_jhqd_guige.setText("个");
        vh.item_jhqd_pinpai.setText("好利来");
        vh.item_jhqd_leibie.setText("吃的");
    }

    @Override
    public int getItemCount() {
        // The count is a constant, so onBindViewHolder runs for positions 0 to 9 no matter what
        // list the constructor received.
        return 10;
    }

    private class VH extends RecyclerView.ViewHolder{
        /**
         * Six cells per row are found once when the holder is created, so binding only has to set
         * text.
         */
        BaseTextView item_jhqd_key,item_jhqd_name,item_jhqd_num,item_jhqd_guige,item_jhqd_pinpai,item_jhqd_leibie;
        public VH(@NonNull View itemView) {
            super(itemView);
            item_jhqd_key=itemView.findViewById(R.id.item_jhqd_key);
            item_jhqd_name=itemView.findViewById(R.id.item_jhqd_name);
            item_jhqd_num=itemView.findViewById(R.id.item_jhqd_num);
            item_jhqd_guige=itemView.findViewById(R.id.item_jhqd_guige);
            item_jhqd_pinpai=itemView.findViewById(R.id.item_jhqd_pinpai);
            item_jhqd_leibie=itemView.findViewById(R.id.item_jhqd_leibie);
        }
    }
}
