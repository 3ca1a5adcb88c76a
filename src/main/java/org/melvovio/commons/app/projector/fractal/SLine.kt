/*
 * Lays children out in a line along the given orientation and splits the inherited content padding
 * between the line and its children. The padding read from LocalContentPadding is partly applied
 * as the line's own modifier padding. The rest is provided again to the content, so no side of the
 * padding is applied twice.
 */
package org.melvovio.commons.app.projector.fractal

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import org.melvovio.commons.app.projector.fractal.padding.LocalContentPadding
import org.melvovio.commons.app.projector.uikit.line.Line
import org.melvovio.commons.app.projector.uikit.line.LineScope
import org.melvovio.commons.app.projector.utils.Orientation
import org.melvovio.commons.app.projector.utils.PaddingValues
import org.melvovio.commons.app.projector.utils.acrossFrom
import org.melvovio.commons.app.projector.utils.acrossTo
import org.melvovio.commons.app.projector.utils.alongFrom
import org.melvovio.commons.app.projector.utils.alongTo

@Composable
fun SLine(
    orientation: Orientation,
    modifier: Modifier = Modifier,
    separation: Dp = 0.dp,
    reverseOrdering: Boolean = false,
    inline: Boolean = false,
    content: @Composable LineScope.() -> Unit,
) {
    // Makes the orientation the receiver, so the along and across names below refer to sides of
    // this line.
    with(orientation) {
        val contentPadding = LocalContentPadding.current
        // The line takes the along part of the content padding; the across part is passed on to
        // the children. An inline line keeps the whole padding to itself.
        Line(
            orientation = orientation,
            modifier = modifier.padding(
                if (inline) {
                    // Inline: all four sides are padded here.
                    contentPadding
                } else {
                    PaddingValues(
                        alongFrom = contentPadding.alongFrom,
                        alongTo = contentPadding.alongTo,
                    )
                }
            ),
            separation = separation,
            reverseOrdering = reverseOrdering,
        ) {
            val newContentPadding = if (inline) {
                // The children then see zero padding, so any line nested inside adds none of its
                // own.
                PaddingValues()
            } else {
                // For a vertical line with 8dp on every side, the line pads its two along sides
                // and each child inherits 8dp on the two across sides only.
                PaddingValues(
                    acrossFrom = contentPadding.acrossFrom,
                    acrossTo = contentPadding.acrossTo,
                )
            }
            // The override is scoped to this content, so siblings outside the line still see the
            // original padding.
            CompositionLocalProvider(
                LocalContentPadding provides newContentPadding,
            ) {
                content()
            }
        }
    }
}
