/*
 * Shows staff contract records, each given as a map. Each row has a number, name, department,
 * sex/age, trial start and due dates, a round photo and a colored status label. The photo is also
 * registered with SingleImgScan. Tapping a row starts ActivityPersonnelContractManagementDetails
 * for result. It passes the row id, the name, the hosting activity's isCollegeManager extra and a
 * JSON object holding memberId. The context must be an Activity, since it is cast to one both for
 * image scanning and for starting the details screen.
 */
package com.pribetro.school.view.person_mag.lx.adapter;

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
import com.pribetro.school.view.person_mag.lx.ActivityPersonnelContractManagementDetails;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterPersonnelContractManagement extends RecyclerView.Adapter{
    private Context context;
    private List list;

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AdapterPersonnelContractManagement(Context context, List list) {
        this.context = context;
        this.list=list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_personnel_contract_management,parent,false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map map=(Map)list.get(position);
        VH vh=(VH)holder;
        vh.tv_num.setText(StringUtil.formatNullTo_(map.get("num")));
        vh.tv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        vh.tvDepartment.setText(StringUtil.formatNullTo_(map.get("departmentName")));
        // A sex value of "0" shows 男; any other value, a missing one included, shows 女. For
        // example, sex 1 and age 35 give 女/35.
        vh.tv_sex_age.setText(("0".equals(StringUtil.formatNullTo_(map.get("sex")))?"男":"女")+"/"+StringUtil.formatNullTo_(map.get("age")));
        vh.tv_trialStartDate.setText(StringUtil.formatNullTo_(map.get("trialStartDate")));
        vh.tv_dueDate.setText(StringUtil.formatNullTo_(map.get("dueDate")));
        // The URL is built by string concatenation, so a missing key gives the text "null".
        // default_head is passed both as the placeholder and as the error image.
        GlideUtil.setRoundBmp_centerCrop(context,""+map.get("largeImageUrl"),R.drawable.default_head,R.drawable.default_head,vh.iv_photo,true);
        // Registers the same URL on the photo view for SingleImgScan; this cast needs the context
        // to be an Activity.
        SingleImgScan.scan((Activity) context, vh.iv_photo, ""+map.get("largeImageUrl"));
        vh.tv_dateStatus.setText(StringUtil.formatNullTo_(map.get("statusStr")));
        // a recycled holder may have been hidden by an earlier row
        vh.tv_dateStatus.setVisibility(View.VISIBLE);
        // Values 1 to 7 each pick a color: 3 and 7 share cF15A4A, and 4 and 6 share cFF9600. Any
        // other value, a missing one included, hides the label instead.
        switch (StringUtil.formatNullTo_(map.get("dateStatus"))) {
            case "1":
                vh.tv_dateStatus.setTextColor(context.getResources().getColor(R.color.text_gray));
                break;
            case "2":
                vh.tv_dateStatus.setTextColor(context.getResources().getColor(R.color.c00A17A));
                break;
            case "3":
                vh.tv_dateStatus.setTextColor(context.getResources().getColor(R.color.cF15A4A));
                break;
            case "4":
                vh.tv_dateStatus.setTextColor(context.getResources().getColor(R.color.cFF9600));
                break;
            case "5":
                vh.tv_dateStatus.setTextColor(context.getResources().getColor(R.color.text_black));
                break;
            case "6":
                vh.tv_dateStatus.setTextColor(context.getResources().getColor(R.color.cFF9600));
                break;
            case "7":
                vh.tv_dateStatus.setTextColor(context.getResources().getColor(R.color.cF15A4A));
                break;
            default:
                vh.tv_dateStatus.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The click listener is attached once per holder. The position is read when the click happens,
     * so the click always acts on the row the holder shows at that moment.
     */
    private class VH extends RecyclerView.ViewHolder{
        private TextView tv_dateStatus;
        private ImageView iv_photo;
        private TextView tvDepartment,tv_num,tv_name, tv_sex_age,tv_trialStartDate,tv_dueDate;

        public VH(View itemView) {
            super(itemView);
            tv_dateStatus=(TextView)itemView.findViewById(R.id.tv_dateStatus);
            iv_photo=(ImageView) itemView.findViewById(R.id.iv_photo);
            tvDepartment =(TextView) itemView.findViewById(R.id.tv_department);
            tv_num =(TextView) itemView.findViewById(R.id.tv_num);
            tv_name=(TextView)itemView.findViewById(R.id.tv_name);
            tv_sex_age=(TextView)itemView.findViewById(R.id.tv_sex_age);
            tv_trialStartDate=(TextView)itemView.findViewById(R.id.tv_trialStartDate);
            tv_dueDate=(TextView)itemView.findViewById(R.id.tv_dueDate);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returns NO_POSITION while the row is being removed or before a data
                    // change is laid out. The click is then dropped so list.get cannot fail.
                    int position=getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map=(Map) list.get(position);
                    Intent intent=new Intent();
                    intent.putExtra("id", StringUtil.formatNullTo_(map.get("id")));
                    intent.putExtra("title", StringUtil.formatNullTo_(map.get("name")));
                    // isCollegeManager is copied from the hosting activity's own intent, or 0 when
                    // that intent lacks it, so the details screen gets the same value.
                    int isCollegeManager= ((Activity)context).getIntent().getIntExtra("isCollegeManager",0);
                    intent.putExtra("isCollegeManager",isCollegeManager);
                    // Only memberId goes into the JSON data extra, under key id, while the row's
                    // own id travels separately in the id extra.
                    Map data= new HashMap();
                    data.put("id", StringUtil.formatNullTo_(map.get("memberId")));
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(data));
                    // The result for request code 1 comes back to the hosting activity's
                    // onActivityResult.
                    intent.setClass(context, ActivityPersonnelContractManagementDetails.class);
                    ((Activity)context).startActivityForResult(intent,1);
                }
            });
        }

    }


}
