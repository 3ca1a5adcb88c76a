/*
 * Tracks how deep composable content sits below the root through a composition local that defaults
 * to zero. DistanceOffset reads the current value and provides it, increased by offset, to its
 * content, so nested calls add up: two default offsets give a distance of 2.
 */
package org.melvovio.commons.app.projector.fractal.distance

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

/**
 * Current distance from the root
 */
val LocalDistance: ProvidableCompositionLocal<Distance> = compositionLocalOf { Distance.zero }

@Composable
fun DistanceOffset(
    offset: Int = 1,
    content: @Composable () -> Unit,
) {
    val currentDistance = LocalDistance.current
    val nextDistance = currentDistance + offset
    CompositionLocalProvider(
        LocalDistance provides nextDistance,
        content = content,
    )
}
