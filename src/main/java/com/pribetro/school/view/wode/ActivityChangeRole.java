/*
 * Shows the user's identities in a vertical list. When one is picked, onItemClick stores its
 * userType, collegeId, identityNo, college name and userId in preferences and closes the screen.
 * setData attaches the list's adapter.
 */
package com.pribetro.school.view.wode;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.List;
import java.util.Map;

public class ActivityChangeRole extends BaseActivity {
    BaseRecyclerView activity_changerole_rv;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_changerole);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("切换身份", null, null);
        activity_changerole_rv = (BaseRecyclerView) findViewById(R.id.activity_changerole_rv);
        activity_changerole_rv.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    private void setData(List data) {
        if (data == null) return;
        // Each call builds a new adapter, replacing any earlier one and its data.
        AdapterChangerole adapterChangerole = new AdapterChangerole(activity, data);
        activity_changerole_rv.setAdapter(adapterChangerole);
    }

    public void onItemClick(Map map) {
        // Values are stored with + "", so a missing key is saved as "null"; collegeName is saved
        // under the unitName key.
        spUtil.setValue("userType", map.get("userType") + "");
        spUtil.setValue("collegeId", map.get("collegeId") + "");
        spUtil.setValue("identityNo", map.get("identityNo") + "");
        spUtil.setValue("unitName", map.get("collegeName") + "");
        spUtil.setValue("userId", map.get("userId") + "");

        finish();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
