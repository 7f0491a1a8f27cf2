/*
 * Renders the settings screen as an Epoxy list with one card per settings group. Once the view
 * exists, every SettingsGroup is turned into a state stream. These streams are combined into one
 * list that is pushed into the controller, which rebuilds a title row plus one row per setting for
 * each group. The binding is valid only between onCreateView and onDestroyView, and the
 * subscription is handed to BaseFragment's beforeViewDestroy.
 */
package io.zenlanix.moecoapp.presentation.uikt.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.epoxy.TypedEpoxyController
import io.zenlanix.moecoapp.R
import io.zenlanix.moecoapp.databinding.FragmentSettingsBinding
import io.zenlanix.moecoapp.presentation.uikt.Margins
import io.zenlanix.moecoapp.presentation.uikt.custom.BaseFragment
import io.zenlanix.moecoapp.presentation.uikt.view.BooleanSettingViewModel_
import io.zenlanix.moecoapp.presentation.uikt.view.SettingGroupViewModel_
import io.zenlanix.moecoapp.presentation.uikt.view.SettingTitleViewModel_
import io.zenlanix.moecoapp.presentation.uikt.view.StringSettingViewModel_
import io.reactivex.Observable

class SettingsFragment: BaseFragment(R.layout.fragment_settings) {

    companion object {
        fun newInstance() = SettingsFragment()
    }

    private var _binding: FragmentSettingsBinding? = null
    /**
     * The non-null accessor throws if it is used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Rebuilds every model on each setData call; null data produces an empty list.
     */
    private val epoxyController = object : TypedEpoxyController<List<SettingGroupState>>() {
        override fun buildModels(data: List<SettingGroupState>?) {
            data?.forEach { settingGroupState ->
                add(SettingGroupViewModel_().apply {
                    // Ids come from the title string resource, so titles must be unique within one
                    // controller for Epoxy to tell models apart.
                    id(settingGroupState.title)
                    margins(Margins(16))

                    // Each group builds its own title and setting rows in a nested controller
                    setupBuilder { nestedController ->
                        nestedController.add(SettingTitleViewModel_().apply {
                            id(settingGroupState.title)
                            text(settingGroupState.title)
                        })

                        settingGroupState.settingBlockStates.forEach { settingBlockState ->
                            when (settingBlockState) {
                                is SettingBlockState.BooleanSettingBlockState -> {
                                    nestedController.add(BooleanSettingViewModel_().apply {
                                        id(settingBlockState.title)
                                        text(settingBlockState.title)
                                        // Each toggle passes the new checked state straight to the
                                        // block's own onSwitched.
                                        checkListener { settingBlockState.onSwitched(it) }
                                        isChecked(settingBlockState.value)
                                    })
                                }
                                is SettingBlockState.StringSettingBlockState -> {
                                    nestedController.add(StringSettingViewModel_().apply {
                                        id(settingBlockState.title)
                                        text(settingBlockState.title)
                                        value(settingBlockState.value)
                                        // The block's handler receives the hosting activity;
                                        // requireActivity throws if the fragment is detached when
                                        // the row is clicked.
                                        clickListener { settingBlockState.clickListener.invoke(requireActivity()) }
                                    })
                                }
                            }
                        }
                    }
                })
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive by the fragment.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.settingsList.setController(epoxyController)
        binding.settingsList.layoutManager = LinearLayoutManager(context)

        // One stream per enum constant, in declaration order (APP, BLUETOOTH, HTTP), so the rows
        // keep that order on screen.
        val sourceList = SettingsGroup.values()
            .map { it.observeState(injector.settings, settings) }

        // The controller receives nothing until every group has emitted at least once; after that,
        // any change re-emits the full list. The untyped array is filtered back to
        // SettingGroupState.
        Observable.combineLatest(sourceList) { array -> array.filterIsInstance<SettingGroupState>() }
            .subscribe { epoxyController.setData(it) }
            .beforeViewDestroy()

    }

}
