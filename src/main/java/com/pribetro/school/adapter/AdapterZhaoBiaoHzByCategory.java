/*
 * Lists summary rows with alternating backgrounds, a timestamp split across two text views, a
 * category name, two counts and a marker driven by "status". Binding converts each element with
 * JsonHelper.objToMap, while the tap handler casts elements straight to Map. Only rows with status
 * "0" react to taps: they open ActivityZhaoBiaoHuizong for result, passing the row as JSON and the
 * host's ids. The context must therefore be an ActivityZhaoBiaoHuizongByCategory, which receives
 * the result for request code 1.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.util.TimeTo2;
import com.pribetro.school.view.zhaobiao.ActivityZhaoBiaoHuizongByCategory;
import com.pribetro.school.view.zhaobiao.lx.ActivityZhaoBiaoHuizong;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterZhaoBiaoHzByCategory extends RecyclerView.Adapter{

    private Context context;
    private List list;
    public AdapterZhaoBiaoHzByCategory(Context context, List list){
        this.context=context;
        this.list=list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_zhaobiao_hz_bycategory,null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh=(VH)holder;
        Map map= JsonHelper.getInstance().objToMap(list.get(position));
        // Even positions get lightgray and odd ones white, starting with lightgray at 0. Both
        // branches set a colour, so recycled rows never keep the old one.
        if(position%2==0){
            vh.item_zhaobiao_shenbaolog_ll.setBackgroundColor(context.getResources().getColor(R.color.lightgray));
        }else{
            vh.item_zhaobiao_shenbaolog_ll.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        // The formatted string goes to TimeTo2.timeTo2 twice. Element 0 of the returned array
        // fills the main time view and element 1 the small one.
        String time=StringUtil.formatNullTo_(""+map.get("createTime"));
        vh.item_zhaobiao_hzbycategory_time.setText(StringUtil.formatNullTo_(TimeTo2.timeTo2(time)[0]));
        vh.item_zhaobiao_hzbycategory_timeSmall.setText(StringUtil.formatNullTo_(TimeTo2.timeTo2(time)[1]));

        String category=StringUtil.formatNullTo_(""+map.get("categoryName"));
        vh.item_zhaobiao_hzbycategory_leibie.setText(StringUtil.remove0(category));

        // ""+value turns a missing count into the text "null" before formatNullTo_ and remove0 are
        // applied.
        String pinzhongNum=StringUtil.formatNullTo_(""+map.get("varietieCount"));
        vh.item_zhaobiao_hzbycategory_pinzhongNum.setText(StringUtil.remove0(pinzhongNum));

        String xuqiuNum=StringUtil.formatNullTo_(""+map.get("num"));
        vh.item_zhaobiao_hzbycategory_xuqiuNum.setText(StringUtil.remove0(xuqiuNum));

        // Status is compared as text, so numeric 0 and the string "0" behave the same.
        String status=""+map.get("status");//0 进行中  1已采用
        if(status.equals("0")){
            // INVISIBLE rather than GONE keeps the label's space in the row.
            vh.item_zhaobiao_hzbycategory_caiyong.setVisibility(View.INVISIBLE);
        }else if(status.equals("1")){
            vh.item_zhaobiao_hzbycategory_caiyong.setVisibility(View.VISIBLE);
        }else{
            // Any other status, including a missing one that reads as "null", hides the label as
            // well.
            vh.item_zhaobiao_hzbycategory_caiyong.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        LinearLayout item_zhaobiao_shenbaolog_ll;
        BaseTextView item_zhaobiao_hzbycategory_time,item_zhaobiao_hzbycategory_timeSmall,item_zhaobiao_hzbycategory_leibie,
                 item_zhaobiao_hzbycategory_pinzhongNum,item_zhaobiao_hzbycategory_xuqiuNum,
                item_zhaobiao_hzbycategory_caiyong;
        public VH(View itemView) {
            super(itemView);
            item_zhaobiao_shenbaolog_ll=(LinearLayout)itemView.findViewById(R.id.item_zhaobiao_shenbaolog_ll);
            item_zhaobiao_hzbycategory_time=(BaseTextView)itemView.findViewById(R.id.item_zhaobiao_hzbycategory_time);
            item_zhaobiao_hzbycategory_timeSmall=(BaseTextView)itemView.findViewById(R.id.item_zhaobiao_hzbycategory_timeSmall);
            item_zhaobiao_hzbycategory_leibie=(BaseTextView)itemView.findViewById(R.id.item_zhaobiao_hzbycategory_leibie);
            item_zhaobiao_hzbycategory_pinzhongNum=(BaseTextView)itemView.findViewById(R.id.item_zhaobiao_hzbycategory_pinzhongNum);
            item_zhaobiao_hzbycategory_xuqiuNum=(BaseTextView)itemView.findViewById(R.id.item_zhaobiao_hzbycategory_xuqiuNum);
            item_zhaobiao_hzbycategory_caiyong=(BaseTextView)itemView.findViewById(R.id.item_zhaobiao_hzbycategory_caiyong);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION is seen while the row is being removed or
                    // rebound.
                    int position=getAdapterPosition();
                    // Returns when the row is being removed or rebound and has no adapter
                    // position.
                    if(position==RecyclerView.NO_POSITION)return;
                    Map map=(Map)list.get(position);
                    String status=""+map.get("status");
                    // Only status "0" starts the screen below; a status "1" row does nothing when
                    // tapped.
                    if(status.equals("0")){
                        Intent intent=new Intent(context, ActivityZhaoBiaoHuizong.class);
                        intent.putExtra("data",JsonHelper.getInstance().mapToJson(map));
                        // Casting the context requires this adapter to be hosted by
                        // ActivityZhaoBiaoHuizongByCategory, whose getIds supplies the extra.
                        intent.putExtra("ids",((ActivityZhaoBiaoHuizongByCategory)context).getIds());
                        ((ActivityZhaoBiaoHuizongByCategory)context).startActivityForResult(intent,1);
                    }else if(status.equals("1")){

                    }

                }
            });

        }
    }

}
