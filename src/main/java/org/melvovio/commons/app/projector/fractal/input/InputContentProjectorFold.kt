/*
 * Reduces an InputContentProjector to one result by passing the content lambda of its case to the
 * matching branch; because the function is inline, the branches may use non-local returns.
 */
@file:JvmName("InputContentProjectorKt")

package org.melvovio.commons.app.projector.fractal.input

import androidx.compose.runtime.Composable

inline fun <R> InputContentProjector.fold(
    ifWithTitle: (@Composable (title: String, titleMaxLines: Int, drawTitle: ItemDrawer) -> Unit) -> R,
    ifWithoutTitle: (@Composable (drawTitle: ItemDrawer) -> Unit) -> R,
): R = when (this) {
    is InputContentProjector.WithTitle -> ifWithTitle(content)
    is InputContentProjector.WithoutTitle -> ifWithoutTitle(content)
}
