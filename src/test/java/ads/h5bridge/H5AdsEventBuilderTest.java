/*
 * Exercises H5AdsEventBuilder in several roles: it builds the page-script message for an ad event,
 * matches player positions to queued ad periods while keeping a timeline per period, builds ad
 * components from modules and loads them through a cache or directly, chains asynchronous ad tasks
 * that report to a tracker, and holds view events until a view attaches. Each test sets the
 * builder's public fields before calling the method under test, so the assertions also fix what
 * those fields must hold. Executors are Runnable::run, so most callbacks have finished before the
 * next assertion runs.
 */
package ads.h5bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.gms.internal.ads.AdFutures;
import com.google.android.gms.internal.ads.TaskSource;
import com.google.android.gms.internal.ads.zzbdg;
import com.google.android.gms.internal.ads.zzbdr;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.SettableFuture;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class H5AdsEventBuilderTest {
    @Test
    public void eventMessageCallsThePageFunctionWithTheSetFields() throws Exception {
        H5AdsEventBuilder event = new H5AdsEventBuilder("onAdEvent");
        // Only first (written as objectId) and fourth (written as errorCode) are set, so the last
        // assertion checks that unset fields are left out of the JSON rather than written as null.
        event.first = 9L;
        event.fourth = 3;
        String message = H5AdsEventBuilder.buildEventMessage(event);
        // The message calls h5adsReceiveMessage with the event kind as a string and a JSON object
        // as the second argument; removing this prefix and the trailing ");" leaves the JSON alone
        // to parse.
        String prefix = "h5adsReceiveMessage(\"h5adsEvent\",";
        assertTrue(message.startsWith(prefix) && message.endsWith(");"));
        JSONObject json = new JSONObject(message.substring(prefix.length(), message.length() - 2));
        assertEquals(9L, json.getLong("objectId"));
        assertEquals("onAdEvent", json.getString("eventCategory"));
        assertEquals(3, json.getInt("errorCode"));
        assertFalse(json.has("event") || json.has("rewardType") || json.has("rewardAmount"));
    }

    /**
     * Period index and content position are fixed at 0, so matching in these tests depends only on
     * the timeline, whether an ad is playing, and the ad group and index.
     */
    private static com.google.android.gms.internal.ads.Player player(PlaybackTimeline timeline, boolean playingAd, int group, int index) {
        return new com.google.android.gms.internal.ads.Player() {
            public PlaybackTimeline getCurrentTimeline() { return timeline; }
            public int getCurrentPeriodIndex() { return 0; }
            public boolean isPlayingAd() { return playingAd; }
            public int getCurrentAdGroupIndex() { return group; }
            public int getCurrentAdIndexInAdGroup() { return index; }
            public long getContentPosition() { return 0; }
        };
    }

    @Test
    public void periodsMatchOnAdPositionOrAsContentAndTimelinesFollowTheQueue() {
        // Here -1 in both middle arguments marks content, and the ad key sits at group 1, index 0,
        // matching the values passed to isAdMatch below.
        PeriodKey content = new PeriodKey("p", -1, -1, -1);
        PeriodKey ad = new PeriodKey("p", 1, 0, -1);
        PlaybackTimeline timeline = new PlaybackTimeline(Arrays.asList("p", "q"));
        // An ad key matches only with the same uid, an ad playing, and equal group and index:
        // changing the index to 1 fails, reporting no ad fails, and content keyed to p fails
        // against uid q.
        assertTrue(H5AdsEventBuilder.isAdMatch(ad, "p", true, 1, 0, -1));
        assertFalse(H5AdsEventBuilder.isAdMatch(ad, "p", true, 1, 1, -1));
        assertFalse(H5AdsEventBuilder.isAdMatch(ad, "p", false, -1, -1, -1));
        assertFalse(H5AdsEventBuilder.isAdMatch(content, "q", false, -1, -1, -1));
        ImmutableList<PeriodKey> queue = ImmutableList.of(content, ad);
        // selectMatchingAd picks the ad key while the player is at group 1, index 0, and picks the
        // content key when no ad plays. With an empty queue it falls back to the third argument.
        // With an empty timeline it returns null even though a fallback is given.
        assertSame(ad, H5AdsEventBuilder.selectMatchingAd(player(timeline, true, 1, 0), queue, null, new TimelinePeriod()));
        assertSame(content, H5AdsEventBuilder.selectMatchingAd(player(timeline, false, -1, -1), queue, null, new TimelinePeriod()));
        assertSame(content, H5AdsEventBuilder.selectMatchingAd(player(timeline, false, -1, -1), ImmutableList.of(), content, new TimelinePeriod()));
        assertNull(H5AdsEventBuilder.selectMatchingAd(player(new PlaybackTimeline(new ArrayList<>()), false, -1, -1), queue, content, new TimelinePeriod()));

        // The tracker's fourth, fifth and sixth fields hold period keys, and updateTimelines
        // rebuilds the map in third from them: gone, whose uid is not in the timeline, gets no
        // entry, while content maps to the timeline.
        H5AdsEventBuilder tracker = new H5AdsEventBuilder(new TimelinePeriod());
        PeriodKey gone = new PeriodKey("gone", -1, -1, -1);
        tracker.fourth = content;
        tracker.fifth = gone;
        tracker.sixth = content;
        tracker.updateTimelines(timeline);
        assertSame(timeline, ((ImmutableMap) tracker.third).get(content));
        assertFalse(((ImmutableMap) tracker.third).containsKey(gone));
        // The later timeline holds only q. The queued ad, uid p, gets no entry, but content keeps
        // the timeline it was mapped to before, so an earlier entry survives when its uid leaves
        // the timeline.
        PlaybackTimeline later = new PlaybackTimeline(Arrays.asList("q"));
        tracker.second = ImmutableList.of(ad);
        tracker.updateTimelines(later);
        assertNull(((ImmutableMap) tracker.third).get(ad));
        assertSame(timeline, ((ImmutableMap) tracker.third).get(content));
    }

    /**
     * build on a builder with no modules throws IllegalStateException, so all three modules are
     * set here before the delegate.
     */
    private static AdComponentBuilder componentBuilder(zzbdg request, AdStateListener listener) {
        H5AdsEventBuilder builder = new H5AdsEventBuilder(new AppComponent());
        builder.second = new AdRequestModule(request, new zzbdr());
        builder.third = new AdConfigModule();
        builder.fourth = new AdTargetingModule();
        return builder.setDelegate(new ComponentDelegate(listener));
    }

    @Test
    public void componentsBuildFromTheirModulesAndLoadFromCacheOrDirectly() throws Exception {
        assertThrows(IllegalStateException.class, () -> new H5AdsEventBuilder(new AppComponent()).build());
        AdStateListener listener = () -> { };
        zzbdg cacheable = new zzbdg();
        // The id given through setAdUnitConfig appears in the request info, and the delegate's
        // listener comes back unchanged as the event listener.
        AdRequestComponent built = (AdRequestComponent) componentBuilder(cacheable, listener).setAdUnitConfig(new AdUnitConfig("unit")).build();
        assertEquals("unit", built.getRequestInfo().adUnitId);
        assertSame(listener, built.getEventListener());

        CachedAd cached = new CachedAd();
        List<String> direct = new ArrayList<>();
        // Records the response each component carries when it reaches this loader, so the list
        // shows which loads got past the cache and with what response.
        DirectAdLoader directLoader = (request, factory, component) -> {
            direct.add(String.valueOf(component.getResponseHolder().response));
            return AdFutures.immediateFuture(component);
        };
        LoadRequest request = new LoadRequest(new LoadParams());
        // A null response means the cache loader hands back the cached ad, which is a hit. "fresh"
        // means no cached ad, so loadWithCache passes the component, now holding "fresh", on to
        // the direct loader.
        for (Object response : new Object[] {null, "fresh"}) {
            CacheAdLoader cacheLoader = (r, factory, component) ->
                    AdFutures.immediateFuture(new LoadResult(component, response == null ? cached : null, response));
            H5AdsEventBuilder loader = new H5AdsEventBuilder(directLoader, cacheLoader, new loader.LoadCoordinator(), "unit", Runnable::run);
            Object result = loader.loadWithCache(request, params -> componentBuilder(cacheable, listener), null).get();
            // On a hit, the pending result is the component kept in sixth rather than the cached
            // ad returned. On a miss, it is the same object the future yielded.
            assertSame(loader.getPendingResult(), response == null ? ((AdRequestComponent) loader.sixth) : result);
            if (response == null) assertSame(cached, result);
        }
        // Only the miss reached the direct loader.
        assertEquals(Arrays.asList("fresh"), direct);

        zzbdg uncacheable = new zzbdg();
        uncacheable.K = "no cache";
        // With no cache loader or coordinator the request goes straight to the direct loader, and
        // the component holds no response, which is why "null" is recorded.
        H5AdsEventBuilder loader = new H5AdsEventBuilder(directLoader, null, null, "unit", Runnable::run);
        loader.loadWithCache(request, params -> componentBuilder(uncacheable, listener), null).get();
        assertEquals(Arrays.asList("fresh", "null"), direct);
        // The pending result keeps the exact request object it was built from.
        assertSame(uncacheable, ((AdRequestComponent) loader.getPendingResult()).getRequestInfo().adRequest);
    }

    @Test
    public void taskChainsTransformRecoverTimeOutAndReportToTheTracker() throws Exception {
        List<String> seen = new ArrayList<>();
        TaskTracker tracker = new TaskTracker() {
            public void onTaskStarted(AdTask<?> task) { seen.add("started " + task.tag); }
            public void onTaskUnblocked(AdTask<?> task) { seen.add("unblocked"); }
            public void onTaskSucceeded(AdTask<?> task) { seen.add("succeeded"); }
            public void onTaskFailed(AdTask<?> task, Throwable cause) { seen.add("failed " + cause.getMessage()); }
        };
        DefaultAdTaskRunner runner = new DefaultAdTaskRunner(Runnable::run, Executors.newSingleThreadScheduledExecutor(), tracker);
        SettableFuture<Object> pending = SettableFuture.create();
        // Traced: 1 becomes 2, and the compose step fails with "boom 2". The recovery turns that
        // IllegalStateException into its message, and thenAwait then replaces the value with
        // "awaited". The third constructor argument is a future still pending.
        H5AdsEventBuilder chain = new H5AdsEventBuilder(runner, new TaskSource("load"), FluentAdFuture.from(pending), new ArrayList<>(), AdFutures.immediateFuture(1))
                .thenApply(value -> (Integer) value + 1)
                .thenCompose(value -> Futures.immediateFailedFuture(new IllegalStateException("boom " + value)))
                .onFailure(IllegalStateException.class, error -> Futures.immediateFuture(((Throwable) error).getMessage()))
                .thenAwait(AdFutures.immediateFuture("awaited"));
        AdTask task = chain.start();
        assertEquals("awaited", task.get());
        // The tracker sees only a start, tagged with the source, and a success; the pending future
        // does not hold back the chain's completion.
        assertEquals(Arrays.asList("started load", "succeeded"), seen);
        // Completing that future afterwards adds "unblocked" as the third entry, so that event
        // follows the pending future separately from the chain's result.
        pending.set(null);
        assertEquals("unblocked", seen.get(2));

        // This constructor also takes a name, which replaces the source tag in the started event.
        // Its last future is never completed, so only the 10 ms timeout can end the task.
        H5AdsEventBuilder failing = new H5AdsEventBuilder(runner, new TaskSource("x"), "named", AdFutures.immediateFuture(null), new ArrayList<>(), FluentAdFuture.from(SettableFuture.create()))
                .withTimeout(10, TimeUnit.MILLISECONDS);
        AdTask timedOut = failing.start();
        assertThrows(ExecutionException.class, timedOut::get);
        // Gives the failure report time to reach the tracker before the list is checked.
        Thread.sleep(50);
        assertTrue(seen.contains("started named"));
        assertTrue(seen.stream().anyMatch(line -> line.startsWith("failed")));
    }

    @Test
    public void viewEventsWaitForTheViewToAttachOnce() {
        List<String> seen = new ArrayList<>();
        AdEventDispatcher dispatcher = new AdEventDispatcher();
        dispatcher.attach(() -> seen.add("ready"));
        H5AdsEventBuilder events = new H5AdsEventBuilder(dispatcher, () -> seen.add("closed"), () -> seen.add("handled"),
                view -> seen.add("tracked"), () -> seen.add("attached"));
        // Before any view attaches, both events are dropped rather than queued: nothing is
        // recorded now, and each appears only once later.
        events.onAdClosed();
        events.onAdReady();
        assertTrue(seen.isEmpty());
        View view = new View(RuntimeEnvironment.getApplication());
        events.onViewAttached(view);
        // Attaching the same view a second time runs the attached and tracked callbacks no more
        // than once.
        events.onViewAttached(view);
        events.onAdReady();
        events.onAdClosed();
        // Closing runs the closed callback and then the handled callback.
        assertEquals(Arrays.asList("attached", "tracked", "ready", "closed", "handled"), seen);
    }
}
