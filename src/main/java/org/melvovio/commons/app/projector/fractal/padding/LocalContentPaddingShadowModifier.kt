/*
 * Converts the ambient content padding to pixels with the current density, then draws translucent
 * bands over each padded edge after the wrapped content. The draw lambda is remembered on the four
 * pixel values and the color, so a new lambda is built only when one of them changes.
 */
package org.melvovio.commons.app.projector.fractal.padding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.platform.LocalDensity
import org.melvovio.commons.app.projector.fractal.context.LocalFContext
import org.melvovio.commons.app.projector.fractal.context.color
import org.melvovio.commons.app.projector.utils.bottom
import org.melvovio.commons.app.projector.utils.left
import org.melvovio.commons.app.projector.utils.right
import org.melvovio.commons.app.projector.utils.top

// Covers the areas of the local content padding on top of the drawn content
@Composable
internal fun Modifier.localContentPaddingShadow(): Modifier {
    val padding = LocalContentPadding.current
    val density = LocalDensity.current
    // Pixel values are computed during composition, so a density or padding change gives new keys
    // to the remember below.
    val left = with(density) { padding.left.toPx() }
    val top = with(density) { padding.top.toPx() }
    val right = with(density) { padding.right.toPx() }
    val bottom = with(density) { padding.bottom.toPx() }
    // Alpha 0.95 leaves the content underneath faintly visible through the bands.
    val color = LocalFContext.current.color.copy(alpha = 0.95f)
    return drawWithContent(
        remember<ContentDrawScope.() -> Unit>(left, top, right, bottom, color) {
            {
                // Content is drawn first so the bands paint over it rather than under it.
                drawContent()
                // Top and bottom bands span the full width, so they cover the corners.
                if (top > 0f) {
                    drawRect(
                        color = color,
                        topLeft = Offset.Zero,
                        size = Size(
                            width = size.width,
                            height = top,
                        ),
                    )
                }
                // With height 100 and bottom 20, this band covers y 80 to 100.
                if (bottom > 0f) {
                    drawRect(
                        color = color,
                        topLeft = Offset(0f, size.height - bottom),
                        size = Size(
                            width = size.width,
                            height = bottom,
                        ),
                    )
                }
                // Side bands start at y = top and are shortened by top + bottom to skip the
                // corners; height 100, top 10 and bottom 20 give a 70px band from y 10 to 80.
                if (left > 0f) {
                    drawRect(
                        color = color,
                        topLeft = Offset(0f, top),
                        size = Size(
                            width = left,
                            height = size.height - top - bottom,
                        ),
                    )
                }
                if (right > 0f) {
                    drawRect(
                        color = color,
                        topLeft = Offset(size.width - right, top),
                        size = Size(
                            width = right,
                            height = size.height - top - bottom,
                        ),
                    )
                }
            }
        }
    )
}
