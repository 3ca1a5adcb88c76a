/*
 * Lets callers handle each kind of Drawable with one lambda per case; fold builds on foldRaw and
 * unwraps each case to its Painter, String or ImageVector.
 */
package org.melvovio.commons.app.projector.utils

import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * The when has no else branch, so a new Drawable subtype stops this compiling until it gets a
 * branch.
 */
inline fun <R : Any> Drawable.foldRaw(
    ifPainter: (Drawable.Painter) -> R,
    ifText: (Drawable.Text) -> R,
    ifVector: (Drawable.Vector) -> R,
): R = when (this) {
    is Drawable.Painter -> ifPainter(this)
    is Drawable.Text -> ifText(this)
    is Drawable.Vector -> ifVector(this)
}

inline fun <R : Any> Drawable.fold(
    ifPainter: (Painter) -> R,
    ifText: (String) -> R,
    ifVector: (ImageVector) -> R,
): R = foldRaw(
    ifPainter = { painter -> ifPainter(painter.painter) },
    ifText = { text -> ifText(text.text) },
    ifVector = { vector -> ifVector(vector.vector) }
)
