/*
 * Binds each element of the caller's list to an item_house_share row. Each element is converted to
 * a map with JsonHelper, and its name, image, address, configuration text, area, capacity, three
 * prices, person name and star rating are written into views that the holder looks up once per
 * inflated row. The adapter reads the caller's list directly, so changes to it appear after the
 * caller sends a notify call. setType stores a value that the binding code shown here does not
 * read.
 */
package com.pribetro.school.view.house_share.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.RatingBar;
import com.pribetro.school.util.StringUtil;

import java.util.List;
import java.util.Map;

public class AdapterHouseAssetsShare extends RecyclerView.Adapter {

    private Context context;
    private List list;

    public AdapterHouseAssetsShare(Context context, List list){
        this.context = context;
        this.list = list;
    }

    private int type=1;

    public void setType(int type) {
        this.type = type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 绑定要显示的item布局
        View view = LayoutInflater.from(context).inflate(R.layout.item_house_share, parent, false);
        return new VH(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH mHolder = (VH) holder;
        // The element is converted with JsonHelper instead of being cast, so elements do not have
        // to be Map instances already.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));

        mHolder.tv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        GlideUtil.showImageView(context, StringUtil.formatNullTo_(map.get("resourceImage")), mHolder.iv_image);

        mHolder.tv_address.setText(StringUtil.formatNullTo_(map.get("address")));
        mHolder.tv_tuijian.setText(StringUtil.formatNullTo_(map.get("deviceServiceConfigStr")));


        // Units are added after formatting: area gets a square-metre sign and capacity gets the
        // character for persons, for example 30 gives "30㎡".
        mHolder.tv_area.setText(StringUtil.formatNullTo_(map.get("area"))+"㎡");
        mHolder.tv_renshu.setText(StringUtil.formatNullTo_(map.get("capacity"))+"人");

        // tv_time shows hourMoney, tv_hour shows dayMoney and tv_day shows monthMoney, each
        // prefixed with the yuan sign.
        mHolder.tv_time.setText("￥"+StringUtil.formatNullTo_(map.get("hourMoney")));
        mHolder.tv_hour.setText("￥"+StringUtil.formatNullTo_(map.get("dayMoney")));
        mHolder.tv_day.setText("￥"+StringUtil.formatNullTo_(map.get("monthMoney")));
        mHolder.tv_member.setText(StringUtil.formatNullTo_(map.get("principalMemberName")));

        // The star rating is set from the value when present, otherwise reset. A non-numeric value makes
        // Float.parseFloat throw NumberFormatException.
        if (!TextUtils.isEmpty(StringUtil.formatNullTo_(map.get("evaluateStar")))){
            String  evaluateStar  =StringUtil.formatNullTo_(map.get("evaluateStar"));
            mHolder.repairStarlevel.setStar(Float.parseFloat(evaluateStar));
        } else {
            // Holders are reused, so without this reset a row with no rating would keep the stars
            // of the row bound before it.
            mHolder.repairStarlevel.setStar(0f);
        }
    }



    @Override
    public int getItemCount() {
        // The size is read from the shared list on each call, so the item count follows the
        // caller's list.
        return list.size();
    }

    /**
     * Holds the view lookups made once at inflation, so that binding does no findViewById calls.
     */
    private class VH extends RecyclerView.ViewHolder {
        TextView tv_name,tv_address,tv_tuijian,tv_area
                ,tv_renshu,tv_time,tv_hour,tv_day,tv_member;
        ImageView  iv_image;

        RatingBar  repairStarlevel;


        public VH(View itemView) {
            super(itemView);

            tv_name = itemView.findViewById(R.id.tv_name);

            iv_image = itemView.findViewById(R.id.iv_image);

            repairStarlevel = (RatingBar)itemView.findViewById(R.id.repairStarlevel);

            tv_address = itemView.findViewById(R.id.tv_address);
            tv_area = itemView.findViewById(R.id.tv_area);
            tv_renshu = itemView.findViewById(R.id.tv_renshu);
            tv_tuijian = itemView.findViewById(R.id.tv_tuijian);

            tv_time = itemView.findViewById(R.id.tv_time);
            tv_hour = itemView.findViewById(R.id.tv_hour);
            tv_day = itemView.findViewById(R.id.tv_day);
            tv_member = itemView.findViewById(R.id.tv_member);

        }

    }
}
