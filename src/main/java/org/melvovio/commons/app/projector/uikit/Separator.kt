/*
 * Inserts blank square space between UI elements, defaulting to Dimens.separation.
 */
package org.melvovio.commons.app.projector.uikit

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import org.melvovio.commons.app.projector.uikit.utils.Dimens

@Composable
fun Separator(
    size: Dp = Dimens.separation,
) {
    // Modifier.size sets width and height equally, so the gap works in both rows and columns.
    Spacer(
        modifier = Modifier
            .size(size)
    )
}
