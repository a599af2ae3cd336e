package com.pribetro.school.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The EditText the app's layouts and screens use, with switching between editable and read-only,
 * a pattern the typed text must keep matching, and a search key on the keyboard.
 */
public class BaseEditText extends EditText {
    private InputFilter patternFilter;

    public BaseEditText(Context context) {
        super(context);
    }

    public BaseEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Read-only text can neither take focus nor show a cursor; the text stays as it is.
     */
    public void setEditable(boolean editable) {
        setFocusable(editable);
        setFocusableInTouchMode(editable);
        setCursorVisible(editable);
        if (!editable) {
            clearFocus();
        }
    }

    /**
     * An edit whose resulting text does not match regex is refused and tip is toasted; emptying
     * the field is always allowed. With wholeMatch the whole text must match, otherwise a match
     * anywhere in it (anchors in regex then decide). A later call replaces the earlier pattern;
     * other filters (such as a maximum length) stay.
     */
    public void setPattern(String regex, final String tip, final boolean wholeMatch) {
        final Pattern pattern = Pattern.compile(regex);
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length());
            if (result.length() == 0) {
                return null;
            }
            Matcher matcher = pattern.matcher(result);
            if (wholeMatch ? matcher.matches() : matcher.find()) {
                return null;
            }
            if (!TextUtils.isEmpty(tip)) {
                Toast.makeText(getContext(), tip, Toast.LENGTH_SHORT).show();
            }
            // Keeps the replaced part, so the text stays as it was.
            return dest.subSequence(dstart, dend);
        };
        InputFilter[] old = getFilters();
        InputFilter[] filters = Arrays.copyOf(old, old.length + 1);
        int n = 0;
        for (InputFilter f : old) {
            if (f != patternFilter) {
                filters[n++] = f;
            }
        }
        filters[n++] = filter;
        patternFilter = filter;
        setFilters(Arrays.copyOf(filters, n));
    }

    /**
     * One line of input whose keyboard action key is "search"; the screen handles it in its
     * OnEditorActionListener (EditorInfo.IME_ACTION_SEARCH).
     */
    public void showSearchOnKeyboard() {
        setSingleLine(true);
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    }
}
