/*
 * Seeds one unanswered website advice record and opens the feedback page from the basic data
 * tiles. Its row must show the message with 待回复 and 未回复. Replying through the dialog must toast
 * 操作成功, store the reply as acceptMessage on the server record, and have the reloaded row show it.
 */
package com.pribetro.school.view.basic_data;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.view.setting.SettingTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * Job: website feedback (官网意见反馈) — from the basic data tiles, the feedback page lists an
 * unanswered message; replying to it saves the reply, which the reloaded list shows.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends SettingTestSupport {

    @Test
    public void replyToFeedback() {
        Map<String, Object> advice = new HashMap<>();
        advice.put("name", "王芳");
        advice.put("telephone", "13800000001");
        advice.put("message", "食堂午饭排队太久");
        advice.put("createTime", "2026-12-01 12:00:00");
        // Status "0" is the state the row must show as 待回复, with no reply yet.
        advice.put("status", "0");
        server.put("/api/website/advice", advice);

        ActivityFeedback screen = openFromBasicData("官网意见反馈", ActivityFeedback.class);
        RecyclerView list = screen.findViewById(R.id.rv_feedback);
        // The list fills only after the server answers, so the test waits for the single row
        // rather than reading it at once.
        waitUntil("the feedback is listed", () -> list.getAdapter().getItemCount() == 1);
        View row = rows(list).get(0);
        assertEquals("食堂午饭排队太久", ((TextView) row.findViewById(R.id.tv_message)).getText().toString());
        assertEquals("待回复", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("未回复", ((TextView) row.findViewById(R.id.tv_accept_message)).getText().toString());

        row.findViewById(R.id.bt_answer).performClick();
        // Lets the reply dialog open before its fields are looked up.
        idle();
        ((EditText) dialogView(screen, R.id.et_content)).setText("已增加窗口");
        dialogView(screen, R.id.tv_confirm).performClick();
        expectToast("操作成功");
        assertEquals("已增加窗口", server.records("/api/website/advice").get(0).get("acceptMessage"));
        // The row is read again on each poll, since reloading the list may bind a new view in
        // place of the one read above.
        waitUntil("the reply is shown", () -> "已增加窗口".equals(((TextView) rows(list).get(0)
                .findViewById(R.id.tv_accept_message)).getText().toString()));
    }
}
