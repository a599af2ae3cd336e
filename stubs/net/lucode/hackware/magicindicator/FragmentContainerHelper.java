// Stand-in for MagicIndicator's FragmentContainerHelper (not served here): only the members this app calls.
package net.lucode.hackware.magicindicator;

/** Lets the caller select a title on an indicator that is not bound to a ViewPager. */
public class FragmentContainerHelper {

    private final MagicIndicator mMagicIndicator;

    public FragmentContainerHelper(MagicIndicator magicIndicator) {
        mMagicIndicator = magicIndicator;
    }

    public void handlePageSelected(int selectedIndex) {
        handlePageSelected(selectedIndex, true);
    }

    /** smooth is accepted for the callers; the plain navigator switches at once either way. */
    public void handlePageSelected(int selectedIndex, boolean smooth) {
        if (mMagicIndicator != null) {
            mMagicIndicator.onPageSelected(selectedIndex);
        }
    }
}
