/*
 * Shows selectable parent-account rows for a FragmentParentKtzh and keeps each row's checked state
 * inside that row's map, under the key "c". onBindViewHolder fills the text, picks the creator or
 * closer lines from the fragment's type, and draws the check icon from "c". A tap flips "c",
 * rebinds that row and passes the map to fragmentKtzh.add. Because the flag is stored in the
 * list's own map objects, it survives scrolling and can be seen by any code holding the same maps.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.FragmentParentKtzh;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterParentKtzh extends RecyclerView.Adapter{
    private Context context;
    private List list;
    private FragmentParentKtzh fragmentKtzh;

    public AdapterParentKtzh(Context context, List list, FragmentParentKtzh fragmentKtzh) {
        this.context = context;
        this.list = list;
        this.fragmentKtzh = fragmentKtzh;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_parent_ktzh,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // Elements must be mutable Maps, since a tap writes "c" back into them.
        Map map = (Map) list.get(position);

        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        vh.btv_phone.setText(StringUtil.formatNullTo_(map.get("phone")));
        // Html.fromHtml renders each label in gray (#999999) in front of the plain value.
        vh.btv_studentName.setText(Html.fromHtml("<font color='#999999'>学生：</font>"+ StringUtil.formatNullTo_(map.get("studentName"))));
        vh.btv_sessionName.setText(Html.fromHtml("<font color='#999999'>入学年级：</font>"+ StringUtil.formatNullTo_(map.get("sessionName"))));
        vh.btv_className.setText(Html.fromHtml("<font color='#999999'>班级：</font>"+ StringUtil.formatNullTo_(map.get("className"))));

        // The type is read from the fragment on every bind, so a change of type appears once the
        // rows are rebound. Type 1 hides both lines, while the other types only set their text.
        // Example: type 3 shows closeUserName and closeTime.
        if(fragmentKtzh.getType()==1){
            vh.btv_createUserName.setVisibility(View.GONE);
            vh.btv_createTime.setVisibility(View.GONE);
        }else if(fragmentKtzh.getType()==2){
            vh.btv_createUserName.setText(Html.fromHtml("<font color='#999999'>开通人：</font>"+ StringUtil.formatNullTo_(map.get("createUserName"))));
            vh.btv_createTime.setText(Html.fromHtml("<font color='#999999'>开通时间：</font>"+ StringUtil.formatNullTo_(map.get("createTime"))));
        }else {//已关闭
            vh.btv_createUserName.setText(Html.fromHtml("<font color='#999999'>关闭人：</font>"+ StringUtil.formatNullTo_(map.get("closeUserName"))));
            vh.btv_createTime.setText(Html.fromHtml("<font color='#999999'>关闭时间：</font>"+ StringUtil.formatNullTo_(map.get("closeTime"))));
        }

        // A missing "c" counts as unchecked; a value that is present must be a Boolean, or the
        // cast throws.
        boolean c = map.get("c")!=null?(boolean)map.get("c"):false;
        if(c){
            vh.iv_checked.setImageResource(R.mipmap.office_file_choosen);
        }else{
            vh.iv_checked.setImageResource(R.mipmap.office_file_unchoosen);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        ImageView iv_checked;

        BaseTextView btv_createTime;
        BaseTextView btv_createUserName;
        BaseTextView btv_className;//班级
        BaseTextView btv_sessionName;//入学年级
        BaseTextView btv_studentName;//学生
        BaseTextView btv_phone;
        BaseTextView btv_name;
        public VH(View itemView) {
            super(itemView);
            iv_checked = (ImageView) itemView.findViewById(R.id.iv_checked);
            btv_createTime = (BaseTextView) itemView.findViewById(R.id.btv_createTime);
            btv_createUserName = (BaseTextView) itemView.findViewById(R.id.btv_createUserName);
            btv_className = (BaseTextView) itemView.findViewById(R.id.btv_className);
            btv_sessionName = (BaseTextView) itemView.findViewById(R.id.btv_sessionName);
            btv_studentName = (BaseTextView) itemView.findViewById(R.id.btv_studentName);
            btv_phone = (BaseTextView) itemView.findViewById(R.id.btv_phone);
            btv_name = (BaseTextView) itemView.findViewById(R.id.btv_name);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if(position==RecyclerView.NO_POSITION)return;
                    Map map = (Map) list.get(position);
                    // a missing "c" counts as unchecked, as in onBindViewHolder
                    boolean c = map.get("c")!=null?(boolean)map.get("c"):false;
                    // Writes the toggled flag into the same map the list holds, and
                    // notifyItemChanged then rebinds only this row so its icon follows the flag.
                    map.put("c",!c);
                    notifyItemChanged(position);

                    // add receives the map with "c" already flipped, whether the tap checked or
                    // unchecked the row.
                    fragmentKtzh.add(map);
                }
            });
        }
    }
}
