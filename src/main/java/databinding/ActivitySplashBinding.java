/*
 * Inflates R.layout.activity_splash unattached and keeps the root LinearLayout and its
 * progressBar, found by id once in the private constructor, which only inflate can call.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.viewbinding.ViewBinding;
import com.calteza.fast.free.R;

/** Binding of R.layout.activity_splash, as a generated view binding holds it. */
public final class ActivitySplashBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ProgressBar progressBar;

    private ActivitySplashBinding(View root) {
        rootView = (LinearLayout) root;
        // findViewById returns null when the layout lacks this id, leaving the field null.
        progressBar = root.findViewById(R.id.progressBar);
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater) {
        return new ActivitySplashBinding(inflater.inflate(R.layout.activity_splash, null, false));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
