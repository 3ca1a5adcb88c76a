/*
 * Builds a projector prototype for a Boolean flag input, drawn as a titled row with a trailing
 * checkbox. The holder's enabled flow and the value flow are both collected as Compose state, so
 * the row redraws when either changes; a click writes the negated current value back through
 * updateState.
 */
package org.melvovio.commons.app.projector.fractal.input.type

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import org.melvovio.commons.app.model.input.InputStateHolder
import org.melvovio.commons.app.model.input.InputType
import org.melvovio.commons.app.projector.fractal.SCheckBox
import org.melvovio.commons.app.projector.fractal.SText
import org.melvovio.commons.app.projector.fractal.input.InputContentProjector
import org.melvovio.commons.app.projector.fractal.input.InputProjectorPrototype
import org.melvovio.commons.app.projector.fractal.input.toInputProjectorPrototype

/**
 * The explicit JVM name avoids a signature clash, because generic type arguments are erased on the
 * JVM.
 */
@JvmName("toFlagInputProjectorPrototype")
fun <E : Any> InputStateHolder<Boolean, E, InputType.Flag>.toInputProjectorPrototype(): InputProjectorPrototype<Boolean, E, InputType.Flag> =
    toInputProjectorPrototype { _, state, updateState ->
        InputContentProjector.WithTitle { title, titleMaxLines, itemDrawer ->
            val enabled by this@toInputProjectorPrototype.enabled.collectAsState()
            val isChecked by state.collectAsState()
            itemDrawer.Item(
                onClick = if (enabled) {
                    { updateState(!isChecked) }
                } else {
                    // A null onClick leaves a disabled flag unclickable.
                    null
                },
                endAccessory = {
                    SCheckBox(isChecked = isChecked)
                },
                content = {
                    SText(text = title, maxLines = titleMaxLines)
                },
            )
        }
    }
