/*
 * Supplies reusable AnimatedContent transition lambdas: a plain 300 ms crossfade, and an
 * alignment-driven pop in which old content quickly fades and shrinks before new content fades and
 * grows in. The composable remember variants cache the builders, keyed on their alignments and the
 * current layout direction, so recomposition reuses one lambda until an input changes. create
 * builds its enter and exit transitions once and returns them from every call. toTransformOrigin
 * turns an alignment into the scale pivot.
 */
package org.melvovio.commons.app.projector.uikit.transition

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.expandIn
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.shrinkOut
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import org.melvovio.commons.app.projector.utils.opposite

object TransitionSpec {

    /**
     * Remembered with no keys, so this call site keeps one lambda for as long as it stays in the
     * composition.
     */
    @Composable
    fun <S> rememberCrossfade(): AnimatedContentTransitionScope<S>.() -> ContentTransform =
        remember {
            crossfade()
        }

    /**
     * Both fades run together over 300 ms. The pair is built once and returned unchanged on every
     * transition.
     */
    fun <S> crossfade(): AnimatedContentTransitionScope<S>.() -> ContentTransform {
        val spec = tween<Float>(durationMillis = 300)
        val enter = fadeIn(spec)
        val exit = fadeOut(spec)
        return {
            enter togetherWith exit
        }
    }

    @Composable
    fun <S> rememberCenter(): AnimatedContentTransitionScope<S>.() -> ContentTransform {
        val layoutDirection = LocalLayoutDirection.current
        // Keyed on layout direction because alignments resolve their pivot against it.
        return remember(layoutDirection) { center(layoutDirection = layoutDirection) }
    }

    /**
     * Using center for both sides means the content scales about its middle, grows from the center
     * and shrinks toward it.
     */
    fun <S> center(layoutDirection: LayoutDirection): AnimatedContentTransitionScope<S>.() -> ContentTransform =
        create(
            showAlignment = Alignment.Center,
            hideAlignment = Alignment.Center,
            layoutDirection = layoutDirection,
        )

    /**
     * hideAlignment defaults to the opposite of showAlignment, so content that appears from one
     * side leaves toward the other. A null showAlignment makes that default null as well.
     */
    @Composable
    fun <S> remember(
        showAlignment: Alignment?,
        hideAlignment: Alignment? = showAlignment?.opposite,
    ): AnimatedContentTransitionScope<S>.() -> ContentTransform {
        val layoutDirection = LocalLayoutDirection.current
        return remember(
            showAlignment,
            hideAlignment,
            layoutDirection,
        ) {
            create(
                showAlignment = showAlignment,
                hideAlignment = hideAlignment,
                layoutDirection = layoutDirection,
            )
        }
    }

    fun <S> create(
        showAlignment: Alignment?,
        hideAlignment: Alignment?,
        layoutDirection: LayoutDirection,
    ): AnimatedContentTransitionScope<S>.() -> ContentTransform {
        // Timeline: the exit runs from 0 to 90 ms. The enter fade and scale wait 90 ms and then
        // run for 220 ms, ending at 310 ms, so the two contents barely overlap.
        val enterDurationMillis = 220
        val exitDurationMillis = 90
        val enterFloatSpec = tween<Float>(
            durationMillis = enterDurationMillis,
            delayMillis = exitDurationMillis,
        )
        // New content fades in from 0 and scales up from 92% about the show pivot. With a show
        // alignment, its bounds also expand from that alignment over the full 310 ms with no
        // delay. clip=false keeps the content visible beyond the growing bounds. A null alignment
        // skips the size animation.
        val enter = fadeIn(enterFloatSpec) + scaleIn(
            animationSpec = enterFloatSpec,
            initialScale = 0.92F,
            transformOrigin = showAlignment.toTransformOrigin(layoutDirection),
        ).let { transition ->
            if (showAlignment == null) transition else transition + expandIn(
                expandFrom = showAlignment,
                clip = false,
                animationSpec = tween(
                    durationMillis = enterDurationMillis + exitDurationMillis,
                ),
            )
        }
        val exitFloatSpec = tween<Float>(
            durationMillis = exitDurationMillis,
        )
        // Old content fades out and scales down to 80% within 90 ms. With a hide alignment, its
        // bounds also shrink toward that alignment in the same 90 ms.
        val exit = fadeOut(exitFloatSpec) + scaleOut(
            animationSpec = exitFloatSpec,
            targetScale = 0.8F,
            transformOrigin = hideAlignment.toTransformOrigin(layoutDirection),
        ).let { transition ->
            if (hideAlignment == null) transition else transition + shrinkOut(
                shrinkTowards = hideAlignment,
                clip = false,
                animationSpec = tween(
                    durationMillis = exitDurationMillis,
                ),
            )
        }
        return {
            enter togetherWith exit
        }
    }


    /**
     * A null alignment maps to the center pivot. A BiasAlignment maps each bias from the range
     * -1..1 to a fraction in 0..1. For example, TopStart at (-1,-1) gives (0,0) in LTR and (1,0)
     * in RTL. A probed alignment that returns the offset (250,1000) gives the pivot (0.25,1).
     */
    private fun Alignment?.toTransformOrigin(
        layoutDirection: LayoutDirection,
    ): TransformOrigin = if (this == null) TransformOrigin.Center
    else if (this is BiasAlignment) TransformOrigin(
        // Start and end biases flip in a right-to-left layout, as align flips them
        pivotFractionX = when (layoutDirection) {
            LayoutDirection.Ltr -> this.horizontalBias + 1f
            // Example: bias 1 (end) gives (1-1)/2 = 0, the left edge in RTL.
            LayoutDirection.Rtl -> 1f - this.horizontalBias
        } / 2f,
        pivotFractionY = (this.verticalBias + 1f) / 2f,
    )
    // Other alignments are probed in a 1000x1000 space to get pivot fractions
    else align(
        size = IntSize.Zero,
        space = IntSize(
            width = 1_000,
            height = 1_000,
        ),
        layoutDirection = layoutDirection,
    ).let { alignment ->
        TransformOrigin(
            pivotFractionX = alignment.x / 1_000f,
            pivotFractionY = alignment.y / 1_000f,
        )
    }
}
