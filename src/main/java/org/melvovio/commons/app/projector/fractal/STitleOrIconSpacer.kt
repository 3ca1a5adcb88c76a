/*
 * Emits an empty Spacer exactly localSeparation wide and sets no height, keeping horizontal
 * distance between neighbouring elements.
 */
package org.melvovio.commons.app.projector.fractal

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

@Composable
internal fun STitleOrIconSpacer(
    localSeparation: Dp,
) = Spacer(
    modifier = Modifier.width(localSeparation),
)
