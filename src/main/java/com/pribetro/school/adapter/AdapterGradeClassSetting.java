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
import com.pribetro.school.view.basic_data.ActivityGradeClass;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Classes of the selected grade. The rows can be dragged into a new order (onMove), and with type
 * 1 a super manager's tap opens the class name for editing in ActivityGradeClass.
 */
public class AdapterGradeClassSetting extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private int type;

    public AdapterGradeClassSetting(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_grade_class_setting, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.tv_name.setText(StringUtil.formatNullTo_(map.get("className")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Swaps the dragged row with its neighbour in the list itself, so the new order is what
     * getSortedDataList returns.
     */
    public void onMove(int fromPosition, int toPosition) {
        if (fromPosition < 0 || toPosition < 0 || fromPosition >= list.size() || toPosition >= list.size()) {
            return;
        }
        Collections.swap(list, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * The rows in their current (dragged) order: the same list the adapter was built with.
     */
    public List getSortedDataList() {
        return list;
    }

    private class VH extends RecyclerView.ViewHolder {
        private TextView tv_name;

        public VH(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION || type != 1 || !LoginStateHelper.isSuperManager()) {
                        return;
                    }
                    ((ActivityGradeClass) context).edit(position, JsonHelper.getInstance().objToMap(list.get(position)));
                }
            });
        }
    }
}
