/*
 * Turns a hue, a brightness, generation config and system seed palettes into five tonal palettes
 * and a Material3 ColorScheme painted from them, cached per composition. createCached remembers
 * the result under all four inputs. Inside it, generatePalettes first picks each palette's hue and
 * chroma, and createColorScheme then reads fixed tones from those palettes for each colour role.
 * The steps must run in that order, because the scheme is derived only from the palettes and the
 * brightness they carry.
 */
package org.melvovio.commons.app.projector.utils.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import org.melvovio.commons.app.model.theme.ThemeBrightness
import org.melvovio.commons.app.model.theme.color.Degrees
import org.melvovio.commons.app.model.theme.color.Tone
import org.melvovio.commons.app.model.theme.palette.Palettes
import org.melvovio.commons.app.model.theme.palette.PalettesGenerateConfig
import org.melvovio.commons.app.model.theme.palette.SystemPalettes
import org.melvovio.commons.app.model.theme.palette.TonalPalette
import org.melvovio.commons.app.projector.fractal.utils.Importance
import org.melvovio.commons.app.projector.fractal.utils.Mood

/**
 * The palettes for one brightness and the Material3 colour scheme painted from the same palettes.
 */
class PalettesWithColorScheme private constructor(
    val palettes: Palettes,
    val colorScheme: ColorScheme,
) {

    /**
     * The constructor is private, so createCached is the only way to get an instance, and its
     * palettes and scheme come from the same generation.
     */
    companion object {

        /**
         * Remembered under all its inputs, so recomposition gets the same object until one changes.
         */
        @Composable
        fun createCached(
            hue: Degrees,
            brightness: ThemeBrightness,
            config: PalettesGenerateConfig,
            seed: SystemPalettes,
        ): PalettesWithColorScheme = remember(
            hue,
            brightness,
            config,
            seed,
        ) {
            val palettes = generatePalettes(
                hue = hue,
                brightness = brightness,
                config = config,
                seed = seed,
            )
            // remember compares its keys by equals, so a new but equal config or seed reuses the
            // cached instance.
            PalettesWithColorScheme(
                palettes = palettes,
                colorScheme = createColorScheme(palettes = palettes),
            )
        }

        /**
         * The seed's hues win; where it gives none, the primary hue is hue and the others turn
         * from the primary one as config says. Each palette's chroma is set by the saturation of
         * the mood that paints with it.
         */
        private fun generatePalettes(
            hue: Degrees,
            brightness: ThemeBrightness,
            config: PalettesGenerateConfig,
            seed: SystemPalettes,
        ): Palettes {
            // A local helper, so each palette takes its chroma from config through the saturation
            // of the mood that paints with it, and callers vary only the hue.
            fun palette(
                hue: Degrees,
                mood: Mood,
            ) = TonalPalette(
                hue = hue,
                chroma = mood.saturation.getChroma(config = config),
            )
            // A seed primary hue overrides the given hue, and the neutral palette below takes this
            // same resulting hue.
            val primaryHue = seed.primary ?: hue
            // Secondary and tertiary hues are shifted from primaryHue, not from hue, so a seed
            // primary moves them too. For example, a seed primary of 200 with secondaryHueShift 30
            // gives a secondary hue of 200 plus 30 by Degrees addition. The error palette ignores
            // both the seed and hue and uses config.errorHue.
            return Palettes(
                brightness = brightness,
                primary = palette(
                    hue = primaryHue,
                    mood = Mood.Active(importance = Importance.Primary),
                ),
                secondary = palette(
                    hue = seed.secondary ?: (primaryHue + config.secondaryHueShift),
                    mood = Mood.Active(importance = Importance.Secondary),
                ),
                tertiary = palette(
                    hue = seed.tertiary ?: (primaryHue + config.tertiaryHueShift),
                    mood = Mood.Active(importance = Importance.Tertiary),
                ),
                neutral = palette(
                    hue = primaryHue,
                    mood = Mood.Neutral,
                ),
                error = palette(
                    hue = config.errorHue,
                    mood = Mood.Error,
                ),
            )
        }

        /**
         * Maps each colour role to one tone of one palette. Brightness comes from the palettes
         * receiver, so the scheme follows the palettes' own brightness rather than a separate
         * argument.
         */
        private fun createColorScheme(
            palettes: Palettes,
        ): ColorScheme = with(palettes) {
            // Material's usual tones for each role: the first for light themes, the second for dark.
            fun TonalPalette.at(
                light: Int,
                dark: Int,
            ): Color = get(
                tone = Tone.create(
                    value = when (brightness) {
                        // For example, primary.at(40, 80) reads tone 40 of the primary palette in
                        // a light theme and tone 80 in a dark one.
                        ThemeBrightness.Light -> light
                        ThemeBrightness.Dark -> dark
                    }.toDouble(),
                ),
            )
            // The base only picks the light or dark defaults; every role is replaced below.
            val base = when (brightness) {
                ThemeBrightness.Light -> lightColorScheme()
                ThemeBrightness.Dark -> darkColorScheme()
            }
            // Fixed roles such as primaryFixed pass the same tone twice, so they read the same
            // tone in light and dark themes. scrim reads tone 0 in both.
            base.copy(
                primary = primary.at(40, 80),
                onPrimary = primary.at(100, 20),
                primaryContainer = primary.at(90, 30),
                onPrimaryContainer = primary.at(10, 90),
                inversePrimary = primary.at(80, 40),
                secondary = secondary.at(40, 80),
                onSecondary = secondary.at(100, 20),
                secondaryContainer = secondary.at(90, 30),
                onSecondaryContainer = secondary.at(10, 90),
                tertiary = tertiary.at(40, 80),
                onTertiary = tertiary.at(100, 20),
                tertiaryContainer = tertiary.at(90, 30),
                onTertiaryContainer = tertiary.at(10, 90),
                background = neutral.at(98, 6),
                onBackground = neutral.at(10, 90),
                surface = neutral.at(98, 6),
                onSurface = neutral.at(10, 90),
                surfaceVariant = neutral.at(90, 30),
                onSurfaceVariant = neutral.at(30, 80),
                surfaceTint = primary.at(40, 80),
                inverseSurface = neutral.at(20, 90),
                inverseOnSurface = neutral.at(95, 20),
                error = error.at(40, 80),
                onError = error.at(100, 20),
                errorContainer = error.at(90, 30),
                onErrorContainer = error.at(10, 90),
                outline = neutral.at(50, 60),
                outlineVariant = neutral.at(80, 30),
                scrim = neutral.at(0, 0),
                surfaceBright = neutral.at(98, 24),
                surfaceDim = neutral.at(87, 6),
                surfaceContainer = neutral.at(94, 12),
                surfaceContainerHigh = neutral.at(92, 17),
                surfaceContainerHighest = neutral.at(90, 22),
                surfaceContainerLow = neutral.at(96, 10),
                surfaceContainerLowest = neutral.at(100, 4),
                primaryFixed = primary.at(90, 90),
                primaryFixedDim = primary.at(80, 80),
                onPrimaryFixed = primary.at(10, 10),
                onPrimaryFixedVariant = primary.at(30, 30),
                secondaryFixed = secondary.at(90, 90),
                secondaryFixedDim = secondary.at(80, 80),
                onSecondaryFixed = secondary.at(10, 10),
                onSecondaryFixedVariant = secondary.at(30, 30),
                tertiaryFixed = tertiary.at(90, 90),
                tertiaryFixedDim = tertiary.at(80, 80),
                onTertiaryFixed = tertiary.at(10, 10),
                onTertiaryFixedVariant = tertiary.at(30, 30),
            )
        }
    }
}
