/*
 * Wraps header content in a Box that passes its minimum size down to children and aligns them
 * top-start, then enlarges the inherited content padding for everything inside.
 */
package org.melvovio.commons.app.projector.fractal.table

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import org.melvovio.commons.app.projector.fractal.distance.LocalDistance
import org.melvovio.commons.app.projector.fractal.padding.LocalContentPadding
import org.melvovio.commons.app.projector.fractal.size.units
import org.melvovio.commons.app.projector.utils.plus

@Composable
fun STableHeader(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) = Box(
    propagateMinConstraints = true,
    contentAlignment = Alignment.TopStart,
    modifier = modifier,
) {
    // Padding steps come from the current distance units, so the header follows whatever scale an
    // ancestor supplies.
    val padding = LocalDistance.current
        .units
        .padding

    // Horizontal sides use across steps, vertical sides along steps, with more space above than
    // below.
    val paddingExtend = PaddingValues(
        start = padding.across.small,
        top = padding.along.medium,
        end = padding.across.small,
        bottom = padding.along.extraSmall,
    )

    // The extension is combined with the inherited padding through plus rather than replacing it.
    CompositionLocalProvider(
        LocalContentPadding provides (LocalContentPadding.current + paddingExtend)
    ) {
        content()
    }
}
