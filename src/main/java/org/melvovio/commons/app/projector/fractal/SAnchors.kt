/*
 * Shows a row or column of weighted anchors with a cursor the user can drag or tap to pick a
 * fractional position. SAnchors paints the container background and inset, then hands off to
 * SAnchorsContent. SAnchorsContent builds the anchors and a PositionHolder, draws a progress bar
 * and the cursor behind the items, and composes each item in clipped layers. SAnchorsLayout places
 * the items, spreading free space by weight, and records each anchor's rect during placement.
 * Those rects are read back at draw time by clipToCursorRect, while draggable feeds pointer
 * positions to the holder and snaps on release.
 */
package org.melvovio.commons.app.projector.fractal

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import arrow.core.NonEmptyList
import arrow.core.toNonEmptyListOrThrow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.job
import org.melvovio.commons.app.projector.fractal.context.LocalFContext
import org.melvovio.commons.app.projector.fractal.context.containerOverlay
import org.melvovio.commons.app.projector.fractal.context.contentOverlay
import org.melvovio.commons.app.projector.fractal.context.color
import org.melvovio.commons.app.projector.fractal.distance.LocalDistance
import org.melvovio.commons.app.projector.fractal.distance.plus
import org.melvovio.commons.app.projector.fractal.padding.LocalContentPadding
import org.melvovio.commons.app.projector.fractal.padding.LocalContentPaddingBox
import org.melvovio.commons.app.projector.fractal.size.units
import org.melvovio.commons.app.projector.fractal.utils.Importance
import org.melvovio.commons.app.projector.fractal.utils.activate
import org.melvovio.commons.app.projector.uikit.line.ext.constrainAlong
import org.melvovio.commons.app.projector.uikit.line.ext.constrainAcross
import org.melvovio.commons.app.projector.uikit.line.ext.offset
import org.melvovio.commons.app.projector.uikit.line.ext.copy
import org.melvovio.commons.app.projector.uikit.line.ext.along
import org.melvovio.commons.app.projector.uikit.line.ext.across
import org.melvovio.commons.app.projector.uikit.line.ext.placeRelative
import org.melvovio.commons.app.projector.uikit.line.ext.Offset
import org.melvovio.commons.app.projector.uikit.line.ext.Size
import org.melvovio.commons.app.projector.uikit.line.ext.IntSize
import org.melvovio.commons.app.projector.utils.option
import org.melvovio.commons.app.projector.utils.Orientation
import org.melvovio.commons.kotlin.Mutable
import kotlin.math.floor

/**
 * Paints a rounded background in the container overlay colour and insets the content by the border
 * width, then provides that container context to everything inside. The inner corner radius is the
 * outer one minus the padding, so inner shapes follow the outer curve; for example, 12 dp with 2
 * dp padding gives 10 dp inside.
 */
@Composable
fun SAnchors(
    orientation: Orientation,
    weights: NonEmptyList<Float>,
    getPosition: () -> Float,
    onPositionChanged: ((Float) -> Unit)?,
    modifier: Modifier = Modifier,
    snap: Boolean = true,
    drawProgress: Boolean = false,
    importanceToActivate: Importance? = Importance.default,
    item: (@Composable (index: Int) -> Unit)?,
) {

    val units = LocalDistance.current.units
    val padding = units.borderWidth
    val cornerRadius = units.cornerRadius

    val context = LocalFContext.current

    // The container is only activated when the anchors are interactive
    val mood = when (val importance = importanceToActivate.takeIf { onPositionChanged != null }) {
        // Taken both for read-only anchors and when importanceToActivate is null; the surrounding
        // mood is then kept as it is.
        null -> context.mood
        else -> context.mood.activate(importance)
    }

    val containerFContext = context
        .copy(mood = mood)
        .containerOverlay()

    LocalContentPaddingBox(
        modifier = modifier
            .background(
                color = containerFContext.color,
                shape = RoundedCornerShape(cornerRadius),
            )
            .padding(padding),
    ) {
        CompositionLocalProvider(
            LocalFContext provides containerFContext,
        ) {
            SAnchorsContent(
                orientation = orientation,
                item = item,
                weights = weights,
                onPositionChanged = onPositionChanged,
                drawProgress = drawProgress,
                getPosition = getPosition,
                cornerRadius = cornerRadius - padding,
                snap = snap,
            )
        }
    }
}

