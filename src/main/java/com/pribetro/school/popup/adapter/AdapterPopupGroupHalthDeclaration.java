/*
 * Renders a tree of organisations as nested lists. Each row shows a name and, when the entry has
 * childOrgs, a RecyclerView that holds a new instance of this same adapter for those children.
 * type counts the depth, starting at 1 and growing by one per level, and it decides indentation
 * and style. Tapping the arrow flips a row's isChecked flag, which collapses or expands its
 * children. A tap on a row without children is handed to the hosting
 * ActivityGroupHealthDeclaration.
 */
package com.pribetro.school.popup.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.person_mag.lx.ActivityGroupHealthDeclaration;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterPopupGroupHalthDeclaration extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * This is the depth of this list: 1 for the top level, 2 for its children, and 3 or more below
     * that.
     */
    private int type = 1;
    public AdapterPopupGroupHalthDeclaration(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public AdapterPopupGroupHalthDeclaration setType(int idx) {
        this.type = idx;
        return this;
    }

    private class VH extends RecyclerView.ViewHolder {
        private ImageView iv_open;
        private BaseRecyclerView brv_list;
        BaseTextView btv_name;

        public VH(View itemView) {
            super(itemView);
            brv_list = itemView.findViewById(R.id.brv_list);
            // Each row holder has its own child list and layout manager, set once when the holder
            // is created.
            brv_list.setLayoutManager(new LinearLayoutManager(context));
            btv_name = itemView.findViewById(R.id.btv_name);
            iv_open = itemView.findViewById(R.id.iv_open);
            iv_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION covers clicks that arrive while the row
                    // is being removed or rebound.
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map)list.get(position);
                    // An isChecked value of "1" means collapsed. Anything else, including a
                    // missing value, counts as expanded, so a fresh tree opens fully.
                    if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
                        map.put("isChecked",0);
                    }else{
                        map.put("isChecked",1);
                    }
                    // Rebinding the row applies the new icon and the new visibility of the child
                    // list.
                    notifyItemChanged(position);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if(position == RecyclerView.NO_POSITION) return;
                    Map map = (Map)list.get(position);
                    List childOrgs = JsonHelper.getInstance().objToList(map.get("childOrgs"));
                    // Only leaf rows reach the activity; rows with children respond to the arrow
                    // alone. context is cast to ActivityGroupHealthDeclaration here, so the
                    // adapter must be created with that activity.
                    if (childOrgs.size() != 0) return;
                    ((ActivityGroupHealthDeclaration)context).itemOnClick(map);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_popup_group_health_declaration, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        List childOrgs = JsonHelper.getInstance().objToList(map.get("childOrgs"));
        // A fresh child adapter, one level deeper, is built on every bind, so a change in a child
        // list shows once the parent row is rebound.
        vh.brv_list.setAdapter(new AdapterPopupGroupHalthDeclaration(context,childOrgs).setType(type+1));
        if (childOrgs.size() == 0){
            vh.iv_open.setVisibility(View.INVISIBLE);
            vh.brv_list.setVisibility(View.GONE);
        }else{
            vh.iv_open.setVisibility(View.VISIBLE);
        }
        // This check runs after the leaf check and overrides its visibility. Collapsed hides the
        // child list and shows the zhedie icon; otherwise the row shows zhankai and a visible
        // list.
        if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
            vh.brv_list.setVisibility(View.GONE);
            vh.iv_open.setImageResource(R.drawable.zhedie);
        }else{
            vh.iv_open.setImageResource(R.drawable.zhankai);
            vh.brv_list.setVisibility(View.VISIBLE);
        }
        // For example, top rows (type 1) are bold with no indent. Their children (type 2) get
        // three leading spaces and a white background. Grandchildren (type 3) and deeper get seven
        // spaces instead.
        if (type > 1){
            vh.btv_name.setText("   " + StringUtil.formatNullTo_(map.get("name")));
            vh.itemView.setBackgroundResource(R.color.white);
            if (type > 2){
                vh.btv_name.setText("       " + StringUtil.formatNullTo_(map.get("name")));
            }
        }else{
            vh.btv_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
