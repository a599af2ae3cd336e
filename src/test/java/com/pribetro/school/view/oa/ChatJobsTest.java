/*
 * Robolectric tests of IM connection and team chat use the inherited server, signIn and waitFor.
 * Each test seeds the server with an IM token, a user record, or a team with a pending
 * application, and then builds a screen. Assertions read the state of the RongIM client, not the
 * app's fields. The connected user is found from the sender of a probe message, and stored
 * messages are read back. Two recursive view helpers find inputs, buttons and displayed texts
 * inside the conversation container.
 */
package com.pribetro.school.view.oa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.view.ActivityHome;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.oa.lx.ActivityWorkExchange;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * Chat jobs "team group chat" (messages in the team conversation show the sender's name from the
 * server, once connected with an IM token) and "unread group-message badge per team" (the team
 * list of OA home's 切换团队 adds the team's unread IM messages to its other counts); the signed-in
 * home, and signing in from it, connect to IM with the token the server gives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ChatJobsTest extends ScreenTestBase {

    @Test
    public void theSignedInHomeConnectsToChatWithTheServersToken() throws Exception {
        signIn("7");
        Map<String, Object> token = new HashMap<>();
        token.put("token", "im-7");
        server.document("/api/social/im/getToken", token);
        // Building the signed-in home is enough to request the token and connect; no click is
        // needed.
        Robolectric.buildActivity(ActivityHome.class).setup();

        // The probe's sender id equals the token value, which shows the connection used the
        // server's token.
        waitFor(() -> "im-7".equals(lastSender()));
    }

    /** The sender the IM service puts on a message sent now: the user it is connected as. */
    private static String lastSender() {
        // Each call adds one more probe to the private conversation, so repeated polls inside
        // waitFor leave several messages.
        RongIM.getInstance().sendMessage(Message.obtain("probe", Conversation.ConversationType.PRIVATE, TextMessage.obtain("?")));
        List<Message> sent = RongIM.getInstance().getMessages(Conversation.ConversationType.PRIVATE, "probe");
        // The last message is read because earlier polls left older probes ahead of it.
        return sent.get(sent.size() - 1).getSenderUserId();
    }

    @Test
    public void signingInFromTheHomeConnectsToChat() throws Exception {
        Map<String, Object> token = new HashMap<>();
        token.put("token", "im-8");
        server.document("/api/social/im/getToken", token);
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        LoginStateHelper.checkLoginState(home);
        // With nobody signed in, checkLoginState starts the login screen for a result; its intent
        // is taken so the result can be answered.
        Intent login = shadowOf(home).getNextStartedActivityForResult().intent;
        // Signing in before the result is returned means the home's handling of RESULT_CODE_LOGIN
        // finds user "8" and connects with "im-8".
        signIn("8");
        shadowOf(home).receiveResult(login, LoginStateHelper.RESULT_CODE_LOGIN, new Intent());

        waitFor(() -> "im-8".equals(lastSender()));
    }

    @Test
    public void aTeamMessageShowsTheSendersNameFromTheServer() throws Exception {
        signIn("7");
        // The user as the stand-in holds users (those login checks).
        Map<String, Object> me = new HashMap<>();
        me.put("id", "7");
        me.put("realName", "王老师");
        // The record served from the login collection supplies the realName that is shown as the
        // sender.
        server.put("/api/social/login", me);
        App.getInstance().connect("7");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.pribetro.school/conversation/group?targetId=team-a"));
        ActivityWorkExchange chat = Robolectric.buildActivity(ActivityWorkExchange.class, intent).setup().get();
        // Waiting for the user info of "7" ensures the name lookup has finished before the message
        // is sent.
        waitFor(() -> RongIM.getInstance().getUserInfo("7") != null);

        View container = chat.findViewById(R.id.container);
        find(container, EditText.class).get(0).setText("明天开会");
        // The send button is recognised only by its text among all buttons in the container.
        for (Button button : find(container, Button.class)) {
            if ("发送".contentEquals(button.getText())) {
                button.performClick();
            }
        }

        // A message row reads as the sender's realName, a colon and a space, then the text.
        waitFor(() -> texts(container).contains("王老师: 明天开会"));
        // The first stored group message of team-a carries sender id "7".
        assertEquals("7", RongIM.getInstance().getMessages(Conversation.ConversationType.GROUP, "team-a").get(0).getSenderUserId());
    }

    @Test
    public void theTeamListAddsUnreadChatMessagesToTheBadge() throws Exception {
        signIn("7");
        // Two group messages to team-b are left unread for the badge.
        RongIM.getInstance().sendMessage(Message.obtain("team-b", Conversation.ConversationType.GROUP, TextMessage.obtain("1")));
        RongIM.getInstance().sendMessage(Message.obtain("team-b", Conversation.ConversationType.GROUP, TextMessage.obtain("2")));
        // The team as 创建团队 stores it, and an application of its member still waiting for approval.
        Map<String, Object> team = new HashMap<>();
        team.put("id", "team-b");
        team.put("teamName", "教务组");
        team.put("userId", "7");
        server.put("/api/smartoffice/team", team);
        Map<String, Object> leave = new HashMap<>();
        leave.put("teamId", "team-b");
        leave.put("userId", "7");
        leave.put("startDateStr", "2026-12-16 08:00");
        leave.put("approveStatus", "0");
        // approveStatus "0" marks the application as still waiting; it counts once in the badge.
        server.put("/api/smartoffice/mobilesign", leave);
        ActivityOAHome home = Robolectric.buildActivity(ActivityOAHome.class).setup().get();

        // The menu button opens the team list as a started activity, which is then built from the
        // next started intent.
        home.findViewById(R.id.btv_menu).performClick();
        ActivityMyTeam list = Robolectric.buildActivity(ActivityMyTeam.class, shadowOf(home).getNextStartedActivity()).setup().get();

        RecyclerView rv = list.findViewById(R.id.activity_my_team_rv);
        // The list is laid out again on every poll because its adapter fills in the background.
        // The badge must read " 3 ": two unread messages plus one pending application, 2 + 1 = 3,
        // with a space on each side.
        waitFor(() -> {
            rv.measure(0, 0);
            rv.layout(0, 0, 1080, 1920);
            return rv.getChildCount() == 1 && " 3 ".contentEquals(((TextView) rv.getChildAt(0).findViewById(R.id.btv_num)).getText());
        });
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.btv_num).getVisibility());
    }

    /**
     * Depth-first, parent before children, and the root itself is included when it matches the
     * type.
     */
    private static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /**
     * Collects the text of every TextView under root, including Buttons and EditTexts, since both
     * extend TextView.
     */
    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (TextView view : find(root, TextView.class)) {
            texts.add(view.getText().toString());
        }
        return texts;
    }
}
