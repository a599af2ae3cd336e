/*
 * Lists subsystems for authorization, each a Map holding a check flag and a read-only nested list
 * of its devices. Tapping a row flips its isChecked between 1 and 0 and sets the same value on
 * every device it holds, then rebinds that row so the nested list is rebuilt from the updated
 * devices. The maps are changed in place, so the caller reads the selections back from its own
 * list.
 */
package com.pribetro.school.view.facebrush.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

//系统授权
public class AdapterAddFaceBrushAuthorization extends RecyclerView.Adapter {

    private Context context;
    private List list;

    public AdapterAddFaceBrushAuthorization(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_add_face_brush_authorization,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map itemData=(Map) list.get(position);
        vh.btv_faceSystemName.setText(StringUtil.formatNullTo_(itemData.get("faceSystemName")));
        vh.btv_installAddress.setText(StringUtil.formatNullTo_(itemData.get("installAddress")));

        // This local list shadows the field only inside this method. The nested
        // AdapterCheckedFaceEquipment keeps its default mode 1, so each device shows its own tick
        // and can be toggled alone without changing the subsystem flag here.
        List list=JsonHelper.getInstance().objToList(itemData.get("devices"));
        AdapterCheckedFaceEquipment adapter = new AdapterCheckedFaceEquipment(context,list);
        vh.brv_list.setAdapter(adapter);


        // Only the text "1" counts as checked; 0, any other value or a missing key shows the empty
        // box.
        if ("1".equals(StringUtil.formatNullTo_(itemData.get("isChecked")))){
            vh.iv_checked.setImageResource(R.mipmap.office_file_choosen);
        }else{
            vh.iv_checked.setImageResource(R.mipmap.office_file_unchoosen);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    private class VH extends RecyclerView.ViewHolder {

        private ImageView iv_checked;
        private BaseTextView btv_faceSystemName;
        private BaseTextView btv_installAddress;
        private BaseRecyclerView brv_list;
        public VH(@NonNull View itemView) {
            super(itemView);

            iv_checked = (ImageView) itemView.findViewById(R.id.iv_checked);
            btv_faceSystemName = (BaseTextView) itemView.findViewById(R.id.btv_faceSystemName);
            btv_installAddress = (BaseTextView) itemView.findViewById(R.id.btv_installAddress);
            brv_list = (BaseRecyclerView) itemView.findViewById(R.id.brv_list);
            brv_list.setLayoutManager(new LinearLayoutManager(context));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map itemData=(Map) list.get(position);
                    // Example: a row whose flag reads "1" and holds two devices becomes 0 and both
                    // devices become 0; a row with 0 or no flag becomes 1 and all its devices
                    // become 1, whatever each device held before.
                    if ("1".equals(StringUtil.formatNullTo_(itemData.get("isChecked")))){
                        itemData.put("isChecked",0);
                        List list=JsonHelper.getInstance().objToList(itemData.get("devices"));
                        for (Object o1:list) {
                            Map device = JsonHelper.getInstance().objToMap(o1);
                            device.put("isChecked",0);
                        }

                    }else{
                        itemData.put("isChecked",1);
                        List list=JsonHelper.getInstance().objToList(itemData.get("devices"));
                        for (Object o1:list) {
                            Map device = JsonHelper.getInstance().objToMap(o1);
                            device.put("isChecked",1);
                        }
                    }
                    // Rebinding this one row recreates its nested adapter, which is how the device
                    // ticks pick up the new values.
                    notifyItemChanged(position);
                }
            });
        }

    }
}
