/*
 * Lists team officers as numbered rows with name, phone, and sex with age, converting each element
 * through JsonHelper when it is bound. A click on the check image flips an isChecked entry in the
 * stored element itself and asks for that row to be rebound.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.kebiao.pickerview.OnItemClickListener;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterTeamOfficers extends RecyclerView.Adapter {
    private Context context;
    private List list;

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public AdapterTeamOfficers(Context context, List list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_team_officers, parent, false);
        return new VH(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // Integer addition runs before the string concatenation, so position 0 shows 1 and
        // position 9 shows 10.
        vh.btv_num.setText(position + 1 + "");
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        // phone is used when it formats to non-empty; otherwise telephone is shown, even if that
        // is empty too.
        if ("".equals(StringUtil.formatNullTo_(map.get("phone")))) {
            vh.btv_picPhone.setText(StringUtil.formatNullTo_(map.get("telephone")));
        } else {
            vh.btv_picPhone.setText(StringUtil.formatNullTo_(map.get("phone")));
        }

        // Only sex 0 gives 男; every other value, a missing one included, gives 女, and the age
        // follows with no separator.
        vh.btv_laborId.setText(("0".equals(StringUtil.formatNullTo_(map.get("sex")))) ? "男" + StringUtil.formatNullTo_(map.get("age")) : "女" + StringUtil.formatNullTo_(map.get("age")));
        // Hidden on every bind, whatever isChecked holds.
        vh.iv_checked.setVisibility(View.GONE);
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_num, btv_name, btv_picPhone, btv_laborId;
        ImageView iv_checked;


        public VH(View itemView) {
            super(itemView);
            btv_num = itemView.findViewById(R.id.btv_num);
            btv_name = itemView.findViewById(R.id.btv_name);
            btv_picPhone = itemView.findViewById(R.id.btv_picPhone);
            btv_laborId = itemView.findViewById(R.id.btv_laborId);
            iv_checked = itemView.findViewById(R.id.iv_checked);
            iv_checked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    // The element is cast, not converted, so this toggle works only when elements
                    // are Maps, and the change is written into the caller's list object itself.
                    Map map = (Map) list.get(position);
                    // Any value whose formatted text is not 1, a missing one included, is set to
                    // 1; otherwise it is set to 0.
                    if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                        map.put("isChecked", 0);
                    } else {
                        map.put("isChecked", 1);
                    }
                    // Asks RecyclerView to rebind only this row after the change.
                    notifyItemChanged(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
