/*
 * Describes input content as a composable lambda that either receives a title and its maximum line
 * count along with the title drawer, or only the drawer.
 */
package org.melvovio.commons.app.projector.fractal.input

import androidx.compose.runtime.Composable

sealed interface InputContentProjector {

    data class WithoutTitle(
        val content: @Composable (drawTitle: ItemDrawer) -> Unit,
    ) : InputContentProjector

    data class WithTitle(
        val content: @Composable (title: String, titleMaxLines: Int, drawTitle: ItemDrawer) -> Unit,
    ) : InputContentProjector

    companion object
}
