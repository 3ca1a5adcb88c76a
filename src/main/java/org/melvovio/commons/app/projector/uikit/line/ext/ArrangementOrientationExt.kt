/*
 * Dispatches a Compose HorizontalOrVertical arrangement to its horizontal or vertical arrange
 * overload based on the Orientation context, filling outPositions with each child's start offset
 * along the main axis.
 */
package org.melvovio.commons.app.projector.uikit.line.ext

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import org.melvovio.commons.app.projector.utils.Orientation

context(orientation: Orientation, arrangement: Arrangement.HorizontalOrVertical)
internal fun Density.arrangeForCorrectOrientation(
    totalSize: Int,
    sizes: IntArray,
    layoutDirection: LayoutDirection,
    outPositions: IntArray,
) {
    with(arrangement) {
        when (orientation) {
            Orientation.Horizontal -> arrange(
                totalSize = totalSize,
                sizes = sizes,
                layoutDirection = layoutDirection,
                outPositions = outPositions,
            )

            // The vertical overload takes no LayoutDirection, so layoutDirection only affects
            // horizontal lines.
            Orientation.Vertical -> arrange(
                totalSize = totalSize,
                sizes = sizes,
                outPositions = outPositions,
            )
        }
    }
}
