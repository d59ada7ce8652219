/*
 * Keeps the main screen's root ConstraintLayout with backButton, the navFragment frame, iconImage
 * and barView, all stored unchanged from the constructor. The fields are public and final, so
 * callers read them directly, and none is ever replaced after construction, nor is any view looked
 * up by id.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding of the views that the screen looks up by id, as a generated view binding holds them. */
public final class ActivityMainBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatImageView backButton;
    public final FrameLayout navFragment;
    public final AppCompatImageView iconImage;
    public final View barView;

    public ActivityMainBinding(ConstraintLayout rootView, AppCompatImageView backButton, FrameLayout navFragment, AppCompatImageView iconImage, View barView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.navFragment = navFragment;
        this.iconImage = iconImage;
        this.barView = barView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
