/*
 * Makes a mood Active at the given importance, replacing any previous one; Error stays unchanged.
 */
package org.melvovio.commons.app.projector.fractal.utils

fun Mood.activate(
    importance: Importance,
): Mood = when (this) {
    is Mood.Active -> Mood.Active(importance = importance)
    is Mood.Error -> this
    is Mood.Neutral -> Mood.Active(importance = importance)
}
