/*
 * Shows the beds of one room as numbered cells, where an item with a non-empty "name" is an
 * occupied bed and an empty one is a free bed. How a cell looks and what a tap does depend on the
 * "page" extra of the hosting activity's own intent. With 0, occupied beds show a delete icon and
 * a tap picks a student for the bed. With 1, a tap opens an occupant's details. With 2, a tap
 * returns the chosen bed as the activity result. roomTitle reaches the host only in the details
 * flow, so set it before taps can happen.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.kebiao.ActivityChoosingStudents;
import com.pribetro.school.view.xsgy.ActivityApartmentAddStudentsFloor;
import com.pribetro.school.view.xsgy.ActivityApartmentInformationFloor;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterApartmentFloorBuildingBed extends RecyclerView.Adapter{
    private Context context;
    private String roomTitle="";
    private List list;
    private int type;

    public AdapterApartmentFloorBuildingBed(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public AdapterApartmentFloorBuildingBed setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
        return this;
    }

    public int getType() {
        return type;
    }

    public AdapterApartmentFloorBuildingBed setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_apartment_floor_building_bed, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // Bed numbers come from the position, so the second cell shows 2 whatever the item holds.
        vh.btv_num.setText(""+(position+1));
        if (!"".equals(StringUtil.formatNullTo_(map.get("name")))) {
            // The delete icon appears only when page is 0, which is also the default when the
            // extra is absent.
            if(((Activity)context).getIntent().getIntExtra("page",0) == 0){
                vh.iv_delete.setVisibility(View.VISIBLE);
            }else {
                vh.iv_delete.setVisibility(View.GONE);
            }
            vh.btv_name.setVisibility(View.VISIBLE);
            vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
            if ("1".equals(StringUtil.formatNullTo_(map.get("ifDon")))) {
                Drawable drawable = context.getResources().getDrawable(R.mipmap.dormitory_parents);
                // setCompoundDrawables draws with the drawable's existing bounds, so they are set
                // to its minimum size first; the else branch clears the icon for recycled holders.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                vh.btv_name.setCompoundDrawables(drawable, null, null, null);
            } else {
                vh.btv_name.setCompoundDrawables(null, null, null, null);
            }
            // The photo icon is hidden only when the isEnableFaceDiscern extra is 1 and the item's
            // "onlineStatus" is "2"; every other combination shows it.
            if (((Activity)context).getIntent().getIntExtra("isEnableFaceDiscern",0) == 1&&"2".equals(StringUtil.formatNullTo_(map.get("onlineStatus")))) {
                vh.iv_photo.setVisibility(View.GONE);
            }else {
                vh.iv_photo.setVisibility(View.VISIBLE);
            }
            vh.iv_kc.setVisibility(View.GONE);
        }else {
            // A free bed shows only the iv_kc icon and the number; every occupant view is hidden
            // so nothing from a recycled row remains.
            vh.iv_kc.setVisibility(View.VISIBLE);
            vh.iv_photo.setVisibility(View.GONE);
            vh.iv_delete.setVisibility(View.GONE);
            vh.btv_name.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_num,btv_name;
        ImageView iv_delete,iv_photo,iv_kc;
        public VH(View itemView) {
            super(itemView);
            iv_kc = (ImageView) itemView.findViewById(R.id.iv_kc);
            btv_num = (BaseTextView) itemView.findViewById(R.id.btv_num);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
            iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
            btv_name = (BaseTextView) itemView.findViewById(R.id.btv_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if(position == RecyclerView.NO_POSITION){return;}
                    Map map = (Map) list.get(position);
                    Intent intent = new Intent();
                    // In page 1 only occupied beds react: roomTitle is stored on the host's intent
                    // before getPersonDetail runs. Taps on free beds, or on a host of another
                    // type, do nothing.
                    if(((Activity)context).getIntent().getIntExtra("page",0) == 1){
                        if(!"".equals(StringUtil.formatNullTo_(map.get("name")))){
                            ((Activity)context).getIntent().putExtra("roomTitle",roomTitle);
                            if(context instanceof ActivityApartmentInformationFloor){
                                ((ActivityApartmentInformationFloor)context).getPersonDetail(map);
                            }
                        }
                        return;
                    }else  if(((Activity)context).getIntent().getIntExtra("page",0) == 2){
                        intent.putExtra("studentId",StringUtil.formatNullTo_(map.get("studentId")));
                        intent.putExtra("afterBedId",StringUtil.formatNullTo_(map.get("id")));
                        ((Activity)context).setResult(Activity.RESULT_OK, intent);
                        ((Activity)context).finish();
                        return;
                    }

                    // Every other page value, including the default 0, reaches here and starts
                    // ActivityChoosingStudents for request code 1 with the bed id, type 2 and
                    // isInput 1, for occupied and free beds alike.
                    intent.putExtra("type",2);
                    intent.putExtra("isInput",1);
                    intent.putExtra("bedId",StringUtil.formatNullTo_(map.get("id")));
                    intent.setClass(context, ActivityChoosingStudents.class);
                    ((Activity)context).startActivityForResult(intent,1);
                }
            });
            // The delete icon hands the bed's map to deleteBed on the host, which must be an
            // ActivityApartmentAddStudentsFloor for this cast; the icon is visible only on
            // occupied beds in page 0.
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if(position == RecyclerView.NO_POSITION){return;}
                    Map map = (Map) list.get(position);
                    ((ActivityApartmentAddStudentsFloor) context).deleteBed(map);
                }
            });
        }
    }
}
