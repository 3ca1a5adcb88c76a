package org.melvovio.commons.app.projector.uikit.line.ext

import androidx.compose.ui.geometry.Offset
import org.melvovio.commons.app.projector.utils.Orientation

context(orientation: Orientation)
val Offset.along: Float
    get() = when (orientation) {
        Orientation.Horizontal -> x
        Orientation.Vertical -> y
    }

/**
 * Along is x in a horizontal line and y in a vertical one.
 */
context(orientation: Orientation)
fun Offset(
    along: Float,
    across: Float,
): Offset = when (orientation) {
    Orientation.Horizontal -> Offset(x = along, y = across)
    Orientation.Vertical -> Offset(x = across, y = along)
}
