/*
 * Suspending helper that asks a FocusRequester for focus.
 */
package org.melvovio.commons.app.projector.fractal.input.type

import androidx.compose.ui.focus.FocusRequester

private suspend fun FocusRequester.requestEditFocus() {
    requestFocus()
}
