/*
 * Shows a numbered list of people with a check icon, and toggles "isChecked" inside the backing
 * maps on tap. The selection state lives in those maps, so callers read the selection by scanning
 * the list. The hosting Activity's intent extra "single" picks the mode. Single mode clears every
 * entry and redraws all rows, while multi mode flips one entry and redraws only that row. The
 * saved "userType" decides whether the sex column or the parentName column is shown.
 */
package com.pribetro.school.view.jiaxiaotong.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterCommunicationSelectPeople extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * Only set, never read in this class.
     */
    private int type =1;


    public void setType(int type) {
        this.type = type;
    }

    public AdapterCommunicationSelectPeople(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_communication_select_people, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // Row numbers are 1-based, so position 0 shows 1.
        vh.btv_num.setText(StringUtil.formatNullTo_(position+1));
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        // A sex of "1" selects the first label. Any other value, including a missing one, selects
        // the second.
        vh.btv_sex.setText("1".equals(StringUtil.formatNullTo_(map.get("sex")))?"女":"男");
        vh.btv_collegeName.setText(StringUtil.formatNullTo_(map.get("collegeName")));
        if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
            vh.iv_checked.setImageResource(R.mipmap.office_file_choosen);
        }else{
            vh.iv_checked.setImageResource(R.mipmap.office_file_unchoosen);
        }
        // The userType is read from SPUtil on every bind. With "2", the sex view is hidden and
        // parentName fills the subject column. Both branches set visibility so recycled rows stay
        // consistent.
        if("2".equals(SPUtil.getInstance().getValue("userType",""))){
            vh.btv_sex.setVisibility(View.GONE);
            vh.btv_subjectName.setText(StringUtil.formatNullTo_(map.get("parentName")));
        }else {
            vh.btv_subjectName.setText(StringUtil.formatNullTo_(map.get("subjectName")));
            vh.btv_sex.setVisibility(View.VISIBLE);
        }
        // btv_isUser appears only for rows with a userId. The click handler applies the same test
        // before allowing selection.
        if("".equals(StringUtil.formatNullTo_(map.get("userId")))){
            vh.btv_isUser.setVisibility(View.GONE);
        }else {
            vh.btv_isUser.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_num, btv_name, btv_sex, btv_collegeName, btv_subjectName,btv_isUser;
        ImageView iv_checked;

        public VH(View itemView) {
            super(itemView);
            btv_isUser=itemView.findViewById(R.id.btv_isUser);
            btv_collegeName = itemView.findViewById(R.id.btv_collegeName);
            btv_sex = itemView.findViewById(R.id.btv_sex);
            btv_name = itemView.findViewById(R.id.btv_name);
            btv_num = itemView.findViewById(R.id.btv_num);
            iv_checked = itemView.findViewById(R.id.iv_checked);
            btv_subjectName=itemView.findViewById(R.id.btv_subjectName);
            // The listener is attached once per holder and finds its row through
            // getAdapterPosition at click time, never through a captured bind position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    // NO_POSITION is returned while the item is removed or layout
                    // is pending.
                    if(adapterPosition == RecyclerView.NO_POSITION){
                        return;
                    }
                    // The click casts the element to Map directly, while binding goes through
                    // objToMap.
                    Map map =(Map) list.get(adapterPosition);
                    // Rows without a userId cannot be selected. A toast is shown and the state is
                    // left untouched.
                    if("".equals(StringUtil.formatNullTo_(map.get("userId")))){
                        ToastUtil.showToast("请选择平台认证用户");
                        return;
                    }
                    if(((Activity)context).getIntent().getIntExtra("single",0)==1){
                        //单选
                        if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
                            map.put("isChecked",0);
                        }else {
                            // Every entry is cleared before this one is set, so at most one stays
                            // checked. Tapping the already-checked row takes the other branch and
                            // leaves none checked.
                            for(Object obj:list){
                                JsonHelper.getInstance().objToMap(obj).put("isChecked",0);
                            }
                            map.put("isChecked",1);
                        }
                        // The whole list is redrawn because any other row may have just lost its
                        // check.
                        notifyDataSetChanged();
                    }else {
                        //多选
                        if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
                            map.put("isChecked",0);
                        }else {
                            map.put("isChecked",1);
                        }
                        // In multi mode only this entry changed, so only its row is rebound.
                        notifyItemChanged(adapterPosition);
                    }
                }
            });
        }
    }
}
