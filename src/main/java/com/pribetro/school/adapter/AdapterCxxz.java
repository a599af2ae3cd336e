/*
 * Shows team maps with a display name, a type label from "teamType", the person in charge with a
 * phone number, and four counts. When "name" is absent, the name is taken from the organization
 * under picUser → userMember → employeeBean, and the employee's own name becomes the person in
 * charge. Tapping a count opens a management screen for a result, with the row serialized to JSON
 * under "data". Tapping the row hands its map to DataTransfer and opens ActivityAddCxxz. Every
 * launch casts the context to ActivityCxxz.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.view.weixiu.ActivityAddCxxz;
import com.pribetro.school.view.weixiu.ActivityCxxz;
import com.pribetro.school.view.weixiu.ActivitySlrManage;
import com.pribetro.school.view.weixiu.ActivitySlxmManage;
import com.pribetro.school.view.weixiu.ActivityWxgManage;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterCxxz extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterCxxz(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_cxxz, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // Binding converts the element through objToMap, but the click handlers cast it straight
        // to Map, so clicks need the elements to be Map instances.
        Map<String, Object> map = JsonHelper.getInstance().objToMap(list.get(position));
        // String concatenation turns a missing value into the text "null"; with no "picPhone" the
        // phone shows as "null".
        String teamMobile = "" + map.get("picPhone");
        Map<String, Object> mapPic = (Map) map.get("picUser");
        // picName is the string "null" when "name" is missing or null, and that string is what the
        // fallback check below tests.
        String picName = "" + map.get("name");
        String pic = "";
        // Each nested level is null-checked. pic stays "" if employeeBean is absent, and picName
        // stays "null" if there is no organization.
        if (picName.equals("null") && mapPic != null) {
            Map<String, Object> mapMember = (Map) mapPic.get("userMember");
            if (mapMember != null) {
                Map<String, Object> mapEmployee = (Map) mapMember.get("employeeBean");
                if (mapEmployee != null) {
                    pic = "" + mapEmployee.get("name");
                    Map<String, Object> mapOrganization = (Map) mapEmployee.get("organization");
                    if (mapOrganization != null) {
                        picName = "" + mapOrganization.get("name");
                    }

                }
            }
        }

        vh.item_cxxz_name.setText(picName);
        // teamType is compared as text, so a numeric 0 and the string "0" both give the 承修 label.
        // Only "0" and "1" are recognised; anything else gives 未知.
        if (("" + map.get("teamType")).equals("0")) {
            vh.item_cxxz_leixing.setText("类  型：承修");
        } else if (("" + map.get("teamType")).equals("1")) {
            vh.item_cxxz_leixing.setText("类型：客服");
        } else {
            vh.item_cxxz_leixing.setText("类型：未知");
        }

        // Example: with no employee found and no phone, this reads "负责人：     null".
        vh.item_cxxz_person_tel.setText("负责人：" + pic + "     " + teamMobile);
        // Counts are concatenated as-is, so a missing "officerCount" shows "受理人null人".
        vh.item_cxxz_slr.setText("受理人" + map.get("officerCount") + "人");
        vh.item_cxxz_wxg.setText("维修工" + map.get("workerCount") + "人");
        vh.item_cxxz_slxm.setText("受理项目" + map.get("projectCount") + "个");
        vh.item_cxxz_lynum.setText("楼宇数量" + map.get("houseCount") + "个");

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_cxxz_name;
        BaseTextView item_cxxz_leixing;
        BaseTextView item_cxxz_person_tel;
        BaseTextView item_cxxz_slr;
        BaseTextView item_cxxz_wxg;
        BaseTextView item_cxxz_slxm;
        BaseTextView item_cxxz_lynum;

        public VH(View itemView) {
            super(itemView);
            item_cxxz_name = (BaseTextView) itemView.findViewById(R.id.item_cxxz_name);
            item_cxxz_leixing = (BaseTextView) itemView.findViewById(R.id.item_cxxz_leixing);
            item_cxxz_person_tel = (BaseTextView) itemView.findViewById(R.id.item_cxxz_person_tel);
            item_cxxz_slr = (BaseTextView) itemView.findViewById(R.id.item_cxxz_slr);
            item_cxxz_wxg = (BaseTextView) itemView.findViewById(R.id.item_cxxz_wxg);
            item_cxxz_slxm = (BaseTextView) itemView.findViewById(R.id.item_cxxz_slxm);
            item_cxxz_lynum = (BaseTextView) itemView.findViewById(R.id.item_cxxz_lynum);

            // Request codes are 1 here, 2 for the worker screen and 3 for the project screen. The
            // whole-row click also uses 2. Each cast throws ClassCastException unless the context
            // is an ActivityCxxz.
            item_cxxz_slr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION is seen while the row is being removed or
                    // before layout; list.get(-1) would throw.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    Intent intent = new Intent(context, ActivitySlrManage.class);
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                    ((ActivityCxxz) context).startActivityForResult(intent, 1);
                }
            });
            item_cxxz_wxg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    Intent intent = new Intent(context, ActivityWxgManage.class);
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                    ((ActivityCxxz) context).startActivityForResult(intent, 2);
                }
            });
            item_cxxz_slxm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    Intent intent = new Intent(context, ActivitySlxmManage.class);
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                    ((ActivityCxxz) context).startActivityForResult(intent, 3);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    Intent intent = new Intent(context, ActivityAddCxxz.class);
                    // Unlike the count clicks, the row's map goes through DataTransfer.setData
                    // rather than an intent extra, and is handed over before the activity starts.
                    DataTransfer.setData(map);
                    ((ActivityCxxz) context).startActivityForResult(intent, 2);
                }
            });
        }
    }
}
