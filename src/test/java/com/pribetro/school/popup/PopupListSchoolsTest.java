/*
 * Builds a PopupListSchools on a Robolectric activity, gives it two school maps and a title, then
 * checks the title view and reads one row by driving the list's adapter by hand. Calling the
 * adapter directly means no layout pass is needed to see a row's text.
 */
package com.pribetro.school.popup;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.widget.BaseRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The affiliated-schools statistics open this popup with the schools of one kind: it shows the
 * title and one row per school, named by its "collegeName".
 */
@RunWith(RobolectricTestRunner.class)
public class PopupListSchoolsTest {

    @Test
    public void listsTheSchoolsUnderTheTitle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Map> schools = new ArrayList<>();
        // Two schools in a known order, so both the adapter count and the row bound at position 1
        // can be checked.
        schools.add(school("第一中学"));
        schools.add(school("实验小学"));

        PopupListSchools popup = new PopupListSchools(activity);
        popup.toShow(schools, "本科院校(2)");

        assertEquals("本科院校(2)", ((TextView) popup.findViewById(R.id.tv_title)).getText().toString());
        BaseRecyclerView list = popup.findViewById(R.id.brv_list);
        RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals(2, adapter.getItemCount());
        // A bare FrameLayout is the parent and 0 the view type; binding position 1 must give the
        // second school's name, 实验小学, on a row whose itemView is itself the TextView.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals("实验小学", ((TextView) row.itemView).getText().toString());
    }

    /**
     * Row map with collegeName, the key the rows show, and a collegeId taken from the name's hash
     * code.
     */
    private static Map school(String name) {
        Map map = new HashMap();
        map.put("collegeName", name);
        map.put("collegeId", name.hashCode());
        return map;
    }
}
