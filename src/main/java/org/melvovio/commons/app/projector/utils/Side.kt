/*
 * The four sides of a rectangle, with orientation and opposite derived through fold so that every
 * side must be handled.
 */
package org.melvovio.commons.app.projector.utils

enum class Side {

    Start,
    Top,
    End,
    Bottom,
    ;

    companion object
}

val Side.orientation: Orientation
    get() = fold(
        ifStart = { Orientation.Horizontal },
        ifTop = { Orientation.Vertical },
        ifEnd = { Orientation.Horizontal },
        ifBottom = { Orientation.Vertical },
    )

/**
 * Opposite is its own inverse, so Top.opposite.opposite is Top again.
 */
val Side.opposite: Side
    get() = fold(
        ifStart = { Side.End },
        ifTop = { Side.Bottom },
        ifEnd = { Side.Start },
        ifBottom = { Side.Top },
    )
