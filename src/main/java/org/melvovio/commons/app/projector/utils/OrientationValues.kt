/*
 * Holds one value per axis and lets callers build, read, transform and pair such values without
 * branching on orientation themselves. Each builder calls its lambda for horizontal first, then
 * vertical, and returns a new instance.
 */
package org.melvovio.commons.app.projector.utils

data class OrientationValues<T>(
    val horizontal: T,
    val vertical: T,
) {

    companion object {

        inline fun <T> create(createValue: (orientation: Orientation) -> T): OrientationValues<T> = OrientationValues(
            horizontal = createValue(Orientation.Horizontal),
            vertical = createValue(Orientation.Vertical),
        )
    }

    /**
     * The when has no else branch, so it compiles only while Orientation has exactly these two
     * cases.
     */
    fun get(orientation: Orientation): T = when (orientation) {
        Orientation.Horizontal -> horizontal
        Orientation.Vertical -> vertical
    }

    inline fun <R> map(
        transform: (orientation: Orientation, value: T) -> R
    ): OrientationValues<R> = OrientationValues(
        horizontal = transform(Orientation.Horizontal, horizontal),
        vertical = transform(Orientation.Vertical, vertical),
    )

    /**
     * Delegates to the two-argument map and ignores the orientation.
     */
    inline fun <R> map(
        transform: (value: T) -> R
    ): OrientationValues<R> = map { _, value -> transform(value) }

    /**
     * Pairs axis with axis: this horizontal with other's horizontal, this vertical with other's
     * vertical.
     */
    inline fun <O, R> combineWith(
        other: OrientationValues<out O>,
        combine: (orientation: Orientation, thisValue: T, otherValue: O) -> R,
    ): OrientationValues<R> = OrientationValues(
        horizontal = combine(Orientation.Horizontal, horizontal, other.horizontal),
        vertical = combine(Orientation.Vertical, vertical, other.vertical),
    )

    inline fun <O, R> combineWith(
        other: OrientationValues<out O>,
        combine: (thisValue: T, otherValue: O) -> R,
    ): OrientationValues<R> = combineWith(
        other = other,
        combine = { _, thisValue, otherValue -> combine(thisValue, otherValue) },
    )

}
