/*
 * Shows a grid of photo cards from a list of records, each converted to a map by JsonHelper and
 * read by keys such as width, height, largeImageUrl, describes, isLiked, createTime and likeCount.
 * onBindViewHolder sizes each image from the screen width given at construction, keeping the
 * photo's aspect ratio, then fills in the caption, like icon, date and like count. Click handling
 * is wired once per holder in the VH constructor and depends on type at that moment. With type 1
 * both clicks go to the onClickMyTextView listener; otherwise a row tap opens ActivityPhotosScan
 * and a like-icon tap calls back into the hosting ActivityPhotos.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.StrUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.photos.ActivityPhotos;
import com.pribetro.school.view.photos.ActivityPhotosScan;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterPhotos extends RecyclerView.Adapter<AdapterPhotos.VH> {
    /**
     * Screen width in pixels; the image width is half of it minus 5, and the height is scaled from
     * half of it.
     */
    private int mSw;
    private Context context;
    private List list;
    private int paddingTop;
    private int type = 0;//type=1时点击交给mListener处理
    private onClickMyTextView mListener;

    public AdapterPhotos(Context context, List list, int sw,int paddingTop) {
        this.context = context;
        this.list = list;
        this.mSw = sw;
        this.paddingTop=paddingTop;
    }
    /**
     * Takes effect only for holders created afterwards, because VH reads type in its constructor,
     * so call it before the RecyclerView first creates rows.
     */
    public void setType(int type){
        this.type=type;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_photos, null));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Binding converts each element with objToMap, while the like-icon click below casts the
        // element straight to Map, so list entries must suit both.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // A missing or unparseable width or height throws inside this try, and the empty catch
        // then skips both resizing and image loading for that row.
        try {
            // 获取当前控件（ImageView）的宽高属性
            ViewGroup.LayoutParams params = holder.item_photos_img.getLayoutParams();
            // 原始图片宽高
            double w1 = Double.parseDouble("" + map.get("width"));
            double h1 = Double.parseDouble("" + map.get("height"));
            // 宽度取半屏，高度按原图比例计算
            params.width = mSw / 2 - 5;
            // With mSw 1080 and an 800 x 600 photo, the width becomes 535 and the height 1080 *
            // 0.5 * 600 / 800 = 405.
            params.height = (int) (mSw * 0.5 * h1 / w1);
            // 重新设置布局参数
            holder.item_photos_img.setLayoutParams(params);
            // 加载图片
            GlideUtil.setNormalBmp_fitCenter(context, "" + map.get("largeImageUrl"),holder.item_photos_img,true);
        } catch (Exception e) {}

        // Concatenation turns a missing value into the text "null", and that text is what
        // StrUtil.isEmpty receives.
        String des = "" + map.get("describes");
        // Both branches set visibility because holders are recycled, and a row would otherwise
        // keep the previous item's shown or hidden caption.
        if (StrUtil.isEmpty(des)) {
            holder.item_photos_des.setVisibility(View.GONE);
        } else {
            holder.item_photos_des.setVisibility(View.VISIBLE);
            holder.item_photos_des.setText(des);
        }
        // A value other than "0" or "1" leaves the icon as it was last set on this holder.
        String isLiked = "" + map.get("isLiked");
        if (isLiked.equals("0")) {//0未点赞1点赞
            holder.ivZan.setImageResource(R.drawable.zan_nor);
        } else if (isLiked.equals("1")) {
            holder.ivZan.setImageResource(R.drawable.xin);
        }

        holder.tvDate.setText(StringUtil.formatNullTo_(map.get("createTime")));
        holder.tvZanNum.setText(StringUtil.formatNullTo_(map.get("likeCount")));//点赞
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnClickMyTextView(onClickMyTextView listener) {
        this.mListener = listener;
    }
    public interface onClickMyTextView {
        void myTextViewClick(int position);
        void myImageViewClick(int position);
    }

    public class VH extends RecyclerView.ViewHolder {
        private ImageView item_photos_img;
        private BaseTextView item_photos_des,tvZanNum,tvDate;
        private ImageView ivZan;

        public VH(View itemView) {
            super(itemView);
            item_photos_img = (ImageView) itemView.findViewById(R.id.item_photos_img);
            item_photos_des = (BaseTextView) itemView.findViewById(R.id.item_photos_des);
            tvZanNum = (BaseTextView) itemView.findViewById(R.id.tv_zan_num);
            tvDate = (BaseTextView) itemView.findViewById(R.id.tv_date);
            ivZan = (ImageView) itemView.findViewById(R.id.iv_zan);
            // When type is 1 the listener is called without a null check, so setOnClickMyTextView
            // must run before any tap.
            if (type==1){
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps during a pending layout or after the row's removal report
                        // NO_POSITION and are ignored.
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) return;
                        mListener.myTextViewClick(position);
                    }
                });
                ivZan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) return;
                        mListener.myImageViewClick(position);
                    }
                });
            }else{
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) return;
                        // Every field of the item is passed as a string extra, so missing values
                        // arrive as the text "null". The context must be an ActivityPhotos,
                        // because its other user id is read and it starts the scan screen with
                        // request code 1.
                        Intent intent = new Intent(context, ActivityPhotosScan.class);
                        intent.putExtra("index",position);
                        intent.putExtra("userId",((ActivityPhotos)context).getOtherUserId());
                        Map map=JsonHelper.getInstance().objToMap(list.get(position));
                        intent.putExtra("id",""+map.get("id"));
                        intent.putExtra("largeImageUrl",""+map.get("largeImageUrl"));
                        intent.putExtra("smallImageUrl",""+map.get("smallImageUrl"));
                        intent.putExtra("createTime",""+map.get("createTime"));
                        intent.putExtra("likeCount",""+map.get("likeCount"));
                        intent.putExtra("status",""+map.get("status"));
                        intent.putExtra("isLiked",""+map.get("isLiked"));
                        intent.putExtra("width",""+map.get("width"));
                        intent.putExtra("height",""+map.get("height"));
                        intent.putExtra("describes",""+map.get("describes"));
                        intent.putExtra("image",""+map.get("image"));
                        ((ActivityPhotos)context).startActivityForResult(intent,1);
                        // Besides the single item's extras, the whole list is stored in
                        // DataTransfer once the launch has been requested.
                        DataTransfer.setData(list);
                    }
                });
                ivZan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) return;
                        // The element itself is cast to Map and handed over, so onZanClick
                        // receives the same object that the list holds.
                        final Map map = (Map) list.get(position);
                        ((ActivityPhotos) context).onZanClick(map);
                    }
                });
            }
        }
    }

}
