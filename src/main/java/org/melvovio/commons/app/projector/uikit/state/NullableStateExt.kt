/*
 * Shows a nullable value through StateContent, choosing placeholder UI for null and value UI
 * otherwise, animated by the caller's transition spec.
 */
package org.melvovio.commons.app.projector.uikit.state

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * The remembered predicate treats any non-null value as the target state and keeps one instance
 * across recompositions.
 */
@Composable
fun <T : Any> T?.NullableStateContent(
    modifier: Modifier = Modifier,
    label: String? = "ValueOrNull",
    nullContent: @Composable () -> Unit = {},
    contentAlignment: Alignment? = Alignment.Center,
    transitionSpec: AnimatedContentTransitionScope<T?>.() -> ContentTransform,
    anyContent: @Composable (T) -> Unit,
) = StateContent(
    modifier = modifier,
    label = label,
    whatIsTarget = remember { { it != null } },
    transitionSpec = transitionSpec,
    contentAlignment = contentAlignment,
    content = { localValue ->
        when (localValue) {
            // In the else branch localValue is smart-cast to non-null T, so anyContent gets it
            // unwrapped.
            null -> nullContent()
            else -> anyContent(localValue)
        }
    },
)
