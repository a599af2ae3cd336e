package com.pribetro.school.view.setting.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pribetro.school.view.setting.rep.PersonalIncomeTaxRep;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The data-bound tax bracket row shows the bracket it is bound to, and follows a rebind to another one. */
@RunWith(RobolectricTestRunner.class)
public class PersonalIncomeTaxAdapterTest {

    @Test
    public void theRowFollowsTheBoundBracket() {
        Context context = RuntimeEnvironment.getApplication();
        PersonalIncomeTaxAdapter adapter = new PersonalIncomeTaxAdapter();
        adapter.setData(Arrays.asList(bracket("0", "3000", "3", "0"), bracket("3000", "12000", "10", "210")));
        PersonalIncomeTaxAdapter.MyViewHolder row = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        ViewGroup item = (ViewGroup) row.itemView;

        adapter.onBindViewHolder(row, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0.00-3000.00", text(item, 0));
        assertEquals("3%", text(item, 1));

        adapter.onBindViewHolder(row, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3000.00-12000.00", text(item, 0));
        assertEquals("10%", text(item, 1));
        assertEquals("210", text(item, 2));
    }

    private static String text(ViewGroup item, int index) {
        return ((TextView) item.getChildAt(index)).getText().toString();
    }

    private static PersonalIncomeTaxRep bracket(String min, String max, String rate, String deduct) {
        // As the screen reads them from the server's answer.
        String json = "{\"min\":\"" + min + "\",\"max\":\"" + max + "\",\"rate\":\"" + rate + "\",\"deduct\":\"" + deduct + "\"}";
        return new Gson().fromJson(json, PersonalIncomeTaxRep.class);
    }
}
