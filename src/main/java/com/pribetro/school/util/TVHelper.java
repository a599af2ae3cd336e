/*
 * Recolours a TextView's current text by rebuilding it as HTML font tags. It either splits the
 * text into consecutive coloured segments at given indexes or wraps every occurrence of a
 * substring in one colour.
 */
package com.pribetro.school.util;

import android.text.Html;
import android.widget.TextView;

import com.pribetro.school.base.L;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TVHelper {
    /**
     * Each index marks the last character of a segment, so colors needs one more entry than
     * indexes. Example: "abcdef" with {1,3} and three colours gives "ab", "cd" and "ef".
     */
    public static void setTextColor(TextView tv, int[] startAndEndIndexs, String[] colors) {
        if (tv == null) {
            return;
        }
        String text = tv.getText().toString();
        if (startAndEndIndexs == null || colors == null) {
            return;
        }
        if (startAndEndIndexs.length != colors.length - 1) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            stringBuilder.append(text.charAt(i));

            // The marker goes after the character, so that character ends the preceding segment.
            // The text must not already contain the marker, or there will be more segments than
            // colours.
            for (int j = 0; j < startAndEndIndexs.length; j++) {
                if (i == startAndEndIndexs[j]) {
                    stringBuilder.append("@-_@");
                }
            }
        }

        // split drops trailing empty strings, so an index on the final character yields one fewer
        // segment and the last colour goes unused.
        String[] words = stringBuilder.toString().split("@-_@");
        StringBuilder stc = new StringBuilder();
        for (int i = 0; i < words.length; i++) {
            L.i(words[i]);
            stc.append("<font color=" + colors[i] + ">" + words[i] + "</font>");
        }
        tv.setText(Html.fromHtml(stc.toString()));
    }

    public static void setTextColor(TextView tv, String containContent, String color) {
        if (tv == null) {
            return;
        }
        if (containContent == null) {
            return;
        }
        String text = tv.getText().toString();
        // Quoting both the pattern and the replacement makes the match and the inserted text
        // literal, so characters such as "." or "$" are not special.
        Pattern compile = Pattern.compile(Pattern.quote(containContent));
        Matcher matcher = compile.matcher(text);
        String highlightedHtml = matcher.replaceAll(Matcher.quoteReplacement("<font color=" + color + ">" + containContent + "</font>"));
        tv.setText(Html.fromHtml(highlightedHtml));
    }
}
