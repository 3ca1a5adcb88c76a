/*
 * Invokes the given composable lambda directly and adds no layout wrapper.
 */
package org.melvovio.commons.app.projector.fractal

import androidx.compose.runtime.Composable

@Composable
internal fun SItemContent(
    contentNotNull: @Composable () -> Unit,
) = contentNotNull()
