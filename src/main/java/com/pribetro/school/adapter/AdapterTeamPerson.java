/*
 * Shows team members with photo, name, sex, age and job, converting each list element to a Map
 * through JsonHelper at bind time. The photo source is chosen per row. The same address given to
 * GlideUtil is passed to SingleImgScan along with the image view, so what is shown and what is
 * scanned match.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

//查看团队成员
public class AdapterTeamPerson extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterTeamPerson(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_team_person, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;
        vh.item_team_person_name.setText(StringUtil.formatNullTo_("" + map.get("name")));
        // A missing sex key becomes the text null, which falls to the else branch and shows -.
        String sex = "" + map.get("sex");
        if (sex.equals("0")) {
            sex = "男";
        } else if (sex.equals("1")) {
            sex = "女";
        } else {
            sex = "-";
        }
        vh.item_team_person_sex.setText(sex);
        String age = "" + StringUtil.formatNullTo_(map.get("age"));
        // The unit is added only when the formatted age is non-empty, e.g. 20 shows 20岁 and an
        // empty age shows nothing.
        vh.item_team_person_age.setText("".equals(age) ? age : age + "岁");
        // Both parts are formatted separately and joined with /, so the slash appears even when
        // one or both are empty.
        vh.item_team_person_zhiwu.setText(StringUtil.formatNullTo_("" + map.get("jobName")) + "/" + StringUtil.formatNullTo_("" + map.get("jobTitle")));


        // scenePhotoUrl takes priority; largePortrait is used only when the scene photo formats to
        // empty.
        if ("".equals(StringUtil.formatNullTo_(map.get("scenePhotoUrl")))) {
            //请求团队成员头像
            GlideUtil.setRoundBmp_centerCrop(context, "" + map.get("largePortrait"), R.drawable.default_head, R.drawable.default_head, vh.item_team_person_icon, true);
            // The Activity cast requires the adapter's Context to be an Activity, or the bind
            // throws ClassCastException.
            SingleImgScan.scan((Activity) context, vh.item_team_person_icon, "" + map.get("largePortrait"));
        } else {
            //请求全生态场景照
            GlideUtil.setRoundBmp_centerCrop(context, "" + map.get("scenePhotoUrl"), R.drawable.default_head, R.drawable.default_head, vh.item_team_person_icon, true);
            SingleImgScan.scan((Activity) context, vh.item_team_person_icon, "" + map.get("scenePhotoUrl"));
        }

    }

    private class VH extends RecyclerView.ViewHolder {
        ImageView item_team_person_icon;
        BaseTextView item_team_person_name, item_team_person_sex, item_team_person_age, item_team_person_zhiwu;


        public VH(View itemView) {
            super(itemView);
            item_team_person_icon = itemView.findViewById(R.id.item_team_person_icon);
            item_team_person_name = itemView.findViewById(R.id.item_team_person_name);
            item_team_person_sex = itemView.findViewById(R.id.item_team_person_sex);
            item_team_person_age = itemView.findViewById(R.id.item_team_person_age);
            item_team_person_zhiwu = itemView.findViewById(R.id.item_team_person_zhiwu);
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }
}
