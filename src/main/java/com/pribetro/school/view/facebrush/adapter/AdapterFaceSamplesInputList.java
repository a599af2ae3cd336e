/*
 * Binds rows of people showing their details, a photo (largeImageUrl) and a face sample
 * (faceSample). Users can copy one image into the other, pick a new face sample, tick rows and
 * open a details screen. The row Maps in the shared list hold all of this state: the switch
 * rewrites the image URLs and the checkbox writes "isChecked". The owning
 * FragmentFaceSamplesInputList is called through getStatistics and setImage. Ticking and the
 * details screen only work when the host Activity was started with the "page" extra equal to 1.
 */
package com.pribetro.school.view.facebrush.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.facebrush.ActivityFaceSamplesInputDetails;
import com.pribetro.school.view.facebrush.FragmentFaceSamplesInputList;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterFaceSamplesInputList extends RecyclerView.Adapter {
    private Context context;
    /**
     * Elements are read through JsonHelper for display, but the listeners cast them to Map and
     * write into them. They must therefore be Map instances.
     */
    private List list;
    private FragmentFaceSamplesInputList faceSamplesInputList;
    private int type = 1;

    public AdapterFaceSamplesInputList(Context context, List list, FragmentFaceSamplesInputList faceSamplesInputList) {
        this.context = context;
        this.list = list;
        this.faceSamplesInputList = faceSamplesInputList;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_face_samples_input_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        VH vh = (VH) viewHolder;
        Map map = JsonHelper.getInstance().objToMap(list.get(i));
        vh.btv_identityNo.setText(StringUtil.formatNullTo_(map.get("identityNo")));
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        vh.btv_sex_age.setText(("1".equals(StringUtil.formatNullTo_(map.get("sex"))) ? "女" : "男") + "/" + StringUtil.formatNullTo_(map.get("age")) + "/" + StringUtil.formatNullTo_(map.get("peoplesName")));
        vh.btv_jobName.setText(StringUtil.formatNullTo_(map.get("jobName")) + "/" + StringUtil.formatNullTo_(map.get("jobTitle")));

        // The switch appears when at least one of the two URLs is non-empty. With both empty there
        // is nothing to copy, so it is hidden; INVISIBLE keeps its space in the layout.
        if (!"".equals(StringUtil.formatNullTo_(map.get("largeImageUrl"))) || !"".equals(StringUtil.formatNullTo_(map.get("faceSample")))) {
            // The arrow shows which way the switch will copy. With faceSample empty it shows
            // transform_right, and largeImageUrl will be copied into faceSample. Otherwise it
            // shows transform_left, and faceSample will be copied into largeImageUrl.
            if ("".equals(StringUtil.formatNullTo_(map.get("faceSample")))) {
                vh.btv_switch.setVisibility(View.VISIBLE);
                Drawable mDrawable = context.getResources().getDrawable(R.mipmap.transform_right);
                // setCompoundDrawables uses the drawable's current bounds, so the bounds are set
                // first from its minimum size. Without this the icon would draw with empty bounds.
                mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
                vh.btv_switch.setCompoundDrawables(null, mDrawable, null, null);
            } else {
                vh.btv_switch.setVisibility(View.VISIBLE);
                Drawable mDrawable = context.getResources().getDrawable(R.mipmap.transform_left);
                mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
                vh.btv_switch.setCompoundDrawables(null, mDrawable, null, null);
            }
        } else {
            vh.btv_switch.setVisibility(View.INVISIBLE);
        }

        GlideUtil.setRoundBmp_fitCenter(this.context, "" + map.get("largeImageUrl"), R.drawable.default_head, R.drawable.default_head, vh.iv_photo, true);
        // SingleImgScan is given the same photo view and URL that Glide loads above.
        SingleImgScan.scan((Activity) this.context, vh.iv_photo, "" + map.get("largeImageUrl"));

        // A missing face sample falls back to the add_face_sample image, used as both the
        // placeholder and the error image.
        GlideUtil.setRoundBmp_fitCenter(this.context, "" + map.get("faceSample"), R.mipmap.add_face_sample, R.mipmap.add_face_sample, vh.iv_faceSample, true);
        //选择状态
        if (((Activity) context).getIntent().getIntExtra("page", 0) == 1) {
            vh.cb_checked.setVisibility(View.VISIBLE);
            if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                vh.cb_checked.setChecked(true);
            } else {
                vh.cb_checked.setChecked(false);
            }
        }
    }

    private class VH extends RecyclerView.ViewHolder {
        ImageView iv_faceSample;
        ImageView iv_photo;
        BaseTextView btv_sex_age;
        BaseTextView btv_switch;
        BaseTextView btv_identityNo;
        BaseTextView btv_name;
        BaseTextView btv_jobName;

        private CheckBox cb_checked;

        public VH(View itemView) {
            super(itemView);
            iv_faceSample = itemView.findViewById(R.id.iv_faceSample);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            btv_switch = itemView.findViewById(R.id.btv_switch);
            btv_sex_age = itemView.findViewById(R.id.btv_sex_age);
            btv_identityNo = itemView.findViewById(R.id.btv_identityNo);
            btv_name = itemView.findViewById(R.id.btv_name);
            btv_jobName = itemView.findViewById(R.id.btv_jobName);
            cb_checked = itemView.findViewById(R.id.cb_checked);
            cb_checked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    // The checkbox has already flipped by the time onClick runs, so the stored 1
                    // or 0 matches what is shown and no rebind is needed. getStatistics runs after
                    // the write.
                    map.put("isChecked", cb_checked.isChecked() ? 1 : 0);
                    faceSamplesInputList.getStatistics();
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    // Outside page 1 mode, tapping a row does nothing.
                    if (((Activity) context).getIntent().getIntExtra("page", 0) == 1) {
                        Intent intent = new Intent();
                        intent.setClass(context, ActivityFaceSamplesInputDetails.class);
                        // The whole row is serialized to JSON under "data". The result comes back
                        // to the host Activity with request code 1.
                        intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                        ((Activity) context).startActivityForResult(intent, 1);
                    }
                }
            });
            //展示状态切换
            btv_switch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    String largeImageUrl = StringUtil.formatNullTo_(map.get("largeImageUrl"));
                    String faceSample = StringUtil.formatNullTo_(map.get("faceSample"));
                    // Example: largeImageUrl "a.jpg" and faceSample "" makes faceSample "a.jpg".
                    // The rebind then shows transform_left, and a second tap copies faceSample
                    // back into largeImageUrl, leaving both as "a.jpg".
                    if ("".equals(faceSample)) {
                        map.put("faceSample", largeImageUrl);
                    } else {
                        map.put("largeImageUrl", faceSample);
                    }
                    // Rebinding reloads both images and redraws the arrow from the updated map.
                    notifyItemChanged(position);
                }
            });
            //选择图片
            iv_faceSample.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Picking the image is left to the fragment, which receives only the row
                    // position.
                    faceSamplesInputList.setImage(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
