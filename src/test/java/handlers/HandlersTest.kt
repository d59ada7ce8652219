/*
 * Tests the MultiCallback and ClickHandler wrappers, which adapt one callback interface to
 * whatever object they are built around. The wrapped objects include a transport backend for HTTP
 * uploads, event-store maps, cursors and counters, crash report persistence, a latch, a native
 * component proxy, a config fetch response, model names, a login fragment and dialogs. Each test
 * wraps a real object and checks what the call leaves behind, such as request bodies seen by a
 * local HTTP server, map contents, files on disk or finished activities.
 */
package handlers

import android.app.Activity
import android.database.MatrixCursor
import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.events.ClickHandler
import app.events.IntentFactory
import app.events.MultiCallback
import com.facebook.AccessToken
import com.facebook.appevents.ml.ModelManager
import com.facebook.internal.WebDialog
import com.facebook.login.DeviceAuthDialog
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.facebook.login.LoginResult
import com.google.android.datatransport.cct.CctTransportBackend
import com.google.android.datatransport.cct.internal.BatchedLogRequest
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.persistence.DroppedEventCounter
import com.google.android.datatransport.runtime.scheduling.persistence.PendingEvents
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.gms.tasks.Tasks
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.common.CrashReportSender
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence
import com.google.firebase.encoders.json.JsonDataEncoder
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import testing.AppTest
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URL
import java.nio.file.Files
import java.util.concurrent.CountDownLatch
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

class HandlersTest : AppTest() {
    /**
     * use closes the gzip stream, so its trailer is written before toByteArray reads the buffer.
     */
    private fun gzip(text: String) = ByteArrayOutputStream().also { out -> GZIPOutputStream(out).use { it.write(text.toByteArray()) } }.toByteArray()

