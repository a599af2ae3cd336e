/*
 * Shows a mixed list in which each map is either a section label or a user row, depending on its
 * "type" entry. getItemViewType turns type "0" into a label holder and every other value into a
 * user holder, and onCreateViewHolder builds the matching view. User rows show name, sex, ID
 * number and role, and tapping the role hands that row's map to
 * FragmentZhaoBiao_xtqx_yhsq.changeRole.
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
import com.pribetro.school.view.zhaobiao.FragmentZhaoBiao_xtqx_yhsq;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterZhaoBiaoYhsq extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private FragmentZhaoBiao_xtqx_yhsq fragmentZhaoBiao_xtqx_yhsq;


    public AdapterZhaoBiaoYhsq(Context context, List list, FragmentZhaoBiao_xtqx_yhsq fragmentZhaoBiao_xtqx_yhsq) {
        this.context = context;
        this.list = list;
        this.fragmentZhaoBiao_xtqx_yhsq = fragmentZhaoBiao_xtqx_yhsq;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only 0 and 1 can arrive here, since getItemViewType returns nothing else, so the null
        // return is never reached.
        if (viewType == 0) {
            return new VH_Lable(LayoutInflater.from(context).inflate(R.layout.item_zhaobiao_yhsq_lable, null));
        }
        if (viewType == 1) {
            return new VH(LayoutInflater.from(context).inflate(R.layout.item_zhaobiao_yhsq, null));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VH_Lable) {
            VH_Lable vh_lable = (VH_Lable) holder;
            Map map = (Map) list.get(position);
            // The label skips formatNullTo_, so a missing rname shows as the text "null".
            vh_lable.item_zhaobiao_yhsq_lable_name.setText("" + map.get("rname"));
        } else if (holder instanceof VH) {
            VH vh = (VH) holder;
            Map map = (Map) list.get(position);
            vh.item_zhaobiao_ygsq_name.setText(StringUtil.formatNullTo_("" + map.get("uname")));
            // "0" shows 男 and "1" shows 女; any other value, including a missing key, which becomes
            // "null", leaves the field blank.
            String sex = "" + map.get("sex");
            String sex_ = "";
            if (sex.equals("0")) {
                sex_ = "男";
            } else if (sex.equals("1")) {
                sex_ = "女";
            }
            vh.item_zhaobiao_ygsq_sex.setText(sex_);
            // The "no" entry is preferred; "eIdcard" is used only when "no" formats to an empty
            // string.
            String idNum = StringUtil.formatNullTo_("" + map.get("no"));
            if (idNum.equals("")) {
                idNum = StringUtil.formatNullTo_("" + map.get("eIdcard"));
            }

            vh.item_zhaobiao_ygsq_idnum.setText("身份证 " + idNum);
            // A null role shows this prompt text, so the field is never empty and stays tappable.
            String role = "请选择角色";
            if (map.get("role") != null) {
                role = "" + map.get("role");
            }
            vh.item_zhaobiao_ygsq_role.setText(StringUtil.formatNullTo_(role));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than "0", including a missing one, falls through to 1; the empty "1"
        // branch changes nothing. E.g. type 0 gives a label, type 1 or 2 a user row.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        if (("" + map.get("type")).equals("0")) {
            return 0;
        } else if (("" + map.get("type")).equals("1")) {
        }
        return 1;
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_zhaobiao_ygsq_name;
        BaseTextView item_zhaobiao_ygsq_role;
        BaseTextView item_zhaobiao_ygsq_sex;
        BaseTextView item_zhaobiao_ygsq_idnum;

        public VH(View itemView) {
            super(itemView);
            item_zhaobiao_ygsq_name = itemView.findViewById(R.id.item_zhaobiao_ygsq_name);
            item_zhaobiao_ygsq_sex = itemView.findViewById(R.id.item_zhaobiao_ygsq_sex);
            item_zhaobiao_ygsq_idnum = itemView.findViewById(R.id.item_zhaobiao_ygsq_idnum);
            item_zhaobiao_ygsq_role = itemView.findViewById(R.id.item_zhaobiao_ygsq_role);
            item_zhaobiao_ygsq_role.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder has no adapter position.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    fragmentZhaoBiao_xtqx_yhsq.changeRole(map);
                }
            });

        }
    }

    /**
     * Holds the single text view of a section label row.
     */
    private class VH_Lable extends RecyclerView.ViewHolder {
        BaseTextView item_zhaobiao_yhsq_lable_name;

        public VH_Lable(View itemView) {
            super(itemView);
            item_zhaobiao_yhsq_lable_name = itemView.findViewById(R.id.item_zhaobiao_yhsq_lable_name);
        }
    }
}
