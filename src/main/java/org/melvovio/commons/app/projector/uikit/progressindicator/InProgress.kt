/*
 * Shows a progress indicator driven by a StateFlow of Boolean. It collects the flow as Compose
 * state and hands the current value to BooleanStateContent with a centered transition.
 */
package org.melvovio.commons.app.projector.uikit.progressindicator

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import kotlinx.coroutines.flow.StateFlow
import org.melvovio.commons.app.projector.uikit.state.BooleanStateContent
import org.melvovio.commons.app.projector.uikit.transition.TransitionSpec

@Composable
fun InProgress(
    inProgress: StateFlow<Boolean>,
    fillMaxSize: Boolean = true,
) {
    inProgress.collectAsState().value.BooleanStateContent(
        modifier = when (fillMaxSize) {
            // The flag switches both the wrapper and the indicator. True gives a full-size wrapper
            // with ProgressIndicatorInBox, while false gives an unsized wrapper with a plain
            // CircularProgressIndicator.
            true -> Modifier.fillMaxSize()
            false -> Modifier
        },
        transitionSpec = TransitionSpec.rememberCenter(),
        label = "InProgress",
        content = {
            when (fillMaxSize) {
                true -> ProgressIndicatorInBox()
                false -> CircularProgressIndicator()
            }
        },
    )
}
