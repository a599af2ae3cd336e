/*
 * Shows a list of named permissions, each with a switch, and keeps each switch's state in its list
 * item under the key "c". onBindViewHolder reads the item through JsonHelper.objToMap to fill in
 * the name and the switch. The switch listener writes back by casting the list item itself to Map,
 * so items must be Maps for toggles to be stored. The adapter-wide canEdit flag is read only once,
 * when a holder is built, so setCanEdit has to be called before the list creates its rows.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.swh.SwitchHelper;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterZhaoBiaoPermissions extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * Defaults to true, so switches are enabled unless setCanEdit(false) comes first.
     */
    private boolean canEdit = true;

    public AdapterZhaoBiaoPermissions(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_zhaobiao_permissons, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.item_zhaobiao_permissions_name.setText(map.get("name") + "");

        // A missing "c" counts as off, so a new item shows an unchecked switch.
        boolean c = false;
        if (map.get("c") != null) {
            c = (boolean) map.get("c");
        }
        // On a recycled holder this can fire the checked listener, which stores the shown value
        // under "c" for this row.
        vh.item_zhaobiao_permissions_switch.setChecked(c);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_zhaobiao_permissions_name;
        SwitchCompat item_zhaobiao_permissions_switch;

        public VH(final View itemView) {
            super(itemView);
            item_zhaobiao_permissions_name = itemView.findViewById(R.id.item_zhaobiao_permissions_name);
            item_zhaobiao_permissions_switch = itemView.findViewById(R.id.item_zhaobiao_permissions_switch);
            // Applied only here, when the holder is created; rows already built keep the value
            // they were created with.
            item_zhaobiao_permissions_switch.setEnabled(canEdit);
            //设置switch经典样式
            SwitchHelper switchHelper = new SwitchHelper(item_zhaobiao_permissions_switch);
            switchHelper.setClassicalStyle();
            item_zhaobiao_permissions_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the row is gone or not yet laid out; the toggle is
                    // then not stored.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    map.put("c", isChecked);
                }
            });
        }
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    /**
     * Existing rows are not rebound, so only holders created after this call pick up the new
     * value.
     */
    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }
}
