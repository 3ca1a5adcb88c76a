// Stand-in for org.melvovio.commons.kotlin.coroutines' ActionOrElse (the maker's library, not
// served by any registry): an action that can be run now, or else why it cannot (e.g. a
// CancelOrInProgress).
package org.melvovio.commons.kotlin.coroutines

sealed interface ActionOrElse<out T, out E> {

    data class Action<T>(
        val action: (T) -> Unit,
    ) : ActionOrElse<T, Nothing>

    data class Else<E>(
        val cancelOrInProgress: E,
    ) : ActionOrElse<Nothing, E>

    companion object
}

// An action that runs value at once; no value gives no action
fun ActionOrElse.Companion.instant(
    value: (() -> Unit)?,
): ActionOrElse<Unit, Nothing>? = value?.let { run ->
    ActionOrElse.Action { run() }
}
