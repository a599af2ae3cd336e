/*
 * Shows a list of members, one row per element, with a display name and a telephone read from the
 * element's map. No click handling is attached to the rows.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterSelectMember extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterSelectMember(Context ctx, List myList) {
        context = ctx;
        list = myList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_selectedmember, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // Concatenation turns a missing "name" into the text "null", which triggers the fallback
        // to "realName". A stored string "null" falls back too, and if "realName" is also missing
        // the row shows "null".
        String name = map.get("name") + "";
        if (name.equals("null")) {
            name = map.get("realName") + "";
        }
        vh.item_selectedmember_name.setText(name);
        // A missing telephone is shown as an empty field instead of the text "null".
        String telephone = map.get("telephone") + "";
        if (telephone.equals("null")) {
            telephone = "";
        }
        vh.item_selectedmember_tel.setText(telephone);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_selectedmember_name;
        BaseTextView item_selectedmember_tel;

        public VH(View itemView) {
            super(itemView);
            item_selectedmember_name = (BaseTextView) itemView.findViewById(R.id.item_selectedmember_name);
            item_selectedmember_tel = (BaseTextView) itemView.findViewById(R.id.item_selectedmember_tel);
        }
    }
}
