package ads.h5bridge;

import java.util.Set;

/** Stand-in for Google Mobile Ads, which is not served here: a built ad request. */
public final class RequestData {
    public final Set<String> testDevices;

    public RequestData(RequestDataBuilder builder) {
        testDevices = builder.testDevices;
    }
}
