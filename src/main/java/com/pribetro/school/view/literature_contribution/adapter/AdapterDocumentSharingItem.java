/*
 * Shows the document sub-types of one group as coloured tiles, each labelled with its name and
 * document count. The tile style comes from type, which the caller sets through the chainable
 * setType before attaching the adapter. Tapping a tile opens ActivityDocumentSharingList for that
 * sub-type, sending its column name, name and id as extras.
 */
package com.pribetro.school.view.literature_contribution.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.literature_contribution.ActivityDocumentSharingList;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterDocumentSharingItem extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * Selects one of four styles in onBindViewHolder. It is 0 unless setType is called.
     */
    private int type;
    /**
     * Returns this so that the call can be chained on construction.
     */
    public AdapterDocumentSharingItem setType(int type) {
        this.type = type;
        return this;
    }

    public AdapterDocumentSharingItem(Context context, List list) {
        this.context = context;
        this.list = list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_document_sharing_item,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh=(VH)holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // The label joins name and docCount with two spaces, for example "Reports  12".
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name"))+"  "+StringUtil.formatNullTo_(map.get("docCount")));
        // Each case pairs a background drawable with a text colour. A type outside 0 to 3 matches
        // no case, and the view's current background and colour are left unchanged.
        switch (type){
            case 0:{
                vh.ll_bg.setBackgroundResource(R.drawable.bg_hui_lv_xian);
                vh.btv_name.setTextColor(context.getResources().getColor(R.color.c00A17A));
                break;
            }
            case 1:{
                vh.ll_bg.setBackgroundResource(R.drawable.bg_qianlan_lan_xian);
                vh.btv_name.setTextColor(context.getResources().getColor(R.color.c438FE2));
                break;
            }
            case 2:{
                vh.ll_bg.setBackgroundResource(R.drawable.bg_qianhong_hong_xian);
                vh.btv_name.setTextColor(context.getResources().getColor(R.color.cF15A4A));
                break;
            }
            case 3:{
                vh.ll_bg.setBackgroundResource(R.drawable.bg_qiancheng_cheng_xian);
                vh.btv_name.setTextColor(context.getResources().getColor(R.color.cFF9600));
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    private class VH extends RecyclerView.ViewHolder{
        BaseTextView btv_name;
        private LinearLayout ll_bg;

        public VH(View itemView) {
            super(itemView);
            ll_bg=itemView.findViewById(R.id.ll_bg);
            btv_name=itemView.findViewById(R.id.btv_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION occurs while the holder is being
                    // removed or before layout. Those clicks are ignored.
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition==RecyclerView.NO_POSITION){
                        return;
                    }
                    // The row is cast straight to Map, unlike onBindViewHolder, which goes through
                    // objToMap.
                    Map item = (Map)list.get(adapterPosition);
                    Intent intent = new Intent();
                    intent.putExtra("columnName", StringUtil.formatNullTo_(item.get("columnName")));
                    intent.putExtra("name", StringUtil.formatNullTo_(item.get("name")));
                    intent.putExtra("id", StringUtil.formatNullTo_(item.get("id")));
                    // The context is cast to Activity so that startActivityForResult can be
                    // called. Result requests use code 1.
                    intent.setClass(context,ActivityDocumentSharingList.class);
                    ((Activity)context).startActivityForResult(intent,1);
                }
            });

        }
    }
}
