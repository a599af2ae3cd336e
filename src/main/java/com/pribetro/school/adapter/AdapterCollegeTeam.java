package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.ActivityMyTeam;
import com.pribetro.school.widget.BaseTextView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;
import java.util.Map;

public class AdapterCollegeTeam extends RecyclerView.Adapter {
    private Context context;
    private List list;
    int sum= 0;

    public AdapterCollegeTeam(Context context, List list) {
        this.context = context;
        this.list = list;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        return new VH(LayoutInflater.from(context).inflate(R.layout.item_myteam_d, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        Map map = (Map) list.get(i);
        VH vh = (VH) viewHolder;
        GlideUtil.setRoundBmp_centerCrop(context, map.get("teamImage") + "", vh.item_myteam_d_icon, true);
        vh.item_myteam_d_name.setText(map.get("teamName") + "" + "(" + map.get("memberCount") + ")");
        vh.item_myteam_d_unit.setText(map.get("collegeName") + "");
        if ("1".equals(StringUtil.formatNullTo_(map.get("isJoin")))) {
            vh.item_isJoin.setVisibility(View.VISIBLE);
        } else {
            vh.item_isJoin.setVisibility(View.GONE);
        }
        vh.item_myteam_d_change.setVisibility(View.VISIBLE);
        sum=0;
        sum=Integer.parseInt(StringUtil.formatNullTo_(map.get("unReadArrangeCount")))+Integer.parseInt(StringUtil.formatNullTo_(map.get("unApproveCount")))+Integer.parseInt(StringUtil.formatNullTo_(map.get("unReadWorkFlowCount")));
        map.put("sum",sum);
        RongIM.getInstance().getUnreadCount(Conversation.ConversationType.GROUP,StringUtil.formatNullTo_(map.get("teamId")), new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {

                map.put("sum",Integer.parseInt(StringUtil.formatNullTo_(map.get("sum"))) +integer);
                lookNum(Integer.parseInt(StringUtil.formatNullTo_(map.get("sum"))), vh. btv_num);

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }
    private void lookNum(int sum,BaseTextView btv) {
        if (sum<1){
            btv.setVisibility(View.GONE);
        }else {
            if (sum<100){
                btv.setVisibility(View.VISIBLE);
                btv.setText(" "+sum+" ");
            }else {
                btv.setVisibility(View.VISIBLE);
                btv.setText("99+");
            }

        }

    }

    private boolean c;

    public boolean isC() {
        return c;
    }

    public void setC(boolean c) {
        this.c = c;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {

        ImageView item_myteam_d_icon;
        BaseTextView item_myteam_d_name;
        BaseTextView item_myteam_d_unit;
        BaseTextView item_myteam_d_change;

        BaseTextView btv_num;
        BaseTextView item_isJoin;
        public VH(@NonNull View itemView) {
            super(itemView);
            item_myteam_d_icon = itemView.findViewById(R.id.item_myteam_d_icon);
            item_myteam_d_name = itemView.findViewById(R.id.item_myteam_d_name);
            item_myteam_d_unit = itemView.findViewById(R.id.item_myteam_d_unit);
            item_myteam_d_change = itemView.findViewById(R.id.item_myteam_d_change);
            btv_num = itemView.findViewById(R.id.btv_num);
            item_isJoin = itemView.findViewById(R.id.item_isJoin);
            item_myteam_d_change.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    if ("加入".equals(item_myteam_d_change.getText().toString().trim())) {
                        ((ActivityMyTeam) context).joinTeam(map);
                    } else {
                        ((ActivityMyTeam) context).changeTeam(map);
                    }
                }
            });
            item_myteam_d_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    ((ActivityMyTeam) context).team(map);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    ((ActivityMyTeam) context).team(map);
                }
            });
        }
    }

}
