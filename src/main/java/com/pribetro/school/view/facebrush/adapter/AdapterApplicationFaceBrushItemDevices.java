/*
 * Shows the devices of one premise as rows of name with number, direction and subsystem name.
 * Delete is not handled here: the tapped device's map is handed to
 * ActivityApplicationFaceBrush.deleteDevices, and this adapter never changes its own list, so the
 * context must be that activity.
 */
package com.pribetro.school.view.facebrush.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.facebrush.ActivityApplicationFaceBrush;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterApplicationFaceBrushItemDevices extends RecyclerView.Adapter {

    private Context context;
    private List list;

    public AdapterApplicationFaceBrushItemDevices(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_application_face_brush_item_devices,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map itemData=JsonHelper.getInstance().objToMap(list.get(position));
        // The number follows in full-width brackets, e.g. name Gate and num 2 show Gate（2）.
        vh.btv_name.setText(StringUtil.formatNullTo_(itemData.get("name"))+"（"+StringUtil.formatNullTo_(itemData.get("num"))+"）");
        // Only the text "0" shows 入; 1, any other value or a missing inout shows 出.
        vh.btv_inout.setText(StringUtil.formatNullTo_(itemData.get("inout")).equals("0")?"入":"出");
        vh.btv_faceSystemName.setText(StringUtil.formatNullTo_(itemData.get("faceSystemName")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }



    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_name;
        BaseTextView btv_inout;
        BaseTextView btv_faceSystemName;
        BaseTextView btv_delete;
        public VH(@NonNull View itemView) {
            super(itemView);
            btv_name = (BaseTextView) itemView.findViewById(R.id.btv_name);
            btv_inout = (BaseTextView) itemView.findViewById(R.id.btv_inout);
            btv_faceSystemName = (BaseTextView) itemView.findViewById(R.id.btv_faceSystemName);
            btv_delete = (BaseTextView) itemView.findViewById(R.id.btv_delete);

            btv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The map itself rather than the index is handed over, since this index is
                    // only the device's place within one premise's nested list.
                    Map device = (Map) list.get(position);
                    ((ActivityApplicationFaceBrush)context).deleteDevices(device);

                }
            });

        }

    }
}
