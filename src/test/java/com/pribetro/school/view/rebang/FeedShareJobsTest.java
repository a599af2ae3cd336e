/*
 * Checks what a WeChat share answer does to an open detail screen. A post or vote detail is built
 * from a JSON row in its "data" extra, and the share screen, WXEntryActivity, is then built with
 * the extras a SendMessageToWX.Resp writes. The detail must still be open when the answer arrives,
 * since the test reads the share count on it afterwards. Before each test the static RxBus
 * instance is cleared through reflection, and after each test the value found before is put back.
 * An ERR_OK answer raises the shown count by one; a cancelled one leaves it as it was.
 */
package com.pribetro.school.view.rebang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.util.RxBus;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/**
 * Sharing a post to WeChat: WeChat's answer reaches wxapi.WXEntryActivity, and a successful share
 * shows the open detail's share count one higher. The feed hands the row over as JSON, which the
 * detail reads back with whole numbers as Integer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class FeedShareJobsTest extends ScreenTestBase {
    private Object sharedBus;

    @Before
    public void freshBus() throws Exception {
        // A fresh bus, as in a freshly started app: detail screens never unsubscribe. The shared
        // one is put back afterwards.
        sharedBus = bus(null);
        signIn("3");
    }

    @After
    public void sharedBus() throws Exception {
        bus(sharedBus);
    }

    @Test
    public void aSuccessfulShareRaisesTheOpenDetailsShareCount() {
        // shareCount is a JSON number, 4, which the detail must show as "4" and, after one
        // successful share, as "5".
        Intent post = detail(ActivityYouHuaShuoDetail.class, "{\"id\":\"41\",\"userId\":\"12\",\"nickName\":\"小红\","
                + "\"content\":\"图书馆今晚开放到十点\",\"likeCount\":2,\"commentCount\":0,\"shareCount\":4,\"isLiked\":\"0\"}");
        ActivityYouHuaShuoDetail postDetail = Robolectric.buildActivity(ActivityYouHuaShuoDetail.class, post).setup().get();
        assertEquals("4", text(postDetail.findViewById(R.id.activity_yhs_detail_sharenum)));

        // The callback screen has to finish itself after handling the answer; the same is checked
        // for a cancelled answer below.
        assertTrue(share(BaseResp.ErrCode.ERR_OK).isFinishing());
        assertEquals("5", text(postDetail.findViewById(R.id.activity_yhs_detail_sharenum)));
    }

    @Test
    public void aSuccessfulShareRaisesTheOpenVotesShareCountButACancelledOneDoesNot() {
        Intent vote = detail(ActivityTouPiaoDetail.class, "{\"id\":\"7\",\"userId\":\"12\",\"title\":\"春游去哪\",\"type\":1,"
                + "\"repeatable\":\"0\",\"isVoted\":\"0\",\"expireTime\":\"2099-01-01 00:00:00\",\"voteItems\":[],"
                + "\"likeCount\":0,\"commentCount\":0,\"shareCount\":9,\"isLiked\":\"0\"}");
        ActivityTouPiaoDetail voteDetail = Robolectric.buildActivity(ActivityTouPiaoDetail.class, vote).setup().get();

        // The cancelled share comes first: 9 must stay 9, and the ERR_OK that follows must still
        // give 10 on the same detail, so a cancel neither counts nor stops later counting.
        assertTrue(share(BaseResp.ErrCode.ERR_USER_CANCEL).isFinishing());
        assertEquals("9", text(voteDetail.findViewById(R.id.activity_yhs_detail_sharenum)));
        share(BaseResp.ErrCode.ERR_OK);
        assertEquals("10", text(voteDetail.findViewById(R.id.activity_yhs_detail_sharenum)));
    }

    private static Intent detail(Class<?> screen, String row) {
        // The row is passed as a string extra under "data", the key both detail screens are opened
        // with.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("data", row);
    }

    /** WeChat opens its callback screen with its answer to the share, written by the served SDK. */
    private static WXEntryActivity share(int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        // Only errCode is set; it is the one field the two tests vary.
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        // toBundle writes the response into extras in the SDK's own format, the form in which the
        // callback screen receives it.
        resp.toBundle(extras);
        Intent answer = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(extras);
        // Building and setting up the activity runs its start-up handling of the answer, so the
        // count has already changed when this returns.
        return Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private static Object bus(Object bus) throws Exception {
        // The private static field "instance" is reached through reflection, since the test has no
        // other way to replace it.
        Field field = RxBus.class.getDeclaredField("instance");
        field.setAccessible(true);
        Object old = field.get(null);
        field.set(null, bus);
        // The previous value is returned so the caller can restore it later.
        return old;
    }
}
