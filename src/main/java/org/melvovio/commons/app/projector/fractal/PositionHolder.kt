package org.melvovio.commons.app.projector.fractal

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.lerp
import arrow.core.NonEmptyList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import org.melvovio.commons.app.projector.uikit.line.ext.along
import org.melvovio.commons.app.projector.utils.Orientation
import kotlin.math.floor

/**
 * Holds the SAnchors cursor. It sits at the position given from outside and moves to each new one
 * with a spring; while dragged it chases the pointer and reports the position under it. Positions
 * run from 0 to the last anchor index, between anchor centres; along is in pixels.
 */
internal class PositionHolder(
    private val orientation: Orientation,
    scope: CoroutineScope,
    private val getPosition: () -> Position,
    val setPosition: ((Position) -> Unit)?,
    private val getVisibilityThreshold: () -> Along,
    private val anchors: NonEmptyList<Anchor>,
) {

    var isDragging: Boolean by mutableStateOf(false)

    // The pointer's offset along the axis while dragging
    private var dragAlong: Along by mutableStateOf(Along(0f))

    // The position the cursor is drawn at
    private val cursor = Animatable(getPosition().position)

    /**
     * Under the pointer while dragging, otherwise the one given from outside.
     */
    val position: Position
        get() = if (isDragging) positionOf(dragAlong) else getPosition()

    /**
     * The pointer while dragging, otherwise the cursor's centre.
     */
    val along: Along
        get() = if (isDragging) dragAlong else Along(alongOf(cursor.value))

    /**
     * Null when the position cannot be set. Moves the pointer and reports the position under it,
     * so without snapping the last drag step is the final position.
     */
    val setAlong: ((Along) -> Unit)? = setPosition?.let { set ->
        { along: Along ->
            dragAlong = along
            set(positionOf(along))
        }
    }

    /**
     * The cursor's speed in pixels per second.
     */
    val velocity: Along
        get() = Along(cursor.velocity * alongPerPosition(cursor.value))

    val cursorRect: Rect
        get() = rectOf(cursor.value)

    /**
     * The cursor's share of the way from the first anchor to the last.
     */
    val fraction: Float
        get() = cursor.value / anchors.lastIndex

    init {
        // The cursor follows each new target; the first one is where it already stands.
        scope.launch {
            snapshotFlow { position }
                .drop(1)
                .collect { target ->
                    // Launched, not collected latest, so a new target keeps the cursor's velocity
                    launch {
                        cursor.animateTo(
                            targetValue = target.position,
                            animationSpec = spring(
                                // The threshold comes in pixels; the animation runs in positions.
                                visibilityThreshold = getVisibilityThreshold().along
                                        / alongPerPosition(target.position),
                            ),
                        )
                    }
                }
        }
    }

    // The anchor rects on both sides of the position, blended by its fractional part
    private fun rectOf(
        position: Float,
    ): Rect {
        val from = floor(position).toInt().coerceIn(0, anchors.lastIndex - 1)
        return lerp(anchors[from].rect, anchors[from + 1].rect, position - from)
    }

    private fun alongOf(
        position: Float,
    ): Float = with(orientation) { rectOf(position).center.along }

    // Pixels between the centres of the anchors around the position
    private fun alongPerPosition(
        position: Float,
    ): Float {
        val from = floor(position).coerceIn(0f, anchors.lastIndex - 1f)
        return alongOf(from + 1) - alongOf(from)
    }

    private fun positionOf(
        along: Along,
    ): Position {
        val centres = anchors.map { anchor -> with(orientation) { anchor.rect.center.along } }
        // The first pair of centres the pointer lies before the end of, or the last pair
        val from = (0 until anchors.lastIndex)
            .firstOrNull { index -> along.along < centres[index + 1] }
            ?: (anchors.lastIndex - 1)
        return Position(from + (along.along - centres[from]) / (centres[from + 1] - centres[from]))
            .coerceIn(Position(0f), Position(anchors.lastIndex.toFloat()))
    }
}
