/*
 * Adapter that shows every map in the list as a video row. It inflates a layout supplied by the
 * caller and finds the player by a view id, also supplied by the caller. Each bind builds fresh
 * VideoConfig list options tagged with TAG and the row position, and VideoConfig's scroll helper
 * uses these to recognise the playing row.
 */
package com.pribetro.school.video.recyclerview_normal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.video.PlayerView;
import com.pribetro.school.video.RecyclerItemBaseHolder;
import com.pribetro.school.video.VideoConfig;

import java.util.List;
import java.util.Map;

public class RecyclerNormalAdapter extends RecyclerView.Adapter {
    /**
     * Play tag given to every row. Pass the same value to VideoConfig.mMode_1_1_setIn_onScrolled
     * so it can match the playing video.
     */
    public static final String TAG = "VH_Video";
    private static final int type_video = 5000;
    private int R_id_playerView;
    private int R_layout_itemvideo;
    private List<Map> list = null;
    private Context context = null;

    public RecyclerNormalAdapter(Context context, List<Map> list,int R_layout_itemvideo,int R_id_playerView) {

        this.list = list;
        this.context = context;
        this.R_layout_itemvideo=R_layout_itemvideo;
        this.R_id_playerView=R_id_playerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == type_video) {
            return new VH_Video(LayoutInflater.from(context).inflate(R_layout_itemvideo, null));
        }
        // getItemViewType returns only type_video, so every holder is created by the branch above.
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof VH_Video) {
            final VH_Video vholder = (VH_Video) holder;
            Map<String, Object> taskTimeLineBean = list.get(position);

            VideoConfig videoConfig = new VideoConfig();
            videoConfig.setPlayerView(vholder.playerView);

            // A new ImageView is passed as the thumbnail on each bind. build() then applies the
            // options to the row's own player.
            ImageView imageView = new ImageView(context);
            videoConfig.getVideoOptionsInList(vholder.playerView, "", imageView, "", TAG, position).build(vholder.playerView);
        }
    }

    @Override
    public int getItemCount() {

        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return type_video;
    }

    private class VH_Video extends RecyclerItemBaseHolder {
        PlayerView playerView;

        public VH_Video(View itemView) {
            super(itemView);
            // Looks the player up by the view id given to the constructor.
            playerView = (PlayerView) itemView.findViewById(R_id_playerView);//固定写法
        }
    }
}
