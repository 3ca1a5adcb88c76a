/*
 * Pairs an input state holder with a factory for its content, then turns that pair into an
 * InputProjector bound to a coroutine scope. The factory receives the holder's type, a StateFlow
 * holding only the state part of stateWithErrorOrNone, and updateState for writing changes back.
 * The error message flow comes from the same source. The member createInputProjector formats any
 * error with displayError, while the extension overload shows any error as an empty string. In
 * both, a null message means there is no error.
 */
package org.melvovio.commons.app.projector.fractal.input

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import org.melvovio.commons.app.model.input.InputStateHolder
import org.melvovio.commons.app.model.input.InputType
import org.melvovio.commons.app.projector.fractal.utils.Importance
import org.melvovio.commons.app.projector.utils.Drawable
import org.melvovio.commons.kotlin.coroutines.flow.state.mapState

data class InputProjectorPrototype<S, E : Any, I : InputType<S>>(
    val stateHolder: InputStateHolder<S, E, I>,
    val createContentProjector: (
        type: I,
        state: StateFlow<S>,
        updateState: (S) -> Unit,
    ) -> InputContentProjector,
) {
    /**
     * displayError is noinline because the mapState lambda captures it instead of calling it at
     * once; calls that leave it out resolve to the extension overload below.
     */
    inline fun createInputProjector(
        scope: CoroutineScope,
        title: String,
        icon: Drawable?,
        importanceToActivate: Importance? = Importance.default,
        titleMaxLines: Int = 1,
        noinline displayError: (S, E) -> String,
    ): InputProjector = InputProjector(
        title = title,
        icon = icon,
        contentProjector = createContentProjector(
            stateHolder.type,
            stateHolder.stateWithErrorOrNone.mapState(scope) { it.key },
            stateHolder::updateState,
        ),
        importanceToActivate = importanceToActivate,
        titleMaxLines = titleMaxLines,
        errorMessage = stateHolder
            .stateWithErrorOrNone
            .mapState(
                scope = scope,
            ) { stateWithErrorOrNone ->
                stateWithErrorOrNone
                    .value
                    .map { error ->
                        displayError(
                            stateWithErrorOrNone.key,
                            error,
                        )
                    }
                    .getOrNull()
            },
    )

}

/**
 * Here titleMaxLines comes before importanceToActivate, the reverse of the member's order, so
 * positional arguments bind differently between the two overloads.
 */
fun <
        S,
        I : InputType<S>,
        > InputProjectorPrototype<S, *, I>.createInputProjector(
    scope: CoroutineScope,
    title: String,
    icon: Drawable?,
    titleMaxLines: Int = 1,
    importanceToActivate: Importance? = Importance.default,
): InputProjector {

    // Any present error is shown as an empty message
    val errorToShow = stateHolder
        .stateWithErrorOrNone
        .mapState(
            scope = scope,
        ) { stateWithErrorOrNone ->
            stateWithErrorOrNone
                .value
                .map { "" }
                .getOrNull()
        }

    // Only the key, the state part of stateWithErrorOrNone, reaches the content, so the content
    // never sees the error itself.
    val content = createContentProjector(
        stateHolder.type,
        stateHolder.stateWithErrorOrNone.mapState(
            scope = scope,
        ) { stateWithErrorOrNone ->
            stateWithErrorOrNone.key
        },
        stateHolder::updateState,
    )

    return InputProjector(
        title = title,
        icon = icon,
        contentProjector = content,
        importanceToActivate = importanceToActivate,
        titleMaxLines = titleMaxLines,
        errorMessage = errorToShow,
    )
}

/**
 * Wraps this holder with the given content factory; the factory runs only later, once for each
 * createInputProjector call.
 */
fun <
        S,
        E : Any,
        I : InputType<S>,
        > InputStateHolder<S, E, I>.toInputProjectorPrototype(
    createContentProjector: (
        inputType: I,
        state: StateFlow<S>,
        updateState: (S) -> Unit,
    ) -> InputContentProjector,
): InputProjectorPrototype<S, E, I> =
    InputProjectorPrototype(
        stateHolder = this,
        createContentProjector,
    )
