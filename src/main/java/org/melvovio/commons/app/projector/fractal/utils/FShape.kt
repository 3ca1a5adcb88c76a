/*
 * Builds a rounded-rectangle outline whose four corner radii are each picked from a Dp range: the
 * range end for a corner the provider marks as opened, the range start otherwise. Corner flags are
 * given as start and end, so the layout direction decides whether start maps to the left or the
 * right edge.
 */
package org.melvovio.commons.app.projector.fractal.utils

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

internal class FShape(
    private val tableCorners: ShapeCorners.Provider,
    private val cornerRadii: ClosedRange<Dp>,
) : Shape {

    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density,
    ): Outline {
        // Read on every outline request, so the flags in effect at that moment decide the radii.
        val corners = tableCorners.getTableCorners()
        // Converts the chosen Dp to pixels with the current density and uses it for both axes. For
        // example, 4.dp..12.dp at density 2 gives 24px for an opened corner and 8px for a closed
        // one.
        val radius: (Boolean) -> CornerRadius = { isOpened: Boolean ->
            CornerRadius(
                x = with(density) {
                    (if (isOpened) cornerRadii.endInclusive
                    else cornerRadii.start)
                        .toPx()
                },
            )
        }
        return Outline.Rounded(
            roundRect = RoundRect(
                rect = size.toRect(),
                topLeft = radius(
                    when (layoutDirection) {
                        // In Rtl the start edge is on the right, so the left corners take the end
                        // flags.
                        LayoutDirection.Ltr -> corners.startTopIsOpened
                        LayoutDirection.Rtl -> corners.endTopIsOpened
                    }
                ),
                topRight = radius(
                    when (layoutDirection) {
                        LayoutDirection.Ltr -> corners.endTopIsOpened
                        LayoutDirection.Rtl -> corners.startTopIsOpened
                    }
                ),
                bottomLeft = radius(
                    when (layoutDirection) {
                        LayoutDirection.Ltr -> corners.startBottomIsOpened
                        LayoutDirection.Rtl -> corners.endBottomIsOpened
                    }
                ),
                bottomRight = radius(
                    when (layoutDirection) {
                        LayoutDirection.Ltr -> corners.endBottomIsOpened
                        LayoutDirection.Rtl -> corners.startBottomIsOpened
                    }
                ),
            )
        )
    }
}
