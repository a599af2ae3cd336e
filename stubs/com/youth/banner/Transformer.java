// Stand-in for Banner 1.4.x (com.youth.banner, not served here; the served 2.x is another API):
// only the members this app calls.
package com.youth.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Page transformers for Banner.setBannerAnimation. */
public class Transformer {
    /** Pages slide as in a plain ViewPager. */
    public static Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    public static class DefaultTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
        }
    }
}
