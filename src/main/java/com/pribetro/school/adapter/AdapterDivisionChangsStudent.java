/*
 * Shows a list of names where the first showDelete rows carry a delete icon. Deleting a row
 * removes its entry from the shared list and lowers showDelete by one. The list is then redrawn
 * and the removed map is reported to the hosting ActivityStudentDivision through onDeleteStudent.
 * The context passed in must be that activity, or the cast in the click handler fails.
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
import com.pribetro.school.view.student2.ActivityStudentDivision;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterDivisionChangsStudent extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterDivisionChangsStudent(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Count of leading rows that can be deleted; the default 0 shows no delete icons.
     */
    private int showDelete=0;

    public void setShowDelete(int showDelete) {
        this.showDelete = showDelete;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_textview_delete, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH viewHolder = (VH) holder;
        // Example: with showDelete 3 and five entries, rows 0 to 2 show the icon and rows 3 and 4
        // hide it.
        if (position < showDelete) {
            viewHolder.iv_delete.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_delete.setVisibility(View.GONE);
        }

        Map map = JsonHelper.getInstance().objToMap(list.get(position));

        viewHolder.btv_resultStr.setText(StringUtil.formatNullTo_(map.get("name")));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }




    private class VH extends RecyclerView.ViewHolder {

        BaseTextView btv_resultStr;
        private ImageView iv_delete;

        public VH(View itemView) {
            super(itemView);
            btv_resultStr = (BaseTextView) itemView.findViewById(R.id.btv_resultStr);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);

                    // Removing first and then decrementing keeps the deletable block aligned.
                    // Deleting row 1 with showDelete 3 leaves showDelete 2, so the two remaining
                    // former rows 0 and 2 keep their icons.
                    list.remove(position);
                    showDelete--;
                    // The refresh runs before the activity callback, so the activity already sees
                    // the list without the removed entry.
                    notifyDataSetChanged();
                    ((ActivityStudentDivision)context).onDeleteStudent(map);

                }
            });
        }
    }
}
