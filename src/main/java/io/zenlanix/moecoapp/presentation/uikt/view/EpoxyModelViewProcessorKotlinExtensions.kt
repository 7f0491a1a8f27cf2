/*
 * Kotlin DSL helpers for building Epoxy lists. Each function creates a new model of the matching
 * type, runs the caller's builder on it to set its properties, and then adds it to the collector.
 */
package io.zenlanix.moecoapp.presentation.uikt.view

import com.airbnb.epoxy.ModelCollector

/**
 * Models are added in call order, so the order of these calls inside a build block sets the order
 * of the rows.
 */
fun ModelCollector.booleanSettingView(builder: BooleanSettingViewModelBuilder.() -> Unit) {
    val model = BooleanSettingViewModel_()
    model.builder()
    this.add(model)
}


fun ModelCollector.deviceView(builder: DeviceViewModelBuilder.() -> Unit) {
    val model = DeviceViewModel_()
    model.builder()
    this.add(model)
}


fun ModelCollector.progressView(builder: ProgressViewModelBuilder.() -> Unit) {
    val model = ProgressViewModel_()
    model.builder()
    this.add(model)
}


fun ModelCollector.settingGroupView(builder: SettingGroupViewModelBuilder.() -> Unit) {
    val model = SettingGroupViewModel_()
    model.builder()
    this.add(model)
}


fun ModelCollector.settingTitleView(builder: SettingTitleViewModelBuilder.() -> Unit) {
    val model = SettingTitleViewModel_()
    model.builder()
    this.add(model)
}


fun ModelCollector.stateWithButtonView(builder: StateWithButtonViewModelBuilder.() -> Unit) {
    val model = StateWithButtonViewModel_()
    model.builder()
    this.add(model)
}


fun ModelCollector.stringSettingView(builder: StringSettingViewModelBuilder.() -> Unit) {
    val model = StringSettingViewModel_()
    model.builder()
    this.add(model)
}
