// Stand-in for Android-PickerView (not served here): only the members this app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Receives the picker's custom top layout (from setLayoutRes) once it is inflated. */
public interface CustomListener {
    void customLayout(View v);
}
