/*
 * Builds and reads PaddingValues in along and across terms, so code that lays out in either
 * orientation can pad the side before or after its run without branching on it. The builder and
 * the four readers all pick sides by the orientation in context. The readers that touch start or
 * end also need the composition's layout direction.
 */
package org.melvovio.commons.app.projector.utils

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Along a horizontal line "from" is the start and "to" the end; along a vertical one they are top
 * and bottom. Across takes the other pair.
 */
context(orientation: Orientation)
/**
 * Example: in a vertical orientation alongFrom = 4.dp and acrossTo = 2.dp give top 4.dp and end
 * 2.dp, with the other sides zero.
 */
fun PaddingValues(
    alongFrom: Dp = 0.dp,
    alongTo: Dp = 0.dp,
    acrossFrom: Dp = 0.dp,
    acrossTo: Dp = 0.dp,
): PaddingValues = when (orientation) {
    Orientation.Horizontal -> PaddingValues(
        start = alongFrom,
        top = acrossFrom,
        end = alongTo,
        bottom = acrossTo,
    )

    Orientation.Vertical -> PaddingValues(
        start = acrossFrom,
        top = alongFrom,
        end = acrossTo,
        bottom = alongTo,
    )
}

context(orientation: Orientation)
val PaddingValues.alongFrom: Dp
    @Composable get() = when (orientation) {
        // Start is read in the current layout direction, so in right-to-left it is the right edge.
        Orientation.Horizontal -> calculateStartPadding(LocalLayoutDirection.current)
        Orientation.Vertical -> calculateTopPadding()
    }

context(orientation: Orientation)
val PaddingValues.alongTo: Dp
    @Composable get() = when (orientation) {
        Orientation.Horizontal -> calculateEndPadding(LocalLayoutDirection.current)
        Orientation.Vertical -> calculateBottomPadding()
    }

context(orientation: Orientation)
val PaddingValues.acrossFrom: Dp
    @Composable get() = when (orientation) {
        Orientation.Horizontal -> calculateTopPadding()
        Orientation.Vertical -> calculateStartPadding(LocalLayoutDirection.current)
    }

context(orientation: Orientation)
val PaddingValues.acrossTo: Dp
    @Composable get() = when (orientation) {
        Orientation.Horizontal -> calculateBottomPadding()
        Orientation.Vertical -> calculateEndPadding(LocalLayoutDirection.current)
    }
