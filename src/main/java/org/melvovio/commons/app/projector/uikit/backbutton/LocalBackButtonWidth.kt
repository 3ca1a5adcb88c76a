/*
 * Holds the back button's current animated width so content can leave room for it; it is 0.dp
 * outside BackButtonHost.
 */
package org.melvovio.commons.app.projector.uikit.backbutton

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

val LocalBackButtonWidth: ProvidableCompositionLocal<Dp> = compositionLocalOf { 0.dp }
