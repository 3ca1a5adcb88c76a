/*
 * Exhaustive per-side dispatch that takes one lambda per Side, of which only the one for the
 * matched side runs.
 */
package org.melvovio.commons.app.projector.utils

// Each branch receives the matched side itself
inline fun <R> Side.foldRaw(
    ifStart: (Side) -> R,
    ifTop: (Side) -> R,
    ifEnd: (Side) -> R,
    ifBottom: (Side) -> R,
): R = when (this) {
    Side.Start -> ifStart(this)
    Side.Top -> ifTop(this)
    Side.End -> ifEnd(this)
    Side.Bottom -> ifBottom(this)
}

/**
 * Wraps each no-argument lambda so that the side foldRaw passes in is dropped.
 */
inline fun <R> Side.fold(
    ifStart: () -> R,
    ifTop: () -> R,
    ifEnd: () -> R,
    ifBottom: () -> R,
): R = foldRaw(
    ifStart = { ifStart() },
    ifTop = { ifTop() },
    ifEnd = { ifEnd() },
    ifBottom = { ifBottom() },
)
