/*
 * Shows user applications as two kinds of rows: label rows that print a group name, and applicant
 * rows that print name, sex, ID number and role. getItemViewType reads each entry's "type" value
 * to pick the kind. onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it
 * from the same entry. Tapping an applicant's role cell hands that entry to the owning fragment's
 * changeRole, so the fragment and the adapter share one list and its positions.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.yihaopin.FragmentYHP_xtqx_yhsq;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * 用户申请
 */
public class AdapterYhsq extends RecyclerView.Adapter {
    private Context context;
    /**
     * Entries are Maps keyed by field name. The adapter only reads them, so whoever changes the
     * list must also notify the adapter.
     */
    private List list;
    private FragmentYHP_xtqx_yhsq fragmentYHP_xtqx_yhsq;

    public AdapterYhsq(Context context, List list, FragmentYHP_xtqx_yhsq fragmentYHP_xtqx_yhsq) {
        this.context = context;
        this.list = list;
        this.fragmentYHP_xtqx_yhsq = fragmentYHP_xtqx_yhsq;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only 0 and 1 reach this method, because getItemViewType returns nothing else.
        if (viewType==0){
            return new VH_Lable(LayoutInflater.from(context).inflate(R.layout.item_yhsq_lable,null));
        }else if (viewType==1){
            return new VH(LayoutInflater.from(context).inflate(R.layout.item_yhsq,null));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VH_Lable) {
            VH_Lable vh_lable = (VH_Lable) holder;
            Map map = (Map) list.get(position);
            // A missing "rname" shows the text "null", because string concatenation renders null
            // that way.
            vh_lable.item_yhsq_lable_name.setText("" + map.get("rname"));
        }else if (holder instanceof VH){
            VH vh = (VH) holder;
            Map map = (Map) list.get(position);
            vh.item_ygsq_name.setText(StringUtil.formatNullTo_("" + map.get("uname")));
            String sex = "" + map.get("sex");
            // Sex codes: "0" shows 男 and "1" shows 女. Any other value, including a missing one
            // that concatenates to "null", leaves the cell blank.
            if (sex.equals("0")) {
                sex = "男";
            } else if (sex.equals("1")) {
                sex = "女";
            } else {
                sex = "";
            }
            vh.item_ygsq_sex.setText(sex);
            vh.item_ygsq_idnum.setText(StringUtil.formatNullTo_("" + map.get("identityNo")));

            String role = "";
            // Without a role the cell shows the prompt 请选择角色. This is the same cell whose tap
            // calls changeRole.
            if (map.get("role")!= null) {
                role += map.get("role");
            }else{
                role="请选择角色";
            }
            vh.item_ygsq_role.setText(StringUtil.formatNullTo_(role));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: type "0" gives a label row (0), while "1", any other value or a missing key
        // gives an applicant row (1). Binding casts entries straight to Map, so entries must
        // already be Maps even though objToMap is used here.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        if (("" + map.get("type")).equals("0")) {
            return 0;
        } else if (("" + map.get("type")).equals("1")) {

        }
        return 1;
    }

    private class VH extends RecyclerView.ViewHolder {

        BaseTextView item_ygsq_name, item_ygsq_sex, item_ygsq_idnum, item_ygsq_role;

        public VH(View itemView) {
            super(itemView);
            item_ygsq_name = (BaseTextView) itemView.findViewById(R.id.item_ygsq_name);
            item_ygsq_sex = (BaseTextView) itemView.findViewById(R.id.item_ygsq_sex);
            item_ygsq_idnum = (BaseTextView) itemView.findViewById(R.id.item_ygsq_idnum);
            item_ygsq_role = (BaseTextView) itemView.findViewById(R.id.item_ygsq_role);
            item_ygsq_role.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // The adapter position is NO_POSITION while the row is being removed or before
                    // layout, so the tap is ignored instead of indexing the list with -1.
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    fragmentYHP_xtqx_yhsq.changeRole(map);
                }
            });
        }
    }

    private class VH_Lable extends RecyclerView.ViewHolder {
        BaseTextView item_yhsq_lable_name;

        public VH_Lable(View itemView) {
            super(itemView);
            item_yhsq_lable_name = (BaseTextView) itemView.findViewById(R.id.item_yhsq_lable_name);
        }
    }
}
