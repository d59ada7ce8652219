package com.google.android.gms.internal.ads;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import ads.h5bridge.AdFuture;
import ads.h5bridge.AsyncTransform;
import ads.h5bridge.FluentAdFuture;

/** Stand-in for Google Mobile Ads internals, which are not served here: builder checks, and future steps that hand on to Guava's Futures. */
public final class q0_2 {
    /** A component builder needs every module set before build. */
    public static <T> void p(T module, Class<T> type) {
        if (module == null) throw new IllegalStateException(type.getCanonicalName() + " must be set");
    }

    public static <V> AdFuture<V> b(V value) {
        return FluentAdFuture.from(Futures.immediateFuture(value));
    }

    public static <I, O> AdFuture<O> u(ListenableFuture<I> input, AsyncTransform<? super I, ? extends O> transform, Executor executor) {
        return FluentAdFuture.from(Futures.transformAsync(input, transform, executor));
    }

    public static <V, X extends Throwable> AdFuture<V> s(ListenableFuture<? extends V> input, Class<X> type, AsyncTransform<? super X, ? extends V> fallback, Executor executor) {
        return FluentAdFuture.from(Futures.catchingAsync(input, type, fallback, executor));
    }

    public static <V> AdFuture<V> t(ListenableFuture<V> input, long timeout, TimeUnit unit, ScheduledExecutorService scheduler) {
        return FluentAdFuture.from(Futures.withTimeout(input, timeout, unit, scheduler));
    }
}
