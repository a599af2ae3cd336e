package com.pribetro.school.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.pribetro.school.entity.event.NameListBean;
import com.pribetro.school.util.RxBus;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * WeChat's callback screen, opened by WeChat with its answer to a share in the intent (as the served
 * WeChat SDK writes it): a successful answer tells the waiting screens to refresh, and every answer
 * closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private final List<NameListBean> heard = new ArrayList<>();
    private Subscription subscription;

    @Before
    public void listen() throws Exception {
        // A fresh bus, as in a freshly started app: screens other tests left open never unsubscribe.
        Field bus = RxBus.class.getDeclaredField("instance");
        bus.setAccessible(true);
        bus.set(null, null);
        subscription = RxBus.getInstance().toObserverable(NameListBean.class).subscribe(heard::add);
    }

    @After
    public void stopListening() {
        subscription.unsubscribe();
    }

    @Test
    public void aSuccessfulAnswerTellsTheScreensToRefreshAndCloses() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer(BaseResp.ErrCode.ERR_OK)).setup().get();
        assertTrue(entry.isFinishing());
        assertEquals(1, heard.size());
        assertEquals("分享成功后刷新", heard.get(0).getName());
    }

    @Test
    public void aCancelledOrRefusedAnswerClosesWithoutRefreshing() {
        WXEntryActivity cancelled = Robolectric.buildActivity(WXEntryActivity.class, answer(BaseResp.ErrCode.ERR_USER_CANCEL)).setup().get();
        assertTrue(cancelled.isFinishing());
        WXEntryActivity refused = Robolectric.buildActivity(WXEntryActivity.class, answer(BaseResp.ErrCode.ERR_AUTH_DENIED)).setup().get();
        assertTrue(refused.isFinishing());
        assertTrue(heard.isEmpty());
    }

    /** The intent WeChat opens the screen with: its answer written by the served SDK. */
    private static Intent answer(int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        return new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(extras);
    }
}
