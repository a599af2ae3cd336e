/*
 * Opens a PopupSelectOne with three maps, turns its wheel to the second and confirms. It then
 * checks that the listener got that map and that the popup window closed. The listener collects
 * into a local list, so its first element is what the confirm delivered.
 */
package com.pribetro.school.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.pribetro.school.R;
import com.pribetro.school.view.kebiao.pickerview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The one-wheel choice popup hands the chosen item to its listener. */
@RunWith(RobolectricTestRunner.class)
public class PopupSelectOneTest {

    @Test
    public void confirmingHandsTheTurnedItemToTheListener() {
        PopupSelectOne popup = new PopupSelectOne(activity());
        List<Map> chosen = new ArrayList<>();
        popup.setOnItemClickListener((view, map) -> chosen.add(map));
        // The second argument names the map key, "name", whose values the wheel shows.
        popup.toShow(items(), "name");
        // Runs the work pending on the main looper, so anything toShow posted is done before the
        // wheel is turned.
        shadowOf(Looper.getMainLooper()).idle();

        ((WheelView) popup.findViewById(R.id.wv_1)).setCurrentItem(1);
        // Index 1 of the three items is 初二; confirming passes that map to the listener and
        // dismisses the popup, which the last assertion checks on Robolectric's latest popup
        // window.
        popup.findViewById(R.id.btv_queding).performClick();

        assertEquals("初二", chosen.get(0).get("name"));
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    private static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Raw maps in the order 初一, 初二, 初三, so a wheel index is the same as a list index.
     */
    private static List items() {
        List list = new ArrayList();
        for (String name : new String[]{"初一", "初二", "初三"}) {
            Map map = new HashMap();
            map.put("name", name);
            list.add(map);
        }
        return list;
    }
}
