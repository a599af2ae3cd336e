/*
 * Shows named rows with an on/off switch and opens an edit screen when a row is tapped. Binding
 * takes the name and the "enable" flag from each element through JsonHelper, resetting the switch
 * before it applies the flag. Tapping a row turns that element into JSON and starts
 * ActivityWxSettingTxglAdd for a result with request code 1 from the hosting
 * ActivityWxSettingTxgl, so the outcome arrives in that activity's result callback. The Context
 * must be that activity and each element a Map.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.swh.SwitchHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.weixiu.ActivityWxSettingTxgl;
import com.pribetro.school.view.weixiu.ActivityWxSettingTxglAdd;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterWxSettingTxgl extends RecyclerView.Adapter
{
    private Context context;
    private List list;

    public AdapterWxSettingTxgl(Context context, List list)
    {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // A null parent means the layout manager's default params replace the root's layout_*
        // attributes from item_wxsetting_txgl.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_wxsetting_txgl, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        final Map map = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;
        // A missing "name" becomes the text "null" before formatting, since "" + null yields
        // "null".
        vh.item_wxsetting_txgl_name.setText(StringUtil.formatNullTo_("" + map.get("name")));
        // A missing or non-Boolean "enable" throws inside the try and leaves the switch unchecked.
        // The switch is cleared first so a recycled holder does not keep the previous row's state.
        vh.item_wxsetting_txgl_switch.setChecked(false);
        try
        {
            boolean enable = (boolean) map.get("enable");
            vh.item_wxsetting_txgl_switch.setChecked(enable);
        } catch (Exception e)
        {
        }
    }

    @Override
    public int getItemCount()
    {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder
    {
        BaseTextView item_wxsetting_txgl_name;
        SwitchCompat item_wxsetting_txgl_switch;

        public VH(View itemView)
        {
            super(itemView);

            item_wxsetting_txgl_name = itemView.findViewById(R.id.item_wxsetting_txgl_name);
            item_wxsetting_txgl_switch = itemView.findViewById(R.id.item_wxsetting_txgl_switch);

            // Styling is applied once when the holder is created, so a recycled holder keeps it
            // without being styled again.
            SwitchHelper switchHelper = new SwitchHelper(item_wxsetting_txgl_switch);
            switchHelper.setClassicalStyle();

            item_wxsetting_txgl_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION)
                    {
                        return;
                    }
                    Map map = (Map) list.get(position);
                }
            });

            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    int position = getAdapterPosition();
                    // list.get(-1) would throw.
                    if (position == RecyclerView.NO_POSITION)
                    {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    // Request code 1 is what ActivityWxSettingTxgl receives back when the edit
                    // screen finishes.
                    Intent intent = new Intent(context, ActivityWxSettingTxglAdd.class);
                    // The row travels as a JSON string under the "data" extra, so the edit screen
                    // gets a serialised snapshot and cannot change this Map directly.
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                    ((ActivityWxSettingTxgl) context).startActivityForResult(intent, 1);
                }
            });

        }
    }


}
