/*
 * Opens the media viewer with one remote video item, given as JSON under its IMGS extra, and taps
 * the player view of the first fragment. GSYVideoManager's MediaPlayer must then have that address
 * as its data source. Both the player view's state and the shadow player's state must show
 * playback started. Playback runs on Robolectric's ShadowMediaPlayer, so the address is registered
 * with media info before the screen opens.
 */
package com.pribetro.school.media_scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Media job "play a video": a video item shown by ActivityScanMedia plays its own address in the
 * page's PlayerView once the player is tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanVideoPlayTest {

    @Test
    public void tappingPlayStartsTheItemsVideo() {
        String url = "http://127.0.0.1:9/clip.mp4";
        // ShadowMediaPlayer needs info for a data source before it can play it. Here that is a
        // 5000 ms duration with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
        Intent intent = new Intent().putExtra(ActivityScanMedia.IMGS,
                "[{\"type\":\"type_video\",\"video_url\":\"" + url + "\",\"img_url\":\"\",\"title\":\"clip\",\"isLocal\":false}]");
        ActivityScanMedia activity = Robolectric.buildActivity(ActivityScanMedia.class, intent).setup().get();
        // Idling lets the pager attach its fragment before the fragment list is read.
        shadowOf(Looper.getMainLooper()).idle();
        FragmentScanVideo page = (FragmentScanVideo) activity.getSupportFragmentManager().getFragments().get(0);

        page.getPlayerView().performClick();
        shadowOf(Looper.getMainLooper()).idle();

        MediaPlayer mp = GSYVideoManager.instance().getMediaPlayer();
        assertNotNull(mp);
        assertEquals(DataSource.toDataSource(url), shadowOf(mp).getDataSource());
        // The player view's own state and the media player's state are both checked, so a view
        // that only looks as if it plays still fails.
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_PLAYING, page.getPlayerView().getCurrentState());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(mp).getState());
    }
}
