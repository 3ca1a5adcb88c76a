/*
 * Tests AppProjector as the app root by observing what its three callbacks see.
 * createSystemPalettes, createProjector and content are each logged. One test composes a button
 * through the content lambda and clicks it. The other drives system brightness and padding through
 * snapshot state. After each change it checks the recorded palettes, the Material color scheme,
 * the content color and a sampled screen pixel. Together the tests pin down three things: the
 * projector is built once, and palettes follow brightness. A padding-only change recomposes the
 * content without rebuilding the theme.
 */
package org.melvovio.commons.app.projector.app

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.LocalSystemTheme
import androidx.compose.ui.SystemTheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.unit.dp
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.melvovio.commons.app.model.theme.ThemeBrightness
import org.melvovio.commons.app.model.theme.palette.Palettes
import org.junit.Rule
import org.junit.Test
import org.melvovio.commons.app.model.app.AppModel
import org.melvovio.commons.app.model.theme.color.Degrees
import org.melvovio.commons.app.model.theme.palette.SystemPalettes
import org.melvovio.commons.app.projector.fractal.SButton
import org.melvovio.commons.app.projector.fractal.context.FContext
import org.melvovio.commons.app.projector.fractal.context.LocalFContext
import org.melvovio.commons.app.projector.utils.TitleOrIcon
import org.melvovio.commons.kotlin.coroutines.ActionOrElse
import org.melvovio.commons.kotlin.coroutines.instant

class AppProjectorTest {

    @get:Rule
    val rule = createComposeRule()

    @Test
    fun buttonInAppRootRunsItsAction() {
        var clicks = 0
        val appProjector = AppProjector<String, Unit, String>(
            scope = CoroutineScope(Dispatchers.Unconfined),
            model = AppModel(model = "Go"),
            createSystemPalettes = { SystemPalettes() },
            fallbackHue = Degrees(250.0),
            createProjector = { _, model -> model },
            content = { _, palettes ->
                CompositionLocalProvider(LocalFContext provides FContext.createBase(palettes)) {
                    // Here this is the projector, which createProjector returns as the model
                    // string "Go", so the button's title is the text found on the next click.
                    SButton(
                        actionOrElseOrDisabled = ActionOrElse.instant { clicks++ },
                        titleOrIcon = TitleOrIcon.Title(this),
                    )
                }
            },
        )
        // The projector is built outside composition; only its Content runs inside setContent.
        rule.setContent { appProjector.Content(PaddingValues()) }
        rule.onNodeWithText("Go").performClick()
        // The counter is read only once the rule is idle, after the click has been handled.
        rule.runOnIdle { assertEquals(1, clicks) }
    }

    @OptIn(InternalComposeUiApi::class)
    @Test
    fun rootThemesAndPaintsBySystemBrightness() {
        // Both are snapshot state, so writing them later recomposes the root and the app inside
        // it.
        var dark by mutableStateOf(false)
        var pad by mutableStateOf(0)
        // builds counts createProjector calls, asked logs the brightness each createSystemPalettes
        // call was made for, and seen gains one entry every time content composes.
        var builds = 0
        val asked = mutableListOf<ThemeBrightness>()
        val seen = mutableListOf<Triple<Palettes, ColorScheme, Color>>()
        // Only the dark palette is given primary hue 120; the light one passes null, so its
        // primary falls back to fallbackHue 250, which check expects for the light pass.
        val app = AppProjector<String, Unit, String>(
            scope = CoroutineScope(Dispatchers.Unconfined),
            model = AppModel(model = "m"),
            createSystemPalettes = {
                asked += this
                SystemPalettes(primary = Degrees(120.0).takeIf { this == ThemeBrightness.Dark })
            },
            fallbackHue = Degrees(250.0),
            createProjector = { _, model -> builds++; model },
            content = { padding, palettes ->
                assertEquals("m", this)
                assertEquals(PaddingValues(pad.dp), padding)
                seen += Triple(palettes, MaterialTheme.colorScheme, LocalContentColor.current)
            },
        )
        rule.setContent {
            // Overrides the system theme the root reads, so flipping dark switches brightness
            // without touching the machine's setting.
            CompositionLocalProvider(LocalSystemTheme provides if (dark) SystemTheme.Dark else SystemTheme.Light) {
                app.Content(PaddingValues(pad.dp))
            }
        }
        // check reads the latest composed entry and compares four things. Brightness and primary
        // hue come from the palettes, and the content color must equal the scheme's onBackground.
        // It then samples the root's center pixel, whose red must be within 0.05 of the scheme
        // background's red.
        fun check(hue: Double, light: Boolean) {
            val (palettes, scheme, contentColor) = seen.last()
            assertEquals(if (light) ThemeBrightness.Light else ThemeBrightness.Dark, palettes.brightness)
            assertEquals(hue, palettes.primary.hue.value, 0.0)
            assertEquals(scheme.onBackground, contentColor)
            val pixels = rule.onRoot().captureToImage().toPixelMap()
            val bg = pixels[pixels.width / 2, pixels.height / 2]
            assertEquals(scheme.background.red, bg.red, 0.05f)
            // Both directions: a light pass needs red above 0.5, a dark pass red at or below it.
            assertTrue(light == bg.red > 0.5f)
        }
        rule.waitForIdle()
        check(250.0, light = true)
        // Kept from the light pass so identity can be compared after a padding-only change.
        val (palettes, scheme) = seen.last()
        val count = seen.size
        // A padding change must recompose content (seen grows) yet reuse the very same palettes
        // and color scheme objects, as the assertSame checks show.
        pad = 4
        rule.waitForIdle()
        assertTrue(seen.size > count)
        assertSame(palettes, seen.last().first)
        assertSame(scheme, seen.last().second)
        // Switching to dark must produce new palettes with hue 120, dark brightness and a dark
        // background pixel.
        dark = true
        rule.waitForIdle()
        check(120.0, light = false)
        // One build across all recompositions. asked shows the palettes were requested once per
        // brightness, Light then Dark, and not on the padding change.
        assertEquals(1, builds)
        assertEquals(listOf(ThemeBrightness.Light, ThemeBrightness.Dark), asked)
    }
}
