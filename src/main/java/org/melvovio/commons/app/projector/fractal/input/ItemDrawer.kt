/*
 * Contract for drawing one input row around given content, with optional click handling and a
 * trailing accessory.
 */
package org.melvovio.commons.app.projector.fractal.input

import androidx.compose.runtime.Composable

interface ItemDrawer {

    @Composable
    fun Item(
        onClick: (() -> Unit)? = null,
        endAccessory: (@Composable () -> Unit)? = null,
        isFocused: Boolean = false,
        content: @Composable () -> Unit,
    )
}
