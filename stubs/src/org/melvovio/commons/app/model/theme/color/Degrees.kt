// Stands in for the maker's model library (org.melvovio.commons.app.model), which no registry serves.
package org.melvovio.commons.app.model.theme.color

/**
 * A hue angle. Any value counts; it is read modulo 360 where a colour is made from it.
 */
@JvmInline
value class Degrees(
    val value: Double,
) {

    operator fun plus(
        other: Degrees,
    ): Degrees = Degrees(
        value = value + other.value,
    )
}
