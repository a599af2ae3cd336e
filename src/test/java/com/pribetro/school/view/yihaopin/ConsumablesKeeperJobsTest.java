package com.pribetro.school.view.yihaopin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.yihaopin.lx.ActivitySelectDZPKF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

/** 低值品 → 设置's 增加保管员: the keeper added there is offered 建库 on 选择低值品库; a user who is no keeper is not. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ConsumablesKeeperJobsTest extends ScreenTestBase {

    @Test
    public void anAddedKeeperMayBuildAStore() throws Exception {
        signIn("u1");
        Activity settings = Robolectric.buildActivity(ActivityYiHaoPinSetting.class).setup().get();
        settings.findViewById(R.id.btv_addkg).performClick();
        Intent pick = nextStarted(settings);
        DataTransfer.setData(Map.of("list", List.of(Map.of("memberId", "m7", "userId", "u7", "name", "钱七"))));
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent());
        assertEquals("添加成功", waitForToast());

        assertEquals(View.GONE, buildShown());
        signIn("u7");
        assertEquals(View.VISIBLE, buildShown());
    }

    /** Whether 选择低值品库 shows the signed-in user its 建库 button, once its role is read. */
    private int buildShown() throws Exception {
        Activity stores = Robolectric.buildActivity(ActivitySelectDZPKF.class).setup().get();
        settle();
        return stores.findViewById(R.id.ui_header_titleBar_rightrl).getVisibility();
    }
}
