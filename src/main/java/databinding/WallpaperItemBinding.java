/*
 * Holds one wallpaper item's root ConstraintLayout with its thumbnail and videoIcon images exactly
 * as passed to the constructor. It looks nothing up, and getRoot returns the root for ViewBinding.
 */
package databinding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding of the views that the screen looks up by id, as a generated view binding holds them. */
public final class WallpaperItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatImageView thumbnail;
    public final AppCompatImageView videoIcon;

    public WallpaperItemBinding(ConstraintLayout rootView, AppCompatImageView thumbnail, AppCompatImageView videoIcon) {
        this.rootView = rootView;
        this.thumbnail = thumbnail;
        this.videoIcon = videoIcon;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
