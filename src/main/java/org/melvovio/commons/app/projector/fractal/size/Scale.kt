/*
 * Derives a content and a space scale factor for each Distance from BaseWithDecay sources with
 * base 1 and decays 0.9 and 0.75, and caches them. Dp and TextUnit values are scaled by a factor,
 * rounded to a multiple of a step and kept at one step or more: 16dp at 0.6 with a 4dp step gives
 * 2.4 steps, which rounds to 2, so 8dp.
 */
package org.melvovio.commons.app.projector.fractal.size

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.roundToInt
import org.melvovio.commons.app.projector.fractal.distance.Distance
import org.melvovio.commons.app.projector.fractal.utils.BaseWithDecay
import org.melvovio.commons.app.projector.fractal.utils.float

@JvmInline
value class Scale(
    val scale: Float,
) {

    enum class Type {

        Content,
        Space,
    }
}

/**
 * Each float source is wrapped so that indexing by distance yields a Scale rather than a bare
 * Float.
 */
private val scaleBaseWithDecays: ScaleTypeValues<BaseWithDecay<Scale>> = ScaleTypeValues(
    content = BaseWithDecay.float(
        base = 1f,
        decay = 0.9
    ),
    space = BaseWithDecay.float(
        base = 1f,
        decay = 0.75
    )
).map { baseWithDecay ->
    BaseWithDecay { distance ->
        Scale(baseWithDecay[distance])
    }
}

/**
 * Entries are never removed, so each distinct Distance is computed once.
 */
private val scaleCache = HashMap<Distance, ScaleTypeValues<Scale>>()

val Distance.scale: ScaleTypeValues<Scale>
    get() = scaleCache.getOrPut(this) {
        ScaleTypeValues(
            content = scaleBaseWithDecays.content[this],
            space = scaleBaseWithDecays.space[this]
        )
    }

// Scales and rounds to a multiple of step, never going below one step
fun Dp.scale(
    scale: Float,
    step: Dp = 4.dp
): Dp = (value * scale / step.value)
    .roundToInt()
    .let { deScaled -> deScaled * step.value }
    .dp
    .coerceAtLeast(step)

// Scales and rounds to a multiple of step, never going below one step
fun TextUnit.scale(
    scale: Float,
    step: TextUnit = 4.sp
): TextUnit = (value * scale / step.value)
    .roundToInt()
    .let { deScaled -> deScaled * step.value }
    .coerceAtLeast(step.value)
    .sp