/**
 * Builds the anchor list and the position holder, draws the progress bar and cursor behind the
 * laid-out items, and composes each item in one or two layers clipped against the cursor.
 */
@Composable
private fun SAnchorsContent(
    orientation: Orientation,
    weights: NonEmptyList<Float>,
    getPosition: () -> Float,
    cornerRadius: Dp,
    onPositionChanged: ((Float) -> Unit)?,
    snap: Boolean,
    drawProgress: Boolean,
    item: (@Composable (index: Int) -> Unit)?,
) {
    with(orientation) {

        // The cursor is drawn for interactive anchors, or for read-only ones that don't ask for a
        // progress bar, so a read-only progress display shows the bar alone.
        val drawCursor = onPositionChanged != null || !drawProgress

        // Leading anchor with no weight before it, then one anchor per weight
        // (equal weights when no weight is positive)
        val anchors: NonEmptyList<Anchor> = remember(weights) {
            // For example, weights [2, 0, 1] give weightBefore values [0, 2, 0, 1], and weights
            // [0, 0] give [0, 1, 1]; if any weight is positive, all weights are kept exactly as
            // given.
            val atLeastOneWeight = weights.any { it > 0 }
            listOf(Anchor(weightBefore = 0f)).plus(
                elements = weights.map { weight ->
                    Anchor(
                        weightBefore = when (atLeastOneWeight) {
                            true -> weight
                            false -> 1f
                        },
                    )
                }
            ).toNonEmptyListOrThrow()
        }

        // Held through rememberUpdatedState so the lambda given to the holder, which is rebuilt
        // only when the anchors change, always reads the latest threshold.
        val alongVisibilityThreshold by rememberUpdatedState(
            newValue = Along.VisibilityThreshold,
        )

        val parentCoroutineScope = rememberCoroutineScope { Dispatchers.Unconfined }
        // Keeps the current holder's scope across recompositions so it can be cancelled when a new
        // holder replaces it.
        val positionHolderCoroutineScope = remember { Mutable<CoroutineScope?>(null) }

        // Rebuilt only when the anchors change, and the previous holder's scope is cancelled
        // first. The new SupervisorJob is a child of the composition scope, so leaving composition
        // cancels it too, and one failing child does not cancel the others.
        val holder = remember(anchors) {
            positionHolderCoroutineScope.value?.cancel()
            val coroutineScope = CoroutineScope(
                context = parentCoroutineScope.coroutineContext
                        + SupervisorJob(parent = parentCoroutineScope.coroutineContext.job)
            )
            positionHolderCoroutineScope.value = coroutineScope
            // onPositionChanged is adapted to take a Position and pass on its float value; a null
            // callback stays null.
            PositionHolder(
                orientation,
                coroutineScope,
                {
                    Position(getPosition())
                },
                onPositionChanged
                    ?.let { set ->
                        { position: Position ->
                            set(position.position)
                        }
                    },
                {
                    alongVisibilityThreshold
                },
                anchors,
            )
        }

        // Converted to pixels once, then shared by the background drawing and the per-item
        // clipping.
        val cornerRadiusPx = with(LocalDensity.current) {
            cornerRadius.toPx()
        }

        val backgroundFContext = LocalFContext.current

        // With no progress bar requested nothing is drawn. Read-only anchors draw the bar in the
        // content overlay, and interactive ones draw it in the container overlay.
        val progressFContext = when {
            !drawProgress -> null
            onPositionChanged == null -> backgroundFContext.contentOverlay()
            else -> backgroundFContext.containerOverlay()
        }

        val cursorFContext = backgroundFContext.contentOverlay()

        // Drag handling is attached only when the holder offers both update callbacks. The
        // isDragging setter is remembered per bound property reference, and those references
        // compare equal for the same holder, so the setter changes only when the holder does.
        val modifier = Modifier.draggable(
            orientation = orientation,
            snap = snap,
            anchors = anchors,
            getAlong = holder::along,
            getPosition = holder::position,
            updateAlong = holder.setAlong,
            updatePosition = holder.setPosition,
            getVelocity = holder::velocity,
            setIsDragging = holder::isDragging.let { isDraggingProperty ->
                remember(isDraggingProperty) { isDraggingProperty::set }
            },
        )

        // false is the background layer and is always present; true is the cursor layer, added
        // only when the cursor is drawn. For example, drawCursor false gives [false].
        val selectionStates = remember(drawCursor) {
            listOfNotNull(
                false,
                true
                    .takeIf { drawCursor },
            )
        }

        // Items are clickable only when the anchors are interactive and item content is given. A
        // click reports the anchor's index as the position, so tapping the third anchor reports
        // 2f; index 0 is the leading anchor.
        SAnchorsLayout(
            orientation = orientation,
            anchors = anchors,
            item = { index ->
                val clickModifier = if (onPositionChanged == null || item == null) null
                else Modifier
                    .clip(RoundedCornerShape(cornerRadius))
                    .clickable { onPositionChanged(index.toFloat()) }
                Box(
                    modifier = Modifier.option(clickModifier),
                    propagateMinConstraints = true,
                ) {
                    // Each item is composed once per state. The Difference layer shows everything
                    // outside the cursor, and the Intersect layer shows only what lies inside it,
                    // so the part under the cursor switches to the cursor context.
                    selectionStates.forEach { selected ->
                        val cursorModifier = if (!drawCursor) null else Modifier.clipToCursorRect(
                            getAnchorRect = { anchors[index].rect },
                            getCursorRect = { holder.cursorRect },
                            cornerRadiusPx = cornerRadiusPx,
                            clipOp = if (selected) {
                                ClipOp.Intersect
                            } else {
                                ClipOp.Difference
                            },
                        )
                        Box(
                            modifier = Modifier.option(cursorModifier),
                            propagateMinConstraints = true,
                        ) {
                            // The cursor layer uses the cursor context, which matches the colour
                            // of the cursor drawn behind it.
                            val itemContext = when (selected) {
                                true -> cursorFContext
                                false -> backgroundFContext
                            }
                            when (item) {
                                // Without item content, an empty box sized to the icon plus twice
                                // the units' extra-small across padding still gives each anchor a
                                // size.
                                null -> Box(
                                    modifier = Modifier.size(
                                        LocalDistance.current.units.run {
                                            iconSize + padding.across.extraSmall * 2
                                        },
                                    ),
                                )

                                else -> CompositionLocalProvider(
                                    LocalContentPadding provides LocalDistance.current.units.paddingValues.horizontal.medium,
                                    LocalFContext provides itemContext,
                                    LocalDistance provides LocalDistance.current.plus(1),
                                ) {
                                    // Each item gets medium horizontal content padding, the
                                    // layer's context, and the current distance increased by one.
                                    item(index)
                                }
                            }
                        }
                    }
                }
            },
            modifier = modifier
                .drawBehind {
                    // One corner radius is shared by the progress bar and the cursor.
                    val cornerRadiusValue = CornerRadius(cornerRadiusPx)
                    if (progressFContext != null) {
                        // Read-only anchors size the bar as a fraction of the full length;
                        // interactive ones use the holder's along value. Either way the bar is at
                        // least twice the corner radius long, so an 8 px radius gives at least 16
                        // px.
                        val progressRect = Rect(
                            offset = Offset.Zero,
                            size = Size(
                                along = when (onPositionChanged) {
                                    null -> size.along * holder.fraction
                                    else -> holder.along.along
                                }.coerceAtLeast(cornerRadiusPx * 2),
                                across = size.across,
                            ),
                        )
                        drawRoundRect(
                            color = progressFContext.color,
                            topLeft = progressRect.topLeft,
                            size = progressRect.size,
                            cornerRadius = cornerRadiusValue,
                        )
                    }
                    // Drawn after the progress bar so the cursor sits on top of it; both are drawn
                    // behind the items.
                    if (drawCursor) {
                        val cursorRect = holder.cursorRect
                        drawRoundRect(
                            color = cursorFContext.color,
                            topLeft = cursorRect.topLeft,
                            size = cursorRect.size,
                            cornerRadius = cornerRadiusValue,
                        )
                    }
                },
        )
    }
}

