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
import com.google.android.gms.tasks.Tasks
import com.google.firebase.inject.Provider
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
    private fun gzip(text: String) = ByteArrayOutputStream().also { out -> GZIPOutputStream(out).use { it.write(text.toByteArray()) } }.toByteArray()

    @Test
    fun transportUploadSendsGzippedJsonAndReadsCodeRedirectAndNextRequestTime() {
        val received = mutableListOf<String>()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            received += exchange.requestHeaders.getFirst("X-Goog-Api-Key") + " " +
                GZIPInputStream(exchange.requestBody).readBytes().decodeToString()
            val path = exchange.requestURI.path
            if (path == "/moved") exchange.responseHeaders.add("Location", "http://127.0.0.1/next")
            if (path == "/zipped") exchange.responseHeaders.add("Content-Encoding", "gzip")
            val body = if (path == "/zipped") gzip("{\"nextRequestWaitMillis\":1234}") else "{\"nextRequestWaitMillis\":55}".toByteArray()
            val code = mapOf("/moved" to 302, "/broken" to 503)[path] ?: 200
            exchange.sendResponseHeaders(code, if (code == 200) body.size.toLong() else -1)
            if (code == 200) exchange.responseBody.write(body)
            exchange.close()
        }
        server.start()
        val transport = MultiCallback(v3.b_2(5000, m8.d_2()))
        val batch = w3.o_2(listOf(x3.p_2("open", 42L)))
        fun send(path: String, key: String? = "key") =
            transport.a(v3.b_2.a_2(URL("http://127.0.0.1:${server.address.port}$path"), batch, key)) as v3.b_2.b_3
        try {
            val zipped = send("/zipped")
            assertEquals(200, zipped.a)
            assertEquals(1234L, zipped.c)
            assertEquals("key {\"logRequest\":[{\"name\":\"open\",\"eventTimeMs\":42}]}", received[0])
            assertEquals(55L, send("/plain", null).c)
            assertTrue(received[1].startsWith("null "))
            val moved = send("/moved")
            assertEquals(302, moved.a)
            assertEquals(URL("http://127.0.0.1/next"), moved.b)
            assertEquals(503, send("/broken").a)
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun eventStoreHandlersGroupRowsReplayEventsAndCleanUp() {
        val rows = MatrixCursor(arrayOf("id", "key", "value")).apply {
            addRow(arrayOf(1L, "a", "x")); addRow(arrayOf(1L, "b", "y")); addRow(arrayOf(2L, "a", "x"))
        }
        val records = mutableMapOf<Long, MutableSet<e4.m_2.c_2>>(2L to mutableSetOf(e4.m_2.c_2("z", "w", null)))
        assertNull(MultiCallback(records as Map<Long, Set<e4.m_2.c_2>>).a(rows))
        assertEquals(setOf(e4.m_2.c_2("a", "x", null), e4.m_2.c_2("b", "y", null)), records[1L])
        assertEquals(setOf(e4.m_2.c_2("z", "w", null), e4.m_2.c_2("a", "x", null)), records[2L])

        val store = e4.d_2(60_000).apply { events += x3.p_2("old", 0); events += x3.p_2("new", System.currentTimeMillis()) }
        val scheduled = mutableListOf<String>()
        assertNull(MultiCallback(d4.h_2(store) { event, attempt -> scheduled += "${event.name}#$attempt" }).d())
        assertEquals(listOf("old#1", "new#1"), scheduled)
        assertEquals(1, MultiCallback(store).d())
        assertEquals(listOf("new"), store.events.map { it.name })

        val metrics = e4.c_2().apply { dropped["quota"] = 3L }
        assertEquals(mapOf("quota" to 3L), MultiCallback(metrics).d())
        assertTrue(metrics.dropped.isEmpty())
    }

    @Test
    fun crashReportFilesAreDeletedOnlyWhenEnqueued() {
        val dirs = List(3) { Files.createTempDirectory("reports").toFile() }
        dirs.forEach { File(it, "s1_report").writeText("r"); File(it, "s2_report").writeText("r") }
        val sender = MultiCallback(y7.j0_2(d8.f_2(dirs[0], dirs[1], dirs[2])))

        assertEquals(false, sender.then(Tasks.forException<y7.y_2>(IllegalStateException("offline"))))
        assertTrue(dirs.all { File(it, "s1_report").exists() })
        assertEquals(true, sender.then(Tasks.forResult(y7.y_2("s1"))))
        assertTrue(dirs.none { File(it, "s1_report").exists() })
        assertTrue(dirs.all { File(it, "s2_report").exists() })

        val latch = CountDownLatch(1)
        assertNull(MultiCallback(latch).then(Tasks.forResult(Unit)))
        assertEquals(0, latch.count)
    }

    @Test
    fun componentConfigAndModelHandlersHandOnWhatArrived() {
        val native = v7.b_2()
        val component = v7.a_2()
        MultiCallback(native).handle(Provider { component })
        assertSame(component, native.b.get())

        val response = com.google.firebase.remoteconfig.internal.a_2.a_3(7L, c9.e_2())
        val task = MultiCallback(response).then(c9.e_2())
        assertTrue(task.isSuccessful)
        assertSame(response, task.result)

        val model = File.createTempFile("model", ".bin")
        MultiCallback(listOf("SUGGEST", "DETECT")).onComplete(model)
        assertEquals(model, ModelManager.models["SUGGEST"])
        assertEquals(model, ModelManager.models["DETECT"])
    }

    @Test
    fun signInOutcomesAndDialogsCloseTheirScreens() {
        for ((code, result) in listOf("success" to Activity.RESULT_OK, "cancel" to Activity.RESULT_CANCELED)) {
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            val fragment = LoginFragment()
            activity.supportFragmentManager.beginTransaction().add(fragment, "login").commitNow()
            MultiCallback(fragment).onCompleted(LoginClient.Result(code, AccessToken("t")))
            assertEquals(result, shadowOf(activity).resultCode)
            assertTrue(activity.isFinishing)
        }

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val web = WebDialog(activity).apply { show() }
        ClickHandler(web).onClick(View(activity))
        assertFalse(web.isShowing)
        val device = DeviceAuthDialog().apply { show(activity.supportFragmentManager, "device") }
        idle()
        ClickHandler(device).onClick(View(activity))
        idle()
        assertFalse(device.isAdded)

        val token = AccessToken("t")
        assertEquals(LoginResult(token, null, setOf("email"), emptySet()), LoginResult(token, recentlyGrantedPermissions = setOf("email"), recentlyDeniedPermissions = emptySet()))

        val uri = Uri.parse("content://x/y")
        val intent = IntentFactory.createViewIntent("act", 1, uri, "image/*")
        assertEquals(listOf("act", uri, "image/*", 1), listOf(intent.action, intent.data, intent.type, intent.flags))
    }
}
