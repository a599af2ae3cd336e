/*
 * Shows permission names with switches whose on/off state lives in each list element under the key
 * "c". Binding reads c into the switch, and toggling the switch writes it back, so the list itself
 * records what the user chose. canEdit must be set before holders are created, because each holder
 * reads it only once.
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

public class AdapterYhpPermissions extends RecyclerView.Adapter {
    private List list;
    private Context context;
    /**
     * Defaults to true. A holder reads it only in its constructor, so changing it after holders
     * exist affects only holders created later.
     */
    private boolean canEdit=true;
    public AdapterYhpPermissions(Context context,List list){
        this.list=list;
        this.context=context;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent means the item root's layout_* attributes are not applied.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_yhp_permissons,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map item=JsonHelper.getInstance().objToMap(list.get(position));
        VH vh=(VH)holder;
        vh.item_yhp_permissions_name.setText(""+item.get("name"));
        // A missing "c" shows the switch off; a present value must be a Boolean, or the cast
        // throws.
        boolean c=false;
        if(item.get("c")!=null){
            c=(boolean)item.get("c");
        }
        vh.item_yhp_permissions_switch.setChecked(c);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    private class VH extends RecyclerView.ViewHolder{
        BaseTextView item_yhp_permissions_name;
        SwitchCompat item_yhp_permissions_switch;
        public VH(View itemView) {
            super(itemView);
            item_yhp_permissions_name=(BaseTextView)itemView.findViewById(R.id.item_yhp_permissions_name);
            item_yhp_permissions_switch=(SwitchCompat)itemView.findViewById(R.id.item_yhp_permissions_switch);
            item_yhp_permissions_switch.setEnabled(canEdit);
            new SwitchHelper(item_yhp_permissions_switch).setClassicalStyle();
            // The listener is attached once per holder and looks up the row at the time of the
            // change, so a recycled holder writes to the row it currently shows.
            item_yhp_permissions_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int position=getAdapterPosition();
                    if(position==RecyclerView.NO_POSITION){
                        return;
                    }
                    Map item=(Map)list.get(position);
                    // Writes the new state into the element itself under the same key binding
                    // reads, so a row that scrolls away and back keeps its state and the list's
                    // owner can read the choices; elements must be mutable maps.
                    item.put("c",isChecked);
                }
            });
        }
    }
    /**
     * Returns the flag only; it does not reflect the state of switches already created.
     */
    public boolean isCanEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }
}