    @Test
    fun transportUploadSendsGzippedJsonAndReadsCodeRedirectAndNextRequestTime() {
        val received = mutableListOf<String>()
        // Port 0 lets the system choose a free port, which is read back from server.address.port
        // when building URLs.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Records the API key header and the gunzipped body of each request; the header reads
        // "null" when it is absent. It then answers by path: /moved with 302 and a Location
        // header, /broken with 503, /zipped with a gzip body, and anything else with plain JSON.
        server.createContext("/") { exchange ->
            received += exchange.requestHeaders.getFirst("X-Goog-Api-Key") + " " +
                GZIPInputStream(exchange.requestBody).readBytes().decodeToString()
            val path = exchange.requestURI.path
            if (path == "/moved") exchange.responseHeaders.add("Location", "http://127.0.0.1/next")
            if (path == "/zipped") exchange.responseHeaders.add("Content-Encoding", "gzip")
            val body = if (path == "/zipped") gzip("{\"nextRequestWaitMillis\":1234}") else "{\"nextRequestWaitMillis\":55}".toByteArray()
            val code = mapOf("/moved" to 302, "/broken" to 503)[path] ?: 200
            // A length of -1 tells HttpServer that no body follows, which is used for the 302 and
            // 503 answers.
            exchange.sendResponseHeaders(code, if (code == 200) body.size.toLong() else -1)
            if (code == 200) exchange.responseBody.write(body)
            exchange.close()
        }
        server.start()
        val transport = MultiCallback(CctTransportBackend(5000, JsonDataEncoder()))
        val batch = BatchedLogRequest(listOf(EventInternal("open", 42L)))
        // The default key is "key". Passing null shows that no key header is sent.
        fun send(path: String, key: String? = "key") =
            transport.apply(CctTransportBackend.HttpRequest(URL("http://127.0.0.1:${server.address.port}$path"), batch, key)) as CctTransportBackend.HttpResponse
        try {
            // The gzip reply decodes to 1234. The recorded body shows the batch encoded as a
            // logRequest array of name and eventTimeMs.
            val zipped = send("/zipped")
            assertEquals(200, zipped.code)
            assertEquals(1234L, zipped.nextRequestMillis)
            assertEquals("key {\"logRequest\":[{\"name\":\"open\",\"eventTimeMs\":42}]}", received[0])
            assertEquals(55L, send("/plain", null).nextRequestMillis)
            assertTrue(received[1].startsWith("null "))
            // The redirect keeps its 302 code and exposes the Location header as redirectUrl.
            val moved = send("/moved")
            assertEquals(302, moved.code)
            assertEquals(URL("http://127.0.0.1/next"), moved.redirectUrl)
            assertEquals(503, send("/broken").code)
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0)
        }
    }

    @Test
    fun eventStoreHandlersGroupRowsReplayEventsAndCleanUp() {
        // Two rows belong to id 1 and one to id 2. Wrapping the map makes apply add each row's key
        // and value as Metadata under its id, and apply returns null.
        val rows = MatrixCursor(arrayOf("id", "key", "value")).apply {
            addRow(arrayOf(1L, "a", "x")); addRow(arrayOf(1L, "b", "y")); addRow(arrayOf(2L, "a", "x"))
        }
        // Id 2 starts with z/w, which is still present afterwards, so rows are added to existing
        // sets rather than replacing them.
        val records = mutableMapOf<Long, MutableSet<SQLiteEventStore.Metadata>>(2L to mutableSetOf(SQLiteEventStore.Metadata("z", "w", null)))
        assertNull(MultiCallback(records as Map<Long, Set<SQLiteEventStore.Metadata>>).apply(rows))
        assertEquals(setOf(SQLiteEventStore.Metadata("a", "x", null), SQLiteEventStore.Metadata("b", "y", null)), records[1L])
        assertEquals(setOf(SQLiteEventStore.Metadata("z", "w", null), SQLiteEventStore.Metadata("a", "x", null)), records[2L])

        val store = PendingEvents(60_000).apply { events += EventInternal("old", 0); events += EventInternal("new", System.currentTimeMillis()) }
        val scheduled = mutableListOf<String>()
        // The Uploader callback gets every pending event with attempt 1, in stored order.
        assertNull(MultiCallback(Uploader(store) { event, attempt -> scheduled += "${event.name}#$attempt" }).execute())
        assertEquals(listOf("old#1", "new#1"), scheduled)
        // Executing over the store removes one event and returns 1. The removed event is "old",
        // stamped 0, while "new", stamped now, remains.
        assertEquals(1, MultiCallback(store).execute())
        assertEquals(listOf("new"), store.events.map { it.name })

        // Executing over the counter returns the dropped counts and then empties the map, so each
        // count is reported once.
        val metrics = DroppedEventCounter().apply { dropped["quota"] = 3L }
        assertEquals(mapOf("quota" to 3L), MultiCallback(metrics).execute())
        assertTrue(metrics.dropped.isEmpty())
    }

    @Test
    fun crashReportFilesAreDeletedOnlyWhenEnqueued() {
        // Each of three temporary directories gets a report file for s1 and for s2, and they
        // become the persistence's three directories.
        val dirs = List(3) { Files.createTempDirectory("reports").toFile() }
        dirs.forEach { File(it, "s1_report").writeText("r"); File(it, "s2_report").writeText("r") }
        val sender = MultiCallback(CrashReportSender(CrashlyticsReportPersistence(dirs[0], dirs[1], dirs[2])))

        // A failed task yields false and deletes nothing.
        assertEquals(false, sender.then(Tasks.forException<CrashlyticsReportWithSessionId>(IllegalStateException("offline"))))
        assertTrue(dirs.all { File(it, "s1_report").exists() })
        // A successful task for s1 yields true and deletes s1's file from every directory, while
        // s2's files stay.
        assertEquals(true, sender.then(Tasks.forResult(CrashlyticsReportWithSessionId("s1"))))
        assertTrue(dirs.none { File(it, "s1_report").exists() })
        assertTrue(dirs.all { File(it, "s2_report").exists() })

        // Wrapping a latch counts it down once and returns null.
        val latch = CountDownLatch(1)
        assertNull(MultiCallback(latch).then(Tasks.forResult(Unit)))
        assertEquals(0, latch.count)
    }

    @Test
    fun componentConfigAndModelHandlersHandOnWhatArrived() {
        val native = CrashlyticsNativeComponentDeferredProxy()
        val component = CrashlyticsNativeComponent()
        // handle gives the provider to the proxy, which then offers the provided component as
        // available.
        MultiCallback(native).handle(Provider { component })
        assertSame(component, native.availableNativeComponent.get())

        val response = ConfigFetchHandler.FetchResponse(7L, ConfigContainer())
        // then ignores the container it receives and returns a successful task holding the
        // response it was built with.
        val task = MultiCallback(response).then(ConfigContainer())
        assertTrue(task.isSuccessful)
        assertSame(response, task.result)

        val model = File.createTempFile("model", ".bin")
        // onComplete stores the same file under every name in the list in ModelManager's shared
        // models map.
        MultiCallback(listOf("SUGGEST", "DETECT")).onComplete(model)
        assertEquals(model, ModelManager.models["SUGGEST"])
        assertEquals(model, ModelManager.models["DETECT"])
    }

    @Test
    fun signInOutcomesAndDialogsCloseTheirScreens() {
        // "success" must end with RESULT_OK and "cancel" with RESULT_CANCELED. Each pass builds a
        // new activity, so one result cannot carry into the next.
        for ((code, result) in listOf("success" to Activity.RESULT_OK, "cancel" to Activity.RESULT_CANCELED)) {
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            val fragment = LoginFragment()
            activity.supportFragmentManager.beginTransaction().add(fragment, "login").commitNow()
            // onCompleted sets the hosting activity's result and finishes it.
            MultiCallback(fragment).onCompleted(LoginClient.Result(code, AccessToken("t")))
            assertEquals(result, shadowOf(activity).resultCode)
            assertTrue(activity.isFinishing)
        }

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val web = WebDialog(activity).apply { show() }
        // A click dismisses a shown WebDialog directly. For the DeviceAuthDialog fragment, idle
        // lets the show and dismiss transactions run before isAdded is checked.
        ClickHandler(web).onClick(View(activity))
        assertFalse(web.isShowing)
        val device = DeviceAuthDialog().apply { show(activity.supportFragmentManager, "device") }
        idle()
        ClickHandler(device).onClick(View(activity))
        idle()
        assertFalse(device.isAdded)

        val token = AccessToken("t")
        // Naming the granted and denied permissions gives a LoginResult equal to the positional
        // form with null as its second argument.
        assertEquals(LoginResult(token, null, setOf("email"), emptySet()), LoginResult(token, recentlyGrantedPermissions = setOf("email"), recentlyDeniedPermissions = emptySet()))

        val uri = Uri.parse("content://x/y")
        // createViewIntent sets the action, data, type and flags from its arguments, with data and
        // type both kept.
        val intent = IntentFactory.createViewIntent("act", 1, uri, "image/*")
        assertEquals(listOf("act", uri, "image/*", 1), listOf(intent.action, intent.data, intent.type, intent.flags))
    }
}
