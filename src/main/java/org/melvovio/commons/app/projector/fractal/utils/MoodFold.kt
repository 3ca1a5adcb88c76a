/*
 * Both functions match every Mood variant: foldRaw passes the variant itself, and fold passes only
 * Active's importance. Because the when expressions are exhaustive, adding a variant stops both
 * from compiling until it is handled.
 */
package org.melvovio.commons.app.projector.fractal.utils

inline fun <reified R> Mood.foldRaw(
    ifActive: (Mood.Active) -> R,
    ifError: (Mood.Error) -> R,
    ifNeutral: (Mood.Neutral) -> R,
): R = when (this) {
    is Mood.Active -> ifActive(this)
    is Mood.Error -> ifError(this)
    is Mood.Neutral -> ifNeutral(this)
}

inline fun <reified R> Mood.fold(
    ifActive: (Importance) -> R,
    ifError: () -> R,
    ifNeutral: () -> R,
): R = when (this) {
    is Mood.Active -> ifActive(importance)
    is Mood.Error -> ifError()
    is Mood.Neutral -> ifNeutral()
}
