/*
 * Inflates R.layout.activity_result with no parent and keeps its root with the back, text and
 * container views, each found by id once. ResultActivity sets the message in resultText and hands
 * resultContainer to AdDisplay for the ResultN ad.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import com.calteza.fast.free.R;

/** Binding of R.layout.activity_result, as a generated view binding holds it. */
public final class ActivityResultBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final View resultBack;
    public final AppCompatTextView resultText;
    public final FrameLayout resultContainer;

    private ActivityResultBinding(View root) {
        // Throws ClassCastException at inflate if the layout root is not a LinearLayout.
        rootView = (LinearLayout) root;
        resultBack = root.findViewById(R.id.resultBack);
        resultText = root.findViewById(R.id.resultText);
        resultContainer = root.findViewById(R.id.resultContainer);
    }

    public static ActivityResultBinding inflate(LayoutInflater inflater) {
        return new ActivityResultBinding(inflater.inflate(R.layout.activity_result, null, false));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
