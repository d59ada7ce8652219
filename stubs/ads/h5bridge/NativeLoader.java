package ads.h5bridge;

import android.os.RemoteException;

/** Stand-in for Google Mobile Ads, which is not served here: a built native loader; loadAd starts one load. */
public interface NativeLoader {
    void loadAd(RequestData request) throws RemoteException;
}
