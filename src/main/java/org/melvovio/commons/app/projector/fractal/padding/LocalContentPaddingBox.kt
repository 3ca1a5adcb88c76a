/*
 * Turns the inherited content padding into real padding around its content, then resets that
 * padding to zero for everything inside.
 */
package org.melvovio.commons.app.projector.fractal.padding

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier

@Composable
fun LocalContentPaddingBox(
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    Box(
        modifier = modifier.padding(LocalContentPadding.current),
        propagateMinConstraints = true,
    ) {
        // The Box has already applied the padding, so a nested LocalContentPaddingBox adds none
        // instead of padding twice.
        CompositionLocalProvider(LocalContentPadding provides PaddingValues.Zero) {
            content()
        }
    }
}
