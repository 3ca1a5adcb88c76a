/*
 * Draws a full-size overlay in the theme's background colour at half opacity, with a circular
 * progress indicator placed by contentAlignment, which defaults to the centre.
 */
package org.melvovio.commons.app.projector.uikit.progressindicator

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun ProgressIndicatorInBox(
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.Center,
) {
    // The empty clickable handler takes taps, so clickable elements beneath the overlay receive
    // none while it is shown.
    Box(
        modifier = modifier
            .background(MaterialTheme.colorScheme.background.copy(0.5f))
            .fillMaxSize()
            .clickable { },
        contentAlignment = contentAlignment,
        content = {
            CircularProgressIndicator()
        },
    )
}
