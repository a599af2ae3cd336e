/*
 * Shows entries that each have an image, a name and a count badge, and forwards taps to an
 * OnItemClickListener together with the tapped row's map. The badge is hidden for counts below 1,
 * shows 1 to 99 padded with spaces, and shows "99+" for larger counts. The type field is only
 * stored and returned; nothing in this class reads it.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterMangement extends RecyclerView.Adapter {
    /**
     * Must be set through setOnItemClickListener before the first tap, because the click handler
     * calls it without a null check.
     */
    private OnItemClickListener onItemClickListener;
    private Context context;
    private List list;
    /**
     * Kept for callers through getType and setType; binding and clicks do not use it.
     */
    private int type;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AdapterMangement(Context context, List list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_mangement, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map map = (Map) list.get(position);
        VH vh = (VH) holder;
        GlideUtil.setNormalBmp_fitCenter(context, map.get("img"), vh.iv_img,true);
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        // An empty formatted "num" counts as 0, which hides the badge. Any other text must parse
        // as an int, or Integer.parseInt throws NumberFormatException.
        if("".equals(StringUtil.formatNullTo_(map.get("num")))) {
            lookNum( 0, vh.btv_num);
        }else{
            lookNum(Integer.parseInt(StringUtil.formatNullTo_(map.get("num"))), vh.btv_num);
        }
    }

    //查看num
    private void lookNum(int num, BaseTextView btv) {
        // Examples: -3 and 0 hide the badge, 7 shows " 7 ", 99 shows " 99 ", and 100 or 250 show
        // "99+". Both visible branches set VISIBLE again because a recycled view may have been
        // hidden by an earlier row.
        if (num < 1) {
            btv.setVisibility(View.GONE);
        } else if (num < 100) {
            btv.setVisibility(View.VISIBLE);
            btv.setText(" " + num + " ");
        } else {
            btv.setVisibility(View.VISIBLE);
            btv.setText("99+");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        ImageView iv_img;
        BaseTextView btv_num;
        BaseTextView btv_name;

        public VH(View itemView) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            btv_num = (BaseTextView) itemView.findViewById(R.id.btv_num);
            btv_name = (BaseTextView) itemView.findViewById(R.id.btv_name);
            // Attached once per holder, so the row is looked up by the position at tap time, and
            // taps on a holder no longer tied to data are ignored.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    // The listener receives the clicked view and the very map object stored in the
                    // list.
                    onItemClickListener.onItemClick(v, map);
                }
            });
        }
    }
}
