package listener;

import android.view.View;

/** Stand-in for Google Mobile Ads internals, which are not served here: hears an ad view's events. */
public interface ViewEventListener {
    void onAdClosed();

    void onAdReady();

    void onViewAttached(View view);
}
