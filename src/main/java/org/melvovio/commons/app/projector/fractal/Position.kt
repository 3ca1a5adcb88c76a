/*
 * Wraps a Float coordinate in an inline class so positions can be compared and combined apart from
 * raw floats; each operation returns a new Position.
 */
package org.melvovio.commons.app.projector.fractal

@JvmInline
internal value class Position(val position: Float) : Comparable<Position> {

    /**
     * Float.compareTo gives a total order, so NaN sorts above every value and -0f sorts below 0f.
     */
    override fun compareTo(
        other: Position,
    ): Int = position.compareTo(other.position)

    fun transform(
        block: (Float) -> Float,
    ): Position = block(position)
        .let(::Position)

    fun combine(
        other: Position,
        block: (Float, Float) -> Float,
    ): Position = block(position, other.position)
        .let(::Position)

    operator fun plus(
        other: Position,
    ): Position = position
        .plus(other.position)
        .let(::Position)

    operator fun minus(
        other: Position,
    ): Position = position
        .minus(other.position)
        .let(::Position)

    /**
     * Number operands go through toFloat, so Position(1f) + 0.5 yields Position(1.5f).
     */
    operator fun plus(
        other: Number,
    ): Position = position
        .plus(other.toFloat())
        .let(::Position)

    operator fun minus(
        other: Number,
    ): Position = position
        .minus(other.toFloat())
        .let(::Position)
}
