/*
 * Binds the beds of one dormitory room. Each row shows the bed number and either the occupant's
 * details or a plain bed layout when nobody is assigned. Occupant data comes from the nested
 * bedStudent map of each bed record. The faculty and programme rows appear only for the unitType
 * value stored through SPUtil. Tapping a row merges the bed record's id into the occupant map and
 * hands it to ActivityApartmentRoomDetails.getPersonDetail, so the Context must be that Activity;
 * it is also cast to Activity for the photo viewer.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.xsgy.ActivityApartmentRoomDetails;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * 房间详情人员信息
 * */
public class AdapterApartmentRoomDetailsUser extends RecyclerView.Adapter{
    private Context context;
    private List list;
    private String houseType;

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public AdapterApartmentRoomDetailsUser(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_apartment_room_details_user,viewGroup,false));
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh=(VH)holder;
        Map map=JsonHelper.getInstance().objToMap(list.get(position));
        // The bed number goes into both layouts, so it shows whichever one ends up visible.
        vh.btv_num.setText(StringUtil.formatNullTo_(map.get("bedNum")));
        vh.btv_num1.setText(StringUtil.formatNullTo_(map.get("bedNum")));
        Map bedStudent=JsonHelper.getInstance().objToMap(map.get("bedStudent"));//床位人员信息
        // An empty occupant map marks a vacant bed. Only the plain bed layout is shown, and the
        // occupant views stay hidden without being rebound.
        if(bedStudent.size()==0){//没有住人
            vh.ll_xx.setVisibility(View.GONE);
            vh.ll_bigbed.setVisibility(View.VISIBLE);
        }else{//有住人
            vh.ll_xx.setVisibility(View.VISIBLE);
            vh.ll_bigbed.setVisibility(View.GONE);

            vh.btv_name.setText(StringUtil.formatNullTo_(bedStudent.get("name")));
            // INVISIBLE rather than GONE keeps the badge's space in the layout when the occupant
            // has no badge.
            if("1".equals(StringUtil.formatNullTo_(bedStudent.get("ifDon")))){//是否是舍长(1 是 ，0否)
                vh.btv_ifDon.setText("舍长");
                vh.btv_ifDon.setVisibility(View.VISIBLE);
            }else{
                vh.btv_ifDon.setVisibility(View.INVISIBLE);
            }
            // Only "1" selects the female icon; any other value shows the male icon.
            if("1".equals(StringUtil.formatNullTo_(bedStudent.get("sex")))){//性别（1女，2男）
                vh.iv_sex.setImageResource(R.mipmap.female);
            }else{
                vh.iv_sex.setImageResource(R.mipmap.male);
            }
            // Faculty and programme lines appear only when the stored unitType is "1". With the
            // empty-string default or any other unit type, both are removed with GONE.
            if("1".equals(SPUtil.getInstance().getValue("unitType",""))){//学校请示人
                // &#12288 puts a full-width space between the two label characters. The label is
                // grey and the value keeps the default colour.
                vh.btv_facultyName.setText(Html.fromHtml("<font color='#999999'>院&#12288系：</font>"+StringUtil.formatNullTo_(bedStudent.get("facultyName"))));
                vh.btv_program.setText(Html.fromHtml("<font color='#999999'>专&#12288业：</font>"+StringUtil.formatNullTo_(bedStudent.get("program"))));
                vh.btv_facultyName.setVisibility(View.VISIBLE);
                vh.btv_program.setVisibility(View.VISIBLE);
            }else{//其它单位请示人
                vh.btv_facultyName.setVisibility(View.GONE);
                vh.btv_program.setVisibility(View.GONE);
            }
            // Grade and class lines are shown for every occupant, whatever the unit type.
            vh.btv_sessionName.setText(Html.fromHtml("<font color='#999999'>年&#12288级：</font>"+StringUtil.formatNullTo_(bedStudent.get("sessionName"))));
            vh.btv_className.setText(Html.fromHtml("<font color='#999999'>班&#12288级：</font>"+StringUtil.formatNullTo_(bedStudent.get("className"))));
            // The same large image URL, made a string with +"", feeds both the round thumbnail and
            // the full-image viewer attached to the photo view. default_head is passed for both
            // fallback image slots.
            GlideUtil.setRoundBmp_centerCrop(context,bedStudent.get("largeImageUrl")+"",R.drawable.default_head,R.drawable.default_head,vh.iv_photo,true);
            SingleImgScan.scan((Activity)context,vh.iv_photo,bedStudent.get("largeImageUrl")+"");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        LinearLayout ll_xx;//显示住人信息的
        LinearLayout ll_bigbed;//显示大通铺的
        BaseTextView btv_num;//住人信息的床位
        BaseTextView btv_ifDon;//舍长标识
        ImageView iv_photo;//头像
        BaseTextView btv_name;//姓名
        BaseTextView btv_facultyName;//院系
        BaseTextView btv_program;//专业
        BaseTextView btv_sessionName;//年级
        BaseTextView btv_className;//班级
        ImageView iv_sex;//性别
        BaseTextView btv_num1;//大通铺的床位



        public VH(View itemView) {
            super(itemView);
            ll_xx=itemView.findViewById(R.id.ll_xx);
            ll_bigbed=itemView.findViewById(R.id.ll_bigbed);

            btv_num=itemView.findViewById(R.id.btv_num);
            btv_ifDon=itemView.findViewById(R.id.btv_ifDon);
            iv_photo=itemView.findViewById(R.id.iv_photo);
            btv_name=itemView.findViewById(R.id.btv_name);
            btv_facultyName=itemView.findViewById(R.id.btv_facultyName);
            btv_program=itemView.findViewById(R.id.btv_program);
            btv_sessionName=itemView.findViewById(R.id.btv_sessionName);
            btv_className=itemView.findViewById(R.id.btv_className);
            iv_sex=itemView.findViewById(R.id.iv_sex);
            btv_num1=itemView.findViewById(R.id.btv_num1);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the holder has no adapter position, so the click is ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The element is cast to Map without JsonHelper conversion, so the click
                    // relies on the list holding Map records.
                    Map map=(Map)list.get(position);
                    Map bedStudent=JsonHelper.getInstance().objToMap(map.get("bedStudent"));
                    // The bed record's own id is copied into the occupant map under "id", so
                    // getPersonDetail receives it beside the occupant fields. There is no vacancy
                    // check here, so taps on vacant beds reach this call too.
                    bedStudent.put("id",StringUtil.formatNullTo_(map.get("id")));
                    ((ActivityApartmentRoomDetails)context).getPersonDetail(bedStudent);
                }
            });
        }
    }
}
