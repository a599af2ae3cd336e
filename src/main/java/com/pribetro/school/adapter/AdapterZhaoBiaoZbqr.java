/*
 * Lists the rows of a screen hosted by FragmentZhaoBiaoZbqr inside ActivityZhaoBiaoZbqr. The
 * fragment's getType decides which map keys fill the row's text columns. Rows are numbered from 1
 * and shaded alternately. Tapping a row serializes its map to JSON and starts
 * ActivityZhaoBiaoZbqrSelectGys for a result with request code 1, passing the type along as a
 * string.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.zhaobiao.ActivityZhaoBiaoZbqr;
import com.pribetro.school.view.zhaobiao.ActivityZhaoBiaoZbqrSelectGys;
import com.pribetro.school.view.zhaobiao.FragmentZhaoBiaoZbqr;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterZhaoBiaoZbqr extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * Read on every bind and every click, so the type in effect at that moment decides both the
     * columns and the extra sent on. Rows already on screen keep their old columns until they are
     * rebound.
     */
    private FragmentZhaoBiaoZbqr fragmentZhaoBiaoZbqr;

    public AdapterZhaoBiaoZbqr(Context context, List list, FragmentZhaoBiaoZbqr fragmentZhaoBiaoZbqr) {
        this.context = context;
        this.list = list;
        this.fragmentZhaoBiaoZbqr = fragmentZhaoBiaoZbqr;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_zhaobiao_zbqr, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);

        // Even positions get lightgray and odd ones white. Both are set each time, so a recycled
        // holder drops its previous shade.
        if (position%2==0){
            vh.item_zhaobiao_zbqr_ll.setBackgroundColor(context.getResources().getColor(R.color.lightgray));
        }else {
            vh.item_zhaobiao_zbqr_ll.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        // position is zero-based, so the first row shows 1 and the tenth shows 10.
        vh.tv_num.setText(StringUtil.formatNullTo_(position+1));

        // With type 1 the code, name, totalNum and pinzhongNum views hold name, typeCount,
        // accessSupplierCount and endTime. Any other type fills them with code, name, approveCount
        // and typeCount. supplierCount fills the last column in both cases.
        if (fragmentZhaoBiaoZbqr.getType()==1){
            vh.item_zhaobiao_zbqr_code.setText(StringUtil.formatNullTo_(map.get("name")+""));
            vh.item_zhaobiao_zbqr_name.setText(StringUtil.formatNullTo_(map.get("typeCount")+""));
            String totalNum = StringUtil.formatNullTo_(map.get("accessSupplierCount")+"");
            vh.item_zhaobiao_zbqr_totalNum.setText(StringUtil.remove0(totalNum));
            // Under type 1 the endTime value fills the pinzhongNum view and goes through remove0
            // like the count fields.
            String pinzhongNum = StringUtil.formatNullTo_(map.get("endTime")+"");
            vh.item_zhaobiao_zbqr_pinzhongNum.setText(StringUtil.remove0(pinzhongNum));
            vh.item_zhaobiao_zbqr_gys.setText(StringUtil.formatNullTo_(map.get("supplierCount")+""));
        }else {
            vh.item_zhaobiao_zbqr_code.setText(StringUtil.formatNullTo_(map.get("code")+""));
            vh.item_zhaobiao_zbqr_name.setText(StringUtil.formatNullTo_(map.get("name")+""));
            String totalNum = StringUtil.formatNullTo_(map.get("approveCount")+"");
            vh.item_zhaobiao_zbqr_totalNum.setText(StringUtil.remove0(totalNum));
            String pinzhongNum = StringUtil.formatNullTo_(map.get("typeCount")+"");
            vh.item_zhaobiao_zbqr_pinzhongNum.setText(StringUtil.remove0(pinzhongNum));
            vh.item_zhaobiao_zbqr_gys.setText(StringUtil.formatNullTo_(map.get("supplierCount")+""));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        TextView tv_num;
        LinearLayout item_zhaobiao_zbqr_ll;
        BaseTextView item_zhaobiao_zbqr_code;
        BaseTextView item_zhaobiao_zbqr_name;
        BaseTextView item_zhaobiao_zbqr_totalNum;
        BaseTextView item_zhaobiao_zbqr_pinzhongNum;
        BaseTextView item_zhaobiao_zbqr_gys;

        public VH(View itemView) {
            super(itemView);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);

            item_zhaobiao_zbqr_ll = (LinearLayout) itemView.findViewById(R.id.item_zhaobiao_zbqr_ll);
            item_zhaobiao_zbqr_code = (BaseTextView) itemView.findViewById(R.id.item_zhaobiao_zbqr_code);
            item_zhaobiao_zbqr_name = (BaseTextView) itemView.findViewById(R.id.item_zhaobiao_zbqr_name);
            item_zhaobiao_zbqr_totalNum = (BaseTextView) itemView.findViewById(R.id.item_zhaobiao_zbqr_totalNum);
            item_zhaobiao_zbqr_pinzhongNum = (BaseTextView) itemView.findViewById(R.id.item_zhaobiao_zbqr_pinzhongNum);
            item_zhaobiao_zbqr_gys = (BaseTextView) itemView.findViewById(R.id.item_zhaobiao_zbqr_gys);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION while the row is being removed or its position
                    // is pending, and the click is dropped then.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The element is looked up again at click time by adapter position, so the
                    // data sent reflects the list as it is now, not as it was when bound.
                    Map map = (Map) list.get(position);
                    // context must be an ActivityZhaoBiaoZbqr, because the request is started
                    // through a cast to that class; any other context throws ClassCastException on
                    // click.
                    Intent intent = new Intent(context, ActivityZhaoBiaoZbqrSelectGys.class);
                    // The type is sent as a String, so type 1 arrives as the string extra "1".
                    intent.putExtra("type", fragmentZhaoBiaoZbqr.getType()+"");
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                    ((ActivityZhaoBiaoZbqr) context).startActivityForResult(intent, 1);
                }
            });
        }
    }
}
