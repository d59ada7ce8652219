package loader;

/** Stand-in for Google Mobile Ads internals, which are not served here: coordinates the ad loads of one ad unit. */
public class LoadCoordinator {
}
