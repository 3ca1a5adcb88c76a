/*
 * Gives composables a remembered FShape whose corner flags come from the given provider, which
 * defaults to LocalShapeCorners. Its radius range runs from a third of the distance units' corner
 * radius up to the full value.
 */
@file:JvmName("FShapeKt")

package org.melvovio.commons.app.projector.fractal.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Shape
import org.melvovio.commons.app.projector.fractal.distance.LocalDistance
import org.melvovio.commons.app.projector.fractal.size.units

@Composable
fun rememberFShape(
    corners: ShapeCorners.Provider = LocalShapeCorners.current,
): Shape {
    val units = LocalDistance.current.units
    val cornerRadius = units.cornerRadius
    // Rebuilt only when the provider or the corner radius changes. For example, 12.dp gives the
    // range 4.dp..12.dp.
    return remember(
        corners,
        cornerRadius,
    ) {
        FShape(
            tableCorners = corners,
            cornerRadii = (cornerRadius / 3)..cornerRadius,
        )
    }
}
