/*
 * A RecyclerView adapter listing the recipients of a dispatched document, one map per row. Each
 * row shows a round avatar that opens a full image on tap, the name, the read time and the reply
 * time. A button to read the reply appears only when a reply time exists. Tapping that button
 * opens the shared PopupWorkMessage with the row's reply text. The context passed in must be an
 * Activity, because binding casts it for SingleImgScan.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.popup.PopupWorkMessage;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterWorkFileDispatch extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * Shared by every row. Each VH constructor replaces it, so all clicks use the popup built by
     * the most recently created holder.
     */
    private PopupWorkMessage popupWorkMessage;
    public AdapterWorkFileDispatch(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        VH holder = new VH(LayoutInflater.from(context).inflate(R.layout.item_work_arrange_dispatch, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        VH cakeViewHolder = ((VH) holder);
        Map map = (Map) list.get(position);
        // Loads smallPortrait as a rounded, center-cropped image, with default_head as both
        // placeholder and error image. The ""+ prefix turns a missing value into the text "null"
        // before it reaches GlideUtil.
        GlideUtil.setRoundBmp_centerCrop(context,""+map.get("smallPortrait"), R.drawable.default_head, R.drawable.default_head, cakeViewHolder.iv_photo,true);
        // Attaches the full-image viewer to the avatar; the cast throws ClassCastException if the
        // adapter was built with a non-Activity context.
        SingleImgScan.scan((Activity) context, cakeViewHolder.iv_photo, "" + map.get("smallPortrait"));
        cakeViewHolder.btv_name.setText(StringUtil.formatNullTo_(""+map.get("name")));
        cakeViewHolder.btv_readTime.setText(StringUtil.formatNullTo_(""+map.get("readTime")));
        cakeViewHolder.btv_commentTime.setText(StringUtil.formatNullTo_(""+map.get("replyTime")));
        // The reply button is shown only when replyTime is non-empty after formatNullTo_. Both
        // branches set visibility so that a recycled row does not keep a button from an earlier
        // binding.
        if("".equals(StringUtil.formatNullTo_(""+map.get("replyTime")))){
            cakeViewHolder.btv_read.setVisibility(View.GONE);
        }else{
            cakeViewHolder.btv_read.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        ImageView iv_photo;
        BaseTextView btv_name;
        BaseTextView btv_readTime;
        BaseTextView btv_commentTime;
        BaseTextView btv_read;
        public VH(View itemView) {
            super(itemView);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            btv_name = itemView.findViewById(R.id.btv_name);
            btv_readTime = itemView.findViewById(R.id.btv_readTime);
            btv_commentTime = itemView.findViewById(R.id.btv_commentTime);
            btv_read = itemView.findViewById(R.id.btv_read);
            popupWorkMessage = new PopupWorkMessage(context);

            btv_read.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guards against a tap arriving while the row is being removed, when no
                    // adapter position exists.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    // The chained setters return the popup, so the title, the reply text and the
                    // show call run on one instance.
                    popupWorkMessage.setTitle("查看回复").setMessage(""+map.get("reply")).toShow();
                }
            });
        }
    }
}
