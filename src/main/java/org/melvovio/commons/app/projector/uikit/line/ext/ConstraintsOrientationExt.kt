/*
 * Extension helpers that let line layouts read, clamp, offset and build Compose Constraints in
 * along/across terms instead of width/height. An Orientation passed as a context parameter picks
 * the axis: Horizontal maps along to width, and Vertical maps along to height. Direction-based
 * members first resolve the direction to a concrete Orientation through withDirection, then
 * delegate to the orientation-based overloads. Unbounded maxima are read as null and turned back
 * into Constraints.Infinity when constraints are rebuilt, so reads and copy round-trip.
 */
package org.melvovio.commons.app.projector.uikit.line.ext

import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth
import androidx.compose.ui.unit.offset
import org.melvovio.commons.app.projector.utils.Direction
import org.melvovio.commons.app.projector.utils.Orientation
import org.melvovio.commons.app.projector.utils.withDirection

// Null when the constraint is unbounded in the given orientation
internal fun Constraints.max(orientation: Orientation): Int? = when (orientation) {
    // takeIf on hasBoundedWidth turns an Infinity maxWidth into null, so callers must handle the
    // unbounded case themselves.
    Orientation.Horizontal -> maxWidth.takeIf { hasBoundedWidth }
    Orientation.Vertical -> maxHeight.takeIf { hasBoundedHeight }
}

context(orientation: Orientation)
internal fun Constraints.max(
    direction: Direction,
): Int? = max(
    orientation = orientation.withDirection(direction),
)

context(orientation: Orientation)
internal val Constraints.maxAlong: Int?
    get() = max(
        direction = Direction.Along,
    )

context(orientation: Orientation)
internal val Constraints.maxAcross: Int?
    get() = max(
        direction = Direction.Across,
    )


/**
 * Unlike max, the minimum has no unbounded case here and is returned as a plain Int.
 */
internal fun Constraints.min(
    orientation: Orientation,
): Int = when (orientation) {
    Orientation.Horizontal -> minWidth
    Orientation.Vertical -> minHeight
}

context(orientation: Orientation)
internal fun Constraints.min(
    direction: Direction,
): Int = min(
    orientation = orientation.withDirection(direction),
)

context(orientation: Orientation)
internal val Constraints.minAlong: Int
    get() = min(
        direction = Direction.Along,
    )

context(orientation: Orientation)
internal val Constraints.minAcross: Int
    get() = min(
        direction = Direction.Across,
    )

context(orientation: Orientation)
/**
 * Clamps one value into the bounds of the axis that direction resolves to; for a resolved
 * Horizontal axis with minWidth 100 and maxWidth 300, value 500 gives 300 and value 20 gives 100.
 */
internal fun Constraints.constrain(
    direction: Direction,
    value: Int,
): Int = when (orientation.withDirection(direction)) {
    Orientation.Horizontal -> constrainWidth(width = value)
    Orientation.Vertical -> constrainHeight(height = value)
}

context(orientation: Orientation)
internal fun Constraints.constrainAcross(
    across: Int,
): Int = constrain(
    direction = Direction.Across,
    value = across,
)

context(orientation: Orientation)
internal fun Constraints.constrainAlong(
    along: Int,
): Int = constrain(
    direction = Direction.Along,
    value = along,
)

context(orientation: Orientation)
/**
 * Clamps both components at once and places them in width/height order; Vertical with along 400,
 * across 50, maxHeight 300 and minWidth 80 yields IntSize(80, 300).
 */
internal fun Constraints.constrain(
    along: Int,
    across: Int,
): IntSize = when (orientation) {
    Orientation.Horizontal -> IntSize(
        width = constrainWidth(
            width = along,
        ),
        height = constrainHeight(
            height = across,
        ),
    )

    Orientation.Vertical -> IntSize(
        width = constrainWidth(
            width = across,
        ),
        height = constrainHeight(
            height = along,
        ),
    )
}

context(orientation: Orientation)
/**
 * Shifts each axis's bounds through Compose's offset, so negative values shrink the space; along =
 * -16 under Horizontal lowers the width bounds by 16, with the minimum kept at or above zero.
 */
