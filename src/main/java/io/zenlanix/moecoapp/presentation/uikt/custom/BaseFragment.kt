/*
 * A base fragment that inflates the given layout through the Fragment constructor. Once the view
 * exists, it sets up a toolbar when a subclass supplies one. It also ties Rx subscriptions to
 * lifecycle points. Subclasses register disposables with beforeStop or beforeViewDestroy, and
 * onStop or onDestroyView clears the matching container. Because clear, unlike dispose, leaves a
 * CompositeDisposable usable, subscriptions added again on the next start or view are tracked
 * again.
 */
package io.zenlanix.moecoapp.presentation.uikt.custom

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import io.zenlanix.moecoapp.ZenlanixApplication
import io.zenlanix.moecoapp.settings.AppSettingsStorage
import io.zenlanix.moecosdk.di.Injector
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseFragment(val layoutId: Int) : Fragment(layoutId) {

    val app: ZenlanixApplication by lazy {
        // requireActivity throws when the fragment is not attached, so the first read must happen
        // while attached. Lazy then keeps that first result, as do settings and injector, which
        // build on it.
        requireActivity().applicationContext as ZenlanixApplication
    }

    private val stopDisposable = CompositeDisposable()
    private val viewDisposable = CompositeDisposable()

    val settings: AppSettingsStorage by lazy { app.settingsStorage }
    val injector: Injector by lazy { app.injector }

    /**
     * Subclasses that keep the default null get no toolbar setup in onViewCreated.
     */
    protected open fun toolbarBuilder(): FragmentToolbar? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tb = toolbarBuilder()
        if (tb != null) {
            ToolbarManager(tb, view).prepareToolbar()
        }
    }

    override fun onStop() {
        super.onStop()
        stopDisposable.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewDisposable.clear()
    }

    protected fun Disposable.beforeStop() {
        stopDisposable.add(this)
    }

    protected fun Disposable.beforeViewDestroy() {
        viewDisposable.add(this)
    }
}
