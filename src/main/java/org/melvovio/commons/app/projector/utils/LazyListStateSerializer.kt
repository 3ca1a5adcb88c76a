/*
 * Saves a LazyListState's scroll position as a Surrogate and rebuilds a new LazyListState from it.
 */
package org.melvovio.commons.app.projector.utils

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.serialization.Serializable
import org.melvovio.commons.kotlin.mapper.Mapper
import org.melvovio.commons.kotlin.serialization.MappingKSerializer

object LazyListStateSerializer : MappingKSerializer<LazyListStateSerializer.Surrogate, LazyListState>(
    serializer = Surrogate.serializer(),
    mapper = Mapper(
        direct = { surrogate -> LazyListState(surrogate.item, surrogate.offset) },
        reverse = { lazyListState -> Surrogate(item = lazyListState.firstVisibleItemIndex, offset = lazyListState.firstVisibleItemScrollOffset) },
    )
) {

    // For example, a list at item 12 with 40 px of it scrolled away encodes as item 12, offset 40.
    @Serializable
    data class Surrogate(val item: Int, val offset: Int)
}
