/*
 * Serves several unrelated roles through six untyped slots, and the constructor used decides what
 * each slot holds. It can assemble an ad component from modules, format an h5adsEvent call string
 * from event fields, and choose between cache and direct ad loading while remembering the last
 * request component. It can also chain futures into a tracked AdTask, match player periods against
 * queued period keys and carry their timelines forward, and gate close and ready events on a
 * one-time view attachment. Each method casts slots to the types its own constructor stored.
 */
package ads.h5bridge;

import android.view.View;

import com.google.android.gms.internal.ads.AdFutures;
import com.google.android.gms.internal.ads.zzbdg;
import com.google.android.gms.internal.ads.zzbdr;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public final class H5AdsEventBuilder implements AdComponentBuilder, listener.ViewEventListener, AdLoader {
    /**
     * Every method casts these slots to the types its role expects, so a method called on an
     * instance built for another role throws ClassCastException or NullPointerException.
     */
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;
    public Object sixth;

    /**
     * Loader role: first and second are the direct and cache loaders, fourth is the ad unit id,
     * fifth runs cache continuations, and sixth stays null until a component is recorded.
     */
    public H5AdsEventBuilder(AdLoader directLoader, AdLoader cacheLoader, loader.LoadCoordinator coordinator, String adUnitId, Executor executor) {
        this.first = directLoader;
        this.second = cacheLoader;
        this.third = coordinator;
        this.fourth = adUnitId;
        this.fifth = executor;
    }

    /**
     * Passing a null tag makes start() fall back to the tag of the source.
     */
    public H5AdsEventBuilder(AdTaskRunner runner, Object source, AdFuture pending, List list, AdFuture result) {
        this(runner, source, null, pending, list, result);
    }

    /**
     * Future-chain role: third is the pending future start() listens to, and sixth is the result
     * future that each chaining call replaces.
     */
    public H5AdsEventBuilder(AdTaskRunner runner, Object source, String tag, AdFuture pending, List list, AdFuture result) {
        this.fifth = runner;
        this.first = source;
        this.second = tag;
        this.third = pending;
        this.fourth = list;
        this.sixth = result;
    }

    /**
     * Event role: the other slots stay null unless assigned elsewhere, and putOpt leaves null
     * values out of the JSON.
     */
    public H5AdsEventBuilder(String eventCategory) {
        this.second = eventCategory;
    }

    /**
     * Component-builder role: build() later needs second, third and fourth set to the request,
     * config and targeting modules.
     */
    public H5AdsEventBuilder(AppComponent appComponent) {
        this.first = appComponent;
    }

    @Override
    public AdComponent build() {
        // The cast runs first, so a slot of the wrong type fails with ClassCastException; a null
        // module makes Dagger's check throw IllegalStateException.
        dagger.internal.Preconditions.checkBuilderRequirement((AdRequestModule) this.second, AdRequestModule.class);
        dagger.internal.Preconditions.checkBuilderRequirement((AdConfigModule) this.third, AdConfigModule.class);
        dagger.internal.Preconditions.checkBuilderRequirement((AdTargetingModule) this.fourth, AdTargetingModule.class);
        // The delegate and ad unit config are passed as they stand and may be null if setDelegate
        // or setAdUnitConfig was never called.
        return new AdComponentImpl((AppComponent) this.first, new core.CoreModule(8), new common.CommonModule(8), new util.UtilModule(6), new base.BaseModule(5), (AdRequestModule) this.second, (AdConfigModule) this.third, new AdModule(5), (AdTargetingModule) this.fourth, null, (ComponentDelegate) this.sixth, (AdUnitConfig) this.fifth);
    }

    public static String buildEventMessage(H5AdsEventBuilder builder) {
        Flag<String> functionFlag = Flags.h5AdsEventFunction;
        String function = AdsClient.instance.flagStore.get(functionFlag);
        JSONObject json = new JSONObject();
        try {
            // A slot holding another type throws ClassCastException here, and the JSONException
            // catch does not handle it.
            json.putOpt("objectId", (Long) builder.first);
            json.put("eventCategory", (String) builder.second);
            json.putOpt("event", (String) builder.third);
            json.putOpt("errorCode", (Integer) builder.fourth);
            json.putOpt("rewardType", (String) builder.sixth);
            json.putOpt("rewardAmount", (Integer) builder.fifth);
        } catch (JSONException e) {
            // The message is still built from whatever fields were added before the failure.
            util.AdsLog.log("Could not convert parameters to JSON.");
        }
        String params = json.toString();
        // The extra 16 covers the literal ("h5adsEvent", (14 chars) plus ); (2). For example,
        // function f and params {} give f("h5adsEvent",{}); of length 1+16+2=19.
        int length = String.valueOf(function).length();
        int length2 = String.valueOf(params).length();
        return new StringBuilder(length + 16 + length2).append(function).append("(\"h5adsEvent\",").append(params).append(");").toString();
    }

    // Finds the queued period that matches the player's current period and ad position.
    public static PeriodKey selectMatchingAd(com.google.android.gms.internal.ads.Player player, ImmutableList<PeriodKey> queue, PeriodKey playingPeriod, TimelinePeriod period) {
        PlaybackTimeline timeline = player.getCurrentTimeline();
        int periodIndex = player.getCurrentPeriodIndex();
        Object periodUid;
        // With a null uid nothing can match, because isAdMatch compares the key's non-null uid
        // with equals.
        if (timeline.isEmpty()) {
            periodUid = null;
        } else {
            periodUid = timeline.getPeriodUid(periodIndex);
        }
        if (!player.isPlayingAd() && !timeline.isEmpty()) {
            TimelinePeriod currentPeriod = timeline.getPeriod(periodIndex, period, false);
            PlaybackTime.convert(player.getContentPosition());
            Objects.requireNonNull(currentPeriod);
        }
        // The first matching entry in queue order wins, and -1 is passed as the expected next
        // group index.
        for (int i = 0; i < queue.size(); i++) {
            PeriodKey candidate = queue.get(i);
            if (isAdMatch(candidate, periodUid, player.isPlayingAd(), player.getCurrentAdGroupIndex(), player.getCurrentAdIndexInAdGroup(), -1)) {
                return candidate;
            }
        }
        // playingPeriod is only a fallback when the queue is empty.
        if (queue.isEmpty() && playingPeriod != null && isAdMatch(playingPeriod, periodUid, player.isPlayingAd(), player.getCurrentAdGroupIndex(), player.getCurrentAdIndexInAdGroup(), -1)) {
            return playingPeriod;
        }
        return null;
    }

    /**
     * A key matches the player's period uid plus either the exact group and index while an ad
     * plays, or group -1 with the given next group during content. For example, group 1, index 0
     * during an ad matches key (1, 0), and content with next group -1 matches key (-1, -1).
     */
    public static boolean isAdMatch(PeriodKey periodKey, Object periodUid, boolean isPlayingAd, int groupIndex, int indexInGroup, int nextGroupIndex) {
        if (!periodKey.periodUid.equals(periodUid)) {
            return false;
        }
        if (isPlayingAd) {
            if (periodKey.groupIndex != groupIndex) {
                return false;
            }
            return periodKey.indexInGroup == indexInGroup;
        }
        return periodKey.groupIndex == -1 && periodKey.nextGroupIndex == nextGroupIndex;
    }

    @Override
    public final Object getPendingResult() {
        AdRequestComponent component;
        synchronized (this) {
            component = (AdRequestComponent) this.sixth;
        }
        return component;
    }

    /**
     * Records the component first so getPendingResult sees it either way. A cached result is
     * returned at once with the component's listener attached; otherwise the response is stored
     * and the direct loader runs with a null factory.
     */
    public final AdFuture handleResult(LoadResult result, LoadRequest request) {
        AdRequestComponent component = result.component;
        synchronized (this) {
            this.sixth = component;
        }
        if (result.cachedResult != null) {
            if (component.getEventListener() != null) {
                result.cachedResult.listener.attach(result.component.getEventListener());
            }
            return AdFutures.immediateFuture(result.cachedResult);
        }
        component.getResponseHolder().response = result.response;
        return ((DirectAdLoader) this.first).loadAd(request, null, result.component);
    }

    @Override
    public final AdFuture loadWithCache(LoadRequest request, ComponentFactory factory, Object obj) {
        AdFuture result;
        synchronized (this) {
            AdComponentBuilder componentBuilder = factory.createBuilder((LoadParams) request.params);
            // Each request gets a new component built for its params, tied to the ad unit id from
            // fourth.
            componentBuilder.setAdUnitConfig(new AdUnitConfig((String) this.fourth));
            AdRequestComponent component = (AdRequestComponent) componentBuilder.build();
            zzbdg adRequest = component.getRequestInfo().adRequest;
            // The cache path is taken only when both K and P of the request are null; otherwise
            // the direct loader is used and its component is recorded at once.
            if (adRequest.K == null && adRequest.P == null) {
                AdRequestInfo requestInfo = component.getRequestInfo();
                zzbdg requestParcel = requestInfo.adRequest;
                String adUnitId = requestInfo.adUnitId;
                zzbdr sizeParcel = requestInfo.adSize;
                CachedAdRequest cachedRequest = new CachedAdRequest<>(factory, request, requestParcel, adUnitId, (Executor) this.fifth, sizeParcel, null);
                // The cache loader's future is continued by CacheResultHandler on the executor
                // from fifth.
                result = AdFutures.transformAsync(FluentAdFuture.from(((CacheAdLoader) this.second).loadAd(request, factory, component)), new CacheResultHandler(this, request, cachedRequest, factory, component), (Executor) this.fifth);
            } else {
                this.sixth = component;
                result = ((DirectAdLoader) this.first).loadAd(request, factory, component);
            }
        }
        return result;
    }

    /**
     * Each chaining call returns a new builder that shares runner, source, tag, pending future and
     * list but holds a new result future; the receiver is left unchanged.
     */
    public H5AdsEventBuilder thenApply(AdFunction function) {
        return thenComposeOn(new FunctionTransform(function, 0), ((AdTaskRunner) this.fifth).executor);
    }

    public H5AdsEventBuilder thenCompose(AsyncTransform transform) {
        return thenComposeOn(transform, ((AdTaskRunner) this.fifth).executor);
    }

    public H5AdsEventBuilder thenComposeOn(AsyncTransform transform, Executor executor) {
        return new H5AdsEventBuilder((AdTaskRunner) this.fifth, this.first, (String) this.second, (AdFuture) this.third, (List) this.fourth,
                AdFutures.transformAsync((AdFuture) this.sixth, transform, executor));
    }

    public <O2> H5AdsEventBuilder thenAwait(AdFuture<O2> future) {
        // Unlike thenApply and thenCompose, this continuation runs on AdExecutors.DEFAULT rather
        // than the runner's executor.
        return thenComposeOn(new FutureTransform(future, 3), AdExecutors.DEFAULT);
    }

    /**
     * Only failures of exceptionType go to fallback; other failures pass through unchanged.
     */
    public H5AdsEventBuilder onFailure(Class exceptionType, AsyncTransform fallback) {
        AdTaskRunner runner = (AdTaskRunner) this.fifth;
        return new H5AdsEventBuilder(runner, this.first, (String) this.second, (AdFuture) this.third, (List) this.fourth,
                AdFutures.catchingAsync((AdFuture) this.sixth, exceptionType, fallback, runner.executor));
    }

    /**
     * The timeout is scheduled on the runner's scheduler.
     */
    public H5AdsEventBuilder withTimeout(long timeout, TimeUnit unit) {
        AdTaskRunner runner = (AdTaskRunner) this.fifth;
        return new H5AdsEventBuilder(runner, this.first, (String) this.second, (AdFuture) this.third, (List) this.fourth,
                AdFutures.withTimeout((AdFuture) this.sixth, timeout, unit, runner.scheduler));
    }

    public final AdTask start() {
        Object source = this.first;
        Object tag = this.second;
        if (tag == null) {
            // The runner must be a non-null DefaultAdTaskRunner; the source must be a TaskSource
            // for its tag to be read.
            Objects.requireNonNull((DefaultAdTaskRunner) ((AdTaskRunner) this.fifth));
            tag = ((com.google.android.gms.internal.ads.TaskSource) source).tag;
        }
        AdTask task = new AdTask<>(source, (String) tag, (AdFuture) this.sixth);
        ((AdTaskRunner) this.fifth).tracker.onTaskStarted(task);
        AdFuture pending = (AdFuture) this.third;
        TaskListener taskListener = new TaskListener(this, task);
        ListeningExecutor executor = AdExecutors.DEFAULT;
        pending.addListener(taskListener, executor);
        TaskFailureHandler failureHandler = new TaskFailureHandler(this, task);
        task.addListener(new TaskListener(task, failureHandler), executor);
        return task;
    }

    /**
     * Timeline role: second is the queue of period keys and third maps keys to their last known
     * timelines; the map is rebuilt as a whole, so keys not re-added are dropped.
     */
    public void updateTimelines(PlaybackTimeline timeline) {
        ImmutableMap.Builder<PeriodKey, PlaybackTimeline> builder = ImmutableMap.builderWithExpectedSize(4);
        if (((ImmutableList) this.second).isEmpty()) {
            addTimeline(builder, (PeriodKey) this.sixth, timeline);
            // The equality checks avoid adding a key twice, since ImmutableMap.Builder.build
            // throws IllegalArgumentException on duplicate keys.
            if (!Objects.equals((PeriodKey) this.fifth, (PeriodKey) this.sixth)) {
                addTimeline(builder, (PeriodKey) this.fifth, timeline);
            }
            if (!Objects.equals((PeriodKey) this.fourth, (PeriodKey) this.sixth) && !Objects.equals((PeriodKey) this.fourth, (PeriodKey) this.fifth)) {
                addTimeline(builder, (PeriodKey) this.fourth, timeline);
            }
        } else {
            // Duplicate keys within the queue would still make build throw.
            for (int i = 0; i < ((ImmutableList) this.second).size(); i++) {
                addTimeline(builder, (PeriodKey) ((ImmutableList) this.second).get(i), timeline);
            }
            if (!((ImmutableList) this.second).contains((PeriodKey) this.fourth)) {
                addTimeline(builder, (PeriodKey) this.fourth, timeline);
            }
        }
        this.third = builder.build();
    }

    /**
     * A key whose period is in the new timeline maps to that timeline; otherwise it keeps its
     * previous timeline, or is left out if it had none.
     */
    public void addTimeline(ImmutableMap.Builder<PeriodKey, PlaybackTimeline> builder, PeriodKey periodKey, PlaybackTimeline timeline) {
        if (periodKey == null) {
            return;
        }
        if (timeline.getIndexOfPeriod(periodKey.periodUid) != -1) {
            builder.put(periodKey, timeline);
            return;
        }
        PlaybackTimeline knownTimeline = (PlaybackTimeline) ((ImmutableMap) this.third).get(periodKey);
        if (knownTimeline != null) {
            builder.put(periodKey, knownTimeline);
        }
    }

    @Override
    public final void onAdClosed() {
        // Close events are forwarded only after onViewAttached has set the flag.
        if (((AtomicBoolean) this.fifth).get()) {
            ((CloseListener) this.second).onClose();
            ((CloseHandler) this.third).handleClose();
        }
    }

    @Override
    public final void onAdReady() {
        if (((AtomicBoolean) this.fifth).get()) {
            ((AdEventDispatcher) this.first).dispatch(AdStateListener::onReady);
        }
    }

    @Override
    public final synchronized void onViewAttached(View view) {
        // compareAndSet makes the attach callback and view tracking run at most once, however
        // often views attach.
        if (((AtomicBoolean) this.fifth).compareAndSet(false, true)) {
            ((AttachListener) this.sixth).onAttach();
            ((ViewTracker) this.fourth).trackView(view);
        }
    }

    public H5AdsEventBuilder(AdEventDispatcher dispatcher, CloseListener closeListener, CloseHandler closeHandler, ViewTracker viewTracker, AttachListener attachListener) {
        // Attach role: the flag starts false, so close and ready events are ignored until a view
        // attaches.
        this.fifth = new AtomicBoolean(false);
        this.first = dispatcher;
        this.second = closeListener;
        this.third = closeHandler;
        this.fourth = viewTracker;
        this.sixth = attachListener;
    }

    /**
     * Starts with an empty queue and an empty timeline map, so the first updateTimelines has
     * nothing to carry forward.
     */
    public H5AdsEventBuilder(TimelinePeriod period) {
        this.first = period;
        this.second = ImmutableList.of();
        this.third = ImmutableMap.of();
    }

    @Override
    public final AdComponentBuilder setAdUnitConfig(AdUnitConfig adUnitConfig) {
        this.fifth = adUnitConfig;
        return this;
    }

    @Override
    public final AdComponentBuilder setDelegate(ComponentDelegate delegate) {
        this.sixth = delegate;
        return this;
    }
}
