/*
 * Wraps a single Float coordinate so it can be added, subtracted, compared and animated as its own
 * type. The companion supplies a density-aware visibility threshold and a converter to a
 * one-dimensional animation vector, and all arithmetic returns new wrapped values.
 */
package org.melvovio.commons.app.projector.fractal

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

@JvmInline
internal value class Along(
    val along: Float,
) : Comparable<Along> {

    companion object {

        /**
         * Converts Dp.VisibilityThreshold to pixels with the current density, so it can only be
         * read during composition.
         */
        val VisibilityThreshold: Along
            @Composable
            get() = LocalDensity.current.run {
                Along(Dp.VisibilityThreshold.toPx())
            }

        /**
         * Maps straight to and from a single-channel vector with no scaling.
         */
        val twoWayConverter: TwoWayConverter<Along, AnimationVector1D> =
            TwoWayConverter(
                convertToVector = { AnimationVector1D(it.along) },
                convertFromVector = { Along(it.value) },
            )

    }

    operator fun plus(
        other: Along,
    ): Along = Along(along = along + other.along)

    operator fun minus(
        other: Along,
    ): Along = Along(along = along - other.along)

    /**
     * The block receives this value first and other second.
     */
    fun combine(
        other: Along,
        block: (lhsValue: Float, rhsValue: Float) -> Float,
    ): Along = Along(
        along = block(
            along,
            other.along,
        )
    )

    /**
     * Float.compareTo ranks NaN above every number and -0f below 0f.
     */
    override fun compareTo(
        other: Along,
    ): Int = along.compareTo(other.along)

}
