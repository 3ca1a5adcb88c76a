/*
 * Chooses one of two lazily built results by layout direction; only the matching lambda runs.
 */
package org.melvovio.commons.app.projector.utils

import androidx.compose.ui.unit.LayoutDirection

inline fun <R : Any> LayoutDirection.fold(
    ifLtr: () -> R,
    ifRtl: () -> R,
): R = when (this) {
    LayoutDirection.Ltr -> ifLtr()
    LayoutDirection.Rtl -> ifRtl()
}
