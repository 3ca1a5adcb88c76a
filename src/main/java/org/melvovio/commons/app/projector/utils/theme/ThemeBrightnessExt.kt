package org.melvovio.commons.app.projector.utils.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import org.melvovio.commons.app.model.theme.ThemeBrightness

/**
 * The system's light or dark setting; a change recomposes the readers.
 */
val ThemeBrightness.Companion.system: ThemeBrightness
    @Composable
    get() = when (isSystemInDarkTheme()) {
        true -> ThemeBrightness.Dark
        false -> ThemeBrightness.Light
    }
