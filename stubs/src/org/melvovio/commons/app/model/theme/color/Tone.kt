// Stands in for the maker's model library (org.melvovio.commons.app.model), which no registry serves.
package org.melvovio.commons.app.model.theme.color

/**
 * A lightness from 0 (black) to 100 (white), as HCT measures it.
 */
@JvmInline
value class Tone private constructor(
    val value: Double,
) {

    companion object {

        // Values past either end are held at that end.
        fun create(
            value: Double,
        ): Tone = Tone(
            value = value.coerceIn(0.0, 100.0),
        )
    }
}