/**
 * Lays the anchors out along the axis, placing the last one flush with the far edge, and stores
 * each anchor's rect as it is placed.
 */
@Composable
private fun SAnchorsLayout(
    orientation: Orientation,
    anchors: NonEmptyList<Anchor>,
    item: @Composable (Int) -> Unit,
    modifier: Modifier = Modifier,
) {

    // Recreated only when the orientation or anchors change, since the policy writes into those
    // anchor objects.
    val policy = remember(orientation, anchors) {
        object : MeasurePolicy {
            override fun MeasureScope.measure(
                measurables: List<Measurable>,
                constraints: Constraints,
            ): MeasureResult = with(orientation) {

                // Each child is measured against the constraints offset by the along space already
                // used, with a minimum along of 0, so later children may get less room.
                var usedAlong = 0
                var totalWeight = 0f

                val placeables = measurables.mapIndexed { index, measurable ->
                    val placeable = measurable.measure(
                        constraints = constraints
                            .offset(-usedAlong)
                            .copy(minAlong = 0),
                    )
                    usedAlong += placeable.along
                    // Sums weightBefore over the measured anchors; the leading anchor adds 0.
                    totalWeight += anchors[index].weightBefore
                    placeable
                }

                val childrenAlong = placeables.sumOf { it.along }
                // For example, with a maximum of 300 and children totalling 180, along is 300.
                // That leaves 120 to share, and with a total weight of 3 each weight unit gets 40.
                val along = constraints.constrainAlong(childrenAlong)
                val across = constraints.constrainAcross(
                    placeables.maxOf { it.across },
                )

                // Free space along the axis is shared between items by their weights
                val additionalAlongByWeight = (along - childrenAlong) / totalWeight

                val size = IntSize(
                    along = along,
                    across = across,
                )

                // Tracks the float end of the previous item, so rounding each position does not
                // add up along the row.
                var alongOffset = 0f

                layout(
                    width = size.width,
                    height = size.height,
                ) {
                    placeables.forEachIndexed { i, placeable ->

                        val weightBefore = anchors[i].weightBefore
                        // The last anchor is pinned to the far edge, so rounding cannot leave a
                        // gap there.
                        val isLast = i == anchors.lastIndex

                        // Other anchors start at the previous end plus their weight times the
                        // space per unit. With weights [0, 2, 0, 1], 45 px children and 40 per
                        // unit, they start at 0, 125 and 170, and the last starts at 300 - 45 =
                        // 255.
                        val alongPosition =
                            if (isLast) along - placeable.along
                            else {
                                (alongOffset + weightBefore * additionalAlongByWeight).also {
                                    alongOffset = it + placeable.along
                                }.toInt()
                            }

                        // Centred across the axis.
                        placeable.placeRelative(
                            along = alongPosition,
                            across = (across - placeable.across) / 2,
                        )

                        // The rect spans the full across size and is set only during placement;
                        // clipToCursorRect reads it at draw time, so clipping depends on placement
                        // having run.
                        anchors[i].rect = Rect(
                            offset = Offset(
                                along = alongPosition.toFloat(),
                                across = 0f,
                            ),
                            size = Size(
                                along = placeable.along.toFloat(),
                                across = size.across.toFloat(),
                            )
                        )
                    }
                }
            }
        }
    }

    // One box per anchor, so child indices match the anchor indices used in measurement.
    Layout(
        modifier = modifier,
        measurePolicy = policy,
        content = {
            repeat(anchors.size) { i ->
                Box(
                    contentAlignment = Alignment.TopStart,
                    propagateMinConstraints = true,
                ) {
                    item(i)
                }
            }
        },
    )
}

