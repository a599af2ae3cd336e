/*
 * Shows a list of type rows as a single-choice list: each row's "name" is shown in the green
 * colour when its map holds "c" = true, and in black otherwise. A tap sets "c" to true on the
 * tapped row's map and false on every other row, then redraws all rows. The tapped map and
 * position then go to the attached FragmentUnitDependent, if one is set. The map also goes to the
 * hosting activity when the context is ActivityRegisterSearchDanwei or ActivitySettingUnit. The
 * selection is written into the caller's list elements, so the caller reads the choice from its
 * own list.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.view.ActivityRegisterSearchDanwei;
import com.pribetro.school.view.setting.ActivitySettingUnit;
import com.pribetro.school.view.setting.FragmentUnitDependent;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterUnitType extends RecyclerView.Adapter {

    private Context context;
    private List list;

    public AdapterUnitType(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public List getList() {
        return list;
    }

    /**
     * Only swaps the reference; the caller must still call a notify method before the RecyclerView
     * shows the new rows.
     */
    public void setList(List list) {
        this.list = list;
    }

    @NonNull
    @Override

    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_xzqh_type, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.item_xzqh_type_name.setText(map.get("name") + "");

        // A row with no "c" key counts as unselected; a present value must be a Boolean for the
        // cast to succeed.
        boolean isCheck = false;
        if (map.get("c") != null) {
            isCheck = (boolean) map.get("c");
        }

        if (isCheck) {
            vh.item_xzqh_type_name.setTextColor(context.getResources().getColor(R.color.green_s));
        } else {
            vh.item_xzqh_type_name.setTextColor(context.getResources().getColor(R.color.text_black));
        }

    }

    /**
     * Optional; when it is null, a tap only reaches the activity callbacks.
     */
    private FragmentUnitDependent fragmentUnitDependent;

    public FragmentUnitDependent getFragmentUnitDependent() {
        return fragmentUnitDependent;
    }

    public void setFragmentUnitDependent(FragmentUnitDependent fragmentUnitDependent) {
        this.fragmentUnitDependent = fragmentUnitDependent;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_xzqh_type_name;

        public VH(@NonNull View itemView) {
            super(itemView);
            item_xzqh_type_name = itemView.findViewById(R.id.item_xzqh_type_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    // NO_POSITION is returned when the row was removed or the
                    // adapter is mid-update.
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The tapped map is fetched before the loop, so the callbacks below receive it
                    // with "c" already set to true.
                    Map map = (Map) list.get(pos);
                    // Example: with three rows and pos = 1, rows 0 and 2 get false and row 1 gets
                    // true, so after a tap exactly one row is marked.
                    for (int i = 0; i < list.size(); i++) {
                        Map map1 = (Map) list.get(i);
                        if (i == pos) {
                            map1.put("c", true);
                        } else {
                            map1.put("c", false);
                        }
                    }

                    // A full refresh is used because the previously selected row can be anywhere
                    // in the list and must be redrawn in black.
                    notifyDataSetChanged();

                    if (fragmentUnitDependent != null) {
                        fragmentUnitDependent.onTypeClick(map, pos);
                    }

                    // The fragment and the activity can both be called for the same tap; any other
                    // context type gets no activity callback.
                    if (context instanceof ActivityRegisterSearchDanwei) {
                        ((ActivityRegisterSearchDanwei) context).onTypeClick(map);
                    } else if (context instanceof ActivitySettingUnit) {
                        ((ActivitySettingUnit) context).onTypeClick(map);
                    }
                }
            });
        }
    }
}
