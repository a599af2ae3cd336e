/*
 * Shows video entries as thumbnail cards with a title, a text line and a like icon. A tap either
 * reports the tapped position to a listener or opens ActivityMyVideoScan with the whole list. Each
 * bound element is turned into a Map by JsonHelper, so the list may hold any object JsonHelper can
 * convert. The value given to setType picks the click path. Type 1 needs a listener set through
 * setOnClickMyTextView before any tap. Any other type needs the context to be an ActivityMyVideo,
 * which gets the result under request code 2.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.view.wode.ActivityMyVideo;
import com.pribetro.school.view.wode.ActivityMyVideoScan;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterMyVideoList extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * Only the value 1 takes the callback path; every other value, not just 0, takes the launch
     * path.
     */
    private int type = 0;//0跳转activity，1回调activity

    public AdapterMyVideoList(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated without a parent, so the layout_* attributes on the XML root are
        // not turned into layout params here.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_myvideolist, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each bind converts the element again and reads only the keys pageUrl, content, title and
        // isLiked.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;
        GlideUtil.setNormalBmp_centerCrop(context, map.get("pageUrl") + "", vh.item_myvideolist_img, true);

        // Appending "" turns a missing key or a null value into the text "null", so both "" and
        // "null" hide the view; for example, an entry without content gives "null" and the line
        // becomes GONE.
        String content = map.get("content") + "";
        if (content.equals("") || content.equals("null")) {
            vh.item_myvideolist_content.setVisibility(View.GONE);
        } else {
            vh.item_myvideolist_content.setVisibility(View.VISIBLE);
            vh.item_myvideolist_content.setText(content);
        }

        // The title uses the same rule as content, so a missing title collapses its view instead
        // of showing "null".
        String title = map.get("title") + "";
        if (title.equals("") || title.equals("null")) {
            vh.item_myvideolist_title.setVisibility(View.GONE);
        } else {
            vh.item_myvideolist_title.setVisibility(View.VISIBLE);
            vh.item_myvideolist_title.setText(title);
        }

        // Only "0" and "1" set the icon; any other value, such as "null" from a missing key,
        // leaves the background a reused holder had from its previous item.
        String view = map.get("isLiked") + "";//0 未赞 1 已赞
        if (view.equals("0")) {
            vh.item_myvideolist_zan_icon.setBackgroundResource(R.drawable.zan_nor);
        } else if (view.equals("1")) {
            vh.item_myvideolist_zan_icon.setBackgroundResource(R.drawable.xin);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        ImageView item_myvideolist_img;
        LinearLayout item_myvideolist_zan_ll;
        BaseTextView item_myvideolist_zan_icon;
        BaseTextView item_myvideolist_zan_num;
        BaseTextView item_myvideolist_title;
        BaseTextView item_myvideolist_content;
        public VH(View itemView) {
            super(itemView);
            item_myvideolist_img = (ImageView) itemView.findViewById(R.id.item_myvideolist_img);
            item_myvideolist_zan_ll = (LinearLayout) itemView.findViewById(R.id.item_myvideolist_zan_ll);
            item_myvideolist_zan_icon = (BaseTextView) itemView.findViewById(R.id.item_myvideolist_zan_icon);
            item_myvideolist_zan_num = (BaseTextView) itemView.findViewById(R.id.item_myvideolist_zan_num);
            item_myvideolist_title = (BaseTextView) itemView.findViewById(R.id.item_myvideolist_title);
            item_myvideolist_content = (BaseTextView) itemView.findViewById(R.id.item_myvideolist_content);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION is returned while the item is being removed or
                    // a layout is pending, so such clicks are ignored.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }

                    // The callback receives only the adapter position, so the listener must look
                    // the entry up in the same list it gave this adapter.
                    if(type == 1){
                        mListener.myTextViewClick(position);
                    } else{
                        // The full list goes as JSON with the tapped index, so the viewer gets
                        // every entry and knows which one to start on.
                        Intent intent = new Intent(context, ActivityMyVideoScan.class);
                        intent.putExtra("data", JsonHelper.getInstance().listToJson(list));
                        intent.putExtra("index", position);
                        ((ActivityMyVideo)context).startActivityForResult(intent, 2);
                    }
                }
            });
        }
    }




    /**
     * Callback used instead of launching an activity when type is 1; index is the tapped adapter
     * position.
     */
    public interface onClickMyTextView {
        void  myTextViewClick(int index);
    }

    /**
     * Stays null until setOnClickMyTextView is called.
     */
    private AdapterMyVideoList.onClickMyTextView mListener;

    public void setOnClickMyTextView(AdapterMyVideoList.onClickMyTextView listener) {
        this.mListener = listener;
    }

}
