package org.melvovio.commons.app.projector.uikit.state

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Shows content for the receiver and switches with transitionSpec whenever contentKey of the new
 * state differs. Where whatIsTarget is given, the contents it accepts are drawn over the others
 * while both are on screen.
 */
@Composable
fun <T> T.StateContent(
    modifier: Modifier = Modifier,
    label: String? = null,
    contentKey: (T) -> Any? = { it },
    whatIsTarget: ((T) -> Boolean)? = null,
    transitionSpec: AnimatedContentTransitionScope<T>.() -> ContentTransform,
    contentAlignment: Alignment? = Alignment.TopStart,
    content: @Composable (T) -> Unit,
) = AnimatedContent(
    targetState = this,
    modifier = modifier,
    transitionSpec = {
        transitionSpec().apply {
            // Without whatIsTarget the z-index stays as the spec set it.
            if (whatIsTarget != null) {
                targetContentZIndex = if (whatIsTarget(targetState)) 1f else 0f
            }
        }
    },
    // A null alignment keeps the content at the start, as AnimatedContent does by default.
    contentAlignment = contentAlignment ?: Alignment.TopStart,
    label = label ?: "StateContent",
    contentKey = contentKey,
) { state ->
    content(state)
}
