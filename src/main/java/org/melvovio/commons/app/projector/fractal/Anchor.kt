/*
 * Pairs a fixed weight with a mutable rectangle that stays Rect.Zero until assigned.
 */
package org.melvovio.commons.app.projector.fractal

import androidx.compose.ui.geometry.Rect

internal data class Anchor(
    val weightBefore: Float,
    var rect: Rect = Rect.Zero,
)
