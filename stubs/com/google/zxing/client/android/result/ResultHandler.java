// Stand-in for the ZXing Android app's com.google.zxing.client.android.result.ResultHandler (not
// served here; zxing core is): only the members this app calls. It reports the result as parsed
// by zxing core's ResultParser.
package com.google.zxing.client.android.result;

import android.app.Activity;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;

public class ResultHandler {
    private final ParsedResult result;

    public ResultHandler(Activity activity, ParsedResult result) {
        this.result = result;
    }

    /** The text to show for the result, with carriage returns dropped. */
    public CharSequence getDisplayContents() {
        String contents = result.getDisplayResult();
        return contents.replace("\r", "");
    }

    public ParsedResultType getType() {
        return result.getType();
    }
}
