package org.melvovio.commons.app.projector.fractal.table.lazy

import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberOverscrollEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import org.melvovio.commons.app.projector.fractal.padding.LocalContentPadding
import org.melvovio.commons.app.projector.fractal.padding.localContentPaddingShadow
import org.melvovio.commons.app.projector.fractal.table.STable
import org.melvovio.commons.app.projector.fractal.table.STableScope
import org.melvovio.commons.app.projector.fractal.utils.LocalShapeCorners
import org.melvovio.commons.app.projector.fractal.utils.ShapeCorners
import org.melvovio.commons.app.projector.utils.Orientation
import org.melvovio.commons.app.projector.utils.PaddingValues
import org.melvovio.commons.app.projector.utils.getAcrossFrom
import org.melvovio.commons.app.projector.utils.getAcrossTo
import org.melvovio.commons.app.projector.utils.getAlongFrom
import org.melvovio.commons.app.projector.utils.getAlongTo
import org.melvovio.commons.app.projector.utils.opposite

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
    with(orientation) {
        // Along-axis padding goes to the lazy list's contentPadding, so the first and last items
        // can scroll through it. Across-axis padding is handed to each cell instead.
        val extendedModifier = modifier.localContentPaddingShadow()
        val contentPadding = LocalContentPadding.current
        val cellContentPadding = PaddingValues(
            acrossFrom = getAcrossFrom(contentPadding),
            acrossTo = getAcrossTo(contentPadding),
        )
        val lazyListContentPadding = PaddingValues(
            alongFrom = getAlongFrom(contentPadding),
            alongTo = getAlongTo(contentPadding),
        )
        // The item-building lambda is rebuilt only when one of these keys changes. The state,
        // fling, scroll and overscroll arguments don't affect which items are emitted, so they are
        // not keys.
        val lazyListContent: LazyListScope.() -> Unit = remember(
            orientation,
            corners,
            cellContentPadding,
            reverseOrdering,
            content,
        ) {
            {
                SLazyTableScopeImpl(
                    scope = this,
                    orientation = orientation,
                    corners = corners,
                    cellContentPadding = cellContentPadding,
                    reverseOrdering = reverseOrdering,
                ).apply {
                    // Order matters: content registers its cells on the scope first, and apply()
                    // runs only after all of them are known.
                    content.invoke(this)
                    apply()
                }
            }
        }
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
 * Maps list items onto the index-based cells overload. A null key stays null, so no key function
 * is passed. Keys that are supplied must be unique within the list, as Compose lazy lists require.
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
 * Emits exactly one cell (count = 1). A non-null key becomes a constant key function.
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
 * Unlike cells, the content here receives a plain LazyItemScope rather than SLazyCellScope.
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
 * A single item drawn by S.SeparatorCell, with an optional key and content type.
 */
fun SLazyTableScope.separator(
    key: Any? = null,
    contentType: Any? = null,
) = item(
    key = key,
    contentType = contentType,
    cellContent = S.SeparatorCell,
)

@Composable
fun SLazyCellScope.Subtable(
    modifier: Modifier = Modifier,
    corners: ShapeCorners.Provider? = LocalShapeCorners.current,
    reverseOrdering: Boolean = false,
    content: @Composable STableScope.() -> Unit,
) {
    // The subtable runs perpendicular to this table.
    val subtableOrientation = orientation.opposite
    STable(
        orientation = subtableOrientation,
        modifier = modifier
            .then(
                when (subtableOrientation) {
                    // Filling its own main axis makes the subtable span the full across-size of
                    // the cell. For example, in a vertical list it gets a horizontal subtable with
                    // fillMaxWidth.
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
    Orientation.Horizontal ->
        if (reverseOrdering) PaddingValues(end = separation)
        else PaddingValues(start = separation)

    // With reverse ordering the previous cell lies below, so the gap goes on the bottom. For
    // example, the second cell of a normal vertical table gets top = separation.
    Orientation.Vertical ->
        if (reverseOrdering) PaddingValues(bottom = separation)
        else PaddingValues(top = separation)
}
