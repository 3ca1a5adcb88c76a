/*
 * Exhaustive two-way branching on an Orientation: foldRaw hands the receiver to the chosen lambda,
 * fold calls it without arguments.
 */
package org.melvovio.commons.app.projector.utils

inline fun <R> Orientation.foldRaw(
    ifHorizontal: (Orientation) -> R,
    ifVertical: (Orientation) -> R,
): R = when (this) {
    Orientation.Horizontal -> ifHorizontal(this)
    Orientation.Vertical -> ifVertical(this)
}

inline fun <R> Orientation.fold(
    ifHorizontal: () -> R,
    ifVertical: () -> R,
): R = when (this) {
    Orientation.Horizontal -> ifHorizontal()
    Orientation.Vertical -> ifVertical()
}
