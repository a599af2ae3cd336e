/*
 * Shows county entries as a single-choice menu while picking schools for a joint exam, each entry
 * a Map read for "name", "isChecked" and "code". Tapping a row clears "isChecked" on every entry
 * and sets it on the tapped one. It then redraws the whole list and passes that row's code to the
 * hosting ActivitySelectJointExaminationSchool through setArea. The selection lives only in the
 * maps of the list given to the constructor.
 */
package com.pribetro.school.view.teache.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.teache.lx.ActivitySelectJointExaminationSchool;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.List;
import java.util.Map;

/* 联考时选择学校菜单                                            县区*/
public class AdapterSelectJointExaminationSchoolMenuCounty extends RecyclerView.Adapter{
    private Context context;
    /**
     * Entries must be Maps, because both onBindViewHolder and onClick cast them. The adapter keeps
     * the caller's list reference, not a copy.
     */
    private List list;

    public AdapterSelectJointExaminationSchoolMenuCounty(Context context, List list) {
        this.context = context;
        this.list = list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_select_joint_examination_school_menu,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh=(VH) holder;
        Map item = (Map) list.get(position);
        // The name is indented by eight spaces. The gray set next is the unselected default, and
        // the checked branch below replaces it.
        vh.tv_name.setText("        "+StringUtil.formatNullTo_(item.get("name")));
        vh.tv_name.setTextColor(context.getResources().getColor(R.color.text_gray999));
        // The row layout also holds an icon and a nested list, which county rows keep hidden.
        vh.iv_openPhoto.setVisibility(View.GONE);
        vh.brv_list.setVisibility(View.GONE);
        // The click handler stores integer 1, so this check depends on formatNullTo_ turning the
        // stored flag into the text "1".
        if("1".equals(StringUtil.formatNullTo_(item.get("isChecked")))){
            vh.tv_name.setTextColor(context.getResources().getColor(R.color.cFF9600));
            vh.itemView.setBackgroundResource(R.color.cF6F6F6);
        }else{
            vh.itemView.setBackgroundResource(R.color.white);
            vh.tv_name.setTextColor(context.getResources().getColor(R.color.text_gray999));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    private class VH extends RecyclerView.ViewHolder {
        TextView tv_name;
        private ImageView iv_openPhoto;
        private BaseRecyclerView brv_list;
        public VH(View itemView) {
            super(itemView);
            tv_name=(TextView)itemView.findViewById(R.id.tv_name);
            iv_openPhoto=(ImageView)itemView.findViewById(R.id.iv_openPhoto);
            brv_list=(BaseRecyclerView)itemView.findViewById(R.id.brv_list);
            // The nested list gets a vertical LinearLayoutManager even though binding hides it.
            brv_list.setLayoutManager(new LinearLayoutManager(context));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder no longer maps to an adapter row, for example while a
                    // data change is pending. Calling list.get with it would throw.
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map)list.get(position);//当前点中的菜单
                    // Every entry is reset first, so at most one row stays checked.
                    // notifyDataSetChanged rebinds all rows because the previously checked row can
                    // be anywhere.
                    for(Object bean:list){
                        JsonHelper.getInstance().objToMap(bean).put("isChecked",0);
                    }
                    map.put("isChecked",1);
                    // The county code then goes to the host. The context must be an
                    // ActivitySelectJointExaminationSchool, or the cast throws ClassCastException.
                    notifyDataSetChanged();
                    ((ActivitySelectJointExaminationSchool)context).setArea(StringUtil.formatNullTo_(map.get("code")));
                }
            });
        }
    }
}
