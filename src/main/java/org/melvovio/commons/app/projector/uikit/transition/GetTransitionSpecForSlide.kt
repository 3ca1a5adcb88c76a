/*
 * Builds AnimatedContent transition specs that slide the incoming and outgoing content along one
 * axis by a fraction of their size. getTransitionSpecForSlideByCompare turns the ordering of the
 * target state against the initial state into a signed coefficient and passes it to
 * getTransitionSpecForSlide. That function reads the coefficient on every transition and uses it
 * to set slide distance, direction, fading and z-order. toOffset selects which axis the slide
 * uses.
 */
package org.melvovio.commons.app.projector.uikit.transition

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideIn
import androidx.compose.animation.slideOut
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import org.melvovio.commons.app.projector.utils.Orientation
import kotlin.math.abs
import kotlin.math.sign
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Converted to whole milliseconds later, so this becomes 250 ms.
 */
private val AnimationDuration = 0.25.toDuration(DurationUnit.SECONDS)

/**
 * When the target is greater than the initial value, the result is +offsetFactor: new content
 * enters from the positive side (right or below) and old content leaves toward the negative side.
 * A smaller target gives the mirror image. Equal values give 0, which is a pure fade with no
 * movement. With the default 0.25 every slide is partial and so also fades.
 */
fun <T, C : Comparable<C>> getTransitionSpecForSlideByCompare(
    duration: Duration = AnimationDuration,
    orientation: Orientation,
    offsetFactor: Float = 0.25F,
    extractComparable: (T) -> C,
) = getTransitionSpecForSlide(
    duration = duration,
    orientation = orientation,
) {
    val targetValue = extractComparable.invoke(targetState)
    val initialValue = extractComparable.invoke(initialState)
    val compareResult = targetValue.compareTo(initialValue)
    compareResult.sign * offsetFactor
}

fun <T> getTransitionSpecForSlide(
    duration: Duration = AnimationDuration,
    orientation: Orientation,
    slideCoefficientProvider: AnimatedContentTransitionScope<T>.() -> Number,
): AnimatedContentTransitionScope<T>.() -> ContentTransform {
    // Truncated to whole milliseconds and narrowed to Int for tween.
    val durationMillis = duration.inWholeMilliseconds.toInt()
    // Both specs are built once per returned lambda and shared by every transition that lambda
    // produces.
    val offsetSpec = tween<IntOffset>(durationMillis = durationMillis)
    val fadeSpec = tween<Float>(durationMillis = durationMillis)
    return {
        // The provider runs inside the transition scope each time, so it can read initialState and
        // targetState.
        val slideCoefficient = slideCoefficientProvider().toFloat()
        // Partial slides are complemented with a fade
        val fade = abs(slideCoefficient) < 1F
        (
            slideIn(offsetSpec) { size ->
                size.toOffset(orientation) * slideCoefficient
            }.let { enter -> if (fade) enter + fadeIn(fadeSpec) else enter } togetherWith
                slideOut(offsetSpec) { size ->
                    size.toOffset(orientation) * -slideCoefficient
                }.let { exit -> if (fade) exit + fadeOut(fadeSpec) else exit }
            ).apply {
            // Example: with width 400 and coefficient 0.25, new content enters from x=100 and old
            // content exits toward x=-100. A coefficient of 1 slides the full width with no fade.
            // A positive sign draws incoming content above the outgoing content, a negative sign
            // draws it below, and 0 leaves them level.
            targetContentZIndex = sign(slideCoefficient)
        }
    }
}

/**
 * The other axis stays zero, so a slide never moves diagonally.
 */
private fun IntSize.toOffset(orientation: Orientation): IntOffset = when (orientation) {
    Orientation.Horizontal -> IntOffset(
        x = width,
        y = 0,
    )

    Orientation.Vertical -> IntOffset(
        x = 0,
        y = height,
    )
}
