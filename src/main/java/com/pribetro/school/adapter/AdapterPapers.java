/*
 * Shows messages as rows with a round avatar, a name, the content, a time and a red dot, taking
 * either the sender-side or the receiver-side fields according to type. Each bind converts the
 * element with JsonHelper.objToMap before reading keys. A tap instead casts the element to Map and
 * hands it, wrapped in a one-element list, to the hosting ActivityPapers. setType should run
 * before the first bind, since type starts at 0 and only 1 and 2 are handled.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.papers.ActivityPapers;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdapterPapers extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private int type;//1发的，2收的

    public AdapterPapers(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_papers,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));

        // With any type other than 1 or 2, no view is set, so a row shows either the layout
        // defaults or a recycled row's earlier content.
        switch(type){
            case 1:
                // In type 1 the other party is the receiver, so the avatar and name come from the
                // receiver keys.
                GlideUtil.setRoundBmp_centerCrop(context,map.get("receiverPhoto")
                        ,R.drawable.default_head
                        ,R.drawable.default_head
                        ,vh.item_papers_icon
                        ,true);
                vh.item_papers_name.setText(StringUtil.formatNullTo_(map.get("receiverName")+""));
                vh.item_papers_msg.setText(StringUtil.formatNullTo_(map.get("content")+""));
                vh.item_papers_time.setText(StringUtil.formatNullTo_(map.get("createTime")+""));
                // Example: senderStatus "1" hides the red dot; any value that does not format to
                // "1" shows it.
                if("1".equals(StringUtil.formatNullTo_(map.get("senderStatus")))){
                    vh.item_papers_red.setVisibility(View.GONE);
                }else{
                    vh.item_papers_red.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                GlideUtil.setRoundBmp_centerCrop(context,map.get("senderPhoto")
                        ,R.drawable.default_head
                        ,R.drawable.default_head
                        ,vh.item_papers_icon
                        ,true);
                vh.item_papers_name.setText(StringUtil.formatNullTo_(map.get("senderName")+""));
                vh.item_papers_msg.setText(StringUtil.formatNullTo_(map.get("content")+""));
                vh.item_papers_time.setText(StringUtil.formatNullTo_(map.get("createTime")+""));
                // Mirrors case 1 but reads receiverStatus: a value of "1" hides the dot.
                if("1".equals(StringUtil.formatNullTo_(map.get("receiverStatus")))){
                    vh.item_papers_red.setVisibility(View.GONE);
                }else{
                    vh.item_papers_red.setVisibility(View.VISIBLE);
                }
                break;

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public int getType() {
        return type;
    }

    /**
     * Does not rebind existing rows, so call it before the data is shown or notify the adapter
     * afterwards.
     */
    public void setType(int type) {
        this.type = type;
    }

    private class VH extends RecyclerView.ViewHolder  {
        ImageView item_papers_icon;
        BaseTextView item_papers_red;
        BaseTextView item_papers_name;
        BaseTextView item_papers_msg;
        BaseTextView item_papers_time;

        public VH(View itemView) {
            super(itemView);
            item_papers_icon = itemView.findViewById(R.id.item_papers_icon);
            item_papers_red = itemView.findViewById(R.id.item_papers_red);
            item_papers_name = itemView.findViewById(R.id.item_papers_name);
            item_papers_msg = itemView.findViewById(R.id.item_papers_msg);
            item_papers_time = itemView.findViewById(R.id.item_papers_time);
            // The whole row is the tap target.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if(position==RecyclerView.NO_POSITION)return;
                    Map map = (Map) list.get(position);
                    // Wraps the single row in a new list for huizong. This local list shadows the
                    // field only from its declaration on, so the get above still reads the
                    // adapter's list. The cast below requires the adapter's Context to be an
                    // ActivityPapers.
                    List list = new ArrayList();
                    list.add(map);
                    ((ActivityPapers)context).huizong(list);
                }
            });
        }

    }
}
