/*
 * Shows each video entry as a full card with an inline player, a description, a share switch and,
 * for the owner, delete and edit buttons; delete and edit are handed to the host
 * ActivityMyVideoScan. Each bind converts the element with JsonHelper, sets the card width to mSw,
 * and builds a new VideoConfig with a cover ImageView and the entry's url. Call setmSw before
 * binding, because mSw starts at 0 and is applied as the card width. The isSelf and personId flags
 * are read on every bind, so a change shows only after rows are rebound. The click handlers cast
 * elements straight to Map, so the list must hold Map instances.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.swh.SwitchHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.video.PlayerView;
import com.pribetro.school.video.VideoConfig;
import com.pribetro.school.view.wode.ActivityMyVideoScan;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterMyVideoScan extends RecyclerView.Adapter {
    public static final String TAG = AdapterMyVideoScan.class.getSimpleName();
    private Context context;
    private List list;
    private boolean isSelf = false;//true时显示删除、编辑栏
    private boolean personId = false;//true时隐藏共享设置
    public AdapterMyVideoScan(Context context, List list) {
        this.context = context;
        this.list = list;
    }
    /**
     * Card width in pixels applied to every row's root layout; 0 until setmSw is called.
     */
    private int mSw;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the XML root's layout_* attributes are not applied here;
        // the width is set in code on bind instead.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_myvideo, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;
        // The width is rewritten on every bind, so reused holders pick up the current mSw.
        ViewGroup.LayoutParams lp = vh.item_myvideo_ll.getLayoutParams();
        lp.width = mSw;
        vh.item_myvideo_ll.setLayoutParams(lp);
        // A new VideoConfig and cover ImageView are made per bind, and the player view is built
        // again for whatever position the holder now shows.
        VideoConfig videoConfig = new VideoConfig();
        videoConfig.setPlayerView(vh.item_myvideo_playerview);
        videoConfig.setStyleNoTitle();
        ImageView imageView = new ImageView(context);
        // A missing pageUrl becomes the text "null" and is passed to Glide as it is.
        String pageurl = map.get("pageUrl") + "";
        GlideUtil.setNormalBmp_fitCenter(context, pageurl, imageView, true);
        String videoUrl = map.get("url") + "";
        // TAG and the position are passed with the url and cover when the player options are
        // built.
        videoConfig.getVideoOptionsInList(vh.item_myvideo_playerview, videoUrl, imageView, "", TAG, position)
                .build(vh.item_myvideo_playerview);

        vh.item_myvideo_des.setText(StringUtil.formatNullTo_(map.get("content")));
        vh.item_myvideo_des.setText(StringUtil.formatNullTo_(map.get("content")));

            // The delete and edit bar is shown only when isSelf is true.
            if (isSelf){
                vh.item_myvideo_rl.setVisibility(View.VISIBLE);
            }else {
                vh.item_myvideo_rl.setVisibility(View.GONE);
            }

            // Only the exact value "0" turns the switch off; any other value turns it on.
            if(StringUtil.formatNullTo_(map.get("isShare")).equals("0")){
                vh.sc_isEnable.setChecked(false);
            } else{
                vh.sc_isEnable.setChecked(true);
            }

            // When personId is true the share row is hidden, but the switch state above is still
            // set.
            if(personId){
                vh.ll_gongxiang_layout.setVisibility(View.GONE);
            }else {
                vh.ll_gongxiang_layout.setVisibility(View.VISIBLE);
            }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public int getmSw() {
        return mSw;
    }

    /**
     * Takes effect on the next bind of each row, not on rows already laid out.
     */
    public void setmSw(int mSw) {
        this.mSw = mSw;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }

    public void setPersonId(boolean personId) {
        this.personId = personId;
    }

    private class VH extends RecyclerView.ViewHolder {
        RelativeLayout item_myvideo_rl;
        PlayerView item_myvideo_playerview;
        LinearLayout item_myvideo_zan_ll;
        LinearLayout item_myvideo_ll;
        BaseTextView item_myvideo_zan_icon;
        BaseTextView item_myvideo_zan_num;
        RecyclerView item_myvideo_zan_rv;

        BaseTextView item_myvideo_des;
        BaseTextView item_myvideo_del, item_myvideo_edit;
        List list_zan;
        AdapterVideoZan adapterVideoZan;
        SwitchCompat sc_isEnable;
        LinearLayout ll_gongxiang_layout;

        public VH(View itemView) {
            super(itemView);
            item_myvideo_rl = itemView.findViewById(R.id.item_myvideo_rl);
            item_myvideo_del = itemView.findViewById(R.id.item_myvideo_del);
            item_myvideo_edit = itemView.findViewById(R.id.item_myvideo_edit);
            item_myvideo_playerview = itemView.findViewById(R.id.item_myvideo_playerview);
            item_myvideo_zan_ll = itemView.findViewById(R.id.item_myvideo_zan_ll);
            item_myvideo_zan_icon = itemView.findViewById(R.id.item_myvideo_zan_icon);
            item_myvideo_zan_num = itemView.findViewById(R.id.item_myvideo_zan_num);
            ll_gongxiang_layout = itemView.findViewById(R.id.ll_gongxiang_layout);
            item_myvideo_zan_rv = itemView.findViewById(R.id.item_myvideo_zan_rv);
            // Set up once per holder, so the nested list keeps this wrapping, left-aligned row
            // layout across reuse.
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
            //多行显示
            flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
            //主轴方向：横向排列
            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);//主轴对齐方式：左对齐
            flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);//交叉轴对齐方式：拉伸
            item_myvideo_zan_rv.setLayoutManager(flexboxLayoutManager);
            // With nested scrolling off, scrolls started on the inner list do not take part in
            // nested scrolling with the outer list.
            item_myvideo_zan_rv.setNestedScrollingEnabled(false);

            item_myvideo_des = itemView.findViewById(R.id.item_myvideo_des);
            item_myvideo_ll = itemView.findViewById(R.id.item_myvideo_ll);

            sc_isEnable = itemView.findViewById(R.id.sc_isEnable);
            // The switch style is applied once when the holder is created, not on each bind.
            SwitchHelper switchHelper = new SwitchHelper(sc_isEnable);
            switchHelper.setClassicalStyle();

            item_myvideo_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The host must be an ActivityMyVideoScan; it gets the list's own map and the
                    // delete button view.
                    Map map = (Map) list.get(position);
                    ActivityMyVideoScan delItem = (ActivityMyVideoScan) context;
                    delItem.onDelClick(map, item_myvideo_del);
                }
            });

            item_myvideo_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);

                    // The switch's current state is written into the list's own map as "1" or "0"
                    // before edit. The entry in the list therefore carries the toggle even if the
                    // edit is not saved.
                    if(sc_isEnable.isChecked()) {
                        map.put("isShare", "1");
                    } else{
                        map.put("isShare", "0");
                    }

                    ActivityMyVideoScan editItem = (ActivityMyVideoScan) context;
                    editItem.onEditClick(map);
                }
            });
        }


    }


}
