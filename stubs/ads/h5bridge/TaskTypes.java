package ads.h5bridge;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

// Stand-in for Google Mobile Ads internals, which are not served here: tasks chained on futures, and the tracker that follows them.

interface ListeningExecutor extends Executor {
}

final class AdExecutors {
    /** Runs each listener at once, on the thread that completed the future. */
    static final ListeningExecutor DEFAULT = Runnable::run;
}

interface TaskTracker {
    void onTaskStarted(AdTask<?> task);

    /** The future the task waited on has completed. */
    void onTaskUnblocked(AdTask<?> task);

    void onTaskSucceeded(AdTask<?> task);

    void onTaskFailed(AdTask<?> task, Throwable cause);
}

class AdTaskRunner {
    final Executor executor;
    final ScheduledExecutorService scheduler;
    final TaskTracker tracker;

    AdTaskRunner(Executor executor, ScheduledExecutorService scheduler, TaskTracker tracker) {
        this.executor = executor;
        this.scheduler = scheduler;
        this.tracker = tracker;
    }
}

final class DefaultAdTaskRunner extends AdTaskRunner {
    DefaultAdTaskRunner(Executor executor, ScheduledExecutorService scheduler, TaskTracker tracker) {
        super(executor, scheduler, tracker);
    }
}

/** A started task: the future of its last step, with its source and tag. */
final class AdTask<V> extends FluentAdFuture<V> {
    final Object source;
    final String tag;

    AdTask(Object source, String tag, ListenableFuture<V> future) {
        super(future);
        this.source = source;
        this.tag = tag;
    }
}

interface AdFunction<I, O> {
    O apply(I input) throws Exception;
}

/** Applies a plain function to a step's result. kind numbers the SDK's shared lambda class. */
final class FunctionTransform implements AsyncTransform<Object, Object> {
    private final AdFunction<Object, Object> function;

    FunctionTransform(AdFunction function, int kind) {
        this.function = function;
    }

    @Override
    public ListenableFuture<Object> apply(Object input) throws Exception {
        return Futures.immediateFuture(function.apply(input));
    }
}

/** Ignores a step's result and waits for another future. */
final class FutureTransform implements AsyncTransform<Object, Object> {
    private final ListenableFuture<Object> future;

    FutureTransform(ListenableFuture future, int kind) {
        this.future = future;
    }

    @Override
    public ListenableFuture<Object> apply(Object input) {
        return future;
    }
}

/** Tells the tracker how a task ended. */
final class TaskFailureHandler implements FutureCallback<Object> {
    private final H5AdsEventBuilder builder;
    private final AdTask<?> task;

    TaskFailureHandler(H5AdsEventBuilder builder, AdTask<?> task) {
        this.builder = builder;
        this.task = task;
    }

    @Override
    public void onSuccess(Object result) {
        ((AdTaskRunner) builder.fifth).tracker.onTaskSucceeded(task);
    }

    @Override
    public void onFailure(Throwable cause) {
        ((AdTaskRunner) builder.fifth).tracker.onTaskFailed(task, cause);
    }
}

/**
 * Made with a builder, it tells the tracker the task is unblocked; made with a callback, it hands
 * the finished task's outcome to it.
 */
final class TaskListener implements Runnable {
    private final H5AdsEventBuilder builder;
    private final AdTask<?> task;
    private final FutureCallback<Object> callback;

    TaskListener(H5AdsEventBuilder builder, AdTask<?> task) {
        this.builder = builder;
        this.task = task;
        this.callback = null;
    }

    TaskListener(AdTask<?> task, FutureCallback<Object> callback) {
        this.builder = null;
        this.task = task;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback == null) {
            ((AdTaskRunner) builder.fifth).tracker.onTaskUnblocked(task);
            return;
        }
        Object result;
        try {
            result = Futures.getDone(task);
        } catch (ExecutionException e) {
            callback.onFailure(e.getCause());
            return;
        } catch (RuntimeException e) {
            callback.onFailure(e);
            return;
        }
        callback.onSuccess(result);
    }
}
