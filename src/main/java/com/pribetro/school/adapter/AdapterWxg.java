/*
 * Shows worker rows with avatar, name, work type and like count, and routes like taps back to the
 * hosting activity. Binding walks the nested user and userMember maps to pick an avatar source,
 * falling back to the default_head drawable when none applies. The like icon follows the entry's
 * isLiked value. Tapping the like area calls zan or quxiaoZan on ActivityWxgscore, passing the
 * entry, its position and this adapter, so the adapter only works inside that activity.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.view.weixiu.ActivityWxgscore;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterWxg extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterWxg(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_wxg, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // A null user clears the name and shows the default avatar, so a recycled holder does not
        // keep the previous row's name or image.
        Map user = (Map) map.get("user");//工人信息
        VH vh = (VH) holder;
        if (user != null) {
            // A missing nickName is shown as the text "null", since the value is concatenated with
            // "".
            vh.item_wxgscore_name.setText(user.get("nickName") + "");
            Map userMember = (Map) user.get("userMember");
            if(userMember!=null){
                Map employeeBean = (Map) userMember.get("employeeBean");
                Map studentBean = (Map) userMember.get("studentBean");
                Map alumniInfo = (Map) userMember.get("alumniInfo");
                // Avatar precedence is employeeBean's imageUrl, then studentBean's imageUrl, then
                // alumniInfo's smallImageUrl. For example, with no employeeBean and a studentBean
                // holding an imageUrl, the student image is loaded even if alumniInfo also has
                // one.
                if (employeeBean!=null&&employeeBean.get("imageUrl")!=null){
                    GlideUtil.setRoundBmp_centerCrop(context, employeeBean.get("imageUrl") + "", vh.item_wxgscore_img, true);
                }else if (studentBean!=null&&studentBean.get("imageUrl")!=null){
                    GlideUtil.setRoundBmp_centerCrop(context, studentBean.get("imageUrl") + "", vh.item_wxgscore_img, true);
                } else if (alumniInfo!=null&&alumniInfo.get("smallImageUrl")!=null) {
                    GlideUtil.setRoundBmp_centerCrop(context, alumniInfo.get("smallImageUrl") + "", vh.item_wxgscore_img, true);
                } else {
                    GlideUtil.setRoundBmp_centerCrop(context, R.drawable.default_head, vh.item_wxgscore_img, true);
                }
            }else{
                GlideUtil.setRoundBmp_centerCrop(context, R.drawable.default_head, vh.item_wxgscore_img, true);
            }
        } else {
            vh.item_wxgscore_name.setText("");
            GlideUtil.setRoundBmp_centerCrop(context, R.drawable.default_head, vh.item_wxgscore_img, true);
        }
        // The cast unboxes the value, so isLiked must be present and an Integer. Any value other
        // than 0 or 1 leaves the icon background from whatever row the holder showed before.
        int isLike = (int) map.get("isLiked");//是否已点赞，1为是，0为否
        if (isLike == 1) {
            vh.item_wxgscore_zantv.setBackgroundResource(R.drawable.zan_select);
        } else if (isLike == 0) {
            vh.item_wxgscore_zantv.setBackgroundResource(R.drawable.zan_unselect);
        }
        vh.item_wxgscore_job.setText(map.get("workType") + "");
        // likeCount is only read here; this adapter never changes it.
        vh.item_wxgscore_zannum.setText(map.get("likeCount") + "");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        ImageView item_wxgscore_img;// 头像
        BaseTextView item_wxgscore_job;//       工作类型
        BaseTextView item_wxgscore_name;//     名称
        LinearLayout item_wxgscore_zanll;//     赞点击范围
        TextView item_wxgscore_zantv;//        点赞图标
        BaseTextView item_wxgscore_zannum;//   点赞数量

        public VH(View itemView) {
            super(itemView);
            item_wxgscore_img = itemView.findViewById(R.id.item_wxgscore_img);//头像
            item_wxgscore_job = itemView.findViewById(R.id.item_wxgscore_job);//   工作类型
            item_wxgscore_name = itemView.findViewById(R.id.item_wxgscore_name);//  名称
            item_wxgscore_zanll = itemView.findViewById(R.id.item_wxgscore_zanll);//zan点击范围
            item_wxgscore_zantv = itemView.findViewById(R.id.item_wxgscore_zantv);//点赞图标
            item_wxgscore_zannum = itemView.findViewById(R.id.item_wxgscore_zannum);//点赞数量
            item_wxgscore_zanll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(adapterPosition);
                    // The same unboxing rule applies as in binding, and a value other than 0 or 1
                    // makes the tap do nothing.
                    int isLike = (int) map.get("isLiked");//是否已点赞，1为是，0为否
                    if (isLike==0){
                        ((ActivityWxgscore)context).zan(map,adapterPosition,AdapterWxg.this);
                    }else if (isLike==1){
                        ((ActivityWxgscore)context).quxiaoZan(map,adapterPosition,AdapterWxg.this);
                    }

                }
            });
        }
    }

}
