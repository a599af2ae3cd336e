/*
 * Lists selectable members with a running number, name, sex and age, job name and title, and
 * photo. Tapping a row hands that member back to the activity that started this one and closes it,
 * so the host must have been started for result. The context must be an Activity, since it is cast
 * for the result, for finishing and for image scanning.
 */
package com.pribetro.school.view.basic_data.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.util.StringUtil;

import java.util.List;
import java.util.Map;

public class AdapterDepartmentLeadersSelect extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private int type = 1;

    public AdapterDepartmentLeadersSelect(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public AdapterDepartmentLeadersSelect setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context)
                .inflate(R.layout.item_department_leaders_select, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));

        // Numbers start at 1: the row at position 0 shows 1 and the row at position 4 shows 5.
        vh.tv_num.setText(StringUtil.formatNullTo_((position+1)));
        vh.tv_name.setText(StringUtil.formatNullTo_(map.get("memberName")));

        // Only a sex value that formats to "0" shows 男; any other value shows 女. Age follows after
        // a slash, so sex "0" with age 35 gives 男/35.
        vh.tv_sex_age.setText(("0".equals(StringUtil.formatNullTo_(map.get("sex"))) ? "男" : "女") + "/" + StringUtil.formatNullTo_(map.get("age")));
        // The two parts are joined with a slash whichever of them is empty.
        vh.tv_jobName_jobTitle.setText(StringUtil.formatNullTo_(map.get("jobName")) + "/" + StringUtil.formatNullTo_(map.get("jobTitle")));

        // Uses the centerCrop load and, unlike the other adapters here, leaves the photo view
        // visible even when imageUrl is empty.
        GlideUtil.setNormalBmp_centerCrop(context, StringUtil.formatNullTo_(map.get("imageUrl")), R.drawable.default_head, R.drawable.default_head, vh.iv_photo, true);
        SingleImgScan.scan((Activity) context, vh.iv_photo, StringUtil.formatNullTo_(map.get("imageUrl")));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        private TextView tv_num, tv_name, tv_sex_age, tv_jobName_jobTitle;
        private ImageView iv_photo;

        public VH(View itemView) {
            super(itemView);

            tv_num = itemView.findViewById(R.id.tv_num);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_sex_age = itemView.findViewById(R.id.tv_sex_age);
            tv_jobName_jobTitle = itemView.findViewById(R.id.tv_jobName_jobTitle);
            iv_photo = itemView.findViewById(R.id.iv_photo);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click at NO_POSITION is ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    // The caller receives userId and
                    // the member's name under "name".
                    Intent intent = new Intent();
                    // Both values pass through formatNullTo_ before being returned, so the caller
                    // reads them as strings.
                    intent.putExtra("userId", StringUtil.formatNullTo_(map.get("userId")));
                    intent.putExtra("name", StringUtil.formatNullTo_(map.get("memberName")));
                    ((Activity) context).setResult(Activity.RESULT_OK, intent);
                    ((Activity) context).finish();
                }
            });
        }
    }
}
