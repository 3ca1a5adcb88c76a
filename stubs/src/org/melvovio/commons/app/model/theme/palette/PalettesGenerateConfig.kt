// Stands in for the maker's model library (org.melvovio.commons.app.model), which no registry serves.
package org.melvovio.commons.app.model.theme.palette

import org.melvovio.commons.app.model.theme.color.Degrees

/**
 * Shapes generated palettes: the chroma of neutral and of active palettes, how far the secondary
 * and tertiary hues turn from the primary one where no seed gives them, and the error hue.
 */
data class PalettesGenerateConfig(
    val neutralChroma: Double,
    val activeChroma: Double,
    val secondaryHueShift: Degrees,
    val tertiaryHueShift: Degrees,
    val errorHue: Degrees,
) {

    companion object {

        val default: PalettesGenerateConfig = PalettesGenerateConfig(
            neutralChroma = 6.0,
            activeChroma = 48.0,
            secondaryHueShift = Degrees(value = 30.0),
            tertiaryHueShift = Degrees(value = 60.0),
            errorHue = Degrees(value = 25.0),
        )
    }
}
