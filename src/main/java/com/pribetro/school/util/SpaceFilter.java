/*
 * Removes every plain space from text as it is typed or pasted, while tabs stay; returning null
 * accepts the text unchanged when it has no space.
 */
package com.pribetro.school.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入过滤：不允许输入空格
 */
public class SpaceFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String text = source.subSequence(start, end).toString();
        if (!text.contains(" ")) {
            return null;
        }
        return text.replace(" ", "");
    }
}
