// Stand-in for SmartRefreshLayout 1.x (not served here): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

/**
 * The layout handed to the refresh and load-more callbacks. The app calls nothing on it.
 */
public interface RefreshLayout {
}
