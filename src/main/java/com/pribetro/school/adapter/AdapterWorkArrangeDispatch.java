/*
 * RecyclerView adapter for the recipients of a dispatched work arrangement, showing each one's
 * photo, name, read time and comment time. Binding converts each item with JsonHelper.objToMap and
 * loads the photo through GlideUtil. It puts the date and time parts of each time on separate
 * lines and sets the row's action button from whether readTime and commentTime are empty. Clicking
 * the button re-reads the current item: an unread recipient is handed to the externally set
 * OnItemClickListener, and otherwise the host's intent, with that user's id added, opens
 * ActivityWorkArrangeReplyList for result.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.lx.ActivityWorkArrangeReplyList;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterWorkArrangeDispatch extends RecyclerView.Adapter {

    /**
     * Cast to Activity for image preview and on button clicks, so an Activity context is required.
     */
    private Context context;
    private List list;
    /**
     * Must be set before the button of an unread row is clicked, since the handler calls it
     * directly.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public AdapterWorkArrangeDispatch(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_work_arrange_dispatch, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;

        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        GlideUtil.setRoundBmp_centerCrop(context, "" + map.get("photo"), R.drawable.default_head, R.drawable.default_head,
                vh.iv_photo, true);
        SingleImgScan.scan((Activity) context,vh.iv_photo, "" + map.get("photo"));
        vh.btv_name.setText(StringUtil.formatNullTo_("" + map.get("name")));
        // Every space becomes a line break, so a value like "A B" shows A over B.
        vh.btv_readTime.setText(StringUtil.formatNullTo_("" + map.get("readTime")).replaceAll(" ","\n"));
        vh.btv_commentTime.setText(StringUtil.formatNullTo_("" + map.get("commentTime")).replaceAll(" ","\n"));
        // Unread rows get the 提醒Ta text. Read but uncommented rows hide the button. Rows with both
        // times keep the layout's label.
        vh.btv_read.setVisibility(View.VISIBLE);
        // Resets the button to its layout text first because holders are recycled; without it a
        // row following an unread one would keep the reminder text.
        vh.btv_read.setText(vh.defaultReadText);
        // readTime counts as empty only when formatNullTo_ returns an empty string for it.
        if ("".equals(StringUtil.formatNullTo_("" + map.get("readTime")))) {
            vh.btv_read.setText("提醒Ta");
        } else if ("".equals(StringUtil.formatNullTo_("" + map.get("commentTime")))) {
            vh.btv_read.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {

        private ImageView iv_photo;
        private BaseTextView btv_name;
        private BaseTextView btv_readTime;
        private BaseTextView btv_commentTime;
        BaseTextView btv_read;
        /**
         * Captured in the constructor before any bind changes the button, so it holds the layout's
         * own label.
         */
        CharSequence defaultReadText;

        public VH(View itemView) {
            super(itemView);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            btv_name = itemView.findViewById(R.id.btv_name);
            btv_readTime = itemView.findViewById(R.id.btv_readTime);
            btv_commentTime = itemView.findViewById(R.id.btv_commentTime);
            btv_read = itemView.findViewById(R.id.btv_read);
            defaultReadText = btv_read.getText();
            btv_read.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) return;
                    // The click handler casts the item straight to Map, while binding goes through
                    // objToMap, so it relies on list items being Maps.
                    Map map = (Map) list.get(pos);

                    // Repeats the bind test on the current item, so the action follows the data
                    // rather than the text on the button.
                    if ("".equals(StringUtil.formatNullTo_("" + map.get("readTime")))) {
                        onItemClickListener.onItemClick(v, map);
                    } else {
                        // Reuses the host Activity's own Intent object, so the userId extra and
                        // target class stay on it after this click.
                        Intent intent = ((Activity) context).getIntent();
                        intent.putExtra("userId",StringUtil.formatNullTo_( "" + map.get("userId")));
                        intent.setClass(context, ActivityWorkArrangeReplyList.class);
                        ((Activity) context).startActivityForResult(intent, 1);
                    }
                }
            });
        }
    }

}
