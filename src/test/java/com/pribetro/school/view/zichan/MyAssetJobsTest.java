package com.pribetro.school.view.zichan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.pribetro.school.R;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.zichan.lx.ActivityMyAsset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

/** Job: 我的资产 — the assets issued to the viewer's member are listed, with their value and its depreciation. */
@RunWith(RobolectricTestRunner.class)
public class MyAssetJobsTest extends ScreenTestBase {

    @Test
    public void myAssetsShowTheirWorth() throws Exception {
        Map<String, Object> member = new HashMap<>();
        member.put("id", "m9");
        member.put("name", "李四");
        member.put("userId", "40");
        server.put("/api/app/orgMember", member);
        // 登记入库 for 李四: bought a year ago for 1200, used four years.
        Map<String, Object> laptop = new HashMap<>();
        laptop.put("assetName", "笔记本电脑");
        laptop.put("price", "1200");
        laptop.put("purchaseDate", LocalDate.now().minusYears(1).toString());
        laptop.put("useLife", "4");
        laptop.put("usePeopleId", "m9");
        laptop.put("userId", "1");
        server.put("/api/app/assetInfo", laptop);
        Map<String, Object> other = new HashMap<>(laptop);
        other.put("assetName", "投影仪");
        other.put("usePeopleId", "m8");
        server.put("/api/app/assetInfo", other);
        signIn("40");

        Activity mine = Robolectric.buildActivity(ActivityMyAsset.class).setup().get();
        waitFor(() -> "1".equals(text(mine, R.id.btv_quantity)));
        assertEquals("1200", text(mine, R.id.btv_assetOriginalValue));
        assertEquals("300", text(mine, R.id.btv_totalConsumption));
        assertEquals("900", text(mine, R.id.btv_existingValue));
        RowTaps.layout(mine.findViewById(R.id.brv_list));
        assertTrue(RowTaps.hasText(mine.findViewById(R.id.brv_list), "笔记本电脑"));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