/**
 * Draws the content clipped to the cursor's rounded rect, using Intersect to show only the part
 * under the cursor or Difference to show only the rest.
 */
private fun Modifier.clipToCursorRect(
    getAnchorRect: () -> Rect,
    getCursorRect: () -> Rect,
    cornerRadiusPx: Float,
    clipOp: ClipOp,
): Modifier = drawWithContent {
    val anchorRect = getAnchorRect()
    val cursorRect = getCursorRect()
    // Converts the cursor into this item's local coordinates and clamps it to the item's size.
    val clipLeft = (cursorRect.left - anchorRect.left)
        .coerceIn(0f, size.width)
    val clipRight = (cursorRect.right - anchorRect.left)
        .coerceIn(0f, size.width)
    val clipTop = (cursorRect.top - anchorRect.top)
        .coerceIn(0f, size.height)
    val clipBottom = (cursorRect.bottom - anchorRect.top)
        .coerceIn(0f, size.height)

    val path = Path()

    // Right and bottom are kept at or beyond left and top. A cursor entirely before the item
    // therefore becomes an empty rect at 0: Intersect then draws nothing and Difference draws the
    // whole item.
    path.addRoundRect(
        roundRect = RoundRect(
            left = clipLeft,
            right = clipRight.coerceAtLeast(clipLeft),
            top = clipTop,
            bottom = clipBottom.coerceAtLeast(clipTop),
            radiusX = cornerRadiusPx,
            radiusY = cornerRadiusPx,
        ),
    )

    clipPath(
        path = path,
        clipOp = clipOp
    ) {
        this@drawWithContent.drawContent()
    }
}

