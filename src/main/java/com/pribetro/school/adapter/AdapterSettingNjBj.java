/*
 * Lists grade or class names and shows in green the ones flagged by a boolean c key. The context
 * must be an ActivitySettingNianjiBanji, because a tap casts it to that type. The tap then calls
 * the activity's onItemClick with the whole list, the tapped entry and the current type value. The
 * type value is only stored here and passed through; the owner changes it with setType.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.view.setting.ActivitySettingNianjiBanji;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterSettingNjBj extends RecyclerView.Adapter {

    private Context context;
    private List list;

    /**
     * Starts at 0 and is never read during binding; only the click callback passes it on. Changing
     * it therefore affects later taps without needing a refresh.
     */
    private int type = 0;

    public AdapterSettingNjBj(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_setting_nibj,null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;
        vh.item_setting_njbj_name.setText(map.get("name")+"");
        // A missing c key leaves the flag false, so an entry with only a name shows in text_black.
        // A present value is cast to boolean, so it must be a Boolean or the cast throws.
        boolean c = false;
        if(map.get("c") != null){
            c =  (boolean) map.get("c");
        }
        if(c){
            vh.item_setting_njbj_name.setTextColor(context.getResources().getColor(R.color.green_s));
        }else{
            vh.item_setting_njbj_name.setTextColor(context.getResources().getColor(R.color.text_black));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private class VH extends RecyclerView.ViewHolder{

        BaseTextView item_setting_njbj_name;

        public VH(@NonNull View itemView) {
            super(itemView);
            item_setting_njbj_name = itemView.findViewById(R.id.item_setting_njbj_name);
            // Each holder forces the name view to fill the row width once, at creation, overriding
            // the width given in the XML.
            ViewGroup.LayoutParams params = item_setting_njbj_name.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            item_setting_njbj_name.setLayoutParams(params);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = getAdapterPosition();
                    if(p==RecyclerView.NO_POSITION){
                        return;
                    }
                    // The activity gets the same list object this adapter displays along with the
                    // tapped entry and the current type.
                    Map item = (Map) list.get(p);
                    ((ActivitySettingNianjiBanji)context).onItemClick(list,item,type);
                }
            });

        }
    }
}
