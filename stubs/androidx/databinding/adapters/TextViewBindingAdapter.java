// Stand-in for the Data Binding runtime (androidx.databinding, not served here): only the members this app calls.
package androidx.databinding.adapters;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.databinding.InverseBindingListener;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * android:text for the bindings, one way (setText) and two way (setTextWatcher reports each edit,
 * getTextString reads the text back into the bean).
 */
public class TextViewBindingAdapter {
    /** The watcher setTextWatcher put on each view, taken off again when the binding sets a new one. */
    private static final Map<TextView, TextWatcher> WATCHERS = new WeakHashMap<TextView, TextWatcher>();

    /**
     * Shows text, unless the view shows those characters already: an edit that the binding writes
     * back into the bean comes back here, and setting it again would move the cursor and report
     * the edit once more.
     */
    public static void setText(TextView view, CharSequence text) {
        CharSequence shown = view.getText();
        if (text == null ? shown.length() == 0 : TextUtils.equals(text, shown)) {
            return;
        }
        view.setText(text);
    }

    public static String getTextString(TextView view) {
        return view.getText().toString();
    }

    /**
     * Calls textAttrChanged after every change of the view's text. The bindings pass null for the
     * other three callbacks.
     */
    public static void setTextWatcher(TextView view, BeforeTextChanged before, OnTextChanged on,
                                      AfterTextChanged after, final InverseBindingListener textAttrChanged) {
        TextWatcher old = WATCHERS.remove(view);
        if (old != null) {
            view.removeTextChangedListener(old);
        }
        if (textAttrChanged == null) {
            return;
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                textAttrChanged.onChange();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        WATCHERS.put(view, watcher);
        view.addTextChangedListener(watcher);
    }

    /** The types of the callbacks setTextWatcher takes; the bindings pass none. */
    public interface BeforeTextChanged {
    }

    public interface OnTextChanged {
    }

    public interface AfterTextChanged {
    }
}
