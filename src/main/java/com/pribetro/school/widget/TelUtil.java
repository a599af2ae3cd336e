package com.pribetro.school.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Makes a text view that shows a phone number open the dialer with that number when tapped.
 */
public class TelUtil {

    /**
     * The number is read when tapped, so the text may be set before or after this call; an empty
     * text opens nothing.
     */
    public static void setTel(final Activity activity, final BaseTextView tv) {
        tv.setOnClickListener(v -> {
            String tel = tv.getText().toString().trim();
            if (TextUtils.isEmpty(tel)) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        });
    }
}
