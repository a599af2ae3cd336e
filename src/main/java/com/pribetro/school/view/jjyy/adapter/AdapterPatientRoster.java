/*
 * Lists patients one row each, with a 1-based row number, photo, name, sex and age, doctor,
 * diseases, a role line, an unread badge and a drug-control status. Rows are filled from objToMap
 * of each element. A click reads the element as a Map, combines it with the host activity's own
 * intent extras and opens ActivityPhysicianDiagnosisTreatment for a result. context must be an
 * Activity, since both the image scan set-up and the click cast it.
 */
package com.pribetro.school.view.jjyy.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.L;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.util.StringUtil_LX;
import com.pribetro.school.view.jjyy.ActivityPhysicianDiagnosisTreatment;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterPatientRoster extends RecyclerView.Adapter{
    private Context context;
    private List list;

    public AdapterPatientRoster(Context context,List list){
        this.context=context;
        this.list=list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_patient_roster, parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh=(VH)holder;
        Map map= JsonHelper.getInstance().objToMap(list.get(position));
        // Position 0 is shown as 1.
        vh.tv_num.setText(StringUtil_LX.toNull(position+1));
        vh.tv_name.setText(StringUtil_LX.toNull(map.get("name")));
        vh.tv_doctorName.setText(StringUtil_LX.toNull(map.get("doctorName")));
        // A comma-separated disease list is shown one disease per line, so "a,b" becomes two
        // lines.
        vh.tv_disease.setText(StringUtil_LX.toNull(map.get("disease")).replace(",", "\n"));

        // userType "1" puts stage and majorName on their own lines, skipping empty ones through
        // showText, then appends sessionName and className with no separator. Any other userType
        // shows jobName/jobTitle, which reads "/" when both are empty.
        if("1".equals(StringUtil.formatNullTo_(map.get("userType")))){
            vh.tv_type.setText(showText(StringUtil.formatNullTo_(map.get("stage"))) +
                    showText(StringUtil.formatNullTo_(map.get("majorName"))) +
                    StringUtil.formatNullTo_(map.get("sessionName")) +
                    StringUtil.formatNullTo_(map.get("className")));
        }else{
            vh.tv_type.setText(StringUtil.formatNullTo_(map.get("jobName")) + "/"
                    + StringUtil.formatNullTo_(map.get("jobTitle")));
        }
        // When unReadCount is missing, the badge is hidden.
        // A present value must be an integer string, because parseInt rejects e.g. "3.0".
        if(StringUtil.formatNullTo_(map.get("unReadCount")).length()>0){
            int unReadCount=Integer.parseInt(StringUtil.formatNullTo_(map.get("unReadCount")));
            if(unReadCount>0){
                vh.btv_num.setVisibility(View.VISIBLE);
                vh.btv_num.setText(""+unReadCount);
            }else{
                vh.btv_num.setVisibility(View.GONE);
            }
        }else{
            vh.btv_num.setVisibility(View.GONE);
        }
        // Status 2 and 3 share one label and differ only in colour. Any other value clears the
        // label and leaves the colour as it was.
        if("1".equals(StringUtil.formatNullTo_(map.get("drugControl")))){
            vh.tv_drugControl.setText("正常");
            vh.tv_drugControl.setTextColor(context.getResources().getColor(R.color.text_black));
        }else if("2".equals(StringUtil.formatNullTo_(map.get("drugControl")))){
            vh.tv_drugControl.setText("异常");
            vh.tv_drugControl.setTextColor(context.getResources().getColor(R.color.cFF9600));
        }else if("3".equals(StringUtil.formatNullTo_(map.get("drugControl")))){
            vh.tv_drugControl.setText("异常");
            vh.tv_drugControl.setTextColor(context.getResources().getColor(R.color.cF15A4A));
        }else {
            vh.tv_drugControl.setText("");
        }
        // sex "0" picks the first label, and any other value, including a missing one, picks the
        // second.
        vh.tv_sex_age.setText(("0".equals(StringUtil.formatNullTo_(map.get("sex")))?"男":"女")+
                "/"+ StringUtil.formatNullTo_(map.get("age")));
        // Concatenating with "" turns a missing photo into the string "null", which is what both
        // calls receive.
        GlideUtil.setNormalBmp_fitCenter(context, map.get("photo")+"", R.drawable.default_head, R.drawable.default_head, vh.iv_photo, true);
        SingleImgScan.scan((Activity) context, vh.iv_photo, map.get("photo")+"");
    }

    /**
     * Adds a trailing newline only to non-empty text, so an empty stage or majorName leaves no
     * blank line.
     */
    private String showText(String content) {
        if ("".equals(content)) {
            return "";
        } else {
            return content + "\n";
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        private TextView tv_doctorName;
        private ImageView iv_photo;
        private TextView tv_disease;
        private TextView tv_num;
        private TextView tv_name;
        private TextView tv_type;
        private TextView tv_sex_age;
        private TextView tv_drugControl;
        BaseTextView btv_num;

        public VH(@NonNull View itemView) {
            super(itemView);
            tv_doctorName=itemView.findViewById(R.id.tv_doctorName);
            iv_photo=itemView.findViewById(R.id.iv_photo);
            tv_disease=itemView.findViewById(R.id.tv_disease);
            tv_num=itemView.findViewById(R.id.tv_num);
            tv_name=itemView.findViewById(R.id.tv_name);
            tv_type=itemView.findViewById(R.id.tv_type);
            tv_sex_age=itemView.findViewById(R.id.tv_sex_age);
            tv_drugControl=itemView.findViewById(R.id.tv_drugControl);
            btv_num=itemView.findViewById(R.id.btv_num);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // The row is resolved when the click happens, so the item matches the current
                   // binding.
                   int pos= getAdapterPosition();
                   if(pos==RecyclerView.NO_POSITION){
                       return;
                   }
                   Map<String,String> map=(Map)list.get(pos);
                    Intent intent = new Intent();
                    // Copies every extra of the host activity's intent, so the target gets the
                    // same doctorId and isDoctor it was opened with before isDoctor is overridden.
                    intent.putExtras(((Activity)context).getIntent());
                    L.i(StringUtil.formatNullTo_(map.get("doctorId")));
                    L.i(intent.getStringExtra("doctorId"));
                    // isDoctor stays 1 only when the caller was opened with isDoctor 1 and the
                    // item's doctorId equals the caller's. For example, a caller doctorId "7" with
                    // an item doctorId "8" sends 0.
                    if (intent.getIntExtra("isDoctor", 0) == 1 && intent.getStringExtra("doctorId").equals(StringUtil.formatNullTo_(map.get("doctorId")))) {
                        intent.putExtra("isDoctor", 1);
                    } else {
                        intent.putExtra("isDoctor", 0);
                    }
                    intent.setClass(context, ActivityPhysicianDiagnosisTreatment.class);
                    // The item goes as JSON under "data", and request code 1 routes the result to
                    // the host activity's onActivityResult.
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                    ((Activity)context).startActivityForResult(intent, 1);
                }
            });
        }
    }
}
