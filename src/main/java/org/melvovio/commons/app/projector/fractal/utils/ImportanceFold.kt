/*
 * Exhaustive three-way branching on an Importance. foldRaw passes the level itself to the chosen
 * branch and fold does not. In both, only the matching lambda runs.
 */
package org.melvovio.commons.app.projector.fractal.utils

inline fun <R> Importance.foldRaw(
    ifPrimary: (Importance) -> R,
    ifSecondary: (Importance) -> R,
    ifTertiary: (Importance) -> R,
): R = when (this) {
    Importance.Primary -> ifPrimary(this)
    Importance.Secondary -> ifSecondary(this)
    Importance.Tertiary -> ifTertiary(this)
}

inline fun <R> Importance.fold(
    ifPrimary: () -> R,
    ifSecondary: () -> R,
    ifTertiary: () -> R,
): R = when (this) {
    Importance.Primary -> ifPrimary()
    Importance.Secondary -> ifSecondary()
    Importance.Tertiary -> ifTertiary()
}
