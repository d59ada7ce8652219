/*
 * Keeps the app's activities as a stack of Robolectric ActivityControllers, with the front at the
 * head. open pushes a set-up activity over the front one, follow applies started intents and
 * finished activities, and run moves the paused main looper on in 50 ms steps. The stopped set
 * records controllers already stopped, so each is stopped once before destroy. leavingFront is
 * called before any activity loses the front, while it still shows what the user saw.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

/**
 * Runs the app inside Robolectric the way Android runs it: Robolectric has created the Application
 * named in the manifest; the launcher activity comes first, every activity the app starts is
 * created on top of the one in front, a finished one is taken off and the one below it resumes.
 * Intents for other apps are kept in {@link #external}.
 */
public final class AppHost {
    /**
     * Each step sleeps this long and idles the looper by the same amount, so run of one second
     * takes 20 steps.
     */
    private static final long STEP_MILLIS = 50;

    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * Intents with no component, with another package's component, or naming a class not found
     * here.
     */
    public final List<Intent> external = new ArrayList<>();
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * Controllers already stopped. foreground and follow remove one when it resumes, while exit
     * and follow only destroy one found here.
     */
    private final Set<ActivityController<? extends Activity>> stopped = new HashSet<>();
    private final Consumer<Activity> leavingFront;

    public AppHost() {
        this(activity -> { });
    }

    /** leavingFront sees each activity just before another covers it or it goes. */
    public AppHost(Consumer<Activity> leavingFront) {
        this.leavingFront = leavingFront;
        // Frames wait for their time like everything else; by default Robolectric moves the clock
        // on to each frame, so a running animation would make time race ahead.
        ShadowChoreographer.setPaused(true);
    }

    /** Starts the launcher activity, as tapping the app's icon does. */
    public Activity launch() {
        // The device has been on for a while, as the native ads' throttle on its uptime expects.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return front();
    }

    public Activity front() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** Lets time pass on the main looper, following the activities the app starts and finishes. */
    public void run(Duration duration) {
        // Rounds up to whole steps: 120 ms runs steps at 0, 50 and 100, so 150 ms pass, and zero
        // runs none.
        for (long passed = 0; passed < duration.toMillis(); passed += STEP_MILLIS) {
            try {
                // Real time passes too: work on other threads, and the delays of lifecycle-paused
                // blocks, which kotlinx runs on its own real-time clock, post to the main looper.
                Thread.sleep(STEP_MILLIS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MILLIS));
            // Applied after each step, so an activity started within it is set up before the next
            // step runs.
            follow();
        }
    }

    /** Runs until an activity of the type is in front, or fails after the timeout. */
    public <T extends Activity> T runUntil(Class<T> type, Duration timeout) {
        // An activity already in front returns with no step. With a 30 s timeout, the throw comes
        // once passed reaches 30,050, after 601 steps.
        for (long passed = 0; !type.isInstance(front()); passed += STEP_MILLIS) {
            if (passed > timeout.toMillis()) {
                throw new IllegalStateException(type.getSimpleName() + " did not come to the front; in front: " + front());
            }
            run(Duration.ofMillis(STEP_MILLIS));
        }
        return type.cast(front());
    }

    /** The user leaves the app: the activity in front stops. */
    public void background() {
        leavingFront.accept(front());
        stop(stack.peek().pause());
    }

    /** The user comes back to the app. */
    public void foreground() {
        stopped.remove(stack.peek().restart().resume());
        follow();
    }

    /** The app goes away: every activity is destroyed, which cancels the work of their scopes. */
    public void exit() {
        while (!stack.isEmpty()) {
            ActivityController<? extends Activity> controller = stack.pop();
            // A stopped controller goes straight to destroy, while the others pause and stop
            // first, keeping Android's order.
            if (!stopped.remove(controller)) controller.pause().stop();
            controller.destroy();
        }
    }

    /** Presses the back button of the activity in front. */
    public void pressBack() {
        // follow then applies whatever onBackPressed started or finished.
        front().onBackPressed();
        follow();
    }

    private void open(Intent intent) {
        Class<? extends Activity> type = ownActivity(intent.getComponent());
        if (type == null) {
            external.add(intent);
            return;
        }
        ActivityController<? extends Activity> covered = stack.peek();
        if (covered != null) {
            leavingFront.accept(covered.get());
            // Android's order: the covered activity pauses, setup creates, starts and resumes the
            // new one, and then the covered one stops.
            covered.pause();
        }
        stack.push(Robolectric.buildActivity(type, intent).setup());
        // A covered activity that is finishing stays paused here, and follow later stops and
        // destroys it.
        if (covered != null && !covered.get().isFinishing()) stop(covered);
    }

    private void stop(ActivityController<? extends Activity> controller) {
        controller.stop();
        stopped.add(controller);
    }

    private Class<? extends Activity> ownActivity(ComponentName component) {
        if (component == null || !component.getPackageName().equals(app.getPackageName())) return null;
        try {
            return Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private void follow() {
        Intent started;
        while (true) {
            if ((started = shadowOf(app).getNextStartedActivity()) != null) {
                open(started);
                continue;
            }
            ActivityController<? extends Activity> finished = null;
            // The deque iterates from the front down, so the last match is the deepest finishing
            // activity, and it is handled first.
            for (ActivityController<? extends Activity> controller : stack) {
                if (controller.get().isFinishing()) finished = controller;
            }
            if (finished == null) return;
            boolean wasFront = finished == stack.peek();
            if (wasFront) leavingFront.accept(finished.get());
            stack.remove(finished);
            // Only losing the front resumes the activity below, so one finished underneath leaves
            // the front as it is.
            if (wasFront) {
                finished.pause();
                if (!stack.isEmpty()) stopped.remove(stack.peek().restart().resume());
            }
            if (!stopped.remove(finished)) finished.stop();
            finished.destroy();
        }
    }
}
