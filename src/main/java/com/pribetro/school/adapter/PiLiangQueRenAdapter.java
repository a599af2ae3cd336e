/*
 * Shows groups of check-in points for batch confirmation. Each group row has a name and a
 * checkmark taken from its own "tag", and nests a list of its "points" maps. Tapping a point
 * toggles that point's "tag" between "0" and "1", tells the host through onClickMyTextView, and
 * redraws the nested list.
 */
package com.pribetro.school.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil_LX;

import java.util.HashMap;
import java.util.List;

public class PiLiangQueRenAdapter extends BaseQuickAdapter<HashMap, BaseViewHolder> {
    /**
     * Must be set before any point is tapped, because the click handler calls it without a null
     * check.
     */
    private onClickMyTextView mListener;


    public PiLiangQueRenAdapter(int layoutResId, List<HashMap> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap item) {
        RecyclerView rv = helper.getView(R.id.rv_recyclerview);
        helper.setText(R.id.tv_name,StringUtil_LX.toNull(item.get("name")));
        // tv_01 and tv_02 appear only on the first group row. Setting both states on each bind
        // stops a recycled view from carrying over visibility.
        if(helper.getPosition()==0){
            helper.setVisible(R.id.tv_01,true);
            helper.setVisible(R.id.tv_02,true);
        }else {
            helper.setVisible(R.id.tv_01,false);
            helper.setVisible(R.id.tv_02,false);
        }
        // Requires a non-null "tag". "0" shows the unchosen image and any other value shows the
        // chosen one.
        if (item.get("tag").equals("0")) {
            helper.setImageResource(R.id.iv_checked,R.mipmap.office_file_unchoosen);
        }else {
            helper.setImageResource(R.id.iv_checked,R.mipmap.office_file_choosen);
        }


        List points=(List) item.get("points");
        // A new nested adapter is created per bind, so the selection lives only in the point maps'
        // "tag" values.
        PiLiangQueRenAdapter1 mAdapter = new PiLiangQueRenAdapter1(R.layout.item_piliangqueren1,points);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Toggling changes only the point's tag. The group's own "tag" stays as it is
                // here, so keeping the group tag in step is left to the listener.
                HashMap point = (HashMap)points.get(position);
               if(point.get("tag").equals("0")){
                   point.put("tag","1");
               }else {
                   point.put("tag","0");
               }
                PiLiangQueRenAdapter.this.mListener.myTextViewClick();
                mAdapter.notifyDataSetChanged();
            }
        });
    }
    public void setOnClickMyTextView(onClickMyTextView listener){
        this.mListener=listener;
    }
    public interface onClickMyTextView{
        void myTextViewClick();
    }
}
