/*
 * Shows an editable list of face-brush subsystems, each a Map in the shared list, with a nested
 * swipe list of that subsystem's devices. Edits to the name and address fields are written
 * straight back into the row's map, so the caller reads the list itself rather than the views.
 * Device swipe-deletes, device selection and the row's own delete each look up the row with
 * getAdapterPosition and ignore events while it is NO_POSITION. The first two hand off to
 * ActivityAddFaceBrush, so the context must be that activity.
 */
package com.pribetro.school.view.facebrush.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.facebrush.ActivityAddFaceBrush;
import com.pribetro.school.view.facebrush.ActivitySelectFaceEquipment;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.List;
import java.util.Map;

public class AdapterAddFaceBrush extends RecyclerView.Adapter {
    private Context context;
    /**
     * Rows are Maps keyed faceSystemName, installAddress and devices; the holders edit and shrink
     * this list in place, so the caller and the adapter share its state.
     */
    private List list;
    private int isHaveChild;//是否有子系统

    /**
     * Rebinds every row so ll_zxt is hidden when the value is 1 and shown for any other value.
     */
    public void setIsHaveChild(int isHaveChild) {
        this.isHaveChild = isHaveChild;
        notifyDataSetChanged();
    }

    public AdapterAddFaceBrush(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_add_face_brush,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map itemData=(Map) list.get(position);

        // The label is numbered from the position, so row 0 reads 子系统1 and row 2 reads 子系统3.
        vh.btv_num.setText("子系统"+(position+1));
        // Setting the text also fires the TextWatchers added in VH, so a bind can write the
        // trimmed text back into a row map.
        vh.bet_faceSystemName.setText(StringUtil.formatNullTo_(itemData.get("faceSystemName")));
        vh.bet_installAddress.setText(StringUtil.formatNullTo_(itemData.get("installAddress")));
        if (isHaveChild==1){
            vh.ll_zxt.setVisibility(View.GONE);
        }else{
            vh.ll_zxt.setVisibility(View.VISIBLE);
        }
        // A fresh nested adapter is built on every bind from this row's devices, so a recycled
        // holder never keeps another row's devices; it is called with setIsChecked(0) before being
        // attached.
        List devices=JsonHelper.getInstance().objToList(itemData.get("devices"));
        AdapterSelectFaceEquipment adapter = new AdapterSelectFaceEquipment(context, devices);
        adapter.setIsChecked(0);
        vh.bsrv_list.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Listeners are wired once per holder and read the row from getAdapterPosition on each event,
     * so a recycled holder always acts on the row it currently shows.
     */
    private class VH extends RecyclerView.ViewHolder {
        private BaseTextView btv_num;
        private LinearLayout ll_zxt;
        private BaseEditText bet_faceSystemName;
        private BaseEditText bet_installAddress;
        private ImageView iv_delete;
        private BaseTextView btv_open_selete;
        private BaseSwipRecyclerView bsrv_list;


        public VH(@NonNull View itemView) {
            super(itemView);
            btv_num = (BaseTextView) itemView.findViewById(R.id.btv_num);
            ll_zxt = (LinearLayout) itemView.findViewById(R.id.ll_zxt);
            bet_faceSystemName = (BaseEditText) itemView.findViewById(R.id.bet_faceSystemName);
            bet_installAddress = (BaseEditText) itemView.findViewById(R.id.bet_installAddress);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
            btv_open_selete = (BaseTextView) itemView.findViewById(R.id.btv_open_selete);
            bsrv_list = (BaseSwipRecyclerView) itemView.findViewById(R.id.bsrv_list);

            // Swipe-to-delete passes two indices to the activity: this row's position and the
            // swiped device's index inside it, e.g. (1, 0) for the first device of the second
            // subsystem.
            bsrv_list.setLayoutManager(new LinearLayoutManager(context));
            SwipeRvHelper.setDel((Activity) context, bsrv_list, new SwipeRvHelper.OnDelListener() {
                @Override
                public void onDel(int posi) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    ((ActivityAddFaceBrush) context).deleteFace(position,posi);
                }
            });

            // Each change overwrites faceSystemName in the current row's map with the trimmed
            // text, so leading and trailing spaces never reach the data.
            bet_faceSystemName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    map.put("faceSystemName",bet_faceSystemName.getText().toString().trim());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // Same write-back as above, for installAddress.
            bet_installAddress.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    map.put("installAddress",bet_installAddress.getText().toString().trim());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // A row can only be removed once its devices list is empty; otherwise a toast asks for
            // the devices to be deleted first. Removal edits the shared list and notifies just
            // that position.
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    List devices=JsonHelper.getInstance().objToList(map.get("devices"));
                    if (devices.size()>0){
                        ToastUtil.showToast("只有把刷脸设备删除完了，才能删除子系统");
                    }else{
                        list.remove(position);
                        notifyItemRemoved(position);
                    }

                }
            });

            // The row position travels in the intent under "position"; starting the activity is
            // left to ActivityAddFaceBrush.openSelectFaceEquipment.
            btv_open_selete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    Intent intent = new Intent();
                    intent.setClass(context, ActivitySelectFaceEquipment.class);
                    intent.putExtra("position",position);
                    ((ActivityAddFaceBrush) context).openSelectFaceEquipment(intent);
                }
            });

        }
    }
}
