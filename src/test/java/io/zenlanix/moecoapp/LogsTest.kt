/*
 * Robolectric tests of logging from end to end: the logger persisting messages and pushing lists
 * to a subscriber on the main thread, the repository capping history at a thousand rows, and the
 * logs tab listing, coloring, filtering and sharing them. The repository blocks, so direct calls
 * to it go through offMain.
 */
package io.zenlanix.moecoapp

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import com.arlib.floatingsearchview.FloatingSearchView
import io.zenlanix.moecoapp.TestApp.showTab
import io.zenlanix.moecoapp.TestApp.texts
import io.zenlanix.moecoapp.TestApp.views
import io.zenlanix.moecoapp.TestApp.waitUntil
import io.zenlanix.moecosdk.business_models.logger.LogMessage
import io.zenlanix.moecosdk.data.data_mappers.LogMapper
import io.zenlanix.moecosdk.data.repositories.LoggerRepositoryImpl
import io.zenlanix.moecosdk.data.room.OldZenlanixDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp")
class LogsTest {

    private val app get() = TestApp.app

    /** The repository blocks, so its callers run off the main thread, as LoggerImpl's do. */
    private fun <T> offMain(block: () -> T): T {
        // Thread.join makes the write to result visible to the caller, so the plain var is read
        // only after the thread finishes.
        var result: T? = null
        Thread { result = block() }.apply { start(); join() }
        // The unchecked cast is needed because result starts as null before the thread fills it.
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    @Test
    fun theLoggerStoresEachMessageAndPushesTheListToItsSubscriber() {
        val logger = app.injector.logger
        // Each message is stored and pushed from its own thread, so every push is kept: the one
        // that follows a message holds it.
        val pushes = CopyOnWriteArrayList<List<LogMessage>>()
        logger.subscribe({
            // Asserting inside the callback checks that pushes arrive on the Handler's main
            // looper.
            assertEquals(Looper.getMainLooper(), Looper.myLooper())
            pushes.add(it)
        }, Handler(Looper.getMainLooper()))
        logger.logInfo("test", "first")
        logger.logError("test", "second")
        fun pushed(message: String) = pushes.flatten().firstOrNull { it.message == message }
        waitUntil { pushed("first") != null && pushed("second") != null }
        // Levels follow the method used: logInfo stores Log.INFO and logError stores Log.ERROR.
        assertEquals(Log.INFO, pushed("first")!!.logLevel)
        assertEquals(Log.ERROR, pushed("second")!!.logLevel)

        // Another opening of the logger's database, as after a restart, reads them back.
        val reopened = LoggerRepositoryImpl(OldZenlanixDatabase.getInstance(app), LogMapper())
        assertTrue(offMain { reopened.getLogs() }.map { it.message }.containsAll(listOf("first", "second")))
    }

    @Test
    fun clearingOldLogsKeepsTheLatestThousand() {
        val repository = LoggerRepositoryImpl(app.injector.oldDatabase, LogMapper())
        val kept = offMain {
            // The injector's database may already hold messages from app start, so only 1005 -
            // before are added, making five more than the cap.
            val before = repository.getLogs().size
            (1..1005 - before).forEach { repository.insertAndClearOldLogs(LogMessage(it.toLong(), "m$it", Log.INFO)) }
            repository.getLogs()
        }
        assertEquals(1000, kept.size)
        assertEquals(LogMessage(kept.last().timestamp, "m${kept.last().timestamp}", Log.INFO), kept.last())
        // For example, with 3 earlier rows, m1 to m1002 are added and the five lowest ids go,
        // leaving m3 to m1002; the check allows for earlier rows that survive.
        assertEquals(kept.sortedBy { it.timestamp }.takeLast(1000 - kept.count { !it.message.startsWith("m") }), kept.filter { it.message.startsWith("m") })
    }

    @Test
    fun logsTabListsFiltersAndSharesTheMessages() {
        val activity = TestApp.launch().get()
        // Turning on showLogs adds the fifth tab, index 4, which is opened below.
        app.settingsStorage.showLogs.value = true
        waitUntil { activity.findViewById<com.google.android.material.tabs.TabLayout>(R.id.bottom_navigation_view).tabCount == 5 }
        val logger = app.injector.logger
        logger.logInfo("test", "scanner started")
        logger.logError("test", "scanner failed")
        logger.logInfo("test", "upload done")
        val repository = LoggerRepositoryImpl(app.injector.oldDatabase, LogMapper())
        waitUntil { offMain { repository.getLogs() }.count { it.message.startsWith("scanner") || it.message == "upload done" } == 3 }
        showTab(activity, 4)
        val root = activity.window.decorView
        // Each message is stored from its own thread, so their order is not fixed.
        fun messages() = texts(root, R.id.log_message).filter { it.startsWith("scanner") || it.startsWith("upload") }.toSet()
        waitUntil { messages() == setOf("scanner started", "scanner failed", "upload done") }

        val errorRow = views(root, TextView::class.java) { it.id == R.id.log_message && it.text.toString() == "scanner failed" }.single()
        // Error rows use the error color; scanner failed was logged with logError.
        assertEquals(ContextCompat.getColor(app, R.color.logMessageErrorColor), errorRow.currentTextColor)
        // Every time cell shows hours, minutes and seconds as two digits each.
        assertTrue(texts(root, R.id.log_time).all { Regex("\\d{2}:\\d{2}:\\d{2}").matches(it) })

        val search = views(root, FloatingSearchView::class.java).single()
        search.setSearchFocused(true)
        views(search, EditText::class.java).single().setText("scanner")
        waitUntil { messages() == setOf("scanner started", "scanner failed") }
        // Filters combine: the text scanner leaves two rows, and errors-only then leaves scanner
        // failed.
        activity.findViewById<SwitchCompat>(R.id.log_errors_only_switch).performClick()
        waitUntil { messages() == setOf("scanner failed") }
        views(search, EditText::class.java).single().setText("nothing matches this")
        // A query matching nothing empties the list, with no rows left from earlier logs.
        waitUntil { texts(root, R.id.log_message).isEmpty() }
        views(search, EditText::class.java).single().setText("scanner")
        waitUntil { messages() == setOf("scanner failed") }

        activity.findViewById<android.view.View>(R.id.action_share).performClick()
        val shared = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, shared.action)
        assertEquals("text/plain", shared.type)
        // Sharing sends only what the filters show, one line per message, so the text holds
        // exactly the scanner failed line.
        val lines = shared.getStringExtra(Intent.EXTRA_TEXT)!!.lines().filter { it.isNotEmpty() }
        assertEquals(1, lines.size)
        assertTrue(lines.single().contains("scanner failed"))
    }
}
