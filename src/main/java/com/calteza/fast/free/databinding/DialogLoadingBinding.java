/*
 * Stores a root LinearLayout with its spinner image and message text exactly as the constructor
 * receives them. It looks nothing up and checks nothing, and getRoot returns that root as
 * ViewBinding requires.
 */
package com.calteza.fast.free.databinding;

import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/** Binding of the views that the screen looks up by id, as a generated view binding holds them. */
public final class DialogLoadingBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final AppCompatImageView spinner;
    public final AppCompatTextView messageText;

    public DialogLoadingBinding(LinearLayout rootView, AppCompatImageView spinner, AppCompatTextView messageText) {
        this.rootView = rootView;
        this.spinner = spinner;
        this.messageText = messageText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
