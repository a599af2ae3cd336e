/*
 * Menu home screen with one entry, personnel information, whose width is set to a quarter of the
 * screen. Tapping it opens ActivityPM with a title, type 1 and a one-step path built from the
 * stored second-level unit name.
 */
package com.pribetro.school.view.student2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.JsonHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityPersonManageHome extends BaseActivity {
    private LinearLayout activity_person_mag_ryxx;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_person_mag);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("人力资源管理", null, null);
        activity_person_mag_ryxx = findViewById(R.id.activity_person_mag_ryxx);
        setMenuWidth(activity_person_mag_ryxx);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_person_mag_ryxx,true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.activity_person_mag_ryxx) {
            ryxx();
        }
    }


    private void ryxx() {
        List list = new ArrayList();
        Map map = new HashMap();
        // The path is a JSON list of maps that each carry a "name"; here it has a single entry
        // taken from the stored "unitNameTwo" value, which is an empty string if nothing is
        // stored.
        map.put("name",spUtil.getValue("unitNameTwo", ""));
        list.add(map);
        Intent intent = new Intent(activity, ActivityPM.class);
        intent.putExtra("title", "人员信息管理");
        // Type 1 is passed to ActivityPM along with the title and path.
        intent.putExtra("type", 1);
        intent.putExtra("path", JsonHelper.getInstance().listToJson(list));
        startActivity(intent);
    }

    private void setMenuWidth(View view){
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The quarter is computed in double and then truncated, so a screen width of 1080 gives
        // 270 and 1083 also gives 270.
        layoutParams.width = (int) (mScreenWidth*1.0/4);
        view.setLayoutParams(layoutParams);

    }
}
