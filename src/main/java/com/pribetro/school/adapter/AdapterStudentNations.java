/*
 * Lists rows of a name and a student total, and opens ActivityStudentList for the tapped row.
 * Binding converts each element through JsonHelper.objToMap, while the click casts the element
 * directly to Map, so tapping works only when elements are already Map instances. The adapter's
 * context must be an ActivityStudentNations, since the click casts it to read that activity's
 * launch intent.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.L;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.sudent.ActivityStudentList;
import com.pribetro.school.view.sudent.ActivityStudentNations;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterStudentNations extends RecyclerView.Adapter {

    private Context context;
    private List list;

    public AdapterStudentNations(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_student_nations, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;
        vh.item_snations_name.setText(StringUtil.formatNullTo_("" + map.get("name")));
        vh.item_snations_num.setText(StringUtil.formatNullTo_("" + map.get("totalStudent")));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {

        BaseTextView item_snations_name;
        BaseTextView item_snations_num;

        public VH(View itemView) {
            super(itemView);
            item_snations_name = (BaseTextView) itemView.findViewById(R.id.item_snations_name);
            item_snations_num = (BaseTextView) itemView.findViewById(R.id.item_snations_num);

            // The position is read at tap time, so a recycled holder opens the row it currently
            // shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    L.i( map);
                    Intent intent = new Intent(context, ActivityStudentList.class);
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                    // Passes the name this screen was started with. A missing name extra is
                    // forwarded as the text "null" because of the "" prefix.
                    intent.putExtra("name", "" + ((ActivityStudentNations) context).getIntent().getStringExtra("name"));
                    // The incoming style decides the outgoing one. "1" becomes "2", and anything
                    // else, including an absent extra that reads as "null", becomes "16".
                    if (("" + ((ActivityStudentNations) context).getIntent().getStringExtra("style")).equals("1")) {
                        intent.putExtra("style", "2");
                    }else {
                        intent.putExtra("style", "16");

                    }

                    context.startActivity(intent);
                }
            });
        }
    }
}
