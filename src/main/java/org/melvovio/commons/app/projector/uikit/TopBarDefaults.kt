/*
 * Fixed sizes, a shape and theme-read colours for a top bar and the square actions in it.
 */
package org.melvovio.commons.app.projector.uikit

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object TopBarDefaults {

    /**
     * Height of the bar and side of each square action in it.
     */
    val height: Dp = 56.dp

    val separationHorizontal: Dp = 8.dp

    val separationTop: Dp = 8.dp

    /**
     * Read from the MaterialTheme colour scheme on each access, so it can only be read during
     * composition.
     */
    val itemContentColor: Color
        @Composable get() = MaterialTheme.colorScheme.onSurface

    val itemContainerColor: Color
        @Composable get() = MaterialTheme.colorScheme.surfaceContainerHigh

    val itemShape: Shape = CircleShape
}
