package org.melvovio.commons.app.projector.fractal.table

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import org.melvovio.commons.app.projector.fractal.SLine
import org.melvovio.commons.app.projector.fractal.context.FContext
import org.melvovio.commons.app.projector.fractal.context.LocalFContext
import org.melvovio.commons.app.projector.fractal.context.color
import org.melvovio.commons.app.projector.fractal.context.containerOverlay
import org.melvovio.commons.app.projector.fractal.distance.LocalDistance
import org.melvovio.commons.app.projector.fractal.size.units
import org.melvovio.commons.app.projector.fractal.utils.LocalShapeCorners
import org.melvovio.commons.app.projector.fractal.utils.ShapeCorners
import org.melvovio.commons.app.projector.fractal.utils.rememberFShape
import org.melvovio.commons.app.projector.uikit.line.LinePlace
import org.melvovio.commons.app.projector.uikit.line.linePlace
import org.melvovio.commons.app.projector.utils.Orientation
import org.melvovio.commons.app.projector.utils.opposite
import org.melvovio.commons.app.projector.utils.option

/**
 * What the content of a table knows: its orientation, and what its cells take their corners and
 * backgrounds from.
 */
class STableScope internal constructor(
    val orientation: Orientation,
    internal val corners: ShapeCorners.Provider?,
    internal val inline: Boolean,
)

/**
 * Lays the cells along [orientation] a small gap apart. Each cell gets the corners of its place:
 * opened where it meets an opened corner of [corners]. A plain table lays its cells on a container
 * background; an [inline] one draws nothing itself, so what is in its cells shapes itself.
 */
@Composable
fun STable(
    orientation: Orientation,
    modifier: Modifier = Modifier,
    corners: ShapeCorners.Provider? = LocalShapeCorners.current,
    reverseOrdering: Boolean = false,
    inline: Boolean = false,
    content: @Composable STableScope.() -> Unit,
) {
    val scope = remember(orientation, corners, inline) {
        STableScope(
            orientation = orientation,
            corners = corners,
            inline = inline,
        )
    }
    // The gap between cells is the border width of the distance
    SLine(
        orientation = orientation,
        modifier = modifier,
        separation = LocalDistance.current.units.borderWidth,
        reverseOrdering = reverseOrdering,
    ) {
        scope.content()
    }
}

/**
 * A cell holding a table that runs across this one, with the cell's corners as its own.
 */
@Composable
fun STableScope.Subtable(
    modifier: Modifier = Modifier,
    reverseOrdering: Boolean = false,
    inline: Boolean = false,
    content: @Composable STableScope.() -> Unit,
) = Cell {
    STable(
        orientation = orientation.opposite,
        modifier = modifier,
        reverseOrdering = reverseOrdering,
        inline = inline,
        content = content,
    )
}

/**
 * One cell of the table. The line tells it where it stands, and its content gets the corners of
 * that place through LocalShapeCorners; in a plain table it lies on a container of that shape.
 */
@Composable
fun STableScope.Cell(
    content: @Composable () -> Unit,
) {
    val place = remember { LinePlace() }
    val cellCorners = remember(place, corners, orientation) {
        // Read when the shape is drawn, after the line has measured the cell
        ShapeCorners.Provider {
            corners.getCellCorners(
                orientation = orientation,
                isFirst = place.isFirst,
                isLast = place.isLast,
            )
        }
    }
    CompositionLocalProvider(
        LocalShapeCorners provides cellCorners,
    ) {
        FContext(
            contextTransformer = { if (inline) this else containerOverlay() },
        ) {
            Box(
                modifier = Modifier
                    .linePlace(place)
                    .option(
                        Modifier
                            .background(color = LocalFContext.current.color, shape = rememberFShape())
                            .takeUnless { inline },
                    ),
                propagateMinConstraints = true,
            ) {
                content()
            }
        }
    }
}
