/*
 * Lays out a content area that fills the whole incoming size, with a top slot and a bottom slot
 * drawn over it. The top slot is measured first, and its height limits the room left for the
 * bottom slot. The content is then measured at full size and given a LocalContentPadding whose top
 * and bottom equal the two slots' heights, so it can scroll or inset beneath them. The slots
 * receive the outer padding without the side that faces the content.
 */
package org.melvovio.commons.app.projector.fractal

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.offset
import org.melvovio.commons.app.projector.fractal.padding.LocalContentPadding
import org.melvovio.commons.app.projector.utils.copy

@Composable
fun SOvercompose(
    modifier: Modifier = Modifier,
    top: @Composable () -> Unit = { SOvercomposeEmpty() },
    bottom: @Composable () -> Unit = { SOvercomposeEmpty() },
    content: @Composable () -> Unit,
) {
    // Composition locals are read here because the measure lambda below is not composable and
    // cannot read them.
    val layoutDirection = LocalLayoutDirection.current
    val contentPadding = LocalContentPadding.current
    SubcomposeLayout(modifier = modifier) { constraints ->
        val maxWidth = constraints.maxWidth
        val maxHeight = constraints.maxHeight

        // Slots span the full width but keep the incoming max height.
        val topConstraints = constraints.copy(
            minWidth = maxWidth,
            minHeight = 0,
        )

        val topPlaceables = subcompose("top") {
            CompositionLocalProvider(
                LocalContentPadding provides contentPadding.copy(bottom = 0.dp),
            ) { top() }
        }.map { measurable ->
            measurable.measure(topConstraints)
        }

        // An empty slot yields no placeables, so its height falls back to 0.
        val topHeight = topPlaceables.maxOfOrNull { placeable -> placeable.measuredHeight } ?: 0

        // Shrinks the max height by the top height, e.g. 800 − 56 = 744 px for the bottom slot.
        val bottomConstraints = topConstraints.offset(
            vertical = -topHeight,
        )

        val bottomPlaceables = subcompose("bottom") {
            CompositionLocalProvider(
                LocalContentPadding provides contentPadding.copy(top = 0.dp),
            ) { bottom() }
        }.map { measurable ->
            measurable.measure(bottomConstraints)
        }

        val bottomHeight = bottomPlaceables.maxOfOrNull { placeable -> placeable.measuredHeight } ?: 0

        // Content is forced to the full width and full height.
        val contentConstraints = topConstraints.copy(
            minHeight = maxHeight,
        )

        // Slot heights are pixels and are converted to dp, e.g. 56 px top and 80 px bottom become
        // the top and bottom padding.
        val contentPlaceables = subcompose("content") {
            CompositionLocalProvider(
                LocalContentPadding provides PaddingValues(
                    start = contentPadding.calculateStartPadding(layoutDirection),
                    top = topHeight.toDp(),
                    end = contentPadding.calculateEndPadding(layoutDirection),
                    bottom = bottomHeight.toDp(),
                )
            ) { content() }
        }.map { measurable ->
            measurable.measure(contentConstraints)
        }

        layout(
            width = maxWidth,
            height = maxHeight,
        ) {
            // Later placements draw above earlier ones, so content goes first and the top slot
            // last.
            contentPlaceables.forEach { placeable ->
                placeable.placeRelative(
                    x = 0,
                    y = 0,
                )
            }
            // Anchored to the bottom edge, e.g. 800 − 80 = 720.
            bottomPlaceables.forEach { placeable ->
                placeable.placeRelative(
                    x = 0,
                    y = maxHeight - placeable.measuredHeight,
                )
            }
            topPlaceables.forEach { placeable ->
                placeable.placeRelative(
                    x = 0,
                    y = 0,
                )
            }
        }
    }
}
