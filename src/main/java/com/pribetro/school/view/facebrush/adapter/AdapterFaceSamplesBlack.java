/*
 * Shows a list of people as selectable rows, each with a row number, name, sex/age, job and a
 * round face thumbnail; tapping a row toggles whether it is selected. The selection is kept in the
 * "isChecked" entry of each list element, so the shared list itself holds the selection state.
 * After every toggle the row is rebound and the owning FragmentFaceSamplesBlack recomputes its
 * statistics through getStatistics.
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
import com.pribetro.school.view.facebrush.FragmentFaceSamplesBlack;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterFaceSamplesBlack extends RecyclerView.Adapter {
    private Context context;
    /**
     * Elements are read through JsonHelper for display, but the click handler casts them straight
     * to Map. They must therefore be Map instances, and their "isChecked" entry is rewritten in
     * place.
     */
    private List list;
    private FragmentFaceSamplesBlack faceSamplesInputList;
    private int type = 1;

    public AdapterFaceSamplesBlack(Context context, List list, FragmentFaceSamplesBlack faceSamplesInputList) {
        this.context = context;
        this.list = list;
        this.faceSamplesInputList = faceSamplesInputList;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_face_samples_black, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        VH vh = (VH) viewHolder;
        Map map = JsonHelper.getInstance().objToMap(list.get(i));
        // The row number is 1-based, so position 0 shows "1".
        vh.btv_num.setText(StringUtil.formatNullTo_(i + 1));
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        // Only a sex value that reads as "1" shows 女 (female). Any other value, including a
        // missing one, shows 男 (male).
        vh.btv_sex_age.setText(("1".equals(StringUtil.formatNullTo_(map.get("sex"))) ? "女" : "男") + "/" + StringUtil.formatNullTo_(map.get("age")));
        vh.btv_jobTitleName.setText(StringUtil.formatNullTo_(map.get("jobName")) + "/" + StringUtil.formatNullTo_(map.get("jobTitle")));
        // String concatenation turns a missing URL into the text "null". default_head is passed as
        // both the placeholder and the error image.
        GlideUtil.setRoundBmp_centerCrop(this.context, "" + map.get("faceSample"), R.drawable.default_head, R.drawable.default_head, vh.iv_faceSample, true);
        // Any isChecked value other than "1", including an absent entry, draws the unchosen mark.
        if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
            vh.iv_checked.setImageResource(R.mipmap.office_file_choosen);
        } else {
            vh.iv_checked.setImageResource(R.mipmap.office_file_unchoosen);
        }
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_num;
        ImageView iv_faceSample;
        BaseTextView btv_sex_age;
        BaseTextView btv_name;
        BaseTextView btv_jobTitleName;

        private ImageView iv_checked;

        public VH(View itemView) {
            super(itemView);
            btv_num = itemView.findViewById(R.id.btv_num);
            iv_faceSample = itemView.findViewById(R.id.iv_faceSample);
            btv_sex_age = itemView.findViewById(R.id.btv_sex_age);
            btv_name = itemView.findViewById(R.id.btv_name);
            btv_jobTitleName = itemView.findViewById(R.id.btv_jobTitleName);
            iv_checked = itemView.findViewById(R.id.iv_checked);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the row has no adapter position, for example during removal, so
                    // there is nothing to toggle.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    // Flips the value between 1 and 0. An absent entry counts as unchecked, so the
                    // first tap stores 1.
                    if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                        map.put("isChecked", 0);
                    } else {
                        map.put("isChecked", 1);
                    }
                    // Rebinding the row redraws the check mark from the updated map. getStatistics
                    // runs after the write, so it sees the new value.
                    notifyItemChanged(position);
                    faceSamplesInputList.getStatistics();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
