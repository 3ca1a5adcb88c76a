/*
 * Draws a string inside LocalContentPaddingBox. The context is switched to its content overlay
 * before the colour is read, so text on a light surface is drawn at tone 10 and on a dark one at
 * tone 90. The style is the distance's medium text style merged with that colour. With the default
 * maxLines of Int.MAX_VALUE, no ellipsis appears.
 */
package org.melvovio.commons.app.projector.fractal

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import org.melvovio.commons.app.projector.fractal.context.FContext
import org.melvovio.commons.app.projector.fractal.context.LocalFContext
import org.melvovio.commons.app.projector.fractal.context.color
import org.melvovio.commons.app.projector.fractal.context.contentOverlay
import org.melvovio.commons.app.projector.fractal.distance.LocalDistance
import org.melvovio.commons.app.projector.fractal.padding.LocalContentPaddingBox
import org.melvovio.commons.app.projector.fractal.size.units

/**
 * Draws the text in the content colour at the distance's medium text style, cut with an ellipsis
 * after maxLines.
 */
@Composable
fun SText(
    text: String,
    maxLines: Int = Int.MAX_VALUE,
    modifier: Modifier = Modifier,
) = LocalContentPaddingBox {
    // On a container at tone 84 the text goes to tone 10; on one at tone 14 it goes to 90.
    FContext({ contentOverlay() }) {
        // LocalFContext is read inside the FContext block, so the colour comes from the overlaid
        // context and not from the caller's.
        BasicText(
            text = text,
            modifier = modifier,
            style = LocalDistance.current.units.textStyle.medium.merge(
                color = LocalFContext.current.color,
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = maxLines,
        )
    }
}
