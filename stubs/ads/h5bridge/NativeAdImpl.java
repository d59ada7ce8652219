/*
 * Holds a native ad's text, media and icon as values fixed at construction; each getter only
 * returns its value, though it declares RemoteException.
 */
package ads.h5bridge;

import android.graphics.drawable.Drawable;
import android.os.RemoteException;

import com.google.android.gms.ads.nativead.NativeAd;

/** Stand-in for Google Mobile Ads, which is not served here: a loaded native ad: its assets and its icon. */
public final class NativeAdImpl extends NativeAd {
    public final Assets assets;
    public final Image icon;

    public NativeAdImpl(Assets assets, Image icon) {
        this.assets = assets;
        this.icon = icon;
    }

    /** The text and media assets. */
    public static final class Assets {
        private final String headline;
        private final String body;
        private final String callToAction;
        private final Drawable media;

        public Assets(String headline, String body, String callToAction, Drawable media) {
            this.headline = headline;
            this.body = body;
            this.callToAction = callToAction;
            this.media = media;
        }

        public Drawable getMedia() throws RemoteException {
            return media;
        }

        public String getHeadline() throws RemoteException {
            return headline;
        }

        public String getBody() throws RemoteException {
            return body;
        }

        public String getCallToAction() throws RemoteException {
            return callToAction;
        }
    }

    /** An image asset. */
    public static final class Image {
        public final Drawable drawable;

        public Image(Drawable drawable) {
            this.drawable = drawable;
        }
    }
}
