package com.pribetro.school.view.canyin.activity.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 功能等：标准菜谱
 */
public class BiaoZhunAdapter extends BaseQuickAdapter<HashMap, BaseViewHolder> {
    /**
     * The count is shown only on the 合计 row.
     */
    private int num;
    private int type=0;//3：只读，隐藏添加按钮

    public BiaoZhunAdapter(int layoutResId, List<HashMap> data) {
        super(layoutResId, data);
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap item) {
        TextView tv_add = helper.getView(R.id.tv_add);
        TextView tv_num = helper.getView(R.id.tv_num);
        RecyclerView rv_recyclerview = helper.getView(R.id.rv_recyclerview);
        helper.setText(R.id.tv_name, StringUtil.formatNullTo_(item.get("name")));
        tv_num.setText(StringUtil.formatNullTo_(num));
        // The 合计 row shows the count in place of the add button.
        if (StringUtil.formatNullTo_(item.get("name")).equals("合计")){ //合计
            tv_add.setVisibility(View.GONE);
            tv_num.setVisibility(View.VISIBLE);
        }else{
            tv_add.setVisibility(View.VISIBLE);
            tv_num.setVisibility(View.GONE);
        }
        // Runs after the 合计 check: type 3 hides the button on every row, and any other type
        // shows it on every row except 合计.
        if (type==3){
            tv_add.setVisibility(View.GONE);
        }else if (!StringUtil.formatNullTo_(item.get("name")).equals("合计")){
            tv_add.setVisibility(View.VISIBLE);
        }

        // A new child adapter is built on every bind. The type is passed down so read-only also
        // applies to the child rows. Without "list", the inner RecyclerView's adapter is cleared.
        if (item.get("list") != null){
            List<HashMap> list =(List<HashMap>)item.get("list");
            AddBiaoZhunErJiAdapter addBiaoZhunErJiAdapter = new AddBiaoZhunErJiAdapter(R.layout.item_addbiaozhunerji, list);
            addBiaoZhunErJiAdapter.setType(type);
            rv_recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
            rv_recyclerview.setAdapter(addBiaoZhunErJiAdapter);
        }else{
            rv_recyclerview.setAdapter(null);
        }
        // Taps on the add button go to the adapter's child-click listener.
        helper.addOnClickListener(R.id.tv_add);
    }
}
