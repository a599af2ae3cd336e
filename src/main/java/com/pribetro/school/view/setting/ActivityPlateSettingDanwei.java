/*
 * Opens the settings page for one unit, using a JSON string passed in the "data" intent extra. The
 * string is parsed into a map for the title, and the same raw string is handed to
 * FragmentSettingDanWei, which fills the container. The back area of the header closes the screen.
 */
package com.pribetro.school.view.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.OperateFragments;

import java.util.Map;

public class ActivityPlateSettingDanwei extends BaseActivity {

    private RelativeLayout back;
    private TextView title;
    /**
     * The parsed unit record; only its "name" entry is read here.
     */
    private Map data;

    @Override
    protected void setView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_platesettingdanwei);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        title = findViewById(R.id.ui_header_titleBar_midtv);
        back = findViewById(R.id.ui_header_titleBar_leftrl);
    }

    @Override
    protected void bindListener(@Nullable Bundle savedInstanceState) {
        setClickListener(back, true);
    }

    @Override
    protected void setFieldData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        String jsonStr = getIntent().getStringExtra("data");
        data= (JsonHelper.getInstance().jsonToMap(jsonStr));
        // If parsing yields no map, a toast is shown and no title or fragment is set up, leaving
        // an empty container.
        if (data==null){
            ToastUtil.showToast("单位信息获取失败");
            return;
        }

        // The title is the unit name followed by a fixed suffix.
        title.setText(data.get("name")+"信息设置");
        FragmentSettingDanWei fragmentSettingDanWei = new FragmentSettingDanWei();
        Bundle bundle = new Bundle();
        // The fragment gets the unparsed extra rather than the map. The string concatenation means
        // a null extra would arrive as the text "null".
        bundle.putString("data",""+getIntent().getStringExtra("data"));
        fragmentSettingDanWei.setArguments(bundle);
        OperateFragments operateFragments = new OperateFragments(ActivityPlateSettingDanwei.this);
        operateFragments.replace(R.id.activity_platesettingdanwei_container, fragmentSettingDanWei, "");
        // commitNow attaches the fragment synchronously, so it is in place before initData
        // returns.
        operateFragments.commitNow();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId()==R.id.ui_header_titleBar_leftrl)finish();
    }
}
