/*
 * Two fixed spacing sizes, the small one half the other.
 */
package org.melvovio.commons.app.projector.uikit.utils

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object Dimens {

    val separation: Dp = 16.dp

    val smallSeparation: Dp = 8.dp
}
