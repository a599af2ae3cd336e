/*
 * Shows suggested people with an avatar, a name, a sign line and one of three follow-state
 * buttons, and reports follow and unfollow taps to a listener. Each bind reads the boolean "ed"
 * from the row and, together with the showHxgz mode flag, makes exactly one of the three state
 * views visible. The not-followed button calls startguanzhu, while the mutual and already-followed
 * buttons both call startquxiaoguanzhu. Each call receives the row's element cast to Map. The
 * listener and showHxgz are set from outside, and neither setter rebinds rows already on screen.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseImageView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterPersonMaybe extends RecyclerView.Adapter{
    /**
     * Starts false in the constructor; when true, a followed row shows the mutual state instead of
     * the already-followed state.
     */
    private boolean showHxgz;//表明是否显示互相关注的状态
    private Context context;
    private List list;

    /**
     * Optional; while it is null, taps on the state buttons do nothing.
     */
    public OnGuanzhuStateClickListener onGuanzhuStateClickListener;
    public AdapterPersonMaybe(Context context, List list) {
        this.showHxgz=false;
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_person_maybe,null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh= (VH) holder;
        Map data= JsonHelper.getInstance().objToMap(list.get(position));

        GlideUtil.setRoundBmp_centerCrop(context, ""+data.get("imgUrl"), R.drawable.default_head, R.drawable.default_head, vh.item_person_maybe_icon, true);
        vh.item_person_maybe_name.setText(StringUtil.formatNullTo_(""+data.get("name")));
        vh.item_person_maybe_sign.setText(StringUtil.formatNullTo_(""+data.get("")));
        boolean ed=false;
        // A missing "ed" counts as not followed; a present value must be a Boolean or the cast
        // fails.
        if (data.get("ed")!=null){
            ed =(boolean) data.get("ed");
        }
        // In both modes an unfollowed row shows the follow button; the flag only chooses which
        // view stands for a followed row.
        if (showHxgz){//显示状态为互相关注，隐藏状态为已关注
            if (ed){
                vh.item_guanzhu_person_state_hxgz.setVisibility(View.VISIBLE);
                vh.item_guanzhu_person_state_wgz.setVisibility(View.GONE);
                vh.item_guanzhu_person_state_ygz.setVisibility(View.GONE);
            }else {
                vh.item_guanzhu_person_state_hxgz.setVisibility(View.GONE);
                vh.item_guanzhu_person_state_wgz.setVisibility(View.VISIBLE);
                vh.item_guanzhu_person_state_ygz.setVisibility(View.GONE);
            }
        }else {
            if (ed){
                vh.item_guanzhu_person_state_hxgz.setVisibility(View.GONE);
                vh.item_guanzhu_person_state_wgz.setVisibility(View.GONE);
                vh.item_guanzhu_person_state_ygz.setVisibility(View.VISIBLE);
            }else {
                vh.item_guanzhu_person_state_hxgz.setVisibility(View.GONE);
                vh.item_guanzhu_person_state_wgz.setVisibility(View.VISIBLE);
                vh.item_guanzhu_person_state_ygz.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        BaseImageView item_person_maybe_icon;
        BaseTextView item_person_maybe_name, item_person_maybe_sign;
        LinearLayout
                item_guanzhu_person_state_ygz, item_guanzhu_person_state_hxgz, item_guanzhu_person_state_wgz;
        public VH(View itemView) {
            super(itemView);
            item_person_maybe_icon=itemView.findViewById(R.id.item_person_maybe_icon);
            item_person_maybe_name = itemView.findViewById(R.id.item_person_maybe_name);
            item_person_maybe_sign = itemView.findViewById(R.id.item_person_maybe_sign);
            item_guanzhu_person_state_ygz = itemView.findViewById(R.id.item_guanzhu_person_state_ygz);//已关注
            item_guanzhu_person_state_hxgz = itemView.findViewById(R.id.item_guanzhu_person_state_hxgz);//互相关注
            item_guanzhu_person_state_wgz = itemView.findViewById(R.id.item_guanzhu_person_state_wgz);//未关注
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the row is being removed or is not laid out yet, so the
                    // tap is ignored.
                    int position=getAdapterPosition();
                    if (position==RecyclerView.NO_POSITION)
                        return;
                    Map data= (Map) list.get(position);
                }
            });
            // Tapping the not-followed state asks the listener to follow this row's person.
            item_guanzhu_person_state_wgz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position=getAdapterPosition();
                    if (position==RecyclerView.NO_POSITION)
                        return;
                    Map data= (Map) list.get(position);
                    //开始关注人
                    if (onGuanzhuStateClickListener!=null){
                        onGuanzhuStateClickListener.startguanzhu(data);
                    }
                }
            });
            // The mutual and already-followed states both lead to an unfollow request with the
            // same row data.
            item_guanzhu_person_state_hxgz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position=getAdapterPosition();
                    if (position==RecyclerView.NO_POSITION)
                        return;
                    Map data= (Map) list.get(position);
                    //开始取消关注人
                    if (onGuanzhuStateClickListener!=null){
                        onGuanzhuStateClickListener.startquxiaoguanzhu(data);
                    }
                }
            });
            item_guanzhu_person_state_ygz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position=getAdapterPosition();
                    if (position==RecyclerView.NO_POSITION)
                        return;
                    Map data= (Map) list.get(position);
                    //开始取消关注人
                    if (onGuanzhuStateClickListener!=null){
                        onGuanzhuStateClickListener.startquxiaoguanzhu(data);
                    }
                }
            });
        }
    }

    public OnGuanzhuStateClickListener getOnGuanzhuStateClickListener() {
        return onGuanzhuStateClickListener;
    }

    public void setOnGuanzhuStateClickListener(OnGuanzhuStateClickListener onGuanzhuStateClickListener) {
        this.onGuanzhuStateClickListener = onGuanzhuStateClickListener;
    }
    /**
     * Both callbacks receive the list element itself, taken by a direct cast rather than through
     * JsonHelper.
     */
    public interface OnGuanzhuStateClickListener{
        //开始关注人
        public void startguanzhu(Map data);
        //开始取消关注人
        public void startquxiaoguanzhu(Map data);
    }

    public boolean isShowHxgz() {
        return showHxgz;
    }

    /**
     * Only stores the flag; rows already on screen keep their state views until they are bound
     * again.
     */
    public void setShowHxgz(boolean showHxgz) {
        this.showHxgz = showHxgz;
    }
}
