/*
 * Shorthand for a Material 3 Icon drawn from an ImageVector.
 */
package org.melvovio.commons.app.projector.utils

import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * The content description is always null, so accessibility services treat the icon as decorative
 * and skip it.
 */
@Composable
fun Icon(
    icon: ImageVector,
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current,
) = Icon(
    imageVector = icon,
    contentDescription = null,
    modifier = modifier,
    tint = tint
)
