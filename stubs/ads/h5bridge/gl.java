package ads.h5bridge;

import java.util.Set;

/** Stand-in for Google Mobile Ads, which is not served here: a built ad request. */
public final class gl {
    public final Set<String> testDevices;

    public gl(fl builder) {
        testDevices = builder.d;
    }
}
