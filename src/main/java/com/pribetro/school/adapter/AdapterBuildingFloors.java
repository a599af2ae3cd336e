/*
 * Shows the rooms of one floor as full-width cards, coloured by useType and sized in height from
 * the screen width and the item's ratio. The host switches modes through setChecked, which shows
 * delete icons, and setSetting, which shows selection check boxes; both redraw every card. A card
 * tap opens ActivityBuildingRoomDetails with the host's own extras. The delete icon hands the room
 * id to the registered OnItemClickListener. The check box flips isChecked in the shared list, then
 * asks the host ActivityBuildingFloorDetails to refresh its statistics. Click handlers cast list
 * elements straight to Map, so the list must hold Map instances.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.lx.ActivityBuildingFloorDetails;
import com.pribetro.school.view.setting.lx.ActivityBuildingRoomDetails;
import com.pribetro.school.widget.BaseTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterBuildingFloors extends RecyclerView.Adapter {
    private OnItemClickListener onItemClickListener;
    /**
     * Turns on the delete icon for every card. It is separate from each item's isChecked field,
     * which drives the check-box icon.
     */
    private boolean isChecked = false;
    /**
     * Enables the check box, but only on items whose spaceType is "1".
     */
    private boolean isSetting = false;
    /**
     * Type 0 shows the right-hand arrow and hides the left one; any other value does the opposite.
     */
    private int type;
    private Context context;
    private List list;

    public AdapterBuildingFloors(Context context, List list){
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * notifyDataSetChanged rebinds every card, because each card's visibility depends on this
     * flag.
     */
    public void setSetting(boolean setting) {
        isSetting = setting;
        notifyDataSetChanged();
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
        notifyDataSetChanged();
    }

    public int getType() {
        return type;
    }

    public AdapterBuildingFloors setType(int type) {
        this.type = type;
        return this;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the XML root's layout attributes are dropped. onBind always
        // assigns fresh LayoutParams, which supplies the size.
        RecyclerView.ViewHolder holder=new VH(LayoutInflater.from(context).inflate(R.layout.item_building_floors,null));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VH vh=(VH)holder;
        Map map= JsonHelper.getInstance().objToMap(list.get(position));
        if ("".equals(StringUtil.formatNullTo_(map.get("roomNum")))){
            vh.btv_num.setVisibility(View.GONE);
        }else {
            vh.btv_num.setVisibility(View.VISIBLE);
        }
        vh.btv_num.setText(StringUtil.formatNullTo_(map.get("roomNum")));
        vh.btv_lx.setText(StringUtil.formatNullTo_(map.get("spaceTypeName")));
        vh.btv_mj.setText(StringUtil.formatNullTo_(map.get("area"))+"m²");

        // 按使用类别设置颜色
        switch (StringUtil.formatNullTo_(map.get("useType"))){
            // useType 1 to 5 give the type text and the in-use badge the same colour. Other values
            // set nothing, so the view keeps whatever colours it already has.
            case "1":
                vh.btv_lx.setTextColor(context.getResources().getColor(R.color.cF15A4A));
                vh.btv_isUse.setBackgroundResource(R.color.cF15A4A);
                break;
            case "2":
                vh.btv_lx.setTextColor(context.getResources().getColor(R.color.c00A17A));
                vh.btv_isUse.setBackgroundResource(R.color.c00A17A);
                break;
            case "3":
                vh.btv_lx.setTextColor(context.getResources().getColor(R.color.c438FE2));
                vh.btv_isUse.setBackgroundResource(R.color.c438FE2);
                break;
            case "4":
                vh.btv_lx.setTextColor(context.getResources().getColor(R.color.cFF9600));
                vh.btv_isUse.setBackgroundResource(R.color.cFF9600);
                break;
            case "5":
                vh.btv_lx.setTextColor(context.getResources().getColor(R.color.c6C6AEE));
                vh.btv_isUse.setBackgroundResource(R.color.c6C6AEE);
                break;
            default:
                break;
        }

        //isUse	"1"	String	是否在用（1是；0否）
        if ("1".equals(StringUtil.formatNullTo_(map.get("isUse")))){
            vh.btv_isUse.setVisibility(View.VISIBLE);
        }else {
            vh.btv_isUse.setVisibility(View.GONE);
        }

        if (type==0){
            vh.iv_left.setVisibility(View.GONE);
            vh.iv_right.setVisibility(View.VISIBLE);
        }else{
            vh.iv_left.setVisibility(View.VISIBLE);
            vh.iv_right.setVisibility(View.GONE);
        }
        // The delete icon follows only the adapter-wide flag, not any field of the item.
        if (isChecked){
            vh.iv_delete.setVisibility(View.VISIBLE);
        }else {
            vh.iv_delete.setVisibility(View.GONE);
        }

        // isSetting 且 spaceType == 1 时显示勾选按钮
        if (isSetting){
            // The box appears only when setting mode is on and spaceType is "1". Otherwise it
            // stays hidden, whatever the item's isChecked value.
            if ("1".equals(StringUtil.formatNullTo_(map.get("spaceType")))){
                vh.iv_checked.setVisibility(View.VISIBLE);
            }else {
                vh.iv_checked.setVisibility(View.GONE);
            }
        }else {
            vh.iv_checked.setVisibility(View.GONE);
        }
        // The icon follows the item's own isChecked field, independent of the adapter's isChecked
        // flag.
        if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
            vh.iv_checked.setImageResource(R.mipmap.office_file_choosen);
        }else {
            vh.iv_checked.setImageResource(R.mipmap.office_file_unchoosen);
        }

        //1:显示roomNum值，其它:不显示
        if ("1".equals(StringUtil.formatNullTo_(map.get("spaceType")))){
            // This check runs after the roomNum check above, so spaceType alone decides whether
            // btv_num ends up visible.
            vh.btv_num.setVisibility(View.VISIBLE);
        }else {
            vh.btv_num.setVisibility(View.GONE);
        }

        //根据宽高比 设置view的宽高
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Cards span the parent's width. Their height is based on half the screen width, for
        // example 540 on a 1080-pixel screen.
        int width = wm.getDefaultDisplay().getWidth()/2;
        int height = wm.getDefaultDisplay().getHeight();
        ViewGroup.LayoutParams params;
        if (!"".equals(StringUtil.formatNullTo_(map.get("ratio")))) {
            // The ratio is scaled by 100 and rounded to int, so only two decimals count. A
            // non-numeric ratio throws NumberFormatException.
            double d = Double.parseDouble(StringUtil.formatNullTo_(map.get("ratio")))*100;
            // Example: width 540 and ratio "0.8" give d 80, so the card is 80*540/100 = 432 pixels
            // high.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int)Math.round(d)*width/100);
            vh.itemView.setLayoutParams(params);
        }else {
            // With no ratio the card is half the screen width high, 540 pixels on that same
            // screen.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,width);
            vh.itemView.setLayoutParams(params);
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder  {
        BaseTextView btv_isUse;
        BaseTextView btv_num;
        BaseTextView btv_lx;
        BaseTextView btv_mj;
        RelativeLayout rl_bg;
        ImageView iv_left;
        ImageView iv_right;
        ImageView iv_delete;
        ImageView iv_checked;
        public VH(View itemView){
            super(itemView);
            btv_isUse=(BaseTextView)itemView.findViewById(R.id.btv_isUse);
            btv_num=(BaseTextView)itemView.findViewById(R.id.btv_num);
            btv_lx=(BaseTextView)itemView.findViewById(R.id.btv_lx);
            btv_mj=(BaseTextView)itemView.findViewById(R.id.btv_mj);
            rl_bg=(RelativeLayout) itemView.findViewById(R.id.rl_bg);
            iv_left=(ImageView) itemView.findViewById(R.id.iv_left);
            iv_right=(ImageView)itemView.findViewById(R.id.iv_right);
            iv_delete=(ImageView)itemView.findViewById(R.id.iv_delete);
            iv_checked=(ImageView)itemView.findViewById(R.id.iv_checked);

            // 跳转房间详情
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        int position = getAdapterPosition();
                        if (position==RecyclerView.NO_POSITION)return;
                        Map map= (Map) list.get(position);
                        Intent intent = new Intent();
                        // Copies every extra the host was started with, so the room details screen
                        // gets the same context values plus the room id. Request code 1 routes its
                        // result to the host's onActivityResult.
                        intent.putExtras(((Activity)context).getIntent());
                        intent.setClass(context, ActivityBuildingRoomDetails.class);
                        intent.putExtra("id", StringUtil.formatNullTo_(map.get("id"))); // 房间ID
                        ((Activity)context).startActivityForResult(intent,1);
                }
            });

            //删除
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position==RecyclerView.NO_POSITION)return;
                    Map map= (Map) list.get(position);
                    Map params=new HashMap();
                    params.put("roomId",map.get("id"));
                    // The listener must be registered through setOnItemClickListener before delete
                    // mode is used; otherwise this call throws a NullPointerException.
                    onItemClickListener.onItemClick(view,params);
                }
            });

            //选择
            iv_checked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position==RecyclerView.NO_POSITION)return;
                    Map map= (Map) list.get(position);
                    // A room in use can't be toggled: a toast is shown and nothing changes.
                    if ("1".equals(StringUtil.formatNullTo_(map.get("isUse")))){
                        ToastUtil.showToast("该房间在用，需在一网通办相应模块清除房间数据才能重新设置");
                    }else {
                        if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
                            map.put("isChecked",0);
                        }else {
                            map.put("isChecked",1);
                        }
                        // Rebinds the row first, then calls getStatistics with no arguments. The
                        // host must be an ActivityBuildingFloorDetails or the cast fails.
                        notifyItemChanged(position);

                        // 统计
                        ((ActivityBuildingFloorDetails)context).getStatistics();
                    }
                }
            });
        }
    }
}
