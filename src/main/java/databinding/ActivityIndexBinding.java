/*
 * Keeps the index screen's root ConstraintLayout and the views handed to the constructor: the
 * indexContainer frame, two images and startButton. It stores them as given, so a null argument
 * stays a null field, and getRoot returns the root.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding of the views that the screen looks up by id, as a generated view binding holds them. */
public final class ActivityIndexBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final FrameLayout indexContainer;
    public final AppCompatImageView primaryImage;
    /**
     * Typed as plain View, so only View methods are reachable without a cast.
     */
    public final View startButton;
    public final AppCompatImageView secondaryImage;

    public ActivityIndexBinding(ConstraintLayout rootView, FrameLayout indexContainer, AppCompatImageView primaryImage, View startButton, AppCompatImageView secondaryImage) {
        this.rootView = rootView;
        this.indexContainer = indexContainer;
        this.primaryImage = primaryImage;
        this.startButton = startButton;
        this.secondaryImage = secondaryImage;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
