package com.pribetro.school.richtext;

import android.content.Context;
import android.util.AttributeSet;

import jp.wasabeef.richeditor.RichEditor;

/**
 * RichEditor that can also insert plain text (e.g. pasted from the clipboard) at the cursor.
 */
public class CustomRichEditor extends RichEditor {
    public CustomRichEditor(Context context) {
        super(context);
    }

    public CustomRichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The text is shown as typed: markup characters are escaped and line breaks kept. Null or
     * empty text inserts nothing.
     */
    public void insertContent(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        String html = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\r\n", "\n").replace("\n", "<br>");
        String js = html.replace("\\", "\\\\").replace("'", "\\'");
        exec("javascript:RE.prepareInsert();");
        exec("javascript:RE.insertHTML('" + js + "');");
    }
}
