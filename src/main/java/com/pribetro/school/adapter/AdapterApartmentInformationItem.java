/*
 * Binds a list of dormitory buildings to rows that show floor count, total beds, used beds, usage
 * rate, a numbered name and a building-type label, and opens the floor screen for the tapped
 * building. Each element is converted to a Map through JsonHelper when bound, while the click
 * handler casts the element to Map directly, so the list is expected to hold Map records. The
 * click starts ActivityApartmentInformationFloor for a result, so the Context passed in must be an
 * Activity that can receive that result.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.xsgy.ActivityApartmentInformationFloor;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * 学生宿舍楼适配器
 * */
public class AdapterApartmentInformationItem extends RecyclerView.Adapter{
    /**
     * Used both to inflate rows and, cast to Activity, to start the floor screen.
     */
    private Context context;
    /**
     * Raw list of building records; getItemCount reads its size, so it must not be null.
     */
    private List list;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {this.onItemClickListener = onItemClickListener;}
    private OnItemClickListener onItemClickListener;
    public AdapterApartmentInformationItem(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Each row is inflated against the parent without attaching it.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_apartment_information_item,viewGroup,false));
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh=(VH)holder;
        // Every value shown below is read from this map and passed through
        // StringUtil.formatNullTo_ before display.
        Map map=JsonHelper.getInstance().objToMap(list.get(position));
        vh.btv_studentApartmentCount.setText(StringUtil.formatNullTo_(map.get("studentApartmentCount")));
        vh.btv_allBedCountt.setText(StringUtil.formatNullTo_(map.get("bedAllCount")));
        vh.btv_useBedCount.setText(StringUtil.formatNullTo_(map.get("useBedCount")));
        vh.btv_usageRate.setText(StringUtil.formatNullTo_(map.get("usageRate")));
        // Rows are numbered from 1, so position 0 shows 1 before the name and position 4 shows 5;
        // the leading spaces pad the number.
        vh.btv_name.setText("   "+(position+1)+"  "+StringUtil.formatNullTo_(map.get("name")+""));
        // Codes 1 to 5 each pick one label. Holders are reused for other rows, so the final else
        // blanks the label rather than leaving the previous building's type.
        if("1".equals(StringUtil.formatNullTo_(map.get("structure")))) {//1：过道筒子楼/2：板式楼/3:点式楼
            vh.btv_type.setText("过道筒子楼");
        }else if("2".equals(StringUtil.formatNullTo_(map.get("structure")))) {
            vh.btv_type.setText("板式楼");
        }else if("3".equals(StringUtil.formatNullTo_(map.get("structure")))) {
            vh.btv_type.setText("点式楼");
        }else if("4".equals(StringUtil.formatNullTo_(map.get("structure")))) {
            vh.btv_type.setText("楼外设施");
        }else if("5".equals(StringUtil.formatNullTo_(map.get("structure")))) {
            vh.btv_type.setText("单面楼");
        }else{
            vh.btv_type.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        BaseTextView btv_studentApartmentCount;//楼层数
        BaseTextView btv_allBedCountt;//总床位数
        BaseTextView btv_useBedCount;//已使用床位
        BaseTextView btv_usageRate;//使用率
        BaseTextView btv_name;//名称
        BaseTextView btv_type;//楼栋类型

        public VH(View itemView) {
            super(itemView);
            btv_studentApartmentCount=itemView.findViewById(R.id.btv_studentApartmentCount);
            btv_allBedCountt=itemView.findViewById(R.id.btv_allBedCount);
            btv_useBedCount=itemView.findViewById(R.id.btv_useBedCount);
            btv_usageRate=itemView.findViewById(R.id.btv_usageRate);
            btv_name=itemView.findViewById(R.id.btv_name);
            btv_type=itemView.findViewById(R.id.btv_type);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the holder has no adapter position, for example while the item is
                    // being removed. The click is then ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The element is cast to Map without JsonHelper conversion, so the click
                    // relies on the list holding Map records.
                    Map map=(Map)list.get(position);
                    Intent intent=new Intent();
                    intent.putExtra("name",StringUtil.formatNullTo_(map.get("name")));
                    intent.putExtra("premisesId",StringUtil.formatNullTo_(map.get("id")));
                    // The page and isMore extras are fixed at 1 on every click; only name,
                    // premisesId and structure vary per building.
                    intent.putExtra("page",1);
                    intent.putExtra("isMore",1);
                    //1：过道筒子楼/2：板式楼/3:点式楼
                    if("5".equals(StringUtil.formatNullTo_(map.get("structure")))){//5:单面楼
                        intent.putExtra("structure","1");
                        intent.putExtra("isDanBian",1);
                    }else{
                        intent.putExtra("structure",StringUtil.formatNullTo_(map.get("structure")));
                    }

                    // Request code 1 lets the hosting Activity match the result that comes back
                    // from the floor screen.
                    intent.setClass(context, ActivityApartmentInformationFloor.class);
                    ((Activity)context).startActivityForResult(intent,1);
                }
            });
        }
    }
}
