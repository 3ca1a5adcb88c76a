/*
 * Lays out a content slot with optional accessories on its four sides. Start and end sit in a row,
 * and top and bottom are stacked around the content in a vertical line that takes the remaining
 * width. The incoming LocalContentPadding is split so each side's outer padding is kept by the
 * accessory on that side, or by an empty padding box when that accessory is null. An accessory
 * that is shown also gets a small gap toward the content, taken from the current distance units.
 */
package org.melvovio.commons.app.projector.fractal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.melvovio.commons.app.projector.fractal.distance.DistanceOffset
import org.melvovio.commons.app.projector.fractal.distance.LocalDistance
import org.melvovio.commons.app.projector.fractal.padding.LocalContentPadding
import org.melvovio.commons.app.projector.fractal.size.SizeType
import org.melvovio.commons.app.projector.fractal.size.units
import org.melvovio.commons.app.projector.uikit.line.Line
import org.melvovio.commons.app.projector.uikit.state.NullableStateContent
import org.melvovio.commons.app.projector.uikit.state.StateContent
import org.melvovio.commons.app.projector.uikit.transition.TransitionSpec
import org.melvovio.commons.app.projector.utils.Orientation
import org.melvovio.commons.app.projector.utils.Side
import org.melvovio.commons.app.projector.utils.bottom
import org.melvovio.commons.app.projector.utils.copy
import org.melvovio.commons.app.projector.utils.plus
import org.melvovio.commons.app.projector.utils.top

@Composable
fun SItem(
    modifier: Modifier = Modifier,
    startAccessory: (@Composable () -> Unit)? = null,
    topAccessory: (@Composable () -> Unit)? = null,
    endAccessory: (@Composable () -> Unit)? = null,
    bottomAccessory: (@Composable () -> Unit)? = null,
    content: @Composable () -> Unit,
) = Row(
    modifier = modifier,
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
) {
    // Read once here and divided among the four accessories below, each taking only the edges it
    // borders.
    val contentPadding = LocalContentPadding.current
    // Start keeps every side of the outer padding except end, so its top and bottom also cover the
    // row's corners on that side.
    Accessory(
        side = Side.Start,
        distanceOffset = 0,
        contentPadding = contentPadding.copy(end = 0.dp),
        accessory = startAccessory,
    )
    Line(
        orientation = Orientation.Vertical,
        modifier = Modifier.weight(1f),
    ) {
        // Top and bottom sit inside the weighted column, so they take only their own edge of the
        // outer padding, while start and end are already covered by the side accessories.
        Accessory(
            side = Side.Top,
            distanceOffset = 1,
            contentPadding = PaddingValues(
                top = contentPadding.top
            ),
            accessory = topAccessory,
        )
        content.NullableStateContent(
            transitionSpec = TransitionSpec.rememberCenter(),
        ) { localContent ->
            // The accessories, or their placeholders, already keep the outer padding on every side
            CompositionLocalProvider(LocalContentPadding provides PaddingValues.Zero, content = localContent)
        }
        Accessory(
            side = Side.Bottom,
            distanceOffset = 1,
            contentPadding = PaddingValues(
                bottom = contentPadding.bottom
            ),
            accessory = bottomAccessory,
        )
    }
    Accessory(
        side = Side.End,
        distanceOffset = 0,
        contentPadding = contentPadding.copy(start = 0.dp),
        accessory = endAccessory,
    )
}

/**
 * Switches between the given accessory and a padding-only placeholder through StateContent,
 * treating a non-null accessory as the target state.
 */
@Composable
private fun Accessory(
    side: Side,
    distanceOffset: Int,
    contentPadding: PaddingValues,
    accessory: (@Composable () -> Unit)?,
) {
    // Each accessory aligns to the edge that faces the content, so it stays anchored there during
    // the transition.
    val align = when(side) {
        Side.Start -> Alignment.CenterEnd
        Side.Top -> Alignment.BottomStart
        Side.End -> Alignment.CenterStart
        Side.Bottom -> Alignment.TopStart
    }
    accessory.StateContent(
        transitionSpec = TransitionSpec.remember(
            showAlignment = align,
            hideAlignment = align,
        ),
        contentAlignment = align,
        label = "Accessory${side}OrPlaceholder",
        whatIsTarget = remember { { content: @Composable (() -> Unit)? -> content != null } },
    ) { accessoryOrNull ->
        if (accessoryOrNull == null) {
            // Keeps the space of the missing accessory as plain padding
            Box(
                modifier = Modifier.padding(contentPadding)
            )
        } else {
            // Start and End pass 0 and Top and Bottom pass 1, so the vertical accessories read
            // LocalDistance under a different offset.
            DistanceOffset(distanceOffset) {
                val units = LocalDistance.current.units
                val paddingSize = SizeType.Small
                // Along values pad horizontal gaps and across values pad vertical ones, each only
                // on the side facing the content.
                val sidePadding = when (side) {
                    Side.Start -> PaddingValues(end = units.padding.along.get(paddingSize))
                    Side.Top -> PaddingValues(bottom = units.padding.across.get(paddingSize))
                    Side.End -> PaddingValues(start = units.padding.along.get(paddingSize))
                    Side.Bottom -> PaddingValues(top = units.padding.across.get(paddingSize))
                }
                // For Start with 16 dp outer padding on every side and a small along unit of 4 dp,
                // this gives start 16, top 16, bottom 16 and end 0 + 4 = 4.
                val accessoryPadding =
                    contentPadding + sidePadding
                // The accessory reads this as its own content padding, so nested items see the
                // outer edges plus the gap.
                CompositionLocalProvider(LocalContentPadding provides accessoryPadding) {
                    accessoryOrNull()
                }
            }
        }
    }
}
