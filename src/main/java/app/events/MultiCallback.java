/*
 * Gathers many library callback interfaces into one class, so one object can serve several call
 * sites; the constructor's argument type picks the kind and target. The largest path is apply with
 * kind 4. It sends a gzip-compressed JSON POST for a CctTransportBackend request and turns the
 * outcome into an HttpResponse. Any other kind in apply fills a shared map from cursor rows.
 * execute and then(Task) clean up the event store, remove crash reports or release a latch. The
 * remaining interface methods pass their input to activities, fragments or library helpers held in
 * target.
 */
package app.events;

import android.database.Cursor;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;

import com.calteza.fast.free.activity.IndexActivity;
import com.calteza.fast.free.activity.SplashActivity;
import com.facebook.appevents.internal.FileDownloadTask;
import com.facebook.appevents.ml.ModelManager;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.google.android.datatransport.cct.CctTransportBackend;
import com.google.android.datatransport.cct.internal.BatchedLogRequest;
import com.google.android.datatransport.cct.internal.LogResponse;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.logging.Logging;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.DroppedEventCounter;
import com.google.android.datatransport.runtime.scheduling.persistence.PendingEvents;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.inject.Deferred;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.common.CrashReportSender;
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;
import com.google.firebase.crashlytics.internal.persistence.SessionFileFilter;
import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.inject.Provider;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import app.ad.AdSlot;

import util.AnalyticsTracker;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;


/**
 * kind selects behaviour only in apply, execute and then(Task). then(Object), handle, onActivityResult, onChanged, onComplete and
 * onCompleted cast target directly, so they work only on an instance built with the matching
 * constructor.
 */
