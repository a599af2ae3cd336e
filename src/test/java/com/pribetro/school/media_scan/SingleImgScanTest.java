/*
 * Checks SingleImgScan.scan, which sets up a click on an image view. With an address, the click
 * starts ActivityScanMedia with the address inside its IMGS extra. That screen, built from the
 * recorded intent, shows a one-page pager holding a FragmentScanImage and the index "1/1" right
 * after setup. With the text "null" as address, the click starts nothing.
 */
package com.pribetro.school.media_scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Media job "view pictures full screen": tapping an image set up by SingleImgScan opens
 * ActivityScanMedia, whose pager then holds that one image.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleImgScanTest {

    @Test
    public void tappingAnImageOpensItFullScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The image view is never attached to a layout, but performClick still runs the listener
        // that scan set.
        ImageView image = new ImageView(activity);
        SingleImgScan.scan(activity, image, "http://127.0.0.1/photo.jpg");

        image.performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityScanMedia.class.getName(), opened.getComponent().getClassName());
        // The extra holds the address inside a larger text, so only containment is checked.
        assertTrue(opened.getStringExtra(ActivityScanMedia.IMGS).contains("http://127.0.0.1/photo.jpg"));

        // Robolectric records the start without launching it, so the viewer is built by hand from
        // that intent.
        ActivityScanMedia scan = Robolectric.buildActivity(ActivityScanMedia.class, opened).setup().get();
        ViewPager pager = scan.findViewById(R.id.activity_scanimg_vp);
        assertTrue(pager.getAdapter() instanceof ScanAdapter);
        assertEquals(1, pager.getAdapter().getCount());
        assertTrue(((ScanAdapter) pager.getAdapter()).getItem(0) instanceof FragmentScanImage);
    }

    @Test
    public void anImageWithoutAddressOpensNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView image = new ImageView(activity);
        // This is the string "null", not a null reference, and it must count as no address.
        SingleImgScan.scan(activity, image, "null");

        image.performClick();

        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theOpenedImageShowsItsPositionAtOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView image = new ImageView(activity);
        SingleImgScan.scan(activity, image, "http://127.0.0.1/photo.jpg");

        image.performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        ActivityScanMedia scan = Robolectric.buildActivity(ActivityScanMedia.class, opened).setup().get();
        TextView index = scan.findViewById(R.id.activity_scanimg_rltop_index);
        // The index is read right after setup with no idling, so the viewer must set it during
        // setup itself.
        assertEquals("1/1", index.getText().toString());
    }
}
