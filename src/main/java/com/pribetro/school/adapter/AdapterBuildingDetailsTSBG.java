/*
 * Builds the outer rows of a building view; each row is a title bar over a nested RecyclerView.
 * With type 1 a row shows a name and lists its premises vertically through
 * AdapterOfficeSpaceSetting. With any other type a row is a floor labelled with its floor number
 * plus 层, and its rooms are laid out in one grid row by AdapterBuildingDetailsDanYuanList, which
 * receives the same type. setType must be called before holders are created, because the holder
 * constructor reads type to choose the layout manager.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterBuildingDetailsTSBG extends RecyclerView.Adapter  {
    private Context context;
    private List list;
    private OnItemClickListener onItemClickListener;
    private int type;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public int getType() {
        return type;
    }

    public AdapterBuildingDetailsTSBG setType(int type) {
        this.type = type;
        return this;
    }

    public AdapterBuildingDetailsTSBG(Context context, List list){
        this.context = context;
        this.list = list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder=new VH(LayoutInflater.from(context).inflate(R.layout.item_title_recycler,parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VH vh = (VH)holder;
        Map map= JsonHelper.getInstance().objToMap(list.get(position));
        // Type 1 rows use black text on a light background; other rows keep the layout's own
        // styling.
        if (type==1) {
            vh.btv_resultStr.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.btv_resultStr.setBackgroundResource(R.color.cf2fbf9);
            vh.btv_resultStr.setText(StringUtil.formatNullTo_(map.get("name")));
            vh.brv_day.setAdapter(new AdapterOfficeSpaceSetting(context,JsonHelper.getInstance().objToList(map.get("premises"))));
        }else{
            vh.btv_resultStr.setText(StringUtil.formatNullTo_(map.get("floorNum"))+"层");
            if (JsonHelper.getInstance().objToList(map.get("roomList")).size()>0){
                // The span count equals the room count, so all of a floor's rooms sit in one row;
                // for example, 4 rooms give spanCount 4. The size check above keeps the span from
                // being 0, which GridLayoutManager rejects.
                GridLayoutManager layoutManager=new GridLayoutManager(context,JsonHelper.getInstance().objToList(map.get("roomList")).size());// 根据房间数量设置GridLayoutManager的spanCount属性
                vh.brv_day.setLayoutManager(layoutManager);
                // The nested adapter gets no setIsEdit call, so this path never turns its delete
                // icons visible.
                vh.brv_day.setAdapter(new AdapterBuildingDetailsDanYuanList(context,JsonHelper.getInstance().objToList(map.get("roomList"))).setType(type));
            }else{
                // Clearing the adapter stops a recycled row from showing the previous floor's
                // rooms.
                vh.brv_day.setAdapter(null);
            }
        }
        vh.btv_resultStr.setVisibility(View.VISIBLE);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_resultStr;
        BaseRecyclerView brv_day;
        public VH(View itemView) {
            super(itemView);
            btv_resultStr = (BaseTextView) itemView.findViewById(R.id.btv_resultStr);
            brv_day = (BaseRecyclerView) itemView.findViewById(R.id.brv_day);
            // Checked once per holder. Other types get a GridLayoutManager in onBind instead,
            // sized to each floor.
            if (type==1){
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                brv_day.setLayoutManager(layoutManager);
            }
        }
    }
}
