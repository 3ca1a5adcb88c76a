package org.melvovio.commons.app.projector.uikit.line.ext

import androidx.compose.ui.unit.IntSize
import org.melvovio.commons.app.projector.utils.Orientation

context(orientation: Orientation)
val IntSize.across: Int
    get() = when (orientation) {
        Orientation.Horizontal -> height
        Orientation.Vertical -> width
    }

/**
 * Along is the width in a horizontal line and the height in a vertical one.
 */
context(orientation: Orientation)
fun IntSize(
    along: Int,
    across: Int,
): IntSize = when (orientation) {
    Orientation.Horizontal -> IntSize(width = along, height = across)
    Orientation.Vertical -> IntSize(width = across, height = along)
}
