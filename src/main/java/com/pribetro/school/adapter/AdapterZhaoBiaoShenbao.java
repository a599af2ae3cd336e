/*
 * Shows a list of Map rows for a tender application, each with name, model, specs, num and unit.
 * onBindViewHolder fills the views from the map. A TextWatcher on the quantity field writes typed
 * text back into the same map under num, and a row click passes the map to the hosting
 * ActivityZhaoBiaoShenbao. canEdit is read only in the holder constructor, so it must be set
 * before rows are created.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.zhaobiao.ActivityZhaoBiaoShenbao;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

//招标申报
public class AdapterZhaoBiaoShenbao extends RecyclerView.Adapter{
    /**
     * Must be an ActivityZhaoBiaoShenbao, since the row click casts it to that type.
     */
    private Context context;
    private List list;
    /**
     * Off by default, which keeps the name and quantity fields disabled unless setCanEdit(true)
     * runs before holders are built.
     */
    private boolean canEdit=false;

    public AdapterZhaoBiaoShenbao(Context context,List list){
        this.context=context;
        this.list=list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_zhaobiao_shenbao,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        VH vh=(VH)viewHolder;
        Map map= (Map) list.get(i);

        vh.item_zhaobiao_shenbao_name.setText(StringUtil.formatNullTo_(map.get("name")+""));
        vh.item_zhaobiao_shenbao_xinghao.setText(StringUtil.formatNullTo_(map.get("model")+""));
        vh.item_zhaobiao_shenbao_guige.setText(StringUtil.formatNullTo_(map.get("specs")+""));
        // The value goes through +"" first, so a missing num becomes "null" before formatNullTo_;
        // remove0 changes only the shown text.
        String num =StringUtil.formatNullTo_(map.get("num")+"");
        vh.item_zhaobiao_shenbao_shuliang.setText(StringUtil.remove0(num));
        vh.item_zhaobiao_shenbao_sldw.setText(StringUtil.formatNullTo_(map.get("unit") + ""));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    private class VH extends RecyclerView.ViewHolder{
        BaseTextView item_zhaobiao_shenbao_name,item_zhaobiao_shenbao_xinghao,item_zhaobiao_shenbao_guige,item_zhaobiao_shenbao_sldw;
        BaseEditText item_zhaobiao_shenbao_shuliang;

        public VH(View itemView) {
            super(itemView);
            item_zhaobiao_shenbao_name=(BaseTextView) itemView.findViewById(R.id.item_zhaobiao_shenbao_name);
            item_zhaobiao_shenbao_xinghao=(BaseTextView) itemView.findViewById(R.id.item_zhaobiao_shenbao_xinghao);
            item_zhaobiao_shenbao_guige=(BaseTextView) itemView.findViewById(R.id.item_zhaobiao_shenbao_guige);
            item_zhaobiao_shenbao_shuliang=(BaseEditText) itemView.findViewById(R.id.item_zhaobiao_shenbao_shuliang);
            item_zhaobiao_shenbao_sldw=(BaseTextView)itemView.findViewById(R.id.item_zhaobiao_shenbao_sldw);
            
            item_zhaobiao_shenbao_name.setEnabled(canEdit);//名称是否可编辑
            item_zhaobiao_shenbao_shuliang.setEnabled(canEdit);//申请数量是否可编辑

            //数量变化时写回num
            item_zhaobiao_shenbao_shuliang.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    // No bind flag guards this watcher, so it runs for the setText in
                    // onBindViewHolder as well as for typing, and the row is resolved by
                    // getAdapterPosition each time.
                    final int position=getAdapterPosition();//注意这里，防止index out of bound
                    if(position==RecyclerView.NO_POSITION) return;
                    Map map= (Map) list.get(position);
                    // num is stored as a String from the field, whatever type the map held before.
                    map.put("num",""+item_zhaobiao_shenbao_shuliang.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            //单条记录的点击事件
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final int position=getAdapterPosition();//注意这里，防止index out of bound
                    if(position==RecyclerView.NO_POSITION) return;
                    // The live map object is passed, so the activity sees any quantity edits
                    // already written into it.
                    Map map= (Map) list.get(position);
                    ((ActivityZhaoBiaoShenbao)context).onItemClick(map);
                }
            });
        }
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    /**
     * Read only when a holder is constructed; existing rows keep the enabled state they were built
     * with.
     */
    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

}
