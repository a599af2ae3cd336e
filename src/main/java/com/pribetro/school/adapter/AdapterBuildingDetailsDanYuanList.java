/*
 * Renders one floor's rooms as fixed-size tiles and routes taps on them to the hosting activity.
 * Each bind converts a list element to a map through JsonHelper. It then picks a label and colour
 * scheme from type: 21 gives a two-way office or vacant label, and any other value colours the
 * tile by useType. It also sets the in-use badge, room number and check box from map fields, and
 * sizes the tile from the screen width and the ratio field. Click handlers read the same element
 * as a raw Map, so the check box writes isChecked into the shared list and then rebinds the row.
 * The host context must be an Activity: the check box expects ActivityBuildingDetails and the
 * delete icon expects ActivityBuildingDetailsEdit.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.officespace.ActivityBuildingSlabGongWei;
import com.pribetro.school.view.setting.lx.ActivityBuildingDetails;
import com.pribetro.school.view.setting.lx.ActivityBuildingDetailsEdit;
import com.pribetro.school.view.setting.lx.ActivityBuildingRoomDetails;
import com.pribetro.school.widget.BaseTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterBuildingDetailsDanYuanList extends RecyclerView.Adapter   {
    private Context context;
    private List list;
    /**
     * Chooses both the bind branch and the click target: 21 selects the office/vacant labels and
     * ActivityBuildingSlabGongWei, while any other value uses useType colours and
     * ActivityBuildingRoomDetails.
     */
    private int type;
    /**
     * Only the value 1 has an effect, making the delete icon visible. The setter returns this so
     * it can be chained after the constructor like setType.
     */
    private int isEdit;// 是否编辑模式
    public AdapterBuildingDetailsDanYuanList setIsEdit(int isEdit) {
        this.isEdit = isEdit;
        return this;
    }


    public int getType() {
        return type;
    }

    public AdapterBuildingDetailsDanYuanList setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * The list reference is stored as given, and check-box clicks write isChecked back into its
     * elements, so the caller sees those changes.
     */
    public AdapterBuildingDetailsDanYuanList(Context context, List list){
        this.context = context;
        this.list = list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the root keeps its XML layout params
        // until onBind replaces them.
        RecyclerView.ViewHolder holder=new VH(LayoutInflater.from(context).inflate(R.layout.item_building_details,parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VH vh=(VH)holder;
        Map map= JsonHelper.getInstance().objToMap(list.get(position));
        // For type 21 the tile shows the room number and one of two labels: 办公 when the item's
        // type is "1", 待空用房 for any other value. Colours are not set on this branch.
        if (type == 21){
            vh.btv_time.setText(StringUtil.formatNullTo_(map.get("roomNum")+""));
            //1.办公 其它:待空用房
            if ("1".equals(StringUtil.formatNullTo_(map.get("type")))) {
                vh.btv_resultStr.setText("办公");
            } else {
                vh.btv_resultStr.setText("待空用房");
            }
        }else{
            vh.btv_time.setText(StringUtil.formatNullTo_(map.get("roomNum")+""));
            vh.btv_resultStr.setText(StringUtil.formatNullTo_(map.get("spaceTypeName")));
            // 按使用类别设置颜色
            switch (StringUtil.formatNullTo_(map.get("useType"))){
                // Each useType from 1 to 5 sets the same colour on the label text and the in-use
                // badge, plus a matching outlined background. Every case sets all three, so a
                // recycled tile does not keep another room's colours.
                case "1":
                    vh.btv_resultStr.setTextColor(context.getResources().getColor(R.color.cF15A4A));
                    vh.tv_isUse.setBackgroundResource(R.color.cF15A4A);
                    vh.ll_bg.setBackgroundResource(R.drawable.bg_hong_xian);
                    break;
                case "2":
                    vh.btv_resultStr.setTextColor(context.getResources().getColor(R.color.c00A17A));
                    vh.tv_isUse.setBackgroundResource(R.color.c00A17A);
                    vh.ll_bg.setBackgroundResource(R.drawable.bg_lv_xian2);
                    break;
                case "3":
                    vh.btv_resultStr.setTextColor(context.getResources().getColor(R.color.c438FE2));
                    vh.tv_isUse.setBackgroundResource(R.color.c438FE2);
                    vh.ll_bg.setBackgroundResource(R.drawable.bg_lan_xian);
                    break;
                case "4":
                    vh.btv_resultStr.setTextColor(context.getResources().getColor(R.color.cFF9600));
                    vh.tv_isUse.setBackgroundResource(R.color.cFF9600);
                    vh.ll_bg.setBackgroundResource(R.drawable.bg_cheng_xian);
                    break;
                case "5":
                    vh.btv_resultStr.setTextColor(context.getResources().getColor(R.color.c6C6AEE));
                    vh.tv_isUse.setBackgroundResource(R.color.c6C6AEE);
                    vh.ll_bg.setBackgroundResource(R.drawable.bg_zi_xian);
                    break;
                default:
                    vh.btv_resultStr.setTextColor(context.getResources().getColor(R.color.text_gray));
                    vh.tv_isUse.setBackgroundResource(R.color.text_gray);
                    // Restores the background captured in the holder's constructor, because the
                    // numbered cases replace it with another drawable.
                    vh.ll_bg.setBackground(vh.ll_bg_default);
                    break;
            }
        }

        if (isEdit == 1){
            vh.iv_delete.setVisibility(View.VISIBLE);
        }


        //isUse	"1"	String	是否在用（1是；0否）
        if ("1".equals(StringUtil.formatNullTo_(map.get("isUse")))){
            // The badge shows only when isUse is "1"; any other value, including a missing field,
            // hides it.
            vh.tv_isUse.setVisibility(View.VISIBLE);
        }else {
            vh.tv_isUse.setVisibility(View.GONE);
        }

        //spaceType == 1 时显示房间号
        if ("1".equals(StringUtil.formatNullTo_(map.get("spaceType")))){
            vh.btv_time.setVisibility(View.VISIBLE);
        }else {
            vh.btv_time.setVisibility(View.GONE);
        }


        // 页面参数 isChecked == 1 且 spaceType == 1 时显示勾选按钮
        int isChecked = ((Activity)context).getIntent().getIntExtra("isChecked", 0);
        // Reads the host Activity's launch extra on every bind. Without that extra the default 0
        // keeps the check box hidden on every tile, whatever the item's spaceType.
        if (isChecked == 1){
            if ("1".equals(StringUtil.formatNullTo_(map.get("spaceType")))){
                vh.iv_checked.setVisibility(View.VISIBLE);
            }else {
                vh.iv_checked.setVisibility(View.GONE);
            }
        }else {
            vh.iv_checked.setVisibility(View.GONE);
        }

        //勾选
        if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
            // The icon is set even while the box is hidden, so it is already correct if a later
            // rebind makes the box visible.
            vh.iv_checked.setImageResource(R.mipmap.office_file_choosen);
        }else {
            vh.iv_checked.setImageResource(R.mipmap.office_file_unchoosen);
        }

        //根据宽高比 设置view的宽高
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Tiles are one fifth of the screen wide, and that same value is their height. For
        // example, a 1080-pixel screen gives 216.
        int width = wm.getDefaultDisplay().getWidth()/5;
        int height = wm.getDefaultDisplay().getHeight();
        ViewGroup.LayoutParams params;
        if (!"".equals(StringUtil.formatNullTo_(map.get("ratio")))) {
            // The ratio is scaled by 100 and rounded to int, so only two decimals count. A
            // non-numeric ratio throws NumberFormatException here.
            double d = Double.parseDouble(StringUtil.formatNullTo_(map.get("ratio")))*100;
            // Example: width 216 and ratio "1.5" give d 150, so the tile is 150*216/100 = 324
            // pixels wide and 216 high. The ratio only ever stretches the width.
            params = new ViewGroup.LayoutParams((int)Math.round(d)*width/100 ,width);
            vh.itemView.setLayoutParams(params);
        }else {
            // With no ratio the tile is a square whose side is one fifth of the screen width.
            params = new ViewGroup.LayoutParams(width ,width);
            vh.itemView.setLayoutParams(params);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder  {
        TextView tv_isUse;
        ImageView iv_checked;
        LinearLayout ll_bg;
        Drawable ll_bg_default;
        ImageView iv_delete;
        BaseTextView btv_time;
        BaseTextView btv_resultStr;
        public VH(View itemView){
            super(itemView);
            tv_isUse=(TextView)itemView.findViewById(R.id.tv_isUse);
            iv_checked=(ImageView) itemView.findViewById(R.id.iv_checked);
            ll_bg=(LinearLayout) itemView.findViewById(R.id.ll_bg);
            // Captured before any bind changes ll_bg, so it holds the layout's own background for
            // the default useType case.
            ll_bg_default=ll_bg.getBackground();
            iv_delete=(ImageView) itemView.findViewById(R.id.iv_delete);
            btv_time=(BaseTextView) itemView.findViewById(R.id.btv_time);
            btv_resultStr=(BaseTextView) itemView.findViewById(R.id.btv_resultStr);

            iv_checked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns NO_POSITION while the row is being removed or a
                    // data change is pending. Returning early avoids indexing the list with -1.
                    int position = getAdapterPosition();
                    if (position==RecyclerView.NO_POSITION)return;
                    // Cast directly instead of going through JsonHelper, so list elements must
                    // already be Map instances. That is also how the put below reaches the shared
                    // list.
                    Map map= (Map) list.get(position);

                    // A room in use can't be toggled: a toast is shown and isChecked stays as it
                    // was.
                    if ("1".equals(StringUtil.formatNullTo_(map.get("isUse")))){
                        ToastUtil.showToast("该房间在用，需在一网通办相应模块清除房间数据才能重新设置");
                    }else {
                        // Flips isChecked and passes the room map with its new state to the host,
                        // 1 for checked and 0 for unchecked. The host must be an
                        // ActivityBuildingDetails or the cast fails.
                        if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
                            map.put("isChecked",0);
                            // 统计
                            ((ActivityBuildingDetails)context).getStatistics(map,0);
                        }else {
                            map.put("isChecked",1);
                            ((ActivityBuildingDetails)context).getStatistics(map,1);
                        }
                        // Rebinds just this row so its check icon reflects the new value.
                        notifyItemChanged(position);
                    }
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position==RecyclerView.NO_POSITION)return;
                    Map map= (Map) list.get(position);
                    Intent intent = new Intent();
                    // Type 21 opens ActivityBuildingSlabGongWei and also forwards the page and
                    // teamId extras the host was started with. Other types open
                    // ActivityBuildingRoomDetails.
                    if (type ==21){
                        intent.putExtra("page",((Activity)context).getIntent().getIntExtra("page",0));
                        intent.putExtra("teamId",((Activity)context).getIntent().getStringExtra("teamId"));
                        intent.setClass(context, ActivityBuildingSlabGongWei.class);
                    }else {
                        intent.setClass(context, ActivityBuildingRoomDetails.class);
                    }
                    // Both targets receive collegeId from the host's intent, plus the room's id,
                    // its floor field as floorId, and premisesId. They are started for result with
                    // request code 1.
                    intent.putExtra("collegeId",((Activity)context).getIntent().getStringExtra("collegeId"));
                    intent.putExtra("id", StringUtil.formatNullTo_(map.get("id"))); // 房间ID
                    intent.putExtra("floorId",StringUtil.formatNullTo_(map.get("floor"))); //楼层ID
                    intent.putExtra("premisesId",StringUtil.formatNullTo_(map.get("premisesId"))); //楼栋ID
                    ((Activity)context).startActivityForResult(intent,1);
                }
            });

            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position==RecyclerView.NO_POSITION)return;
                    Map map= (Map) list.get(position);
                    // Only the room id is sent, under the key roomId. The host must be an
                    // ActivityBuildingDetailsEdit, since the cast targets that class.
                    Map paramMap = new HashMap();
                    paramMap.put("roomId",map.get("id"));
                    // 删除
                    ((ActivityBuildingDetailsEdit)context).deleteRoom(paramMap);
                }
            });
        }

    }
}
