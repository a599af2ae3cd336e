/*
 * Renders a list of team maps as rows with an avatar, the name and member count, a college line
 * and a student or parent label. Each row also has an action button. Whether it shows depends on
 * three inputs: the manage-mode flag set through setC, the posi value fixed in the constructor,
 * and the authStatus value read from SPUtil on every bind. Clicks go back to the host: the button
 * calls joinTeam or changeTeam depending on its current text, and the avatar or the whole row
 * calls team. The context is cast to StudentYunMyTeamActivity in every click handler, so the
 * adapter only works when hosted by that activity.
 */
package com.pribetro.school.view.xueshengyunbantuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.xueshengyunbantuan.view.activity.StudentYunMyTeamActivity;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * 我的团列表
 */
public class StudentYunMyTeamAdapterAdapter extends RecyclerView.Adapter {

    /**
     * Used for inflating, image loading and SPUtil, and cast to StudentYunMyTeamActivity when a
     * click is handled.
     */
    private Context context;
    /**
     * The caller's list is kept by reference. Every element is cast to Map, and adapter positions
     * index straight into it.
     */
    private List list;
    int sum=0;
    /**
     * Fixed at construction. Only the value 2 switches the button rules to the authStatus checks
     * in onBindViewHolder.
     */
    private int posi=0;
    /**
     * Toggled through setC. Rows already on screen only reflect a new value once they are rebound.
     */
    private boolean manageMode;//管理模式


    public StudentYunMyTeamAdapterAdapter(Context context, List list,int posi) {
        this.context = context;
        this.list = list;
        this.posi = posi;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_myteam_d, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map map = (Map) list.get(position);
        VH vh = (VH) holder;
        // The image value is concatenated with "", so a missing teamImage is passed on as the text
        // "null". default_head is given for both drawable arguments.
        GlideUtil.setRoundBmp_centerCrop(context,map.get("teamImage")+"",R.drawable.default_head,R.drawable.default_head,vh.item_myteam_d_icon,true);
        // With teamName "Art" and memberCount 12 the row reads "Art(12)". A missing key prints
        // "null".
        vh.item_myteam_d_name.setText(map.get("teamName") + "(" + map.get("memberCount") + ")");
        vh.item_myteam_d_unit.setText(map.get("collegeName")+"");
        SPUtil spUtil = new SPUtil(context);
        // Manage mode: when posi is 2 the button shows only if authStatus is "6" or "7", and for
        // any other posi it always shows. Outside manage mode: the button shows, labelled 加入, only
        // when posi is 2 and authStatus is neither of those. It is hidden in every other case.
        if (manageMode){//管理模式
            if (posi==2){
                // authStatus defaults to "" when absent, which matches neither value, so a missing
                // status is treated like any other non-matching one.
                if ("6".equals(spUtil.getValue("authStatus",""))||"7".equals(spUtil.getValue("authStatus",""))){
                    vh.item_myteam_d_change.setVisibility(View.VISIBLE);
                }else {
                    vh.item_myteam_d_change.setVisibility(View.GONE);
                }
            }else {
                vh.item_myteam_d_change.setVisibility(View.VISIBLE);
            }
        }else {//非管理模式
            if (posi == 2){//显示是否加入
                if ("6".equals(spUtil.getValue("authStatus",""))||"7".equals(spUtil.getValue("authStatus",""))){
                    vh.item_myteam_d_change.setVisibility(View.GONE);
                }else {
                    vh.item_myteam_d_change.setVisibility(View.VISIBLE);
                    vh.item_myteam_d_change.setText("加入");
                }
            }else {
                vh.item_myteam_d_change.setVisibility(View.GONE);
            }

        }
        // Every branch sets the text, including blank for "0" and unknown values, so a recycled
        // row never keeps the previous row's label.
        switch (StringUtil.formatNullTo_(map.get("classTeamType"))){
            case "0":
                vh.tv_xueshengjiazhang.setText("");
                break;
            case "1":
                vh.tv_xueshengjiazhang.setText("学生");
                break;
            case "2":
                vh.tv_xueshengjiazhang.setText("家长");
                break;
            default:
                vh.tv_xueshengjiazhang.setText("");
                break;
        }
    }
    private void lookNum(int num, BaseTextView tv){
        if (num<1){
            tv.setVisibility(View.GONE);
        }else if (num<100){
            tv.setVisibility(View.VISIBLE);
            tv.setText(" "+num+" ");
        }else {
            tv.setVisibility(View.VISIBLE);
            tv.setText("99+");
        }
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Getter and setter pair exposing manageMode under the short names isC and setC.
     */
    public boolean isC() {
        return manageMode;
    }

    public void setC(boolean c) {
        this.manageMode = c;
    }

    /**
     * Listeners are attached once per holder. They therefore look up the current adapter position
     * on each click instead of capturing the position from bind time.
     */
    private class VH extends RecyclerView.ViewHolder {
        ImageView item_myteam_d_icon;
        BaseTextView item_myteam_d_name,item_myteam_d_unit,item_myteam_d_change,btv_num,tv_xueshengjiazhang;

        public VH(View itemView) {
            super(itemView);
            item_myteam_d_icon = itemView.findViewById(R.id.item_myteam_d_icon);
            item_myteam_d_name = itemView.findViewById(R.id.item_myteam_d_name);
            item_myteam_d_unit = itemView.findViewById(R.id.item_myteam_d_unit);
            item_myteam_d_change = itemView.findViewById(R.id.item_myteam_d_change);
            btv_num = itemView.findViewById(R.id.btv_num);
            tv_xueshengjiazhang = itemView.findViewById(R.id.tv_xueshengjiazhang);
            item_myteam_d_change.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int posi = getAdapterPosition();
                    // getAdapterPosition returns NO_POSITION while the holder has no bound position, e.g.
                    // during removal, so the click is dropped.
                    if (posi==RecyclerView.NO_POSITION)return;
                    Map map = (Map) list.get(posi);
                    // The trimmed button text decides the action. Only the exact label 加入 calls
                    // joinTeam, and any other text falls through to changeTeam.
                    if ("加入".equals(item_myteam_d_change.getText().toString().trim())){
                        ((StudentYunMyTeamActivity)context).joinTeam(map);
                    }else {
                        ((StudentYunMyTeamActivity)context).changeTeam(map);

                    }

                }
            });
            // The avatar and the whole row both call team with the clicked row's map.
            item_myteam_d_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int posi = getAdapterPosition();
                    if (posi==RecyclerView.NO_POSITION)return;
                    Map map = (Map) list.get(posi);
                    ((StudentYunMyTeamActivity)context).team(map);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int posi = getAdapterPosition();
                    if (posi==RecyclerView.NO_POSITION)return;
                    Map map = (Map) list.get(posi);
                    ((StudentYunMyTeamActivity)context).team(map);
                }
            });
        }
    }
}
