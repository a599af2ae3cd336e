// Stand-in for Matisse's MimeType (com.zhihu.matisse, not served here): only the members this app calls.
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

/** The media types a selection may offer, each with its MIME type name. */
public enum MimeType {
    JPEG("image/jpeg"),
    PNG("image/png"),
    WEBP("image/webp"),
    MP4("video/mp4"),
    WEBM("video/webm"),
    AVI("video/avi"),
    MKV("video/x-matroska");

    final String mMimeTypeName;

    MimeType(String mimeTypeName) {
        mMimeTypeName = mimeTypeName;
    }

    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG, WEBP);
    }

    public static Set<MimeType> ofVideo() {
        return EnumSet.of(MP4, WEBM, AVI, MKV);
    }

    @Override
    public String toString() {
        return mMimeTypeName;
    }
}