/**
 * Turns drag gestures into along updates for the holder and, when snapping is on, moves to a whole
 * anchor position on release.
 */
@Composable
private fun Modifier.draggable(
    orientation: Orientation,
    snap: Boolean,
    anchors: NonEmptyList<Anchor>,
    setIsDragging: (Boolean) -> Unit,
    getAlong: () -> Along,
    getPosition: () -> Position,
    getVelocity: () -> Along,
    updateAlong: ((Along) -> Unit)?,
    updatePosition: ((Position) -> Unit)?,
): Modifier {

    // Without both update callbacks, no gesture handling is attached.
    updateAlong ?: return this
    updatePosition ?: return this

    val velocityThreshold = with(LocalDensity.current) {
        VELOCITY_THRESHOLD.toPx()
    }

    // Keyed on snap and the anchors so the gesture detector restarts when snapping is toggled or
    // the anchors, and with them the holder, are rebuilt.
    return pointerInput(snap, anchors) {
        with(orientation) {
            // Drag start marks dragging and jumps to the touch point. Each move consumes the
            // change and reports the absolute pointer position along the axis, not a delta.
            detectDragGestures(
                onDragStart = { offset ->
                    setIsDragging(true)
                    updateAlong(Along(offset.along))
                },
                onDragEnd = {
                    if (snap) {
                        // For example, at 2.7 with slow velocity the target is from = 2 with
                        // offset 0.7, which is over 0.5, so it snaps to 3. A fast forward fling
                        // also gives 3, and a fast backward one gives 2. The result is clamped to
                        // the anchor range, so a forward fling on the last anchor stays on it.
                        val position = getPosition()
                        val velocity = getVelocity()
                        val from = Position(floor(position.position))
                        val offset = position - from
                        // Fast flings pick the direction, otherwise the nearest anchor wins
                        val target = when {
                            velocity.along > velocityThreshold -> from + 1
                            velocity.along < -velocityThreshold -> from
                            offset > Position(0.5f) -> from + 1
                            else -> from
                        }.coerceIn(
                            Position(0f),
                            Position(anchors.lastIndex.toFloat()),
                        )
                        // Only reached when snapping; otherwise the position stays wherever the
                        // drag left it. Dragging is cleared after the update either way.
                        updatePosition(target)
                    }
                    setIsDragging(false)
                },
                onDragCancel = {
                    setIsDragging(false)
                },
                onDrag = { change, offset ->
                    change.consume()
                    updateAlong(Along(change.position.along))
                },
            )
        }
    }
}

/**
 * Release velocity beyond this magnitude, converted to pixels, picks the snap direction instead of
 * the nearest anchor.
 */
private val VELOCITY_THRESHOLD = 10.dp
