/*
 * Sets up a list with two view types for adding team members, with a group holder and a child
 * holder that each cache the views of one row layout. onCreateViewHolder picks the layout from the
 * view type. getItemViewType defers to the base class, so the view type comes from RecyclerView's
 * default. The row count comes straight from the size of the supplied list.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;

public class AdapterTeamAdd extends RecyclerView.Adapter {
    private Context context;
    /**
     * The row data; only its size is read, through getItemCount.
     */
    private List list;

    public AdapterTeamAdd(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 0 inflates the group layout and 1 the child layout; any other value returns
        // null.
        if(viewType==0){
            return new VH_Group(LayoutInflater.from(context).inflate(R.layout.item_team_add_g, null));
        }else if(viewType==1){
            return new VH_Group(LayoutInflater.from(context).inflate(R.layout.item_team_add_c, null));
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Caches the check text, label and container of a group row, looked up once per holder so
     * later binds need no findViewById.
     */
    private class VH_Group extends RecyclerView.ViewHolder {
        TextView item_team_add_g_check;
        BaseTextView item_team_add_g_tv;
        RelativeLayout item_team_add_g_rl;

        public VH_Group(View itemView) {
            super(itemView);
            item_team_add_g_check = itemView.findViewById(R.id.item_team_add_g_check);
            item_team_add_g_tv = itemView.findViewById(R.id.item_team_add_g_tv);
            item_team_add_g_rl = itemView.findViewById(R.id.item_team_add_g_rl);
        }
    }

    /**
     * Holds the check mark, icon, name, status, sex and age views of a child row, found once when
     * the holder is created.
     */
    private class VH_Child extends RecyclerView.ViewHolder {
        TextView item_team_add_c_check;
        ImageView item_team_add_c_icon;
        BaseTextView item_team_add_c_name;
        TextView item_team_add_c_status;
        BaseTextView item_team_add_c_sex;
        BaseTextView item_team_add_c_age;

        public VH_Child(View itemView) {
            super(itemView);
            item_team_add_c_check = itemView.findViewById(R.id.item_team_add_c_check);
            item_team_add_c_icon = itemView.findViewById(R.id.item_team_add_c_icon);
            item_team_add_c_name = itemView.findViewById(R.id.item_team_add_c_name);
            item_team_add_c_status = itemView.findViewById(R.id.item_team_add_c_status);
            item_team_add_c_sex = itemView.findViewById(R.id.item_team_add_c_sex);
            item_team_add_c_age = itemView.findViewById(R.id.item_team_add_c_age);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }
}
