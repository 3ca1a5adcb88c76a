/*
 * Stacks its children vertically with the current medium along-padding as the gap between them,
 * and leaves reversal and inline padding at their SLine defaults.
 */
package org.melvovio.commons.app.projector.fractal

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import org.melvovio.commons.app.projector.fractal.distance.LocalDistance
import org.melvovio.commons.app.projector.fractal.size.units
import org.melvovio.commons.app.projector.uikit.line.LineScope
import org.melvovio.commons.app.projector.utils.Orientation

/**
 * The gap is read from LocalDistance during composition, so it follows whatever distance the
 * caller provides.
 */
@Composable
fun SElements(
    modifier: Modifier = Modifier,
    content: @Composable LineScope.() -> Unit,
) = SLine(
    orientation = Orientation.Vertical,
    modifier = modifier,
    separation = LocalDistance.current.units.padding.along.medium,
    content = content,
)
