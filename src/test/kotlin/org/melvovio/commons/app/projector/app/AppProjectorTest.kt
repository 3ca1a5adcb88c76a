package org.melvovio.commons.app.projector.app

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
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
                    SButton(
                        actionOrElseOrDisabled = ActionOrElse.instant { clicks++ },
                        titleOrIcon = TitleOrIcon.Title(this),
                    )
                }
            },
        )
        rule.setContent { appProjector.Content(PaddingValues()) }
        rule.onNodeWithText("Go").performClick()
        rule.runOnIdle { assertEquals(1, clicks) }
    }
}
