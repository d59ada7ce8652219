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
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import app.ad.AdSlot;

import ad.manager.AdDisplay;

import util.AnalyticsTracker;

import e4.m_2;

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
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import w3.o_2;
import w3.s_2;

import x3.p_2;

import y7.j0_2;
import y7.m0_2;
import y7.y_2;

/**
 * kind selects behaviour only in a, d and then(Task). then(Object), handle, onActivityResult, onChanged, onComplete and
 * onCompleted cast target directly, so they work only on an instance built with the matching
 * constructor.
 */
public final class MultiCallback
        implements ActivityResultCallback, Observer, FileDownloadTask.Callback, LoginClient.OnCompletedListener, f4.b_2.a_2, m_2.b_2, Deferred.DeferredHandler, Continuation, SuccessContinuation {
    public final int kind;
    public final Object target;

     @Override
     public Task then(Object o1) {
        com.google.firebase.remoteconfig.internal.a_2.a_3 response = ((com.google.firebase.remoteconfig.internal.a_2.a_3) target);
        c9.e_2 config = ((c9.e_2) o1);
        int[] intervals = com.google.firebase.remoteconfig.internal.a_2.j;
        return Tasks.forResult(response);
    }
    @Override
    public Object a(Object o1) {
        try {
            switch (kind) {
                case 4: {
                    v3.b_2 transport = (v3.b_2) target;
                    v3.b_2.a_2 request = (v3.b_2.a_2) o1;
                    Objects.requireNonNull(transport);
                    h0.e_2.f("CctTransportBackend", "Making request to: %s", request.a);
                    HttpURLConnection connection = (HttpURLConnection) request.a.openConnection();
                    // Connecting may take at most 30000 ms; the read timeout comes from the
                    // transport.
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(transport.g_4);
                    connection.setDoOutput(true);
                    // Redirects are not followed, so a 301, 302 or 307 reaches the Location
                    // handling below.
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.0"));
                    // The body is gzip-compressed below, matching this header.
                    connection.setRequestProperty("Content-Encoding", "gzip");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = request.c;
                    // The API key header is sent only when a key is present.
                    if (apiKey != null) {
                        connection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }

                    Exception ex = null;
                    // Closing the gzip stream writes its trailer, so it must close before the
                    // output stream and before the response code is read. A close error during a
                    // failure is added as suppressed, keeping the first error primary.
                    try {
                        OutputStream outputStream = connection.getOutputStream();
                        Throwable outputFailure = null;
                        try {
                            GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream);
                            Throwable gzipFailure = null;
                            try {
                                k8.a_2 protoWriter = transport.a;
                                o_2 requestInfo = request.b;
                                BufferedWriter jsonWriter = new BufferedWriter(new OutputStreamWriter(gzipOutputStream));
                                ((m8.d_2) protoWriter).a(requestInfo, jsonWriter);

                            } catch (Throwable ex2) {
                                gzipFailure = ex2;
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
                                        gzipOutputStream.close();
                                    }
                                }

                            }
                        } catch (Throwable streamError) {
                            outputFailure = streamError;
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
                        // ConnectException and UnknownHostException extend IOException, so this
                        // catch must stay ahead of the IOException one. A connection failure
                        // yields a synthetic 500 instead of an exception.
                        ex = connectError;
                        h0.e_2.h("CctTransportBackend", "Couldn't open connection, returning with 500", ex);
                        return new v3.b_2.b_3(500, null, 0L);
                    } catch (k8.c_2 | IOException encodeError) {
                        ex = encodeError;
                        // An encoding or other I/O failure while sending yields a synthetic 400,
                        // with next request time 0.
                        h0.e_2.h("CctTransportBackend", "Couldn't encode request, returning with 400", ex);
                        return new v3.b_2.b_3(400, null, 0L);
                    }

                    int responseCode = connection.getResponseCode();
                    h0.e_2.j("CctTransportBackend", "Status Code: " + responseCode);
                    h0.e_2.j("CctTransportBackend", "Content-Type: " + connection.getHeaderField("Content-Type"));
                    h0.e_2.j("CctTransportBackend", "Content-Encoding: " + connection.getHeaderField("Content-Encoding"));
                    // Only 301, 302 and 307 count as redirects. Any other code besides 200 returns
                    // without reading a body.
                    if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                        if (responseCode != 200) {
                            return new v3.b_2.b_3(responseCode, null, 0L);
                        } else {
                            InputStream connectionStream = connection.getInputStream();
                            Throwable connectionFailure = null;
                            v3.b_2.b_3 response;
                            try {
                                // The body is gunzipped only when the server declares gzip
                                // Content-Encoding.
                                InputStream inputStream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                                        ? new GZIPInputStream(connectionStream)
                                        : connectionStream;
                                Throwable readFailure = null;
                                try {
                                    BufferedReader reader = new BufferedReader(new InputStreamReader((InputStream) inputStream));
                                    // The parsed value is passed as the third response argument;
                                    // every other path passes 0 there.
                                    long nextRequestMillis = ((w3.m_2) s_2.a(reader)).a;
                                    response = new v3.b_2.b_3(responseCode, null, nextRequestMillis);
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

                            return response;
                        }
                    } else {
                        String location = connection.getHeaderField("Location");
                        // A missing or malformed Location header throws MalformedURLException,
                        // which leaves through rethrow.
                        return new v3.b_2.b_3(responseCode, new URL(location), 0L);
                    }
                }

                default: {
                    // Groups cursor rows by the id in column 0, creating the set on the first row
                    // with that id. The map is changed in place; an empty cursor leaves it as it
                    // was.
                    Map<Long, Set<m_2.c_2>> prevRecords = (Map) target;
                    Cursor cursor = (Cursor) o1;
                    u3.a_2 x = m_2.x;
                    while(cursor.moveToNext()) {
                        long targetId = cursor.getLong(0);
                        Set<m_2.c_2> endpoints = prevRecords.get(targetId);
                        if (endpoints == null) {
                            endpoints = new HashSet();
                            prevRecords.put(targetId, endpoints);
                        }

                        m_2.c_2 endpoint = new m_2.c_2(cursor.getString(1), cursor.getString(2), null);
                        final Set<m_2.c_2> finalEndpoints = endpoints;
                        finalEndpoints.add(endpoint);
                    }

                    return null;
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    @Override
    public Object d() {
        // Kinds 5 and 6 return a value. Kind 7 and any other kind replay pre-batched events and
        // return null.
        switch (this.kind) {
            case 5: {
                e4.d_2 paint = (e4.d_2) target;
                return paint.e();
            }

            case 6: {
                e4.c_2 transformation = (e4.c_2) target;
                return transformation.b();
            }

            default: { // 7
                d4.h_2 session = (d4.h_2) target;
                for(p_2 preBatchedEvent : session.b.w()) {
                    session.c.b(preBatchedEvent, 1);
                }

                return null;
            }
        }
    }
     @Override
     public Object then(Task task) {
        // Kind 12 handles an enqueue result. Kind 13 and any other kind only count down a latch.
        switch (this.kind) {
            case 12: {
                j0_2 ctx = (j0_2) target;
                Objects.requireNonNull(ctx);
                boolean success = false;

                // The files for the report's session are deleted from three directories only when
                // the task succeeded. Failure logs a warning and returns false.
                if (task.isSuccessful()) {
                    y_2 report = (y_2) task.getResult();
                    String message = new StringBuilder("Crashlytics report successfully enqueued to DataTransport: ")
                            .append(report.b()).toString();

                    if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) Log.d("FirebaseCrashlytics", message, null);

                    d8.f_2 reportManager = ctx.b;
                    String sessionId = report.b();
                    d8.b_2 fileFilter = new d8.b_2(sessionId);
                    ArrayList<File> files = (ArrayList<File>) (ArrayList) d8.f_2.a(
                            d8.f_2.e(reportManager.c, fileFilter),
                            d8.f_2.e(reportManager.e, fileFilter),
                            d8.f_2.e(reportManager.d, fileFilter)
                    );

                    for (File file : files) {
                        file.delete();
                    }

                    success = true;
                } else {
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
                }

                return success;
            }
            default: {
                CountDownLatch doneSignal = (CountDownLatch) this.target;
                ExecutorService executor = m0_2.a;
                // Releases a thread waiting on the latch.
                doneSignal.countDown();
                return null;
            }
        }
    }

    public MultiCallback(IndexActivity target) {
        kind = 0;
        this.target = target;
    }

    public MultiCallback(SplashActivity target) {
        kind = 1;
        this.target = target;
    }

    public MultiCallback(List tags) {
        kind = 2;
        this.target = tags;
    }

    public MultiCallback(v3.b_2 target) {
        kind = 4;
        this.target = target;
    }

    public MultiCallback(e4.d_2 task) {
        kind = 5;
        this.target = task;
    }

    public MultiCallback(e4.c_2 task) {
        kind = 6;
        this.target = task;
    }

    public MultiCallback(d4.h_2 task) {
        kind = 7;
        this.target = task;
    }

    public MultiCallback(final LoginFragment loginFragment) {
        this.kind = 3;
        this.target = loginFragment;
    }

    public MultiCallback(CountDownLatch doneSignal) {
        kind = 13;
        this.target = doneSignal;
    }

    public MultiCallback(Map<Long, Set<m_2.c_2>> prevRecords) {
        kind = 10;
        this.target = prevRecords;
    }

    public MultiCallback(v7.b_2 ctx) {
        kind = 11;
        this.target = ctx;
    }

    public MultiCallback(j0_2 ctx) {
        kind = 12;
        this.target = ctx;
    }

    public MultiCallback(com.google.firebase.remoteconfig.internal.a_2.a_3 ctx) {
        kind = 14;
        this.target = ctx;
    }

    @Override
    public void handle(Provider handle) {
        v7.b_2 ctx = (v7.b_2) this.target;
        Objects.requireNonNull(ctx);

        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        // Stores the native component as soon as it becomes available.
        ctx.b.set((v7.a_2) handle.get());
    }

    @Override
    public void onActivityResult(Object o1) {
        IndexActivity activity = (IndexActivity) this.target;
        ActivityResult result = (ActivityResult) o1;
        int requestCode = IndexActivity.REQUEST_CODE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> ResetFlagCoroutineKt.ResetFlagCoroutine(continuation));
        // -1 equals Activity.RESULT_OK. Only that result logs limitAllow and launches
        // MainActivity.
        if (result.getResultCode() == -1) {
            AnalyticsTracker.logEvent("limitAllow");
            activity.launchMainActivity(1, true);
        }
    }

    @Override
    public void onChanged(Object o1) {
        SplashActivity activity = (SplashActivity) this.target;
        kotlin.Pair progress = (kotlin.Pair) o1;
        int requestCode = SplashActivity.REQUEST_CODE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        // The progress bar is updated on every change, whether or not an ad is shown.
        activity.getBinding().progressBar.setProgress(((Number) progress.getFirst()).intValue());
        // The loading ad is shown only once the second value is true and no ad has been shown yet.
        if ((Boolean) progress.getSecond() && !activity.adShown) {
            ((AdDisplay) activity.adManager.getValue()).show(activity, AdSlot.LoadingI, new SplashNavigation(activity));
        }

    }

    @Override
    public void onComplete(File modelFile) {
        final List tags = (List) this.target;
        ((ModelManager.TaskHandler.Companion) null).a(tags, modelFile);
    }

     @Override
     public void onCompleted(LoginClient.Result outcome) {
        LoginFragment.a((LoginFragment) this.target, outcome);
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked, so the original Throwable is thrown as is. The RuntimeException
        // return type lets callers write "throw rethrow(x)" so the compiler treats the path as
        // ending.
        throw (T) thrown;
    }
}
