/*
 * Binds chat-style rows from a list of records. Each record is turned into a Map through
 * JsonHelper, and its userName, createTime, text, isSelf, userPhoto and content entries drive one
 * row. A row whose isSelf is "1" sits on the right with the second avatar, a different bubble
 * background, white text and no name. Every other row sits on the left with the first avatar and
 * the name shown. The content entry is parsed into media items for a MediaContainerTwo grid, and
 * long presses on the row or its grid pass the position and record to the listener set through
 * setOnItemClickListener.
 */
package com.pribetro.school.view.jjyy.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickPoitionListener;
import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.MediaContainerTwo;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;

import java.util.List;
import java.util.Map;

public class AdapterDoctorPatientCommunication extends RecyclerView.Adapter {

    /**
     * The caller's list is kept as passed, not copied, so any change to it must be followed by a
     * notify call on this adapter.
     */
    private List list;
    private Context context;

    private OnItemClickPoitionListener onItemClickListener;
    /**
     * Returns this so the call can be chained after the constructor.
     */
    public AdapterDoctorPatientCommunication setOnItemClickListener(OnItemClickPoitionListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public AdapterDoctorPatientCommunication(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; passing parent still
        // lets the item's layout params be built for it.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_doctor_patient_communication, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));

        vh.tv_userName.setText(StringUtil.formatNullTo_(map.get("userName")));
        vh.tv_createTime.setText(DateUtil.showDateTime(StringUtil.formatNullTo_(map.get("createTime"))));

        // GONE rather than INVISIBLE, so a row with only media takes no space for an empty bubble.
        if ("".equals(StringUtil.formatNullTo_(map.get("text")))) {
            vh.tv_text.setVisibility(View.GONE);
        } else {
            vh.tv_text.setVisibility(View.VISIBLE);
        }

        // Both casts assume the bubble and the media grid sit directly inside a LinearLayout in
        // the item layout; any other parent throws ClassCastException here.
        LinearLayout.LayoutParams layoutParam_text = (LinearLayout.LayoutParams) vh.tv_text.getLayoutParams();//得到控件的布局参数
        LinearLayout.LayoutParams layoutParam_content = (LinearLayout.LayoutParams) vh.activity_wangong_mc_hou.getLayoutParams();//得到控件的布局参数

        vh.tv_text.setText(StringUtil.formatNullTo_(map.get("text")));
        // Each branch sets every view it touches, because holders are recycled and a row left
        // unset would keep the alignment, colours or avatar of the message it last showed.
        if ("1".equals(StringUtil.formatNullTo_(map.get("isSelf")))) {//自身
            // INVISIBLE rather than GONE, so the unused avatar still takes up its space in the
            // row.
            vh.iv_photo.setVisibility(View.INVISIBLE);
            vh.iv_photo2.setVisibility(View.VISIBLE);
            GlideUtil.setRoundBmp_centerCrop(context, "" + map.get("userPhoto"), R.drawable.default_head, R.drawable.default_head, vh.iv_photo2,true);
            vh.tv_userName.setVisibility(View.INVISIBLE);
            layoutParam_text.gravity = Gravity.RIGHT;
            layoutParam_content.gravity = Gravity.RIGHT;
            vh.tv_text.setBackgroundResource(R.drawable.bg_lv_yuan2);
            vh.tv_text.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            vh.iv_photo.setVisibility(View.VISIBLE);
            vh.iv_photo2.setVisibility(View.INVISIBLE);
            GlideUtil.setRoundBmp_centerCrop(context, "" + map.get("userPhoto"), R.drawable.default_head, R.drawable.default_head, vh.iv_photo,true);
            layoutParam_text.gravity = Gravity.LEFT;
            layoutParam_content.gravity = Gravity.LEFT;
            vh.tv_text.setBackgroundResource(R.drawable.bg_bai_bai2);
            vh.tv_text.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.tv_userName.setVisibility(View.VISIBLE);
        }
        vh.tv_text.setLayoutParams(layoutParam_text);//使控件重新按照布局参数进行布局
        vh.activity_wangong_mc_hou.setLayoutParams(layoutParam_content);//使控件重新按照布局参数进行布局

        // content holds JSON text; after disloadLayerOfList it is parsed by jsonToList, and a null
        // or empty result takes the else branch.
        String content = StringUtil.disloadLayerOfList(StringUtil.formatNullTo_(map.get("content")));
        List contentList = JsonHelper.getInstance().jsonToList(content);
        if (contentList != null && contentList.size() > 0) {
            // The third argument is the item count capped at 3: one item passes 1, two pass 2,
            // five pass 3.
            vh.activity_wangong_mc_hou.init((Activity) context, 10, contentList.size() < 3 ? contentList.size() : 3, new MediaContainerTwo.MediaContainerListener() {
                @Override
                public void onItemClick(final MediaContainerTwo mediaContainer, final List mediaList, final int position, final Map mediaItem) {
                    mediaContainer.showMedia(mediaList, position, mediaItem);
                }

                @Override
                public void onDelete(final MediaContainerTwo mediaContainer, final List mediaList, final Map mediaItem) {
                    mediaContainer.delMedia(mediaList, mediaItem);
                }
            });
            // Cleared before adding, since the container may still hold the media of the row this
            // holder showed before.
            vh.activity_wangong_mc_hou.clearData();
            vh.activity_wangong_mc_hou.addAll(contentList);

            vh.activity_wangong_mc_hou.getAdapter().notifyDataSetChanged();
        } else {
            // With no media the container is still initialised, with 1 as the third argument, and
            // then emptied, so a recycled holder shows none of its earlier items.
            vh.activity_wangong_mc_hou.init((Activity) context, 10, 1, new MediaContainerTwo.MediaContainerListener() {
                @Override
                public void onItemClick(final MediaContainerTwo mediaContainer, final List mediaList, final int position, final Map mediaItem) {
                    mediaContainer.showMedia(mediaList, position, mediaItem);
                }

                @Override
                public void onDelete(final MediaContainerTwo mediaContainer, final List mediaList, final Map mediaItem) {
                    mediaContainer.delMedia(mediaList, mediaItem);
                }
            });
            vh.activity_wangong_mc_hou.clearData();
            vh.activity_wangong_mc_hou.addAll(contentList);
            vh.activity_wangong_mc_hou.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the row's views, looked up once per inflated item, and sets up the media grid and
     * long-press handling that stay the same between binds.
     */
    private class VH extends RecyclerView.ViewHolder {
        private MediaContainerTwo activity_wangong_mc_hou;
        private ImageView iv_photo;
        private ImageView iv_photo2;
        private TextView tv_userName;
        private TextView tv_createTime;// 发表时间
        private TextView tv_text;// 内容

        public VH(View itemView) {
            super(itemView);

            activity_wangong_mc_hou = itemView.findViewById(R.id.activity_wangong_mc_hou);

            iv_photo = itemView.findViewById(R.id.iv_photo);
            iv_photo2 = itemView.findViewById(R.id.iv_photo2);
            tv_userName = itemView.findViewById(R.id.tv_userName);
            tv_createTime = itemView.findViewById(R.id.tv_createTime);
            tv_text = itemView.findViewById(R.id.tv_text);

            // setShowAdd and setShowDelIcon are both false, so the grid only displays media in
            // these rows.
            activity_wangong_mc_hou.setShowAdd(false);
            activity_wangong_mc_hou.setDelResId(R.drawable.delred);
            activity_wangong_mc_hou.setShowDelIcon(false);
            // A long press inside the grid reports the same position and record as a long press on
            // the row itself.
            activity_wangong_mc_hou.setMediaContainerLongListener(new MediaContainerTwo.MediaContainerLongListener() {
                @Override
                public void onItemLongClick() {
                    // Position is read at press time rather than captured at bind time, because
                    // the item may have moved since it was bound.
                    int position = getAdapterPosition();
                    // NO_POSITION is returned while the item is being removed or
                    // is not yet laid out.
                    if (position == RecyclerView.NO_POSITION)
                            return;

                    Map map = (Map) list.get(position);

                    onItemClickListener.onItemClick(position, map);
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(final View view) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION)//当数据删除时，会找不到position
                        return false;

                    // The record is cast straight to Map, so list elements must be Maps for long
                    // presses to work, even though binding accepts anything objToMap can convert.
                    Map map = (Map) list.get(position);

                    onItemClickListener.onItemClick(position, map);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }

    }
}
