/*
 * Shows a table of asset rows where list position 0 is a header row and every later position is a
 * data row. The header gets fixed column titles in green, except the name column, which takes the
 * first entry's "name". Data rows take number, parameter name, count, total value, depreciated
 * amount and net value from their entry, in black. Tapping a data row starts the detail activity,
 * passing the host activity's type and the entry as JSON, so the adapter's context must be that
 * host activity.
 */
package com.pribetro.school.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.view.zichan.ActivityZiChanGL;
import com.pribetro.school.view.zichan.ActivityZiChanGLDetail;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterZcgl extends RecyclerView.Adapter {
    private List                   list;
    private Context                context;

    public AdapterZcgl(Context context, List list) {
        this.context = context;
        this.list = list;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both view types inflate the same layout; the separate type values from getItemViewType
        // keep header and data holders in different recycle pools.
        if(viewType==0){
            return new VH(LayoutInflater.from(context).inflate(R.layout.item_zcgl_detail,null));
        }
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_zcgl_detail,null));
    }

    @SuppressLint({"ResourceAsColor", "WrongConstant"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder basicHolder, int position) {
        VH holder = (VH) basicHolder;
        // Entries are read through JsonHelper here, while the click handler casts them straight to
        // Map, so clickable entries must already be Maps.
        Map item = JsonHelper.getInstance().objToMap(list.get(position));

        // Text color is set in both branches so a row's color never depends on what its holder
        // showed before.
        if (position==0){
            holder.item_zcgl_detail_num.setText("编号");
            holder.item_zcgl_detail_name.setText(item.get("name")+"");
            holder.item_zcgl_detail_count.setText("数量");
            holder.item_zcgl_detail_price.setText("价值");
            holder.item_zcgl_detail_xiaohao.setText("消耗总额");
            holder.item_zcgl_detail_xianyou.setText("现有价值");
            //字体设置，表格项名称在第一行时显示设为绿色，其余为黑色
            int textColorNo = context.getResources().getColor(R.color.green_s);
            holder.item_zcgl_detail_num.setTextColor(textColorNo);
            holder.item_zcgl_detail_name.setTextColor(textColorNo);
            holder.item_zcgl_detail_count.setTextColor(textColorNo);
            holder.item_zcgl_detail_price.setTextColor(textColorNo);
            holder.item_zcgl_detail_xiaohao.setTextColor(textColorNo);
            holder.item_zcgl_detail_xianyou.setTextColor(textColorNo);
        }else{
            // Each value is concatenated with "", so a missing field shows as the text "null".
            holder.item_zcgl_detail_num.setText(item.get("num")+"");
            holder.item_zcgl_detail_name.setText(item.get("paramName")+"");
            holder.item_zcgl_detail_count.setText(item.get("count")+"");
            holder.item_zcgl_detail_price.setText(item.get("totalValue")+"");
            holder.item_zcgl_detail_xiaohao.setText(item.get("alreadyDepreciated")+"");
            holder.item_zcgl_detail_xianyou.setText(item.get("netValue")+"");
            int textColorNo = context.getResources().getColor(R.color.text_black);
            holder.item_zcgl_detail_num.setTextColor(textColorNo);
            holder.item_zcgl_detail_name.setTextColor(textColorNo);
            holder.item_zcgl_detail_count.setTextColor(textColorNo);
            holder.item_zcgl_detail_price.setTextColor(textColorNo);
            holder.item_zcgl_detail_xiaohao.setTextColor(textColorNo);
            holder.item_zcgl_detail_xianyou.setTextColor(textColorNo);
        }
    }

    private class VH extends RecyclerView.ViewHolder{
        BaseTextView item_zcgl_detail_num;
        BaseTextView item_zcgl_detail_name;
        BaseTextView item_zcgl_detail_count;
        BaseTextView item_zcgl_detail_price;
        BaseTextView item_zcgl_detail_xiaohao;
        BaseTextView item_zcgl_detail_xianyou;

        public VH(@NonNull View itemView) {
            super(itemView);
            item_zcgl_detail_num = (BaseTextView) itemView.findViewById(R.id.item_zcgl_detail_num);
            item_zcgl_detail_name = (BaseTextView) itemView.findViewById(R.id.item_zcgl_detail_name);
            item_zcgl_detail_count = (BaseTextView) itemView.findViewById(R.id.item_zcgl_detail_count);
            item_zcgl_detail_price = (BaseTextView) itemView.findViewById(R.id.item_zcgl_detail_price);
            item_zcgl_detail_xiaohao = (BaseTextView) itemView.findViewById(R.id.item_zcgl_detail_xiaohao);
            item_zcgl_detail_xianyou = (BaseTextView) itemView.findViewById(R.id.item_zcgl_detail_xianyou);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    // The header row and NO_POSITION do not open the detail screen.
                    if(adapterPosition==RecyclerView.NO_POSITION || adapterPosition==0)return;
                    Map item = (Map) list.get(adapterPosition);
                    Intent intent = new Intent(context, ActivityZiChanGLDetail.class);
                    // The cast requires context to be ActivityZiChanGL; the detail screen gets its
                    // type as a string and the whole entry serialized back to JSON.
                    intent.putExtra("type",((ActivityZiChanGL)context).getType()+"");
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(item));
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 marks the header at position 0 and type 1 every data row.
        if (position==0){
            return 0;
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        // The count includes the header entry, so n asset rows need a list of n + 1 entries.
        return list.size();
    }


}
