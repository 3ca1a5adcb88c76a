/*
 * Measures a top bar, a bottom bar and a main body in one SubcomposeLayout so the body can learn
 * the bars' heights before it is composed. Top is measured first, bottom is measured in the height
 * top leaves, and both heights become the body's top and bottom padding. The body fills the whole
 * area, and the bars are placed after it so they draw over it.
 */
package org.melvovio.commons.app.projector.utils

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.offset
import androidx.compose.ui.util.fastForEach

/**
 * Lays [content] over the whole area and draws [top] and [bottom] above it,
 * passing the measured heights of [top] and [bottom] to [content] as its vertical padding.
 */
@Composable
fun Overcompose(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues.Zero,
    top: @Composable (PaddingValues) -> Unit = {},
    bottom: @Composable (PaddingValues) -> Unit = {},
    content: @Composable (PaddingValues) -> Unit,
) {
    // Read here because the measure lambda below is not a composable scope; it resolves start and
    // end of contentPadding for the body.
    val layoutDirection = LocalLayoutDirection.current
    return SubcomposeLayout(modifier = modifier) { constraints ->
        val globalWidth = constraints.maxWidth
        val globalHeight = constraints.maxHeight

        // Forcing the minimum width to the full width stretches each top child across the area,
        // while a minimum height of 0 lets it keep its own height.
        val topConstraints = constraints.copy(
            minWidth = globalWidth,
            minHeight = 0,
        )
        val topPlaceables = subcompose("top") {
            top(contentPadding.copy(bottom = 0.dp))
        }.map { measurable ->
            measurable.measure(topConstraints)
        }
        // Tallest root child of the slot; an empty slot, such as the default {}, gives 0.
        val topSize = topPlaceables.maxOfOrNull(Placeable::measuredHeight) ?: 0


        // Shrinks the height limits by the top height so the bottom cannot overlap it, e.g.
        // maxHeight 800 and top 100 leave bottom at most 700.
        val bottomConstraints = topConstraints.offset(
            vertical = -topSize
        )
        val bottomPlaceables = subcompose("bottom") {
            bottom(contentPadding.copy(top = 0.dp))
        }.map { measurable ->
            measurable.measure(bottomConstraints)
        }
        val bottomSize = bottomPlaceables.maxOfOrNull(Placeable::measuredHeight) ?: 0

        // Top and bottom must be measured before this, since the body's padding needs both
        // heights.
        val contentConstraints = topConstraints.copy(
            minHeight = globalHeight,
        )
        // Start and end come from contentPadding, but top and bottom are the measured bar heights,
        // not contentPadding's own.
        val contentPlaceables = subcompose("content") {
            content(
                PaddingValues(
                    start = contentPadding.calculateStartPadding(layoutDirection),
                    top = topSize.toDp(),
                    end = contentPadding.calculateEndPadding(layoutDirection),
                    bottom = bottomSize.toDp(),
                )
            )
        }.map { measurable ->
            measurable.measure(contentConstraints)
        }

        layout(
            width = globalWidth,
            height = globalHeight,
        ) {
            // The body starts at the origin under the bars; only its padding keeps its items clear
            // of them.
            contentPlaceables.fastForEach { placeable -> placeable.placeRelative(0, 0) }
            bottomPlaceables.fastForEach { placeable ->
                placeable.placeRelative(
                    0,
                    globalHeight - placeable.measuredHeight
                )
            }
            // Placed last so the top draws above both the bottom and the body.
            topPlaceables.fastForEach { placeable -> placeable.placeRelative(0, 0) }
        }
    }
}
