package com.pribetro.school.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.http.JsonHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The health log rows read the server's JSON through JsonHelper and the unit type the session
 * stored through SPUtil: kindergartens (unit type 4) hide the eczema line.
 */
@RunWith(RobolectricTestRunner.class)
public class AdapterPersonlogTest {

    private static final String ROWS = "[{\"createTime\":\"2024-03-05 10:20:30.0\",\"name\":\"张三\","
            + "\"handleUserName\":\"李四\",\"isNormal\":1,\"isHot\":38.5,\"isCough\":1,\"isNasal\":1,"
            + "\"remark\":\"午睡后\",\"handle\":\"回家观察\"}]";

    @Test
    public void symptomsFollowTheJsonAndTheStoredUnitType() {
        Context context = RuntimeEnvironment.getApplication();
        List rows = JsonHelper.getInstance().jsonToList(ROWS);

        new SPUtil(context).setValue("unitTypeTwo", "4");
        String shown = bindSymptoms(context, rows);
        assertEquals("正常\n发烧(38.5度)\n咳嗽", shown);
        assertFalse(shown.contains("湿疹"));

        // A fresh SPUtil reads what the first one stored, and becomes the shared instance.
        assertEquals("4", new SPUtil(context).getValue("unitTypeTwo", ""));
        SPUtil.getInstance().setValue("unitTypeTwo", "1");
        assertTrue(bindSymptoms(context, rows).contains("湿疹\n疱疹"));
    }

    private String bindSymptoms(Context context, List rows) {
        AdapterPersonlog adapter = new AdapterPersonlog(context, rows);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("李四", ((TextView) holder.itemView.findViewById(R.id.item_personlog_czr)).getText().toString());
        return ((TextView) holder.itemView.findViewById(R.id.item_personlog_zengzhuang)).getText().toString();
    }
}
