package ads.h5bridge;

import android.graphics.drawable.Drawable;
import android.os.RemoteException;

import com.google.android.gms.ads.nativead.NativeAd;

/** Stand-in for Google Mobile Ads, which is not served here: a loaded native ad: a holds its assets, c its icon. */
public final class ow extends NativeAd {
    public final Assets a;
    public final Image c;

    public ow(Assets assets, Image icon) {
        a = assets;
        c = icon;
    }

    /** The text and media assets: b headline, g body, h call to action, A media. */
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

        public Drawable A() throws RemoteException {
            return media;
        }

        public String b() throws RemoteException {
            return headline;
        }

        public String g() throws RemoteException {
            return body;
        }

        public String h() throws RemoteException {
            return callToAction;
        }
    }

    /** An image asset; b is its drawable. */
    public static final class Image {
        public final Drawable b;

        public Image(Drawable drawable) {
            b = drawable;
        }
    }
}
