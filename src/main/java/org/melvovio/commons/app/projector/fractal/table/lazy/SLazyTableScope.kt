package org.melvovio.commons.app.projector.fractal.table.lazy

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * What the content of a lazy table registers: cells, which take the corners of their place in
 * their run and stand a small gap apart, and plain items, which end a run.
 */
interface SLazyTableScope {

    fun cells(
        count: Int,
        key: ((index: Int) -> Any)?,
        contentType: (index: Int) -> Any?,
        cellContent: @Composable SLazyCellScope.(index: Int) -> Unit,
    )

    fun items(
        count: Int,
        key: ((index: Int) -> Any)?,
        contentType: (index: Int) -> Any?,
        itemContent: @Composable LazyItemScope.(index: Int) -> Unit,
    )
}
