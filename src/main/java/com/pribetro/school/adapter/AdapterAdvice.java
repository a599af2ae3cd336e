/*
 * Binds a list of advice entries to item_advice rows in a RecyclerView. Each entry is converted to
 * a map with JsonHelper, and its college, user nickname and portrait, type, time, model and advice
 * text are written into a cached view holder. Each holder wires its delete and reply labels once.
 * On a click, a label reads the entry at the holder's current adapter position and passes it to
 * the hosting ActivityAdviceManage, so the context must be that activity.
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
import com.pribetro.school.view.wode.ActivityAdviceManage;
import com.pribetro.school.widget.BaseTextView;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AdapterAdvice extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterAdvice(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the item layout's own root layout parameters are not
        // resolved against the RecyclerView parent.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_advice, null));
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH)holder;

        // Entries may be any object that JsonHelper can turn into a map. When conversion gives
        // null, an empty map is used instead, so every later lookup still runs.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        if(map != null){
            vh.item_advice_college.setText(map.get("collegeName") + "");
        }else{
            vh.item_advice_college.setText("");
            // With the empty map, each later lookup returns null. The concatenation with "" then
            // shows the literal text "null" for type, time, model and advice.
            map = Collections.emptyMap();
        }
        Map user = (Map) map.get("user");
        if(user != null){
            vh.item_advice_name.setText(user.get("nickName")+"");
            Map college = (Map) user.get("college");
            String smallPortrait=user.get("smallPortrait")+"";
            // A missing portrait has already become the string "null" through concatenation, so
            // this comparison picks the default head image for it.
            if(!smallPortrait.equals("null")){
                GlideUtil.setRoundBmp_centerCrop(context,smallPortrait,vh.item_advice_icon,true);
            }else{
                GlideUtil.setRoundBmp_centerCrop(context,R.drawable.default_head,vh.item_advice_icon,true);
            }

        }else{
            vh.item_advice_name.setText("");
            GlideUtil.setRoundBmp_centerCrop(context,R.drawable.default_head,vh.item_advice_icon,true);
        }
        vh.item_advice_type.setText(map.get("typeName")+"");
        vh.item_advice_time.setText(map.get("createTime")+"");
        vh.item_advice_phonetype.setText(map.get("model")+"");
        vh.item_advice_content.setText(map.get("advice")+"");
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read directly.
        return list.size();
    }

    /**
     * Caches the row's views and attaches the click handlers once per holder. Handlers look up the
     * position at click time, so a recycled holder acts on whichever row it currently shows.
     */
    private class VH extends RecyclerView.ViewHolder{
        ImageView item_advice_icon;
        BaseTextView item_advice_name;
        BaseTextView item_advice_type;
        BaseTextView item_advice_time;
        BaseTextView item_advice_college;
        BaseTextView item_advice_phonetype;
        BaseTextView item_advice_huifu;
        BaseTextView item_advice_del;
        BaseTextView item_advice_content;
        public VH(View itemView) {
            super(itemView);
            item_advice_icon = (ImageView)itemView.findViewById(R.id.item_advice_icon);
            item_advice_name = (BaseTextView) itemView.findViewById(R.id.item_advice_name);
            item_advice_type = (BaseTextView) itemView.findViewById(R.id.item_advice_type);
            item_advice_time = (BaseTextView) itemView.findViewById(R.id.item_advice_time);
            item_advice_college = (BaseTextView) itemView.findViewById(R.id.item_advice_college);
            item_advice_phonetype = (BaseTextView) itemView.findViewById(R.id.item_advice_phonetype);
            item_advice_huifu = (BaseTextView) itemView.findViewById(R.id.item_advice_huifu);
            item_advice_del = (BaseTextView) itemView.findViewById(R.id.item_advice_del);
            item_advice_content = (BaseTextView) itemView.findViewById(R.id.item_advice_content);
            item_advice_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // The position is NO_POSITION while the item is being removed or a layout is
                    // pending. Returning here avoids list.get(-1).
                    if(position == RecyclerView.NO_POSITION)return;
                    // Unlike binding, this casts the raw element, so the click path needs list
                    // items that are already Map instances.
                    Map map = (Map) list.get(position);
                    ((ActivityAdviceManage)context).del(map);
                }
            });
            item_advice_huifu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if(position == RecyclerView.NO_POSITION)return;
                    // Same position guard and cast as the delete handler, but the entry is handed
                    // to the activity's replay method.
                    Map map = (Map) list.get(position);
                    ((ActivityAdviceManage)context).replay(map);
                }
            });
        }
    }

}
