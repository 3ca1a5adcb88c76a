package org.melvovio.commons.app.projector.uikit.line

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import org.melvovio.commons.app.projector.uikit.line.ext.IntSize
import org.melvovio.commons.app.projector.uikit.line.ext.across
import org.melvovio.commons.app.projector.uikit.line.ext.along
import org.melvovio.commons.app.projector.uikit.line.ext.constrainAcross
import org.melvovio.commons.app.projector.uikit.line.ext.constrainAlong
import org.melvovio.commons.app.projector.uikit.line.ext.copy
import org.melvovio.commons.app.projector.uikit.line.ext.maxAcross
import org.melvovio.commons.app.projector.uikit.line.ext.maxAlong
import org.melvovio.commons.app.projector.uikit.line.ext.minAcross
import org.melvovio.commons.app.projector.uikit.line.ext.minAlong
import org.melvovio.commons.app.projector.uikit.line.ext.placeRelative
import org.melvovio.commons.app.projector.utils.Orientation
import kotlin.math.roundToInt

/**
 * Lays the children along [orientation], [separation] apart, from the start (or the top), or from
 * the other end with [reverseOrdering]. Children without weight take what they need; weighted
 * ones share what is left by their weights.
 */
@Composable
fun Line(
    orientation: Orientation,
    modifier: Modifier = Modifier,
    separation: Dp = 0.dp,
    reverseOrdering: Boolean = false,
    content: @Composable LineScope.() -> Unit,
) = Layout(
    content = { LineScope.content() },
    modifier = modifier,
    measurePolicy = remember(orientation, separation, reverseOrdering) {
        MeasurePolicy { measurables, constraints ->
            with(orientation) {
                val separationPx = separation.roundToPx()
                val children = if (reverseOrdering) measurables.asReversed() else measurables
                val parentData = children.map { child -> child.parentData as? LineParentData }
                val placeables = arrayOfNulls<Placeable>(children.size)
                // Table cells (the children told their place) reach across the line, as far as
                // fixed constraints say or else as the widest (or tallest) child needs
                val cellsAcross = when {
                    parentData.none { data -> data?.place != null } -> 0
                    constraints.maxAcross == constraints.minAcross -> constraints.minAcross
                    else -> constraints.constrainAcross(
                        children.maxOf { child ->
                            when (orientation) {
                                Orientation.Horizontal -> child.maxIntrinsicHeight(constraints.maxWidth)
                                Orientation.Vertical -> child.maxIntrinsicWidth(constraints.maxHeight)
                            }
                        },
                    )
                }
                val minAcrossOf = { index: Int -> if (parentData[index]?.place != null) cellsAcross else 0 }
                // The separations are taken first, then each child without weight takes what it
                // needs of what is left
                val separationsAlong = separationPx * (children.size - 1).coerceAtLeast(0)
                var usedAlong = separationsAlong
                children.forEachIndexed { index, child ->
                    if (parentData[index]?.weight == null) {
                        val placeable = child.measure(
                            constraints.copy(
                                minAlong = 0,
                                maxAlong = constraints.maxAlong?.let { max -> (max - usedAlong).coerceAtLeast(0) },
                                minAcross = minAcrossOf(index),
                            ),
                        )
                        placeables[index] = placeable
                        usedAlong += placeable.along
                    }
                }
                // Weighted children fill their shares of the rest; an unbounded line shares only
                // what its minimum leaves
                val totalWeight = parentData.sumOf { data -> data?.weight?.toDouble() ?: 0.0 }
                val leftAlong = ((constraints.maxAlong ?: constraints.minAlong) - usedAlong).coerceAtLeast(0)
                children.forEachIndexed { index, child ->
                    val weight = parentData[index]?.weight ?: return@forEachIndexed
                    val share = (leftAlong * weight / totalWeight).roundToInt()
                    placeables[index] = child.measure(
                        constraints.copy(
                            minAlong = share,
                            maxAlong = share,
                            minAcross = minAcrossOf(index),
                        ),
                    )
                }
                val measured = placeables.requireNoNulls()
                // Table cells read whether they stand first or last when they draw their corners
                parentData.forEachIndexed { index, data ->
                    data?.place?.isFirst = index == 0
                    data?.place?.isLast = index == children.lastIndex
                }
                val contentAlong = measured.sumOf { placeable -> placeable.along } + separationsAlong
                val lineAlong = constraints.constrainAlong(contentAlong)
                val size = IntSize(
                    along = lineAlong,
                    across = constraints.constrainAcross(measured.maxOfOrNull { placeable -> placeable.across } ?: 0),
                )
                layout(
                    width = size.width,
                    height = size.height,
                ) {
                    // A reversed line is laid from the other end
                    var along = if (reverseOrdering) lineAlong - contentAlong else 0
                    measured.forEach { placeable ->
                        placeable.placeRelative(
                            along = along,
                            across = 0,
                        )
                        along += placeable.along + separationPx
                    }
                }
            }
        }
    },
)

/**
 * What the content of a [Line] may use.
 */
object LineScope {

    /**
     * The child shares the space left by the others with the weighted ones, in proportion to
     * [weight].
     */
    fun Modifier.weight(weight: Float): Modifier = then(LineParentData(weight = weight))
}

/**
 * The same weight as [LineScope]'s, for lines composed outside the scope's receiver.
 */
fun Modifier.weight(weight: Float): Modifier = then(LineParentData(weight = weight))

/**
 * Where a child stands in its line, written by the line when it measures.
 */
internal class LinePlace {
    var isFirst by mutableStateOf(true)
    var isLast by mutableStateOf(true)
}

/**
 * Lets the line write the child's place into [place].
 */
internal fun Modifier.linePlace(place: LinePlace): Modifier = then(LineParentData(place = place))

/**
 * A child's weight and place holder, gathered from all its line modifiers.
 */
private data class LineParentData(
    val weight: Float? = null,
    val place: LinePlace? = null,
) : ParentDataModifier {

    override fun Density.modifyParentData(parentData: Any?): LineParentData {
        val inner = parentData as? LineParentData
        return LineParentData(
            weight = weight ?: inner?.weight,
            place = place ?: inner?.place,
        )
    }
}
