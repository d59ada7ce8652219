/*
 * Each method passes its arguments unchanged to the Guava Futures method of the same name and
 * wraps the result with FluentAdFuture.from, so callers get an AdFuture.
 */
package com.google.android.gms.internal.ads;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import ads.h5bridge.AdFuture;
import ads.h5bridge.AsyncTransform;
import ads.h5bridge.FluentAdFuture;

/** Stand-in for Google Mobile Ads internals, which are not served here: future steps that hand on to Guava's Futures. */
public final class AdFutures {
    public static <V> AdFuture<V> immediateFuture(V value) {
        return FluentAdFuture.from(Futures.immediateFuture(value));
    }

    public static <I, O> AdFuture<O> transformAsync(ListenableFuture<I> input, AsyncTransform<? super I, ? extends O> transform, Executor executor) {
        return FluentAdFuture.from(Futures.transformAsync(input, transform, executor));
    }

    public static <V, X extends Throwable> AdFuture<V> catchingAsync(ListenableFuture<? extends V> input, Class<X> type, AsyncTransform<? super X, ? extends V> fallback, Executor executor) {
        return FluentAdFuture.from(Futures.catchingAsync(input, type, fallback, executor));
    }

    public static <V> AdFuture<V> withTimeout(ListenableFuture<V> input, long timeout, TimeUnit unit, ScheduledExecutorService scheduler) {
        return FluentAdFuture.from(Futures.withTimeout(input, timeout, unit, scheduler));
    }
}
