/*
 * Checks that each of the three media container classes, with center crop off, shows a 400x200
 * picture as wider than high. Each test builds a bare activity and initializes the container with
 * a listener that does nothing. It adds one image item that points at a PNG written to the cache
 * directory. shownWide then sets the container as content and polls the main looper until the
 * first tile's image has a drawable. It gives a later load time to land and compares the
 * drawable's intrinsic width and height. NATIVE graphics mode gives real bitmap encoding and
 * decoding, so the picture's size survives the round trip through the file.
 */
package com.pribetro.school.media_scan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Media job "show pictures whole": a container whose center crop is turned off (a single picture of a
 * post, ActivityShiWuDetail) shows a wide picture at its own aspect ratio, not cropped to a tall tile.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaContainerFitTest {

    @Test
    public void mediaContainerShowsAWidePictureWholeWithoutCenterCrop() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MediaContainer container = new MediaContainer(activity);
        // Center crop off is the condition under which the wide shape must survive.
        container.setCenterCrop(false);
        container.init(activity, 10, 1, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer mc, List list, int position, Map item) {
            }

            @Override
            public void onDelete(MediaContainer mc, List list, Map item) {
            }
        });
        container.addAll(widePicture(activity));
        // The adapter is told of the change so the added item gets a tile.
        container.getAdapter().notifyDataSetChanged();
        assertTrue(shownWide(activity, container));
    }

    @Test
    public void mediaContainer1ShowsAWidePictureWholeWithoutCenterCrop() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MediaContainer1 container = new MediaContainer1(activity);
        container.setCenterCrop(false);
        container.init(activity, 10, 1, new MediaContainer1.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer1 mc, List list, int position, Map item) {
            }

            @Override
            public void onDelete(MediaContainer1 mc, List list, Map item) {
            }
        });
        container.addAll(widePicture(activity));
        container.getAdapter().notifyDataSetChanged();
        assertTrue(shownWide(activity, container));
    }

    @Test
    public void mediaContainerTwoShowsAWidePictureWholeWithoutCenterCrop() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MediaContainerTwo container = new MediaContainerTwo(activity);
        container.setCenterCrop(false);
        container.init(activity, 10, 1, new MediaContainerTwo.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainerTwo mc, List list, int position, Map item) {
            }

            @Override
            public void onDelete(MediaContainerTwo mc, List list, Map item) {
            }
        });
        container.addAll(widePicture(activity));
        container.getAdapter().notifyDataSetChanged();
        assertTrue(shownWide(activity, container));
    }

    /** One picture item, twice as wide as high. */
    private static List widePicture(Activity activity) throws Exception {
        // The 2:1 size makes the check plain. Shown whole, width 400 exceeds height 200. Cropped
        // to a tall tile, the width would no longer exceed the height.
        Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(activity.getCacheDir(), "wide.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the pixels.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Map item = new HashMap();
        // The item is keyed by the ScanConfig constants: an image type, with the file's absolute
        // path as its image address.
        item.put(ScanConfig.TYPE, ScanConfig.TYPE_IMG);
        item.put(ScanConfig.IMG_URL, file.getAbsolutePath());
        List list = new ArrayList();
        list.add(item);
        return list;
    }

    /** Shows the container, waits for its picture and tells whether the picture is wider than high. */
    private static boolean shownWide(Activity activity, RecyclerView container) throws Exception {
        activity.setContentView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Drawable shown = null;
        // There are at most 500 rounds of idling and a 10 ms sleep, about five seconds, before
        // giving up. The sleep gives work on other threads time to post its result to the main
        // looper.
        for (int i = 0; i < 500 && shown == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Before layout the container may have no child, and the tile may not have its image
            // view yet, so every step checks for null.
            View tile = container.getChildCount() > 0 ? container.getChildAt(0) : null;
            ImageView image = tile == null ? null : (ImageView) tile.findViewById(R.id.item_media_img);
            shown = image == null ? null : image.getDrawable();
            if (shown == null) {
                Thread.sleep(10);
            }
        }
        // The full load follows the thumbnail; let it land.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The drawable is fetched again because the settle loop may have swapped it. If none ever
        // arrived, the call below throws and the test fails.
        ImageView image = container.getChildAt(0).findViewById(R.id.item_media_img);
        shown = image.getDrawable();
        // The 400x200 picture shown whole gives true, while a tile-cropped or square result gives
        // false.
        return shown.getIntrinsicWidth() > shown.getIntrinsicHeight();
    }
}
