package com.google.android.gms.ads;

import android.content.Context;

import ads.h5bridge.NativeLoader;
import ads.h5bridge.RequestMapper;

/** Stand-in for Google Mobile Ads, which is not served here: a native ad loader: requestMapper turns a request into what the loader takes, for context. */
public class AdLoader {
    public final RequestMapper requestMapper;
    public final Context context;
    public final NativeLoader loader;

    /**
     * Unlike Google Mobile Ads' AdLoader, this one has no loadAd to start a load.
     */
    public AdLoader(Context context, NativeLoader loader, RequestMapper requestMapper) {
        this.requestMapper = requestMapper;
        this.context = context;
        this.loader = loader;
    }
}
