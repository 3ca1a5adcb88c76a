/*
 * Builds one base FContext per ThemeBrightness from palettes generated at 250 degrees and checks
 * the colours it derives. The light base must be bright and the dark base must be near black. Each
 * base and its container overlay must differ by a contrast ratio above 1.15. Content overlays must
 * reach a contrast of 4.5 on each surface, and also when stacked on content. Each mood applied to
 * the light container must yield a distinct colour: Neutral must be nearly grey, and every other
 * mood must be clearly chromatic.
 */
package org.melvovio.commons.app.projector.fractal.context

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.test.junit4.createComposeRule
import com.materialkolor.hct.Hct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.melvovio.commons.app.model.theme.ThemeBrightness
import org.melvovio.commons.app.model.theme.color.Degrees
import org.melvovio.commons.app.model.theme.palette.PalettesGenerateConfig
import org.melvovio.commons.app.model.theme.palette.SystemPalettes
import org.melvovio.commons.app.projector.fractal.utils.Importance
import org.melvovio.commons.app.projector.fractal.utils.Mood
import org.melvovio.commons.app.projector.utils.theme.PalettesWithColorScheme

class FContextTest {

    @get:Rule
    val rule = createComposeRule()

    /**
     * Palettes and bases are built inside setContent, so the map is empty until composition runs;
     * waitForIdle makes sure it is filled before returning.
     */
    private fun bases(): Map<ThemeBrightness, FContext> {
        val bases = mutableMapOf<ThemeBrightness, FContext>()
        rule.setContent {
            ThemeBrightness.entries.forEach {
                val palettes = PalettesWithColorScheme.createCached(
                    Degrees(250.0), it, PalettesGenerateConfig.default, SystemPalettes(),
                ).palettes
                bases[it] = FContext.createBase(palettes)
            }
        }
        rule.waitForIdle()
        return bases
    }

    /**
     * WCAG contrast ratio from relative luminance: white against black gives (1 + 0.05) / (0 +
     * 0.05) = 21, and equal colours give 1.
     */
    private fun contrast(a: Color, b: Color): Float {
        // Sorting puts the darker luminance first, so the ratio is at least 1 whatever the
        // argument order.
        val (dim, bright) = listOf(a.luminance(), b.luminance()).sorted()
        return (bright + 0.05f) / (dim + 0.05f)
    }

    @Test
    fun baseToneFollowsBrightness() {
        val bases = bases()
        // Relative luminance lies between 0 and 1, so these bounds require a light surface above
        // 0.6 and a dark one below 0.05.
        assertTrue(bases.getValue(ThemeBrightness.Light).color.luminance() > 0.6f)
        assertTrue(bases.getValue(ThemeBrightness.Dark).color.luminance() < 0.05f)
    }

    @Test
    fun overlaysGiveDistinctContainersAndReadableContent() {
        bases().values.forEach { base ->
            val container = base.containerOverlay()
            assertNotEquals(base.color, container.color)
            // Containers must stand apart from the surface they sit on, not only differ by a bit.
            assertTrue(contrast(base.color, container.color) > 1.15f)
            // 4.5 is the WCAG AA threshold for normal text, required on both the base and the
            // container.
            listOf(base, container).forEach { surface ->
                assertTrue(contrast(surface.color, surface.contentOverlay().color) >= 4.5f)
            }
            val content = container.contentOverlay()
            // Content stacked on content must also stay readable.
            assertTrue(contrast(content.color, content.contentOverlay().color) >= 4.5f)
        }
    }

    @Test
    fun eachMoodPaintsWithItsOwnPalette() {
        // All moods are compared on the light container, so only the mood changes between colours.
        val base = bases().getValue(ThemeBrightness.Light).containerOverlay()
        // Neutral comes first, then Error, then one Active mood per Importance; the chroma checks
        // below rely on this order.
        val moods = listOf(Mood.Neutral, Mood.Error) + Importance.entries.map { Mood.Active(it) }
        val colors = moods.map { base.copy(mood = it).color }
        // A set smaller than the list would mean two moods share a colour.
        assertEquals(moods.size, colors.toSet().size)
        // HCT chroma from materialkolor measures how colourful each result is.
        val chromas = colors.map { Hct.fromInt(it.toArgb()).chroma }
        // Neutral must be nearly grey (chroma below 10), and every other mood must exceed 20.
        assertTrue(chromas[0] < 10.0)
        assertTrue(chromas.drop(1).all { it > 20.0 })
    }
}
