/*
 * Lists rows in a RecyclerView by turning each list element into a map with JsonHelper and filling
 * six text views from its "name", "structure" and count keys. The numeric "structure" code becomes
 * a fixed label during binding. Tapping a row starts ActivitySpaceUsageTypeSettingsFloor for a
 * result with request code 1 and passes the row's id, name and structure, so the Context given to
 * the constructor has to be an Activity.
 */
package com.pribetro.school.view.setting.lx.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.lx.ActivitySpaceUsageTypeSettingsFloor;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterSpaceUsageTypeSettingsItem extends RecyclerView.Adapter {
    private Context context;
    /**
     * Elements are read as maps by key, and getItemCount returns this list's size.
     */
    private List list;

    private int type = 1;

    public AdapterSpaceUsageTypeSettingsItem(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public void setType(int type) {
        this.type = type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_space_usage_type_settings_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH viewHolder = (VH) holder;
        Map objToMap = JsonHelper.getInstance().objToMap(list.get(position));
        // The three leading spaces indent the name inside its cell.
        viewHolder.btv_name.setText("   " + StringUtil.formatNullTo_(objToMap.get("name")));

        // Codes "1" to "5" each get a fixed label. Any other value clears the text, so a recycled
        // holder does not keep the label of the row it showed before.
        switch (StringUtil.formatNullTo_(objToMap.get("structure"))) {
            case "1":
                viewHolder.btv_structure.setText("过道筒子楼");
                break;
            case "2":
                viewHolder.btv_structure.setText("多单元板式楼");
                break;
            case "3":
                viewHolder.btv_structure.setText("点式楼");
                break;
            case "4":
                viewHolder.btv_structure.setText("楼外设施");
                break;
            case "5":
                viewHolder.btv_structure.setText("单面楼");
                break;
            default:
                viewHolder.btv_structure.setText("");
                break;
        }

        // Counts are shown exactly as formatted by StringUtil, without parsing, so non-numeric
        // values pass through unchanged.
        viewHolder.btv_roomAllCount.setText(StringUtil.formatNullTo_(objToMap.get("roomAllCount")));
        viewHolder.btv_functionCount.setText(StringUtil.formatNullTo_(objToMap.get("functionCount")));

        viewHolder.btv_setUseTypeCount.setText(StringUtil.formatNullTo_(objToMap.get("setUseTypeCount")));

        viewHolder.btv_unSetUseTypeCount.setText(StringUtil.formatNullTo_(objToMap.get("unSetUseTypeCount")));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the six cells once per inflated row and attaches the click handler, which reads the
     * adapter's list and context through the enclosing instance.
     */
    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_name;
        BaseTextView btv_structure;
        BaseTextView btv_roomAllCount;
        BaseTextView btv_functionCount;
        BaseTextView btv_setUseTypeCount;
        BaseTextView btv_unSetUseTypeCount;

        public VH(View itemView) {
            super(itemView);

            btv_name = (BaseTextView)itemView.findViewById(R.id.btv_name);
            btv_structure = (BaseTextView)itemView.findViewById(R.id.btv_structure);
            btv_roomAllCount = (BaseTextView)itemView.findViewById(R.id.btv_roomAllCount);
            btv_functionCount = (BaseTextView)itemView.findViewById(R.id.btv_functionCount);
            btv_setUseTypeCount = (BaseTextView)itemView.findViewById(R.id.btv_setUseTypeCount);
            btv_unSetUseTypeCount = (BaseTextView)itemView.findViewById(R.id.btv_unSetUseTypeCount);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time rather than captured at bind time, so it
                    // follows inserts and removals made since the row was bound.
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder is not bound to a row, for example during
                    // a removal animation, so the tap is ignored.
                    if (position == RecyclerView.NO_POSITION) return;

                    Map objToMap = (Map) list.get(position);
                    Intent intent = new Intent(context, ActivitySpaceUsageTypeSettingsFloor.class);
                    // Both extras go out as strings formatted by StringUtil.
                    intent.putExtra("id", StringUtil.formatNullTo_(objToMap.get("id")));
                    intent.putExtra("name", StringUtil.formatNullTo_(objToMap.get("name")));
                    // 单边楼的结构传值1,单边楼
                    if ("5".equals(StringUtil.formatNullTo_(objToMap.get("structure")))) {
                        // Code "5" is sent as structure "1", so the int flag isDanBian = 1 is the
                        // only thing that tells it apart from a row whose code really is "1". Any
                        // other code is passed through as its string.
                        intent.putExtra("structure", "1");
                        intent.putExtra("isDanBian", 1);
                    } else {
                        intent.putExtra("structure", StringUtil.formatNullTo_(objToMap.get("structure")));
                    }
                    ((Activity)context).startActivityForResult(intent, 1);
                }
            });
        }
    }
}
