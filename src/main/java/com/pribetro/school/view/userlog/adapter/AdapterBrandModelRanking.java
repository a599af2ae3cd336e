/*
 * Binds ranking rows, each a Map from the list, into item_brand_model_ranking views and turns taps
 * on their count columns into navigation. The screen's level comes from the hosting Activity's
 * launch intent: a "page" extra other than 1 (or none, read as 0) means brand rows, and 1 means
 * model rows within one brand. On brand rows a tv_modelCount tap opens ActivityBrandModelRanking
 * again with page 1 and that brand, which drills down one level. Every other column tap goes
 * through onClickItemView, which opens ActivityUserLogList. The context must be an Activity,
 * because both binding and clicks cast it to read that intent.
 */
package com.pribetro.school.view.userlog.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.userlog.ActivityBrandModelRanking;
import com.pribetro.school.view.userlog.ActivityUserLogList;

import java.util.List;
import java.util.Map;

public class AdapterBrandModelRanking extends RecyclerView.Adapter {

    private Context context;
    private List list;
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The caller's list reference is kept as is, so later changes to it show only after the caller
     * notifies the adapter.
     */
    public AdapterBrandModelRanking(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_brand_model_ranking, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int p) {

        // Ranks are positional: the row at index 0 shows 1 and index 4 shows 5, whatever the map
        // holds.
        Map map = (Map) list.get(p);
        VH vh = (VH) h;
        vh.tv_num.setText(StringUtil.formatNullTo_(p + 1));
        vh.tv_registCount.setText(StringUtil.formatNullTo_(map.get("registCount")));
        vh.tv_certifiedCount.setText(StringUtil.formatNullTo_(map.get("certifiedCount")));
        vh.tv_activeCount.setText(StringUtil.formatNullTo_(map.get("activeCount")));
        // This is the same page check the tv_modelCount click handler makes, so a column's text
        // and what a tap on it does stay in step. At brand level the name column gets brand and
        // the second column gets modelCount. At model level they get model and touristCount.
        if (((Activity) context).getIntent().getIntExtra("page", 0) != 1) {
            vh.tv_modelCount.setText(StringUtil.formatNullTo_(map.get("modelCount")));
            vh.tv_collegeName.setText(StringUtil.formatNullTo_(map.get("brand")));
        } else {
            vh.tv_collegeName.setText(StringUtil.formatNullTo_(map.get("model")));
            vh.tv_modelCount.setText(StringUtil.formatNullTo_(map.get("touristCount")));
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        TextView tv_num;
        TextView tv_modelCount;
        TextView tv_collegeName;
        TextView tv_registCount;
        TextView tv_certifiedCount;
        TextView tv_activeCount;
        public VH( View itemView) {
            super(itemView);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_modelCount = (TextView) itemView.findViewById(R.id.tv_modelCount);
            tv_collegeName = (TextView) itemView.findViewById(R.id.tv_collegeName);
            tv_registCount = (TextView) itemView.findViewById(R.id.tv_registCount);
            tv_certifiedCount = (TextView) itemView.findViewById(R.id.tv_certifiedCount);
            tv_activeCount = (TextView) itemView.findViewById(R.id.tv_activeCount);

            tv_modelCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the row has no adapter position, for example while it is being
                    // removed or before layout. Reading the list then could hit the wrong row or
                    // go out of bounds.
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    Intent intent = new Intent();
                    if (((Activity) context).getIntent().getIntExtra("page", 0) != 1) {
                        // Relaunching this screen with page 1 makes its adapter take the model
                        // branch, both when binding and when clicking.
                        intent.putExtra("page", 1);
                        intent.putExtra("brand", StringUtil.formatNullTo_(map.get("brand")));
                        intent.setClass(context, ActivityBrandModelRanking.class);
                        context.startActivity(intent);
                    } else {
                        // At model level the same column, which now shows touristCount, opens the
                        // user log list with type 4 instead of drilling down.
                        onClickItemView(4);
                    }
                }
            });
            tv_registCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickItemView(1);
                }
            });
            tv_certifiedCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickItemView(2);
                }
            });
            tv_activeCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickItemView(3);
                }
            });
        }

        /**
         * type records the column that was tapped: 1 for tv_registCount, 2 for tv_certifiedCount,
         * 3 for tv_activeCount and 4 for tv_modelCount at model level. This adapter sends page 2
         * with brand and model, where AdapterMonthlyRanking sends page 1 with a collegeId.
         */
        private void onClickItemView(int type) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            Map map = (Map) list.get(position);
            Intent intent = new Intent();
            intent.putExtra("type", type);
            intent.putExtra("page", 2);
            intent.putExtra("brand", StringUtil.formatNullTo_(map.get("brand")));
            intent.putExtra("model", StringUtil.formatNullTo_(map.get("model")));
            intent.setClass(context, ActivityUserLogList.class);
            context.startActivity(intent);
        }
    }
}
