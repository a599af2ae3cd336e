/*
 * Shows the classes of one session as selectable cells. Depending on the host activity's isSingle
 * extra, a tap either returns one class at once or toggles the cell on and off. Each element is a
 * map whose className is the cell text and whose isChecked value decides whether the cell uses the
 * highlighted background with white text. In single-select mode the tapped className is written
 * into cMap, the session map supplied by AdapterSelectClassItem, which is serialised to JSON as
 * the activity result before the activity finishes. In multi-select mode the flag is flipped in
 * the list map in place, and only that cell is rebound.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterSelectClassGrid extends RecyclerView.Adapter {

    private Context context;
    private List list;
    private int type;

    /**
     * Parent map that a single-select tap writes into and returns; setcMap must run before such a
     * tap, or the put is made on null.
     */
    private Map cMap;

    /**
     * Returns this so it can be chained right after the constructor, as the parent adapter does.
     */
    public AdapterSelectClassGrid setcMap(Map cMap) {
        this.cMap = cMap;
        return this;
    }

    public int getType() {
        return type;
    }

    public AdapterSelectClassGrid setType(int type) {
        this.type = type;
        return this;
    }

    public AdapterSelectClassGrid(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false keeps the layout params from the item XML,
        // and RecyclerView attaches the view itself.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_classroom_item_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderOrg, int position) {
        final VH holder = (VH) holderOrg;
        final Map<String, Object> map = (Map<String, Object>) list.get(position);

        String className = StringUtil.formatNullTo_(map.get("className"));
        holder.btv_roomNum.setText(className);

        String state = StringUtil.formatNullTo_(map.get("isChecked"));
        // A formatted value of "1" draws the selected style; any other value draws the plain one.
        if ("1".equals(state)) {
            holder.btv_roomNum.setBackgroundResource(R.drawable.bg_cheng_yuan2);
            holder.btv_roomNum.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.btv_roomNum.setBackgroundResource(R.drawable.bg_bai_bai2);
            holder.btv_roomNum.setTextColor(context.getResources().getColor(R.color.text_black));
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_roomNum;

        public VH(View itemView) {
            super(itemView);
            btv_roomNum = itemView.findViewById(R.id.btv_roomNum);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map<String, Object> map = (Map<String, Object>) list.get(position);

                    // Read from the host activity's intent on each tap; any value but 1, including
                    // a missing extra, selects multi-select mode.
                    int isSingle = ((Activity) context).getIntent().getIntExtra("isSingle", 0); //是否单选
                    if (isSingle == 1) {
                        cMap.put("className", map.get("className"));
                        Intent intent = new Intent();
                        intent.putExtra("data", JsonHelper.getInstance().mapToJson(cMap));
                        ((Activity) context).setResult(Activity.RESULT_OK, intent);
                        ((Activity) context).finish();
                    } else {
                        String state = StringUtil.formatNullTo_(map.get("isChecked"));
                        if ("1".equals(state)) {
                            // The flag is stored as an int here, and the next bind reads it back
                            // through StringUtil.formatNullTo_ and compares the result against
                            // "1".
                            map.put("isChecked", 0);
                        } else {
                            map.put("isChecked", 1);
                        }
                        // Rebinding just this position redraws its new colours without refreshing
                        // the other cells.
                        notifyItemChanged(position);
                    }


                }
            });
        }
    }
}
