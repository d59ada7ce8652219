package ads.h5bridge;

/** Stand-in for Google Mobile Ads, which is not served here: the loader used when no builder could be made; it has nothing to load from. */
public final class ml implements NativeLoader {
    public ml(nl videoOptions) {
    }

    @Override
    public void U1(gl request) {
    }
}
