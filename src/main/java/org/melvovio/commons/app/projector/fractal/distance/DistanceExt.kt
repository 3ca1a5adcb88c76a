/*
 * Adds an integer count to a Distance and returns a new Distance.
 */
@file:JvmName("DistanceKt")

package org.melvovio.commons.app.projector.fractal.distance

operator fun Distance.plus(
    count: Int,
): Distance = Distance(
    distance = this.distance + count
)
