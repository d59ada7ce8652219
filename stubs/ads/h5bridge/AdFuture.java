package ads.h5bridge;

import com.google.common.util.concurrent.ListenableFuture;

/** Stand-in for Google Mobile Ads internals, which are not served here: a future result of ad work, listenable as Guava's. */
public interface AdFuture<V> extends ListenableFuture<V> {
}
