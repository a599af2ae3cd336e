/*
 * Shows suppliers with name, duty and phone, and lets the user mark one of them with a check
 * image. The choice is kept only in the "c" flag of each element of the shared list. A tap sets
 * the flag true on the tapped element and false on all others, then rebinds every row so the
 * images match. No callback is made, so the selection can only be read from the list itself.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

// 选择供应商
public class AdapterSelectGys extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterSelectGys(Context ctx, List myList) {
        context = ctx;
        list = myList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_selectgys, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        boolean isSelect = false;
        // An absent "c" counts as unchecked. A checked row gets the pess image, an unchecked row
        // the uncheck drawable.
        if (map.get("c") != null) {
            isSelect = (boolean) map.get("c");
        }
        if (isSelect) {
            vh.item_selectgys_check.setBackgroundResource(R.mipmap.pess);
        } else {
            vh.item_selectgys_check.setBackgroundResource(R.drawable.uncheck);
        }
        // Missing keys appear as the text "null" because of the string concatenation.
        vh.item_selectgys_name.setText(map.get("name") + "");
        vh.item_selectgys_person.setText(map.get("duty") + "");
        vh.item_selectgys_tel.setText(map.get("phone") + "");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        TextView item_selectgys_check;
        BaseTextView item_selectgys_name;
        BaseTextView item_selectgys_person;
        BaseTextView item_selectgys_tel;

        public VH(View itemView) {
            super(itemView);
            item_selectgys_check = (TextView) itemView.findViewById(R.id.item_selectgys_check);
            item_selectgys_name = (BaseTextView) itemView.findViewById(R.id.item_selectgys_name);
            item_selectgys_person = (BaseTextView) itemView.findViewById(R.id.item_selectgys_person);
            item_selectgys_tel = (BaseTextView) itemView.findViewById(R.id.item_selectgys_tel);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the row is being removed or awaits layout,
                    // so the tap is ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Resets every element, so at most one flag stays true. With four suppliers
                    // and a tap on row 2, the flags read false, false, true, false. Elements must
                    // be Maps, or the cast throws.
                    for (int index = 0; index < list.size(); index++) {
                        Map myMap = (Map) list.get(index);
                        if (index == position) {
                            myMap.put("c", true);
                        } else {
                            myMap.put("c", false);
                        }
                    }
                    // A full refresh is needed because the previously checked row, wherever it
                    // sits in the list, must redraw as unchecked.
                    notifyDataSetChanged();//必不可少，通知适配器重新布局
                }
            });
        }
    }
}
