package org.melvovio.commons.app.projector.fractal.input.type

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import org.melvovio.commons.app.model.input.InputStateHolder
import org.melvovio.commons.app.projector.fractal.STabs
import org.melvovio.commons.app.projector.fractal.SText
import org.melvovio.commons.app.projector.fractal.input.InputContentProjector
import org.melvovio.commons.app.projector.fractal.input.InputProjectorPrototype
import org.melvovio.commons.app.projector.fractal.input.ItemDrawer
import org.melvovio.commons.app.projector.fractal.input.toInputProjectorPrototype

/**
 * Gives this function its own JVM name so it cannot clash with another toInputProjectorPrototype
 * that has the same erased signature.
 */
@JvmName("toVariantInputProjectorPrototype")
fun <S> InputStateHolder.toInputProjectorPrototype(
    item: @Composable (S) -> Unit,
): InputProjectorPrototype = toInputProjectorPrototype { inputType, state, updateState ->
    InputContentProjector.WithTitle { title, titleMaxLines, itemDrawer ->
        val enabledState = enabled.collectAsState()
        val selectionState = state.collectAsState()
        val variants = inputType.variants
        // Clicking the item cycles to the next variant
        val onClick: () -> Unit = remember(variants, selectionState, updateState) {
            {
                val selectedIndex = variants.indexOf(selectionState.value)
                // If the selection is not among the variants, indexOf gives -1, so this yields 0,
                // the first variant. With 3 variants, index 2 gives 3 rem 3 = 0, which wraps back
                // to the start.
                val newIndex = (selectedIndex + 1).rem(variants.size)
                updateState(variants[newIndex])
            }
        }
        itemDrawer.Item(
            onClick = onClick,
            item = {
                STabs(
                    values = variants,
                    selected = selectionState.value,
                    onSelected = updateState.takeIf { enabledState.value },
                    item = item,
                )
            },
            title = {
                SText(
                    text = title,
                    maxLines = titleMaxLines,
                )
            },
        )
    }
}
