/*
 * Lists repair groups. Each row shows a sort number, the name, the worker count, the picName and
 * picPhone values, and one or two officer lines whose layout depends on type. Several click
 * handlers in each row read the host activity's own Intent extra select. When select is 1, a row
 * tap passes the entry to ActivityRepairGroup.getAcceptTeamSet and the officer taps do nothing.
 * Otherwise, taps open ActivityAddRepairGroup, ActivityRepairWorkAcceptor or
 * ActivityRepairWorkAdmin with the entry id through startActivityForResult. The context must be an
 * Activity, and it must be an ActivityRepairGroup whenever select is 1.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.repair.ActivityAddRepairGroup;
import com.pribetro.school.view.repair.ActivityRepairGroup;
import com.pribetro.school.view.repair.ActivityRepairWorkAcceptor;
import com.pribetro.school.view.repair.ActivityRepairWorkAdmin;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterRepairGroup extends RecyclerView.Adapter {

    private Context context;
    private List list;
    private OnItemClickListener onItemClickListener;
    /**
     * 0 by default, and 1 switches the row layout and turns on extra tap actions. setType notifies
     * nothing, so text on rows already bound changes only when they are rebound, while the click
     * handlers see the new value at once.
     */
    private int type = 0;

    public AdapterRepairGroup(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        VH viewHolder = new VH(LayoutInflater.from(context).inflate(R.layout.item_repair_group, viewGroup,false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        VH vh = (VH) viewHolder;
        Map map = (Map) list.get(i);
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        // The sort number is the 1-based position at bind time: position 0 shows 1 and position 4
        // shows 5.
        vh.btv_sortNo.setText(StringUtil.formatNullTo_(i+1));
        // Html.fromHtml underlines only the count between the fixed labels, and a missing
        // workerCount goes through formatNullTo_ first.
        vh.btv_workerCount.setText(Html.fromHtml("维修工：<u>" + StringUtil.formatNullTo_(map.get("workerCount"))+"</u>人"));
        vh.btv_picName.setText(StringUtil.formatNullTo_(map.get("picName")));
        vh.btv_picPhone.setText(StringUtil.formatNullTo_(map.get("picPhone")));

        // For type 1 the first line shows the underlined officer count and the second line is
        // blanked. For any other type the first line shows collegeName and the count moves to the
        // second line. Both branches set both views, so a recycled holder keeps no text from a row
        // with the other layout.
        if (type == 1) {
            vh.btv_officerCount.setText(Html.fromHtml("受理人：<u>" + StringUtil.formatNullTo_(map.get("officerCount"))+"</u>人"));
            vh.btv_officerCount2.setText("");
        } else {
            vh.btv_officerCount.setText(StringUtil.formatNullTo_(map.get("collegeName")));
            vh.btv_officerCount2.setText(Html.fromHtml("受理人：<u>" + StringUtil.formatNullTo_(map.get("officerCount"))+"</u>人"));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {

        BaseTextView btv_officerCount2;
        BaseTextView btv_sortNo;
        BaseTextView btv_name;
        BaseTextView btv_officerCount;
        BaseTextView btv_picName;
        BaseTextView btv_workerCount;
        BaseTextView btv_picPhone;


        public VH(View itemView) {
            super(itemView);
            btv_officerCount2 = itemView.findViewById(R.id.btv_officerCount2);
            btv_sortNo = itemView.findViewById(R.id.btv_sortNo);
            btv_name = itemView.findViewById(R.id.btv_name);
            btv_officerCount = itemView.findViewById(R.id.btv_officerCount);
            btv_picName = itemView.findViewById(R.id.btv_picName);
            btv_workerCount = itemView.findViewById(R.id.btv_workerCount);
            btv_picPhone = itemView.findViewById(R.id.btv_picPhone);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
//                    查看维修组详情——选中维修组
                    if(((Activity)context).getIntent().getIntExtra("select",0) == 1) {
                        ((ActivityRepairGroup)context).getAcceptTeamSet(map);
                    } else if (type == 1) {
                        // Reached only when select is not 1 and type is 1, so for any other type a
                        // row tap does nothing.
                        Intent intent = new Intent();
                        intent.putExtra("id", StringUtil.formatNullTo_(map.get("id")));
                        intent.setClass(context, ActivityAddRepairGroup.class);
                        ((Activity) context).startActivityForResult(intent, 1);
                    }
                }
            });

//            受理人
            btv_officerCount2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    if (((Activity)context).getIntent().getIntExtra("select",0) ==1) {

                    } else {
                        // In select mode this tap has no effect. Otherwise the acceptor screen
                        // gets the id and the type, both as strings, and the host receives the
                        // result under request code 1.
                        Intent intent = new Intent();
                        intent.putExtra("id", StringUtil.formatNullTo_(map.get("id")));
                        intent.putExtra("type", StringUtil.formatNullTo_(type));
                        intent.setClass(context, ActivityRepairWorkAcceptor.class);
                        ((Activity) context).startActivityForResult(intent, 1);
                    }
                }
            });
//      受理人
            btv_officerCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    // With type 0 this line shows collegeName rather than a count, so taps on it
                    // are ignored.
                    if (type ==0) return;
                    else {
                        Map map = (Map) list.get(position);
                        if (((Activity)context).getIntent().getIntExtra("select",0) ==1) {

                        } else {
                            // type 不为 0 时跳转受理人界面
                            Intent intent = new Intent();
                            intent.putExtra("id", StringUtil.formatNullTo_(map.get("id")));
                            intent.putExtra("type", StringUtil.formatNullTo_(type));
                            intent.setClass(context, ActivityRepairWorkAcceptor.class);
                            ((Activity) context).startActivityForResult(intent, 1);
                        }
                    }
                }
            });
//            维修工
            btv_workerCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;

                    Map map = (Map) list.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("id", StringUtil.formatNullTo_(map.get("id")));
                    // Passes the host's select and json extras through unchanged, so the worker
                    // screen opens in the same mode as this one.
                    intent.putExtra("select",((Activity)context).getIntent().getIntExtra("select",0));
                    intent.putExtra("json",((Activity)context).getIntent().getStringExtra("json"));
                    intent.putExtra("type","" + type);
                    intent.setClass(context, ActivityRepairWorkAdmin.class);
                    // The host receives the result under request code 2 in select mode and under 1
                    // otherwise, which keeps the two cases apart in its result handling.
                    if (((Activity)context).getIntent().getIntExtra("select",0) ==1) {
                        ((Activity)context).startActivityForResult(intent,2);
                    } else {
                        ((Activity)context).startActivityForResult(intent,1);
                    }
                }
            });
        }
    }
}
