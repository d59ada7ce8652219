/*
 * Inflates R.layout.fragment_wallpaper and keeps its root LinearLayout, the recyclerView and
 * wallpaperContainer, each found by id once. inflate takes a parent, so the root gets that
 * parent's layout params.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.calteza.fast.free.R;

/** Binding of R.layout.fragment_wallpaper, as a generated view binding holds it. */
public final class FragmentWallpaperBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView recyclerView;
    public final FrameLayout wallpaperContainer;

    private FragmentWallpaperBinding(View root) {
        rootView = (LinearLayout) root;
        recyclerView = root.findViewById(R.id.recyclerView);
        wallpaperContainer = root.findViewById(R.id.wallpaperContainer);
    }

    public static FragmentWallpaperBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, LayoutInflater returns parent itself, so rootView is the
        // parent and the cast needs it to be a LinearLayout.
        return new FragmentWallpaperBinding(inflater.inflate(R.layout.fragment_wallpaper, parent, attachToParent));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
