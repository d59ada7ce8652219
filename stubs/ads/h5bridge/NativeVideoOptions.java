package ads.h5bridge;

/** Stand-in for Google Mobile Ads, which is not served here: video options for native ads. */
public final class NativeVideoOptions {
}
