/*
 * Reads single sides of PaddingValues and builds new ones, either by replacing sides or by adding
 * two paddings side by side. The start, end, left and right readers take the direction from
 * LocalLayoutDirection, which makes them composable.
 */
package org.melvovio.commons.app.projector.utils

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp

/**
 * The same padding with the given sides replaced; start and end are read in the current layout
 * direction.
 */
@Composable
fun PaddingValues.copy(
    start: Dp = calculateStartPadding(LocalLayoutDirection.current),
    top: Dp = calculateTopPadding(),
    end: Dp = calculateEndPadding(LocalLayoutDirection.current),
    bottom: Dp = calculateBottomPadding(),
): PaddingValues = PaddingValues(
    start = start,
    top = top,
    end = end,
    bottom = bottom,
)

/**
 * Side by side sum of both paddings.
 */
@Composable
operator fun PaddingValues.plus(
    other: PaddingValues,
): PaddingValues = PaddingValues(
    start = start + other.start,
    top = top + other.top,
    end = end + other.end,
    bottom = bottom + other.bottom,
)

/**
 * Top and bottom need no layout direction, so these two can be read outside composition.
 */
val PaddingValues.top: Dp
    get() = calculateTopPadding()

val PaddingValues.bottom: Dp
    get() = calculateBottomPadding()

private val PaddingValues.start: Dp
    @Composable get() = calculateStartPadding(LocalLayoutDirection.current)

private val PaddingValues.end: Dp
    @Composable get() = calculateEndPadding(LocalLayoutDirection.current)

/**
 * Unlike start and end, left and right are fixed sides: in a right-to-left layout left is the end
 * padding.
 */
val PaddingValues.left: Dp
    @Composable get() = calculateLeftPadding(LocalLayoutDirection.current)

val PaddingValues.right: Dp
    @Composable get() = calculateRightPadding(LocalLayoutDirection.current)
