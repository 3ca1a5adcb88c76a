package org.melvovio.commons.app.projector.fractal

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import org.melvovio.commons.app.projector.fractal.context.LocalFContext
import org.melvovio.commons.app.projector.fractal.context.color
import org.melvovio.commons.app.projector.fractal.context.containerOverlay
import org.melvovio.commons.app.projector.fractal.context.contentOverlay
import org.melvovio.commons.app.projector.fractal.distance.LocalDistance
import org.melvovio.commons.app.projector.fractal.size.units
import org.melvovio.commons.app.projector.fractal.utils.Importance
import org.melvovio.commons.app.projector.fractal.utils.activate
import org.melvovio.commons.app.projector.fractal.utils.fractalDashBorder
import org.melvovio.commons.app.projector.fractal.utils.rememberFShape
import org.melvovio.commons.app.projector.uikit.line.LineScope
import org.melvovio.commons.app.projector.uikit.rememberActionOrCancel
import org.melvovio.commons.app.projector.utils.Orientation
import org.melvovio.commons.app.projector.utils.clickableOption
import org.melvovio.commons.app.projector.utils.option
import org.melvovio.commons.kotlin.coroutines.ActionOrElse
import org.melvovio.commons.kotlin.coroutines.CancelOrInProgress

/**
 * A container in the context's colours laying its content out like SLine. A null shape draws no
 * container: the content keeps the surrounding one. The panel is clicked to run its action or to
 * cancel it; while the action is in progress it takes no click and its border marches.
 */
@Composable
fun SPanel(
    modifier: Modifier? = Modifier,
    actionOrElseOrDisabled: ActionOrElse<Unit, *>?,
    isSelected: Boolean = false,
    shape: Shape? = rememberFShape(),
    importanceToActivate: Importance? = Importance.default,
    alignment: Alignment = Alignment.TopStart,
    orientation: Orientation = Orientation.Vertical,
    content: @Composable LineScope.() -> Unit,
) {
    // Every ActionOrElse an action gives has a CancelOrInProgress as its else.
    @Suppress("UNCHECKED_CAST")
    val actionOrCancel = (actionOrElseOrDisabled as ActionOrElse<Unit, CancelOrInProgress>?)
        ?.rememberActionOrCancel()
    val isInProgress = actionOrElseOrDisabled == ActionOrElse.Else(CancelOrInProgress.InProgress)

    val context = LocalFContext.current
    // An enabled or selected panel is activated; a disabled one keeps the surrounding mood.
    val mood = when (
        val importance = importanceToActivate.takeIf { actionOrElseOrDisabled != null || isSelected }
    ) {
        null -> context.mood
        else -> context.mood.activate(importance)
    }
    val panelFContext = context
        .copy(mood = mood)
        .let { if (shape == null) it else it.containerOverlay() }
    // Borders follow the shape, or the bounds when there is none
    val borderShape = shape ?: RectangleShape
    val borderColor = panelFContext.contentOverlay().color

    Box(
        modifier = Modifier
            .option(modifier)
            .option(shape?.let { Modifier.clip(it).background(panelFContext.color, it) })
            // The chosen panel is outlined in its content colour
            .option(
                Modifier
                    .border(LocalDistance.current.units.borderWidth, borderColor, borderShape)
                    .takeIf { isSelected },
            )
            .option(if (isInProgress) Modifier.fractalDashBorder(borderColor, borderShape) else null)
            .clickableOption(actionOrCancel?.onClick),
        contentAlignment = alignment,
    ) {
        CompositionLocalProvider(
            LocalFContext provides panelFContext,
        ) {
            SLine(
                orientation = orientation,
                content = content,
            )
        }
    }
}
