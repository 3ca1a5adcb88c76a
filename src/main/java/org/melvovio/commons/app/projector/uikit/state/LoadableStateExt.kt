/*
 * Renders a Loadable by passing it to StateContent with a content lambda that picks loading or
 * ready UI, so changes between the two states run through the caller's transition spec.
 */
package org.melvovio.commons.app.projector.uikit.state

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import org.melvovio.commons.kotlin.Loadable
import org.melvovio.commons.kotlin.Loading
import org.melvovio.commons.kotlin.Ready

/**
 * The whatIsTarget predicate is remembered so one instance survives recompositions, and it marks
 * Ready values as the target state. Ready hands its unwrapped value to readyContent, while Loading
 * shows loadingContent, which draws nothing by default.
 */
@Composable
fun <T> Loadable<T>.LoadableContent(
    modifier: Modifier = Modifier,
    transitionSpec: AnimatedContentTransitionScope<Loadable<T>>.() -> ContentTransform,
    contentAlignment: Alignment? = Alignment.Center,
    loadingContent: @Composable () -> Unit = {},
    readyContent: @Composable (T) -> Unit,
) = StateContent(
    modifier = modifier,
    label = "LoadingOrReady",
    whatIsTarget = remember { { loadable -> loadable is Ready } },
    transitionSpec = transitionSpec,
    contentAlignment = contentAlignment,
    content = { loadable ->
        when (loadable) {
            is Loading -> loadingContent()
            is Ready -> readyContent(loadable.value)
        }
    },
)
