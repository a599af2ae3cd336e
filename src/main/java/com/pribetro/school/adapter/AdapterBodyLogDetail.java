/*
 * Renders one row of body-check entries, converting each item to a map through JsonHelper and
 * showing the value stored under a configurable key. The key defaults to the empty string, and the
 * owner sets it before binding. The key name switches the text to the green colour, and any other
 * key uses black. Taps and long presses forward the whole list, not the tapped item, to the
 * hosting ActivityBodyCheckLog, so the context passed in must be that activity.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.ActivityBodyCheckLog;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterBodyLogDetail extends RecyclerView.Adapter{
    private Context context;
    private List list;

        public AdapterBodyLogDetail(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    private String key = "";


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_bodylog_detail,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map<Object,Object> map = JsonHelper.getInstance().objToMap(list.get(position));

        VH vh = (VH) holder;

        // When the key is absent, concatenation yields the text null, which formatNullTo_ receives
        // in place of a null reference.
        vh.item_bodylog_detail_content.setText(StringUtil.formatNullTo_(""+map.get(key)));

        if (key.equals("name")){
            vh.item_bodylog_detail_content.setTextColor(context.getResources().getColor(R.color.green_s));
        }else {
            vh.item_bodylog_detail_content.setTextColor(context.getResources().getColor(R.color.text_black));
        }



    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        // A new key only shows on rows bound after the change, because it is read in
        // onBindViewHolder.
        this.key = key;
    }


    private class VH extends RecyclerView.ViewHolder{
        BaseTextView item_bodylog_detail_content;

        public VH(View itemView) {
            super(itemView);
            item_bodylog_detail_content = (BaseTextView) itemView.findViewById(R.id.item_bodylog_detail_content);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is used only to skip clicks on a holder that has left the
                    // adapter; the callback still receives the full list.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;

                    ((ActivityBodyCheckLog)context).onItemClick(list);
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return false;

                    ((ActivityBodyCheckLog)context).onItemLongClick(list);

                    // Returning true consumes the long press, so the plain click does not
                    // fire when the finger lifts.
                    return true;
                }
            });
        }
    }
}
