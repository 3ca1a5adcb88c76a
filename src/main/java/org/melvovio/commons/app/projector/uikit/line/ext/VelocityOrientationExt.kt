/*
 * Maps a Velocity's x and y onto along and across axes chosen by an Orientation. The context-bound
 * properties turn a Direction into an Orientation with withDirection, then read the matching
 * component.
 */
package org.melvovio.commons.app.projector.uikit.line.ext

import androidx.compose.ui.unit.Velocity
import org.melvovio.commons.app.projector.utils.Direction
import org.melvovio.commons.app.projector.utils.Orientation
import org.melvovio.commons.app.projector.utils.withDirection

context(orientation: Orientation)
val Velocity.along: Float
    get() = get(Direction.Along)

context(orientation: Orientation)
val Velocity.across: Float
    get() = get(Direction.Across)

fun Velocity.get(orientation: Orientation): Float =
    when (orientation) {
        Orientation.Horizontal -> x
        Orientation.Vertical -> y
    }

// Resolves the direction against the orientation from the context
context(orientation: Orientation)
fun Velocity.get(
    direction: Direction,
): Float = get(orientation.withDirection(direction))

/**
 * Vertical swaps the arguments: Vertical with along 3 and across 4 gives Velocity(4, 3), so y
 * reads back 3 as along.
 */
fun Velocity(
    orientation: Orientation,
    along: Float,
    across: Float,
) = when (orientation) {
    Orientation.Horizontal -> Velocity(along, across)
    Orientation.Vertical -> Velocity(across, along)
}
