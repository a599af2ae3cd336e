/*
 * Calls JpushReceiver's callbacks directly on the Robolectric application, without the JPush
 * service running. The notification tests build their extras through message(), which nests a JSON
 * "context" holding moduleCode and a "parameters" JSON text. They then check which activity intent
 * the receiver started, or that code "99" starts none. The custom-message test sets the receiver's
 * static listener, clears it in finally, and checks that the message reached the listener and was
 * stored in SPUtil.
 */
package com.pribetro.school.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.pribetro.school.base.SPUtil;
import com.pribetro.school.view.oa.lx.ActivityWorkApplicationApproval;
import com.pribetro.school.view.oa.lx.ActivityWorkFilePlan;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;

/**
 * Push jobs "receive messages (stored and passed to the listener)" and "open a notification into
 * the right OA screen by its moduleCode".
 */
@RunWith(RobolectricTestRunner.class)
public class JpushReceiverTest {

    @Test
    public void anApprovalNotificationOpensTheApplicationToApprove() {
        Application app = RuntimeEnvironment.getApplication();

        // Module "77" with type "2" must open the approval screen, with applyId taken from "id",
        // teamId passed on and page 0.
        new JpushReceiver().onNotifyMessageOpened(app, message("77", "teamId", "t1", "id", "a9", "type", "2", "name", "请假"));

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityWorkApplicationApproval.class.getName(), opened.getComponent().getClassName());
        assertEquals("a9", opened.getStringExtra("applyId"));
        assertEquals("t1", opened.getStringExtra("teamId"));
        // The default of -1 makes a missing "page" extra fail instead of passing as 0.
        assertEquals(0, opened.getIntExtra("page", -1));
    }

    @Test
    public void aDocumentNotificationOpensTheReceivedDocument() {
        Application app = RuntimeEnvironment.getApplication();

        // Module "65" must open the document screen, with "id" passed on under the same key.
        new JpushReceiver().onNotifyMessageOpened(app, message("65", "teamId", "t1", "id", "d3"));

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityWorkFilePlan.class.getName(), opened.getComponent().getClassName());
        assertEquals("d3", opened.getStringExtra("id"));
    }

    @Test
    public void anUnknownModuleOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();

        new JpushReceiver().onNotifyMessageOpened(app, message("99", "teamId", "t1", "id", "x"));

        // No intent recorded means the unknown module started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aPushedMessageIsStoredAndPassedOn() {
        Application app = RuntimeEnvironment.getApplication();
        // SPUtil is constructed with the application before SPUtil.getInstance is used below.
        new SPUtil(app);
        final List<CustomMessage> received = new ArrayList<>();
        // The listener is static on the receiver, so it would outlive this test unless cleared.
        JpushReceiver.setOnPushReceivedListener(new JpushReceiver.OnPushReceivedListener() {
            @Override
            public void onMessage(Context context, CustomMessage customMessage) {
                received.add(customMessage);
            }

            @Override
            public void onNotifyMessageArrived(Context context, NotificationMessage message) {
            }

            @Override
            public void onNotifyMessageOpened(Context context, NotificationMessage message) {
            }

            @Override
            public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
            }
        });
        CustomMessage message = new CustomMessage();
        message.messageId = "m1";
        message.message = "明天停课";

        try {
            new JpushReceiver().onMessage(app, message);
        } finally {
            // finally clears the listener even if onMessage throws, so later tests never see it.
            JpushReceiver.setOnPushReceivedListener(null);
        }

        assertEquals(1, received.size());
        assertEquals("明天停课", received.get(0).message);
        // The message's own text is both the key and the expected value, so this asserts it was
        // stored under itself.
        assertEquals("" + message, SPUtil.getInstance().getValue("" + message, ""));
    }

    /** Extras as JPush delivers them: "context" and its "parameters" are JSON texts. */
    private static NotificationMessage message(String moduleCode, String... parameters) {
        try {
            JSONObject params = new JSONObject();
            // The arguments are read as key/value pairs, so ("teamId","t1","id","d3") gives
            // {"teamId":"t1","id":"d3"}. An odd count would index past the end.
            for (int i = 0; i < parameters.length; i += 2) {
                params.put(parameters[i], parameters[i + 1]);
            }
            JSONObject context = new JSONObject();
            context.put("moduleCode", moduleCode);
            // "parameters" is stored as JSON text, not a nested object, and "context" is added to
            // the extras the same way.
            context.put("parameters", params.toString());
            JSONObject extras = new JSONObject();
            extras.put("context", context.toString());
            NotificationMessage message = new NotificationMessage();
            message.notificationExtras = extras.toString();
            return message;
        } catch (JSONException e) {
            // The checked JSONException is rethrown as an AssertionError, so a bad build fails the
            // test.
            throw new AssertionError(e);
        }
    }
}
