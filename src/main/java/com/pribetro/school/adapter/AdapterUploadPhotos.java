/*
 * Edits a list of photo maps. Each row shows the image from "url", a description, a sort code in
 * an EditText and a share switch. On bind, the switch reads "isShare", where "0" means off and
 * anything else means on. When the user toggles the switch, "1" or "0" is written back into the
 * same map, so the caller reads the result from its own list. Taps on the description and on the
 * image are forwarded to the hosting ActivityUploadMyPhotos, which must be the context passed in.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.swh.SwitchHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.photos.ActivityUploadMyPhotos;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterUploadPhotos extends RecyclerView.Adapter {

    private Context context;
    private List list;

    public AdapterUploadPhotos(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_uploadphotos, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        GlideUtil.setNormalBmp_centerCrop(context, map.get("url") + "", vh.item_uploadphotos_img, true);
        vh.item_uploadphotos_des.setText(StringUtil.formatNullTo_(map.get("des") + ""));
        vh.et_paixu.setText(StringUtil.formatNullTo_(map.get("paixunma") + ""));

        // Only the exact string "0" turns the switch off; any other value returned by
        // formatNullTo_ turns it on.
        if (StringUtil.formatNullTo_(map.get("isShare")).equals("0")) {
            vh.sc_isEnable.setChecked(false);
        } else {
            vh.sc_isEnable.setChecked(true);
        }

        // A row whose "isShow" is "1" has its share section hidden.
        if (StringUtil.formatNullTo_(map.get("isShow")).equals("1")) {
            vh.rl_gongxianglayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        ImageView item_uploadphotos_img;
        BaseTextView item_uploadphotos_des;
        SwitchCompat sc_isEnable;
        EditText et_paixu;
        RelativeLayout rl_gongxianglayout;

        public VH(@NonNull View itemView) {
            super(itemView);
            item_uploadphotos_img = itemView.findViewById(R.id.item_uploadphotos_img);
            item_uploadphotos_des = itemView.findViewById(R.id.item_uploadphotos_des);
            sc_isEnable = itemView.findViewById(R.id.sc_isEnable);
            et_paixu = itemView.findViewById(R.id.et_paixu);
            rl_gongxianglayout = itemView.findViewById(R.id.rl_gongxianglayout);
            // The switch is styled once per holder, so rebinding to a new row does not restyle it.
            SwitchHelper switchHelper = new SwitchHelper(sc_isEnable);
            switchHelper.setClassicalStyle();

            item_uploadphotos_des.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The context cast requires an ActivityUploadMyPhotos; the description tap
                    // passes the row's map itself.
                    Map map = (Map) list.get(pos);
                    ((ActivityUploadMyPhotos) context).onDesClick(map);
                }
            });

            item_uploadphotos_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(pos);
                    ((ActivityUploadMyPhotos) context).onImgClick(pos, list);
                }
            });

            // The listener is attached once per holder and resolves its row through
            // getAdapterPosition when it fires, so a recycled holder writes into the map it is
            // bound to at that moment.
            sc_isEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(pos);
                    // Stored as the strings "1" and "0" to match what onBindViewHolder compares
                    // against.
                    if (isChecked) {
                        map.put("isShare", "1");
                    } else {
                        map.put("isShare", "0");
                    }
                }
            });
        }
    }
}
