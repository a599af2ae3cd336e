/*
 * Builds one building map with a name, a room count and two premises, then creates and binds the
 * first card directly without attaching a RecyclerView. It checks the name text, the count shown
 * as "12", and that the card's inner list has two rows.
 */
package com.pribetro.school.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A room-settings card shows its building's counts and lists the building's premises inside it. */
@RunWith(RobolectricTestRunner.class)
public class AdapterRoomPropertySettingsTest {

    @Test
    public void theCardShowsItsCountsAndPremises() {
        Context context = RuntimeEnvironment.getApplication();
        // Raw types let String, Integer and List values share one map.
        Map building = new HashMap();
        building.put("name", "行政楼");
        // Stored as an Integer; the card is expected to show it as the text "12".
        building.put("roomAllCount", 12);
        List premises = new ArrayList();
        premises.add(Collections.singletonMap("name", "101"));
        premises.add(Collections.singletonMap("name", "102"));
        building.put("premises", premises);

        AdapterRoomPropertySettings adapter = new AdapterRoomPropertySettings(context, Collections.singletonList(building));
        // A bare FrameLayout parent is enough to inflate the card; view type 0 is passed.
        RecyclerView.ViewHolder card = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(card, 0);

        assertEquals("行政楼", ((TextView) card.itemView.findViewById(R.id.btv_name)).getText().toString());
        assertEquals("12", ((TextView) card.itemView.findViewById(R.id.btv_roomAllCount)).getText().toString());
        // The inner list's adapter has one row per premise, so 2.
        assertEquals(2, ((RecyclerView) card.itemView.findViewById(R.id.brv_day)).getAdapter().getItemCount());
    }
}
