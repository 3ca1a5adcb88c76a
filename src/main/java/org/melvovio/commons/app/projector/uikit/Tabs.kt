/*
 * Lays out a generic row of tabs in a SubcomposeLayout and draws a sliding indicator behind the
 * selected one. Each item is subcomposed into a clickable box, measured against the width still
 * left, and positioned by the horizontal arrangement. The selected item's index is animated as a
 * float. During layout that float is split into two neighbouring tabs and a fraction, and the
 * indicator's position and width are blended between them. The indicator is placed before the
 * tabs, so it is drawn beneath them. createShape supplies the container and indicator shapes.
 */
package org.melvovio.commons.app.projector.uikit

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.offset
import androidx.compose.ui.util.lerp
import org.melvovio.commons.app.projector.uikit.utils.Dimens

/**
 * Items serve as subcompose slot ids and are compared to selected with ==. The callback fires only
 * from unselected tabs. padding insets the container and also shrinks the indicator's corner
 * radius. A null cornerRadius gives pill shapes.
 */
@Composable
fun <T> Tabs(
    items: List<T>,
    selected: T,
    onSelectedChanged: (T) -> Unit,
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.SpaceAround,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    itemPaddingValues: PaddingValues = PaddingValues(Dimens.separation, Dimens.smallSeparation),
    indicatorColor: Color = MaterialTheme.colorScheme.primaryContainer,
    indicatorContentColor: Color = contentColorFor(indicatorColor),
    containerColor: Color = MaterialTheme.colorScheme.surfaceContainer,
    contentColor: Color = contentColorFor(containerColor),
    padding: Dp = 3.dp,
    cornerRadius: Dp? = null,
    item: @Composable BoxScope.(T) -> Unit,
) {
    val layoutDirection = LocalLayoutDirection.current
    val density = LocalDensity.current
    // The arrangement's fixed spacing is used twice: to shrink the width offered to later tabs and
    // to add the gaps to the total width.
    val itemsSeparationPx = with(density) { horizontalArrangement.spacing.roundToPx() }
    // Animates toward the selected index, so a jump from 0 to 2 passes through values such as 1.5.
    // This value sets the indicator's position between tabs.
    val selectedIndexWithOffset by animateFloatAsState(items.indexOf(selected).toFloat())
    // The indicator's radius is reduced by the container padding, so its corners stay concentric
    // with the container's inside that padding.
    val indicatorShape = createShape(
        cornerRadius = cornerRadius,
        shrinkage = padding,
    )
    // The background comes before padding in the chain, so it fills the whole area including the
    // padding.
    SubcomposeLayout(
        modifier = modifier
            .background(
                color = containerColor,
                shape = createShape(
                    cornerRadius = cornerRadius,
                    shrinkage = 0.dp,
                ),
            )
            .padding(padding),
    ) { constraints ->

        val measurables: List<Measurable> = items
            .map { tabItem: T ->
                subcompose(tabItem) {
                    val isSelected = tabItem == selected
                    Box(
                        modifier = run {
                            // The selected tab gets no click handler, so tapping it again never
                            // calls onSelectedChanged.
                            if (isSelected) {
                                Modifier
                            } else {
                                // Clipping before clickable keeps the press ripple inside the
                                // indicator shape.
                                Modifier
                                    .clip(indicatorShape)
                                    .clickable { onSelectedChanged(tabItem) }
                            }
                        }.padding(paddingValues = itemPaddingValues),
                        contentAlignment = Alignment.Center,
                    ) {
                        // Unselected tabs use the container's content color; the selected one uses
                        // the indicator's, so text contrasts with whatever sits behind it.
                        CompositionLocalProvider(
                            LocalTextStyle provides MaterialTheme.typography.titleMedium,
                            LocalContentColor provides if (isSelected) {
                                indicatorContentColor
                            } else {
                                contentColor
                            },
                        ) {
                            item(tabItem)
                        }
                    }
                }.first()
            }

        // Tabs are measured in order, each with maxWidth reduced by the earlier tabs and gaps.
        // With maxWidth 300, spacing 8 and a first tab 100 wide, the second gets 192. minWidth is
        // zeroed so tabs can be narrower than the parent's minimum.
        val tabs = measurables
            .fold(
                initial = emptyList<Placeable>() to constraints.copy(minWidth = 0),
            ) { (acc, constraints), measurable ->
                val placeable = measurable.measure(constraints)
                val nextConstraints = constraints.offset(
                    horizontal = -(placeable.width + itemsSeparationPx)
                )
                (acc + placeable) to nextConstraints
            }
            .first

        // Widths plus one gap between each pair, then fitted to the constraints. Tabs 80, 100 and
        // 90 with spacing 8 give 286. An empty list gives a negative sum that constrainWidth
        // raises to minWidth.
        val layoutWidth = tabs
            .sumOf { it.width }
            .plus(
                other = (items.size - 1) * itemsSeparationPx,
            )
            .let(constraints::constrainWidth)

        // Zero when there are no tabs, so layoutHeight falls back to minHeight.
        val tabsMaxHeight = tabs
            .maxOfOrNull { it.height }
            ?: 0

        val layoutHeight = tabsMaxHeight
            .let(constraints::constrainHeight)

        val xs = IntArray(size = tabs.size) { 0 }
            .also { xs: IntArray ->
                with(horizontalArrangement) {
                    // Fills xs with each tab's start x inside layoutWidth, honoring the layout
                    // direction.
                    density.arrange(
                        totalSize = layoutWidth,
                        sizes = tabs.map { it.width }.toIntArray(),
                        layoutDirection = layoutDirection,
                        outPositions = xs,
                    )
                }
            }

        // Each tab's vertical offset within layoutHeight, from its own height.
        val ys = tabs
            .map { tab ->
                verticalAlignment.align(
                    size = tab.height,
                    space = layoutHeight,
                )
            }

        // An empty list has no tab to put the indicator on
        if (tabs.isEmpty()) return@SubcomposeLayout layout(layoutWidth, layoutHeight) {}

        // The indicator is interpolated between the two tabs around the animated selection position
        val indexFrom = selectedIndexWithOffset
            .toInt()
            .coerceIn(
                range = 0..(items.lastIndex - 1).coerceAtLeast(0),
            )

        // Capped at the last index, so a single tab is both ends of the pair.
        val indexTo = (indexFrom + 1).coerceAtMost(items.lastIndex)
        // At the last of three tabs, indexFrom is 1 and fraction 1, so the indicator sits on tab 2;
        // an absent selection (-1) clamps to fraction 0, on the first tab.
        val fraction = (selectedIndexWithOffset - indexFrom).coerceIn(0f, 1f)

        // Starts at the topmost tab and is as tall as the tallest one. With fraction 0.5 between a
        // tab at x 0, width 80 and one at x 100, width 100, the rect is at x 50 with width 90.
        val indicatorRect = IntRect(
            offset = IntOffset(
                x = lerp(xs[indexFrom], xs[indexTo], fraction),
                y = ys.minOrNull() ?: 0,
            ),
            size = IntSize(
                width = lerp(tabs[indexFrom].width, tabs[indexTo].width, fraction),
                height = tabsMaxHeight,
            ),
        )

        // Subcomposed after the tabs under a fixed slot id. It is measured with fixed constraints,
        // so the box takes exactly the rect's size.
        val indicator = subcompose(
            slotId = "indicator",
            content = {
                Box(
                    modifier = Modifier.background(
                        color = indicatorColor,
                        shape = indicatorShape,
                    ),
                )
            },
        ).first().measure(
            constraints = Constraints.fixed(
                width = indicatorRect.width,
                height = indicatorRect.height,
            ),
        )

        layout(
            width = layoutWidth,
            height = layoutHeight,
        ) {
            // Placed first so the tabs draw over it.
            indicator.place(
                position = indicatorRect.topLeft,
            )
            tabs.forEachIndexed { index, placeable ->
                placeable.place(
                    x = xs[index],
                    y = ys[index],
                )
            }
        }
    }
}

/**
 * Subtracts shrinkage from the radius, so 12.dp with 3.dp padding gives 9.dp. A null radius yields
 * a fully rounded shape at 100 percent, whatever the shrinkage.
 */
private fun createShape(
    cornerRadius: Dp?,
    shrinkage: Dp,
): Shape = cornerRadius
    ?.minus(shrinkage)
    ?.run(::RoundedCornerShape)
    ?: RoundedCornerShape(percent = 100)
