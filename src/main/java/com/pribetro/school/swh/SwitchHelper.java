/*
 * Restyles the track and thumb of one wrapped SwitchCompat. Every method returns without doing
 * anything when the wrapped switch is null. The colour setters take an "on" and an "off" colour
 * string and parse them with Color.parseColor, which throws IllegalArgumentException on an
 * unparsable string.
 */
package com.pribetro.school.swh;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;

import androidx.appcompat.widget.SwitchCompat;

import com.pribetro.school.R;

public class SwitchHelper {
    private SwitchCompat switchCompat;

    public SwitchHelper(SwitchCompat switchCompat) {
        this.switchCompat = switchCompat;
    }

    public void setTrackColor(String trackColor_on, String trackColor_off) {
        if (switchCompat == null) return;
        // ColorStateList uses the first state set that matches, so checked must come first; the
        // empty set matches any state and acts as the fallback.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked},
                new int[]{}//表现默认状态
        };
        // Each colour lines up with the state set at the same index: a checked switch gets
        // trackColor_on, and every other state gets trackColor_off.
        int[] colors = new int[]{
                Color.parseColor(trackColor_on),
                Color.parseColor(trackColor_off)

        };
        ColorStateList trackTintList = new ColorStateList(states, colors);
        // The tint is applied over the track drawable; setTrackTintMode controls how the two are
        // blended.
        switchCompat.setTrackTintList(trackTintList);
    }

    public void setTrackTintMode(PorterDuff.Mode trackTintMode) {
        if (switchCompat == null) return;
        switchCompat.setTrackTintMode(trackTintMode);
    }

    public void setThumbColor(String thumbColor_on, String thumbColor_off) {
        if (switchCompat == null) return;
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked},
                new int[]{}//表现默认状态
        };
        int[] colors = new int[]{
                Color.parseColor(thumbColor_on),
                Color.parseColor(thumbColor_off)

        };
        ColorStateList trackTintList = new ColorStateList(states, colors);
        // The list has the same shape as the track list but is applied to the thumb.
        switchCompat.setThumbTintList(trackTintList);
    }

    public void setThumbTintMode(PorterDuff.Mode thumbTintMode) {
        if (switchCompat == null) return;
        switchCompat.setThumbTintMode(thumbTintMode);
    }

    public void setClassicalStyle() {
        if (switchCompat == null) return;
        // Replaces both drawables with app resources, so tint lists set earlier now apply to the
        // new drawables.
        switchCompat.setTrackResource(R.drawable.switch_track);
        switchCompat.setThumbResource(R.drawable.switch_thumb);
        // A null background removes whatever background the switch had.
        switchCompat.setBackground(null);
    }
}
