package ads.h5bridge;

import java.util.concurrent.Executor;

// Stand-in for Google Mobile Ads internals, which are not served here: loading an ad, from the cache or directly.

interface AdLoader {
    Object getPendingResult();

    AdFuture loadWithCache(LoadRequest request, ComponentFactory factory, Object obj);
}

interface DirectAdLoader extends AdLoader {
    AdFuture loadAd(LoadRequest request, ComponentFactory factory, AdRequestComponent component);

    @Override
    default Object getPendingResult() {
        return null;
    }

    @Override
    default AdFuture loadWithCache(LoadRequest request, ComponentFactory factory, Object obj) {
        return loadAd(request, factory, (AdRequestComponent) obj);
    }
}

/** Its futures hold a LoadResult. */
interface CacheAdLoader extends DirectAdLoader {
}

interface ComponentFactory {
    AdComponentBuilder createBuilder(LoadParams params);
}

class LoadParams {
}

class LoadRequest {
    final Object params;

    LoadRequest(Object params) {
        this.params = params;
    }
}

/** What the cache gave: a cached ad, or else the response to load directly with. */
class LoadResult {
    final AdRequestComponent component;
    final CachedAd cachedResult;
    final Object response;

    LoadResult(AdRequestComponent component, CachedAd cachedResult, Object response) {
        this.component = component;
        this.cachedResult = cachedResult;
        this.response = response;
    }
}

class CachedAd {
    final AdEventDispatcher listener = new AdEventDispatcher();
}

/** The request a loaded ad is cached under. */
final class CachedAdRequest<T> {
    CachedAdRequest(ComponentFactory factory, LoadRequest request, com.google.android.gms.internal.ads.zzbdg adRequest,
                    String adUnitId, Executor executor, com.google.android.gms.internal.ads.zzbdr adSize, T extra) {
    }
}

/** Hands the cache's LoadResult to the builder, which returns it or loads directly. */
final class CacheResultHandler implements AsyncTransform<LoadResult, Object> {
    private final H5AdsEventBuilder builder;
    private final LoadRequest request;

    CacheResultHandler(H5AdsEventBuilder builder, LoadRequest request, CachedAdRequest cachedRequest,
                       ComponentFactory factory, AdRequestComponent component) {
        this.builder = builder;
        this.request = request;
    }

    @Override
    public AdFuture apply(LoadResult result) {
        return builder.handleResult(result, request);
    }
}
