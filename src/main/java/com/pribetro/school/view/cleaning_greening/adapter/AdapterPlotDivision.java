/*
 * Lists plot blocks, showing type, area name, block number and name, area and manager for each Map
 * row. Tapping the manager offers two choices. The first calls the fragment's getNJBJ with the row
 * position. The second opens ActivityManagementProtectionPersonnel for result with request code 2.
 * Tapping elsewhere on the row opens ActivityPlotDivisionDetails for result with request code 1,
 * passing the row as JSON and its numeric type. Both launches cast the context to Activity.
 */
package com.pribetro.school.view.cleaning_greening.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.cleaning_greening.ActivityManagementProtectionPersonnel;
import com.pribetro.school.view.cleaning_greening.ActivityPlotDivisionDetails;
import com.pribetro.school.view.cleaning_greening.FragmentPlotDivision;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterPlotDivision extends RecyclerView.Adapter {
    private Context context;
    private List list;

    /**
     * Receives the first dialog choice; it is kept apart from the context that launches the
     * activities.
     */
    private FragmentPlotDivision fragmentPlotDivision;

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AdapterPlotDivision(Context context, List list, FragmentPlotDivision fragmentPlotDivision) {
        this.context = context;
        this.list = list;
        this.fragmentPlotDivision = fragmentPlotDivision;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_plot_division, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every element must be a Map, or the cast throws.
        Map map = (Map) list.get(position);

        VH vh = (VH) holder;

        vh.btv_num.setText(StringUtil.formatNullTo_(position+1));                       // 序号
        // "1" maps to 保洁 and "2" to 绿化; any other value, including a missing one, shows 保洁+绿化.
        vh.btv_type.setText("1".equals(StringUtil.formatNullTo_(map.get("type"))) ? "保洁" : "2".equals(StringUtil.formatNullTo_(map.get("type"))) ? "绿化" : "保洁+绿化");     // 类型
        vh.btv_levelName.setText(StringUtil.formatNullTo_(map.get("levelName")));        // 片区
        vh.btv_blockNum.setText(StringUtil.formatNullTo_(map.get("blockNum")));         // 地块编号
        vh.btv_blockName.setText(StringUtil.formatNullTo_(map.get("blockName")));
        vh.btv_area.setText(StringUtil.formatNullTo_(map.get("area")));
        vh.btv_managerName.setText(StringUtil.formatNullTo_(map.get("managerName")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_num;           // 序号
        BaseTextView btv_type;          // 类型
        BaseTextView btv_levelName;     // 片区
        BaseTextView btv_blockNum;      // 地块编号
        BaseTextView btv_blockName;
        BaseTextView btv_area;
        BaseTextView btv_managerName;

        public VH(View itemView) {
            super(itemView);
            btv_num = itemView.findViewById(R.id.btv_num);
            btv_type = itemView.findViewById(R.id.btv_type);
            btv_levelName = itemView.findViewById(R.id.btv_levelName);
            btv_blockNum = itemView.findViewById(R.id.btv_blockNum);
            btv_blockName = itemView.findViewById(R.id.btv_blockName);
            btv_area = itemView.findViewById(R.id.btv_area);
            btv_managerName = itemView.findViewById(R.id.btv_managerName);

            btv_managerName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dialog item indexes follow this array: 0 is 自维护 and 1 is 专人维护.
                    String[] ss = {"自维护", "专人维护"};
                    new AlertDialog.Builder(context).setIcon(R.mipmap.ic_launcher).setItems(ss, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The position is read when an option is picked, not when the dialog
                            // opened. The dialog is built from this holder, so it refers to the
                            // row the holder shows at that moment.
                            int posi = getAdapterPosition();
                            if (posi == RecyclerView.NO_POSITION) {
                                return;
                            }
                            if (i == 0) {
                                fragmentPlotDivision.getNJBJ(posi);
                            } else {
                                Intent intent = new Intent();

                                // The row position is sent with the intent. Request code 2 keeps
                                // this result apart from the details screen's request code 1.
                                intent.putExtra("page", 1);
                                intent.putExtra("position", posi);      // 位置

                                intent.setClass(context, ActivityManagementProtectionPersonnel.class);
                                ((Activity) context).startActivityForResult(intent, 2);
                            }
                        }
                    }).create().show();
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int posi = getAdapterPosition();
                    if (posi == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(posi);

                    Intent intent = new Intent();

                    // 地块详情
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                    // type must be an integer string. A missing or non-numeric type is left out,
                    // so the details screen opens with its own default type.
                    try {
                        intent.putExtra("type", Integer.parseInt(StringUtil.formatNullTo_(map.get("type"))));
                    } catch (NumberFormatException e) {
                        // A parse failure is only logged. The intent is still sent, just without
                        // the type extra. Example: "2" sends 2, while "abc" sends no type.
                        e.printStackTrace();
                    }

                    // The context is cast to Activity, and a non-Activity context throws
                    // ClassCastException.
                    intent.setClass(context, ActivityPlotDivisionDetails.class);
                    ((Activity) context).startActivityForResult(intent, 1);
                }
            });
        }
    }
}
