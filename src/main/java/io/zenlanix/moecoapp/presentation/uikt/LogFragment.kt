/*
 * Shows the logger's messages in a bottom-anchored list that can be filtered by search text and by
 * an errors-only switch, and shares the shown lines as plain text. Each logger update replaces
 * fullLogMessages, and filterLogs then rebuilds logMessages from it. The adapter reads logMessages
 * directly, so the list is changed in place and then notified. onViewCreated must first set the
 * logger, adapter and views; onStart then reads the switch and subscribes, and onDestroy
 * unsubscribes.
 */
package io.zenlanix.moecoapp.presentation.uikt

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arlib.floatingsearchview.FloatingSearchView
import io.zenlanix.moecoapp.R
import io.zenlanix.moecoapp.databinding.FragmentLogBinding
import io.zenlanix.moecoapp.presentation.uikt.custom.BaseFragment
import io.zenlanix.moecoapp.presentation.uikt.custom.FragmentToolbar
import io.zenlanix.moecosdk.business_models.logger.LogMessage
import io.zenlanix.moecosdk.logger.Logger

/**
 * A simple [BaseFragment] subclass.
 * Use the [LogFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class LogFragment : BaseFragment(R.layout.fragment_log) {

    companion object {
        fun newInstance() =
                LogFragment()
    }

    private var _binding: FragmentLogBinding? = null
    /**
     * This accessor throws if it is used before onCreateView or after onDestroyView clears the
     * binding.
     */
    private val binding get() = _binding!!

    /**
     * This is the list the adapter holds, so it must only be cleared and refilled, never
     * reassigned.
     */
    private val logMessages = mutableListOf<LogMessage>()
    /**
     * This holds the latest unfiltered snapshot from the logger, and filterLogs always starts from
     * it.
     */
    private val fullLogMessages = mutableListOf<LogMessage>()

    private lateinit var adapter: RecyclerLogAdapter

    private var errorsOnly: Boolean = false
    private var logger: Logger? = null

    private var filterQuery = ""

    private var toolbar: Toolbar? = null
    private var recycler: RecyclerView? = null
    private var searchView: FloatingSearchView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentLogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        logger = injector.logger
        adapter = RecyclerLogAdapter(logMessages)

        val activity = activity ?: return

        toolbar = view.findViewById(R.id.toolbar)
        recycler = view.findViewById(R.id.logList)
        searchView = view.findViewById(R.id.search_view)

        binding.logList.also {
            it.adapter = adapter
        }
        val manager = LinearLayoutManager(activity)
        binding.logList.layoutManager = manager
        // stackFromEnd fills the list from the bottom, so the last and newest entries are the ones
        // in view.
        manager.stackFromEnd = true

        searchView?.setOnQueryChangeListener { _, newQuery ->
            filterQuery = newQuery
            filterLogs()
        }
    }

    override fun onStart() {
        super.onStart()

        // The switch state is read before the listener is attached, so a checked state restored
        // earlier in the lifecycle still takes effect.
        errorsOnly = binding.logErrorsOnlySwitch.isChecked

        binding.logErrorsOnlySwitch.setOnCheckedChangeListener { compoundButton, isChecked ->
            errorsOnly = isChecked
            filterLogs()
        }
        // Logs are loaded after errorsOnly is set, so the first batch is already filtered
        // correctly.
        loadLogs()
    }

    override fun onDestroy() {
        super.onDestroy()
        logger?.unsubscribe()
    }

    override fun toolbarBuilder(): FragmentToolbar? {
        val toolbar = FragmentToolbar.Builder()
        return toolbar.withId(R.id.toolbar)
                .withMenu(R.menu.fragment_log)
                .withMenuItems(
                        mutableListOf(R.id.action_share),
                        mutableListOf(this::onShareClicked)).build()
    }

    private fun loadLogs() {
        val logger = logger ?: return

        // Handler() with no arguments is bound to the looper of the calling thread, which is the
        // main thread in onStart.
        logger.subscribe({
            val recycler = recycler ?: return@subscribe
            // canScrollVertically(1) is false only when the list is already at its bottom, and
            // this is checked before the data is replaced. A reader who has scrolled up to older
            // lines is therefore not pulled back down.
            val scrollingToTop = !recycler.canScrollVertically(1)
            fullLogMessages.clear()
            fullLogMessages.addAll(it)
            filterLogs()

            if (scrollingToTop) {
                // With zero or one item there is nothing to scroll to, so the scroll is skipped.
                if (adapter.itemCount > 1) {
                    recycler.smoothScrollToPosition(adapter.itemCount - 1)
                }
            }
        },
                Handler())
    }

    private fun filterLogs() {
        val recycler = recycler ?: return
        // This is the same at-bottom check as in loadLogs, but here the list jumps instead of
        // scrolling smoothly.
        val scrollingToTop = !recycler.canScrollVertically(1)

        var logsToFilter: List<LogMessage> = fullLogMessages

        // The match is case-sensitive, so the query "Err" matches "Error 5" but not "error 5". A
        // blank query keeps every message.
        if (filterQuery.isNotBlank()) {
            logsToFilter = fullLogMessages.filter {
                it.message.contains(filterQuery)
            }
        }
        logMessages.clear()

        // The errors-only filter runs after the text filter, so a message must pass both to be
        // shown.
        if (errorsOnly) {
            val errorLogMessages =
                    logsToFilter.filter {
                        it.logLevel == Log.ERROR
                    }
            logMessages.addAll(errorLogMessages)
        } else {
            logMessages.addAll(logsToFilter)
        }

        adapter.notifyDataSetChanged()

        if (scrollingToTop) {
            if (adapter.itemCount > 1) {
                recycler.scrollToPosition(adapter.itemCount - 1)
            }
        }
    }

    private fun onShareClicked(item: MenuItem): Boolean {
        startActivity(shareIntent())
        return true
    }

    private fun shareIntent(): Intent {
        val logString = logString()
        return Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, logString)
        }
    }

    /**
     * Only the filtered logMessages are shared, not fullLogMessages, with one toString line per
     * message.
     */
    private fun logString(): String {
        val stringBuilder = StringBuilder()

        logMessages.forEach {
            stringBuilder.append(it.toString()).append("\n")
        }

        return stringBuilder.toString()
    }
}
