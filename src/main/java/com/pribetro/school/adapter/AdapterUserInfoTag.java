/*
 * Shows user tags as chips that cycle through three outline styles by position, and lets the host
 * turn on a selection mode. In selection mode, a tap flips the row map's "c" flag and redraws that
 * chip; a checked chip is drawn with bg_blue_solid and white text. Outside selection mode, "c" is
 * left as it is. In both modes, every tap and long press is passed with the row's map to the
 * UserTagListener, if one is set. The selection state lives in the caller's list maps.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterUserInfoTag extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * Read on each tap, so changing it takes effect on the next tap without rebinding; chips
     * already marked keep their look.
     */
    private boolean canSelect = false;//是否在选择

    public AdapterUserInfoTag(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_userinfotag, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;

        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.item_userinfotag_name.setText(map.get("value") + "");

        //由标签的位置除以3的余数确定样式
        switch (position % 3) {
            case 0:
                vh.item_userinfotag_name.setTextColor(Color.parseColor("#00B76E"));
                vh.item_userinfotag_name.setBackgroundResource(R.drawable.bg_greentag_line);
                break;
            case 1:
                vh.item_userinfotag_name.setTextColor(Color.parseColor("#EA7173"));
                vh.item_userinfotag_name.setBackgroundResource(R.drawable.bg_pinktag_line);
                break;
            case 2:
                vh.item_userinfotag_name.setTextColor(Color.parseColor("#86B2F3"));
                vh.item_userinfotag_name.setBackgroundResource(R.drawable.bg_bluetag_line);
                break;
        }

        boolean isCheck = false;
        if (map.get("c") != null) {
            isCheck = (boolean) map.get("c");
        }

        // Captured after the switch, so both hold this position's outline style; the unchecked
        // branch puts that style back and the checked branch replaces it.
        Drawable drawable = vh.item_userinfotag_name.getBackground();
        ColorStateList colorStateList = vh.item_userinfotag_name.getTextColors();
        if (isCheck) {
            vh.item_userinfotag_name.setBackgroundResource(R.drawable.bg_blue_solid);
            vh.item_userinfotag_name.setTextColor(Color.WHITE);
        } else {
            vh.item_userinfotag_name.setBackground(drawable);
            vh.item_userinfotag_name.setTextColor(colorStateList);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public boolean isCanSelect() {
        return canSelect;
    }

    public void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
    }

    private class VH extends RecyclerView.ViewHolder {
        RelativeLayout item_userinfotag_rl;
        BaseTextView item_userinfotag_name;

        public VH(@NonNull View itemView) {
            super(itemView);
            item_userinfotag_rl = itemView.findViewById(R.id.item_userinfotag_rl);
            item_userinfotag_name = itemView.findViewById(R.id.item_userinfotag_name);
            item_userinfotag_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(pos);
                    // Outside selection mode the tap leaves "c" untouched but still reaches the
                    // listener below.
                    if (canSelect) {
                        Object checked = map.get("c");
                        // Flips the stored Boolean in the list's own map; notifyItemChanged
                        // redraws only this chip, which rereads "c" in onBindViewHolder.
                        map.put("c", !(boolean) checked);
                        notifyItemChanged(pos);
                    }
                    if (listener != null) {
                        listener.onTagClick(map);
                    }
                }
            });
            item_userinfotag_name.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) return false;
                    Map map = (Map) list.get(pos);
                    if (listener != null) {
                        listener.onTagLongClick(map);
                    }
                    // Returning false leaves the long press marked as not handled.
                    return false;
                }
            });
        }
    }

    /**
     * Optional; when it is null, taps only toggle the selection and long presses do nothing.
     */
    private UserTagListener listener;

    public interface UserTagListener {
        void onTagClick(Map map);

        void onTagLongClick(Map map);
    }

    public UserTagListener getListener() {
        return listener;
    }

    public void setListener(UserTagListener listener) {
        this.listener = listener;
    }
}
