/*
 * Builds the input projector for a Variant input: a row showing the title, with tabs for every
 * variant as its end accessory. The generic toInputProjectorPrototype supplies the input type, the
 * selection state and updateState. This code collects the enabled and selection flows and hands
 * two click paths to itemDrawer.Item: tapping a tab picks that variant, and tapping the row cycles
 * to the next one.
 */
package org.melvovio.commons.app.projector.fractal.input.type

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import org.melvovio.commons.app.model.input.InputStateHolder
import org.melvovio.commons.app.model.input.InputType
import org.melvovio.commons.app.projector.fractal.STabs
import org.melvovio.commons.app.projector.fractal.SText
import org.melvovio.commons.app.projector.fractal.input.InputContentProjector
import org.melvovio.commons.app.projector.fractal.input.InputProjectorPrototype
import org.melvovio.commons.app.projector.fractal.input.ItemDrawer
import org.melvovio.commons.app.projector.fractal.input.toInputProjectorPrototype

/**
 * Gives this overload its own JVM name, because toInputProjectorPrototype extensions on
 * InputStateHolder differing only in type arguments would erase to the same JVM signature.
 */
@JvmName("toVariantInputProjectorPrototype")
fun <S, E : Any> InputStateHolder<S, E, InputType.Variant<S>>.toInputProjectorPrototype(
    item: @Composable (S) -> Unit,
): InputProjectorPrototype<S, E, InputType.Variant<S>> = toInputProjectorPrototype { inputType, state, updateState ->
    InputContentProjector.WithTitle { title, titleMaxLines, itemDrawer ->
        val enabledState = enabled.collectAsState()
        val selectionState = state.collectAsState()
        val variants = inputType.variants
        // Clicking the item cycles to the next variant; while disabled, the item takes no click
        val onClick: () -> Unit = remember(variants, selectionState, updateState) {
            {
                // If the current value is not among the variants, indexOf gives -1 and the next
                // index is 0, so the first variant is chosen. With three variants and index 2
                // selected, (2 + 1) rem 3 = 0 wraps back to the first.
                val selectedIndex = variants.indexOf(selectionState.value)
                val newIndex = (selectedIndex + 1).rem(variants.size)
                updateState(variants[newIndex])
            }
        }
        itemDrawer.Item(
            onClick = onClick.takeIf { enabledState.value },
            endAccessory = {
                STabs(
                    items = variants,
                    selection = selectionState.value,
                    onClick = updateState.takeIf { enabledState.value },
                    item = item,
                )
            },
            content = {
                SText(
                    text = title,
                    maxLines = titleMaxLines,
                )
            },
        )
    }
}
