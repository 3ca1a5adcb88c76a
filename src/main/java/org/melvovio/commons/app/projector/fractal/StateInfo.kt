/*
 * Computes the border, container and content colors and the handle offset for a checked or
 * unchecked control from the ambient FContext and distance. When checked and an importance is
 * given, the ambient mood is activated with that importance; otherwise the ambient mood is used
 * unchanged. The container color comes from the container overlay of that mood-adjusted context,
 * and the content color from a further content overlay on top of it. The derived values are
 * remembered across recompositions.
 */
package org.melvovio.commons.app.projector.fractal

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import org.melvovio.commons.app.projector.fractal.context.FContext
import org.melvovio.commons.app.projector.fractal.context.containerOverlay
import org.melvovio.commons.app.projector.fractal.context.contentOverlay
import org.melvovio.commons.app.projector.fractal.context.color
import org.melvovio.commons.app.projector.fractal.context.LocalFContext
import org.melvovio.commons.app.projector.fractal.distance.LocalDistance
import org.melvovio.commons.app.projector.fractal.size.scale
import org.melvovio.commons.app.projector.fractal.utils.Importance
import org.melvovio.commons.app.projector.fractal.utils.activate

internal data class StateInfo private constructor(
    val borderColor: Color,
    val containerColor: Color,
    val contentColor: Color,
    val handleOffset: Dp,
) {

    companion object {

        @Composable
        fun remember(
            checked: Boolean,
            importanceToActivate: Importance?,
        ): StateInfo {
            val fContext = LocalFContext.current
            // Importance becomes null when unchecked, so an unchecked state never activates the
            // mood even if importanceToActivate is set.
            val importance = importanceToActivate
                .takeIf { checked }
            val mood = importance
                ?.let { fContext.mood.activate(importance = it) }
                ?: fContext.mood
            val containerFContext = fContext
                .copy(
                    mood = mood,
                )
                .containerOverlay()
            val containerColor = containerFContext.color
            val contentColor = containerFContext
                .contentOverlay()
                .color
            val distance = LocalDistance.current
            // Both colors are resolved on every recomposition outside this block, so the cached
            // StateInfo is rebuilt only when one of them, checked or distance changes.
            return remember(
                containerColor,
                contentColor,
                checked,
                distance,
            ) {
                // The checked border is the content color at its own alpha; the unchecked border
                // has alpha 0, so it is fully transparent.
                val borderColor = contentColor.copy(
                    alpha = if (checked) {
                        contentColor.alpha
                    } else {
                        0f
                    },
                )
                // Checked moves the handle by 24dp passed through scale with the distance's space
                // scale factor; unchecked leaves it at 0dp.
                val handleOffset = if (checked) {
                    24.dp.scale(distance.scale.space.scale)
                } else {
                    0.dp
                }
                StateInfo(
                    borderColor = borderColor,
                    containerColor = containerColor,
                    contentColor = contentColor,
                    handleOffset = handleOffset,
                )
            }
        }
    }
}
