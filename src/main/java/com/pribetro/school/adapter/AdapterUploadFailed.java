/*
 * Lists the records that failed to upload, one map per row, showing the name, the identity number,
 * a number field and the failure remark. The type passed at construction picks the number field:
 * "1" shows employeeCode, "2" shows studentNo, and any other value leaves it blank. Rows are
 * read-only; a tap only looks up the row's map and triggers nothing else.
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
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterUploadFailed extends RecyclerView.Adapter {

    private Context context;
    private List list;
    /**
     * Compared with equals in onBindViewHolder, so it must not be null.
     */
    private String type;//1老师 2 学生

    public AdapterUploadFailed(Context context, List list, String type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_uploadfailed, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;
        // Concatenating with "" turns a missing key into the text "null" before formatNullTo_
        // receives it; the same holds for each field below.
        vh.item_uploadfailed_name.setText(StringUtil.formatNullTo_(map.get("name") + ""));
        vh.item_uploadfailed_idnum.setText(StringUtil.formatNullTo_(map.get("identityNo") + ""));
        // Starts empty, so a type other than "1" or "2" shows a blank number field rather than
        // stale text.
        String num = "";
        if (type.equals("1")) {
            num = StringUtil.formatNullTo_(map.get("employeeCode") + "");
        } else if (type.equals("2")) {
            num = StringUtil.formatNullTo_(map.get("studentNo") + "");
        }
        vh.item_uploadfailed_num.setText(num);
        vh.item_uploadfailed_reason.setText(StringUtil.formatNullTo_(map.get("remark") + ""));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_uploadfailed_name;
        BaseTextView item_uploadfailed_idnum;
        BaseTextView item_uploadfailed_num;
        BaseTextView item_uploadfailed_reason;

        public VH(@NonNull View itemView) {
            super(itemView);
            item_uploadfailed_name = itemView.findViewById(R.id.item_uploadfailed_name);
            item_uploadfailed_idnum = itemView.findViewById(R.id.item_uploadfailed_idnum);
            item_uploadfailed_num = itemView.findViewById(R.id.item_uploadfailed_num);
            item_uploadfailed_reason = itemView.findViewById(R.id.item_uploadfailed_reason);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(pos);
                }
            });
        }
    }
}
