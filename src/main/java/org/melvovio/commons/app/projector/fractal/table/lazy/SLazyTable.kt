/*
 * Lays a table out as one lazy row or column of cells and plain items. SLazyTable splits the
 * ambient content padding: the along part goes to the lazy list and the across part to each entry.
 * Each time the list asks for its content, a fresh SLazyTableScopeImpl is built. The content first
 * registers cells and items on that scope, then apply() emits them, because a cell's corners and
 * leading gap depend on its place in a run of consecutive cells, which is known only once every
 * registration is in. Items and separators end a run, and Subtable nests an STable in the other
 * orientation inside a cell.
 */
package org.melvovio.commons.app.projector.fractal.table.lazy

import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberOverscrollEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import org.melvovio.commons.app.projector.fractal.distance.LocalDistance
import org.melvovio.commons.app.projector.fractal.padding.LocalContentPadding
import org.melvovio.commons.app.projector.fractal.padding.localContentPaddingShadow
import org.melvovio.commons.app.projector.fractal.table.STable
import org.melvovio.commons.app.projector.fractal.size.units
import org.melvovio.commons.app.projector.fractal.table.STableScope
import org.melvovio.commons.app.projector.fractal.table.getCellCorners
import org.melvovio.commons.app.projector.fractal.utils.LocalShapeCorners
import org.melvovio.commons.app.projector.fractal.utils.ShapeCorners
import org.melvovio.commons.app.projector.utils.Orientation
import org.melvovio.commons.app.projector.utils.PaddingValues
import org.melvovio.commons.app.projector.utils.acrossFrom
import org.melvovio.commons.app.projector.utils.acrossTo
import org.melvovio.commons.app.projector.utils.alongFrom
import org.melvovio.commons.app.projector.utils.alongTo
import org.melvovio.commons.app.projector.utils.opposite
import org.melvovio.commons.app.projector.utils.option

/**
 * reverseOrdering both flips the lazy list's layout and swaps first/last when cell corners are
 * chosen, so the visually leading cell keeps the leading corners.
 */
@Composable
fun SLazyTable(
    orientation: Orientation,
    modifier: Modifier = Modifier,
    corners: ShapeCorners.Provider? = LocalShapeCorners.current,
    reverseOrdering: Boolean = false,
    state: LazyListState = rememberLazyListState(),
    flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
    userScrollEnabled: Boolean = true,
    overscrollEffect: OverscrollEffect? = rememberOverscrollEffect(),
    content: SLazyTableScope.() -> Unit,
) {
    // The along/across padding properties and the PaddingValues builder used below are resolved
    // against this orientation receiver.
    with(orientation) {
        val extendedModifier = modifier.localContentPaddingShadow()
        val contentPadding = LocalContentPadding.current
        // Only the across part reaches the cells (through LocalContentPadding in
        // SLazyTableScopeImpl), so every cell is inset the same way from the table's sides.
        val cellContentPadding = PaddingValues(
            acrossFrom = contentPadding.acrossFrom,
            acrossTo = contentPadding.acrossTo,
        )
        // The along part becomes the lazy list's contentPadding, so it sits before the first and
        // after the last entry and scrolls with them instead of being added to each cell.
        val lazyListContentPadding = PaddingValues(
            alongFrom = contentPadding.alongFrom,
            alongTo = contentPadding.alongTo,
        )
        // Keyed so the list gets a new content lambda only when a value it captures changes; a
        // changed content or padding rebuilds how every cell is emitted.
        val lazyListContent: LazyListScope.() -> Unit = remember(
            orientation,
            corners,
            cellContentPadding,
            reverseOrdering,
            content,
        ) {
            {
                // A new scope per run of the lambda keeps registrations from a previous pass from
                // piling up in the list.
                SLazyTableScopeImpl(
                    scope = this,
                    orientation = orientation,
                    corners = corners,
                    cellContentPadding = cellContentPadding,
                    reverseOrdering = reverseOrdering,
                ).apply {
                    // The order matters: all registrations must exist before apply() runs, since a
                    // cell's run size counts cells registered after it.
                    content.invoke(this)
                    apply()
                }
            }
        }
        // Both branches take the same arguments; only the scroll axis differs.
        when (orientation) {
            Orientation.Horizontal -> LazyRow(
                modifier = extendedModifier,
                state = state,
                contentPadding = lazyListContentPadding,
                reverseLayout = reverseOrdering,
                flingBehavior = flingBehavior,
                userScrollEnabled = userScrollEnabled,
                overscrollEffect = overscrollEffect,
                content = lazyListContent,
            )

            Orientation.Vertical -> LazyColumn(
                modifier = extendedModifier,
                state = state,
                contentPadding = lazyListContentPadding,
                reverseLayout = reverseOrdering,
                flingBehavior = flingBehavior,
                userScrollEnabled = userScrollEnabled,
                overscrollEffect = overscrollEffect,
                content = lazyListContent,
            )
        }
    }
}

