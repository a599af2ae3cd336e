/*
 * Binds each course map's "subject" and "projectType" into a row and handles taps in the view
 * holder, so the position is looked up when the tap happens. Three conditions gate editing: a
 * valid position, type set to 1 through setType, and a super-manager login. If any of them fails,
 * a tap does nothing.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.lx.ActivityProfessionalCourses;

import java.util.List;
import java.util.Map;

/**
 * Courses of the selected stage/major: the course (subject) and its project type. With type 1 a
 * super manager's tap opens the course for editing in ActivityProfessionalCourses.
 */
public class AdapterProfessionalCoursesSub extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * The default is 0, which keeps rows read-only until setType(1) is called.
     */
    private int type;

    /**
     * The context must be an ActivityProfessionalCourses once editing is enabled, because a tap
     * casts it to that class. The list is kept by reference, and getItemCount reads its size
     * directly, so it must not be null.
     */
    public AdapterProfessionalCoursesSub(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_professional_courses_sub, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.tv_subject.setText(StringUtil.formatNullTo_(map.get("subject")));
        vh.tv_projectType.setText(StringUtil.formatNullTo_(map.get("projectType")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        private TextView tv_subject, tv_projectType;

        public VH(View itemView) {
            super(itemView);
            tv_subject = itemView.findViewById(R.id.tv_subject);
            tv_projectType = itemView.findViewById(R.id.tv_projectType);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION occurs while a row is being removed or laid out again. Any type
                    // other than 1, or a user who is not a super manager, also makes the tap
                    // return early.
                    if (position == RecyclerView.NO_POSITION || type != 1 || !LoginStateHelper.isSuperManager()) {
                        return;
                    }
                    ((ActivityProfessionalCourses) context).edit(position, JsonHelper.getInstance().objToMap(list.get(position)));
                }
            });
        }
    }
}
