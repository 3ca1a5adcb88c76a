/*
 * Draws a horizontal row of tabs with a rounded background and a selection highlight that slides
 * between tabs. Each tab box records its own bounds into a shared list of mutable rects. The row's
 * drawBehind block reads those rects and blends two neighbouring ones using an animated fractional
 * index. The selected tab shows its content in an activated context when clicks are enabled, and
 * it gets no click handler. Until layout records a tab's bounds, its entry holds Rect.Zero, so the
 * highlight is drawn with zero size.
 */
package org.melvovio.commons.app.projector.fractal

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.lerp
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import org.melvovio.commons.app.projector.fractal.context.FContext
import org.melvovio.commons.app.projector.fractal.context.LocalFContext
import org.melvovio.commons.app.projector.fractal.context.color
import org.melvovio.commons.app.projector.fractal.context.containerOverlay
import org.melvovio.commons.app.projector.fractal.context.contentOverlay
import org.melvovio.commons.app.projector.fractal.distance.LocalDistance
import org.melvovio.commons.app.projector.fractal.padding.LocalContentPaddingBox
import org.melvovio.commons.app.projector.fractal.size.units
import org.melvovio.commons.app.projector.fractal.utils.Importance
import org.melvovio.commons.app.projector.fractal.utils.activate
import org.melvovio.commons.app.projector.utils.clickableOption
import org.melvovio.commons.kotlin.Mutable
import kotlin.math.ceil
import kotlin.math.floor

/**
 * Passing null for onClick makes every tab non-clickable and leaves the mood unactivated. A
 * selection that is missing from items is treated as index 0.
 */
@Composable
fun <T> STabs(
    items: List<T>,
    selection: T,
    onClick: ((T) -> Unit)?,
    modifier: Modifier = Modifier,
    importanceToActivate: Importance = Importance.default,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.SpaceAround,
    itemPaddingValues: PaddingValues =
        LocalDistance.current.units.paddingValues.horizontal.small,
    item: @Composable T.() -> Unit,
) = LocalContentPaddingBox {

    FContext(
        contextTransformer = { containerOverlay() },
    ) {

        val units = LocalDistance.current.units
        val itemMargin = units.borderWidth
        val cornerRadius = units.cornerRadius
        // The highlight is inset by the border width, so its corner radius is reduced by the same
        // amount to keep it concentric with the outer background.
        val itemCornerRadius = cornerRadius - itemMargin
        val density = LocalDensity.current

        val fContext = LocalFContext.current
        // The key is whether onClick is null, not the lambda itself, so a new lambda on each
        // recomposition does not rebuild the context. contentOverlay is applied outside remember,
        // on every composition.
        val selectedFContext = remember(fContext, onClick == null, importanceToActivate) {
            fContext.run {
                copy(
                    mood = if (onClick == null) mood else mood.activate(importanceToActivate),
                )
            }
        }.contentOverlay()

        // Holds one rect per item with indices matching items, and is rebuilt only when the items
        // list changes.
        val childrenPositions = remember(items) {
            items.map {
                Mutable(Rect.Zero)
            }
        }

        // indexOf returns -1 for an absent selection, which falls back to 0. With duplicate items,
        // the first match wins.
        val selectedIndex = items.indexOf(selection).takeIf { it >= 0 } ?: 0
        // Animating a float rather than an int lets the highlight pass through positions between
        // tabs. For example, moving from 0 to 2 passes through values such as 1.4.
        val animatedSelectedIndex by animateFloatAsState(
            targetValue = selectedIndex.toFloat(),
        )

        val color = LocalFContext.current.color
        Row(
            modifier = modifier
                .height(IntrinsicSize.Max)
                .drawBehind {
                    val colorToActivate = selectedFContext.color
                    with(density) {

                        drawRoundRect(
                            color = color,
                            size = size,
                            cornerRadius = CornerRadius(cornerRadius.toPx()),
                        )

                        // Selection indicator moves between the measured bounds of neighbouring tabs
                        val animated = animatedSelectedIndex

                        // For animated = 1.25, fromIndex is 1, toIndex is 2 and the blend fraction
                        // is 0.25, so the highlight sits a quarter of the way from tab 1's bounds
                        // to tab 2's.
                        val fromIndex = floor(animated)
                            .toInt()
                        val toIndex = ceil(animated)
                            .toInt()

                        // An index outside the list, such as after items shrink mid-animation,
                        // skips only the highlight. The background has already been drawn.
                        val fromRect = childrenPositions.getOrNull(fromIndex)?.value
                            ?: return@drawBehind

                        val rect =
                            if (fromIndex == toIndex) {
                                fromRect
                            } else {
                                val toRect = childrenPositions.getOrNull(toIndex)?.value
                                    ?: return@drawBehind
                                lerp(fromRect, toRect, animated - fromIndex)
                            }

                        // The bounds are measured inside the Row's padding(itemMargin), but
                        // drawBehind draws in the unpadded space, so the rect is shifted by the
                        // margin.
                        drawRoundRect(
                            color = colorToActivate,
                            topLeft = rect.topLeft + Offset(itemMargin.toPx(), itemMargin.toPx()),
                            size = rect.size,
                            cornerRadius = CornerRadius(itemCornerRadius.toPx()),
                        )
                    }
                }
                .padding(itemMargin),
            horizontalArrangement = horizontalArrangement,
            verticalAlignment = Alignment.Top,
        ) {

            val itemShape = RoundedCornerShape(itemCornerRadius)

            items.forEachIndexed { index, element ->
                val isSelected = index == selectedIndex
                // The selected tab gets a null handler, so clicking it does nothing. For every
                // other tab, the wrapper captures its own element.
                val onClickForItem = onClick
                    .takeIf { !isSelected }
                    ?.let { onClickNotNull ->
                        remember(onClickNotNull, element) {
                            { onClickNotNull(element) }
                        }
                    }
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .clip(shape = itemShape)
                        .clickableOption(onClickForItem)
                        .onGloballyPositioned { coordinates ->
                            childrenPositions[index].value = coordinates.boundsInParent()
                        }
                        .padding(itemPaddingValues),
                    contentAlignment = Alignment.TopStart,
                    propagateMinConstraints = true,
                ) {
                    // Only the selected tab sees the activated context. The other tabs keep the
                    // container-overlay context.
                    val elementFContext = if (isSelected) selectedFContext else LocalFContext.current
                    CompositionLocalProvider(
                        LocalFContext provides elementFContext,
                    ) {
                        element.item()
                    }
                }
            }
        }
    }
}
