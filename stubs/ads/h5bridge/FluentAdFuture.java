package ads.h5bridge;

import com.google.common.util.concurrent.ForwardingListenableFuture;
import com.google.common.util.concurrent.ListenableFuture;

/** Stand-in for Google Mobile Ads internals, which are not served here: an AdFuture that hands every call on to a Guava future. */
public class FluentAdFuture<V> extends ForwardingListenableFuture.SimpleForwardingListenableFuture<V> implements AdFuture<V> {
    protected FluentAdFuture(ListenableFuture<V> delegate) {
        super(delegate);
    }

    public static <V> FluentAdFuture<V> from(ListenableFuture<V> future) {
        return future instanceof FluentAdFuture ? (FluentAdFuture<V>) future : new FluentAdFuture<>(future);
    }
}
