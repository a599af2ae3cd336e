/*
 * Displays a conversation as two kinds of rows. getItemViewType reads each record's "type",
 * sending "1" to the right-hand layout and anything else to the left. onCreateViewHolder inflates
 * the layout matching that view type. onBindViewHolder checks the holder's class and fills it from
 * a map converted by JsonHelper: left rows show the sender's photo and name, and right rows show
 * the receiver's photo with no name. Row taps are forwarded to a FragmentSession that is set only
 * through setFragmentSession. Until that setter is called, taps are ignored.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.view.papers.FragmentSession;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterSession extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * Not set by the constructor; it stays null until setFragmentSession is called, and both click
     * listeners check for that.
     */
    private FragmentSession fragmentSession;

    public AdapterSession(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType returns only 0 or 1, so the null return below is not reached for these
        // view types.
        if (viewType == 0) {
            return new VH_Left(LayoutInflater.from(context).inflate(R.layout.item_session_left, null));
        } else if (viewType == 1) {
            return new VH_Right(LayoutInflater.from(context).inflate(R.layout.item_session_right, null));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every call converts the element again, and getItemViewType does the same for the same
        // position.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        if (holder instanceof VH_Left) {
            VH_Left vh_left = (VH_Left) holder;
            GlideUtil.setRoundBmp_centerCrop(context, "" + map.get("senderPhoto"), R.drawable.default_head,
                    R.drawable.default_head, vh_left.item_session_left_icon, true);
            // Concatenating with "" makes a missing field appear as the literal text "null".
            vh_left.item_session_left_name.setText("" + map.get("senderName"));
            vh_left.item_session_left_time.setText("" + map.get("createTime"));
            vh_left.item_session_left_content.setText("" + map.get("content"));
        } else if (holder instanceof VH_Right) {
            VH_Right vh_right = (VH_Right) holder;
            // The right-hand row uses receiverPhoto, not senderPhoto, for its avatar.
            GlideUtil.setRoundBmp_centerCrop(context, "" + map.get("receiverPhoto"), R.drawable.default_head,
                    R.drawable.default_head, vh_right.item_session_right_icon, true);
            vh_right.item_session_right_time.setText("" + map.get("createTime"));
            vh_right.item_session_right_content.setText("" + map.get("content"));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public FragmentSession getFragmentSession() {
        return fragmentSession;
    }

    public void setFragmentSession(FragmentSession fragmentSession) {
        this.fragmentSession = fragmentSession;
    }

    @Override
    public int getItemViewType(int position) {
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // Comparing as a string lets an Integer 1 and the text "1" both select the right-hand
        // layout.
        String type = "" + map.get("type");
        if (type.equals("1")) {
            return 1;
        }
        return 0;
    }

    private class VH_Left extends RecyclerView.ViewHolder {
        ImageView item_session_left_icon;
        BaseTextView item_session_left_name;
        BaseTextView item_session_left_time;
        BaseTextView item_session_left_content;

        public VH_Left(View itemView) {
            super(itemView);
            item_session_left_icon = (ImageView) itemView.findViewById(R.id.item_session_left_icon);
            item_session_left_name = (BaseTextView) itemView.findViewById(R.id.item_session_left_name);
            item_session_left_time = (BaseTextView) itemView.findViewById(R.id.item_session_left_time);
            item_session_left_content = (BaseTextView) itemView.findViewById(R.id.item_session_left_content);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    // Casts the raw element, while binding uses objToMap, so taps need elements
                    // that are already Maps.
                    Map map = (Map) list.get(position);
                    if (fragmentSession != null)
                        fragmentSession.onItemClick(map);
                }
            });
        }
    }

    private class VH_Right extends RecyclerView.ViewHolder {
        ImageView item_session_right_icon;
        BaseTextView item_session_right_time;
        BaseTextView item_session_right_content;

        public VH_Right(View itemView) {
            super(itemView);
            item_session_right_icon = (ImageView) itemView.findViewById(R.id.item_session_right_icon);
            item_session_right_time = (BaseTextView) itemView.findViewById(R.id.item_session_right_time);
            item_session_right_content = (BaseTextView) itemView.findViewById(R.id.item_session_right_content);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same lookup as the left row, so both kinds of rows report to the same
                    // onItemClick.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    if (fragmentSession != null)
                        fragmentSession.onItemClick(map);
                }
            });
        }
    }
}
