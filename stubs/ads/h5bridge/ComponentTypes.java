/*
 * Interfaces and plain holders for an ad component assembled from modules. AdComponentImpl keeps
 * only the request module, delegate and unit config, and ignores its other constructor arguments.
 * A null delegate gives a null event listener, and a null unit config gives a null ad unit id.
 * getRequestInfo builds a new AdRequestInfo on each call.
 */
package ads.h5bridge;

// Stand-in for Google Mobile Ads internals, which are not served here: the ad component that a builder assembles from its modules.

interface AdComponent {
}

interface AdRequestComponent extends AdComponent {
    AdStateListener getEventListener();

    ResponseHolder getResponseHolder();

    AdRequestInfo getRequestInfo();
}

interface AdComponentBuilder {
    AdComponent build();

    AdComponentBuilder setAdUnitConfig(AdUnitConfig adUnitConfig);

    AdComponentBuilder setDelegate(ComponentDelegate delegate);
}

class AppComponent {
}

class AdModule {
    AdModule(int id) {
    }
}

class AdRequestModule {
    final com.google.android.gms.internal.ads.zzbdg adRequest;
    final com.google.android.gms.internal.ads.zzbdr adSize;

    AdRequestModule(com.google.android.gms.internal.ads.zzbdg adRequest, com.google.android.gms.internal.ads.zzbdr adSize) {
        this.adRequest = adRequest;
        this.adSize = adSize;
    }
}

class AdConfigModule {
}

class AdTargetingModule {
}

class ComponentDelegate {
    final AdStateListener eventListener;

    ComponentDelegate(AdStateListener eventListener) {
        this.eventListener = eventListener;
    }
}

class AdUnitConfig {
    final String adUnitId;

    AdUnitConfig(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}

class AdRequestInfo {
    final com.google.android.gms.internal.ads.zzbdg adRequest;
    final String adUnitId;
    final com.google.android.gms.internal.ads.zzbdr adSize;

    AdRequestInfo(com.google.android.gms.internal.ads.zzbdg adRequest, String adUnitId, com.google.android.gms.internal.ads.zzbdr adSize) {
        this.adRequest = adRequest;
        this.adUnitId = adUnitId;
        this.adSize = adSize;
    }
}

class ResponseHolder {
    Object response;
}

/** The request comes from the request module, the ad unit from the unit config, listeners from the delegate. */
final class AdComponentImpl implements AdRequestComponent {
    private final AdRequestModule requestModule;
    private final ComponentDelegate delegate;
    private final AdUnitConfig unitConfig;
    private final ResponseHolder responseHolder = new ResponseHolder();

    AdComponentImpl(AppComponent app, core.CoreModule core, common.CommonModule common, util.UtilModule util,
                    base.BaseModule base, AdRequestModule requestModule, AdConfigModule configModule, AdModule adModule,
                    AdTargetingModule targetingModule, Object extra, ComponentDelegate delegate, AdUnitConfig unitConfig) {
        this.requestModule = requestModule;
        this.delegate = delegate;
        this.unitConfig = unitConfig;
    }

    @Override
    public AdStateListener getEventListener() {
        return delegate == null ? null : delegate.eventListener;
    }

    @Override
    public ResponseHolder getResponseHolder() {
        return responseHolder;
    }

    @Override
    public AdRequestInfo getRequestInfo() {
        return new AdRequestInfo(requestModule.adRequest, unitConfig == null ? null : unitConfig.adUnitId, requestModule.adSize);
    }
}
