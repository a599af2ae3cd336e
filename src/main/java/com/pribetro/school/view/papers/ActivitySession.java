/*
 * Shows one note conversation: it titles the screen from the JSON list in the "data" extra and
 * places a FragmentSession, given that same string, into the container.
 */
package com.pribetro.school.view.papers;

import android.os.Bundle;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.util.OperateFragments;

import java.util.List;
import java.util.Map;

public class ActivitySession extends BaseActivity {
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_session);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        List list = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("data"));
        // A null list gives the generic "message summary" title. Otherwise the first entry
        // decides: type "2" shows senderName and any other type shows receiverName. An empty list
        // leaves the title unset.
        if (list == null) {
            setTitleParams("消息汇总", null, null);
        } else if (list.size() != 0) {
            Map map = (Map) list.get(0);
            // Concatenating with "" makes a numeric 2 and a string "2" compare the same way.
            if (("" + map.get("type")).equals("2")) {
                setTitleParams(map.get("senderName") + "", null, null);
            } else {
                setTitleParams(map.get("receiverName") + "", null, null);
            }
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        FragmentSession fragmentSession = new FragmentSession();
        Bundle bundle = new Bundle();
        // The fragment receives the raw JSON string, not the parsed list.
        bundle.putString("data", getIntent().getStringExtra("data"));
        fragmentSession.setArguments(bundle);
        OperateFragments operateFragments = new OperateFragments((BaseActivity) activity);
        operateFragments.replace(R.id.activity_session_container, fragmentSession, "");
        operateFragments.commit();
    }
}
