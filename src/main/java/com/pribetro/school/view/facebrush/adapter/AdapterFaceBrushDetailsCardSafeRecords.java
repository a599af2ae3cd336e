/*
 * Binds a list of face-scan records into rows with a rounded scene photo, sex, number, name, time,
 * in/out status, temperature and person category. Each element is converted to a Map through
 * JsonHelper when bound. The photo is loaded by GlideUtil and also handed to SingleImgScan with
 * the same URL, and the context is cast to Activity for that call. The temperature colour and the
 * category text are set on every branch, so a recycled holder keeps nothing from the row it showed
 * before.
 */
package com.pribetro.school.view.facebrush.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterFaceBrushDetailsCardSafeRecords extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterFaceBrushDetailsCardSafeRecords(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VH vh = new VH(LayoutInflater.from(context).inflate(R.layout.item_face_brush_details_card_safe_records, parent, false));
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map item = JsonHelper.getInstance().objToMap(list.get(position));

        // The URL is built by string concatenation, so a missing value becomes the text "null".
        // R.drawable.default_head serves as both the placeholder and the error image.
        GlideUtil.setRoundBmp_fitCenter(context, item.get("scenePhotoUrl") + "", R.drawable.default_head, R.drawable.default_head, vh.iv_photo, true);
        SingleImgScan.scan(((Activity) context), vh.iv_photo, item.get("scenePhotoUrl") + "");

        // Only "1" shows 女; any other value, including an empty one, shows 男.
        vh.btv_sex.setText("1".equals(StringUtil.formatNullTo_(item.get("sex"))) ? "女" : "男");//性别
        vh.btv_num.setText(StringUtil.formatNullTo_(item.get("num")));//学号
        vh.btv_name.setText(StringUtil.formatNullTo_(item.get("name")));//姓名
        vh.btv_time.setText(StringUtil.formatNullTo_(item.get("time")));//时间
        vh.btv_inout.setText(StringUtil.formatNullTo_(item.get("inoutStatus")));//进出状态
        //温度（大于37.2 则显示红色）
        if (!"".equals(StringUtil.formatNullTo_(item.get("temp")))) {
            // The comparison is strict: 37.5 turns red, while 37.2 itself stays black.
            if (Double.parseDouble(StringUtil.formatNullTo_(item.get("temp"))) > 37.2) {
                vh.btv_temp.setTextColor(context.getResources().getColor(R.color.red));
            } else {
                // Both black branches reset the colour explicitly, because a reused holder may
                // still carry red from an earlier row.
                vh.btv_temp.setTextColor(context.getResources().getColor(R.color.text_black));
            }
        } else {
            vh.btv_temp.setTextColor(context.getResources().getColor(R.color.text_black));
        }
        vh.btv_temp.setText(StringUtil.formatNullTo_(item.get("temp")));
        // Only codes "1" to "4" show a category; any other value clears the text.
        switch (StringUtil.formatNullTo_(item.get("userType"))) {//人员类别 1学生 2 职工 3校友 4家属
            case "1":
                vh.btv_userType.setText("学生");
                break;
            case "2":
                vh.btv_userType.setText("职工");
                break;
            case "3":
                vh.btv_userType.setText("校友");
                break;
            case "4":
                vh.btv_userType.setText("家属");
                break;
            default:
                // Clearing the text keeps a reused holder from showing a previous row's category.
                vh.btv_userType.setText("");
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_num;
        ImageView iv_photo;
        BaseTextView btv_sex;
        BaseTextView btv_name;
        BaseTextView btv_inout;
        BaseTextView btv_userType;
        BaseTextView btv_time;
        BaseTextView btv_temp;

        public VH(@NonNull View itemView) {
            super(itemView);
            btv_num = itemView.findViewById(R.id.btv_num);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            btv_sex = itemView.findViewById(R.id.btv_sex);
            btv_name = itemView.findViewById(R.id.btv_name);
            btv_inout = itemView.findViewById(R.id.btv_inout);
            btv_userType = itemView.findViewById(R.id.btv_userType);
            btv_time = itemView.findViewById(R.id.btv_time);
            btv_temp = itemView.findViewById(R.id.btv_temp);
        }
    }
}
