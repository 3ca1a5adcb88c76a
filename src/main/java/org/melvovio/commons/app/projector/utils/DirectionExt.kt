@file:JvmName("DirectionKt")

package org.melvovio.commons.app.projector.utils

/**
 * @return [Direction.Across] for [Direction.Along]
 * and [Direction.Along] for [Direction.Across]
 */
val Direction.opposite: Direction
    get() = when (this) {
        // Applying opposite twice gives back the starting direction.
        Direction.Along -> Direction.Across
        Direction.Across -> Direction.Along
    }

/**
 * @param direction direction which corresponds to [this] orientation
 * @return [this] orientation if [direction] is [Direction.Along],
 * opposite otherwise
 */
fun Orientation.withDirection(
    direction: Direction,
): Orientation = when (direction) {
    Direction.Along -> this
    // Across maps to the orientation's opposite, so compareWith on the result gives Across.
    Direction.Across -> this.opposite
}

/**
 * @param other another orientation
 * @return [Direction.Along], if [this] and [other] are the same,
 * [Direction.Across] otherwise
 */
fun Orientation.compareWith(
    other: Orientation,
): Direction = if (this == other) Direction.Along else Direction.Across
