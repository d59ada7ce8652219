package ads.h5bridge;

import java.util.HashSet;

/** Stand-in for Google Mobile Ads, which is not served here: an ad request being built. */
public final class RequestDataBuilder {
    public final HashSet<String> testDevices = new HashSet<>();
}
