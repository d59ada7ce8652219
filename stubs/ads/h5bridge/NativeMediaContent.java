package ads.h5bridge;

import android.graphics.drawable.Drawable;

/** Stand-in for Google Mobile Ads, which is not served here: a native ad's media content. */
public final class NativeMediaContent {
    public final Drawable drawable;

    public NativeMediaContent(Drawable media) {
        drawable = media;
    }
}
