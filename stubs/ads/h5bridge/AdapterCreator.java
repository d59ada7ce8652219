package ads.h5bridge;

/** Stand-in for Google Mobile Ads, which is not served here: the mediation adapter creator a loader builder is made with. */
public final class AdapterCreator {
}
