/*
 * Shows a list whose first position is a header row and whose other positions are data rows built
 * from maps. Both view types inflate the same layout, so only onBindViewHolder sets them apart.
 * The header gets fixed labels, the green_s colour and a 30dp height. Data rows get model,
 * responsible user, department and a combined place string in text_black at 50dp. Taps on a data
 * row's container pass that row's map to the hosting ActivityZiChanGLDetail, so the adapter only
 * works inside that activity.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.zichan.ActivityZiChanGLDetail;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterZcglRight extends RecyclerView.Adapter{

    private Context context;
    /**
     * The binder converts each element with JsonHelper.objToMap, but the click handler casts
     * elements straight to Map, so elements must already be Maps for clicks to work.
     */
    private List list;
    /**
     * Screen density used by dp2dx to turn dp into pixels. For example, at 3.0 the 30dp header
     * height becomes 90 px.
     */
    private float mDensity;
    public AdapterZcglRight(Context context, List list, float mDensity){
        this.context=context;
        this.list=list;
        this.mDensity=mDensity;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view-type split only keeps header and data holders in separate recycling pools. Both
        // inflate item_zcgl_right, and all visual differences come from binding.
        if(viewType==0){//第一行头部样式
            return new VH(LayoutInflater.from(context).inflate(R.layout.item_zcgl_right,null));
        }else{
            return new VH(LayoutInflater.from(context).inflate(R.layout.item_zcgl_right,null));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh=(VH)holder;
        // The map is built for every position, header included, even though the header branch
        // never reads it.
        Map map= JsonHelper.getInstance().objToMap(list.get(position));

        // Position 0 is always the header, matching getItemViewType, so the first element of list
        // is never shown as data.
        if(position==0){
            vh.item_zcgl_right_xinghao.setText("型号");
            vh.item_zcgl_right_zrr.setText("责任人");
            vh.item_zcgl_right_ssdw.setText("使用单位");
            vh.item_zcgl_right_sydd.setText("使用地点");

            vh.item_zcgl_right_xinghao.setTextColor(context.getResources().getColor(R.color.green_s));
            vh.item_zcgl_right_zrr.setTextColor(context.getResources().getColor(R.color.green_s));
            vh.item_zcgl_right_ssdw.setTextColor(context.getResources().getColor(R.color.green_s));
            vh.item_zcgl_right_sydd.setTextColor(context.getResources().getColor(R.color.green_s));

            // The existing LayoutParams are edited and then set again so the new height triggers a
            // layout pass.
            ViewGroup.LayoutParams lp= vh.item_zygl_right_ll.getLayoutParams();
            lp.height=(int) dp2dx(30);
            vh.item_zygl_right_ll.setLayoutParams(lp);
        }else{
            // Each half is formatted separately and then joined. For example, locationName "Lab"
            // and location "101" give "Lab - 101". Concatenating with "" turns a null value into
            // the text "null" before StringUtil.formatNullTo_ sees it.
            String usePlace=StringUtil.formatNullTo_(""+map.get("locationName"))+" - "+StringUtil.formatNullTo_(""+map.get("location"));
            vh.item_zcgl_right_xinghao.setText(StringUtil.formatNullTo_(""+map.get("model")));
            vh.item_zcgl_right_zrr.setText(StringUtil.formatNullTo_(""+map.get("usingUserName")));
            vh.item_zcgl_right_ssdw.setText(StringUtil.formatNullTo_(""+map.get("departmentName")));
            vh.item_zcgl_right_sydd.setText(usePlace);

            // Colours are set explicitly in this branch as well, so a data row never keeps a
            // colour left over from an earlier bind.
            vh.item_zcgl_right_xinghao.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.item_zcgl_right_zrr.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.item_zcgl_right_ssdw.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.item_zcgl_right_sydd.setTextColor(context.getResources().getColor(R.color.text_black));

            ViewGroup.LayoutParams lp= vh.item_zygl_right_ll.getLayoutParams();
            // Data rows are 50dp tall against 30dp for the header. For example, at density 2.75
            // this is 137.5, truncated to 137 px.
            lp.height=(int) dp2dx(50);
            vh.item_zygl_right_ll.setLayoutParams(lp);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returns a float. Callers cast it to int, which truncates toward zero rather than rounding.
     */
    protected float dp2dx(int dp){
        return dp*mDensity;
    }

    /**
     * Only position 0 returns type 0, and every later position returns 1.
     */
    @Override
    public int getItemViewType(int position) {
        //返回0：则创建头部样式
        if(position==0)return 0;
        else return 1;
    }

    /**
     * Looks up the five views once per holder so binding does not repeat findViewById.
     */
    private class VH extends RecyclerView.ViewHolder{
        BaseTextView item_zcgl_right_xinghao ,item_zcgl_right_zrr,item_zcgl_right_ssdw,item_zcgl_right_sydd;
        LinearLayout item_zygl_right_ll;
        public VH(View itemView) {
            super(itemView);
            item_zcgl_right_xinghao=(BaseTextView)itemView. findViewById(R.id.item_zcgl_right_xinghao);
            item_zcgl_right_zrr=(BaseTextView)itemView. findViewById(R.id.item_zcgl_right_zrr);
            item_zcgl_right_ssdw=(BaseTextView)itemView. findViewById(R.id.item_zcgl_right_ssdw);
            item_zcgl_right_sydd=(BaseTextView)itemView. findViewById(R.id.item_zcgl_right_sydd);
            item_zygl_right_ll=(LinearLayout)itemView. findViewById(R.id.item_zygl_right_ll);

            // The listener sits on item_zygl_right_ll, not itemView. It reads the position at tap
            // time, so it follows moves in the list without being rebound.
            item_zygl_right_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position=getAdapterPosition();
                    // NO_POSITION is returned while the row is being removed or
                    // is waiting for a rebind.
                    if(position==RecyclerView.NO_POSITION)return;
                    // Taps on the header row are ignored.
                    if(position!=0){
                        Map map=(Map)list.get(position);
                        ((ActivityZiChanGLDetail)context).onItemClick(map);
                    }

                }
            });
        }
    }
}
