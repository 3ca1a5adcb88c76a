/*
 * Draws a provider's current bubble as a rounded pill at the top centre of the area it is given.
 * Content reads visibleBubble as Compose state and passes each value to AnimatedContent, which
 * animates from the previous value to the new one. The private Bubble.Content draws the pill in
 * inverse surface colours, padded inside a full-size Box.
 */
package org.melvovio.commons.app.projector.uikit.bubble

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.TransformOrigin
import org.melvovio.commons.app.projector.uikit.utils.Dimens

/**
 * Declared on BubblesProvider, so any implementation can be drawn by calling Content on it, and it
 * fills whatever modifier the caller passes.
 */
@Composable
fun BubblesProvider.Content(
    modifier: Modifier = Modifier,
) {

    // Collecting during composition makes every new value of visibleBubble recompose this function
    // and become the new animation target.
    val bubble = visibleBubble.collectAsState().value
    // The incoming bubble fades in from fully transparent and grows from 90% scale over 250 ms,
    // pivoting on its top-centre edge, but waits 100 ms (250 minus 150) before starting. The
    // outgoing bubble fades and shrinks to 90% over 250 ms with no delay. So the exit is 100 ms
    // along when the entry begins: the two overlap from 100 ms to 250 ms, and the entry finishes
    // at 350 ms.
    AnimatedContent(
        targetState = bubble,
        modifier = modifier.fillMaxSize(),
        transitionSpec = {

            val enterDurationMillis = 250
            val enterDelayMillis = enterDurationMillis - 150
            val enter = fadeIn(
                animationSpec = tween(
                    durationMillis = enterDurationMillis,
                    delayMillis = enterDelayMillis,
                ),
                initialAlpha = 0f,
            ) + scaleIn(
                animationSpec = tween(
                    durationMillis = enterDurationMillis,
                    delayMillis = enterDelayMillis,
                ),
                initialScale = 0.9f,
                transformOrigin = TransformOrigin(
                    pivotFractionX = 0.5f,
                    pivotFractionY = 0.0f,
                ),
            )
            val exitDurationMillis = 250
            val exitDelayMillis = 0
            val exit = fadeOut(
                animationSpec = tween(
                    durationMillis = exitDurationMillis,
                    delayMillis = exitDelayMillis,
                ),
                targetAlpha = 0f,
            ) + scaleOut(
                animationSpec = tween(
                    durationMillis = exitDurationMillis,
                    delayMillis = exitDelayMillis,
                ),
                targetScale = 0.9f,
                transformOrigin = TransformOrigin(
                    pivotFractionX = 0.5f,
                    pivotFractionY = 0.0f,
                ),
            )
            enter togetherWith exit
        },
    ) { localBubbleOrNull ->

        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(Dimens.separation),
            contentAlignment = Alignment.TopCenter,
        ) {

            // A null target keeps the padded Box but draws nothing. Going from a bubble to null
            // therefore plays only the exit animation, and going from null to a bubble plays only
            // the entry.
            localBubbleOrNull?.Content()
        }
    }
}

/**
 * The text on a pill in the inverse surface colours, so it stands out from the screen beneath.
 */
@Composable
private fun Bubble.Content() = Text(
    text = text,
    modifier = Modifier
        .background(
            color = MaterialTheme.colorScheme.inverseSurface,
            shape = RoundedCornerShape(percent = 50),
        )
        .padding(
            horizontal = Dimens.separation,
            vertical = Dimens.smallSeparation,
        ),
    color = MaterialTheme.colorScheme.inverseOnSurface,
)
