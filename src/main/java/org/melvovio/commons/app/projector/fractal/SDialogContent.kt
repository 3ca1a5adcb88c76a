/*
 * Draws a full-screen dimmed backdrop and centres a vertical STable on it, holding the caller's
 * content followed by its actions. The backdrop's black alpha comes from shadowAlpha, looked up
 * first by the palette brightness from LocalFContext and then by LocalDistance.current. The
 * content goes inside LocalContentPaddingBox and DistanceOffset.
 */
package org.melvovio.commons.app.projector.fractal

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import org.melvovio.commons.app.projector.fractal.context.LocalFContext
import org.melvovio.commons.app.projector.fractal.distance.LocalDistance
import org.melvovio.commons.app.projector.fractal.distance.DistanceOffset
import org.melvovio.commons.app.projector.fractal.padding.LocalContentPaddingBox
import org.melvovio.commons.app.projector.fractal.table.STable
import org.melvovio.commons.app.projector.utils.Orientation

@Composable
internal fun SDialogContent(
    info: DialogContentInfo,
) {
    // This is read once here because the alpha lookup below needs the current palette brightness.
    val fContext = LocalFContext.current
    // When info.cancel is null, a tap on the backdrop does nothing.
    Box(
        // Tapping the dimmed backdrop cancels the dialog
        modifier = Modifier
            .noIndicationClickable { info.cancel?.invoke() }
            .fillMaxSize()
            .background(
                color = Color.Black
                    .copy(
                        alpha = shadowAlpha[fContext.palettes.brightness][LocalDistance.current],
                    ),
            ),
        contentAlignment = Alignment.Center,
    ) {
        LocalContentPaddingBox {
            DistanceOffset {
                STable(
                    orientation = Orientation.Vertical,
                    // Taps on the dialog itself stay there and don't reach the backdrop
                    modifier = Modifier.noIndicationClickable { },
                ) {
                    // The content is emitted before SActions, so the actions always come last in
                    // the vertical table.
                    info.content(this)
                    SActions(info.actions)
                }
            }
        }
    }
}
