// Stand-in for org.melvovio.commons.app.model.input's InputStateHolder (the maker's library, not
// served by any registry): an input's state of the given type, validated on every update.
package org.melvovio.commons.app.model.input

import arrow.core.Option
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class InputStateHolder<S, E, I : InputType<S>>(
    val type: I,
    initialState: S,
    val enabled: StateFlow<Boolean>,
    private val validate: (S) -> Option<E>,
) {

    private val mutableStateWithErrorOrNone = MutableStateFlow(
        StateWithErrorOrNone(
            key = initialState,
            value = validate(initialState),
        ),
    )

    val stateWithErrorOrNone: StateFlow<StateWithErrorOrNone<S, E>> =
        mutableStateWithErrorOrNone.asStateFlow()

    fun updateState(state: S) {
        mutableStateWithErrorOrNone.value = StateWithErrorOrNone(
            key = state,
            value = validate(state),
        )
    }

    // key is the state, value its error or none
    data class StateWithErrorOrNone<out S, out E>(
        override val key: S,
        override val value: Option<E>,
    ) : Map.Entry<S, Option<E>>
}
