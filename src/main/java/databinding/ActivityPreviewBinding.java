/*
 * Inflates R.layout.activity_preview and finds the preview image, video, ad container and action
 * views by id once, in the private constructor, so inflate is the only way to get one. The root
 * cast throws ClassCastException if the layout's root is not a FrameLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import com.calteza.fast.free.R;

/** Binding of R.layout.activity_preview, as a generated view binding holds it. */
public final class ActivityPreviewBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final AppCompatImageView preImage;
    public final VideoView preVideo;
    public final FrameLayout preContainer;
    public final View preDownload;
    public final View preApply;
    public final View preLike;
    public final View preBack;

    private ActivityPreviewBinding(View root) {
        rootView = (FrameLayout) root;
        // findViewById gives null for an id the layout lacks, and the field then stays null.
        preImage = root.findViewById(R.id.preImage);
        preVideo = root.findViewById(R.id.preVideo);
        preContainer = root.findViewById(R.id.preContainer);
        preDownload = root.findViewById(R.id.preDownload);
        preApply = root.findViewById(R.id.preApply);
        preLike = root.findViewById(R.id.preLike);
        preBack = root.findViewById(R.id.preBack);
    }

    public static ActivityPreviewBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not applied and the view comes
        // back unattached.
        return new ActivityPreviewBinding(inflater.inflate(R.layout.activity_preview, null, false));
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
