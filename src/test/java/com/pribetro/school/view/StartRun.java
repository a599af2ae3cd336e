package com.pribetro.school.view;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.SchoolServer;

/**
 * The start command (see the README): starts the school server stand-in, launches the manifest's
 * launcher activity, lets its countdown run out, and prints the screen reached and the texts it
 * shows. Not named *Test, so the normal test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRun {

    @Test
    public void start() throws Exception {
        SchoolServer server = StartSupport.startServer();
        try {
            StartSupport.grantPermissions();
            Activity logo = StartSupport.launch();
            System.out.println("launcher: " + logo.getClass().getName() + " " + texts(logo));
            StartSupport.waitFor(() -> shadowOf(logo).peekNextStartedActivity() != null, 5000);
            Activity screen = StartSupport.follow(logo);
            assertNotNull("the launcher opened no screen", screen);
            StartSupport.waitFor(() -> false, 1000);
            System.out.println("reached: " + screen.getClass().getName());
            System.out.println("shows: " + texts(screen));
        } finally {
            StartSupport.stop(server);
        }
    }

    /** The texts of the TextViews on screen, in layout order. */
    private static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