fun Constraints.offset(
    along: Int = 0,
    across: Int = 0,
): Constraints = when (orientation) {
    Orientation.Horizontal -> offset(
        horizontal = along,
        vertical = across,
    )

    Orientation.Vertical -> offset(
        horizontal = across,
        vertical = along,
    )
}

/**
 * Dropping the minimum lets a child be measured smaller than the parent's minimum on that axis,
 * while the maximum is kept.
 */
internal fun Constraints.withoutMin(
    orientation: Orientation,
): Constraints = when (orientation) {
    Orientation.Horizontal -> copy(minWidth = 0)
    Orientation.Vertical -> copy(minHeight = 0)
}

context(orientation: Orientation)
internal fun Constraints.withoutMin(
    direction: Direction,
): Constraints = withoutMin(
    orientation = orientation.withDirection(direction),
)

context(orientation: Orientation)
internal fun Constraints.withoutMinAlong(): Constraints = withoutMin(
    direction = Direction.Along,
)

context(orientation: Orientation)
internal fun Constraints.withoutMinAcross(): Constraints = withoutMin(
    direction = Direction.Across,
)

/**
 * Int.MAX_VALUE equals Constraints.Infinity, so max() for this axis returns null afterwards.
 */
internal fun Constraints.withoutMax(
    orientation: Orientation,
): Constraints = when (orientation) {
    Orientation.Horizontal -> copy(maxWidth = Int.MAX_VALUE)
    Orientation.Vertical -> copy(maxHeight = Int.MAX_VALUE)
}

context(orientation: Orientation)
internal fun Constraints.withoutMax(
    direction: Direction,
): Constraints = withoutMax(
    orientation = orientation.withDirection(direction),
)

context(orientation: Orientation)
internal fun Constraints.withoutMaxAlong(): Constraints = withoutMax(
    direction = Direction.Along,
)

context(orientation: Orientation)
internal fun Constraints.withoutMaxAcross(): Constraints = withoutMax(
    direction = Direction.Across,
)

context(orientation: Orientation)
/**
 * Tight constraints where along and across become exact sizes; under Horizontal, fixed(along =
 * 120, across = 40) is 120 wide and 40 high.
 */
internal fun Constraints.Companion.fixed(
    along: Int,
    across: Int,
): Constraints = when (orientation) {
    Orientation.Horizontal -> Constraints.fixed(
        width = along,
        height = across,
    )

    Orientation.Vertical -> Constraints.fixed(
        width = across,
        height = along,
    )
}

context(orientation: Orientation)
/**
 * Defaults come from the current bounds through the context orientation, so only the named sides
 * change, and a null maxAlong default keeps an unbounded side unbounded.
 */
internal fun Constraints.copy(
    minAlong: Int = this.minAlong,
    maxAlong: Int? = this.maxAlong,
    minAcross: Int = this.minAcross,
    maxAcross: Int? = this.maxAcross,
): Constraints = Constraints(
    orientation = orientation,
    minAlong = minAlong,
    maxAlong = maxAlong,
    minAcross = minAcross,
    maxAcross = maxAcross,
)

/**
 * Axis-based counterpart of the Compose Constraints constructor in which null maxima become
 * Constraints.Infinity; Vertical with minAlong 10 and maxAcross 200 gives minHeight 10, unbounded
 * maxHeight, minWidth 0 and maxWidth 200.
 */
internal fun Constraints(
    orientation: Orientation,
    minAlong: Int = 0,
    maxAlong: Int? = null,
    minAcross: Int = 0,
    maxAcross: Int? = null,
): Constraints = when (orientation) {
    Orientation.Horizontal -> Constraints(
        minWidth = minAlong,
        maxWidth = maxAlong ?: Constraints.Infinity,
        minHeight = minAcross,
        maxHeight = maxAcross ?: Constraints.Infinity,
    )

    Orientation.Vertical -> Constraints(
        minWidth = minAcross,
        maxWidth = maxAcross ?: Constraints.Infinity,
        minHeight = minAlong,
        maxHeight = maxAlong ?: Constraints.Infinity,
    )
}
