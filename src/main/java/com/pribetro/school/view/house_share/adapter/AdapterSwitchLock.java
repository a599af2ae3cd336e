/*
 * Lists locks in item_switch_lock rows and reports row taps through an optional ClickInterface.
 * Each element of the caller's list is cast to a map whose alias, lock name, person name and
 * install date fill the row. A click listener on the row layout passes the view and the position
 * to whatever callback is registered when the tap happens.
 */
package com.pribetro.school.view.house_share.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;

import java.util.List;
import java.util.Map;

public class AdapterSwitchLock extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private ClickInterface clickInterface;

    /**
     * Receives the tapped row's view and its adapter position at bind time.
     */
    public interface ClickInterface{
        void onItemClick(View view, int position);
    }

    /**
     * The listener reads this field only when a row is tapped, so a callback registered after
     * binding still receives taps on rows already shown.
     */
    public void setOnclick(ClickInterface clickInterface){
        this.clickInterface = clickInterface;
    }


    public AdapterSwitchLock(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 绑定要显示的item布局
        View view = LayoutInflater.from(context).inflate(R.layout.item_switch_lock, parent, false);
        return new lockRecord(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        Map<String, Object> map = (Map<String, Object>) list.get(position);
        lockRecord mHolder = (lockRecord) holder;

        mHolder.tv_lockAliasName.setText(StringUtil.formatNullTo_(map.get("lockAliasName")));
        // The labels mean "Bluetooth ID:" and "Person in charge:". Joining them before
        // formatNullTo_ means the argument is never null, so a missing value shows as the label
        // followed by "null".
        mHolder.tv_lockName.setText(StringUtil.formatNullTo_( "蓝牙ID:" +
                map.get("lockName")));
        mHolder.tv_name.setText(StringUtil.formatNullTo_("负责人:" +
                map.get("principalMemberName")));
        mHolder.tv_time.setText(StringUtil.formatNullTo_(map.get("installDate")));

        // A new listener is set on every bind and replaces the old one on the reused holder. Each
        // listener captures the position it was bound with.
        mHolder.ly_switch_lock_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When no callback is registered, taps are ignored.
                if(clickInterface != null){
                    clickInterface.onItemClick(view,position);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class lockRecord extends RecyclerView.ViewHolder {
        TextView tv_lockAliasName, tv_lockName, tv_name, tv_time ;
        LinearLayout ly_switch_lock_item;
        public lockRecord(View itemView) {
            super(itemView);


            tv_lockAliasName = itemView.findViewById(R.id.tv_lockAliasName);
            tv_lockName = itemView.findViewById(R.id.tv_lockName);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            ly_switch_lock_item = itemView.findViewById(R.id.ly_switch_lock_item);

        }
    }
}
