package org.melvovio.commons.app.projector.fractal

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import org.melvovio.commons.app.projector.fractal.distance.LocalDistance
import org.melvovio.commons.app.projector.fractal.size.units
import org.melvovio.commons.app.projector.fractal.table.STable
import org.melvovio.commons.app.projector.fractal.table.STableScope
import org.melvovio.commons.app.projector.fractal.table.Subtable
import org.melvovio.commons.app.projector.uikit.line.weight
import org.melvovio.commons.app.projector.utils.Orientation
import org.melvovio.commons.app.projector.utils.option

/**
 * Lays the actions out in an inline line whose direction and separation both follow the current
 * LocalDistance.
 */
@Composable
fun SActions(
    modifier: Modifier? = Modifier,
    content: @Composable () -> Unit,
) {
    val distance = LocalDistance.current
    // At zero distance the actions are stacked vertically
    val orientation = when (distance.distance) {
        0 -> Orientation.Vertical
        else -> Orientation.Horizontal
    }
    // The separation is the small along-axis padding taken from the units for this distance.
    SLine(
        orientation = orientation,
        modifier = Modifier.option(modifier),
        inline = true,
        separation = distance.units.padding.along.small,
    ) {
        content()
        // Trailing spacer keeps horizontal actions packed at the start
        when (orientation) {
            Orientation.Horizontal -> Spacer(Modifier.weight(1f))
            // A vertical stack needs no filler because no spare row width is left to absorb.
            Orientation.Vertical -> Unit
        }
    }
}

@Composable
fun SActions(
    orientation: Orientation,
    actions: @Composable STableActionsScope.() -> Unit,
) = STable(
    orientation = orientation,
    inline = true,
) {
    // The actions run in a scope remembered from this table's scope; the Subtable overload below
    // does the same inside an enclosing table.
    val scope = STableActionsScope.remember(this)
    scope.actions()
}

@Composable
fun STableScope.SActions(
    actions: @Composable STableActionsScope.() -> Unit,
) = Subtable(
    inline = true,
) {
    val scope = STableActionsScope.remember(this)
    scope.actions()
}
