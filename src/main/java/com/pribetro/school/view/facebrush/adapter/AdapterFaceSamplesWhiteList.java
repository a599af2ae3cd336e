/*
 * Shows people with a photo, face sample, sex/age, job, validity start and end times and a check
 * mark, and lets the user toggle selection and edit both times in place. Both kinds of edit write
 * straight into the row's map and then tell the owning fragment. A toggle calls getStatistics, and
 * a chosen time calls saveItem with the changed map. Binding reads each row through objToMap,
 * while the click and picker handlers cast the element to Map and write to it, so elements must be
 * mutable maps for edits to show on rebind.
 */
package com.pribetro.school.view.facebrush.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.facebrush.FragmentFaceSamplesWhiteList;
import com.pribetro.school.widget.BaseTextView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 功能：人脸样本录入-白名单
 */
public class AdapterFaceSamplesWhiteList extends RecyclerView.Adapter {

    /**
     * Must be an Activity, because binding casts it for SingleImgScan.
     */
    private Context            context;
    /**
     * Rows are mutated in place by the toggle and the date picker; the adapter never replaces
     * them.
     */
    private List               list;
    private int                type = 1;
    /**
     * The owning fragment, called after every selection change (getStatistics) and every time
     * change (saveItem).
     */
    private FragmentFaceSamplesWhiteList faceSamplesInputList;

    public AdapterFaceSamplesWhiteList(Context context, List list, FragmentFaceSamplesWhiteList faceSamplesInputList) {
        super();
        this.context = context;
        this.list = list;
        this.faceSamplesInputList = faceSamplesInputList;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_face_samples_white_list, parent, false);
        VH vh = new VH(view);
        return vh;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;

        //这里是正常数据
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        vh.btv_startDate.setText(StringUtil.formatNullTo_(map.get("peoplestartdate")));
        vh.btv_endDate.setText(StringUtil.formatNullTo_(map.get("peopleenddate")));
        // A sex of "1" shows 女 and any other value, a missing one included, shows 男. For sex "1"
        // and age 12 the text is "女/12".
        vh.btv_sex_age.setText((StringUtil.formatNullTo_(map.get("sex")).equals("1")? "女" : "男") + "/"+ StringUtil.formatNullTo_(map.get("age")));
        // Joins the job name and job title with a slash, so a missing part still leaves the slash.
        vh.btv_jobTitleName.setText(StringUtil.formatNullTo_(map.get("jobName")) +"/"+StringUtil.formatNullTo_(map.get("jobTitle")));
        // String concatenation turns a missing URL into the text "null". default_head serves as
        // both the placeholder and the error image.
        GlideUtil.setRoundBmp_centerCrop(context,map.get("largeImageUrl")+"",R.drawable.default_head,R.drawable.default_head,vh.iv_photo,true);
        SingleImgScan.scan((Activity) context, vh.iv_photo, map.get("largeImageUrl")+"");
        // The add-face-sample icon is both the placeholder and the error image, so a row without a
        // sample shows that icon.
        GlideUtil.setRoundBmp_centerCrop(context,map.get("faceSample")+"",R.mipmap.add_face_sample,R.mipmap.add_face_sample,vh.iv_faceSample,true);
        // Only the exact string "1" counts as checked. Every other value shows the unchecked icon.
        if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
            vh.iv_checked.setImageResource(R.mipmap.office_file_choosen);
        } else {
            vh.iv_checked.setImageResource(R.mipmap.office_file_unchoosen);
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        ImageView   iv_photo;
        BaseTextView btv_name;
        BaseTextView btv_jobTitleName;
        BaseTextView btv_sex_age;
        BaseTextView btv_startDate;
        BaseTextView btv_endDate;
        ImageView   iv_faceSample;
        private ImageView iv_checked;

        public VH(View itemView) {
            super(itemView);
            iv_faceSample = itemView.findViewById(R.id.iv_faceSample);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            btv_sex_age = itemView.findViewById(R.id.btv_sex_age);
            btv_name = itemView.findViewById(R.id.btv_name);
            btv_jobTitleName = itemView.findViewById(R.id.btv_jobTitleName);
            iv_checked = itemView.findViewById(R.id.iv_checked);
            btv_startDate = itemView.findViewById(R.id.btv_startDate);
            btv_endDate = itemView.findViewById(R.id.btv_endDate);
            // Tapping anywhere on the row flips isChecked between 1 and 0 and rebinds just this
            // row. It then asks the fragment to recount, after the map already holds the new
            // value.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                        // Any value other than "1" (missing, 0 or anything else) becomes 1 on the
                        // next tap.
                        map.put("isChecked",0);
                    } else {
                        map.put("isChecked",1);
                    }
                    notifyItemChanged(position);
                    faceSamplesInputList.getStatistics();
                }
            });
            // The time fields have their own listeners, so tapping one opens the picker and does
            // not toggle the row.
            btv_startDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDatePicker(btv_startDate);
                }
            });
            btv_endDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDatePicker(btv_endDate);
                }
            });
        }

        /**
         * Opens a wheel picker from the current moment to a fixed end day. The chosen time is
         * formatted as yyyy-MM-dd HH:mm:ss, shown in the tapped view, and stored in the row map
         * under the key that view stands for, and then the map goes to the fragment's saveItem.
         * The position is read when a time is chosen, not when the picker opens. If the row is
         * gone by then, the text changes but nothing is stored or saved.
         */
        private void showDatePicker(BaseTextView textView){
            Calendar start = Calendar.getInstance();
            Calendar end = Calendar.getInstance();
            end.set(2030,11,31);
            new WheelPickerHelper().showTimePicker(context, start, end, true,true, true, true,
                    true, true, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date,View v) {
                            String timeStr = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd HH:mm:ss");
                            textView.setText(timeStr);
                            int position = getAdapterPosition();
                            if (position == RecyclerView.NO_POSITION) return;
                            Map map = (Map) list.get(position);
                            // The view id picks the key: the start field writes peoplestartdate,
                            // and any other view writes peopleenddate.
                            if (textView.getId() == R.id.btv_startDate){
                                map.put("peoplestartdate",timeStr);
                            }else{
                                map.put("peopleenddate",timeStr);
                            }
                            faceSamplesInputList.saveItem(map);
                        }
                    });
        }
    }
}
