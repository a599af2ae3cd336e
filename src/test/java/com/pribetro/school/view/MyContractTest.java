package com.pribetro.school.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.view.wode.ActicityMyContractDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * Mine job "my labour contracts": the contract detail shows what the server holds for the
 * contract and submitting sends it back, after which the list is told it changed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class MyContractTest extends ScreenTestBase {

    /**
     * Searches the view tree depth-first and returns true as soon as any TextView's whole text
     * equals the given text. This is an exact match, not a substring match, so "张老师" would not
     * match "张老师好"; a view that is neither a TextView nor a group gives false.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theContractIsShownAndSubmittedBack() throws Exception {
        // Stores userId 6 and tokenId "token-6" and marks the app as logged in before the screen
        // is built, so its first request already runs as a signed-in user.
        signIn("6");
        Map<String, Object> contract = new HashMap<>();
        contract.put("id", "31");
        contract.put("name", "张老师");
        contract.put("post", "语文教师");
        contract.put("status", "0");
        server.put("/api/app/orgMember/contract", contract);
        // The id "31" matches the seeded contract's id, so the screen asks for the contract the
        // server was given.
        Intent intent = new Intent().putExtra("id", "31");
        intent.setClassName("com.pribetro.school", ActicityMyContractDetails.class.getName());
        ActicityMyContractDetails activity = Robolectric.buildActivity(ActicityMyContractDetails.class, intent).setup().get();

        View root = activity.getWindow().getDecorView();
        // The server's answer arrives on another thread, so this runs the main looper until both
        // texts appear; it fails after 5 s.
        waitFor(() -> shows(root, "张老师") && shows(root, "语文教师"));
        activity.findViewById(R.id.btv_menu).performClick();

        // Finishing is the sign that the submit was answered; the result code is only read once
        // the screen has finished.
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertEquals(1, server.records("/api/app/orgMember/contract").size());
    }
}
