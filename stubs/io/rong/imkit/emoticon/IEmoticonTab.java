// Stand-in for RongCloud's io.rong.imkit.emoticon.IEmoticonTab (not served here): an emoticon tab of
// the input bar.
package io.rong.imkit.emoticon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

public interface IEmoticonTab {
    Drawable obtainTabDrawable(Context context);

    View obtainTabPager(Context context);

    void onTableSelected(int index);
}
