/*
 * Draws an animated dashed border along a shape's outline on top of the composable's content. An
 * infinite transition moves a progress value from 0 to 1 every second and then restarts. The
 * drawWithCache block measures the outline and fits a whole number of dash and gap pairs around
 * its perimeter. Each frame then shifts the dash phase by progress times one step, so the dashes
 * march without a visible jump.
 */
package org.melvovio.commons.app.projector.fractal.utils

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.PathMeasure
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.addOutline
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.unit.Dp
import kotlin.math.roundToInt
import kotlin.time.Duration.Companion.seconds
import org.melvovio.commons.app.projector.fractal.distance.LocalDistance
import org.melvovio.commons.app.projector.fractal.size.units

@Composable
fun Modifier.fractalDashBorder(
    color: Color,
    shape: Shape,
    strokeWidth: Dp = LocalDistance.current.units.borderWidth,
    dashLength: Dp = LocalDistance.current.units.iconSize / 2,
    gapLength: Dp = LocalDistance.current.units.iconSize / 3,
): Modifier {
    val infiniteTransition = rememberInfiniteTransition(label = "DashTransition")
    
    val progress by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1.seconds.inWholeMilliseconds.toInt(), easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "DashProgress"
    )

    return drawWithCache {
        // Outline, path and measurements are rebuilt only when the cache is invalidated, for
        // example on a size change, not on every animation frame.
        val outline = shape.createOutline(size, layoutDirection, this)
        val path = Path().apply { addOutline(outline) }
        val pathMeasure = PathMeasure().apply { setPath(path, false) }
        val perimeter = pathMeasure.length

        val desiredWidthPx = strokeWidth.toPx()
        // The stroke is centred on the path and clipped to the shape's inside, so only its inner
        // half shows; doubling the width leaves the requested width visible.
        val doubleWidthPx = desiredWidthPx * 2
        val patternLength = (dashLength + gapLength).toPx()

        // Example: a 100px perimeter with a 30px pattern gives 3.33, which rounds to 3 and a
        // 33.33px step, so the last gap ends exactly where the first dash starts; the lower bound
        // of 1 keeps the divisor nonzero on very short outlines.
        val count = (perimeter / patternLength).roundToInt().coerceAtLeast(1)
        val actualStep = perimeter / count

        // The ratio keeps the dash-to-gap proportion while the step is stretched: dash 12dp and
        // gap 8dp give 0.6, so a 33.33px step yields a 20px dash and a 13.33px gap.
        val dashRatio = (dashLength / (dashLength + gapLength))
        val finalDash = actualStep * dashRatio
        val finalGap = actualStep * (1f - dashRatio)

        // Progress is read only here in the draw phase, so each animation frame redraws without
        // rerunning the cache block.
        onDrawWithContent {
            drawContent()
            // A shape of no size has no path to dash
            if (actualStep == 0f) return@onDrawWithContent

            // Важно: мы используем clipPath, чтобы обрезать возможное вылезание за границы
            clipPath(path, clipOp = ClipOp.Intersect) {
                // A phase of progress times one step moves the pattern by exactly one period per
                // cycle, so the frame at progress 1 matches progress 0.
                drawPath(
                    path = path,
                    color = color,
                    style = Stroke(
                        width = doubleWidthPx,
                        pathEffect = PathEffect.dashPathEffect(
                            intervals = floatArrayOf(finalDash, finalGap),
                            phase = progress * actualStep
                        )
                    )
                )
            }
        }
    }
}
