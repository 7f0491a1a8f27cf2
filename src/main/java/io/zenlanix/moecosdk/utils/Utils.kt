/*
 * Extension helpers that convert between nullable Kotlin values and java.util.Optional.
 */
package io.zenlanix.moecosdk.utils

import java.util.Optional

internal fun <T : Any> T?.toOptional(): Optional<T> = Optional.ofNullable(this)

internal fun <T> Optional<T>.getNullable(): T? = orElse(null)
