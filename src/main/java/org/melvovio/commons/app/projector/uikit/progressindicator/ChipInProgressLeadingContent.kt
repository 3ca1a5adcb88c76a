/*
 * Supplies an optional leading slot for a chip: a spinner while in progress, otherwise nothing.
 */
package org.melvovio.commons.app.projector.uikit.progressindicator

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal fun chipInProgressLeadingContent(
    inProgress: Boolean,
): @Composable (() -> Unit)? =
    when (inProgress) {
        // Returns null rather than an empty lambda when idle, so the nullable slot gets no
        // content.
        false -> null
        true -> {
            { ChipInProgressLeadingContent() }
        }
    }

@Composable
fun ChipInProgressLeadingContent() {
    // Takes the ambient content color, so the spinner follows whatever color the enclosing
    // component provides.
    CircularProgressIndicator(
        modifier = Modifier.size(32.dp),
        color = LocalContentColor.current,
    )
}
