package com.pribetro.school.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.view.photos.ActivityPhotos;
import com.pribetro.school.view.photos.ActivityPhotosScan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Mine job "personal content", photo album: the album lists my photos from the server, a photo
 * opens in the viewer, and tapping it there shows its description.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class PhotoAlbumTest extends ScreenTestBase {

    @Test
    public void aPhotoOfTheAlbumOpensInTheViewerWithItsDescription() throws Exception {
        signIn("5");
        Map<String, Object> photo = new HashMap<>();
        photo.put("id", "61");
        photo.put("smallImageUrl", server.url() + "/s.jpg");
        photo.put("largeImageUrl", server.url() + "/l.jpg");
        photo.put("width", "100");
        photo.put("height", "80");
        photo.put("likeCount", "2");
        photo.put("isLiked", "0");
        photo.put("describes", "运动会开幕式");
        server.put("/api/social/photo", photo);
        ActivityPhotos album = Robolectric.buildActivity(ActivityPhotos.class).setup().get();
        RecyclerView list = album.findViewById(R.id.activity_photos_rv);
        // All three parts are needed: the adapter is set only after the answer arrives, the count
        // must be exactly 1 for the one seeded photo, and the view holder stays null until row 0
        // is bound, so tapping earlier would throw.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1
                && list.findViewHolderForAdapterPosition(0) != null);

        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        // Waits up to 5 s for a started activity and takes it off the queue, so a later call would
        // see the next start instead.
        Intent viewer = nextStarted(album);
        assertEquals(ActivityPhotosScan.class.getName(), viewer.getComponent().getClassName());
        // "61" is the seeded photo's id, which shows that the tapped row belongs to that photo.
        assertEquals("61", viewer.getStringExtra("id"));
        // Building the viewer from the captured intent gives it the same id extra the album sent.
        ActivityPhotosScan scan = Robolectric.buildActivity(ActivityPhotosScan.class, viewer).setup().get();
        ViewPager pager = scan.findViewById(R.id.activity_scanphotos_vp);
        // One page is expected for the one seeded photo; the pager has no children until the
        // viewer has loaded it.
        waitFor(() -> pager.getChildCount() == 1);
        pager.getChildAt(0).performClick();

        // The latest dialog is the one opened by the page tap, because the test opens no other
        // dialog after it.
        TextView description = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_photo_des_tv);
        assertEquals("运动会开幕式", description.getText().toString());
    }
}
