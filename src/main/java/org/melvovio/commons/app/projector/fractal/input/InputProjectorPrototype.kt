package org.melvovio.commons.app.projector.fractal.input

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import org.melvovio.commons.app.model.input.InputStateHolder
import org.melvovio.commons.app.model.input.InputType
import org.melvovio.commons.app.projector.fractal.utils.Importance
import org.melvovio.commons.app.projector.utils.Drawable
import org.melvovio.commons.kotlin.coroutines.flow.state.mapState

/**
 * Pairs one state holder with a content factory. Each createInputProjector call builds a fresh
 * projector over that same holder.
 */
data class InputProjectorPrototype<S, E : Any, I : InputType<S>>(
    val stateHolder: InputStateHolder<S, E, I>,
    val createContentProjector: (
        type: I,
        state: StateFlow<S>,
        updateState: (S) -> Unit,
    ) -> InputContentProjector,
) {
    /**
     * displayError must be noinline because it is captured inside the mapState lambda. Content
     * state and error both derive from the single stateWithErrorOrNone flow, so they stay in step.
     * The error is null whenever the current state carries none.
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
            type = stateHolder.type,
            state = stateHolder.stateWithErrorOrNone.mapState(scope) { it.key },
            updateState = stateHolder::updateState,
        ),
        importanceToActivate = importanceToActivate,
        titleMaxLines = titleMaxLines,
        error = stateHolder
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
