/*
 * Feeds a RecyclerView with notice rows (title, release day, content) from a list of maps, and
 * presents the list as if it were repeated many times. getItemCount reports the list size times
 * mCycleNum, and onBindViewHolder folds each adapter position back onto a real entry with a
 * modulo. setDataList swaps the list and redraws. setmCycleNum changes the repeat count, which
 * getItemCount reads on its next call.
 */
package com.pribetro.school.view.yunping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;

import java.util.HashMap;
import java.util.List;

public class AutoMeasureAdapter extends RecyclerView.Adapter<AutoMeasureAdapter.SViewHolder> {
    private final Context mContext;
    private List<HashMap> mList;
    /**
     * Repeat count for the list; setmCycleNum rounds a positive odd value up, so 999 becomes 1000.
     */
    private int mCycleNum = 1000;


    public AutoMeasureAdapter(Context context, List<HashMap> stringList){
        mContext = context;
        mList = stringList;
    }

    @NonNull
    @Override
    public SViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_banpairighttop, parent, false);
        return new SViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SViewHolder holder, int position) {
        // getItemCount reports 0 for a null or empty list, so binding should not reach here then;
        // the guard also keeps position % mList.size() from dividing by zero.
        if(mList==null||mList.size()==0)
        {
                return;
        }
        // Position maps onto the real list by modulo: with 3 entries, position 7 gives 7 % 3 = 1,
        // the second entry.
        holder.tv_name.setText(StringUtil.formatNullTo_(mList.get(position % mList.size()).get("title")));
        holder.tv_time.setText(StringUtil.formatNullTo_(mList.get(position % mList.size()).get("releaseDay")));
        holder.tv_context.setText(StringUtil.formatNullTo_(mList.get(position % mList.size()).get("content")));
    }

    static class SViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name;
        private final TextView tv_time;
        private final TextView tv_context;

        public SViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_context = itemView.findViewById(R.id.tv_context);
        }
    }

    public void setDataList(List<HashMap> mlist) {
        this.mList = mlist;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if(mList==null||mList.size()==0)
        {
            return 0;
        }
        // The list is repeated mCycleNum times so it can keep scrolling
        return mList.size()*mCycleNum;
    }

    public int getmCycleNum() {
        return mCycleNum;
    }

    public void setmCycleNum(int mCycleNum) {
        // Only positive odd values match here; a negative odd value gives -1 from % and is stored
        // unchanged.
        if (mCycleNum % 2 == 1) {
            this.mCycleNum = mCycleNum + 1;
        } else {
            this.mCycleNum = mCycleNum;
        }
    }
}
