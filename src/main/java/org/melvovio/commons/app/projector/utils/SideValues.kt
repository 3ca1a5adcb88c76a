/*
 * Holds one value per Side. create fills it by running a lambda on each side, and map and
 * combineWith build new sets entry by entry, with overloads that either pass or omit the side.
 */
package org.melvovio.commons.app.projector.utils

data class SideValues<T>(
    val start: T,
    val top: T,
    val end: T,
    val bottom: T,
) {

    fun get(side: Side): T = when (side) {
        Side.Start -> start
        Side.Top -> top
        Side.End -> end
        Side.Bottom -> bottom
    }

    inline fun <R> map(
        crossinline transform: (side: Side, value: T) -> R,
    ): SideValues<R> = SideValues(
        start = transform(Side.Start, this.start),
        top = transform(Side.Top, this.top),
        end = transform(Side.End, this.end),
        bottom = transform(Side.Bottom, this.bottom),
    )

    /**
     * Calls the side-aware map and ignores the side, so map { it * 2 } on (1, 2, 3, 4) gives (2,
     * 4, 6, 8).
     */
    inline fun <R> map(
        crossinline transform: (value: T) -> R,
    ): SideValues<R> = map { _: Side, value: T -> transform(value) }

    /**
     * Pairs the entries on the same side; out O lets other hold values of any subtype of O.
     */
    inline fun <O, R> combineWith(
        other: SideValues<out O>,
        crossinline combine: (side: Side, value: T, other: O) -> R,
    ): SideValues<R> = SideValues(
        start = combine(Side.Start, this.start, other.start),
        top = combine(Side.Top, this.top, other.top),
        end = combine(Side.End, this.end, other.end),
        bottom = combine(Side.Bottom, this.bottom, other.bottom),
    )

    inline fun <O, R> combineWith(
        other: SideValues<out O>,
        crossinline combine: (value: T, other: O) -> R,
    ): SideValues<R> = combineWith(other) { _: Side, value: T, otherValue: O ->
        combine(value, otherValue)
    }

    companion object {

        /**
         * Sides are evaluated in the order Start, Top, End, Bottom, which matters if createValue
         * has side effects.
         */
        inline fun <T> create(
            crossinline createValue: Side.() -> T,
        ): SideValues<T> = SideValues(
            start = Side.Start.createValue(),
            top = Side.Top.createValue(),
            end = Side.End.createValue(),
            bottom = Side.Bottom.createValue(),
        )
    }
}
