package org.melvovio.commons.app.projector.fractal.table

import org.melvovio.commons.app.projector.fractal.utils.ShapeCorners
import org.melvovio.commons.app.projector.utils.Orientation

/**
 * The corners of a cell standing first and/or last along [orientation] in a table with these
 * corners: a cell corner is opened where it lies on an opened corner of the table. A table
 * without corners opens none.
 */
internal fun ShapeCorners.Provider?.getCellCorners(
    orientation: Orientation,
    isFirst: Boolean,
    isLast: Boolean,
): ShapeCorners {
    val table = this?.getTableCorners()
    // Every cell reaches both edges across the table, but only the first and the last reach its
    // ends along it
    val start = orientation == Orientation.Vertical || isFirst
    val end = orientation == Orientation.Vertical || isLast
    val top = orientation == Orientation.Horizontal || isFirst
    val bottom = orientation == Orientation.Horizontal || isLast
    return ShapeCorners(
        startTopIsOpened = table?.startTopIsOpened == true && start && top,
        endTopIsOpened = table?.endTopIsOpened == true && end && top,
        startBottomIsOpened = table?.startBottomIsOpened == true && start && bottom,
        endBottomIsOpened = table?.endBottomIsOpened == true && end && bottom,
    )
}
