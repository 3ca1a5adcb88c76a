package org.melvovio.commons.app.projector.fractal

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.melvovio.commons.app.projector.fractal.distance.LocalDistance
import org.melvovio.commons.app.projector.fractal.padding.LocalContentPaddingBox
import org.melvovio.commons.app.projector.fractal.size.scale
import org.melvovio.commons.app.projector.fractal.size.units
import org.melvovio.commons.app.projector.fractal.utils.Importance

/**
 * A switch: a round handle in a track two handles long, moved to the end when checked.
 */
@Composable
fun SCheckBox(
    isChecked: Boolean,
) = LocalContentPaddingBox {
    val info = StateInfo.remember(
        checked = isChecked,
        importanceToActivate = Importance.default,
    )
    val distance = LocalDistance.current
    val borderWidth = distance.units.borderWidth
    // As long as the checked handle offset, so a checked handle moves one handle length.
    val handleSize = 24.dp.scale(distance.scale.space.scale)
    val handleOffset by animateDpAsState(targetValue = info.handleOffset)
    Box(
        modifier = Modifier
            .size(width = handleSize * 2, height = handleSize)
            .background(color = info.containerColor, shape = CircleShape)
            .border(width = borderWidth, color = info.borderColor, shape = CircleShape),
    ) {
        Box(
            modifier = Modifier
                .offset(x = handleOffset)
                .size(handleSize)
                // The handle keeps clear of the border
                .padding(borderWidth * 2)
                .background(color = info.contentColor, shape = CircleShape),
        )
    }
}
