/*
 * Binds the middle level of the teaching list: each row is a subject with a name and a
 * teacherList. That list is shown on a nested list through AdapterTeachingInformationItemItem. For
 * super managers, swiping a teacher row calls ActivityTeachingInformation.delete with that
 * teacher's id. The context must then be an ActivityTeachingInformation, since it is cast
 * directly.
 */
package com.pribetro.school.view.basic_data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.basic_data.ActivityTeachingInformation;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.List;
import java.util.Map;

public class AdapterTeachingInformationItem extends RecyclerView.Adapter {

    private Context context;
    private List list;

    public AdapterTeachingInformationItem(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AdapterTeachingInformationItem.VH(LayoutInflater.from(context).inflate(R.layout.item_teaching_information1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Map map = (Map) list.get(position);
        VH vh = (VH) holder;
        vh.tv_name.setText(StringUtil.formatNullTo_(map.get("subject")));
        // A fresh teacher adapter is built on each bind, so a recycled holder never shows the
        // previous subject's teachers.
        AdapterTeachingInformationItemItem adapter = new AdapterTeachingInformationItemItem(context, JsonHelper.getInstance().objToList(map.get("teacherList")));
        vh.brv_list.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {

        TextView tv_name;
        private BaseSwipRecyclerView brv_list;

        public VH(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            brv_list = (BaseSwipRecyclerView) itemView.findViewById(R.id.brv_list);
            brv_list.setLayoutManager(new LinearLayoutManager(context));

            // The role is checked when the holder is created, not when a row is bound. A holder
            // made before the role changes keeps its earlier swipe setup.
            if (LoginStateHelper.isSuperManager()) {
                SwipeRvHelper.setDel(((ActivityTeachingInformation) context), brv_list, new SwipeRvHelper.OnDelListener() {
                    @Override
                    public void onDel(int position) {
                        // position is the swiped teacher row inside this subject's nested list
                        int position1 = getAdapterPosition();
                        // position1 is this holder's subject row in the outer list, separate from
                        // the swiped teacher index; if the holder is detached, the swipe is
                        // ignored.
                        if (position1 == RecyclerView.NO_POSITION) {
                            return;
                        }
                        Map map = (Map) list.get(position1);
                        // teacherList is re-read from the subject map at swipe time. For example,
                        // swiping teacher 0 under subject 2 passes the id of
                        // list[2].teacherList[0].
                        List list1 = JsonHelper.getInstance().objToList(map.get("teacherList"));
                        ((ActivityTeachingInformation) context).delete(StringUtil.formatNullTo_(JsonHelper.getInstance().objToMap(list1.get(position)).get("id")));
                    }
                });
            }
        }
    }

}
