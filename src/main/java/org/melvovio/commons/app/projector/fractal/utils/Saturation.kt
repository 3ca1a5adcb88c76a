package org.melvovio.commons.app.projector.fractal.utils

import org.melvovio.commons.app.model.theme.palette.PalettesGenerateConfig

/**
 * How colourful the palette a mood paints with is: it sets that palette's chroma.
 */
enum class Saturation {

    Neutral,
    Active;

    fun getChroma(
        config: PalettesGenerateConfig,
    ): Double = when (this) {
        Neutral -> config.neutralChroma
        Active -> config.activeChroma
    }
}
