/*
 * Shows a name, a total and three sub-counts for each GradeListBean in a list that setList
 * replaces as a whole before redrawing. Each bind installs a click listener that captures the
 * row's bean and position and hands them to onItemClickListener when one is set. Binding and
 * clicks never read levelType; it is only stored and returned, so the host can use it to tell what
 * kind of bean a tap delivered.
 */
package com.pribetro.school.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Grade (or class) rows with their head counts. levelType tells the host which level the rows
 * are (0 grades, 1 classes); a tap on a row goes to the listener with its bean.
 */
public class AdapterStudentMGrade extends RecyclerView.Adapter {

    private List<GradeListBean> list = new ArrayList<>();
    /**
     * The default is 0, and only setLevelType changes it.
     */
    private int levelType;

    public int getLevelType() {
        return levelType;
    }

    public void setLevelType(int levelType) {
        this.levelType = levelType;
    }

    public void setList(List<GradeListBean> list) {
        // A null argument becomes a new empty list, so getItemCount and binding never meet a null
        // list.
        this.list = list == null ? new ArrayList<GradeListBean>() : list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_student_m_grade, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MViewHolder vh = (MViewHolder) holder;
        final GradeListBean bean = list.get(position);
        vh.tv_name.setText(StringUtil.formatNullTo_(bean.getName()));
        // The total and the men, women and nation counts are shown as given; nothing here adds
        // them up or checks them against each other.
        vh.tv_total.setText(StringUtil.formatNullTo_(bean.getNum()));
        vh.tv_men.setText(StringUtil.formatNullTo_(bean.getMenTotal()));
        vh.tv_women.setText(StringUtil.formatNullTo_(bean.getWomenTotal()));
        vh.tv_nation.setText(StringUtil.formatNullTo_(bean.getNationTotal()));
        // A new listener replaces the old one on each bind and captures this bean and position.
        // While onItemClickListener is null, taps go nowhere.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItem(view, bean, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class MViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_total, tv_men, tv_women, tv_nation;

        MViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_total = itemView.findViewById(R.id.tv_total);
            tv_men = itemView.findViewById(R.id.tv_men);
            tv_women = itemView.findViewById(R.id.tv_women);
            tv_nation = itemView.findViewById(R.id.tv_nation);
        }
    }

    //自定义点击事件接口
    public interface OnItemClickListener {
        void onItem(View view, GradeListBean bean, int pos);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
