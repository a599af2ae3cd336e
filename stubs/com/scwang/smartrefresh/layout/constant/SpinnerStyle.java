// Stand-in for SmartRefreshLayout 1.x (not served here): only the members this app calls.
package com.scwang.smartrefresh.layout.constant;

/**
 * How a header or footer moves while pulled. Translate: it slides in with the content.
 */
public enum SpinnerStyle {
    Translate
}
