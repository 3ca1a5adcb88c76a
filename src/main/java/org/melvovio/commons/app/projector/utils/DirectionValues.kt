package org.melvovio.commons.app.projector.utils

/**
 * Wrapper around values, depend on direction
 */
data class DirectionValues<out T>(
    val along: T,
    val across: T,
) {

    /**
     * @return value, associated with [direction]
     */
    fun get(
        direction: Direction,
    ): T = when (direction) {
        Direction.Along -> along
        Direction.Across -> across
    }

    /**
     * @param transform transform function
     * @return [DirectionValues] with [transform]-ed
     * values for each direction
     */
    inline fun <R> map(
        transform: (direction: Direction, T) -> R,
    ): DirectionValues<R> = DirectionValues(
        along = transform(Direction.Along, along),
        across = transform(Direction.Across, across),
    )

    /**
     * @param transform transform function
     * @return [DirectionValues] with [transform]-ed
     * values for each direction
     */
    inline fun <R> map(
        transform: (T) -> R,
    ): DirectionValues<R> = DirectionValues(
        along = transform(along),
        across = transform(across),
    )

    /**
     * Fields are paired by direction: along only with along, across only with across. The combine
     * call for Along runs before the one for Across.
     */
    inline fun <O, R> combineWith(
        other: DirectionValues<O>,
        combine: (direction: Direction, T, O) -> R,
    ): DirectionValues<R> = DirectionValues(
        along = combine(Direction.Along, along, other.along),
        across = combine(Direction.Across, across, other.across),
    )

    /**
     * Same pairing as above when combine does not need the direction.
     */
    inline fun <O, R> combineWith(
        other: DirectionValues<O>,
        combine: (T, O) -> R,
    ): DirectionValues<R> = DirectionValues(
        along = combine(this.along, other.along),
        across = combine(this.across, other.across),
    )

    /**
     * createValue is called exactly twice, for Along first and then for Across, so any side
     * effects happen in that order.
     */
    companion object {

        /**
         * Create value of type [T] for each direction using [createValue]
         */
        inline fun <T> create(createValue: (Direction) -> T): DirectionValues<T> = DirectionValues(
            along = createValue(Direction.Along),
            across = createValue(Direction.Across),
        )
    }
}
