/*
 * Shows a list of applicant rows with a portrait, name, sex and age, role, college, a management
 * badge and an agree button. Each row's data is a Map read straight from the shared list.
 * onBindViewHolder turns coded values in the map into labels on each bind. The holder's button
 * click hands the row's map to the listener set through setOnItemClickListener. The list is held
 * by reference, so the caller edits it and then calls the adapter's notify methods to refresh
 * rows.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

//社团申请
public class AdapterTeamApproval extends RecyclerView.Adapter {
    private Context context;
    /**
     * Each element is cast to Map both in bind and in the click handler, so every element must be
     * a Map or a ClassCastException follows.
     */
    private List list;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private boolean selectMode;

    public AdapterTeamApproval(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_team_approval, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map map = (Map) list.get(position);
        VH vh = (VH) holder;
        // The layout is shared with AdapterTeamWeightRange, which hides this same button instead
        // of labelling it.
        vh.item_myteam_d_change.setText(" 同意 ");
        // Every branch sets visibility because holders are recycled: without the GONE branches, a
        // row bound after a type 1 or 2 row could keep its badge. Concatenating with an empty
        // string turns a missing type into the text null, which falls to default.
        switch ("" + map.get("type")) {
            case "1":
                vh.item_oa_member_manage.setVisibility(View.VISIBLE);
                vh.item_oa_member_manage.setText("team长");
                break;
            case "2":
                vh.item_oa_member_manage.setVisibility(View.VISIBLE);
                vh.item_oa_member_manage.setText("管理员");
                break;
            case "3":
                vh.item_oa_member_manage.setVisibility(View.GONE);
                break;
            default:
                vh.item_oa_member_manage.setVisibility(View.GONE);
                break;
        }


        GlideUtil.setRoundBmp_centerCrop(context, "" + map.get("largePortrait"), R.drawable.default_head, R.drawable.default_head, vh.item_oa_member_icon, true);
        vh.item_oa_member_name.setText(StringUtil.formatNullTo_("" + map.get("name")));
        // A missing sex key becomes the text null here, so only 0 and 1 get a label and anything
        // else leaves it empty; the label is joined to the formatted age with no separator.
        String sex = "" + map.get("sex");
        if (sex.equals("0")) {
            sex = "男";
        } else if (sex.equals("1")) {
            sex = "女";
        } else {
            sex = "";
        }
        vh.item_oa_member_sex_age.setText(sex + StringUtil.formatNullTo_("" + map.get("age")));
        // userType 1 and 2 map to 学生 and 职工; any other value, a missing key included, shows 未知.
        String role = "" + map.get("userType");
        if (role.equals("1")) {
            role = "学生";
        } else if (role.equals("2")) {
            role = "职工";
        } else {
            role = "未知";
        }
        vh.item_oa_member_role.setText(role);
        vh.item_oa_member_unit.setText(StringUtil.formatNullTo_("" + map.get("collegeName")));
    }

    private class VH extends RecyclerView.ViewHolder {
        ImageView item_oa_member_icon;
        BaseTextView item_oa_member_name, item_oa_member_sex_age, item_oa_member_role, item_oa_member_manage, item_oa_member_unit, item_myteam_d_change;


        public VH(View itemView) {
            super(itemView);
            item_oa_member_icon = itemView.findViewById(R.id.item_oa_member_icon);
            item_oa_member_name = itemView.findViewById(R.id.item_oa_member_name);
            item_oa_member_sex_age = itemView.findViewById(R.id.item_oa_member_sex_age);
            item_oa_member_role = itemView.findViewById(R.id.item_oa_member_role);
            item_oa_member_manage = itemView.findViewById(R.id.item_oa_member_manage);
            item_oa_member_unit = itemView.findViewById(R.id.item_oa_member_unit);
            item_myteam_d_change = itemView.findViewById(R.id.item_myteam_d_change);
            item_myteam_d_change.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION is returned while the row is being removed or a
                    // data change is not yet laid out. Indexing the list with it would throw.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    } else {
                        // The list is indexed at click time rather than capturing the map at bind,
                        // so the click reaches the item now at this row even after items move;
                        // setOnItemClickListener must have been called before the first click.
                        Map map = (Map) list.get(position);
                        onItemClickListener.onItemClick(v, map);
                    }
                }
            });
        }
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
