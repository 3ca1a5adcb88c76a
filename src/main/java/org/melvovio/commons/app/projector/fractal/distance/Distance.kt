/*
 * Wraps an integer distance and offers zero as the starting value.
 */
package org.melvovio.commons.app.projector.fractal.distance

@JvmInline
value class Distance(
    val distance: Int,
) {

    companion object {

        val zero: Distance
            get() = Distance(
                distance = 0
            )

    }

}
