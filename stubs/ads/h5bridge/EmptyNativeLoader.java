package ads.h5bridge;

/** Stand-in for Google Mobile Ads, which is not served here: the loader used when no builder could be made; it has nothing to load from. */
public final class EmptyNativeLoader implements NativeLoader {
    public EmptyNativeLoader(NativeVideoOptions videoOptions) {
    }

    @Override
    public void loadAd(RequestData request) {
    }
}
