/*
 * Bundles a dialog's table content, its actions, and a cancel callback that may be null.
 */
package org.melvovio.commons.app.projector.fractal

import androidx.compose.runtime.Composable
import org.melvovio.commons.app.projector.fractal.table.STableScope

internal data class DialogContentInfo(
    val content: @Composable STableScope.() -> Unit,
    val actions: @Composable STableActionsScope.() -> Unit,
    val cancel: (() -> Unit)?,
)
