// Stand-in for the Data Binding runtime (androidx.databinding, not served here): only the members this app calls.
package androidx.databinding.adapters;

import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.databinding.InverseBindingListener;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The text adapters of the bindings: android:text one way, and its listener for two-way binding.
 */
public class TextViewBindingAdapter {
    /** The watcher setTextWatcher put on each view, so a later call replaces it. */
    private static final Map<TextView, TextWatcher> sWatchers = new WeakHashMap<TextView, TextWatcher>();

    /**
     * Sets the text unless the view already shows it (so a two-way bound EditText keeps its cursor
     * and does not loop through its own watcher).
     */
    public static void setText(TextView view, CharSequence text) {
        final CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        if (text instanceof Spanned) {
            if (text.equals(oldText)) {
                return;
            }
        } else if (!haveContentsChanged(text, oldText)) {
            return;
        }
        view.setText(text);
    }

    public static String getTextString(TextView view) {
        return view.getText().toString();
    }

    /**
     * Puts one TextWatcher on the view that forwards to the given callbacks and calls
     * textAttrChanged.onChange() on every text change; null callbacks are skipped, and all null
     * removes the watcher.
     */
    public static void setTextWatcher(TextView view, final BeforeTextChanged before, final OnTextChanged on,
                                      final AfterTextChanged after, final InverseBindingListener textAttrChanged) {
        final TextWatcher newValue;
        if (before == null && after == null && on == null && textAttrChanged == null) {
            newValue = null;
        } else {
            newValue = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after2) {
                    if (before != null) {
                        before.beforeTextChanged(s, start, count, after2);
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before2, int count) {
                    if (on != null) {
                        on.onTextChanged(s, start, before2, count);
                    }
                    if (textAttrChanged != null) {
                        textAttrChanged.onChange();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (after != null) {
                        after.afterTextChanged(s);
                    }
                }
            };
        }
        final TextWatcher oldValue;
        synchronized (sWatchers) {
            oldValue = newValue == null ? sWatchers.remove(view) : sWatchers.put(view, newValue);
        }
        if (oldValue != null) {
            view.removeTextChangedListener(oldValue);
        }
        if (newValue != null) {
            view.addTextChangedListener(newValue);
        }
    }

    private static boolean haveContentsChanged(CharSequence str1, CharSequence str2) {
        if ((str1 == null) != (str2 == null)) {
            return true;
        } else if (str1 == null) {
            return false;
        }
        final int length = str1.length();
        if (length != str2.length()) {
            return true;
        }
        for (int i = 0; i < length; i++) {
            if (str1.charAt(i) != str2.charAt(i)) {
                return true;
            }
        }
        return false;
    }

    public interface AfterTextChanged {
        void afterTextChanged(Editable s);
    }

    public interface BeforeTextChanged {
        void beforeTextChanged(CharSequence s, int start, int count, int after);
    }

    public interface OnTextChanged {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }
}
