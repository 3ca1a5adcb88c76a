/*
 * Wraps an app model in a themed Compose root. At construction it builds a projector once from the
 * model's inner `model`. On each composition it reads the system brightness, derives palettes from
 * it, and turns them into a Material color scheme. It then renders the projector's content inside
 * a full-size box with that scheme's background.
 */
package org.melvovio.commons.app.projector.app

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope
import org.melvovio.commons.app.model.app.AppModel
import org.melvovio.commons.app.model.theme.ThemeBrightness
import org.melvovio.commons.app.model.theme.color.Degrees
import org.melvovio.commons.app.model.theme.palette.Palettes
import org.melvovio.commons.app.model.theme.palette.PalettesGenerateConfig
import org.melvovio.commons.app.model.theme.palette.SystemPalettes
import org.melvovio.commons.app.projector.utils.theme.PalettesWithColorScheme
import org.melvovio.commons.app.projector.utils.theme.system

class AppProjector<in M, S, out P>(
    scope: CoroutineScope,
    private val model: AppModel<M, S>,
    private val createSystemPalettes: ThemeBrightness.() -> SystemPalettes,
    private val fallbackHue: Degrees,
    private val palettesGenerateConfig: PalettesGenerateConfig = PalettesGenerateConfig.default,
    createProjector: (scope: CoroutineScope, model: M) -> P,
    private val content: @Composable P.(PaddingValues, Palettes) -> Unit
) {

    /**
     * Created once per instance rather than in Content, so the projector outlives recompositions;
     * the scope is used only here.
     */
    private val projector: P = createProjector(scope, model.model)

    @Composable
    fun Content(
        contentPadding: PaddingValues
    ) {
        val brightness = ThemeBrightness.system
        // Keyed on both the lambda and brightness, so palettes are rebuilt only when either
        // changes.
        val palettes = remember(createSystemPalettes, brightness) {
            createSystemPalettes(brightness)
        }
        val palettesWithColorScheme = PalettesWithColorScheme.createCached(
            hue = fallbackHue,
            brightness = brightness,
            config = palettesGenerateConfig,
            seed = palettes
        )
        MaterialTheme(
            colorScheme = palettesWithColorScheme.colorScheme
        ) {
            // Sets the default text and icon color to onBackground so it contrasts with the
            // background the Box paints.
            CompositionLocalProvider(
                LocalContentColor provides MaterialTheme.colorScheme.onBackground
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(color = MaterialTheme.colorScheme.background)
                ) {
                    // Runs with the projector as receiver and passes the same palettes that built
                    // the color scheme.
                    projector.content(
                        contentPadding,
                        palettesWithColorScheme.palettes
                    )
                }
            }
        }
    }
}
