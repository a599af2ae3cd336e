// Stand-in for RongCloud's bundled logger io.rong.imageloader.utils.L (not served here): only the
// member this app calls.
package io.rong.imageloader.utils;

import android.util.Log;

public final class L {
    private static final String TAG = "L";

    private L() {
    }

    public static void i(String message) {
        Log.i(TAG, String.valueOf(message));
    }
}
