package org.melvovio.commons.app.projector.utils

import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection

// Mirrors the offset of the source alignment within the available space
private class OppositeAlignment(
    private val source: Alignment,
) : Alignment {

    override fun align(
        size: IntSize,
        space: IntSize,
        layoutDirection: LayoutDirection,
    ): IntOffset {
        val sourceOffset = source.align(
            size = size,
            space = space,
            layoutDirection = layoutDirection,
        )
        // Example: space 100, size 20, source offset 10 gives 70, so the start-side gap becomes
        // the end-side gap.
        val x = space.width - size.width - sourceOffset.x
        val y = space.height - size.height - sourceOffset.y
        return IntOffset(
            x = x,
            y = y,
        )
    }
}

/**
 * The alignment mirrored on both axes, e.g. TopStart gives BottomEnd and Center stays Center.
 */
val Alignment.opposite: Alignment
    get() = OppositeAlignment(source = this)
