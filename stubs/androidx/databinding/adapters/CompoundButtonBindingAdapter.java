// Stand-in for the Data Binding runtime (androidx.databinding, not served here): only the members this app calls.
package androidx.databinding.adapters;

import android.widget.CompoundButton;

/**
 * android:checked for CompoundButtons.
 */
public class CompoundButtonBindingAdapter {
    /** Checks or unchecks the button, leaving it (and its listener) alone when nothing changes. */
    public static void setChecked(CompoundButton view, boolean checked) {
        if (view.isChecked() != checked) {
            view.setChecked(checked);
        }
    }
}
