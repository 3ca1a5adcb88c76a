package org.melvovio.commons.app.projector.fractal

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import kotlinx.coroutines.flow.StateFlow
import org.melvovio.commons.app.model.theme.ThemeBrightness
import org.melvovio.commons.app.projector.fractal.utils.BaseWithDecay
import org.melvovio.commons.app.projector.fractal.utils.float

/**
 * Shows the dialog over the whole window while info holds one; the popup takes the focus.
 */
@Composable
internal fun SDialog(
    info: StateFlow<DialogContentInfo?>,
) {
    val currentInfo = info.collectAsState().value ?: return
    Popup(
        properties = PopupProperties(focusable = true),
    ) {
        SDialogContent(currentInfo)
    }
}

/**
 * The backdrop alpha, read as shadowAlpha[brightness][distance]. A dark theme needs a deeper shadow
 * to be seen; each step of distance dims less, over what is already dimmed.
 */
internal object shadowAlpha {

    operator fun get(
        brightness: ThemeBrightness,
    ): BaseWithDecay<Float> = when (brightness) {
        ThemeBrightness.Light -> BaseWithDecay.float(base = 0.32f, decay = 0.75)
        ThemeBrightness.Dark -> BaseWithDecay.float(base = 0.6f, decay = 0.75)
    }
}

/**
 * Clickable with no press indication, for surfaces such as a backdrop.
 */
internal fun Modifier.noIndicationClickable(
    onClick: () -> Unit,
): Modifier = clickable(
    interactionSource = null,
    indication = null,
    onClick = onClick,
)
