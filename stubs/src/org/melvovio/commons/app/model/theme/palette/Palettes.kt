// Stands in for the maker's model library (org.melvovio.commons.app.model), which no registry serves.
package org.melvovio.commons.app.model.theme.palette

import org.melvovio.commons.app.model.theme.ThemeBrightness

/**
 * The tonal palettes of a theme, generated for one brightness.
 */
data class Palettes(
    val brightness: ThemeBrightness,
    val primary: TonalPalette,
    val secondary: TonalPalette,
    val tertiary: TonalPalette,
    val neutral: TonalPalette,
    val error: TonalPalette,
)
