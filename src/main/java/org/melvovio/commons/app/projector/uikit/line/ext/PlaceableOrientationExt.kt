/*
 * Lets layout code read and place a Placeable by along and across, mapping them to width, height,
 * x and y by the orientation in context.
 */
package org.melvovio.commons.app.projector.uikit.line.ext

import androidx.compose.ui.layout.Placeable
import org.melvovio.commons.app.projector.utils.Orientation

context(orientation: Orientation)
val Placeable.along: Int
    get() = when (orientation) {
        Orientation.Horizontal -> width
        Orientation.Vertical -> height
    }

context(orientation: Orientation)
val Placeable.across: Int
    get() = when (orientation) {
        Orientation.Horizontal -> height
        Orientation.Vertical -> width
    }

/**
 * Places in the scope's layout direction, so along a horizontal line "from" is the start side.
 */
context(orientation: Orientation, scope: Placeable.PlacementScope)
fun Placeable.placeRelative(
    along: Int,
    across: Int,
) {
    val placeable = this
    with(scope) {
        when (orientation) {
            Orientation.Horizontal -> placeable.placeRelative(x = along, y = across)
            // In a vertical line along becomes y and across x, so the pair is swapped before
            // placing.
            Orientation.Vertical -> placeable.placeRelative(x = across, y = along)
        }
    }
}
