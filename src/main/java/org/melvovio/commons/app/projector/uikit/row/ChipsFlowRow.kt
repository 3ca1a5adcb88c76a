/*
 * Lays out one composable per list item in a FlowRow that wraps them onto new lines, spaced by
 * mainAxisSpacing horizontally and crossAxisSpacing vertically.
 */
package org.melvovio.commons.app.projector.uikit.row

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import org.melvovio.commons.app.projector.uikit.utils.Dimens

@Composable
fun <T> ChipsFlowRow(
    all: List<T>,
    modifier: Modifier = Modifier,
    mainAxisSpacing: Dp = Dimens.smallSeparation,
    crossAxisSpacing: Dp = Dimens.smallSeparation,
    content: @Composable (T) -> Unit,
) {
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(mainAxisSpacing),
        verticalArrangement = Arrangement.spacedBy(crossAxisSpacing),
        content = {
            all.forEach { item ->
                content(
                    item,
                )
            }
        }
    )
}
