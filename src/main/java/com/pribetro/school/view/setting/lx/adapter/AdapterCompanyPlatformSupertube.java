/*
 * Shows each college as a row with a rounded logo and its name followed by its admin count in
 * parentheses. A tap opens a management screen for that college, chosen by the owning fragment's
 * type: type 1 opens the company screen and any other type opens the platform screen. The
 * college's id and name go along as extras.
 */
package com.pribetro.school.view.setting.lx.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.lx.ActivityCompanySuperManagement;
import com.pribetro.school.view.setting.lx.ActivityPlatformSuperManagement;
import com.pribetro.school.view.setting.lx.FragmentCompanyPlatformSupertube;

import java.util.List;
import java.util.Map;

public class AdapterCompanyPlatformSupertube extends RecyclerView.Adapter {

    private List list;
    private Context context;
    /**
     * Owning fragment, read on every tap for its current type, so a later type change redirects
     * taps without rebuilding this adapter.
     */
    private FragmentCompanyPlatformSupertube fragment;

    public AdapterCompanyPlatformSupertube(Context context, List list, FragmentCompanyPlatformSupertube fragment) {
        this.context = context;
        this.list = list;
        this.fragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_select_joint_examination_school_sub, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH viewHolder = (VH) holder;

        Map map = (Map) list.get(position);
        // The name and count are each passed through formatNullTo_ and then joined; for example,
        // name A and count 3 give "A(3)".
        viewHolder.tv_name.setText(StringUtil.formatNullTo_(map.get("name")) + "(" + StringUtil.formatNullTo_(map.get("adminCount")) + ")");
        // The same default drawable is passed for both fallback images of the rounded,
        // center-cropped load.
        GlideUtil.setRoundBmp_centerCrop(context, map.get("logo") + "", R.drawable.rc_plugin_default, R.drawable.rc_plugin_default, viewHolder.iv_logo, true);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    private class VH extends RecyclerView.ViewHolder {
        private ImageView iv_logo;
        private TextView tv_name;
        private ImageView iv_checked;


        public VH(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            iv_logo = (ImageView) itemView.findViewById(R.id.iv_logo);
            iv_checked = (ImageView) itemView.findViewById(R.id.iv_checked);
            // The shared row layout includes a check mark, but this list has no selection, so the
            // mark is hidden once per holder.
            iv_checked.setVisibility(View.GONE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // The tap is ignored while the row has no position.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);

                    Intent intent = new Intent();
                    // Both extras are strings taken through formatNullTo_, under the keys
                    // "collegeId" and "name" that the next screen reads.
                    intent.putExtra("collegeId", StringUtil.formatNullTo_(map.get("id")));
                    intent.putExtra("name", StringUtil.formatNullTo_(map.get("name")));

                    if (fragment.getType() == 1) {
                        intent.setClass(context, ActivityCompanySuperManagement.class);
                    } else {

                        intent.setClass(context, ActivityPlatformSuperManagement.class);
                    }

                    // The screen is started from the adapter's context, and no result is expected
                    // back.
                    context.startActivity(intent);

                }
            });

        }
    }
}
