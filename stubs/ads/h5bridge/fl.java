package ads.h5bridge;

import java.util.HashSet;

/** Stand-in for Google Mobile Ads, which is not served here: an ad request being built; d holds the test device ids. */
public final class fl {
    public final HashSet<String> d = new HashSet<>();
}
