package ads.h5bridge;

import android.view.View;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.function.Consumer;

// Stand-in for Google Mobile Ads internals, which are not served here: ad events and the settings flags they read.

interface AdStateListener {
    void onReady();
}

/** Sends an event to every listener attached. */
final class AdEventDispatcher {
    private final Set<AdStateListener> listeners = new CopyOnWriteArraySet<>();

    void attach(AdStateListener listener) {
        listeners.add(listener);
    }

    void dispatch(Consumer<AdStateListener> event) {
        for (AdStateListener listener : listeners) event.accept(listener);
    }
}

interface CloseListener {
    void onClose();
}

interface CloseHandler {
    void handleClose();
}

interface AttachListener {
    void onAttach();
}

interface ViewTracker {
    void trackView(View view);
}

/** A setting known by key, with the value it has when nothing overrides it. */
final class Flag<T> {
    final String key;
    final T defaultValue;

    Flag(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }
}

final class Flags {
    /** The page's function that h5 ads events are sent to. */
    static final Flag<String> h5AdsEventFunction = new Flag<>("h5ads:event_function", "h5adsReceiveMessage");
}

/** Flag values: no server overrides them here, so each flag has its default. */
final class FlagStore {
    <T> T get(Flag<T> flag) {
        return flag.defaultValue;
    }
}

final class AdsClient {
    static final AdsClient instance = new AdsClient();

    final FlagStore flagStore = new FlagStore();
}
