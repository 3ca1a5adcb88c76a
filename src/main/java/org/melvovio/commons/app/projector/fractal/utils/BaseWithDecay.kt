package org.melvovio.commons.app.projector.fractal.utils

import kotlin.math.pow
import org.melvovio.commons.app.projector.fractal.distance.Distance

/**
 * A value that changes with the distance from the root, computed by getValue on each read.
 */
class BaseWithDecay<T>(
    private val getValue: (Distance) -> T,
) {

    operator fun get(
        distance: Distance,
    ): T = getValue(distance)

    companion object
}

/**
 * base at the root, multiplied by decay once per step of distance.
 */
fun BaseWithDecay.Companion.float(
    base: Float,
    decay: Double,
): BaseWithDecay<Float> = BaseWithDecay { distance ->
    (base * decay.pow(distance.distance)).toFloat()
}
