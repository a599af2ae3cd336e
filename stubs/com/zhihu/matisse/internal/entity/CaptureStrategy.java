// Stand-in for Matisse's CaptureStrategy (com.zhihu.matisse.internal.entity, not served here): only the members this app calls.
package com.zhihu.matisse.internal.entity;

/** Where a captured photo goes: a public or app-private Pictures folder, shared through a FileProvider authority. */
public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
