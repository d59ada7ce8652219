package ads.h5bridge;

import android.graphics.drawable.Drawable;

/** Stand-in for Google Mobile Ads, which is not served here: a native ad's media content. */
public final class kl {
    public final Drawable a;

    public kl(Drawable media) {
        a = media;
    }
}
