/*
 * Ignores its STableActionsScope argument and emits no actions or UI.
 */
package org.melvovio.commons.app.projector.fractal

import androidx.compose.runtime.Composable

@Composable
internal fun SScreenActionsEmpty(
    scope: STableActionsScope,
) = Unit
