/*
 * Binds one person's location check-in records, each a Map, into rows showing address, sign time,
 * check-in kind and a validity marker. Tapping the marker opens an approval popup filled from that
 * row's record, so the constructor's list is read both when binding and when clicking.
 */
package com.pribetro.school.view.oa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.popup.PopupWorkApproval;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;

import java.util.List;
import java.util.Map;

//位置打卡记录（个人）
public class AdapterLocationCheckRecordMy extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterLocationCheckRecordMy(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_location_check_record_my, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Elements are cast straight to Map. A type of "1" shows start-of-work sign-in, and any
        // other or missing value shows end-of-work sign-in.
        Map map = (Map) list.get(position);
        VH vh = (VH) holder;
        vh.tv_address.setText(StringUtil.formatNullTo_(map.get("address")));
        vh.tv_signTime.setText(DateUtil.showDateTime(StringUtil.formatNullTo_(map.get("signTime"))));
        if ("1".equals(StringUtil.formatNullTo_(map.get("type")))) {
            vh.tv_type.setText("上班签到");
        } else {
            vh.tv_type.setText("下班签到");
        }

        // INVISIBLE keeps the marker's space so rows line up. The marker shows for any valid value
        // other than "1".
        if ("1".equals(StringUtil.formatNullTo_(map.get("valid")))) {
            vh.tv_valid.setVisibility(View.INVISIBLE);
        } else {
            vh.tv_valid.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        TextView tv_address;
        TextView tv_signTime;
        TextView tv_type;
        TextView tv_valid;

        /**
         * Each holder builds one popup of type 0 and reuses it for every record bound to it.
         */
        private PopupWorkApproval popupWorkApproval;

        public VH(View itemView) {
            super(itemView);
            tv_address = itemView.findViewById(R.id.tv_address);
            tv_signTime = itemView.findViewById(R.id.tv_signTime);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_valid = itemView.findViewById(R.id.tv_valid);

            popupWorkApproval = new PopupWorkApproval(context)
                    .setType(0);
            tv_valid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time because the holder may have been rebound
                    // since it was created. NO_POSITION means the row is leaving the layout, so
                    // the click is dropped.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = JsonHelper.getInstance().objToMap(list.get(position));
                    popupWorkApproval.setMap(map)
                            .toShow();
                }
            });
        }
    }
}
