/*
 * Builds a button out of SPanel, fixed to center alignment and horizontal orientation, with a
 * single STitleOrIcon as content, passing the same action to both the panel and the title or icon.
 */
package org.melvovio.commons.app.projector.fractal

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import org.melvovio.commons.app.projector.fractal.utils.Importance
import org.melvovio.commons.app.projector.fractal.utils.rememberFShape
import org.melvovio.commons.app.projector.fractal.utils.withActionOrElse
import org.melvovio.commons.app.projector.utils.Orientation
import org.melvovio.commons.app.projector.utils.TitleOrIcon
import org.melvovio.commons.kotlin.coroutines.ActionOrElse

/**
 * Modifier, shape, importance and selection go to SPanel unchanged. A null actionOrElseOrDisabled
 * is passed as-is to both SPanel and withActionOrElse, so those two calls decide how the missing
 * action is shown.
 */
@Composable
fun SButton(
    actionOrElseOrDisabled: ActionOrElse<Unit, *>?,
    titleOrIcon: TitleOrIcon,
    modifier: Modifier? = Modifier,
    shape: Shape? = rememberFShape(),
    importanceToActivate: Importance? = Importance.default,
    isSelected: Boolean = false,
) = SPanel(
    modifier = modifier,
    actionOrElseOrDisabled = actionOrElseOrDisabled,
    isSelected = isSelected,
    shape = shape,
    importanceToActivate = importanceToActivate,
    alignment = Alignment.Center,
    orientation = Orientation.Horizontal,
    content = {
        STitleOrIcon(
            titleOrIcon = titleOrIcon.withActionOrElse(
                actionOrElseOrDisabled = actionOrElseOrDisabled,
            ),
        )
    },
)