public final class MultiCallback
        implements ActivityResultCallback, Observer, FileDownloadTask.Callback, LoginClient.OnCompletedListener, SynchronizationGuard.CriticalSection, SQLiteEventStore.Function, Deferred.DeferredHandler, Continuation, SuccessContinuation {
    /**
     * Set once per constructor. apply tests for 4, execute for 5 and 6, and then(Task) for 12;
     * each of those sends every other value to its default branch.
     */
    public final int kind;
    /**
     * The constructor argument, stored untyped. A cast to the wrong type throws ClassCastException
     * when the callback runs.
     */
    public final Object target;

     @Override
     public Task then(Object config) {
        // Ignores the incoming config and completes at once with the FetchResponse captured at
        // construction, so chaining this continuation replaces the earlier result.
        return Tasks.forResult((ConfigFetchHandler.FetchResponse) target);
    }
    @Override
    public Object apply(Object input) {
        try {
            switch (kind) {
                case 4: {
                    // The HttpRequest carries the URL, the optional API key and the
                    // BatchedLogRequest body to send.
                    CctTransportBackend transport = (CctTransportBackend) target;
                    CctTransportBackend.HttpRequest request = (CctTransportBackend.HttpRequest) input;
                    Objects.requireNonNull(transport);
                    Logging.d("CctTransportBackend", "Making request to: %s", request.url);
                    HttpURLConnection connection = (HttpURLConnection) request.url.openConnection();
                    // The connect timeout is fixed at 30000 ms, while the read timeout comes from
                    // the backend instance.
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(transport.readTimeout);
                    connection.setDoOutput(true);
                    // Redirects are not followed. A 301, 302 or 307 is returned below together
                    // with its Location URL.
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.0"));
                    // These headers declare the body as gzip-compressed JSON and accept a gzip
                    // response; the body written below matches the first two.
                    connection.setRequestProperty("Content-Encoding", "gzip");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = request.apiKey;
                    // A null key leaves out the header instead of sending an empty one.
                    if (apiKey != null) {
                        connection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }

                    Exception ex = null;
                    try {
                        // Opening the output stream connects, so a ConnectException or
                        // UnknownHostException raised here goes to the 500 branch below.
                        OutputStream outputStream = connection.getOutputStream();
                        Throwable outputFailure = null;
                        try {
                            GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream);
                            Throwable gzipFailure = null;
                            try {
                                DataEncoder encoder = transport.dataEncoder;
                                BatchedLogRequest batch = request.requestBody;
                                BufferedWriter jsonWriter = new BufferedWriter(new OutputStreamWriter(gzipOutputStream));
                                // The encoder writes the batch as JSON through the writer into the
                                // gzip stream. An encoding failure goes to the 400 branch.
                                encoder.encode(batch, jsonWriter);

                            } catch (Throwable ex2) {
                                gzipFailure = ex2;
                                // The error is recorded before it is rethrown, so the finally
                                // block can attach a close failure as suppressed instead of
                                // letting it replace this error.
                                throw ex2;
                            } finally {
                                if (gzipOutputStream != null) {
                                    if (gzipFailure != null) {
                                        try {
                                            gzipOutputStream.close();
                                        } catch (Throwable ex2) {
                                            gzipFailure.addSuppressed(ex2);
                                        }
                                    } else {
                                        // On success, closing the gzip stream writes its trailer
                                        // and also closes the connection stream underneath it.
                                        gzipOutputStream.close();
                                    }
                                }

                            }
                        } catch (Throwable streamError) {
                            outputFailure = streamError;
                            // The same pattern one level out: the connection stream is closed in
                            // every case, and the first failure stays the main exception.
                            throw streamError;
                        } finally {
                            if (outputStream != null) {
                                if (outputFailure != null) {
                                    try {
                                        outputStream.close();
                                    } catch (Throwable closeError) {
                                        outputFailure.addSuppressed(closeError);
                                    }
                                } else {
                                    outputStream.close();
                                }
                            }

                        }
                    } catch (ConnectException | UnknownHostException connectError) {
                        // Connection failures become a made-up 500 with no redirect URL and a zero
                        // wait, instead of an exception.
                        ex = connectError;
                        Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", ex);
                        return new CctTransportBackend.HttpResponse(500, null, 0L);
                    } catch (EncodingException | IOException encodeError) {
                        // Encoding and other I/O failures while sending, including a failing
                        // close, become a made-up 400.
                        ex = encodeError;
                        Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", ex);
                        return new CctTransportBackend.HttpResponse(400, null, 0L);
                    }

                    // Reading the response code waits for the server's reply. An IOException here
                    // is not caught by the branches above and leaves through the outer catch.
                    int responseCode = connection.getResponseCode();
                    Logging.i("CctTransportBackend", "Status Code: " + responseCode);
                    Logging.i("CctTransportBackend", "Content-Type: " + connection.getHeaderField("Content-Type"));
                    Logging.i("CctTransportBackend", "Content-Encoding: " + connection.getHeaderField("Content-Encoding"));
                    // There are three outcomes: a redirect returns the Location, any other non-200
                    // returns just the code, and 200 parses the body. For example, 503 gives
                    // HttpResponse(503, null, 0).
                    if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                        if (responseCode != 200) {
                            return new CctTransportBackend.HttpResponse(responseCode, null, 0L);
                        } else {
                            InputStream connectionStream = connection.getInputStream();
                            Throwable connectionFailure = null;
                            CctTransportBackend.HttpResponse response;
                            try {
                                // The body is decompressed only when the server labels it gzip,
                                // whatever Accept-Encoding was sent.
                                InputStream inputStream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                                        ? new GZIPInputStream(connectionStream)
                                        : connectionStream;
                                Throwable readFailure = null;
                                try {
                                    BufferedReader reader = new BufferedReader(new InputStreamReader((InputStream) inputStream));
                                    // Only nextRequestWaitMillis is taken from the parsed
                                    // LogResponse and carried in the 200 response.
                                    long nextRequestMillis = LogResponse.fromJson(reader).nextRequestWaitMillis;
                                    response = new CctTransportBackend.HttpResponse(responseCode, null, nextRequestMillis);
                                } catch (Throwable readError) {
                                    readFailure = readError;
                                    throw readError;
                                } finally {
                                    if (inputStream != null) {
                                        if (readFailure != null) {
                                            try {
                                                inputStream.close();
                                            } catch (Throwable closeError) {
                                                readFailure.addSuppressed(closeError);
                                            }
                                        } else {
                                            inputStream.close();
                                        }
                                    }

                                }
                            } catch (Throwable streamError) {
                                connectionFailure = streamError;
                                throw streamError;
                            } finally {
                                if (connectionStream != null) {
                                    if (connectionFailure != null) {
                                        try {
                                            connectionStream.close();
                                        } catch (Throwable closeError) {
                                            connectionFailure.addSuppressed(closeError);
                                        }
                                    } else {
                                        connectionStream.close();
                                    }
                                }

                            }

                            // Reached only after the finally blocks above have closed both
                            // streams.
                            return response;
                        }
                    } else {
                        String location = connection.getHeaderField("Location");
                        // The Location header is parsed into a URL, and the response carries no
                        // wait time.
                        return new CctTransportBackend.HttpResponse(responseCode, new URL(location), 0L);
                    }
                }

                default: {
                    // Any kind other than 4 treats target as a map from id to metadata sets and
                    // fills it in place. The caller sees the rows through the map, not through the
                    // return value.
                    Map<Long, Set<SQLiteEventStore.Metadata>> prevRecords = (Map) target;
                    Cursor cursor = (Cursor) input;
                    while(cursor.moveToNext()) {
                        long targetId = cursor.getLong(0);
                        // Rows are grouped by the long in column 0, and a new HashSet is made the
                        // first time an id appears. For example, rows (7, a, b) and (7, c, d)
                        // leave 7 mapped to a set holding both entries.
                        Set<SQLiteEventStore.Metadata> endpoints = prevRecords.get(targetId);
                        if (endpoints == null) {
                            endpoints = new HashSet();
                            prevRecords.put(targetId, endpoints);
                        }

                        // Columns 1 and 2 become the Metadata fields, and the third constructor
                        // argument is always null here.
                        SQLiteEventStore.Metadata endpoint = new SQLiteEventStore.Metadata(cursor.getString(1), cursor.getString(2), null);
                        endpoints.add(endpoint);
                    }

                    // Always returns null. An empty cursor leaves the map unchanged.
                    return null;
                }
            }
        } catch (Throwable thrown) {
            // rethrow lets checked exceptions such as IOException leave apply unchanged. The throw
            // keyword only satisfies the compiler, since rethrow never returns.
            throw rethrow(thrown);
        }
    }
    @Override
    public Object execute() {
        // Each kind calls one method on target and returns its result. Kinds other than 5 and 6
        // treat target as an Uploader.
        switch (this.kind) {
            case 5: {
                PendingEvents eventStore = (PendingEvents) target;
                return eventStore.cleanUp();
            }

            case 6: {
                DroppedEventCounter counter = (DroppedEventCounter) target;
                return counter.takeCounts();
            }

            default: { // 7
                Uploader uploader = (Uploader) target;
                // Each event loaded from the store is passed to the scheduler in turn, with 1 as
                // the second argument, and nothing is returned.
                for(EventInternal preBatchedEvent : uploader.eventStore.loadAll()) {
                    uploader.scheduler.schedule(preBatchedEvent, 1);
                }

                return null;
            }
        }
    }
     @Override
     public Object then(Task task) {
        switch (this.kind) {
            case 12: {
                CrashReportSender ctx = (CrashReportSender) target;
                // Throws NullPointerException if the sender is missing, before the task is looked
                // at.
                Objects.requireNonNull(ctx);
                boolean success = false;

                // On success, the report's session id picks which files to delete. On failure
                // nothing is deleted and false is returned.
                if (task.isSuccessful()) {
                    CrashlyticsReportWithSessionId report = (CrashlyticsReportWithSessionId) task.getResult();
                    String message = new StringBuilder("Crashlytics report successfully enqueued to DataTransport: ")
                            .append(report.getSessionId()).toString();

                    if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) Log.d("FirebaseCrashlytics", message, null);

                    CrashlyticsReportPersistence reportManager = ctx.reportPersistence;
                    String sessionId = report.getSessionId();
                    SessionFileFilter fileFilter = new SessionFileFilter(sessionId);
                    // Files for the session are gathered into one list from the regular, native
                    // and priority report directories.
                    List<File> files = CrashlyticsReportPersistence.combineReportFiles(
                            CrashlyticsReportPersistence.getFilesInDirectory(reportManager.reportsDirectory, fileFilter),
                            CrashlyticsReportPersistence.getFilesInDirectory(reportManager.nativeReportsDirectory, fileFilter),
                            CrashlyticsReportPersistence.getFilesInDirectory(reportManager.priorityReportsDirectory, fileFilter)
                    );

                    for (File file : files) {
                        file.delete();
                    }

                    success = true;
                } else {
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
                }

                // Returned boxed as a Boolean, true only when the task succeeded.
                return success;
            }
            default: {
                // Any kind other than 12 releases one count on the latch, whether the task
                // succeeded or failed. A thread waiting on await goes on once the count reaches
                // zero.
                CountDownLatch doneSignal = (CountDownLatch) this.target;
                doneSignal.countDown();
                return null;
            }
        }
    }

    /**
     * Java picks the constructor overload by the static type of the argument, and that choice
     * alone sets the kind.
     */
    public MultiCallback(IndexActivity target) {
        kind = 0;
        this.target = target;
    }

    public MultiCallback(SplashActivity target) {
        kind = 1;
        this.target = target;
    }

    /**
     * A List gives kind 2. onComplete sends this list as the tags for a downloaded model file.
     */
    public MultiCallback(List tags) {
        kind = 2;
        this.target = tags;
    }

    public MultiCallback(CctTransportBackend target) {
        kind = 4;
        this.target = target;
    }

    public MultiCallback(PendingEvents task) {
        kind = 5;
        this.target = task;
    }

    public MultiCallback(DroppedEventCounter task) {
        kind = 6;
        this.target = task;
    }

    public MultiCallback(Uploader task) {
        kind = 7;
        this.target = task;
    }

    public MultiCallback(final LoginFragment loginFragment) {
        this.kind = 3;
        this.target = loginFragment;
    }

    /**
     * Kind 13 reaches the default branch of then(Task), which counts down this latch.
     */
    public MultiCallback(CountDownLatch doneSignal) {
        kind = 13;
        this.target = doneSignal;
    }

    /**
     * Kind 10 reaches the default branch of apply, which fills this map from a cursor.
     */
    public MultiCallback(Map<Long, Set<SQLiteEventStore.Metadata>> prevRecords) {
        kind = 10;
        this.target = prevRecords;
    }

    public MultiCallback(CrashlyticsNativeComponentDeferredProxy ctx) {
        kind = 11;
        this.target = ctx;
    }

    public MultiCallback(CrashReportSender ctx) {
        kind = 12;
        this.target = ctx;
    }

    /**
     * then(Object) returns this response as an already completed Task.
     */
    public MultiCallback(ConfigFetchHandler.FetchResponse ctx) {
        kind = 14;
        this.target = ctx;
    }

    @Override
    public void handle(Provider handle) {
        // Runs when the deferred native component becomes available. The provider's instance is
        // stored through set on availableNativeComponent.
        CrashlyticsNativeComponentDeferredProxy ctx = (CrashlyticsNativeComponentDeferredProxy) this.target;
        Objects.requireNonNull(ctx);

        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        ctx.availableNativeComponent.set((CrashlyticsNativeComponent) handle.get());
    }

    @Override
    public void onActivityResult(Object output) {
        IndexActivity activity = (IndexActivity) this.target;
        ActivityResult result = (ActivityResult) output;
        // Launches ResetFlagCoroutine in the activity's lifecycle scope for every result, accepted
        // or not, before the result code is checked.
        kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> ResetFlagCoroutineKt.ResetFlagCoroutine(continuation));
        // -1 is the platform's RESULT_OK. Any other code, such as a cancel, does nothing more.
        if (result.getResultCode() == -1) {
            AnalyticsTracker.logEvent("limitAllow");
            activity.launchMainActivity(1, true);
        }
    }

    @Override
    public void onChanged(Object value) {
        SplashActivity activity = (SplashActivity) this.target;
        kotlin.Pair progress = (kotlin.Pair) value;
        // On every change, the first element of the pair is narrowed to an int and set as the
        // progress bar's value.
        activity.getBinding().progressBar.setProgress(((Number) progress.getFirst()).intValue());
        // The loading ad is shown only once the second value is true and no ad has been shown yet.
        if ((Boolean) progress.getSecond() && !activity.adShown) {
            // Shows the LoadingI slot and passes a SplashNavigation built from this activity as
            // the third argument.
            activity.adDisplay.getValue().show(activity, AdSlot.LoadingI, new SplashNavigation(activity));
        }

    }

    @Override
    public void onComplete(File modelFile) {
        final List tags = (List) this.target;
        // Passes the captured tags together with the downloaded file to the model manager's
        // handler.
        ModelManager.TaskHandler.Companion.onModelDownloaded(tags, modelFile);
    }

     @Override
     public void onCompleted(LoginClient.Result outcome) {
        // Hands the login result to the fragment's static completion handler.
        LoginFragment.onLoginClientCompleted((LoginFragment) this.target, outcome);
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so the unchecked, erased cast throws
        // the original throwable as is. The declared return type lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }
}
