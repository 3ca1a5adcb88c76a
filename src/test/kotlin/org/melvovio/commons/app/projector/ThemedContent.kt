/*
 * Mounts test content inside a real AppProjector so it is themed and can read LocalFContext. The
 * projector is created once per composition over a Unit model, and setContent shows it with zero
 * padding. The projector's content lambda receives the palettes, wraps the caller's content in a
 * base FContext built from them, and runs that content with the projector as its receiver.
 */
package org.melvovio.commons.app.projector

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import kotlinx.coroutines.CoroutineScope
import org.melvovio.commons.app.model.app.AppModel
import org.melvovio.commons.app.model.theme.color.Degrees
import org.melvovio.commons.app.model.theme.palette.SystemPalettes
import org.melvovio.commons.app.projector.app.AppProjector
import org.melvovio.commons.app.projector.fractal.context.FContext
import org.melvovio.commons.app.projector.fractal.context.LocalFContext

/**
 * Sets content inside the app root, as an app joins the library: AppProjector's theme, and the
 * fractal context built from its palettes. The content gets the composition's scope.
 */
fun ComposeContentTestRule.setThemedContent(
    content: @Composable CoroutineScope.() -> Unit,
) = setContent {
    val scope = rememberCoroutineScope()
    // remember keeps one AppProjector for the life of the composition; without it every
    // recomposition of this block would build a fresh projector and theme.
    remember {
        // createProjector returns the scope it is handed, so the projector type is CoroutineScope
        // and that scope becomes the receiver of the content lambda.
        AppProjector<Unit, Unit, CoroutineScope>(
            scope = scope,
            model = AppModel(model = Unit),
            createSystemPalettes = { SystemPalettes() },
            fallbackHue = Degrees(250.0),
            createProjector = { projectorScope, _ -> projectorScope },
            content = { _, palettes ->
                CompositionLocalProvider(LocalFContext provides FContext.createBase(palettes)) {
                    // Called with the implicit projector receiver, which is how the caller's
                    // content gets its CoroutineScope.
                    content()
                }
            },
        )
    }.Content(contentPadding = PaddingValues())
}
