/*
 * A closed set of things to draw: a Compose painter, a vector image or text. Callers pick
 * rendering by matching on the variant.
 */
package org.melvovio.commons.app.projector.utils

import androidx.compose.ui.graphics.vector.ImageVector

sealed interface Drawable {

    data class Painter(val painter: androidx.compose.ui.graphics.painter.Painter) : Drawable

    data class Vector(val vector: ImageVector) : Drawable

    data class Text(
        val text: String,
    ) : Drawable
}
