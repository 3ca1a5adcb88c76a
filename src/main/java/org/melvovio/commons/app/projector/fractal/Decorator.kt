/*
 * Wraps a text field's inner input in a colored, shaped box with inner padding. Decoration draws
 * the box inside an FContext built from containerOverlay(), and the inner text field inside one
 * built from contentOverlay(), so the input and its container each see their own context.
 */
package org.melvovio.commons.app.projector.fractal

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import org.melvovio.commons.app.projector.fractal.context.FContext
import org.melvovio.commons.app.projector.fractal.context.containerOverlay
import org.melvovio.commons.app.projector.fractal.context.contentOverlay
import org.melvovio.commons.app.projector.fractal.distance.LocalDistance
import org.melvovio.commons.app.projector.fractal.size.units
import org.melvovio.commons.app.projector.fractal.utils.rememberFShape

private data class Decorator(
    private val color: Color,
) : TextFieldDecorator {

    @Composable
    override fun Decoration(
        innerTextField: @Composable (() -> Unit),
    ) {
        FContext({ containerOverlay() }) {
            // propagateMinConstraints hands the box's minimum size to the inner text field, so the
            // input stretches to any minimum width or height the caller imposes instead of only
            // hugging its text.
            Box(
                modifier = Modifier
                    .background(
                        color = color,
                        shape = rememberFShape(),
                    )
                    .padding(LocalDistance.current.units.paddingValues.vertical.small),
                propagateMinConstraints = true
            ) {
                FContext({ contentOverlay() }) {
                    innerTextField()
                }
            }
        }
    }
}
