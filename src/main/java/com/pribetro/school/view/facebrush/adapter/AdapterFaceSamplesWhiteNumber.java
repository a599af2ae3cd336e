/*
 * Shows a read-only numbered list of people with a running number, name, identity number and face
 * sample, with no click handling. It reuses a row layout that has sex/age and check views, and it
 * hides both of them on every bind. Rows go through objToMap, so any element the JSON helper can
 * convert is accepted.
 */
package com.pribetro.school.view.facebrush.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * 功能：人脸样本录入-白名单
 */
public class AdapterFaceSamplesWhiteNumber extends RecyclerView.Adapter {

    private Context            context;
    /**
     * Only read, never changed; the row count always equals its size.
     */
    private List               list;

    public AdapterFaceSamplesWhiteNumber(Context context, List list) {
        super();
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_face_samples_black, parent, false);
        VH vh = new VH(view);
        return vh;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;

        //这里是正常数据
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // The number is the position plus one, so the first row shows 1 and the tenth shows 10.
        vh.btv_num.setText(StringUtil.formatNullTo_(position+1));
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        // This text is filled in but the view is set to GONE just below, so it takes no space in
        // the row.
        vh.btv_sex_age.setText((StringUtil.formatNullTo_(map.get("sex")).equals("1")? "女" : "男") + "/"+ StringUtil.formatNullTo_(map.get("age")));
        // The job-title view shows the identity number in this list.
        vh.btv_jobTitleName.setText(StringUtil.formatNullTo_(map.get("identityNo")));

        vh.btv_sex_age.setVisibility(View.GONE);
        // INVISIBLE hides the check mark but keeps its space in the layout, unlike GONE.
        vh.iv_checked.setVisibility(View.INVISIBLE);
        // default_head is both the placeholder and the error image, so a missing face sample shows
        // the default head.
        GlideUtil.setRoundBmp_centerCrop(context,map.get("faceSample")+"",R.drawable.default_head,R.drawable.default_head,vh.iv_faceSample,true);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView   btv_num;
        ImageView   iv_faceSample;
        BaseTextView btv_name;
        BaseTextView btv_jobTitleName;
        BaseTextView btv_sex_age;
        private ImageView iv_checked;

        public VH(View itemView) {
            super(itemView);
            btv_num = itemView.findViewById(R.id.btv_num);
            iv_faceSample = itemView.findViewById(R.id.iv_faceSample);
            btv_sex_age = itemView.findViewById(R.id.btv_sex_age);
            btv_name = itemView.findViewById(R.id.btv_name);
            btv_jobTitleName = itemView.findViewById(R.id.btv_jobTitleName);
            iv_checked = itemView.findViewById(R.id.iv_checked);
        }
    }
}
