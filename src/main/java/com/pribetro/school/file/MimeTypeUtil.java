package com.pribetro.school.file;

import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * File name ending to MIME type, for handing a file to another app.
 */
public class MimeTypeUtil {

    /** The ending after the last dot, lower case ("" when the name has none). */
    public String getEndname(String path) {
        if (path == null) return "";
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot < slash) return "";
        return path.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /** The MIME type of the ending; an unknown ending gives any type. */
    public String getMimeTypeByEndName(String endName) {
        String type = endName == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(endName);
        return type == null ? "*/*" : type;
    }
}
