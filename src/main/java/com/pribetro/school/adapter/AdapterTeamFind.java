/*
 * Shows a list of teams, each with an image, its name with member count, its college and a join
 * button. Elements of any shape are converted to a Map through JsonHelper when a row is bound. The
 * join button converts the element at its current position the same way before passing it to the
 * listener. The list is kept by reference, so the caller's changes show after the matching notify
 * call.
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
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

//获取团队列表
public class AdapterTeamFind extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private boolean selectMode;

    public AdapterTeamFind(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_myteam_d, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Conversion runs on every bind, so changing a list element and calling notifyItemChanged
        // is enough for the row to show the new values.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;
        vh.item_myteam_d_change.setText(" 加入团队 ");
        GlideUtil.setRoundBmp_centerCrop(context, "" + map.get("teamImage"), vh.item_myteam_d_icon, true);
        // Values are concatenated without formatting, e.g. teamName Chess and memberCount 12
        // display as Chess(12).
        vh.item_myteam_d_name.setText(map.get("teamName") + "(" + map.get("memberCount") + ")");
        vh.item_myteam_d_unit.setText("" + map.get("collegeName"));
    }

    private class VH extends RecyclerView.ViewHolder {
        ImageView item_myteam_d_icon;
        BaseTextView item_myteam_d_name, item_myteam_d_unit, item_myteam_d_change;


        public VH(View itemView) {
            super(itemView);
            item_myteam_d_icon = itemView.findViewById(R.id.item_myteam_d_icon);
            item_myteam_d_name = itemView.findViewById(R.id.item_myteam_d_name);
            item_myteam_d_unit = itemView.findViewById(R.id.item_myteam_d_unit);
            item_myteam_d_change = itemView.findViewById(R.id.item_myteam_d_change);
            item_myteam_d_change.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the holder no longer has a position, so the click is ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    } else {
                        // The click converts the stored element with JsonHelper, as bind does,
                        // so list elements need not already be Maps for the button to work.
                        Map map = JsonHelper.getInstance().objToMap(list.get(position));
                        // The listener is called without a null check, so setOnItemClickListener
                        // must be called before the first click.
                        onItemClickListener.onItemClick(v, map);
                    }
                }
            });
        }
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