/**
 * Adapts a list to the index-based cells(); a key function is wrapped only when given, so without
 * one the lazy list keeps its own default keys.
 */
fun <T> SLazyTableScope.cells(
    items: List<T>,
    key: ((item: T) -> Any)? = null,
    contentType: (item: T) -> Any? = { null },
    cellContent: @Composable SLazyCellScope.(item: T) -> Unit,
) = cells(
    count = items.size,
    key = key?.let { keyFun ->
        { index ->
            val item = items[index]
            keyFun.invoke(item)
        }
    },
    contentType = { index ->
        val item = items[index]
        contentType.invoke(item)
    },
    cellContent = { index ->
        val item = items[index]
        cellContent.invoke(this, item)
    }
)

/**
 * Registers a run member of exactly one cell; a non-null key becomes a constant key for index 0.
 */
fun SLazyTableScope.cell(
    key: Any? = null,
    contentType: Any? = null,
    cellContent: @Composable SLazyCellScope.() -> Unit
) = cells(
    count = 1,
    key = key?.let { keyNotNull -> { keyNotNull } },
    contentType = { contentType },
    cellContent = { cellContent.invoke(this) }
)


/**
 * Registers plain lazy items rather than cells: they get the across padding but no cell corners or
 * separation, and they end the current run of cells.
 */
fun <T> SLazyTableScope.items(
    items: List<T>,
    key: ((item: T) -> Any)? = null,
    contentType: (item: T) -> Any? = { null },
    cellContent: @Composable LazyItemScope.(item: T) -> Unit,
) = items(
    count = items.size,
    key = key?.let { keyFun ->
        { index ->
            val item = items[index]
            keyFun.invoke(item)
        }
    },
    contentType = { index ->
        val item = items[index]
        contentType.invoke(item)
    },
    itemContent = { index ->
        val item = items[index]
        cellContent.invoke(this, item)
    }
)

/**
 * A single plain item; like items(), it ends the current run, so the next cell starts with
 * first-cell corners.
 */
fun SLazyTableScope.item(
    key: Any? = null,
    contentType: Any? = null,
    cellContent: @Composable LazyItemScope.() -> Unit
) = items(
    count = 1,
    key = key?.let { keyNotNull -> { keyNotNull } },
    contentType = { contentType },
    itemContent = { cellContent.invoke(this) }
)

/**
 * A single item drawn by SLazyTableItems.SeparatorCell, with an optional key and content type.
 */
fun SLazyTableScope.separator(
    key: Any? = null,
    contentType: Any? = null,
) = item(
    key = key,
    contentType = contentType,
    cellContent = SLazyTableItems.SeparatorCell,
)

/**
 * The nested table runs across the enclosing table and is stretched along its own axis to span the
 * cell, e.g. a vertical table's cell holds a horizontal subtable that fills the cell's width.
 */
@Composable
fun SLazyCellScope.Subtable(
    modifier: Modifier = Modifier,
    corners: ShapeCorners.Provider? = LocalShapeCorners.current,
    reverseOrdering: Boolean = false,
    content: @Composable STableScope.() -> Unit,
) {
    val subtableOrientation = orientation.opposite
    STable(
        orientation = subtableOrientation,
        modifier = modifier
            .then(
                when (subtableOrientation) {
                    Orientation.Horizontal -> Modifier.fillMaxWidth()
                    Orientation.Vertical -> Modifier.fillMaxHeight()
                }
            ),
        corners = corners,
        reverseOrdering = reverseOrdering,
        content = content,
    )
}


// The first cell gets no leading separation; others are separated on the side facing the previous cell
private fun generateCellPaddings(
    isFirstCell: Boolean,
    reverseOrdering: Boolean,
    orientation: Orientation,
    separation: Dp,
): PaddingValues? = if (isFirstCell) null else when (orientation) {
    // With reversed horizontal ordering, run position 0 is drawn at the right end, so cell 1 sits
    // to its left and pads its end side, facing cell 0.
    Orientation.Horizontal ->
        if (reverseOrdering) PaddingValues(end = separation)
        else PaddingValues(start = separation)

    // Same rule on the vertical axis: reversed layouts stack earlier cells below, so the gap goes
    // at the bottom.
    Orientation.Vertical ->
        if (reverseOrdering) PaddingValues(bottom = separation)
        else PaddingValues(top = separation)
}

/**
 * Gathers what the content registers and emits it into the lazy list on [apply], once each cell's
 * place in its run is known. Every cell and item gets the across part of the content padding.
 */
