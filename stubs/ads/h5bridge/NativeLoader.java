package ads.h5bridge;

import android.os.RemoteException;

/** Stand-in for Google Mobile Ads, which is not served here: a built native loader; U1 starts one load. */
public interface NativeLoader {
    void U1(gl request) throws RemoteException;
}
