/*
 * Lists tag-grant records. Each row shows who sent the tags, when, and the tags themselves in a
 * wrapping flex grid drawn by a nested AdapterUserInfoTag. Row 0 is treated as a list title and
 * hides the tag container, and row 1 also shows a section label. On each bind, the record's
 * "tagList" is copied into fresh maps holding a "value" string and a "c" flag of false. A new
 * inner adapter is then built from that copy.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterGiveTag extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterGiveTag(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_givetag,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh=(VH)holder;
        Map data = JsonHelper.getInstance().objToMap(list.get(position));

        // Visibility is set in both branches because holders are recycled. Without the else, a
        // holder that once showed row 0 would keep its container hidden.
        if (position == 0) {                              //列表title
            vh.item_givetag_rl.setVisibility(View.GONE);
        }else {
            vh.item_givetag_rl.setVisibility(View.VISIBLE);
        }

        // Only row 1, the first row after the title row, shows the label.
        if (position == 1) {
            vh.item_givetag_lable.setVisibility(View.VISIBLE);
            vh.item_givetag_lable.setText("好友的印象记录");
        }else {
            vh.item_givetag_lable.setVisibility(View.GONE);
        }

        List tagList = (List) data.get("tagList");
        if(null != tagList){
            // Each tag becomes a map with "value" set to its text and "c" set to false. For
            // example, ["a", 3] yields two unselected maps with the values "a" and "3".
            List<Map> tagList_all= new ArrayList<>();
            for (int i = 0; i < tagList.size(); i++) {
                Map tag = new HashMap();
                tag.put("value", tagList.get(i)+"");
                tag.put("c", false);
                tagList_all.add(tag);
            }
            //列表赋值
            vh.adapterUserInfoTag = new AdapterUserInfoTag(context,tagList_all);
            vh.item_givetag_rv.setAdapter(vh.adapterUserInfoTag);
        }else {
            // Clearing the adapter keeps a recycled holder from showing the previous record's
            // tags.
            vh.adapterUserInfoTag = null;
            vh.item_givetag_rv.setAdapter(null);
        }
        // A missing createTime appears as "null" because of the string concatenation.
        vh.item_givetag_time.setText(data.get("createTime")+"");
        Map sentUser = (Map) data.get("sentUser");
        // The name is reset to empty rather than left alone, so a recycled holder does not keep
        // another record's sender.
        if(null!=sentUser){
            vh.item_givetag_name.setText(sentUser.get("nickName")+"");
        }else {
            vh.item_givetag_name.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_givetag_name;       //授予者
        BaseTextView item_givetag_time;       //授予时间
        BaseTextView item_givetag_lable;      //授予标签
        RelativeLayout item_givetag_rl;       //标签列表容器
        RecyclerView item_givetag_rv;         //标签列表
        /**
         * This field is replaced on each bind that has tags, so it matches the record bound last.
         */
        AdapterUserInfoTag adapterUserInfoTag;
        public VH(View itemView) {
            super(itemView);
            item_givetag_name=itemView.findViewById(R.id.item_givetag_name);        //授予者
            item_givetag_time=itemView.findViewById(R.id.item_givetag_time);
            item_givetag_lable=itemView.findViewById(R.id.item_givetag_lable);
            item_givetag_rl=itemView.findViewById(R.id.item_givetag_rl);
            item_givetag_rv=itemView.findViewById(R.id.item_givetag_rv);
            // The layout manager is created once per holder. Tags flow in rows that wrap, the free
            // space is spread between items, and items stretch to the line's height.
            FlexboxLayoutManager flexboxLayoutManager_xuanze = new FlexboxLayoutManager(context);
            flexboxLayoutManager_xuanze.setFlexWrap(FlexWrap.WRAP);
            flexboxLayoutManager_xuanze.setFlexDirection(FlexDirection.ROW);
            flexboxLayoutManager_xuanze.setJustifyContent(JustifyContent.SPACE_BETWEEN);
            flexboxLayoutManager_xuanze.setAlignItems(AlignItems.STRETCH);
            item_givetag_rv.setLayoutManager(flexboxLayoutManager_xuanze);


        }
    }
}