private class SLazyTableScopeImpl(
    private val scope: LazyListScope,
    private val orientation: Orientation,
    private val corners: ShapeCorners.Provider?,
    private val cellContentPadding: PaddingValues,
    private val reverseOrdering: Boolean,
) : SLazyTableScope {

    // Each registration's count of cells (null for items) and how it emits itself, given where its
    // run started and how many cells the run has
    private val registrations = mutableListOf<Pair<Int?, (runStart: Int, runSize: Int) -> Unit>>()

    /**
     * Records the emission instead of emitting now, keeping count so apply() can measure the run
     * this registration belongs to.
     */
    override fun cells(
        count: Int,
        key: ((index: Int) -> Any)?,
        contentType: (index: Int) -> Any?,
        cellContent: @Composable SLazyCellScope.(index: Int) -> Unit,
    ) {
        registrations += count to { runStart, runSize ->
            scope.items(
                count = count,
                key = key,
                contentType = contentType,
            ) { index ->
                val isFirst = runStart + index == 0
                // runStart + index is the cell's position in its run. For example, registrations
                // cells(2), cells(3) form one run of size 5, and the last cell of the second call
                // has position 2 + 2 = 4 = 5 - 1.
                val isLast = runStart + index == runSize - 1
                // Remembered per position flags, so a cell keeps the same provider while its place
                // in the run does not change.
                val cellCorners = remember(corners, orientation, reverseOrdering, isFirst, isLast) {
                    // A reversed list lays the run's first cell at its far end
                    ShapeCorners.Provider {
                        corners.getCellCorners(
                            orientation = orientation,
                            isFirst = if (reverseOrdering) isLast else isFirst,
                            isLast = if (reverseOrdering) isFirst else isLast,
                        )
                    }
                }
                // Only the first cell of a run skips the gap, so each run shows separations
                // between its cells of the current border width, and none before its first.
                val cellPaddings = generateCellPaddings(
                    isFirstCell = isFirst,
                    reverseOrdering = reverseOrdering,
                    orientation = orientation,
                    separation = LocalDistance.current.units.borderWidth,
                )
                // Gives the cell content the lazy item scope together with the table orientation,
                // which Subtable reads to pick the opposite axis.
                val cellScope = SLazyCellScope(
                    scope = this,
                    orientation = orientation,
                )
                // Cell content sees its own corners and only the across padding, not the
                // table-wide values.
                CompositionLocalProvider(
                    LocalShapeCorners provides cellCorners,
                    LocalContentPadding provides cellContentPadding,
                ) {
                    // Filling the across axis sets a minimum size that propagateMinConstraints
                    // passes to the content, stretching every cell to the table's full breadth.
                    Box(
                        modifier = Modifier
                            // The cell reaches across the table
                            .then(
                                when (orientation) {
                                    Orientation.Horizontal -> Modifier.fillMaxHeight()
                                    Orientation.Vertical -> Modifier.fillMaxWidth()
                                }
                            )
                            .option(cellPaddings?.let { paddings -> Modifier.padding(paddings) }),
                        propagateMinConstraints = true,
                    ) {
                        // The index passed is local to this registration, not the position in the
                        // run.
                        cellScope.cellContent(index)
                    }
                }
            }
        }
    }

    /**
     * Plain items emit unchanged apart from the across padding; they ignore run start and size.
     */
    override fun items(
        count: Int,
        key: ((index: Int) -> Any)?,
        contentType: (index: Int) -> Any?,
        itemContent: @Composable LazyItemScope.(index: Int) -> Unit,
    ) {
        // A null count marks the registration as a non-cell, which stops run sums in apply() and
        // resets the next run to position 0.
        registrations += null to { _, _ ->
            scope.items(
                count = count,
                key = key,
                contentType = contentType,
            ) { index ->
                CompositionLocalProvider(
                    LocalContentPadding provides cellContentPadding,
                ) {
                    // LocalShapeCorners is left as the table's own value here.
                    itemContent(index)
                }
            }
        }
    }

    /**
     * Must run after the content has registered everything; it emits registrations in their
     * original order.
     */
    fun apply() {
        var runStart = 0
        // For cells(2), cells(3), item, cells(1): emits (0,5), (2,5), the item, then (0,1), since
        // the item resets runStart and the last call forms a run of one.
        registrations.forEachIndexed { index, (cellCount, emit) ->
            // A run of cells goes on through the cells() calls that follow, until an item ends it
            val runRest = registrations
                .drop(index)
                .takeWhile { (count) -> count != null }
                .sumOf { (count) -> count ?: 0 }
            // runRest counts this registration and the cells after it, so adding runStart gives
            // the whole run's size.
            emit(runStart, runStart + runRest)
            // Advancing by this registration's count makes runStart the position of the next
            // registration's first cell.
            runStart = if (cellCount == null) 0 else runStart + cellCount
        }
    }
}
