package org.melvovio.commons.app.projector.uikit.line.ext

import androidx.compose.ui.geometry.Size
import org.melvovio.commons.app.projector.utils.Direction
import org.melvovio.commons.app.projector.utils.Orientation
import org.melvovio.commons.app.projector.utils.withDirection

context(orientation: Orientation)
val Size.along: Float
    get() = get(Direction.Along)

context(orientation: Orientation)
val Size.across: Float
    get() = get(Direction.Across)

/**
 * Horizontal reads width and Vertical reads height, matching the axis order the Size builder uses.
 */
fun Size.get(orientation: Orientation): Float =
    when (orientation) {
        Orientation.Horizontal -> width
        Orientation.Vertical -> height
    }

// Resolves the direction against the orientation from the context
context(orientation: Orientation)
fun Size.get(
    direction: Direction,
): Float = get(orientation.withDirection(direction))

/**
 * Along maps to width for Horizontal and to height for Vertical: Vertical with along 10 and across
 * 4 gives Size(4, 10).
 */
fun Size(
    orientation: Orientation,
    along: Float,
    across: Float,
) = when (orientation) {
    Orientation.Horizontal -> Size(along, across)
    Orientation.Vertical -> Size(across, along)
}

// Named apart on the JVM, where the context parameter makes it the same as the form above
context(orientation: Orientation)
@JvmName("SizeInContext")
fun Size(
    along: Float,
    across: Float,
) = Size(
    orientation = orientation,
    along = along,
    across = across,
)
