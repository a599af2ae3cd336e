/*
 * Lists identity-verification approval requests, showing each applicant's avatar, real name,
 * authentication time and unit name. Tapping a row opens ActivityRenZhengDetail for a result with
 * request code 1, passing the row as JSON along with flags read from the owning
 * FragmentRenZhengSp. The adapter therefore depends on that fragment for its type and its "from"
 * argument, and on the context being an ActivityRZShenpi.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.ActivityRZShenpi;
import com.pribetro.school.view.setting.ActivityRenZhengDetail;
import com.pribetro.school.view.setting.FragmentRenZhengSp;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterRZShenpi extends RecyclerView.Adapter {

    private Context context;
    private List list;
    /**
     * Read at click time: its getType() decides whether the detail screen shows the approval
     * controls, and its arguments supply "from".
     */
    private FragmentRenZhengSp fragmentRenZhengSp;

    public AdapterRZShenpi(Context context, List datas, FragmentRenZhengSp fragmentRenZhengSp){
        this.context = context;
        this.list = datas;
        this.fragmentRenZhengSp = fragmentRenZhengSp;
    }

    private class VH extends RecyclerView.ViewHolder{

        ImageView item_rzshenpi_icon;
        BaseTextView item_rzshenpi_name, item_rzshenpi_time, item_rzshenpi_info;

        public VH(View itemView) {
            super(itemView);

            item_rzshenpi_icon = itemView.findViewById(R.id.item_rzshenpi_icon);
            item_rzshenpi_name = itemView.findViewById(R.id.item_rzshenpi_name);
            item_rzshenpi_time = itemView.findViewById(R.id.item_rzshenpi_time);
            item_rzshenpi_info = itemView.findViewById(R.id.item_rzshenpi_info);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if(position==RecyclerView.NO_POSITION){
                        return;
                    }
                    Map<String, Object> map = (Map<String, Object>) list.get(position);

                    Intent intent = new Intent(context, ActivityRenZhengDetail.class);
                    // Only type "1" turns on showOperate; any other value opens the detail screen
                    // as read-only.
                    if(fragmentRenZhengSp.getType().equals("1")) {
                        intent.putExtra("showOperate", true);
                    } else {
                        intent.putExtra("showOperate", false);
                    }
                    // Prefixing "" turns a missing "from" argument into the text "null" instead of
                    // a null extra.
                    intent.putExtra("from", "" + fragmentRenZhengSp.getArguments().getString("from"));
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                    ((ActivityRZShenpi)context).startActivityForResult(intent, 1);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rzshenpi, null);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Map<String, Object> map = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;

        // The "identityRl" value is passed as the image source, and default_head is given for both
        // drawable slots of the rounded, centre-cropped load.
        GlideUtil.setRoundBmp_centerCrop(context, "" + map.get("identityRl"), R.drawable.default_head, R.drawable.default_head, vh.item_rzshenpi_icon, true);
        // Concatenating with "" turns a missing field into the string "null" before formatNullTo_
        // sees it.
        vh.item_rzshenpi_name.setText(StringUtil.formatNullTo_("" + map.get("realName")));
        vh.item_rzshenpi_time.setText(StringUtil.formatNullTo_("" + map.get("authTime")));
        vh.item_rzshenpi_info.setText(StringUtil.formatNullTo_("" + map.get("unitName")));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }



}
