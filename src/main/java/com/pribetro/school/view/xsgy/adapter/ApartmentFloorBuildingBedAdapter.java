/*
 * Draws one bed in a room grid with its 1-based number. An occupied bed shows the occupant's name,
 * photo and an optional leading icon; an empty bed shows an empty-bed marker instead. What appears
 * depends on the host Activity's intent extras "page" and "isEnableFaceDiscern". The delete icon
 * hands the bed map to the host's deleteBed, so the host must be ActivityApartmentAddStudentsFloor
 * whenever that icon can be visible.
 */
package com.pribetro.school.view.xsgy.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.xsgy.ActivityApartmentAddStudentsFloor;
import com.pribetro.school.widget.BaseTextView;

import java.util.HashMap;
import java.util.List;

public class ApartmentFloorBuildingBedAdapter extends BaseQuickAdapter<HashMap, BaseViewHolder> {
    private String roomTitle = "";
    private int type;

    public ApartmentFloorBuildingBedAdapter(int layoutResId, List<HashMap> data) {
        super(layoutResId, data);
    }

    public ApartmentFloorBuildingBedAdapter setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
        return this;
    }

    public int getType() {
        return type;
    }

    public ApartmentFloorBuildingBedAdapter setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap item) {
        // Numbers come from the adapter position plus one, so the first bed shows "1".
        helper.setText(R.id.btv_num, "" + (helper.getAdapterPosition() + 1));

        ImageView iv_delete = helper.getView(R.id.iv_delete);
        BaseTextView btv_name = helper.getView(R.id.btv_name);
        ImageView iv_photo = helper.getView(R.id.iv_photo);
        ImageView iv_kc = helper.getView(R.id.iv_kc);
        // A bed counts as occupied only when its name is non-empty. Each view's visibility is set
        // in both branches, so a recycled view never keeps another bed's state.
        if (!"".equals(StringUtil.formatNullTo_(item.get("name")))) {
            //0房间管理安排人进入，1，宿舍信息，2预分宿舍
            if (((Activity) mContext).getIntent().getIntExtra("page", 0) == 0) {
                // The delete icon appears only when page is 0.
                iv_delete.setVisibility(View.VISIBLE);
            } else {
                iv_delete.setVisibility(View.GONE);
            }
            btv_name.setVisibility(View.VISIBLE);
            btv_name.setText(StringUtil.formatNullTo_(item.get("name")));
            if ("1".equals(StringUtil.formatNullTo_(item.get("ifDon")))) {
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.dormitory_parents);
                // setCompoundDrawables draws nothing unless bounds are set, so the icon is first
                // sized to its minimum width and height.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                btv_name.setCompoundDrawables(drawable, null, null, null);
            } else {
                btv_name.setCompoundDrawables(null, null, null, null);
            }
            //设置图片
            GlideUtil.setNormalBmp_fitCenter(mContext, item.get("largeImageUrl") + "", R.drawable.default_head, R.drawable.default_head, iv_photo, true);
            //是否启终端设为离线,不显示头像
            if (((Activity) mContext).getIntent().getIntExtra("isEnableFaceDiscern", 0) == 1 && "2".equals(StringUtil.formatNullTo_(item.get("onlineStatus")))) {
                // The photo is hidden only when both conditions hold: isEnableFaceDiscern is 1 and
                // onlineStatus is "2".
                iv_photo.setVisibility(View.GONE);
            } else {
                iv_photo.setVisibility(View.VISIBLE);
            }
            iv_kc.setVisibility(View.GONE);
        } else {//空床
            iv_kc.setVisibility(View.VISIBLE);
            iv_photo.setVisibility(View.GONE);
            iv_delete.setVisibility(View.GONE);
            btv_name.setVisibility(View.GONE);
        }
        // The listener is attached for every bed, but a GONE view takes no clicks, so it only
        // fires for occupied beds on page 0.
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ActivityApartmentAddStudentsFloor) mContext).deleteBed(item);
            }
        });
    }

}
