/*
 * Binds outer rows that show a name, a star rating and a nested ChuangKouPingJiaErJi list taken
 * from "windows". Tapping a nested item opens ChuangKouXiangQingActivity with that item's id.
 * Tapping the nested tv_pingjia child opens FaBiaoPingJiaActivity with the nested map as JSON, the
 * outer name and the nested id. Both handlers use the list and outer item captured when the row
 * was bound.
 */
package com.pribetro.school.view.canyin.activity.adapter;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.RatingBar;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.canyin.activity.activity.ChuangKouXiangQingActivity;
import com.pribetro.school.view.canyin.activity.activity.FaBiaoPingJiaActivity;

import java.util.HashMap;
import java.util.List;

public class ChuangKouPingJiaAdapter extends BaseQuickAdapter<HashMap, BaseViewHolder> {
    public ChuangKouPingJiaAdapter(int layoutResId, @Nullable List<HashMap> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap item) {
        helper.setText(R.id.tv_name, StringUtil.formatNullTo_(item.get("name")));

        RecyclerView rv_recyclerview = helper.getView(R.id.rv_recyclerview);
        final List<HashMap> data = (List<HashMap>) item.get("windows");
        RatingBar r=helper.getView(R.id.repairStarlevel);
        // A non-empty starCount must be a parseable number, or parseFloat throws. When it is
        // empty, the bar is cleared to no stars.
        if (!StringUtil.formatNullTo_(item.get("starCount")).equals("")) {
            r.setStar(Float.parseFloat(StringUtil.formatNullTo_(item.get("starCount"))));
        } else {
            r.setStar(0f);
        }
        r.setClickable(false);
        // A new nested adapter is created per bind, so handlers and data always belong to the row
        // now shown.
        final ChuangKouPingJiaErJi erJiAdapter = new ChuangKouPingJiaErJi(R.layout.item_chuangkouerji2, data);
        rv_recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        rv_recyclerview.setAdapter(erJiAdapter);
        //点击Item，跳转
        erJiAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.setClass(mContext, ChuangKouXiangQingActivity.class);
                // The id comes from the tapped nested map, not from the outer row.
                intent.putExtra("id", StringUtil.formatNullTo_(data.get(position).get("id")));
                mContext.startActivity(intent);
            }
        });
        //发表评价
        erJiAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // Only tv_pingjia is handled; ChuangKouPingJiaErJi registers that id with
                // addOnClickListener, which is what makes this listener fire.
                if (id == R.id.tv_pingjia) {
                    HashMap bean = data.get(position);
                    Intent intent = new Intent();
                    intent.setClass(mContext, FaBiaoPingJiaActivity.class);
                    // The whole nested map travels as JSON under "data", while "name" comes from
                    // the outer row and "id" from the nested map.
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(bean));
                    intent.putExtra("name", StringUtil.formatNullTo_(item.get("name")));
                    intent.putExtra("id", StringUtil.formatNullTo_(bean.get("id")));
                    mContext.startActivity(intent);
                }
            }
        });
    }

}
