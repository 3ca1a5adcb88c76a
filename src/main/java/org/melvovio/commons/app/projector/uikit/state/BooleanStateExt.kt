package org.melvovio.commons.app.projector.uikit.state

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Shows content while the receiver is true and nothing while it is false. Only true counts for
 * whatIsTarget.
 */
@Composable
fun Boolean.BooleanStateContent(
    modifier: Modifier = Modifier,
    transitionSpec: AnimatedContentTransitionScope<Boolean>.() -> ContentTransform,
    label: String? = "TrueOrFalse",
    content: @Composable () -> Unit,
) = StateContent(
    modifier = modifier,
    label = label,
    whatIsTarget = { it },
    transitionSpec = transitionSpec,
    content = { isTrue ->
        if (isTrue) {
            content()
        }
    },
)
