/*
 * Checks that the sideways-paging video list starts a clip only after a swipe settles, and how it
 * handles network type. Setup registers both clip URLs with Robolectric's shadow media player, and
 * teardown releases GSY's shared player so one test's playback cannot reach the next. Each test
 * sets the active network, opens ActivityMyVideoScan on the first of two videos, swipes to the
 * second, then reads the single visible page's PlayerView state. On Wi-Fi the swiped-to clip plays
 * at once; on mobile data a dialog asks first, and only its positive button starts playback.
 */
package com.pribetro.school.view.wode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.video.PlayerView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

/**
 * Media job "play videos in lists with auto-play while scrolling": my videos, opened on one video
 * (as ActivityMyVideo's list does), page sideways; the video swiped to starts by itself.
 */
@RunWith(RobolectricTestRunner.class)
// A common phone screen: the auto-play band is 180dp either side of the screen's middle.
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class VideoListPlayTest {
    /**
     * Both clips share one host; only the file name separates them, which the data-source check
     * relies on.
     */
    private static final String FIRST = "http://127.0.0.1:9/a.mp4";
    private static final String SECOND = "http://127.0.0.1:9/b.mp4";

    @Before
    public void clips() {
        // Each clip is registered as 5000 ms long with no preparation delay, so preparing
        // completes as soon as the looper runs.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(FIRST), new ShadowMediaPlayer.MediaInfo(5000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SECOND), new ShadowMediaPlayer.MediaInfo(5000, 0));
    }

    @After
    public void release() {
        GSYVideoManager.releaseAllVideos();
    }

    @Test
    public void theVideoSwipedToStartsPlayingOnWifi() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        RecyclerView pages = openMyVideos();
        // Opening plays nothing; only a settled swipe does.
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_NORMAL, visiblePlayer(pages, 0).getCurrentState());
        swipeTo(pages, 1);

        // Playing is checked on the page's player, then on GSY's shared MediaPlayer, whose data
        // source must be the second clip and not the first.
        PlayerView player = visiblePlayer(pages, 1);
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_PLAYING, player.getCurrentState());
        MediaPlayer mp = GSYVideoManager.instance().getMediaPlayer();
        assertNotNull(mp);
        assertEquals(DataSource.toDataSource(SECOND), shadowOf(mp).getDataSource());
    }

    @Test
    public void onMobileDataTheListAsksBeforePlaying() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        RecyclerView pages = openMyVideos();
        swipeTo(pages, 1);

        PlayerView player = visiblePlayer(pages, 1);
        // On mobile data the swipe alone leaves the player idle and shows the not-Wi-Fi prompt.
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_NORMAL, player.getCurrentState());
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tips_not_wifi), shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the positive button posts, after which the player
        // must be playing.
        ShadowLooper.idleMainLooper();
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_PLAYING, player.getCurrentState());
    }

    private static RecyclerView openMyVideos() {
        // Two videos go in as JSON with index 0, so the list opens on the first.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityMyVideoScan.class)
                .putExtra("data", "[{\"id\":\"v1\",\"url\":\"" + FIRST + "\",\"content\":\"开学典礼\",\"pageUrl\":\"\"},"
                        + "{\"id\":\"v2\",\"url\":\"" + SECOND + "\",\"content\":\"运动会\",\"pageUrl\":\"\"}]")
                .putExtra("index", 0);
        // visible() attaches and lays out the window, which the paging and child-count checks
        // need.
        ActivityMyVideoScan screen = Robolectric.buildActivity(ActivityMyVideoScan.class, intent).setup().visible().get();
        ShadowLooper.idleMainLooper();
        return screen.findViewById(R.id.activity_myvideo_scan_rv);
    }

    /** A sideways swipe: the pager settles on the page, then the list is idle (plus the helper's 400 ms). */
    private static void swipeTo(RecyclerView pages, int position) {
        // Twenty 100 ms steps give the smooth scroll two seconds to settle before it must be idle.
        pages.smoothScrollToPosition(position);
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(RecyclerView.SCROLL_STATE_IDLE, pages.getScrollState());
        // The 500 ms wait covers the helper's 400 ms delay with room to spare.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    private static PlayerView visiblePlayer(RecyclerView pages, int position) {
        // Exactly one child means a single full page is showing, and its adapter position must be
        // the page asked for.
        assertEquals(1, pages.getChildCount());
        assertEquals(position, pages.getChildAdapterPosition(pages.getChildAt(0)));
        return pages.getChildAt(0).findViewById(R.id.item_myvideo_playerview);
    }

    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is reported as connected and available, with subtype 0, and only its type
        // changes between tests.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }
}
