package com.pribetro.school.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A stock row parsed by JsonHelper: the warehousing time is shown to the minute by DateUtil, and
 * whole numbers stay whole.
 */
@RunWith(RobolectricTestRunner.class)
public class AdapterKuCunWupinDetailTest {

    @Test
    public void rowShowsTheParsedStockEntry() {
        Context context = RuntimeEnvironment.getApplication();
        List rows = new ArrayList();
        rows.add(JsonHelper.getInstance().jsonToMap("{\"inBaseTime\":\"2024-03-05 10:20:30\","
                + "\"productionDate\":\"2024-01-02\",\"unitPrice\":2.5,\"totalPrice\":30.0,\"quantity\":12}"));

        AdapterKuCunWupinDetail adapter = new AdapterKuCunWupinDetail(context, rows);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, 0);

        assertEquals("2024-03-05 10:20", text(holder, R.id.btv_inBaseTime));
        assertEquals("12", text(holder, R.id.btv_quantity));
        assertEquals("2.5", text(holder, R.id.btv_unitPrice));
    }

    private String text(RecyclerView.ViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }
}
